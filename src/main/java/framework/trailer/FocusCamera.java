/*
 * Camera that follows one movie layer: its centre for each frame is that layer's interpolated
 * keyframe position.
 */
package framework.trailer;

import framework.util.Point;

import java.io.DataInputStream;
import java.io.IOException;

public class FocusCamera extends Camera {

	public FocusCamera(int start, int end, Layer focusObj, int focusObjId, int width, int height, byte fps, byte endFps) 
	{
		super(start, end, fps, endFps);
		this.focusObj = focusObj;
		this.focusObjId = focusObjId;
		this.width = width;
		this.height = height;
		this.type = FOCUS;
	}
	
	public FocusCamera()
	{
		
	}

	//聚焦对象
	public Layer focusObj;
	public int focusObjId;
	
	
	public Point getLoc(int frame)
	{
		return focusObj.setLoc(frame);
	}
	
	/**
	 * After the shared header, one byte indexes movie.layers, so the layers must already be read
	 * when cameras are read.
	 */
	public void read(DataInputStream din, Movie movie) throws IOException
	{
		super.read(din, movie);
		focusObjId = din.readByte(); 
		focusObj = movie.layers[focusObjId];
	}

	
}
