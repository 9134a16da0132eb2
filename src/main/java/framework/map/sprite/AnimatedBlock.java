/*
 * Map object whose look is driven by a Playerr animation loaded from a sprite path. Each paint
 * call replays either the normal action aniNo or, while excite is set, a second action offset by
 * half the action count. The excited action is played once, then excite clears. When the normal
 * action ends, the animation is released and the block hidden, so it stops drawing until reload
 * creates a new player from path.
 */
package framework.map.sprite;

import framework.Sys;
import framework.animation.Playerr;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AnimatedBlock extends Block {
	public String path;
	public boolean excite;
	public boolean isFromScript;
	public int aniNo;
	public Playerr ag;
	public Image shadowImg;
	/**
	 * Passed as the second argument of every playAction call for the normal action; the
	 * no-argument constructor leaves it at -1.
	 */
	protected int count = -1;

	public AnimatedBlock() {
	}

	public AnimatedBlock(String name, int idx, int cnt) {
		super();
		count = cnt;
		setAni(name, idx);
	}

	public void setAni(String name, int idx) {
		path = "/rpg/sprite/" + name;
		aniNo = idx;
		ag = new Playerr("/rpg/sprite/" + name);
		ag.playAction(idx, count);
	}

	public void setAniAlf() {
		ag.addAlfMode(196);
	}

	/**
	 * Reuses an existing player instead of loading one and starts no action; paint starts aniNo on
	 * its next call.
	 */
	public void setAni(Playerr player, int idx) {
		this.ag = player;
		path = player.ag.path;
		this.aniNo = idx;
	}

	/** 绘制 */
	public void paint(Graphics g, int offx, int offy) {
		if (isVisible()) {
			if (excite) {
				// With 10 actions and aniNo 2, the excited action is 5 + 2 = 7.
				ag.playAction((ag.getActionSum() >> 1) + aniNo, 1);
				if (ag.isEnd())
					excite = false;
				ag.paint(g, getPaintX() - offx, getBottomY() - offy);
			} else {
				ag.playAction(aniNo, count);
				if (ag.isEnd()) {
					clear();
					setVisible(false);
				} else
					ag.paint(g, getPaintX() - offx, getBottomY() - offy);
			}
		}
	}

	/** 绘制 */
	public void paintAlf(Graphics g, int offx, int offy) {
		if (isVisible()) {
			if (excite) {
				ag.playAction((ag.getActionSum() >> 1) + aniNo, 1);
				if (ag.isEnd())
					excite = false;
				ag.paintAlf(g, getPaintX() - offx, getPaintY() - offy);
			} else {
				ag.playAction(aniNo, count);
				if (ag.isEnd()) {
					clear();
					setVisible(false);
				} else
					ag.paintAlf(g, getPaintX() - offx, getPaintY() - offy);
			}
		}
		if (Sys.DEBUG_ON) {
			g.setColor(0xffffff);
			g.drawRect(x - offx, y - offy, width, height);
		}
	}

	private void drawShadow(Graphics g, int offx, int offy) {
		g.drawImage(shadowImg, getPaintX() - offx + (width >> 1), getBottomY()
				- offy, Graphics.BOTTOM | Graphics.RIGHT);
	}

	public int getBottomY() {
		return y + height + depth;
	}

	public int getPaintX() {
		return x + (width >> 1);
	}

	public int getPaintY() {
		return y + height;
	}

	public void clear() {
		if (ag != null) {
			ag.clear();
			ag = null;
		}
	}

	/** 判断是否在屏幕中 */
	public boolean inScreen(int scrx, int scry, int scrWidth, int scrHeight) {
		return super.inScreen(scrx, scry, scrWidth, scrHeight);
	}

	public void reload() {
		if (ag != null)
			clear();
		ag = new Playerr(path);
	}

}
