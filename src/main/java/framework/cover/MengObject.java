/*
 * Draws a text line (kind 0) or an image (kind 1) centred on screen, with a fade done by stacking
 * a translucent black mask over it. delay runs from 0 to steptime, and paint draws steptime-delay
 * mask layers. Callers start a fade-in with setXianBegin or show it at once with setXianEnd, start
 * a fade-out with setXiaoBegin, and call logic once per frame.
 */
package framework.cover;

import framework.Global;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MengObject {
	public static int steptime=10; 
	public int kind=0;
	public String string;
	public Image img;
	public int w,h,x,y;
	/**
	 * One shared mask buffer; drawRGB reads w*h entries from it, so w*h must not exceed its length
	 * or drawRGB throws.
	 */
	public static  int[] rgb=new int[59696];
	public int delay;
	public boolean xianbegin=false;
	public boolean xianend=false;
	public boolean xiaobegin=false;
	public boolean xiaoend=false;
	boolean active=false;
	static{
		// 半透明黑色遮罩
		for (int i=0;i<rgb.length;i++){
			rgb[i]=0x33000000;
		}
	}
	public MengObject(String str,int x,int y){
		kind=0;
		string=str;
		w=Global.font.stringWidth(str)+4;
		h=Global.fontHeight+4;
		// Centred horizontally; for example, scrWidth 240 and w 100 give 68, with the content
		// drawn 2 px in, at 70.
		this.x=Global.scrWidth/2-w/2-2;
		this.y=y-2;
	}
	public MengObject(Image img,int x,int y){
		kind=1;
		this.img=img;
		w=img.getWidth()+4;
		h=img.getHeight()+4;
		this.x=Global.scrWidth/2-w/2-2;
		this.y=y-2;
	}
	/**
	 * Fade-in from delay 0 reaches 11, clamps to 10 and ends after 11 calls; fade-out from 10
	 * steps 8, 6 … 0, -2 and deactivates after 6 calls.
	 */
	public void logic(){
		if (xianbegin){	
			delay++;
			if (delay>steptime){
				delay=steptime;
				xianend=true;
				xianbegin=false;
			}
		}
		if (xiaobegin){
			delay-=2;
			if (delay<0){
				delay=0;
				xiaoend=true;
				xiaobegin=false;
				active=false;
			}
		}
	}
	public void paint(Graphics g){
		if (active){
		if (kind==0){
			
			g.setColor(0xFFFFFF);
			g.drawString(string,2+x, y+2, 0);			
		}else{	
			g.drawImage(img, x+2,y+2, 0);
		}
		for (int j=0;j<steptime-delay;j++){		
		g.drawRGB(rgb, 0,w,x,y,w,h,true);
		}
		}		
	}
	public void setXianBegin(){
		active=true;
		xianbegin=true;
	}
    public void setXianEnd(){
    	active=true;
		delay=steptime;
		xianend=true;
		xianbegin=false;
	}
    public void setXiaoBegin(){
    	xianbegin=false;
		xiaobegin=true;
		xiaoend=false;
	}
}
