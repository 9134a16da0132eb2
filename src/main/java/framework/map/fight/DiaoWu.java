/*
 * Simulates one dropped item, a WuPing, from its scatter after a kill to its pickup or timeout.
 * init places the item and gives it a random offset and a starting height. logic() first drops the
 * height under gravity, then, once the item has landed, pulls it toward target while target is
 * close. It also counts down a lifetime. paint() draws the item raised by its height and blinks it
 * near the end of its life. The caller reads isOver to remove the item and jianle to tell a pickup
 * from a timeout.
 */
package framework.map.fight;

import framework.animation.Playerr;
import framework.entity.Entity;
import framework.map.perspective.PMap;
import framework.map.sprite.Role;
import framework.util.Tool;

import javax.microedition.lcdui.Graphics;

public class DiaoWu extends Role{
	static Playerr wuicon;
	public int tempx; // 掉落物的X坐标（放大1000倍）
	public int tempy; // 掉落物的Y坐标（放大1000倍）
	int velocityX; // 掉落物的X速度
	int velocityY; // 掉落物的Y速度
	int height = 0;
	int heightVelocity = 0;
	int gravity = -5; // 高度方向的加速度
	public boolean isOver = false;
	public boolean jianle = false;
	int speed = 6; // 掉落物的飞行速度
	boolean luowan = false;
	int delay = 0;

	/**
	 * Returns a heading in 5-degree steps that points from (x, y) toward mubiao. The branches
	 * choose a quadrant by where the target lies: below-left gives 180 and up, below-right gives
	 * 180 and down, above-left gives 0 and down, above-right gives 0 and up. A target straight
	 * below gives 180 and one straight above gives 0. Within a quadrant, the first step i whose
	 * squared sin entry exceeds sinsqr sets the angle, (i-1)*5. sinsqr is called only when herox
	 * differs from x, so its divisor is never zero.
	 */
	private int getJiaoDu(int x,int y,Role mubiao) {
		int herox = mubiao.x;
		int heroy = mubiao.y;
		int temp=180;
		if (heroy > y){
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

	/**
	 * Squared sine of the angle from the vertical, scaled by 1,000,000: dx² * 10^6 / (dx² + dy²).
	 * For example, dx 3 and dy 4 give 9,000,000 / 25 = 360000.
	 */
	private long sinsqr(int herox, int heroy, int xtemp, int ytemp) {
		long numerator = Math.abs(herox - xtemp) * 1000L * Math
				.abs(herox - xtemp) * 1000L;
		return numerator
				/ (Math.abs(herox - xtemp) * Math.abs(herox - xtemp) + Math
						.abs(heroy - ytemp) * Math.abs(heroy - ytemp));
	}
	static{
		// Loaded once per class and shared by all drops; frame 20 and frame wp.id are drawn from
		// it.
		wuicon = new Playerr("/rpg/sprite/DJ");
	}
	public WuPing wp;

	public DiaoWu(int id, Role target, Entity entity, PMap map) {
		super(-200, target, entity, map);
	}

	/**
	 * Must run before logic() or paint(), because paint reads wp.id. The random heading j is used
	 * in 5-degree table steps. Its offset is added to tempx/tempy only once here; the fall in
	 * logic() changes only the height.
	 */
	public void init(WuPing wp, int x, int y) {
		this.wp = wp;
		setLocation(x, y);
		this.tempx = x * 1000;
		this.tempy = y * 1000;
		int j = Tool.getRandom(360);
		speed = Tool.getRandomZF(2) + 8;
		velocityX = this.speed * someStaticData.sin[(j + 360) % 360 / 5];
		velocityY = -(this.speed * someStaticData.cos[(j + 360) % 360 / 5]);
		height = Tool.getRandomZF(2) + 12;
		tempx += velocityX;
		tempy += velocityY;
		delay = Tool.getRandomZF(2);
	}

	public void logic() {

		if (!luowan) {

			// A trace with height 12 and heightVelocity 0: 12 then 7 then -3, so the item lands on
			// the third frame.
			height += heightVelocity;
			heightVelocity += gravity;
			if (height < 0) {
				luowan = true;
				height = 0;
				velocityX = 0;
				velocityY = 0;
				// Snaps the role position to the scattered point, since x/y were still the spawn
				// point.
				setLocation(tempx / 1000, tempy / 1000);
			}
		} else {

			speed = 6;
			if (closeTo2(target, 60)) {
				int jiaodu = getJiaoDu(x, y,target);
				// The doubled speed is applied in the ×1000 space, and x/y are then re-derived by
				// dividing by 1000.
				velocityX = this.speed * someStaticData.sin[(jiaodu + 360)
						% 360 / 5] * 2;
				velocityY = -(this.speed * someStaticData.cos[(jiaodu + 360)
						% 360 / 5] * 2);
				tempx += velocityX;
				tempy += velocityY;
				setLocation(tempx / 1000, tempy / 1000);
				if (closeTo2(target, 16)) {
					isOver = true;
					jianle = true;
				}
			}

			// Counts only after landing and runs whether or not the target is near. Past 100 the
			// item expires with jianle still false.
			delay++;
			if (delay > 100) {
				isOver = true;
			}

		}
	}

	@Override
	public void paint(Graphics g, int offx, int offy) {
		if(!map.movieMode){
			// From delay 86 on, even frames are skipped, so the item flickers before it expires.
			if(!(delay>85&&delay%2==0)){
				wuicon.getFrame(20).paintFrame(g,tempx / 1000 - offx, tempy / 1000 - offy);
				wuicon.getFrame(wp.id).paintFrame(g,tempx / 1000 - offx, tempy / 1000 -offy-height);
				}	
		}
	}
}
