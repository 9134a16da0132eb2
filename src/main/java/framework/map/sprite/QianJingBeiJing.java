/*
 * Animated block drawn at its x minus half its width and at its plain y, without the depth or
 * bottom offsets AnimatedBlock uses, and without the excite action.
 */
package framework.map.sprite;

import framework.animation.Playerr;

import javax.microedition.lcdui.Graphics;

public class QianJingBeiJing extends AnimatedBlock {

	public void paint(Graphics g,int offx, int offy) {
		if(isVisible()){
			ag.playAction(aniNo,count);
			if (ag.isEnd()) {
				clear();
				setVisible(false);
			}else
				ag.paint(g, x - width/2 - offx, y - offy);
		}
	}

	public void reload() {
		if (ag != null)
			clear();
		ag = new Playerr(path);
	}

	public void clear(){
		if (ag != null) {
			ag.clear();
			ag = null;
		}
	}
}
