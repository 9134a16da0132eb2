/*
 * Describes one drawable piece of an animation frame: a region of a shared image, a colored line,
 * rectangle, triangle, arc or rounded rectangle, or a string. read fills the fields from a binary
 * stream. It takes the type byte first, then only the fields that type uses, and keeps the owning
 * ActionGroup so images can be looked up by index. paint and paintAlf switch on the same type and
 * differ only in the image case, where paintAlf draws from the group's alternate image array.
 */
package framework.animation;

import framework.util.CatLog;
import framework.util.Painter;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Module {
	public short x, y;
	public short width, height;
	/**
	 * Image modules never read a color, so they keep this default; every other known type
	 * overwrites it in read, and both paint methods set it before drawing.
	 */
	protected int color = 0xffffffff;
	protected static final int TYPE_IMG = 0;
	protected static final int TYPE_LINE = 1;
	protected static final int TYPE_RECT = 2;
	protected static final int TYPE_RECT_FILL = 3;
	protected static final int TYPE_TRI = 4;
	protected static final int TYPE_TRI_FILL = 5;
	protected static final int TYPE_ARC = 6;
	protected static final int TYPE_ARC_FILL = 7;
	protected static final int TYPE_R_RECT = 8;
	protected static final int TYPE_R_RECT_FILL = 9;
	protected static final int TYPE_STR = 10;
	/**
	 * Holds one of the TYPE_ constants as read from the stream; any other value makes paint and
	 * paintAlf draw nothing.
	 */
	protected int type;
	protected byte level;
	protected byte index;
	protected int id;
	protected String str;
	protected int anchor;
	protected ActionGroup ag;
	protected Image img;
	protected Image[] regionImg = new Image[8];
	protected Image alfImg;
	protected Image[] alfRegionImg = new Image[8];
	/**
	 * Extra coordinate pair passed straight to the Graphics call: the third triangle vertex, the
	 * start and arc angles for arcs, or the arc width and height for rounded rectangles.
	 */
	protected int attr3x, attr3y;

	/**
	 * Draws at (locx, locy). For lines, width and height are passed as the end point, so the
	 * location does not move that end. For triangles only the first vertex (x, y) is offset.
	 * rotate is used only by the image case.
	 */
	public void paint(Graphics g, int locx, int locy, byte rotate) {
		g.setColor(color);
		switch (type) {
		case TYPE_IMG:
			Painter.drawRegion(g, id, img, locx, locy, x, y, width, height,
					rotate);
			break;
		case TYPE_LINE:
			g.drawLine(locx, locy, width, height);
			break;
		case TYPE_RECT:
			g.drawRect(locx, locy, width, height);
			break;
		case TYPE_RECT_FILL:
			g.fillRect(locx, locy, width, height);
			break;
		case TYPE_TRI:
			g.drawLine(x + locx, y + locy, width, height);
			g.drawLine(attr3x, attr3y, width, height);
			g.drawLine(x + locx, y + locy, attr3x, attr3y);
			break;
		case TYPE_TRI_FILL:
			g.fillTriangle(locx + x, locy + y, width, height, attr3x, attr3y);
			break;
		case TYPE_ARC:
			g.drawArc(locx, locy, width, height, attr3x, attr3y);
			break;
		case TYPE_ARC_FILL:
			g.fillArc(locx, locy, width, height, attr3x, attr3y);
			break;
		case TYPE_R_RECT:
			g.drawRoundRect(locx, locy, width, height, attr3x, attr3y);
			break;
		case TYPE_R_RECT_FILL:
			g.fillRoundRect(locx, locy, width, height, attr3x, attr3y);
			break;
		case TYPE_STR:
			Painter.drawString(g, str, locx, locy, anchor);
			break;
		}
	}

	/**
	 * The alternate image is fetched on first use and cached in alfImg, so ag, set by read, must
	 * hold alfImgSource with an entry at index by then.
	 */
	protected void paintAlf(Graphics g, int locx, int locy, byte rotate) {
		g.setColor(color);
		switch (type) {
		case TYPE_IMG:
			if (alfImg == null) {
				alfImg = ag.alfImgSource[index];
			}
			Painter.drawRegion(g, id, alfImg, locx, locy, x, y, width, height,
					rotate);
			break;
		case TYPE_LINE:
			g.drawLine(locx, locy, width, height);
			break;
		case TYPE_RECT:
			g.drawRect(locx, locy, width, height);
			break;
		case TYPE_RECT_FILL:
			g.fillRect(locx, locy, width, height);
			break;
		case TYPE_TRI:
			g.drawLine(x + locx, y + locy, width, height);
			g.drawLine(attr3x, attr3y, width, height);
			g.drawLine(x + locx, y + locy, attr3x, attr3y);
			break;
		case TYPE_TRI_FILL:
			g.fillTriangle(locx + x, locy + y, width, height, attr3x, attr3y);
			break;
		case TYPE_ARC:
			g.drawArc(locx, locy, width, height, attr3x, attr3y);
			break;
		case TYPE_ARC_FILL:
			g.fillArc(locx, locy, width, height, attr3x, attr3y);
			break;
		case TYPE_R_RECT:
			g.drawRoundRect(locx, locy, width, height, attr3x, attr3y);
			break;
		case TYPE_R_RECT_FILL:
			g.fillRoundRect(locx, locy, width, height, attr3x, attr3y);
			break;
		case TYPE_STR:
			Painter.drawString(g, str, locx, locy, anchor);
			break;
		}
	}

	/**
	 * Parses one module. Images read four shorts and an image index. The string type reads a
	 * color, a UTF string and an int anchor. Each primitive reads an int color followed by its
	 * shorts. Any read error is logged and swallowed, leaving the fields read so far in place.
	 */
	protected void read(int id, DataInputStream din, ActionGroup data) {
		ag = data;
		try {
			this.id = id;
			type = din.readByte();
			switch (type) {
			case TYPE_IMG:
				x = din.readShort();
				y = din.readShort();
				width = din.readShort();
				height = din.readShort();
				index = din.readByte();
				// The index picks a shared image from the group; an index outside imgSource throws
				// and is caught below.
				img = data.imgSource[index];
				break;
			case TYPE_LINE:
				color = din.readInt();
				width = din.readShort();
				height = din.readShort();
				break;
			case TYPE_RECT:
				color = din.readInt();
				width = din.readShort();
				height = din.readShort();
				break;
			case TYPE_RECT_FILL:
				color = din.readInt();
				width = din.readShort();
				height = din.readShort();
				break;
			case TYPE_TRI:
				color = din.readInt();
				x = din.readShort();
				y = din.readShort();
				width = din.readShort();
				height = din.readShort();
				attr3x = din.readShort();
				attr3y = din.readShort();
				break;
			case TYPE_TRI_FILL:
				color = din.readInt();
				x = din.readShort();
				y = din.readShort();
				width = din.readShort();
				height = din.readShort();
				attr3x = din.readShort();
				attr3y = din.readShort();
				break;
			case TYPE_ARC:
				color = din.readInt();
				width = din.readShort();
				height = din.readShort();
				attr3x = din.readShort();
				attr3y = din.readShort();
				break;
			case TYPE_ARC_FILL:
				color = din.readInt();
				width = din.readShort();
				height = din.readShort();
				attr3x = din.readShort();
				attr3y = din.readShort();
				break;
			case TYPE_R_RECT:
				color = din.readInt();
				width = din.readShort();
				height = din.readShort();
				// arcWidth
				attr3x = din.readShort();
				attr3y = din.readShort();
				break;
			case TYPE_R_RECT_FILL:
				color = din.readInt();
				width = din.readShort();
				height = din.readShort();
				// arcWidth
				attr3x = din.readShort();
				attr3y = din.readShort();
				break;
			case TYPE_STR:
				color = din.readInt();
				str = din.readUTF();
				anchor = din.readInt();
				break;
			}
		} catch (Exception e) {
			CatLog.printError(e);
		}

	}
}
