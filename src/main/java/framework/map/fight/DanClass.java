/*
 * Runs one projectile or attack effect on the fight map. init sets its range, speed, start point
 * and sometimes its action from the owner flag isWho and the kind danKind, and then move advances
 * it once per frame. Motion is kept scaled by 1000 in xtemp1000, ytemp1000, vx and vy so that
 * fractional speeds add up, and the start point saved by resetMyXY limits how far it may travel.
 * It hides itself when its range is used up, when some kinds reach their last animation frame, or
 * at the end of per-kind action chains. Kind 300 also spawns follow-up DanClass effects through
 * map.addDan.
 */
package framework.map.fight;

import framework.Global;
import framework.animation.Playerr;
import framework.entity.Entity;
import framework.map.perspective.PMap;
import framework.map.sprite.Role;
import framework.util.Tool;

import javax.microedition.lcdui.Graphics;

public class DanClass extends Role {

	int nextx,nexty;
	int dvx,dvy;
	int rotate = 0;//0,1,2,3
	String filename = "dan1";
	int dihuojianfanwei = 3;//地伏检测范围
	int[][] wohuojianfanwei = {{},{32,32},{48,32},{48,48},{64,48},{64,64},{64,64}};
	int danv = 0;// 单次加加的速度
	int nowAction = 0;
	public boolean isOver = false;
	/**
	 * Travel range in pixels; move hides the sprite once the squared distance from posx, posy
	 * reaches the square of this value.
	 */
	int sheCheng;
	public int danKind;// 弹的种类
	/**
	 * Its meaning depends on the kind: degrees for kinds 0, 21 and 22 (0 means -y and 90 means +x,
	 * as in resetV), but a direction code 0 to 3 for other-owned kinds 2 and 3, where it indexes
	 * jianvxyArray.
	 */
	public int jiaodu;
	/**
	 * A second angle in degrees; for kind 300 it holds the raw code that decides which follow-up
	 * effects are spawned.
	 */
	public int zhenjiaodu;
	
	int v;
	public int isWho;// 是自己的:0 还是别人的 :1
	/**
	 * Start point recorded by resetMyXY; move measures the distance travelled from here.
	 */
	int posx;
	int posy;
	boolean nextVisible = true;
	static int[][] dataArray = {{15,112,1},{20,128,2},{10,225,2},{20,200,25},{15,120,15},{15,150,15},};	
	static int[][] dataArray1 = {{10,190,3},{15,190,3},{4,150,3},{4,150,3}, {5,190,5}, {15,180,5}, {10,180,2},{17,150,3},{17,190,5},{17,190,3},{10,190,3},{15,190,8},{15,190,3},{5,190,5}};	
	
	/**
	 * Only hands the target, entity and map to Role and sets type 4; init must run before move or
	 * drawBody, because init creates the animation player ag that both of them use.
	 */
	public DanClass(int index, Role target, Entity entity, PMap map) {
		super(-100, target, entity, map);
		type = 4;
	}
	
	/**
	 * Each branch that calls setLocation is followed by resetMyXY, either directly or through the
	 * shared call at the end, so the scaled position and the range origin match the new point
	 * before the first move.
	 */
	public void init(int danx, int dany, int danKind, int jiaodu, int isWho, String filename1){
		filename = filename1;
		this.danKind = danKind;// 弹的种类
		this.isWho = isWho;// 是自己的:0 还是别人的 :1
		// Other-owned projectiles default to speed 30; kind 21 keeps this value, while most other
		// kinds overwrite it or never read v.
		if (this.isWho != 0) {
			v = 30;
		}
		sheCheng = 400;
		
		setVisible(true);
		ag = new Playerr("/rpg/sprite/"+filename);
				
		if(isWho==0){// 自己的
			if(this.danKind==0){
				sheCheng = 300;
				v = 15;
				// Maps the direction code to degrees: 0 to 180, 1 to 0, 2 to 270 and 3 to 90; any
				// other code leaves this.jiaodu unchanged.
				switch(jiaodu){
				case 0:
					this.jiaodu = 180;
					break;
				case 1:
					this.jiaodu = 0;
					break;
				case 2:
					this.jiaodu = 270;
					break;
				case 3:
					this.jiaodu = 90;
					break;
				}
				// The sine table is indexed in 5-degree steps, so 90 degrees gives (90+360)%360/5
				// = index 18; adding 360 keeps the negative angles that getJiaoDu returns in
				// range.
				vx = v * someStaticData.sin[(this.jiaodu + 360) % 360 / 5];
				vy = -v * someStaticData.cos[(this.jiaodu + 360) % 360 / 5];
				setLocation(danx, dany);
				resetMyXY();
			}else if(this.danKind==1){// 不移动
				setLocation(danx, dany);
				resetMyXY();
				sheCheng = 300;
				v = 0;
				// With v at 0 both components come out 0, so the sprite stays put and only its
				// last animation frame hides it in move.
				vx = v * someStaticData.sin[(jiaodu + 360) % 360 / 5];
				vy = -v * someStaticData.cos[(jiaodu + 360) % 360 / 5];
			}else if(this.danKind==2){
				setLocation(danx, dany);
				resetMyXY();
				sheCheng = 500;
				v = 50;
				// Moves in -y at 50 pixels per frame once move divides by 1000, so with range 500
				// it is hidden after 10 frames.
				vy = -v * 1000;
			}else if(this.danKind==3){// 随机位置出现
				sheCheng = 500;
				vx = 0;
				vy = 0;
				setLocation(danx+Tool.getRandomZF((Global.sceneWidth/2)), dany+Tool.getRandomZF(Global.sceneHeight/2));
				resetMyXY();
			}
		}else{// 别人的
			sheCheng = 400;
			if(danKind==0){
				sheCheng = 300;
				v = 15;
				switch(jiaodu){
				case 0:
					this.jiaodu = 180;
					break;
				case 1:
					this.jiaodu = 0;
					break;
				case 2:
					this.jiaodu = 270;
					break;
				case 3:
					this.jiaodu = 90;
					break;
				}
				vx = v * someStaticData.sin[(this.jiaodu + 360) % 360 / 5];
				vy = -v * someStaticData.cos[(this.jiaodu + 360) % 360 / 5];
				setLocation(danx, dany);
				resetMyXY();
			}else if(danKind ==1){// 不移动
				setLocation(danx, dany);
				resetMyXY();
				sheCheng = 300;
				v = 0;
				vx = v * someStaticData.sin[(jiaodu + 360) % 360 / 5];
				vy = -v * someStaticData.cos[(jiaodu + 360) % 360 / 5];
			}else if(danKind ==2){// 位置不在屏幕内就换到另一侧
				switch(jiaodu){
				case 0://上
					this.jiaodu = 0;
					zhenjiaodu = 180;
					// Tries the spot 60 pixels away on the requested side first; if inScreen says
					// that spot is outside the current view, the code, the angle and the point all
					// flip to the opposite side.
					setLocation(danx, dany-60);
					if(!inScreen(map.viewX, map.viewY, Global.scrWidth, Global.scrHeight)){
						this.jiaodu = 1;
						zhenjiaodu = 0;
						setLocation(danx, dany+60);
					}
					// Actions 21 to 24 match direction codes 0 to 3, and move then adds the
					// per-frame offsets from row this.jiaodu of jianvxyArray.
					setDongZuo(this.jiaodu+21,0);
					break;
				case 1://下
					this.jiaodu = 1;
					zhenjiaodu = 0;
					setLocation(danx, dany+60);
					if(!inScreen(map.viewX, map.viewY, Global.scrWidth, Global.scrHeight)){
						this.jiaodu = 0;
						zhenjiaodu = 180;
						setLocation(danx, dany-60);
					}
					setDongZuo(this.jiaodu+21,0);
					break;
				case 2://左
					this.jiaodu = 2;
					zhenjiaodu = 90;
					setLocation(danx-60, dany);
					if(!inScreen(map.viewX, map.viewY, Global.scrWidth, Global.scrHeight)){
						this.jiaodu = 3;
						zhenjiaodu = 270;
						setLocation(danx+60, dany);
					}
					setDongZuo(this.jiaodu+21,0);
					break;
				case 3://右
					this.jiaodu = 3;
					zhenjiaodu = 270;
					setLocation(danx+60, dany);
					if(!inScreen(map.viewX, map.viewY, Global.scrWidth, Global.scrHeight)){
						this.jiaodu = 2;
						zhenjiaodu = 90;
						setLocation(danx-60, dany);
					}
					setDongZuo(this.jiaodu+21,0);
					break;
					
				}
				vx = 0;
				vy = 0;
			}else if(danKind ==3){
				// No offset is applied here, and codes 2 and 3 are swapped, so in move code 2
				// reads row 3 of jianvxyArray and code 3 reads row 2.
				switch(jiaodu){
				case 0://上
					this.jiaodu = 0;
					zhenjiaodu = 180;
					setLocation(danx, dany);
					break;
				case 1://下
					this.jiaodu = 1;
					zhenjiaodu = 0;
					setLocation(danx, dany);
					break;
				case 2://左
					this.jiaodu = 3;
					zhenjiaodu = 270;
					setLocation(danx, dany);
					break;
				case 3://右
					this.jiaodu = 2;
					zhenjiaodu = 90;
					setLocation(danx, dany);
					break;
				}
				vx = 0;
				vy = 0;
			}else if(danKind ==20){// 在附近随机位置出现
				setLocation(danx+Tool.getRandomZF(32*2), dany+Tool.getRandomZF(32*2));
				vx = 0;
				vy = 0;
			}
			else if(danKind ==21){// 朝目标飞行
				setLocation(danx, dany);
				this.jiaodu = getJiaoDu(danx, dany, target);
				zhenjiaodu = this.jiaodu;
				vx = v*someStaticData.sin[(this.jiaodu + 360) % 360 / 5];
				vy = -v*someStaticData.cos[(this.jiaodu + 360) % 360 / 5];
				// The raw direction code picks the axis of a one-frame head start: codes 0 and 1
				// shift y by vy/1000, codes 2 and 3 shift x by vx/1000, and the resetMyXY at the
				// end makes this shifted point the range origin.
				switch(jiaodu){
				case 0:
					setLocation(danx, vy/1000+dany);
					break;
				case 1:
					setLocation(danx, vy/1000+dany);
					break;
				case 2:
					setLocation(vx/1000+danx, dany);
					break;
				case 3:
					setLocation(vx/1000+danx, dany);
					break;
				}
			}
			else if(danKind ==22){// 水平方向移动
				setLocation(danx, dany);
				// Passing the target's own y leaves only the horizontal side to decide. An angle
				// below 180 (target at equal or larger x) sets rot 1 and 8 pixels per frame in +x;
				// otherwise rot is 0 and the motion is in -x. With range 400 it hides after 50
				// frames.
				this.jiaodu = getJiaoDu(danx, target.y, target);
				this.jiaodu = (this.jiaodu+360)%360;
				if(this.jiaodu<180){
					rot = 1;
					vx = 8000;
				}else{
					rot = 0;
					vx = -8000;
				}
			}else if(danKind ==200){
				setLocation(danx, dany);
				// Resets the shared static counter that move steps through danoffx.
				zhuaoffyIndex = 0;
				v = 0;
				vx = v*someStaticData.sin[(jiaodu + 360) % 360 / 5];
				vy = -v*someStaticData.cos[(jiaodu + 360) % 360 / 5];
			}else if(danKind ==300){
				// Placed on the target; zhenjiaodu keeps the raw code that move later uses to pick
				// the follow-up effects.
				setLocation(target.x,target.y);
				depth = 1000;
				zhenjiaodu = jiaodu;
			}else if(danKind ==301 ||danKind ==302 ||danKind ==303){
				setLocation(danx,dany);
				leiCi = 0;
			}else if(danKind ==299){
				setLocation(danx,dany);
				v = 8;
			}
			
			resetMyXY();
		}
	}
	
	/**
	 * Rebases both the range origin and the scaled accumulators on the current x, y; without this,
	 * the next move would add velocity to a stale accumulator and jump back to the old point.
	 */
	private void resetMyXY() {
		posx = x;
		posy = y;
		xtemp1000 = x*1000;
		ytemp1000 = y*1000;
	}
	
	/**
	 * Takes whole pixels per frame for one of the four right angles that kind 0 uses, sets the
	 * matching component and scales both by 1000: 6 at angle 90 gives vx 6000, which move turns
	 * back into 6 pixels per frame.
	 */
	public void resetV(int globalSpeed){
		switch(jiaodu){
		case 0:
			vy = -globalSpeed;
			break;
		case 90:
			vx = (globalSpeed);
			break;
		case 180:
			vy = (globalSpeed);
			break;
		case 270:
			vx = -globalSpeed;
			break;
		}
		vx=vx*1000;
		vy=vy*1000;
	}
	
	/**
	 * Records the action as well, because move branches on nowAction.
	 */
	public void setDongZuo(int nowAction,int rotate){
		ag.setAction(nowAction);
		rot = rotate;
		this.nowAction = nowAction;
	}
	
	// 为了提供精确度
	int xtemp1000,ytemp1000;
	int vx;// *1000
	int vy;// *1000
	/**
	 * Per-frame horizontal steps for kind 200: 45 entries whose four moving runs add up to -100,
	 * +200, -240 and +140, for a total of 0. move negates them when rot is 0.
	 */
	public static int[] danoffx = {
			0,0,0,0,0,0,
			-20,-20,-20,-20,-20,
			0,
			20,20,20,20,20,20,20,20,20,20,
			-20,-20,-20,-20,-20,-20,-20,-20,-20,-20,-20,-20,
			20,20,20,20,20,20,20,
			0,0,0,0,};
	/**
	 * Static, so every kind 200 instance steps through the same index.
	 */
	public static int zhuaoffyIndex = 0;
	@Override
	public void move(PMap map) {
		if (!isVisible()) return;
		ag.playAction(nowAction, -1);
		int xx = x;
		int yy = y;

		// 为了提供精确度
		xtemp1000 += vx;
		ytemp1000 += vy;
		// 按帧附加位移
		if(isWho == 1 && (danKind==2 || danKind ==3)){
			// Adds offsets indexed by direction code and current frame: each row has 28 entries,
			// zero up to frame 14, then 20, 40 and 60 pixels per frame from frame 15 on.
			xtemp1000 += jianvxyArray[jiaodu][0][(ag.currentFrameID)]*1000;
			ytemp1000 += jianvxyArray[jiaodu][1][(ag.currentFrameID)]*1000;
		}
		
		// Integer division keeps the remainder in the accumulators: with vx 1500, x goes 1, 3, 4,
		// 6 over four frames.
		int xtemp = xtemp1000/1000;
		int ytemp = ytemp1000/1000;
		// Kind 200 ignores velocity and moves only through moveLeft below.
		if(isWho == 1 && danKind ==200){
			
		}else{
			setLocation(xtemp, ytemp);
		}	
		
		// 控制子弹生命周期
		if( ((xtemp-posx)*(xtemp-posx) + (ytemp-posy)*(ytemp-posy)) >= sheCheng*sheCheng){
			setVisible(false);
		}
		
		if(isWho == 0 && danKind ==1){
			if(ag.isLastFrame()){
				setVisible(false);
			}
		}
		
		if(isWho == 1 && (danKind ==1 || danKind ==2 || danKind ==3 || danKind ==20)){
			if(ag.isLastFrame()){
				setVisible(false);
			}
		}

		// Kind 299 plays action 0 and then action 1 once each, then stays in action 2, steering at
		// the target every frame at twice its speed.
		if(isWho == 1 && danKind ==299){
			switch (nowAction) {
			case 0:
				if(ag.isLastFrame()){
					setDongZuo(1,0);
				}
				break;
			case 1:
				if(ag.isLastFrame()){
					setDongZuo(2,0);
				}
				break;
			case 2:
				// 追踪目标
				int jiaodu = getJiaoDu(x, y, target);
				vx = v*someStaticData.sin[(jiaodu + 360) % 360 / 5]*2;
				vy = -(v*someStaticData.cos[(jiaodu + 360) % 360 / 5]*2);
				break;
			}
		}
		
		if(isWho == 1 && danKind >=300){
			switch(danKind){
			case 300:
			
				if(ag.isLastFrame()){
					// Once hidden, kind 300 spawns by zhenjiaodu: code 0 gives one kind 301 at the
					// target, code 1 one kind 302 at the target's ground point, and code 2 four
					// kind 303 effects, 50 pixels to either side of that point and 30 pixels off
					// in -y and +y. Each copies rot, shuXing and dongzuoData and takes nowXinXi
					// from row 6 or 7 of dongzuoData.
					setVisible(false);
					switch(zhenjiaodu){
					case 0:
						DanClass fightXiaoGuo = new DanClass(-100, target, entity, map);
						fightXiaoGuo.init(target.x, target.y, 301, direct, 1, "EG02");
						fightXiaoGuo.setDongZuo(0, rot);
						fightXiaoGuo.shuXing = shuXing;
						fightXiaoGuo.dongzuoData= dongzuoData;
						fightXiaoGuo.nowXinXi = dongzuoData[6][0];
						map.addDan(fightXiaoGuo);
						break;
					case 1:
						DanClass fightXiaoGuo1 = new DanClass(-100, target, entity, map);
						fightXiaoGuo1.init(target.x, target.groundy, 302, direct, 1, "EG09");
						fightXiaoGuo1.setDongZuo(0, rot);
						fightXiaoGuo1.shuXing = shuXing;
						fightXiaoGuo1.dongzuoData= dongzuoData;
						fightXiaoGuo1.nowXinXi = dongzuoData[7][0];
						map.addDan(fightXiaoGuo1);
						break;
					case 2:
						DanClass fightXiaoGuo2 = new DanClass(-100, target, entity, map);
						fightXiaoGuo2.init(target.x-50, target.groundy, 303, direct, 1, "E01");
						fightXiaoGuo2.setDongZuo(17, rot);
						fightXiaoGuo2.shuXing = shuXing;
						fightXiaoGuo2.dongzuoData= dongzuoData;
						fightXiaoGuo2.nowXinXi = dongzuoData[7][0];
						map.addDan(fightXiaoGuo2);
						DanClass fightXiaoGuo3 = new DanClass(-100, target, entity, map);
						fightXiaoGuo3.init(target.x+50, target.groundy, 303, direct, 1, "E01");
						fightXiaoGuo3.setDongZuo(17, rot);
						fightXiaoGuo3.shuXing = shuXing;
						fightXiaoGuo3.dongzuoData= dongzuoData;
						fightXiaoGuo3.nowXinXi = dongzuoData[7][0];
						map.addDan(fightXiaoGuo3);
						DanClass fightXiaoGuo4 = new DanClass(-100, target, entity, map);
						fightXiaoGuo4.init(target.x, target.groundy-30, 303, direct, 1, "E01");
						fightXiaoGuo4.setDongZuo(17, rot);
						fightXiaoGuo4.shuXing = shuXing;
						fightXiaoGuo4.dongzuoData= dongzuoData;
						fightXiaoGuo4.nowXinXi = dongzuoData[7][0];
						map.addDan(fightXiaoGuo4);
						DanClass fightXiaoGuo5 = new DanClass(-100, target, entity, map);
						fightXiaoGuo5.init(target.x, target.groundy+30, 303, direct, 1, "E01");
						fightXiaoGuo5.setDongZuo(17, rot);
						fightXiaoGuo5.shuXing = shuXing;
						fightXiaoGuo5.dongzuoData= dongzuoData;
						fightXiaoGuo5.nowXinXi = dongzuoData[7][0];
						map.addDan(fightXiaoGuo5);
						break;
					}
				}
				
				break;
			case 301:
			case 303:
				if(ag.isLastFrame()){
					setVisible(false);// 消失
				}
				break;
			case 302:
				if(ag.isLastFrame()){
					// leiCi starts at 0, so the effect plays, returns to the target's ground point
					// and replays three times, then hides at the end of its fourth play.
					if(leiCi>2){
						setVisible(false);// 消失
					}else{
						leiCi++;
						setLocation(target.x, target.groundy);
						resetMyXY();
						setDongZuo(0, rot);
						dazheleFlag = false;
					}
				}
				break;
			}
			
		}
		
		if(isWho == 1 &&  danKind ==200){
			if(rot == 1){
				// rot 1 passes the table step as it is and rot 0 passes its negation; after 45
				// frames the sprite hides and the shared index goes back to 0.
				moveLeft(map, danoffx[zhuaoffyIndex], false);
			}else{
				moveLeft(map, -danoffx[zhuaoffyIndex], false);
			}
			zhuaoffyIndex++;
			if(zhuaoffyIndex>= danoffx.length){
				setVisible(false);
				zhuaoffyIndex = 0;
			}
		}
		
		// This chain starts only once action 7 is set, which init does not do. Action 7 flies
		// until closeTo2 finds the target within 32 or the current tile is not passable; action 8
		// checks again at its last frame; action 9 leads to 11, whose end calls fangKai on the
		// target cast to AHero; action 10 just ends.
		if(isWho == 1 && danKind ==21){
			if(nowAction==7){
				if(closeTo2(target, 32)){	// 移动到位置
					vx = 0;
					vy = 0;
					// Snaps to 10 pixels above the target (smaller y) with zero velocity and
					// rebases the range origin on that point.
					setLocation(target.x, target.y-10);
					resetMyXY();
					setDongZuo(8,0);
				}else if(!map.getPassable(xTile, yTile)){// 如果不可过，攻击失败
					setVisible(false);
				}
			}else if(nowAction==8){	// 到位
				if(ag.isLastFrame()){
					
					if(closeTo2(target, 32)){
						setDongZuo(9,0);
					}else{
						setDongZuo(10,0);
					}
				}
			}else if(nowAction==9){
				if(ag.isLastFrame()){
					setDongZuo(11,0);
				}
			}else if(nowAction==11){
				if(ag.isLastFrame()){
					setVisible(false);
					((AHero)target).fangKai();
				}
			}else if(nowAction==10){
				if(ag.isLastFrame()){
					setVisible(false);
				}
			}
		}

	}
	
	public void removeme(){
		ag.clear();
	}

	/**
	 * Approximates the angle to role in 5-degree steps. sinsqr gives the squared share of the x
	 * distance, and the first i from 1 to 19 whose squared sine entry exceeds it gives an offset
	 * of (i-1)*5. A target with larger y gives 180 plus or minus that offset, any other target 0
	 * minus or plus it, so the result can be negative. If no i matches, it falls back to 270, 90,
	 * -90 or 90, and an equal x gives 180 or 0.
	 */
	private int getJiaoDu(int x,int y,Role role){
		int herox = role.x;
		int heroy = role.y;
		int temp = 180;
		if(heroy > y){
			if(herox < x){
				temp = 270;
				for(int i = 1; i<20; i++){
					if(sinsqr(herox,heroy,x,y) < someStaticData.sin[i]*someStaticData.sin[i]){
						temp = 180+(i-1)*5;return temp;						}
				}
				return temp;
			}
			else if(herox > x){
				temp = 90;
				for(int i = 1; i<20; i++){
					if(sinsqr(herox,heroy,x,y) < someStaticData.sin[i]*someStaticData.sin[i]){
						temp = 180-(i-1)*5;return temp;							}
				}
				return temp;
			}
			else{temp = 180;}
		}
		else if(heroy <= y){
			if(herox < x){
				temp = -90;
				for(int i = 1; i<20; i++){
					if(sinsqr(herox,heroy,x,y) < someStaticData.sin[i]*someStaticData.sin[i]){
						temp = 0-(i-1)*5;return temp;							}
				}
				return temp;
			}
			else if(herox > x){
				temp = 90;
				for(int i = 1; i<20; i++){
					if(sinsqr(herox,heroy,x,y) < someStaticData.sin[i]*someStaticData.sin[i]){
						temp = (i-1)*5;return temp;							}
				}
				return temp;
			}
			else{temp = 0;}
		}
		return temp;
	}
	
	/**
	 * A coarser variant toward target that uses only table entry 4. If the squared x share is
	 * small it gives 180 or 0; if the squared y share is small it gives ±90; otherwise it gives
	 * ±130 when the target has larger y and ±40 when it does not, with the sign following the
	 * target's side in x.
	 */
	private int getJiaoDu1(){
		int herox = target.x;
		int heroy = target.y;
		int temp = 180;
		if(heroy > y){
			if(herox < x){
				if(sinsqr(herox,heroy,x,y) < someStaticData.sin[4]*someStaticData.sin[4]){
					temp = 180;}//180
				else if(sinsqr(heroy,herox,y,x) < someStaticData.sin[4]*someStaticData.sin[4]){
					temp = -90;}//270
				else{temp = -130;}
			}
			else if(herox > x){
				if(sinsqr(herox,heroy,x,y) < someStaticData.sin[4]*someStaticData.sin[4]){
					temp = 180;}//180
				else if(sinsqr(heroy,herox,y,x) < someStaticData.sin[4]*someStaticData.sin[4]){
					temp = 90;}
				else{temp = 130;}
			}
			else{temp = 180;}
		}
		else if(heroy <= y){
			if(herox < x){
				if(sinsqr(herox,heroy,x,y) < someStaticData.sin[4]*someStaticData.sin[4]){
					temp = 0;}//0
				else if(sinsqr(heroy,herox,y,x) < someStaticData.sin[4]*someStaticData.sin[4]){
					temp = -90;}
				else{temp = -40;}
			}
			else if(herox > x){
				if(sinsqr(herox,heroy,x,y) < someStaticData.sin[4]*someStaticData.sin[4]){
					temp = 0;}//0
				else if(sinsqr(heroy,herox,y,x) < someStaticData.sin[4]*someStaticData.sin[4]){
					temp = 90;}
				else{temp = 40;}
			}
			else{temp = 0;}
		}
		return temp;
	}
	
	/**
	 * Returns dx² scaled by 1,000,000 over dx² + dy², computed in long; dx 3 and dy 4 give
	 * 9,000,000 / 25 = 360,000. Callers reach it only when the x values differ, so the divisor is
	 * never 0.
	 */
	private long sinsqr(int herox,int heroy,int xtemp,int ytemp){
		return Math.abs(herox-xtemp)*1000L*Math.abs(herox-xtemp)*1000L/((Math.abs(herox-xtemp))*(Math.abs(herox-xtemp))+(Math.abs(heroy-ytemp))*(Math.abs(heroy-ytemp)));
	}

	@Override
	public void drawBody(Graphics g, int xoffset, int yoffset) {
		// Kind 300 ignores the map offsets and is painted at the screen centre, 100 pixels up;
		// every other kind is anchored at x and the bottom y, and is mirrored with paintFlipX when
		// rot is not 0.
		if (danKind==300) {
			// 固定在屏幕中央绘制
			ag.paint(g, Global.scrWidth/2, Global.scrHeight/2 - 100);
		} else {
			if (rot == 0) {
				ag.paint(g, x - xoffset, getBottomY() - yoffset);
			} else {
				ag.paintFlipX(g, x - xoffset, getBottomY() - yoffset);
			}
		}
	}


	@Override
	public boolean inScreen(int xx, int yy, int w, int h) {
		// Kinds 300, 200 and 299 always count as on screen; the others count only if their box
		// overlaps the given view, edges included.
		if (danKind == 300||danKind == 200||danKind == 299 ||(x + width >= xx && x <= xx + w //
				&& y + height >= yy && y <= yy + h))
			return true;
		return false;
	}
	
	private int leiCi = 0;// 重复播放次数
	
	
	
	/**
	 * Indexed as [direction code][0 for x, 1 for y][animation frame]; codes 0 and 1 shift in +y
	 * and -y, codes 2 and 3 in +x and -x.
	 */
	int[][][] jianvxyArray  = {{//上--//[0]是左右移动[1]为上下移动
		{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,},
		{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,20,40,60,60,60,60,60,60,60,60,60,60,60,},},
			{//下
				{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,},
				{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,-20,-40,-60,-60,-60,-60,-60,-60,-60,-60,-60,-60,-60,},},
					{//左
						{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,20,40,60,60,60,60,60,60,60,60,60,60,60,},
						{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,},},
							{//右
								{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,-20,-40,-60,-60,-60,-60,-60,-60,-60,-60,-60,-60,-60,},
								{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,},},
	};
	
	
	
}
