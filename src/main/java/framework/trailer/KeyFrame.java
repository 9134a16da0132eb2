/*
 * One keyframe of a layer: a position, the action to play from it, and the frame where it applies.
 * read and write use the same order of four shorts, so data written by write reads back unchanged.
 */
package framework.trailer;

import framework.util.Point;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class KeyFrame {

	public int frameId;
	public int actionId;
	public Point paths = new Point();
	
	public KeyFrame()
	{
		
	}
	
	public KeyFrame(Point paths, int actionId, int frameId)
	{
		this.paths = paths;
		this.actionId = actionId;
		this.frameId = frameId;
	}
	
	public void read(DataInputStream din) throws IOException
	{
		paths.x = din.readShort();
		paths.y = din.readShort();
		actionId = din.readShort();
		frameId = din.readShort();
	}

	public void write(DataOutputStream dou) throws IOException
	{
		dou.writeShort(paths.x);
		dou.writeShort(paths.y);
		dou.writeShort(actionId);
		dou.writeShort(frameId);
	}
	
}
