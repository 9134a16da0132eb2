/*
 * Pairs an item with a stock count that starts at zero.
 */
package framework.map.fight;

/**
 * 库存格子(包括数量)
 * 
 */
public class WuPingGe {
	public WuPing wp;// 物品
	public int num;// 数量

	public WuPingGe(WuPing wp_a) {
		wp = wp_a;
		num = 0;
	}
}
