/*
 * Runs one Role subclass as a state machine over the action codes declared below. extraMove
 * advances it once per tick and paint draws it. Two animation players stay loaded: backupag for
 * the base form and bianshenag for the form at HeroShuXing.nowbianshendeagIndex. ag points at
 * whichever is active, and changeAction swaps them partway through the bianshen animation. hit and
 * ji pick a row of dongzuoData through setLianJiChuan, and nextLianJi steps through that row as
 * each animation ends. aida takes incoming blows: it computes damage, spawns effects and may start
 * the knock-back flight that extraMove integrates in fixed point. Static HeroShuXing fields, the
 * static bishaXiaoGuo and map.mm.enemyVector are shared with other classes, and init must run
 * before the per-tick methods because it assigns ag.
 */
package framework.map.fight;

import framework.Debugger;
import framework.Global;
import framework.SimpleGame;
import framework.Sys;
import framework.animation.Playerr;
import framework.entity.Entity;
import framework.map.perspective.PMap;
import framework.map.sprite.Role;
import framework.script.ScFuncLib;
import framework.script.ScInterPreter;
import framework.script.Script;
import framework.util.Tool;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// 主角(阿达)
public class AHero extends Role {

	/**
	 * Animation player for the base form, loaded from "N_00-" plus HeroShuXing.getAGIndex(), so
	 * changeAG reloads it when that index changes.
	 */
	public Playerr backupag;

	/**
	 * Animation player for the form at HeroShuXing.nowbianshendeagIndex; ag points here while a
	 * non-zero form is in effect.
	 */
	public Playerr bianshenag;

	/**
	 * Values stored in action. Codes 0 and 1 sit below S_DA0, and for them extraMove only copies
	 * action into nowAction. For S_DA0 to S_DA4, getNowAction returns the code itself, so those
	 * codes double as animation action ids.
	 */
	public static final int S_DA0 = 2;

	public static final int S_DA1 = 3;

	public static final int S_DA2 = 4;

	public static final int S_DA3 = 5;

	public static final int S_DA4 = 6;

	/**
	 * S_JI0 to S_JI3 take their animation id from lianjiAction, the current chain entry, not from
	 * the constant's value.
	 */
	public static final int S_JI0 = 7;

	public static final int S_JI1 = 8;

	public static final int S_JI2 = 9;

	public static final int S_JI3 = 10;

	/**
	 * Entered when a flight ends with siFlag raised; extraMove then holds the last frame and
	 * counts scriptDelay down.
	 */
	public static final int S_SI = 11;

	public static final int S_AIDA = 12;

	/**
	 * Knock-back flight. Its animation id comes from aidafeiaction: 7 at take-off, 4 or 5 by the
	 * sign of vertical speed, and 8 once the role has stopped on the ground.
	 */
	public static final int S_AIDAFEI = 13;

	/**
	 * Held state set by zhuaZhu. The role is hidden, and each tick extraMove shifts x by
	 * DanClass.danoffx.
	 */
	public static final int S_BEIZHUA = 14;

	public static final int S_ZHUAFANG = 15;

	/**
	 * Lasts a single getNowAction call, which resets action to 0.
	 */
	public static final int S_BEIFANG = 16;

	public static final int S_LIANJI = 17;

	public static final int S_QI = 19;

	/**
	 * While true, each drawShengJi call plays shengjidonghua once at screen centre; the flag
	 * clears itself on the last frame.
	 */
	public boolean shengjidonghuaFlag = false;

	public Playerr shengjidonghua;

	/**
	 * Raised by startBianShen. While it is set, paint plays bianshendonghua, extraMove calls
	 * changeAction at frame 3, and canJi returns false.
	 */
	public boolean bianshendonghuaFlag = false;

	/**
	 * Form to switch to when the bianshen animation reaches its switch frame; 0 means the base
	 * form.
	 */
	public int nextbianshenid = 0;

	public Playerr bianshendonghua;

	/**
	 * Overlay drawn at the role's position while HeroShuXing.bianshenFlag is set, except in
	 * S_BEIZHUA, S_AIDAFEI and S_JI0.
	 */
	public Playerr houtou;

	/**
	 * Form in effect. It indexes texiaoArray and offArray, and changeAction and bianHou mirror it
	 * into HeroShuXing.nowbianshenid.
	 */
	int nowbianshenid = 0;

	/**
	 * Animation id last given to ag; extraMove calls setAction only when getNowAction returns
	 * something different.
	 */
	public int nowAction;

	/**
	 * Drawn centred at (x, groundy) during S_AIDAFEI, so it stays on the height the flight started
	 * from while y moves.
	 */
	static Image yingzImage = Tool.getImage("/rpg/sprite/N_05");

	/** 动作的最小间隔 */
	int hitDelay = 0;

	/**
	 * Maps HeroShuXing.getAGIndex() to the dongzuoData row that hit starts. Indexes 3 to 7 all
	 * share row 3; for example, index 5 starts row 3. Valid indexes are 0 to 7.
	 */
	int[] bangzilianjichuanid = { 0, 1, 2, 3, 3, 3, 3, 3 };

	int ji0Delay = 0;

	boolean ji0DelayFlag = false;

	int ji1Delay = 0;

	boolean ji1DelayFlag = false;

	int ji2Delay = 0;

	boolean ji2DelayFlag = false;

	int ji3Delay = 0;

	boolean ji3DelayFlag = false;

	int zhuaoffyIndex = 0;

	/**
	 * Raised in aida when hp drops below 0; when the flight ends, extraMove then enters S_SI
	 * instead of returning to action 0.
	 */
	public boolean siFlag = false;

	/**
	 * aida ignores every hit while this is above 0. extraMove lowers it by one each tick, stopping
	 * at -120, and a landing resets it to 8, which gives about 8 ticks of immunity after getting
	 * up.
	 */
	public int wudidelay = 8;

	/**
	 * Ticks to wait in S_SI, with cansiFlag set and the last frame held, before hp is restored and
	 * the script runs; it is reset to 20 afterwards.
	 */
	int scriptDelay = 20;

	/**
	 * Starts in the base form facing direct 3 at speed (8, 6), with shuXing referring to the
	 * Global.heroShuXing object. ag, backupag and bianshenag stay null until init loads them.
	 */
	public AHero(int id, Role target, Entity entity, PMap map) {
		super(id, target, entity, map);
		type = 1;
		setSpeed(8, 6);
		this.shuXing = Global.heroShuXing;
		shengjidonghua = new Playerr("/rpg/sprite/SJ");
		bianshendonghua = new Playerr("/rpg/sprite/EG06");
		houtou = new Playerr("/rpg/sprite/BZJT");
		direct = 3;
		dongzuoData = DongZuoXinXi.getData(id, HeroShuXing.nowbianshenid);
	}

	/**
	 * Reloads bianshenag for form i. If ag pointed at the old player it is repointed to the new
	 * one, so the active animation carries over; otherwise ag is left alone. Forms 2 and 3 switch
	 * to the second file name once their bianshenDengJi exceeds 2; for example, form 3 at level 3
	 * loads bianshenfilename[3][1].
	 */
	public void changeBianShenAG(int i) {
		boolean dd = false;
		// Compared before clearing, because the old player is released just below.
		if (bianshenag != null && bianshenag.equals(ag)) {
			dd = true;
		}
		if (bianshenag != null) {
			bianshenag.clear();
			bianshenag = null;
			if (dd) {
				ag = null;
			}
		}
		// The static index set here is what init, changeAction and startBianShen read.
		HeroShuXing.nowbianshendeagIndex = i;
		// 加载
		int temp = 0;
		if (i == 2 || i == 3) {
			if (HeroShuXing.bianshenDengJi[HeroShuXing.nowbianshendeagIndex] > 2) {
				temp = 1;
			}
		}
		bianshenag = new Playerr("/rpg/sprite/"
				+ bianshenfilename[HeroShuXing.nowbianshendeagIndex][temp]);
		if (dd) {
			ag = bianshenag;
		}
	}

	/**
	 * Uses the same swap pattern as changeBianShenAG, for the base form. The file is rebuilt from
	 * HeroShuXing.getAGIndex(); for example, index 2 loads "/rpg/sprite/N_00-2".
	 */
	@Override
	public void changeAG() {
		boolean dd = false;
		if (backupag != null && backupag.equals(ag)) {
			dd = true;
		}
		if (backupag != null) {
			backupag.clear();
			backupag = null;
			if (dd) {
				ag = null;
			}
		}
		this.aniFileName = "N_00"
				+ "-"
				+ HeroShuXing.getAGIndex();
		backupag = new Playerr("/rpg/sprite/" + aniFileName);
		if (dd) {
			ag = backupag;
		}
	}

	@Override
	public void init() {
		// Runs only for a non-negative id. It loads the base player, makes it active and sets the
		// rect, then loads the form player. If HeroShuXing.bianshenFlag is already set, the role
		// enters that form directly through changeAction, with no bianshen animation.
		if (this.id > -1) {
			this.name = Global.npcList[id].name;

			// 加载
			if (backupag != null) {
				// A repeated init releases both players first, which requires bianshenag to be
				// loaded whenever backupag is.
				backupag.clear();
				bianshenag.clear();
				ag = null;
			}
			this.aniFileName = "N_00"
					+ "-"
					+ HeroShuXing.getAGIndex();
			backupag = new Playerr("/rpg/sprite/" + aniFileName);
			this.playAniState(map);
			ag = backupag;
			this.setRect();
			// 变身动画加载
			int temp = 0;
			// Same file choice as changeBianShenAG: forms 2 and 3 above level 2 use column 1.
			if (HeroShuXing.nowbianshendeagIndex == 2
					|| HeroShuXing.nowbianshendeagIndex == 3) {
				if (HeroShuXing.bianshenDengJi[HeroShuXing.nowbianshendeagIndex] > 2) {
					temp = 1;
				}
			}
			bianshenag = new Playerr("/rpg/sprite/"
					+ bianshenfilename[HeroShuXing.nowbianshendeagIndex][temp]);
			if (HeroShuXing.bianshenFlag) {
				this.nextbianshenid = HeroShuXing.nowbianshendeagIndex;
				this.changeAction();
			}
		}
	}

	@Override
	public void clear() {
		// Releases every player this role holds and leaves ag null. init must reload them before
		// extraMove runs with action at S_DA0 or above, because that path dereferences ag.
		if (stateAg != null) {
			stateAg.clear();
			stateAg = null;
		}
		if (emoAg != null) {
			emoAg.clear();
			emoAg = null;
		}
		if (backupag != null) {
			backupag.clear();
			backupag = null;
		}
		if (bianshenag != null) {
			bianshenag.clear();
			bianshenag = null;
		}
		ag = null;
	}

	// 切换变身形态
	public void changeAction() {
		// Commits nextbianshenid. A non-zero id activates bianshenag and takes speed from
		// bianshenSuDu, minus 2 on both axes when bianshenRouTiQiangDu is under 25; for example,
		// {10, 8} at strength 20 becomes (8, 6). An id of 0 restores backupag and speed (8, 6).
		if (nextbianshenid != 0) {
			ag = bianshenag;
			HeroShuXing.bianshenFlag = true;
			if (HeroShuXing.bianshenRouTiQiangDu[HeroShuXing.nowbianshendeagIndex] < 25) {
				setSpeed(
						HeroShuXing.bianshenSuDu[HeroShuXing.nowbianshendeagIndex][0] - 2,
						HeroShuXing.bianshenSuDu[HeroShuXing.nowbianshendeagIndex][1] - 2);
			} else {
				setSpeed(
						HeroShuXing.bianshenSuDu[HeroShuXing.nowbianshendeagIndex][0],
						HeroShuXing.bianshenSuDu[HeroShuXing.nowbianshendeagIndex][1]);
			}
		} else if (nextbianshenid == 0) {
			// 变回
			ag = backupag;
			HeroShuXing.bianshenFlag = false;
			setSpeed(8, 6);
		}
		// Updates the field, its static copy and dongzuoData together, so moves and offArray
		// lookups follow the new form from the next tick.
		nowbianshenid = nextbianshenid;
		HeroShuXing.nowbianshenid = this.nowbianshenid;
		this.playAniState(map);
		this.setRect();
		dongzuoData = DongZuoXinXi.getData(id, nowbianshenid);
		// A running chain reloads entry 0 of row chuanIndex from the new table, so nowXinXi no
		// longer points into the old form's data.
		if (action == S_LIANJI) {
			setLianJiChuan(chuanIndex);
		}
	}

	// 变回原形
	public void bianHou() {
		// Does what changeAction does for id 0, but at once, with no bianshen animation, and
		// leaves nextbianshenid unchanged.
		ag = backupag;
		HeroShuXing.bianshenFlag = false;
		setSpeed(8, 6);

		nowbianshenid = 0;
		HeroShuXing.nowbianshenid = this.nowbianshenid;
		this.playAniState(map);
		this.setRect();
		dongzuoData = DongZuoXinXi.getData(id, nowbianshenid);
		if (action == S_LIANJI) {
			setLianJiChuan(chuanIndex);
		}
	}

	/** 改变变身形态 */
	public void startBianShen() {
		// Starts only when the current move allows interruption (no move, or jinengdaduanflag) and
		// no bianshen animation is playing. It toggles nextbianshenid between 0 and the selected
		// form; for example, with index 2 selected, 0 becomes 2 and 2 becomes 0. The switch itself
		// waits for extraMove to reach frame 3.
		if ((nowXinXi == null || nowXinXi.jinengdaduanflag)
				&& !this.bianshendonghuaFlag) {
			nextbianshenid = nextbianshenid == HeroShuXing.nowbianshendeagIndex ? 0
					: HeroShuXing.nowbianshendeagIndex;
			this.bianshendonghuaFlag = true;
		}
	}

	/** 播放升级动画 */
	public void startShengJiDongHua() {
		// Calling it again while the flag is up does nothing, so the animation is not restarted
		// mid-play.
		if (!shengjidonghuaFlag) {
			shengjidonghuaFlag = true;
		}
	}

	private void setAction() {
		// getNowAction may itself change action (S_BEIFANG), so it is evaluated before ag is told
		// the id.
		nowAction = getNowAction();
		ag.setAction(nowAction);
	}

	@Override
	public void paint(Graphics g, int offx, int offy) {
		// While a tingdun of kind 1 is running, the shared bishaXiaoGuo is drawn and moved from
		// here, so it only moves while paint is being called.
		if (SimpleGame.tingduntimes > 0 && SimpleGame.tingdunkind == 1) {
			bishaXiaoGuo.paint(g, offx, offy);
			bishaXiaoGuo.move(map);
		}
		if (this.action != S_BEIZHUA && this.action == S_AIDAFEI) {
			g.drawImage(yingzImage, this.x - offx, groundy - offy,
					Graphics.HCENTER | Graphics.VCENTER);
		}

		super.paint(g, offx, offy);
		if (action != S_BEIZHUA && action != S_AIDAFEI && action != S_JI0
				&& HeroShuXing.bianshenFlag) {
			houtou.playAction(0, -1);
			houtou.paint(g, this.x - offx, this.y - offy);
		}
		// The bianshen animation plays once at the role's feet. On its last frame the flag drops
		// and the player is rewound to action 0 for the next use.
		if (bianshendonghuaFlag) {
			bianshendonghua.playAction(0, 1);
			bianshendonghua.paint(g, this.x - offx, this.getBottomY() - offy);
			if (bianshendonghua.isLastFrame()) {
				bianshendonghuaFlag = false;
				bianshendonghua.setAction(0);
			}
		}
	}

	public void drawShengJi(Graphics g) {
		// Uses screen coordinates, centred on Global.scrWidth and Global.scrHeight, not map
		// offsets.
		if (shengjidonghuaFlag) {
			shengjidonghua.playAction(0, 1);
			shengjidonghua.paint(g, Global.scrWidth / 2, Global.scrHeight / 2);
			if (shengjidonghua.isLastFrame()) {
				shengjidonghuaFlag = false;
				shengjidonghua.setAction(0);
			}
		}
	}

	// ///////////////////////////////////////////////////////逻辑方法
	@Override
	public boolean extraMove(PMap map) {
		// Per-tick logic. It returns true only when action is S_DA0 or above, the case in which it
		// drives the animation, movement and transitions; for actions 0 and 1 it only syncs
		// nowAction and returns false.
		wudidelay--;
		if (wudidelay < -120) {
			wudidelay = -120;
		}
		// jingtoujuli is 80 during S_JI3 and 50 in every other state.
		if(action == S_JI3){
			jingtoujuli = 80;
		}else{
			jingtoujuli = 50;
		}
		// groundy follows y except in flight, so the landing test and the shadow use the height
		// the flight began at.
		if (action != S_AIDAFEI) {
			groundy = y;
		}
		boolean mm = false;
		// The form switch fires when the bianshen animation is on frame 3 and its currLast equals
		// Sys.FRAME_PER_MM. The same currLast test gates the other once-per-frame steps in this
		// method.
		if (this.bianshendonghuaFlag) {
			if (bianshendonghua.currentFrameID == 3
					&& (bianshendonghua.currLast == Sys.FRAME_PER_MM)) {
				this.changeAction();
			}
		}
		if (Global.lastkeyState != -5) {
			int lastkeyState = Global.lastkeyState;
		}
		if (action < S_DA0) {
			nowAction = action;
		} else if (action >= S_DA0) {
			// The animation is re-picked only when the target id changes, so ag is not restarted
			// every tick.
			if (nowAction != getNowAction()) {
				setAction();
			}
			ag.playAction(nowAction, -1);
			int distance = 0;
			// offArray holds displacement with the sign flipped, and distance is the negated
			// entry. Directions 0 and 1 choose the move by rot, while 2 and 3 choose it by
			// direction. For example, form 0, action id 11, frame 0 holds -10, so distance is 10
			// and a role facing 3 moves right by 10.
			switch (getDirect()) {
			case 0:

				if (ag.currLast == Sys.FRAME_PER_MM) {
					if (this.rot == 1) {
						distance = -this.offArray[nowbianshenid][this.nowAction][0][ag.currentFrameID];
						moveRight(map, distance, true);
					} else if (rot == 0) {
						distance = -this.offArray[nowbianshenid][this.nowAction][0][ag.currentFrameID];
						moveLeft(map, distance, true);
					}
				}
				break;
			case 1:
				if (ag.currLast == Sys.FRAME_PER_MM) {
					if (this.rot == 1) {
						distance = -this.offArray[nowbianshenid][this.nowAction][0][ag.currentFrameID];
						moveRight(map, distance, true);
					} else if (rot == 0) {
						distance = -this.offArray[nowbianshenid][this.nowAction][0][ag.currentFrameID];
						moveLeft(map, distance, true);
					}
				}
				break;
			case 2:
				if (ag.currLast == Sys.FRAME_PER_MM) {
					distance = -this.offArray[nowbianshenid][this.nowAction][0][ag.currentFrameID];
				}
				// In cases 2 and 3 the move call runs every tick, but distance stays 0 except on
				// the gated tick.
				moveLeft(map, distance, true);
				break;
			case 3:
				if (ag.currLast == Sys.FRAME_PER_MM) {
					distance = -this.offArray[nowbianshenid][this.nowAction][0][ag.currentFrameID];
				}
				moveRight(map, distance, true);
				break;
			}
			if (action == S_AIDAFEI) {// 根据速度飞
				// aidafeiaction 7 is the take-off animation. There is no movement until it
				// finishes, and then 5 or 4 is chosen by the sign of aidavy1000.
				if (aidafeiaction == 7) {
					if (ag.isLastFrame()) {
						if (aidavy1000 > 0) {
							aidafeiaction = 5;
						} else {
							aidafeiaction = 4;
						}
					}
				} else {
					// Speeds are kept multiplied by 1000; for example, aidavy1000 of -25000 moves
					// 25 pixels up this tick. Each tick adds 7500 to the vertical value and takes
					// 800 from the horizontal magnitude. When the horizontal value crosses zero it
					// is reset to ±1000 instead, so the drift goes on at about 1 pixel per tick
					// until landing zeroes it.
					if (aidavx != 0) {
						this.moveRight1(map, this.aidavx1000 / 1000, false);
					}
					if (aidavx > 0) {
						aidavx1000 -= 800;
						if (aidavx1000 < 0) {
							aidavx1000 = 1000;
						}
					} else if (aidavx < 0) {
						aidavx1000 += 800;
						if (aidavx1000 > 0) {
							aidavx1000 = -1000;
						}
					}
					moveDown1(map, this.aidavy1000 / 1000, false);
					aidavy1000 += 7500;
					// On landing the role snaps to groundy and bounces with 15% of its speed,
					// reversed. For example, 20000 gives -3000 and bounces, while 19000 gives
					// -2850, below 3000, so the role stops and aidatangdelay starts counting.
					if (this.y >= this.groundy) {
						moveDown(map, groundy - y, false);
						aidavy1000 = -aidavy1000 * 15 / 100;
						if (Math.abs(aidavy1000) < 3000) {
							aidavy1000 = 0;
							aidatangdelay++;
							aidavx1000 = 0;
						}
					}
					if (aidavy1000 > 0) {
						aidafeiaction = 5;
					} else {
						aidafeiaction = 4;
					}
					if (aidatangdelay > 0) {
						aidafeiaction = 8;
					}

					// aidatangdelay grows by one each grounded tick. When it passes 9, the flight
					// ends in S_SI if siFlag is set; otherwise the role returns to action 0 with 8
					// ticks of immunity.
					if (aidatangdelay > 9) {
						aidatangdelay = 0;
						if (siFlag) {
							this.action = S_SI;
						} else {
							aidatangdelay = 0;
							this.setSta(0);
							this.nowXinXi = null;
							wudidelay = 8;
						}
					}
				}

			}
			// S_AIDA applies the horizontal knock-back stored by aida once, then clears it, and
			// returns to action 0 on the animation's last frame.
			if (action == S_AIDA) {// 根据速度复位
				if (aidavx != 0) {
					if (aidavx < 0) {
						moveLeft(map, -aidavx, false);
					} else {
						moveRight(map, aidavx, false);
					}
					aidavx = 0;
				}
				if (aidavy != 0) {
					if (aidavy < 0) {
						moveUp(map, -aidavy, false);
					} else {
						moveDown(map, aidavy, false);
					}
				}
				if (ag.isLastFrame()) {
					this.setSta(0);
				}
			}
			if (action == S_BEIZHUA) {
				// While held, the role is shifted by DanClass.danoffx at the shared
				// DanClass.zhuaoffyIndex, mirrored by rot.
				if (rot == 1) {
					moveLeft(
							map,
							-DanClass.danoffx[DanClass.zhuaoffyIndex],
							false);
				} else {
					moveLeft(
							map,
							DanClass.danoffx[DanClass.zhuaoffyIndex],
							false);
				}
			}
			if (HeroShuXing.bianshenFlag) {
				// In form 1, chain action id 9 at frame 3 launches a DanClass with this role's
				// stats and move table, starting from entry [7][0].
				if (HeroShuXing.nowbianshenid == 1
						&& action == this.S_LIANJI
						&& ag.currActionId == 9
						&& ag.currentFrameID == 3
						&& (ag.currLast == Sys.FRAME_PER_MM)) {
					DanClass fightXiaoGuo = new DanClass(-100, target, entity,
							map);
					fightXiaoGuo.init(x, y, 0, direct, 0, "E06");
					fightXiaoGuo.setDongZuo(13, this.rot);
					fightXiaoGuo.shuXing = this.shuXing;
					fightXiaoGuo.dongzuoData = this.dongzuoData;
					fightXiaoGuo.nowXinXi = fightXiaoGuo.dongzuoData[7][0];
					map.addDan(fightXiaoGuo);
				}
			}
			if (HeroShuXing.bianshenFlag) {
				// In form 2, each hurt frame of a chain calls aida on enemies with enemyid 7 or 3
				// within 50 pixels horizontally and 30 vertically.
				if (HeroShuXing.nowbianshenid == 2
						&& this.action == this.S_LIANJI && ag.withHurtBlock()
						&& (ag.currLast == Sys.FRAME_PER_MM)) {
					for (int i = 0; i < map.mm.enemyVector.size(); i++) {
						Enemy enemy = (Enemy) map.mm.enemyVector.elementAt(i);
						if (enemy.enemyid == 7 || enemy.enemyid == 3) {
							if (Math.abs(x - enemy.x) < 50
									&& Math.abs(y - enemy.y) < 30) {
								enemy.aida(this.getDirect(), 0, this);
							}
						}
					}
				}
			}
			addTeXiao();// 增加特效

			// Chains advance at an animation's last frame. If S_JI2 leaves the role in action 0
			// with dazheleFlag still set, it continues straight into S_JI3 on row
			// HeroMoFaDengJi[2] + 4.
			if (ag.isLastFrame()) {
				if (action == S_LIANJI) {
					nextLianJi();
				} else if (action == S_JI0) {
					nextLianJi();
				} else if (action == S_JI1) {
					this.nextLianJi();
				} else if (action == S_JI2) {
					nextLianJi();
					if (action == 0 && this.dazheleFlag) {
						setLianJiChuan(Global.HeroMoFaDengJi[2] + 4);
						setSta(S_JI3);
					}
				} else if (action == S_JI3) {
					nextLianJi();
				} else if (action != S_BEIZHUA && action != S_BEIFANG
						&& action != S_AIDAFEI && action != S_AIDA) {
					// On death, ag.back() holds the final frame. With cansiFlag, the role comes
					// back after scriptDelay ticks with hp set to getShuXing(7) and runs
					// scriptNameString; without it, map.mm.state is set to 7.
					if (action == S_SI) {// 死亡后制动
						ag.back();
						if (cansiFlag) {
							this.scriptDelay--;
							if (this.scriptDelay < 0) {
								this.shuXing.hp = this.shuXing.getShuXing(7);
								action = 0;
								siFlag = false;
								scriptDelay = 20;
								script();
							}
						} else {
							map.mm.state = 7;
						}
					} else {
						setSta(0);
					}
				}
			}
			mm = true;
		}
		return mm;
	}

	/** 增加特效：【动作】【帧】【特效】【特效动作】，按变身形态分组 */
	String[][][] texiaoArray = {
			{
					{ "\t\t2\t", "\t1\t", "\tEG15\t", "\t5\t" },
					{ "\t\t3\t", "\t1\t", "\tEG15\t", "\t5\t" },
					{ "\t\t6\t", "\t0\t", "\tEG15\t", "\t4\t" },
					{ "\t\t7\t", "\t1\t", "\tEG15\t", "\t5\t" },
					{ "\t\t9\t", "\t1\t", "\tEG15\t", "\t3\t" },
					{ "\t\t10\t", "\t2\t", "\tEG15\t", "\t3\t" },
					{ "\t\t11\t", "\t0\t", "\tEG15\t", "\t4\t" },
					{ "\t\t12\t", "\t2\t", "\tEG15\t", "\t3\t" },
					{ "\t\t13\t", "\t0\t", "\tEG15\t", "\t0\t" },
					{ "\t\t13\t", "\t19\t", "\tEG15\t", "\t4\t" },
					{ "\t\t14\t", "\t0\t", "\tEG07\t", "\t0\t" },
					{ "\t\t14\t", "\t0\t", "\tEG15\t", "\t6\t" },
					{ "\t\t18\t", "\t1\t", "\tEG15\t", "\t1\t" },
					{ "\t\t19\t", "\t1\t", "\tEG15\t", "\t1\t" },
					{ "\t\t20\t", "\t1\t", "\tEG15\t", "\t1\t" },
					{ "\t\t20\t", "\t7\t", "\tEG15\t", "\t1\t" },
					{ "\t\t20\t", "\t7\t", "\tEG15\t", "\t7\t" },
					{ "\t\t21\t", "\t1\t", "\tEG15\t", "\t3\t" },
					{ "\t\t22\t", "\t1\t", "\tEG15\t", "\t3\t" },
					{ "\t\t23\t", "\t1\t", "\tEG15\t", "\t3\t" },
					{ "\t\t24\t", "\t0\t", "\tEG15\t", "\t6\t" },
					{ "\t\t24\t", "\t0\t", "\tEG15\t", "\t3\t" },
					{ "\t\t30\t", "\t0\t", "\tEG15\t", "\t3\t" }, },
			{
					{ "\t\t2\t", "\t1\t", "\tEG15\t", "\t5\t" },
					{ "\t\t3\t", "\t1\t", "\tEG15\t", "\t5\t" },
					{ "\t\t6\t", "\t0\t", "\tEG15\t", "\t4\t" },
					{ "\t\t7\t", "\t1\t", "\tEG15\t", "\t5\t" },
					{ "\t\t9\t", "\t3\t", "\tEG15\t", "\t5\t" },
					{ "\t\t10\t", "\t2\t", "\tEG15\t", "\t1\t" },
					{ "\t\t10\t", "\t2\t", "\tEG15\t", "\t7\t" }, },
			{
					{ "\t\t2\t", "\t1\t", "\tEG15\t", "\t5\t" },
					{ "\t\t3\t", "\t1\t", "\tEG15\t", "\t5\t" },
					{ "\t\t6\t", "\t0\t", "\tEG15\t", "\t4\t" },
					{ "\t\t7\t", "\t1\t", "\tEG15\t", "\t5\t" },
					{ "\t\t9\t", "\t5\t", "\tEG15\t", "\t1\t" },
					{ "\t\t10\t", "\t2\t", "\tEG15\t", "\t1\t" },
					{ "\t\t11\t", "\t6\t", "\tEG15\t", "\t1\t" },
					{ "\t\t12\t", "\t0\t", "\tEG15\t", "\t4\t" },
					{ "\t\t12\t", "\t0\t", "\tEG15\t", "\t7\t" }, },
			{
					{ "\t2\t", "\t1\t", "\tEG15\t", "\t5\t" },
					{ "\t3\t", "\t1\t", "\tEG15\t", "\t5\t" },
					{ "\t6\t", "\t0\t", "\tEG15\t", "\t4\t" },
					{ "\t7\t", "\t0\t", "\tEG15\t", "\t5\t" },
					{ "\t9\t", "\t1\t", "\tEG15\t", "\t3\t" },
					{ "\t9\t", "\t2\t", "\tEG15\t", "\t1\t" },
					{ "\t10\t", "\t0\t", "\tEG15\t", "\t3\t" },
					{ "\t11\t", "\t1\t", "\tEG15\t", "\t4\t" },
					{ "\t11\t", "\t1\t", "\tEG15\t", "\t7\t" },
					{ "\t12\t", "\t14\t", "\tEG15\t", "\t4\t" },
					{ "\t12\t", "\t14\t", "\tEG15\t", "\t1\t" },
					{ "\t13\t", "\t0\t", "\tEG15\t", "\t0\t" }, }, };

	/** 每帧位移：【变身形态】【动作】【0 为 X 位移】【帧】 */
	int[][][][] offArray = {
			{
					{ new int[8], new int[8] },
					{ new int[6], new int[6] },
					{ { 0, 5, -1, 2, 0 }, new int[5] },
					{ { 0, 5, -1, 2, 0 }, new int[5] },
					{ new int[1], new int[1] },
					{ new int[1], new int[1] },
					{ new int[7], new int[7] },
					{ { 15 }, new int[1] },
					{ new int[1], new int[1] },
					{ { 0, -6, -1, 0, 0 }, new int[5] },
					{ { 0, 0, -8, -1, 0, 0 }, new int[6] },
					{ { -10, 0, 10, 10, 6, 1, 1, 1 }, new int[8] },
					{ { -10, -10, -10, -7, -7, -7, -7, -7, -7, -7, -7, -7, -5, -2, -1, -1 }, new int[16] },
					{ { 0, -100, -3, -2, -1, -1, -1, 0, 0, 0, 0, 0, 2, 1, 1, 1, 0, 0, -100, -4 }, new int[20] },
					{ { -4, -4, -3, -2, -2, -1, 0, 0 }, new int[8] },
					{ new int[30], new int[30] },
					{ new int[34], new int[34] },
					{ new int[37], new int[37] },
					{ { 0, 10, 5, 3, 1, 0, 1, 1, 1 }, new int[9] },
					{ { 0, 10, 5, 5, 3, 1, 1, 1, 1, 1, 0 }, new int[11] },
					{ { 0, 6, 0, 1, 1, 1, 1, 10, 6, 4, 2, 0, 1, 1, 0 }, new int[15] },
					{ { -10, -10, -7, -7, -7, -7, -7, -7, -7, -7, -7, -5, -2, -1, -1, 0 }, new int[16] },
					{ { -10, -10, -7, -7, -7, -7, -7, -7, -7, -7, -7, -7, -7, -7, -5, -2, -1, -1, 0 }, new int[19] },
					{ { -10, -10, -7, -7, -7, -7, -7, -7, -7, -7, -7, -7, -7, -7, -7, -7, -7, -5, -2, -1, -1, 0 }, new int[22] },
					{ new int[3], new int[3] },
					{ new int[1], new int[1] },
					{ { -10 }, new int[1] },
					{ new int[1], new int[1] },
					{ new int[4], new int[4] },
					{ new int[4], new int[4] },
					{ { 15, 6, 4, 1, 1, 1, 0 }, new int[7] }, },
			{
					{ new int[6], new int[6] },
					{ new int[3], new int[3] },
					{ { 0, 2, -1, 2, 0 }, new int[5] },
					{ { 0, 2, -1, 2, 0 }, new int[5] },
					{ new int[1], new int[1] },
					{ new int[1], new int[1] },
					{ new int[10], new int[10] },
					{ { 15 }, new int[1] },
					{ new int[1], new int[1] },
					{ { 0, 0, 0, 0, 5, 2, 1, 0 }, new int[8] },
					{ { 0, 0, 15, 5, 2, 1, 1, 0, 0 }, new int[9] },
					{ new int[7], new int[7] },
					{ new int[1], new int[1] },
					{ new int[4], new int[4] },
					{ new int[4], new int[4] },
					{ new int[12], new int[12] },
					{ { 0, 0, 0, 0, 0, 0, 0, 0, 10, 5, 2, 0 }, new int[12] },
					{ new int[6], new int[6] },
					{ { 0, 0, -15, -5, -2, -1, -1, 0, 0 }, new int[9] }, },
			{
					{ new int[4], new int[4] },
					{ new int[5], new int[5] },
					{ { 0, 2, -1, 2, 0 }, new int[5] },
					{ { 0, 2, -1, 2, 0 }, new int[5] },
					{ new int[1], new int[1] },
					{ new int[1], new int[1] },
					{ new int[7], new int[7] },
					{ { 15 }, new int[1] },
					{ new int[1], new int[1] },
					{ { 0, 0, 0, 0, -10, -1, 0, 0, 0 }, new int[9] },
					{ { 0, 0, -10, 0, 0, 0 }, new int[6] },
					{ { 0, 0, 0, -50, 0, 0, 0, 0 }, new int[8] },
					{ { 0, -25, -25, -20, -20, -15, -15, -10, -10, -5, -2, -1, 0 }, new int[13] },
					{ new int[1], new int[1] },
					{ new int[16], new int[16] },
					{ { 0, 0, 0, 0, 0, -10, -1, 0, 0 }, new int[9] },
					{ { 0, 0, 0, 10, 1, 0, 0, 0 }, new int[8] },
					{ new int[4], new int[4] },
					{ { 0, 0, 10, 0, 0 }, new int[5] },
					{ { 0, -2, 1, -2, 0 }, new int[5] },
					{ new int[36], new int[36] },
					{ new int[1], new int[1] }, },
			{
					{ new int[5], new int[5] },
					{ new int[4], new int[4] },
					{ { 0, 2, -1, 2, 0 }, new int[5] },
					{ { 0, 2, -1, 2, 0 }, new int[5] },
					{ new int[1], new int[1] },
					{ new int[1], new int[1] },
					{ new int[7], new int[7] },
					{ { 15 }, new int[1] },
					{ new int[1], new int[1] },
					{ { 0, -10, -10, -10, 0, 0, 0 }, new int[7] },
					{ { -20, 0, 0, 0 }, new int[4] },
					{ { 0, 0, -5, -4, -3, -2, -1, -1, 0, 0 }, new int[10] },
					{ { -40, -20, -15, -15, -10, -10, -10, -10, -10, -10, -10, -10, -10, -1, 0 }, new int[15] },
					{ new int[1], new int[1] },
					{ { 0, -20, -15 }, new int[3] },
					{ new int[5], new int[5] },
					{ { -10, -10, -10, 0, 0, 0 }, new int[6] }, }, };

	/** 大招 */
	public static FightXiaoGuo bishaXiaoGuo = null;

	/**
	 * Scans the current form's rows of texiaoArray. Each cell is padded with tabs that qukongge
	 * strips, so "\t\t13\t" reads as 13, and the strings are parsed again on every call. When
	 * action id and frame match on the gated tick, it spawns a FightXiaoGuo at the role playing
	 * the listed effect action, mirrored by rot. Two rows with the same pair, such as action 14,
	 * frame 0 in form 0, spawn two effects.
	 */
	private void addTeXiao() {
		for (int i = 0; i < texiaoArray[nowbianshenid].length; i++) {
			if (Integer.valueOf(qukongge(texiaoArray[nowbianshenid][i][0]))
					.intValue() == ag.currActionId
					&& Integer.valueOf(qukongge(texiaoArray[nowbianshenid][i][1]))
							.intValue() == ag.currentFrameID
					&& (ag.currLast == Sys.FRAME_PER_MM)) {
				FightXiaoGuo fxg1 = new FightXiaoGuo(0, null, null, null);
				fxg1.init(22, 0, x, y, 0,
						qukongge(texiaoArray[nowbianshenid][i][2]));

				fxg1.setDongZuo(Integer.valueOf(qukongge(texiaoArray[nowbianshenid][i][3])), rot);
				map.addXiaoGuo(fxg1);
			}
		}
	}

	// 连击的下一招
	@Override
	public void nextLianJi() {
		// A plain chain ends here once hitDelay has run down to 0 since the last hit call.
		// Otherwise lianjiIndex advances, and stepping past the row's end finishes the move; for
		// example, a 3-entry row ends when index 2 becomes 3. Each new entry clears dazheleFlag
		// and every enemy's aidaFlag, so that entry can hit again.
		if ((action == S_LIANJI) && hitDelay == 0) {// 打击结束。
			this.setSta(0);
			nowXinXi = null;

		} else {
			lianjiIndex++;
			if (lianjiIndex >= dongzuoData[chuanIndex].length) {
				this.setSta(0);
				nowXinXi = null;
			} else {
				nowXinXi = dongzuoData[chuanIndex][lianjiIndex];
				lianjiAction = nowXinXi.dongzuoid;
				this.dazheleFlag = false;
				for (int i = 0; i < map.mm.enemyVector.size(); i++) {
					Enemy wu = (Enemy) map.mm.enemyVector.elementAt(i);
					wu.aidaFlag = false;
				}
			}
		}
	}

	/** 按动作和帧抖屏、闪屏 */
	private void zhenShanPing() {
		// Fires a screen shock, plus a splash for S_JI0, on one fixed frame of each attack action.
		switch (action) {
		case S_DA2:
			if (ag.currentFrameID == 3) {
				ScFuncLib.shock(7, 5);
			}
			break;
		case S_DA3:
			if (ag.currentFrameID == 7) {
				ScFuncLib.shock(3, 15);
			}
			break;
		case S_DA4:
			if (ag.currentFrameID == 5) {
				ScFuncLib.shock(5, 5);
			}
			break;
		case S_JI0:
			if (ag.currentFrameID == 6) {
				ScFuncLib.shock(5, 5);
				ScFuncLib.splash(1, 16777215, 6636321);
			}
			break;
		case S_JI1:
			if (ag.currentFrameID == 3) {
				ScFuncLib.shock(7, 10);
			}
			break;
		case S_JI2:
			if (ag.currentFrameID == 5) {
				ScFuncLib.shock(5, 10);
			}
			break;
		case S_JI3:
			if (ag.currentFrameID == 5) {
				ScFuncLib.shock(10, 10);
			}
			break;
		}

	}

	/** 延时逻辑 */
	@Override
	public void delayLogic() {

		// Floors at 0, because nextLianJi tests for exactly 0.
		hitDelay--;
		if (hitDelay < 0) {
			hitDelay = 0;
		}
	}

	/** 设置 状态 与状态有关的变量 Sta==状态 */
	public void setSta(int s) {
		// Changing action also reselects the animation at once, and returning to 0 drops the
		// current move entry.
		action = s;
		this.setAction();
		if (this.action == 0) {
			this.nowXinXi = null;
		}
	}

	/** 打 */
	@Override
	public void hit(PMap map) {
		// Acts only while MapXinXi.nowChangJingId is below 19. During a chain it resets hitDelay
		// to 3, so the chain continues at the next last frame. From action 0 or 1 it starts the
		// row chosen by bangzilianjichuanid, and in any other state the call is ignored.
		if (MapXinXi.nowChangJingId < 19) {
			if (action == S_LIANJI) {
				hitDelay = 3;
			} else if (action <= 1) {
				// 连击处理
				setLianJiChuan(bangzilianjichuanid[HeroShuXing.getAGIndex()]);
				setSta(S_LIANJI);
			}
		}
	}

	/**
	 * Loads entry 0 of row ii and clears the hit flags. An entry with tingdundelay 7 also starts a
	 * kind-1 tingdun and places the shared bishaXiaoGuo, created on first use, at the role, where
	 * paint draws it.
	 */
	private void setLianJiChuan(int ii) {
		chuanIndex = ii;
		lianjiIndex = 0;
		nowXinXi = dongzuoData[chuanIndex][lianjiIndex];
		lianjiAction = nowXinXi.dongzuoid;
		this.dazheleFlag = false;
		for (int i = 0; i < map.mm.enemyVector.size(); i++) {
			Enemy wu = (Enemy) map.mm.enemyVector.elementAt(i);
			wu.aidaFlag = false;
		}
		if (nowXinXi.tingdundelay == 7) {
			ScFuncLib.tingdun(nowXinXi.tingdundelay, 1);
			if (bishaXiaoGuo == null) {
				bishaXiaoGuo = new FightXiaoGuo(0, null, null, null);
				bishaXiaoGuo.init(2, 0, x, y, 0, "EG11");
			}
			bishaXiaoGuo.setLocation(x, y);
			bishaXiaoGuo.setDongZuo(0, 0);
		}
	}

	/**
	 * 技能：变身时用固定连击串，否则按 i 选择技能。
	 * 
	 * @param i
	 *            0、1、2 对应不同技能
	 */
	@Override
	public void ji(int i) {
		// In any non-base form, ji uses row 4 as S_JI0. In the base form, i of 1 uses
		// HeroMoFaDengJi[1] + 9, i of 0 uses HeroMoFaDengJi[0] + 14, and i of 2 uses row 19; for
		// example, level 2 on skill 0 gives row 16. Other values of i do nothing.
		if (this.nowbianshenid != 0) {
			setLianJiChuan(4);
			setSta(S_JI0);
		} else if (i == 1) {
			setLianJiChuan(Global.HeroMoFaDengJi[1] + 9);
			setSta(S_JI1);
		} else if (i == 0) {
			setLianJiChuan(Global.HeroMoFaDengJi[0] + 14);
			setSta(S_JI0);
		} else if (i == 2) {
			setLianJiChuan(19);
			setSta(S_JI2);
		}
	}

	/** 能否释放技能 */
	@Override
	public boolean canJi() {
		// action <= S_DA0 admits 0, 1 and S_DA0 itself, alongside an ongoing chain.
		return (action == S_LIANJI || action <= S_DA0)
				&& (nowXinXi == null || nowXinXi.jinengdaduanflag)&&!this.bianshendonghuaFlag;
	}

	/** 被击飞，k 为击飞力度 */
	public void aidafei(int vx, int k) {
		// Sets flight speed by k: 1 gives (±5, -5), 2 gives (±10, -25), and any other value gives
		// (±15, -45) at take-off or (±15, -35) in mid-air. The sign follows vx, with 0 counting as
		// positive. Only take-off resets aidafeiaction to 7 and records groundy; a mid-air hit
		// replaces the speed without restarting the animation.
		if (action != S_AIDAFEI) {
			setSta(S_AIDAFEI);
			aidafeiaction = 7;
			if (k == 1) {
				if (vx < 0) {
					aidavx = -5;
				} else {
					aidavx = 5;
				}
				aidavx1000 = aidavx * 1000;
				aidavy = -5;
				aidavy1000 = aidavy * 1000;
				aidavx1000shuai = 7500;
			} else if (k == 2) {
				if (vx < 0) {
					aidavx = -10;
				} else {
					aidavx = 10;
				}
				aidavx1000 = aidavx * 1000;
				aidavy = -25;
				aidavy1000 = aidavy * 1000;
				aidavy1000shuai = 7500;
			} else {
				if (vx < 0) {
					aidavx = -15;
				} else {
					aidavx = 15;
				}
				aidavx1000 = aidavx * 1000;
				aidavy = -45;
				aidavy1000 = aidavy * 1000;
				aidavy1000shuai = 6500;
			}
			groundy = y;
		} else {
			if (k == 1) {
				if (vx < 0) {
					aidavx = -5;
				} else {
					aidavx = 5;
				}
				aidavx1000 = aidavx * 1000;
				aidavy = -5;
				aidavy1000 = aidavy * 1000;
				aidavy1000shuai = 7500;
			} else if (k == 2) {
				if (vx < 0) {
					aidavx = -10;
				} else {
					aidavx = 10;
				}
				aidavx1000 = aidavx * 1000;
				aidavy = -25;
				aidavy1000 = aidavy * 1000;
				aidavy1000shuai = 7500;
			} else {
				if (vx < 0) {
					aidavx = -15;
				} else {
					aidavx = 15;
				}
				aidavx1000 = aidavx * 1000;
				aidavy = -35;
				aidavy1000 = aidavy * 1000;
				aidavy1000shuai = 6500;
			}
		}
	}

	/** 被击飞 */
	@Override
	public void aidafei(int vx) {

		// Single-strength flight: (±10, -25) at take-off and (±8, -25) for a mid-air hit, with vx
		// of 0 going right.
		if (action != S_AIDAFEI) {
			// 起飞
			aidafeiaction = 7;
			setSta(S_AIDAFEI);
			if (vx < 0) {
				aidavx = -10;
			} else {
				aidavx = 10;
			}
			aidavx1000 = aidavx * 1000;
			aidavy = -25;
			aidavy1000 = aidavy * 1000;
			groundy = y;
		} else {
			if (vx < 0) {
				aidavx = -8;
			} else {
				aidavx = 8;
			}
			aidavx1000 = aidavx * 1000;
			aidavy = -25;
			aidavy1000 = aidavy * 1000;
		}

	}

	/** 被抓住 */
	public void zhuaZhu(int d) {
		// Faces the opposite of d (0 and 1 swap, 2 and 3 swap), then hides the role and flags it
		// as held. Other values of d keep the current direction.
		switch (d) {
		case 0:
			this.setDirect(1);
			break;
		case 1:
			this.setDirect(0);
			break;
		case 2:
			this.setDirect(3);
			break;
		case 3:
			this.setDirect(2);
			break;
		}
		setSta(S_BEIZHUA);
		this.setVisible(false);
		this.zhuaFlag = true;
		zhuaoffyIndex = 0;
	}

	/** 放开 */
	public void fangKai() {
		// S_BEIFANG lasts only until the next getNowAction call sets action back to 0.
		setSta(S_BEIFANG);
		this.setVisible(true);
		this.zhuaFlag = false;
	}

	/** 是否不在受击状态 */
	@Override
	public boolean noaida() {

		return action != S_AIDA && action != S_AIDAFEI;
	}

	/** 被攻击，计算伤害 */
	@Override
	public void aida(int vx, int vy, Role e) {
		// A hit lands only when wudidelay is 0 or less, the attacker is visible, and its y is
		// within its move's zfanwei of groundy; for example, zfanwei 20 with e.y 110 and groundy
		// 100 counts.
		if(wudidelay<=0){
			if (Math.abs(e.y - groundy) <= e.nowXinXi.zfanwei && e.isVisible()) {
				// For dongzuokind 0, 2 and 3, the attacker's dazheleFlag makes a repeated contact
				// from the same entry return early.
				if (e.nowXinXi.dongzuokind == 0 || e.nowXinXi.dongzuokind == 2
						|| e.nowXinXi.dongzuokind == 3) {
					if (e.dazheleFlag) { // 只伤害一次 避免叠加
						return;
					} else {
						e.dazheleFlag = true;
					}
				}
				if (e.nowXinXi != null) {
					if (e.nowXinXi.zhenpingweiyi != 0) {
						ScFuncLib.shock(5, e.nowXinXi.zhenpingweiyi);
					}
					if (e.nowXinXi.tingdundelay != 0) {
						ScFuncLib.tingdun(e.nowXinXi.tingdundelay, 0);
					}
					if (e.nowXinXi.shanpingdelay == 1) {
						ScFuncLib.splash(1, 0, 6636321);
					} else if (e.nowXinXi.shanpingdelay == 2) {
						ScFuncLib.splash(1, 16777215, 16711680);
					}
					if (e.nowXinXi.suduxiandelay != 0) {
						ScFuncLib.sudu(e.nowXinXi.suduxiandelay);
					}
					
				}
				// The knock-back is signed by the attacker's facing: rot 0 pushes toward negative
				// x and rot 1 toward positive.
				int d = e.nowXinXi.aidatuiweiyi;
				switch (e.rot) {
				case 0:
					aidavx = -d;
					break;
				case 1:
					aidavx = d;
					break;
				}
				aidavy = vy;
				// While held, only a dongzuokind 1 hit with vy 1000 frees the role and launches it
				// at strength 2.
				if (zhuaFlag) {
					switch (e.nowXinXi.dongzuokind) {
					case 1:
						if (vy == 1000) {
							this.fangKai();
							aidafei(aidavx, 2);
						}
						break;

					}
				} else {
					// batiflag on the role's own move keeps its state and zeroes vertical
					// knock-back, but the damage below still applies.
					if (nowXinXi != null && nowXinXi.batiflag) {
						// 霸体
						aidavy = 0;
					} else {
						switch (e.nowXinXi.dongzuokind) {
						case 0:
							if (action == S_AIDAFEI) {
								aidafei(aidavx, 2);
							} else {
								setSta(S_AIDA);
								this.setAction();
							}
							break;
						case 1:
							if (vy == 1000) {
								aidafei(aidavx, 2);
							} else {
								if (action == S_AIDAFEI) {
									aidafei(aidavx, 1);
								} else {
									setSta(S_AIDA);
									this.setAction();
								}
							}
							break;
						case 2:
							aidafei(aidavx);
							break;
						default:
							aidafei(aidavx, e.nowXinXi.dongzuokind);
							break;
						}
					}
				}

				// id -100 marks a DanClass. A kind-0 projectile whose isWho is 1 is consumed here
				// and replaced by a new DanClass at its position, using entry [8][0].
				if (e.id == -100) {
					DanClass dan = (DanClass) e;
					if (dan.isWho == 1) {
						if (dan.danKind == 0) {
							aidavy = 0;
							dan.isOver = true;
							DanClass fightXiaoGuo = new DanClass(-100, target, entity, map);
							fightXiaoGuo.init(dan.x, dan.y, 1, 0, 1, "E06");
							fightXiaoGuo.setDongZuo(14, dan.rot);
							fightXiaoGuo.shuXing = dan.shuXing;
							fightXiaoGuo.dongzuoData = dan.dongzuoData;
							fightXiaoGuo.nowXinXi = fightXiaoGuo.dongzuoData[8][0];
							map.addDan(fightXiaoGuo);
						} else {
							int danKind = dan.danKind;
						}
					}
				}
				// 伤害计算
				int shanghai = (e.shuXing.getShuXing(3) + Tool
						.getRandomIn(3, 5) -
						shuXing.getShuXing(4))
						* e.nowXinXi.jiacheng / 100;// 取伤害
				if (shanghai < 0) {
					shanghai = Tool.getRandomIn(3, 5);
				} else if (shanghai > 1500) {
					shanghai = (shanghai - 1500) / 3 + 1500
							+ Tool.getRandomIn(3, 5);
				}
				// The crit chance is xiuZhengZhi(attacker stat 5, 2) compared against
				// Tool.getRandom(100). A crit gives 130% + 10 + r, so 126 becomes 173 + r.
				int random = Tool.getRandom(100);// 取随机值
				int baoji = 0;
				if (random < HeroShuXing
						.xiuZhengZhi(e.shuXing.getShuXing(5), 2)) {
					// 敌人暴击
					shanghai = shanghai * 130 / 100 + (10)
							+ Tool.getRandomIn(3, 5);
					baoji = 1;
				}
				// After xiuZhengZhi mode 1, a result of 0 or below is raised to r.
				shanghai = HeroShuXing.xiuZhengZhi(shanghai, 1);
				if (shanghai <= 0) {
					shanghai = Tool.getRandomIn(3, 5);
				}

				// Under Global.jiaoxueFlag or Debugger.debugOn hp is left unchanged, but the
				// damage number is still shown.
				if (!Global.jiaoxueFlag && !Debugger.debugOn) {
					shuXing.hp -= shanghai;
				}
				// 伤害数字
				FightXiaoGuo fxg = new FightXiaoGuo(0, null, null, null);
				fxg.init(1, shanghai, x, y + 2,
						baoji, null);
				map.addXiaoGuo(fxg);

				// On death, hp is pinned at -1, a held role is released, and a strength-2 flight
				// starts with siFlag set, so landing leads to S_SI.
				if (shuXing.hp < 0) {// 死亡
					if (action == S_BEIZHUA) {
						fangKai();
					}
					shuXing.hp = -1;
					aidafei(aidavx, 2);
					siFlag = true;
				}

				// The EG10 hit effect picks its action from Tool.getRandom(2).
				if (action == S_AIDA || action == S_AIDAFEI) {
					// 被击时特效
					FightXiaoGuo fxg2 = new FightXiaoGuo(0, null, null,
							null);
					fxg2.init(2, 0, x, y + 1, 0, "EG10");
					fxg2.setDongZuo(Tool.getRandom(2), 0);
					map.addXiaoGuo(fxg2);
				}

			}
		}

	}

	private void script() {
		// Loads "/rpg/script/" plus scriptNameString with this role passed in, then registers the
		// script with ScInterPreter.
		Script script = ScInterPreter.LoadScript("/rpg/script/"
				+ scriptNameString, this, false);

		ScInterPreter.regScript(script);
	}

	private int getNowAction() {
		// Animation id by state: S_DA codes return themselves, chains and skills return
		// lianjiAction, flight returns aidafeiaction, and S_AIDA, S_SI, held and unknown states
		// return 2, 6, 0 and 0. S_BEIFANG also resets action to 0 and aidafeiaction to 7.
		int temp = 0;
		switch (action) {
		case S_DA0:
		case S_DA1:
		case S_DA2:
		case S_DA3:
		case S_DA4:
			temp = action;
			break;
		case S_JI0:
		case S_JI1:
		case S_JI2:
		case S_JI3:
			temp = lianjiAction;
			break;
		case S_AIDA:
			temp = 2;
			break;
		case S_AIDAFEI:
			temp = aidafeiaction;
			break;
		case S_LIANJI:
			temp = lianjiAction;
			break;
		case S_SI:
			temp = 6;
			break;
		case S_BEIZHUA:
			temp = 0;
			break;
		case S_BEIFANG:
			temp = 0;
			aidafeiaction = 7;
			action = 0;
			break;
		}
		return temp;
	}

	/**
	 * 去掉字符串中的制表符
	 * 
	 * @param string
	 * @return
	 */
	public String qukongge(String string) {
		// Removes tab characters only; other whitespace stays, and Integer.valueOf rejects it, so
		// table cells may be padded with tabs alone.
		char[] c = string.toCharArray();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < c.length; i++) {
			if (c[i] != '\t') {
				sb.append(c[i]);
			}
		}
		return sb.toString();
	}

}
