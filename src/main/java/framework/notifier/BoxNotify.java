/*
 * Shows a centred box listing items and their amounts, built from two parallel Vectors copied into
 * arrays at construction. The lifetime and blocking flag go to the Notify base. paint sizes the
 * box from the item count and ends with a confirm hint at the bottom.
 */
package framework.notifier;

import framework.Global;
import framework.util.Painter;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class BoxNotify extends Notify {
	// 受赠物品名
	private String[] names;

	// 受赠物品数量
	private Integer[] sums;

	/**
	 * names and sums are read by index together, so sums needs at least as many entries as names.
	 */
	public BoxNotify(Vector names, Vector sums, int timeout, boolean blocking) {
		setTime(timeout);
		this.blocking = blocking;
		this.names = new String[names.size()];
		names.copyInto(this.names);
		this.sums = new Integer[sums.size()];
		sums.copyInto(this.sums);
	}

	/**
	 * Left empty, so hiding needs no cleanup.
	 */
	public void hide() {

	}

	public void paint(Graphics g) {
		// 记录绘制数量，空列表时仍占一行
		int len = names.length;
		if (len == 0)
			len++;
		// The box is len plus three rows tall and centred vertically; with scrHeight 320,
		// fontHeight 16 and two items, height is 80 and top is (320-80)>>1 = 120.
		int top = (Global.scrHeight - (len + 3) * Global.fontHeight) >> 1;
		int left = Global.scrWidth >> 3;
		int barLen = 10;
		int height = (len + 3) * Global.fontHeight;
		int width = (Global.scrWidth >> 2) * 3;
		// The hint's baseline sits half a row above the box's lower edge: 120+80-8 = 192 in the
		// example above.
		int bottom = top + height - (Global.fontHeight >> 1);

		g.setColor(0x7ac8ff);
		g.fillRoundRect(left, top, (Global.scrWidth >> 2) * 3, height, 5, 5);
		g.setColor(0x1184b6);
		g.fillRoundRect(left + 2, top + 2, (Global.scrWidth >> 2) * 3 - 4, height - 4, 5, 5);
		g.setColor(0xfff9af28);

		// Rows start half a row below the box top.
		top += Global.fontHeight >> 1;
		// 绘制项目
		if (names.length == 0) {
			g.drawString("空空如也", Global.scrWidth >> 1, top, Graphics.TOP | Graphics.HCENTER);
		} else {
			for (int i = 0; i < len; i++) {
				g.drawString(names[i], left + barLen, top, Graphics.TOP | Graphics.LEFT);
				// Amounts are right-aligned barLen pixels inside the right edge, while names start
				// barLen pixels inside the left edge.
				g.drawString("x" + sums[i].intValue(), left + width - barLen, top, Graphics.RIGHT | Graphics.TOP);
				top += Global.fontHeight;
			}
		}
		g.setColor(0xffff0000);
		Painter.drawString(g, "按5确认", Global.scrWidth >> 1, bottom, Graphics.BASELINE | Graphics.HCENTER);
	}

}
