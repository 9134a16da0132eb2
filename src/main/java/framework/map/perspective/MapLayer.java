/*
 * Scrolling image layer of a map. read loads the layer's image name, start offset, per-axis delays
 * and a background flag from a stream. paint draws the layer relative to the map view, then drifts
 * it. The drift moves one pixel per axis every |delay| paint calls, with the sign choosing the
 * direction, and wraps the position across the map's real width and height.
 */
package framework.map.perspective;

import framework.Global;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MapLayer {
	public PMap map;
	public Image layerImg;
	public String layerName;
	public int xDef;
	public int yDef;
	public int xDelay;
	public int yDelay;
	public int xDur;
	public int yDur;
	public boolean isBg;

	/**
	 * 设定地图层的加载地图
	 * 
	 * @param map
	 */

	public MapLayer(PMap map) {
		this.map = map;
	}

	public void paint(Graphics g) {
		int x = xDef - map.viewX;
		int y = yDef - map.viewY;
		if (layerImg.getWidth() + x >= 0 && x <= Global.scrWidth && layerImg.getHeight() + y >= 0
				&& y <= Global.scrHeight)
			g.drawImage(layerImg, x, y, Graphics.LEFT | Graphics.TOP);
		xDur++;
		yDur++;
		// With xDelay -3, the counter reaches 3 on every third paint and xDef drops by one; a zero
		// delay never moves the layer.
		if (xDelay != 0 && xDur == Math.abs(xDelay)) {
			xDur = 0;
			if (xDelay > 0)
				xDef++;
			else
				xDef--;
		}
		if (yDelay != 0 && yDur == Math.abs(yDelay)) {
			yDur = 0;
			if (yDelay > 0)
				yDef++;
			else
				yDef--;
		}
		if (xDef + layerImg.getWidth() < 0)
			xDef = map.mapRealWidth;
		else if (xDef > map.mapRealWidth)
			xDef = 0;
		if (yDef + layerImg.getHeight() < 0)
			yDef = map.mapRealHeight;
		else if (yDef > map.mapRealHeight)
			yDef = 0;

	}

	/**
	 * 读层数据
	 * 
	 * @param din
	 * @throws IOException
	 */

	public void read(DataInputStream din) throws IOException {
		layerName = din.readUTF();
		layerImg = Tool.getImage("/rpg/img/" + layerName);
		xDef = din.readShort();
		yDef = din.readShort();
		xDelay = din.readByte();
		yDelay = din.readByte();
		isBg = din.readBoolean();
	}
}
