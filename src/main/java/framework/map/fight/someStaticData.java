/*
 * Fills integer sine and cosine tables scaled by 1000 once at class load: sin1/cos1 per degree
 * 0-359, and sin/cos every 5 degrees, so sin[i] equals sin1[5*i].
 */
package framework.map.fight;

public class someStaticData {
	// 角度0朝上, *1000
	public static int[] sin = new int[72];
	public static int[] cos = new int[72];
	public static int[] sin1 = new int[360];
	public static int[] cos1 = new int[360];

	static {
		for (int i = 0; i < 360; i++) {
			sin1[i] = (int) Math.round(Math.sin(Math.toRadians(i)) * 1000);
			cos1[i] = (int) Math.round(Math.cos(Math.toRadians(i)) * 1000);
		}
		for (int i = 0; i < 72; i++) {
			sin[i] = sin1[i * 5];
			cos[i] = cos1[i * 5];
		}
	}
}
