/*
 * Holds the movie's camera shots, picks the shot whose frame range covers a frame, and paints
 * through it. The shot's view centre is shifted to a top-left corner, the clip is set to a centred
 * rectangle of the shot's size, and then either the map or the movie's own layers are drawn at
 * that corner. read must run before any other call, since it fills cameras and links the movie and
 * its map.
 */
package framework.trailer;

import framework.Global;
import framework.map.perspective.PMap;
import framework.util.Point;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class CameraList {

	//存放不同时间段的镜头
	public Camera[] cameras;
	/**
	 * parent 地图
	 */
	PMap map;
	Movie movie;
	
	public Point getLoc(int frame)
	{
		Camera c = getCurrCamera(frame);
		return c == null ? null : c.getLoc(frame);
	}
	
	/**
	 * Turns the shot's centre into the viewport's top-left corner. For example, width 50 on a
	 * 240-pixel screen gives 120 pixels, so the point moves 60 left.
	 */
	public Point getCorner(int frame)
	{
		Camera c = getCurrCamera(frame);
		Point loc = null;
		if(c != null)
		{
			loc = c.getLoc(frame);
			int width = c.width * Global.scrWidth / 100;
			int height = c.height * Global.scrHeight / 100;
			loc.translate(-width >> 1, -height >> 1);
		}
		return loc;
	}

	/**
	 * 获取当前镜头
	 * @param frame
	 * @return
	 */
	public Camera getCurrCamera(int frame)
	{
		Camera c = null;
		// Linear scan in array order: if ranges overlap, the earliest shot wins, and null means no
		// shot covers the frame.
		for(int i = 0; i < cameras.length; i++)
		{
			c = cameras[i];
			if(c.inFrame(frame))
			{
				return c;
			}
		}
		return null;
		
	}
	
	public void read(DataInputStream din, Movie movie) throws IOException
	{
		this.movie = movie;
		this.map = movie.map;
		int size = din.readByte();
		cameras = new Camera[size];
		for(int i = 0; i < size; i++)
		{
			Camera cam;
			// A type byte comes before each shot; any value other than TRAILER builds a
			// FocusCamera.
			if(din.readByte() == Camera.TRAILER)
			{
				cam = new TrailerCamera();
				cam.read(din, movie);
			}
			else
			{
				cam = new FocusCamera();
				cam.read(din, movie);
			}
			cameras[i] = cam;
		}
		
	}
	
	public void paint(Graphics g,int frame)
	{
		Camera c = getCurrCamera(frame);
		if(c != null)
		{
			// Playback speed follows the active shot each painted frame, using the shot's
			// interpolated fps.
			Global.setFps(c.getFps(frame));
			int width = c.width * Global.scrWidth / 100;
			int height = c.height * Global.scrHeight / 100;
			Point pt = c.getLoc(frame);
			if(pt == null) return;
			pt.translate(-width >> 1, -height >> 1);
			
			// The clip is centred on the screen with the viewport size, so a shot below 100
			// percent shows the black fill that Movie.paint draws first around the picture.
			g.setClip((Global.scrWidth - width) >> 1, (Global.scrHeight - height) >> 1, width, height);
			// In map mode the corner becomes the map offset; otherwise the movie draws its layer
			// groups at that corner itself.
			if (movie.mode == Movie.WITH_MAP) {
				//先排一次序
				map.sortAllSpr();
				//设置地图绘制需要排序标志为true
				map.needSortBottomSpr = true;
				map.needSortTopSpr = true;
				map.setMapOffset(pt.x, pt.y);
				map.paint(g,0,0,false);
			} else {
				movie.drawLayer(g, pt.x, pt.y);
			}
		}
	}
	
	/**
	 * Drops every shot reference; cameras is null afterwards, so the list cannot be used again
	 * until read runs.
	 */
	public void release(){
		for(int i = 0; i < cameras.length; i++){
			cameras[i] = null;
		}
		cameras = null;
	}

	
}
