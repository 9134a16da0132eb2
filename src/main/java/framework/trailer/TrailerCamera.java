/*
 * Camera that pans in a straight line from startPt to endPt across its frame range in integer
 * steps; read adds the two points after the shared header.
 */
package framework.trailer;

import framework.util.Point;

import java.io.DataInputStream;
import java.io.IOException;

public class TrailerCamera extends Camera {

	// 开头位置
	public Point startPt;
	// 结束位置
	public Point endPt;

	public TrailerCamera(Point startPt, Point endPt, int start, int end, int width, int height, byte fps, byte endFps) 
	{
		super(start, end, fps, endFps);
		this.startPt = startPt;
		this.endPt = endPt;
		this.width = width;
		this.height = height;
		this.type = TRAILER;
	}

	public TrailerCamera()
	{
		
	}

	/**
	 * Divides by the frame count end - start + 1, so the last frame falls one step short of endPt.
	 * For example, start 0, end 9 and x going from 0 to 100 give x = 100*9/10 = 90 at frame 9.
	 */
	public Point getLoc(int frame) {
		int xLen = this.endPt.x - this.startPt.x;
		int yLen = this.endPt.y - this.startPt.y;
		int lastFrame = end - start + 1;
		int inFrame = frame - start;
		return new Point(this.startPt.x + (xLen * inFrame / lastFrame),
				this.startPt.y + (yLen * inFrame / lastFrame));
	}

	public void read(DataInputStream din, Movie movie) throws IOException {
		super.read(din, movie);
		// Java evaluates arguments left to right, so each point's x short is read before its y.
		this.startPt = new Point(din.readShort(), din.readShort());
		this.endPt = new Point(din.readShort(), din.readShort());
	}

}
