/*
 * Rectangular trigger area linking to another map, read from a stream as name, width, x, height, y
 * and 32-bit destination coordinates; a stored zero width or height becomes 16.
 */
package framework.map.perspective;

import java.io.DataInputStream;
import java.io.IOException;

public class MapLink {
	public String mapName;
	public int x;
	public int toX;
	public int y;
	public int toY;
	public int width;
	public int height;

	public MapLink() {
	}

	/**
	 * 读地图连接mapName x y toX toY数据
	 * 
	 * @param din
	 * @throws IOException
	 */

	public void read(DataInputStream din) throws IOException {
		mapName = din.readUTF();
		width = din.readShort();
		width = (width == 0 ? 16 : width);
		x = din.readShort();
		height = din.readShort();
		height = (height == 0 ? 16 : height);
		y = din.readShort();
		toX = din.readInt();
		toY = din.readInt();
	}

}
