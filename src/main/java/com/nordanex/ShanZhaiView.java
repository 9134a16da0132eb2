/*
 * SurfaceView that shows the game. repaint locks the surface canvas, clears it to black and calls
 * paint, which copies the AndroidSystem off-screen bitmap from its game rectangle to its screen
 * rectangle, shifted by the SimpleGame shake offsets, then resets those offsets. Touches go to
 * AndroidSystem.checkPointEvent. The key constants match J2ME Canvas codes: negative for soft,
 * fire and direction keys, and character codes for digits, star and pound.
 */
package com.nordanex;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.nordanex.achieve.AndroidSystem;
import com.nordanex.tool.multipoint.WrapMotionEvent;

import framework.SimpleGame;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.lcdui.Graphics;

public class ShanZhaiView extends SurfaceView   implements SurfaceHolder.Callback {

	public static final int KEY_CMDLEFT = -6;
	public static final int KEY_CMDRIGHT = -7;
	public static final int KEY_DOWN = -2;
	public static final int KEY_FIRE = -5;
	public static final int KEY_LEFT = -3;
	public static final int KEY_NUM0 = 48;
	public static final int KEY_NUM1 = 49;
	public static final int KEY_NUM2 = 50;
	public static final int KEY_NUM3 = 51;
	public static final int KEY_NUM4 = 52;
	public static final int KEY_NUM5 = 53;
	public static final int KEY_NUM6 = 54;
	public static final int KEY_NUM7 = 55;
	public static final int KEY_NUM8 = 56;
	public static final int KEY_NUM9 = 57;
	public static final int KEY_POUND = 35;
	public static final int KEY_RIGHT = -4;
	public static final int KEY_STAR = 42;
	public static final int KEY_UP = -1;
	
	/**
	 * Launcher activities on the device, queried once at construction.
	 */
	public List<ResolveInfo> mApps;
	/**
	 * Read from the static instance when the view is built, so AndroidSystem must already exist,
	 * which onCreate ensures.
	 */
	public AndroidSystem system = AndroidSystem.instance;	
	public SurfaceHolder mHolder;
	
	public Paint mPaint = new Paint();
	public Graphics g;
	public String vender = "market://search?q=pub:samplepub";
	
    public ShanZhaiView(Context context) {
        super(context);
        mHolder  = getHolder();
        mHolder.addCallback(this); 
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
        // repaint replaces g.canvas with a fresh lock each frame, so the canvas set here is only
        // an initial value.
        g = new Graphics(mHolder.lockCanvas());
        Intent mainintent = new Intent(Intent.ACTION_MAIN, null);
		mainintent.addCategory(Intent.CATEGORY_LAUNCHER);
		mApps = ShanZhaiActivity.getInstance().getPackageManager().queryIntentActivities(mainintent, 0);
    }
	public void draw(Context mContext,GL10 gl) {

	}
	
	public void repaint(){
		// A null canvas means the surface is not ready; the frame is skipped with a log line.
		Canvas c=mHolder.lockCanvas();//获取画布
		if(c!=null)
		{
			g.canvas=c;
			g.setColor(0);
			// The whole screen is cleared to black first, so areas the bitmap does not cover show
			// no old pixels.
			g.fillRect(0, 0, AndroidSystem.SCREEN_WIDTH, AndroidSystem.SCREEN_HEIGHT);
			paint(g);
			// Each locked canvas is posted back before the next repaint can lock again.
			mHolder.unlockCanvasAndPost(c);//释放画布
		}
		else
		{
			System.out.println(c+" canvas paint error!");
		}
	}
	
	
	/** 触摸按键的序*/
	public int[] reflectOrder = {
			KEY_UP,  KEY_DOWN,  KEY_LEFT,  KEY_RIGHT,   KEY_NUM1,  KEY_NUM3,
			KEY_NUM7,  KEY_NUM9, KEY_NUM0, KEY_FIRE, KEY_STAR, KEY_POUND,
			KEY_CMDLEFT, KEY_CMDRIGHT, KEY_NUM2, KEY_NUM4, KEY_NUM6,  KEY_NUM8
		};
	
    public void paint(Graphics g) {
    	// Turns on anti-aliasing and bitmap filtering so the scaled game bitmap is smoothed.
    	g.canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));	
		system.offx = SimpleGame.shockX;
		system.offy = SimpleGame.shockY;		
		if (AndroidSystem.landScape) { // 横屏
	    	// Translate, draw, then translate back, so the shake offset moves only this bitmap;
	    	// shockX 3 draws it 3 px to the right.
	    	g.canvas.translate(system.offx, system.offy);
	    	g.canvas.drawBitmap(system.buff.bitmap, system.game, system.screen, g.fillPaint);   	
	    	g.canvas.translate(-system.offx, -system.offy);
		} else { // 竖屏
			g.canvas.translate(system.offx, system.offy);
			g.canvas.drawBitmap(system.buff.bitmap, system.game, system.screen, g.fillPaint);
			g.canvas.translate(-system.offx, -system.offy);
		}
		// The offsets are cleared after drawing, so each shake the game sets lasts one frame.
		SimpleGame.shockX = 0;
		SimpleGame.shockY = 0;
    }
    
	/**
	 * 当点击屏幕的时候调用
	 */
	public boolean onTouchEvent(MotionEvent event) {
		    // Every touch is consumed; the joystick handler runs only while showJoyStick is on.
		    system.checkPointEvent(event);
			if (AndroidSystem.showJoyStick) onJoyStickTouchEvent(event);
		return true;
	}
	
	public void onJoyStickTouchEvent(MotionEvent oldEvent) {
		float fX1 = oldEvent.getX(0);
		float fY1 = oldEvent.getY(0);
		// With a single pointer the second coordinates copy the first, so fX2 and fY2 always have
		// a value.
		float fX2 = oldEvent.getPointerCount() > 1 ? oldEvent.getX(1) : fX1;
		float fY2 = oldEvent.getPointerCount() > 1 ? oldEvent.getY(1) : fY1;
		WrapMotionEvent event = WrapMotionEvent.wrap(oldEvent);
		switch (event.getAction()&MotionEvent.ACTION_MASK) {
		default:
			break;
		}
	}


	
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {}

	public void surfaceCreated(SurfaceHolder holder) {}

	public void surfaceDestroyed(SurfaceHolder holder){
		
	}
	
   
	
	private int keyPoint;

}
