/*
 * Runs short-lived combat effects, with xiaoguokind choosing the behavior. Kind 0 is a sprite
 * sliding 10 px per frame in one of four directions. Kind 1 is a floating damage number. Kinds 2,
 * 20 and 22 are one-shot animations. Kind 222 is a sprite that plays two intro actions and then
 * homes in on target. init sets up each kind. Per-frame work is split: logic() handles kinds 1 and
 * 222, and move() handles the others plus kind 222's position update, so both must be called each
 * frame. isOver signals the caller to drop the effect.
 */
package framework.map.fight;

import framework.animation.Playerr;
import framework.entity.Entity;
import framework.map.perspective.PMap;
import framework.map.sprite.Role;
import framework.util.Tool;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FightXiaoGuo extends Role {

	public FightXiaoGuo(int id, Role target, Entity entity, PMap map) {
		super(-150, target, entity, map);
		this.type = 5;
	}
	int nowAction = 0;
	int rotate = 0;
	int tempx;
	int tempy;
	int delay;
	public int xiaoguokind;
	public String filename;
	int v = 6; // 飞行速度
	int vx; // X速度
	int vy; // Y速度
	int h;
	int hv = 10; // 上升速度
	int hat = -3;
	int gravity = 6500; // 数字下落的加速度（放大1000倍）
	int direction;
	int x1;
	int x2;
	int y1;
	int y2;
	int zikind;
	int offsetYBase = 0;
	int ypian = 0;
	public boolean isOver = false;

	/**
	 * The meaning of directionOrkind depends on k: a direction 0–3 for kind 0, the number to show
	 * for kind 1. fn names a sprite under /rpg/sprite/ for the sprite kinds. The effect begins one
	 * 10 px step ahead of (x, y) along its direction.
	 */
	public void init(int k, int directionOrkind, int x, int y, int zk,
			String fn) {
		xiaoguokind = k;
		if (k == 0) {
			filename = fn;
			ag = new Playerr("/rpg/sprite/" + filename);
			direction = directionOrkind;
			switch (direction) {
			case 0:
				vy = 10;
				setLocation(x, vy + y);
				break;
			case 1:
				vy = -10;
				setLocation(x, vy + y);
				break;
			case 2:
				vx = -10;
				setLocation(vx + x, y);
				break;
			case 3:
				vx = 10;
				setLocation(vx + x, y);
				break;
			}
		} else if (k == 1) {
			direction = directionOrkind; // 要显示的数字
			zikind = zk; // 0 普通伤害, 1 暴击
			setLocation(x, y);
			delay = 0;
			v = Tool.getRandomZF(3) + 40;
			hv = Tool.getRandomZF(2) + 10;
			tempx = x * 1000;
			tempy = y * 1000;
			// Here j is a whole-degree angle indexed into the per-degree sin1/cos1 tables. Values
			// 0..2 become 3 and -1..-2 become -3, which keeps the number from rising almost
			// straight up.
			int j = Tool.getRandomZF(7); // 随机偏移角度，避开接近0的角度
			if (j >= 0 && j < 3) {
				j = 3;
			} else if (j < 0 && j > -3) {
				j = -3;
			}
			vx = this.v * someStaticData.sin1[(j + 360) % 360];
			vy = -(this.v * someStaticData.cos1[(j + 360) % 360]);

		} else if(k==2||k==20||k==22){
			filename = fn;
			ag = new Playerr("/rpg/sprite/" + filename);
			setLocation(x, y);
		} else if (k == 222) {
			filename = fn;
			ag = new Playerr("/rpg/sprite/" + filename);
			setLocation(x, y);
			vx = 0;
			vy = 0;
			v = 8;
		}
		isOver = false;
	}

	/**
	 * i is the animation action. A nonzero r makes paint() mirror the sprite horizontally for
	 * kinds 2, 22 and 222.
	 */
	public void setDongZuo(int i, int r) {
		ag.setAction(i);
		rotate = r;
		nowAction = i;
	}

	public void logic() {

		if (xiaoguokind == 1) {
			h += hv;
			if (h <= 0) {
				// Each bounce reverses the vertical speed and keeps 60% of it, using integer math:
				// hv -12 becomes 7.
				hv = -hv * 6 / 10;
			} else {
				hv += hat;
			}
			// vy grows by 6500 each frame in ×1000 units, so the number rises, slows, and falls
			// back. It ends once it is falling and its drawn y is below y-50.
			vy += gravity;
			tempx += vx;
			tempy += vy;
			if (vy > 0) {
				if (tempy / 1000 > y - 50) {
					isOver = true;
				}
			}
		} else if(xiaoguokind==2||xiaoguokind==20||xiaoguokind==22){		
		} else if (xiaoguokind == 222) {

			ag.playAction(nowAction, -1);
			// Action 0 leads into action 1 on its last frame, and action 1 leads into action 2.
			// Only in action 2 is the velocity aimed, re-aimed every frame at the target's current
			// position.
			switch (nowAction) {
			case 0:
				if (ag.isLastFrame()) {
					this.setDongZuo(1, 0);
				}
				break;
			case 1:
				if (ag.isLastFrame()) {
					this.setDongZuo(2, 0);
				}
				break;
			case 2:
				int jiaodu = getJiaoDu(x, y,target);
				vx = this.v
						* someStaticData.sin[(jiaodu + 360) % 360 / 5] * 2;
				vy = -(this.v * someStaticData.cos[(jiaodu + 360) % 360 / 5] * 2);
				break;
			}
			if (closeTo11(target, 10)) {
				isOver = true;
			}
		}

	}
	/**
	 * Digit strips for damage numbers, loaded once when the class loads. SH is used for ordinary
	 * hits, BJ for critical hits.
	 */
	public static Image zdxieshuzi0 = Tool.getImage("/rpg/img/SH");
	public static Image baojixieshuzi0 = Tool.getImage("/rpg/img/BJ");

	@Override
	public void paint(Graphics g, int offx, int offy) {
		if (xiaoguokind == 0) {
			ag.paint(g, x-offx, getBottomY() - offy);
		} else if (xiaoguokind == 1) {
			drawZi( g, direction, tempx / 1000 - offx, tempy / 1000 - offy,
					zikind, delay);
		} else if(xiaoguokind==2){
			if(rotate==0){
				ag.paint(g, x-offx, getBottomY()-20-offy);
			}else{
				ag.paintFlipX(g, x-offx, getBottomY() - 20 - offy);
			}
		} else if(xiaoguokind==22||xiaoguokind==222){
			if(rotate==0)
				ag.paint(g, x-offx, getBottomY()-offy);
			else
				ag.paintFlipX(g, x-offx, getBottomY() - offy);
		} else if(xiaoguokind==20){
			ag.paint(g, x-offx, y-offy);
		}
	}

	@Override
	public int getBottomY() {
		if (xiaoguokind == 20) {
			// Kind 20 reports its bottom 40 px lower, which shifts where it sorts against other
			// roles; paint() draws it from y rather than from the bottom.
			return y + depth + 40;
		} else {
			return y + depth;
		}
	}

	@Override
	public void move(PMap map) {
		if (xiaoguokind == 0) {
			ag.playAction(nowAction, -1);
			setLocation(x + vx, y + vy);
		} else if(xiaoguokind==1){		
		} else if(xiaoguokind==2||xiaoguokind==20||xiaoguokind==22){
			ag.playAction(nowAction, -1);
			if (ag.isNowActionEnd()) {
				isOver = true;
			}
		}else if (xiaoguokind == 3) {
			if (delay >= 10) {
				isOver = true;
			} else {
				delay++;
				if (delay <= 6) {
					h -= 4;
				} else {
					h += 4;
				}
			}
		} else if (xiaoguokind == 4) {
			ypian -= 2;
			if (ypian < -14) {
				isOver = true;
			}
		} else if (xiaoguokind == 222) {
			// Position is scaled up, stepped, and truncated back each frame, so any sub-pixel
			// remainder of vx/vy is lost every step: vx 2500 moves x by 2.
			int xtemp = x * 1000;
			int ytemp = y * 1000;
			xtemp += vx;
			ytemp += vy;
			tempx = xtemp;
			tempy = ytemp;
			xtemp /= 1000;
			ytemp /= 1000;
			setLocation(xtemp, ytemp);

		}

	}

	public void removeme() {
	}

	private int getJiaoDu(int x, int y, Role mubiao) {
		int herox = mubiao.x;
		int heroy = mubiao.y;
		int temp=180;
		if (heroy > y) {
			if (herox < x) {
				temp = 270;
				for (int i = 1; i < 20; i++) {
					if (sinsqr(herox, heroy, x, y) < someStaticData.sin[i]
							* someStaticData.sin[i]) {
						temp = (i - 1) * 5 + 180;
						return temp;
					}
				}
				return temp;
			} else if (herox > x) {
				temp = 90;
				for (int i = 1; i < 20; i++) {
					if (sinsqr(herox, heroy, x, y) < someStaticData.sin[i]
							* someStaticData.sin[i]) {
						temp = 180 - (i - 1) * 5;
						return temp;
					}
				}
				return temp;
			} else {
				temp = 180;
				return temp;
			}
		} else if (heroy <= y) {
			if (herox < x) {
				temp = -90;
				for (int i = 1; i < 20; i++) {
					if (sinsqr(herox, heroy, x, y) < someStaticData.sin[i]
							* someStaticData.sin[i]) {
						temp = 0 - (i - 1) * 5;
						return temp;
					}
				}
				return temp;
			} else if (herox > x) {
				temp = 90;
				for (int i = 1; i < 20; i++) {
					if (sinsqr(herox, heroy, x, y) < someStaticData.sin[i]
							* someStaticData.sin[i]) {
						temp = (i - 1) * 5;
						return temp;
					}
				}
				return temp;
			} else {
				temp = 0;
				return temp;
			}
		}
		return temp;
	}

	private long sinsqr(int herox, int heroy, int xtemp, int ytemp) {
		long numerator = Math.abs(herox - xtemp) * 1000L * Math
				.abs(herox - xtemp) * 1000L;
		return numerator
				/ (Math.abs(herox - xtemp) * Math.abs(herox - xtemp) + Math
						.abs(heroy - ytemp) * Math.abs(heroy - ytemp));
	}

	/**
	 * Draws |num| digit by digit from a strip image, centred on midx, and drops the sign. Normal
	 * hits use 14×20 cells at a 14 px pitch, so "125" starts at midx-21. Critical cells are 20×22
	 * but placed 16 px apart, so neighbours overlap while the centring still uses a width of 20.
	 */
	private void drawZi(Graphics g, int num, int midx, int y, int dormxorm,
			int index) {
		int num1 = Math.abs(num);
		char[] c = String.valueOf(num1).toCharArray();
		Image img;
		if (dormxorm == 0) {
			img = zdxieshuzi0;
			for (int i = 0; i < c.length; i++) {
				GameSystem.myDrawImage(g, img, (c[i] - '0') * 14, 0, 14, 20, 0,
						midx - c.length * 14 / 2 + i * 14, y, 0);
			}
		} else if (dormxorm == 1) {
			img = baojixieshuzi0;
			for (int i = 0; i < c.length; i++) {
				GameSystem.myDrawImage(g, img, (c[i] - '0') * 20, 0, 20, 22, 0,
						midx - c.length * 20 / 2 + i * 16, y, 0);
			}
		}
	}
}
