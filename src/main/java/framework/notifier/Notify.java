/*
 * Base for timed on-screen notices. The constructor stamps the start time, setTime sets the
 * lifetime, and isTimeout compares elapsed time against it. sendNotify makes this the
 * Global.currNotify, and notifyClose moves on through SimpleGame.nextNotify. splitMsg turns a
 * marked-up message into wrapped lines plus the parallel colorArray and colorLoc. paint draws the
 * text char by char and switches colour at those positions.
 */
package framework.notifier;

import framework.Global;
import framework.SimpleGame;
import framework.Sys;
import framework.script.ScFuncLib;
import framework.script.bean.Msg;
import framework.util.Painter;
import framework.util.Tool;

import javax.microedition.lcdui.Graphics;

/**
 * 通用提示类
 * 
 */
public abstract class Notify {
	/**
	 * Parallel to colorLoc: colorArray[k] is the colour that starts at colorLoc[k].
	 */
	protected int[] colorArray;

	/**
	 * Index into the text with the colour codes stripped, counted across all wrapped lines.
	 */
	protected int[] colorLoc;

	public String[] info;// 提示信息文字
	public long notifyStartTime = 0;
	private int time = 1400;// 通知对象存在时间，以毫秒记
	public boolean blocking = true;// 阻塞设置

	public Notify() {
		notifyStartTime = System.currentTimeMillis();
	}

	public void setTime(int time) {
		if (time == -1)
			this.time = Integer.MAX_VALUE;
		else
			this.time = time;
	}

	/** 通知对象是否达到显示时间的限制 */
	public boolean isTimeout() {
		// With time at Integer.MAX_VALUE this stays false for a practical lifetime.
		return System.currentTimeMillis() - notifyStartTime > time;
	}

	/**
	 * 发送这个通知，他将显示在屏幕上，最终达到时间限制后消失
	 */
	public void sendNotify() {
		Global.currNotify = this;
	}

	/** 绘制、设置通知的坐标属性 */
	public void paint(Graphics g) {
		// The box width comes from the first line only.
		final int len = Global.font.stringWidth(info[0]);
		int x;
		// A single line is centred horizontally; several lines start at one eighth of the screen
		// width.
		if (info.length == 1)
			x = (Global.scrWidth - Global.font.stringWidth(info[0])) >> 1;
		else
			x = Global.scrWidth >> 3;
		int offx = x;
		int offy = (Global.scrHeight - info.length * Global.fontHeight) >> 1;

		int drawedIndex = 0;

		int left = x - 5, top = offy - 5, width = len + 10, height = info.length
				* Global.font.getHeight() + 10;
		Painter.drawRoundBox(g, left, top, width, height, 0xB88E57, 0x734517);

		g.setColor(colorArray[0]);

		for (int i = 0; i < info.length; i++) {
			for (int j = 0; j < info[i].length(); j++) {
				// 如果当前字符对应下一个颜色位置
				for (int k = 0; k < colorLoc.length; k++) {
					// drawedIndex keeps running across line breaks, so it matches colorLoc
					// positions in the unwrapped text.
					if (drawedIndex == colorLoc[k]) {
						g.setColor(colorArray[k]);
						break;
					}
				}
				char c = info[i].charAt(j);
				g.drawChar(c, offx, offy, Graphics.TOP | Graphics.LEFT);
				offx += g.getFont().charWidth(c);
				drawedIndex++;
			}
			offx = x;
			offy += Global.fontHeight;
		}
	}

	protected void splitMsg(String param, int width) {
		// Parameters are substituted before the colour codes are scanned.
		param = ScFuncLib.parseParamInMsg(null, param);
		// 获取信息
		info = getMsgColor(param, width);
		// 查看是否加上"D"
		boolean addColor = true;
		// If the message does not start with a label, 'D' is prefixed so that a marker covers the
		// first character.
		for (int i = 0; i < Msg.LABELS.length; i++) {
			if (param.charAt(0) == Msg.LABELS[i]) {
				addColor = false;
				break;
			}
		}
		if (addColor)
			param = 'D' + param;
		// 删除标识
		if (Sys.ENABLE_LOG)
			System.out.println(param);
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < param.length(); i++) {
			boolean remain = true;
			for (int j = 0; j < Msg.LABELS.length; j++) {
				if (param.charAt(i) == Msg.LABELS[j]) {
					remain = false;
					break;
				}
			}
			if (remain)
				buf.append(param.charAt(i));
		}

		// 每个颜色都记录一个指针，表示当前颜色要对应显示字符串中的哪些个字符
		// 因为提取颜色码后，字符串在删除颜色码后，应该会不对应了

		// 检测颜色码个数
		int tempCalc = 0;
		for (int i = 0; i < param.length(); i++) {
			char c = param.charAt(i);
			if (Msg.getColorId(c) != -1)
				tempCalc++;
		}

		// Rebuilds the arrays from the prefixed text, replacing those made in getMsgColor.
		colorArray = new int[tempCalc];
		colorLoc = new int[tempCalc];

		// 记录每个颜色码及其对应字符串的位置
		tempCalc = 0;
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < param.length(); i++) {
			char c = param.charAt(i);
			int id = Msg.getColorId(c);
			if (id != -1) {
				colorArray[tempCalc] = Msg.COLORS[id];
				// Subtracting the codes already seen maps raw positions to stripped positions;
				// codes at raw 0 and 3 give colorLoc 0 and 2.
				colorLoc[tempCalc] = i - tempCalc;
				tempCalc++;
			} else
				buffer.append(c);

		}

	}

	/** 解析扩展字符串 */
	private String[] getMsgColor(String param, int width) {
		int tempCalc = 0;
		for (int i = 0; i < param.length(); i++) {
			char c = param.charAt(i);
			if (Msg.getColorId(c) != -1)
				tempCalc++;
		}

		colorArray = new int[tempCalc];
		colorLoc = new int[tempCalc];

		tempCalc = 0;
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < param.length(); i++) {
			char c = param.charAt(i);
			int id = Msg.getColorId(c);
			if (id != -1) {
				colorArray[tempCalc] = Msg.COLORS[id];
				colorLoc[tempCalc] = i - tempCalc;
				tempCalc++;
			} else
				buffer.append(c);

		}
		// Returns the stripped text split into lines of at most width pixels by Tool.cutString.
		return Tool.cutString(Global.font, buffer.toString(), width);
	}

	public void notifyClose() {
		SimpleGame.nextNotify();
	}
}
