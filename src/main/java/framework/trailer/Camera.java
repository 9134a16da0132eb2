/*
 * Abstract camera shot over an inclusive frame range from start to end, with a viewport size given
 * as a percent of the screen and a playback speed that moves linearly from fps to endFps across
 * that range; each subclass supplies the view centre for a frame through getLoc.
 */
package framework.trailer;

import framework.util.Point;

import java.io.DataInputStream;
import java.io.IOException;

public abstract class Camera {

	public static final byte FOCUS = 0;
	public static final byte TRAILER = 1;
	public byte type;
	
	//开始帧数
	public int start;
	//结束帧数
	public int end;
	//当前镜头高宽(以当前屏幕百分比表示)
	public int width = 100;
	public int height = 100;
	//开始和结束的播放速度
	public byte fps;
	public byte endFps;
	

	public static final byte NORMAL = 0;
	public static final byte SLOW = 1;
	public static final byte FAST = 2;

	public Camera()
	{
		
	}
	
	public Camera(int start, int end, byte fps, byte endFps)
	{
		this.start = start;
		this.end = end;
		this.fps = fps;
		this.endFps = endFps;
	}

	
	public abstract Point getLoc(int frame);
	
	public boolean inFrame(int frame)
	{
		return start <= frame && end >= frame;
	}

	/**
	 * Reads the shared header in a fixed order: two bytes for the speeds, then four shorts.
	 * Subclasses call this first and then read their own fields from the same stream.
	 */
	public void read(DataInputStream din, Movie movie) throws IOException
	{
		fps = din.readByte();
		endFps = din.readByte();
		start = din.readShort();
		end = din.readShort();
		width = din.readShort();
		height = din.readShort();
	}
	
	public int getFps(int currFrame)
	{
		// Integer linear interpolation. For example, fps 10, endFps 30, start 0, end 100 and frame
		// 50 give 10 + 20*50/100 = 20. A one-frame shot (end == start) returns fps, which avoids
		// dividing by zero.
		return end == start ? fps : fps + ((endFps - fps) * (currFrame - start) / (end - start));
	}

	
	
	
}
