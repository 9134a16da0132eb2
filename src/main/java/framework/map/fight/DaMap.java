/*
 * Runs the world map screen as a game subsystem. init loads the sprites and builds the point
 * table: positions come from the map sprite's collision areas, and names, kinds and scene numbers
 * come from the tab-padded rows of damapArray. logic first plays any reveal of newly unlocked
 * points and the camera pan that follows. After that it moves a cursor with the direction keys,
 * scrolls the map offset within bounds, snaps the cursor onto a nearby unlocked point and, on
 * confirm, hands control to the game's mm subsystem with that point's scene. paint draws the state
 * that logic leaves behind, and save/load persist the cursor in a fixed field order.
 */
package framework.map.fight;

import framework.Global;
import framework.SimpleGame;
import framework.SubSys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.script.ScFuncLib;
import framework.script.bean.Msg;
import framework.storage.DataBase;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class DaMap implements SubSys{
	public SimpleGame game;	
	/**
	 * ag draws the map (frame 0) and the point icons (frame kind+4); zhizhen is the cursor (action
	 * 1); nextRenWu marks the next task point (action 2); ui holds the info panels and kind icons.
	 */
	Playerr ag,zhizhen,nextRenWu,ui,damapdian;
	/**
	 * mapx/mapy is the draw offset of the map, kept between the scene size minus mapW/mapH and 0;
	 * zhix/zhiy is the cursor in map coordinates.
	 */
	int mapx,mapy,zhix=68,zhiy=159;
	/**
	 * Areas of map frame 0, read by row index; init needs one area for every damapArray row.
	 */
	CollisionArea[] diankuang;
	/**
	 * uikuang[k] holds the areas of ui frame k. In frames 0/1, areas 1 to 4 are the description
	 * clip, name, hint and icon. In frames 2/3, area 0 holds the wrapped hint and area 1 the
	 * label.
	 */
	CollisionArea[][] uikuang;
	int mapid = 19;
	/**
	 * Only up/down keys change it: 1 when the cursor y is above 200, else 0.
	 */
	int uiweizhi = 0;//信息框位置
	boolean zhiInDian = false;
	String jieshao5 = "点击方向图标移动 点击确定图标进入";
	String jieshao51 = "点击确定图标进入";
	/**
	 * init replaces this literal with one row per damapArray row and six columns: index, x, y,
	 * kind code, scene number, last column.
	 */
	public static int[][] mapdianArray = new int[][]{
		{0,121,236,0},
		{1,66,267,1},//id,x,y,小图索引
		{2,166,192,3},
		{3,193,107,1},
		{4,266,141,3},
		{5,216,182,2},
		{6,225,323,1},
		{7,244,280,1},
		{8,299,252,2},
		{9,188,260,1},
		{10,122,184,2},
		{11,153,134,1},
		{12,246,103,1},
		{13,121,236,2},
	};//坐标点
	/**
	 * Columns are index, name, scene number, kind, description and a last numeric field; qukongge
	 * strips the padding tabs before use.
	 */
	static String[][] damapArray = new String[][]{
		{"\t0\t","\t长寿村\t","\t19\t","\t主城\t","\t一座风景秀丽著称，是一个风景旖旎、民风淳朴的小村庄。\t","\t0\t"},
		{"\t1\t","\t双叉岭\t","\t1\t","\t森林\t","\tR主要敌人D：媚妖，喽啰小妖。R头目D：灰熊精。G建议等级D：0级以上；G建议武器D：1级精铁棍\t","\t0\t"},
		{"\t2\t","\t黑风山\t","\t2\t","\t山顶\t","\tR主要敌人D：灰熊怪，媚妖，伶俐虫；R头目D：无。G建议等级D：10级以上；G建议武器D：1级青光棍\t","\t0\t"},
		{"\t3\t","\t黄风洞\t","\t3\t","\t山洞\t","\tR主要敌人D：伶俐虫，媚妖，喽啰小妖；R头目D：蜘蛛精（可掉落：G蜘蛛丝D）。G建议等级D：14级以上；G建议武器D：3级青光棍\t","\t0\t"},
		{"\t4\t","\t江州城\t","\t20\t","\t主城\t","\t方圆百里最大的一座城镇，城中车水马龙，商业繁荣。\t","\t0\t"},
		{"\t5\t","\t鹰愁涧\t","\t4\t","\t森林\t","\tR主要敌人D：媚妖，伶俐虫，灰熊怪；R头目D：无。G建议等级D：20级以上；G建议武器D：1级玲珑玉棒\t","\t0\t"},
		{"\t6\t","\t琵琶洞\t","\t5\t","\t山洞\t","\tR主要敌人D：灰熊怪，媚妖，伶俐虫；R头目D：蜘蛛精（可掉落：G琉璃蛛丝D）。G建议等级D：24级以上；G建议武器D：2级玲珑玉棒\t","\t0\t"},
		{"\t7\t","\t火云洞\t","\t6\t","\t火山\t","\tR主要敌人D：秃鹫，精细鬼，伶俐虫；R头目D：无。G建议等级D：30级以上；G建议武器D：1级辉龙圣棒\t","\t0\t"},
		{"\t8\t","\t积雷山\t","\t7\t","\t山顶\t","\tR主要敌人D：灰熊怪，秃鹫，喽啰小妖；R头目D：大鹏（可掉落：G大鹏羽D）。G建议等级D：34级以上；G建议武器D：2级辉龙圣棒\t","\t0\t"},
		{"\t9\t","\t柳林坡\t","\t9\t","\t森林\t","\tR主要敌人D：精细鬼，秃鹫，灰熊怪；R头目D：无。G建议等级D：40级以上；G建议武器D：1级混天灭魔棒\t","\t0\t"},
		{"\t10\t","\t紫云山\t","\t10\t","\t火山\t","\tR主要敌人D：秃鹫，灰熊怪，精细鬼；R头目D：二郎神（可掉落：G神君元灵D）。G建议等级D：44级以上；G建议武器D：2级混天灭魔棒\t","\t0\t"},
		{"\t11\t","\t金平府\t","\t21\t","\t主城\t","\t一座建在半山腰的小镇，人烟稀少，民风淳朴。\t","\t0\t"},
		{"\t12\t","\t狮驼岭\t","\t11\t","\t山顶\t","\tR主要敌人D：秃鹫，精细鬼，媚妖；R头目D：大鹏。G建议等级D：50级以上；G建议武器D：1级乾坤无双棒\t","\t0\t"},
		{"\t13\t","\t盘丝洞\t","\t12\t","\t山洞\t","\tR主要敌人D：秃鹫，伶俐虫，灰熊怪；R头目D：蜘蛛精。G建议等级D：54级以上；G建议武器D：2级乾坤无双棒\t","\t0\t"},
		{"\t14\t","\t火焰山\t","\t13\t","\t火山\t","\tR主要敌人D：伶俐虫，灰熊怪，媚妖；R头目D：二郎神（可掉落：G真神君元灵D）。G建议等级D：60级以上；G建议武器D：2级真如意棒\t","\t0\t"},
		{"\t15\t","\t天庭\t","\t14\t","\t天庭\t","\tR主要敌人D：伶俐虫，秃鹫，精细鬼；R头目D：玉帝（可掉落：G创世舍利D）。G建议等级D：75级以上；G建议武器D：2级齐天降龙棒\t","\t0\t"},
		{"\t16\t","\t五行山\t","\t15\t","\t山顶\t","\tR主要敌人D：灰熊怪，秃鹫，喽啰小妖；R头目D：二郎神。G建议等级D：75级以上；G建议武器D：3级齐天降龙棒\t","\t0\t"},
		{"\t17\t","\t凌云度\t","\t16\t","\t森林\t","\tR主要敌人D：精细鬼，秃鹫，媚妖；R头目D：大鹏。G建议等级D：75级以上；G建议武器D：3级齐天降龙棒\t","\t0\t"},
		{"\t18\t","\t麒麟山\t","\t17\t","\t火山\t","\tR主要敌人D：灰熊怪，秃鹫，喽啰小妖；R头目D：蜘蛛精。G建议等级D：78级以上；G建议武器D：3级齐天降龙棒\t","\t0\t"},
		{"\t19\t","\t玄英洞\t","\t18\t","\t山洞\t","\tR主要敌人D：伶俐虫，秃鹫，精细鬼；R头目D：玉帝。G建议等级D：80级以上；G建议武器D：3级齐天降龙棒\t","\t0\t"},
	};
	/**
	 * Linear search on the scene-number column; for example, id 20 returns row 4. Returns -1 when
	 * no row matches.
	 */
	public static int getchangjingIndex(int id){
		for(int i=0;i<damapArray.length;i++){
			if(Integer.valueOf(qukongge(damapArray[i][2]))==id){
				return i;
			}
		}
		return -1;
	}
	/**
	 * Column 0 holds the stripped name and column 1 the stripped description, filled in init.
	 */
	static String[][] mapnameArray;
	static int damapW = 360,damapH = 360;//大地图宽高
	/**
	 * Description text scrolled inside area 1 of the current panel; jieshaoy is its vertical
	 * offset there.
	 */
	ColorString jieshao;
	int jieshaoy;
	int msgkuangHeight,msgy;
	/**
	 * True while the camera pans back after a reveal.
	 */
	boolean yijingtou;
	/**
	 * Map extent used to clamp the offset and to bound the cursor.
	 */
	int mapW = 640,mapH = 360;
	public DaMap(SimpleGame g){
		game = g;
	}
	@Override
	public void init() {
		ag = new Playerr("/rpg/sprite/DDT");
		zhizhen= new Playerr("/rpg/sprite/DDT");
		nextRenWu= new Playerr("/rpg/sprite/DDT");
		ui = new Playerr("/rpg/sprite/UI_xdt");
		diankuang = ag.getFrame(0).getCollisionAreas();
		uikuang = new CollisionArea[4][];
		uikuang[0] = ui.getFrame(0).getCollisionAreas();
		uikuang[1] = ui.getFrame(1).getCollisionAreas();
		uikuang[2] = ui.getFrame(2).getCollisionAreas();
		uikuang[3] = ui.getFrame(3).getCollisionAreas();
		// Rebuilt on every init, so the static literal above is overwritten.
		mapdianArray = new int[damapArray.length][6];
		mapnameArray = new String[damapArray.length][4];
		for(int i=0;i<damapArray.length;i++){//场景文字名字
			mapnameArray[i][0] = qukongge(damapArray[i][1]);
			mapnameArray[i][1] = qukongge(damapArray[i][4]);
			//id,x,y,类型,场景编号
			mapdianArray[i][0] = i;
			mapdianArray[i][1] = diankuang[i].x;
			mapdianArray[i][2] = diankuang[i].y;
			// Kind string to a code 0 to 5; paint adds 4 to pick the icon frame, and an unknown
			// kind stays -1.
			int temp=-1;
			if(qukongge(damapArray[i][3]).equals("主城")){
				temp =0;
			}else if(qukongge(damapArray[i][3]).equals("森林")){
				temp =1;
			}else if(qukongge(damapArray[i][3]).equals("山顶")){
				temp =2;
			}else if(qukongge(damapArray[i][3]).equals("山洞")){
				temp =3;
			}else if(qukongge(damapArray[i][3]).equals("火山")){
				temp =4;
			}else if(qukongge(damapArray[i][3]).equals("天庭")){
				temp =5;
			}
			mapdianArray[i][3] = temp;
			mapdianArray[i][4] = getShu(qukongge(damapArray[i][2]));
			mapdianArray[i][5] = getShu(qukongge(damapArray[i][5]));
		}
		// With a width of 65536 the wrap breaks in practice only at '|'; this hint has none, so it
		// makes one line.
		msgChuLi(jieshao5, 65536);
		jiantouanddianReset();
		// load sets loadflag only when the saved cursor sat on a point; paint then needs the
		// description for that point.
		if(loadflag){//读档
			jieshao = new ColorString(mapnameArray[nowzhimapid][1],uikuang[uiweizhi][1].width, 0xffffffff);
			jieshaoy = uikuang[uiweizhi][1].height/2;
		}
		if(finishTiShi){
			ScFuncLib.showInfo("恭喜通关，开启二周目",true,false);
			game.dm.finishTiShi = false;
		}
	}
	/**
	 * Remembers the old visible limit, then reads the current mission's row of dian. With no
	 * mission, all 20 points show and the marker index is 100, which matches no point. If the
	 * limit grew, for example from 2 to 3 at mission 16, it starts an 18-tick blink and jumps the
	 * camera to the newest point.
	 */
	private void jiantouanddianReset() {
		xindian = false;
		lastdian = Global.nowRenWuMapVisibleId;
		int nowRenWuId = Global.getNowMission();
		if(nowRenWuId == -1){
			Global.nextRenWuMapId = 100;
			Global.nowRenWuMapVisibleId = 19;
		}else{
			Global.nextRenWuMapId = dian[nowRenWuId][1];
			Global.nowRenWuMapVisibleId = dian[nowRenWuId][0];
		}
		if(lastdian < Global.nowRenWuMapVisibleId){
			if(lastdian<0)lastdian = 0;
			xindian = true;
			donghuaDelay = 18;
			setnowzhimapid1(Global.nowRenWuMapVisibleId);
		}
	}
	@Override
	public void clear() {
		ag.clear();ag = null;
		zhizhen.clear();zhizhen = null;
		nextRenWu.clear();nextRenWu = null;
		ui.clear();ui = null;
	}
	/**
	 * Puts the cursor exactly on the point (snapping uses +10/+5 instead), then centers the camera
	 * and clamps it to the range sceneWidth-640 to 0.
	 */
	public void setnowzhimapid(int damapid) {
		nowzhimapid = damapid;
		zhix = mapdianArray[damapid][1];
		zhiy = mapdianArray[damapid][2];
		zhiInDian = true;
		mapx = Global.sceneWidth/2 - zhix;
		mapy = Global.sceneHeight/2 - zhiy;
		if(mapx>0)mapx = 0;
		if(mapy>0)mapy = 0;
		if(mapx < Global.sceneWidth -mapW)mapx = Global.sceneWidth-mapW;
		if(mapy < Global.sceneHeight -mapH)mapy = Global.sceneHeight-mapH;
		
	}
	/**
	 * Offset held before a reveal jump; the pan in logic returns to it.
	 */
	int tempmapx,tempmapy;
	/**
	 * Same centering as setnowzhimapid, but the cursor is left alone and the old offset is stored
	 * first.
	 */
	public void setnowzhimapid1(int damapid) {
		tempmapx =mapx;
		tempmapy =mapy;
		int zhix = mapdianArray[damapid][1];
		int zhiy = mapdianArray[damapid][2];
		mapx = Global.sceneWidth/2 - zhix;
		mapy = Global.sceneHeight/2 - zhiy;
		if(mapx>0)mapx = 0;
		if(mapy>0)mapy = 0;
		if(mapx < Global.sceneWidth -mapW)mapx = Global.sceneWidth-mapW;
		if(mapy < Global.sceneHeight -mapH)mapy = Global.sceneHeight-mapH;
		
	}
	/**
	 * Indexed by mission id (0 to 42). Column 0 is the highest unlocked point index, and column 1
	 * is the point that gets the next-task marker.
	 */
	int[][] dian = new int[][]{
			{0,0},{0,0},{0,0},{0,0},{0,0},
			{1,1},{1,1},{1,1},{1,1},{1,1},{1,1},{1,0},
			{2,2},{2,2},{2,2},{2,2},
			{3,3}, {3,3},{3,3},{4,4},
			{5,5}, {5,5}, {6,6},{6,6},{6,4},{6,4},{7,7},{7,7},
			{8,8},{8,8},{8,8},{8,8},
			{9,9},{9,9},{9,9},
			{10,10},{11,11},{12,12},
			{13,13},{14,14},{15,15},{15,15},{15,15}
		};
	int lastdian = 0;
	boolean xindian = false;
	int donghuaDelay = 18;
	@Override
	public void logic() {
		// Reveal phase: the counter runs from 18 until it falls below 0, which takes 19 ticks, and
		// then the pan begins.
		if(xindian){
			donghuaDelay--;
			if(donghuaDelay < 0){
				xindian = false;
				yijingtou = true;
			}
		}else if(yijingtou){
			if(tempmapx>mapx)mapx+=3;else if(tempmapx<mapx)mapx-=3;
			if(tempmapy>mapy)mapy+=3;else if(tempmapy<mapy)mapy-=3;
			if(Math.abs(mapx-tempmapx)<3)mapx = tempmapx;
			if(Math.abs(mapy-tempmapy)<3)mapy = tempmapy;
			if(mapx == tempmapx && mapy == tempmapy){
				yijingtou = false;
			}
		}else{
			Global.Star();
			if(Global.Up() || Global.Down() || Global.Left() || Global.Right()){
				if(Global.Up()){
					zhiInDian = false;
					// The cursor moves 5 px per tick and stops near the edge. The map scrolls 5 px
					// only after the cursor passes the screen center and while room remains.
					if(zhiy>6){
						zhiy-=5;
						if(zhiy+mapy<Global.sceneHeight/2){
							if(mapy<0)mapy+=5;
						}
					}
					if(zhiy>200){
						uiweizhi = 1;
					}else{
						uiweizhi = 0;
					}
				}
				if(Global.Down()){
					zhiInDian = false;
					if(zhiy<mapH-6){
						zhiy +=5;
						if(zhiy+mapy>Global.sceneHeight/2){
							if(mapy>Global.sceneHeight-mapH)mapy-=5;
						}
					}
					if(zhiy>200){
						uiweizhi = 1;
					}else{
						uiweizhi = 0;
					}
				}
				if(Global.Left()){
					zhiInDian = false;
					if(zhix>6){
						zhix-=5;
						if(zhix+mapx<Global.sceneWidth/2){
							if(mapx<-6)mapx+=5;
						}
					}
				}
				if(Global.Right()){
					zhiInDian = false;
					if(zhix<mapW-6){
						zhix +=5;
						if(zhix+mapx>Global.sceneWidth/2){
							if(mapx>Global.sceneWidth-mapW  )mapx-=5;
						}
					}
				}
			}else{
				// When no direction key is held, the cursor snaps to the lowest unlocked point
				// within distance 25. It is placed at the marker position, point +10/+5, which is
				// about 11 from the point, so it stays snapped.
				if(!zhiInDian){
					for(int i=0;i<mapdianArray.length;i++){
						if(i <= Global.nowRenWuMapVisibleId ){
							if(getDistance(mapdianArray[i][1], mapdianArray[i][2], zhix, zhiy) < 25 ){
								zhix = mapdianArray[i][1]+10;
								zhiy = mapdianArray[i][2]+5;
								zhiInDian = true;
								nowzhimapid = i;
								jieshao = new ColorString(mapnameArray[i][1],uikuang[uiweizhi][1].width, 0xffffffff);
								jieshaoy = uikuang[uiweizhi][1].height/2;
								break;
							}
						}
					}
				}
				if(zhiInDian){
					// Loads the scene-info data for the chosen point's scene number before
					// switching, then sets up the mm subsystem as an entry from the big map.
					if(Global.Confirm()){
						Global.saveGameInWhere = 0;
						MapXinXi.resetChangJingXinXi(mapdianArray[nowzhimapid][4]);
						game.mm.map.loadFlag = false;
						game.setCurrSys(game.mm,-1,true,true,true);
						game.mm.state = 2;
						game.mm.initDefaultStart1();
						game.mm.fromBigMap = true;
						game.clearNotify();
					}
				}
				// Key state is cleared only on idle ticks, after snap and confirm handling.
				Global.resetKeyState();
			}
		}
		
	}
	/**
	 * Euclidean distance truncated to int; for example, (0,0) to (3,4) gives 5.
	 */
	public int getDistance(int x0 , int y0 , int x1,int y1){
		return (int)(Tool.sqrt((x0-x1)*(x0-x1)+(y0-y1)*(y0-y1)));
	}
	@Override
	public void paint(Graphics g) {
		ag.paint(g, mapx,mapy);
		for(int i=0;i<mapdianArray.length;i++){
			// Only points up to the unlocked limit are drawn.
			if(i <= Global.nowRenWuMapVisibleId ){
				// During a reveal, points newer than lastdian blink: they are drawn only on odd
				// counter values.
				if(xindian && i>lastdian){
					if(donghuaDelay%2!=0)
						ag.getFrame(mapdianArray[i][3]+4).paintFrame(g, mapx+mapdianArray[i][1],mapy+mapdianArray[i][2]);
				}else{
					ag.getFrame(mapdianArray[i][3]+4).paintFrame(g, mapx+mapdianArray[i][1],mapy+mapdianArray[i][2]);
				}
				if(Global.nextRenWuMapId == i){
					nextRenWu.playAction(2, -1);
					nextRenWu.paint(g, mapx+mapdianArray[i][1]+10,mapy+mapdianArray[i][2]+5);
				}
				if(zhiInDian && nowzhimapid == i){
					zhizhen.playAction(1, -1);
					zhizhen.paint(g, mapx+mapdianArray[i][1]+10,mapy+mapdianArray[i][2]+5);
				}
			}
		}
		// Free cursor: the small panel shows the wrapped hint lines centered in area 0 and a label
		// centered in area 1.
		if(!zhiInDian){
			zhizhen.playAction(1, -1);
			zhizhen.paint(g, mapx+zhix,mapy+zhiy);
			ui.getFrame(uiweizhi+2).paintFrame(g, Global.scrWidth/2,Global.scrHeight/2);
			for(int j=0;j<msgStringVector.size();j++){
				String string = (String)msgStringVector.elementAt(j);
				g.setFont(Global.font);
				g.setColor(Msg.COLORS[0]);
				g.drawString(string, Global.scrWidth/2 + uikuang[uiweizhi+2][0].x + (uikuang[uiweizhi+2][0].width-Global.font.stringWidth(string))/2, Global.scrHeight/2 + uikuang[uiweizhi+2][0].y+Global.fontHeight*j, 0);
			}
			g.drawString("当前任务地点", Global.scrWidth/2 + uikuang[uiweizhi+2][0].x + (uikuang[uiweizhi+2][0].width-Global.font.stringWidth("当前任务地点"))/2, Global.scrHeight/2 + uikuang[uiweizhi+2][1].y+(uikuang[uiweizhi+2][1].height-Global.fontHeight)/2, 0);
		}else{
			// On a point, the panel shows the kind icon, the name, the confirm hint and the
			// scrolling description.
			ui.getFrame(uiweizhi).paintFrame(g, Global.scrWidth/2,Global.scrHeight/2);
			ui.getFrame(mapdianArray[nowzhimapid][3]+4)	 .paintFrame(g, Global.scrWidth/2 + uikuang[uiweizhi][4].x,Global.scrHeight/2 + uikuang[uiweizhi][4].y);
			g.setColor(Msg.COLORS[0]);
			g.drawString(mapnameArray[nowzhimapid][0], Global.scrWidth/2 + uikuang[uiweizhi][2].x + (uikuang[uiweizhi][2].width-Global.font.stringWidth(mapnameArray[nowzhimapid][0]))/2-12, Global.scrHeight/2 + uikuang[uiweizhi][2].y, 0);
			g.drawString(jieshao51, Global.scrWidth/2 + uikuang[uiweizhi][3].x + (uikuang[uiweizhi][3].width-Global.font.stringWidth(jieshao51))/2-14, Global.scrHeight/2 + uikuang[uiweizhi][3].y, 0);
			// Clipping limits the scrolling text to area 1; the clip is reset to the full screen
			// afterwards.
			g.setClip(Global.scrWidth/2 + uikuang[uiweizhi][1].x,Global.scrHeight/2 + uikuang[uiweizhi][1].y ,uikuang[uiweizhi][1].width,uikuang[uiweizhi][1].height);
			jieshao.drawMsg(g, Global.scrWidth/2+ uikuang[uiweizhi][1].x, Global.scrHeight/2 + uikuang[uiweizhi][1].y+jieshaoy);
			// Scrolls up 2 px per frame. Once the text is fully above the top, it restarts at the
			// bottom. For example, with height 40 and text height 60, it goes 20 down to -62, then
			// back to 40.
			jieshaoy-=2;
			if(jieshaoy <-jieshao.msgHeight){
				jieshaoy = uikuang[uiweizhi][1].height;
			}
			g.setClip(0,0,Global.scrWidth,Global.scrHeight);
		}
	}
	/**
	 * Stays -1 until a point is snapped to or loaded.
	 */
	int nowzhimapid = -1;
	@Override
	public void pointerPressed(int x, int y) {
		
	}
	@Override
	public void pointerReleased(int x, int y) {
		
	}
	@Override
	public void load(DataInputStream din) throws IOException {
		zhix = din.readInt();
		zhiy = din.readInt();
		zhiInDian = din.readBoolean();
		nowzhimapid = din.readInt();
		loadflag = false;
		if(zhiInDian)loadflag=true;
		
		// Centers the camera on the loaded cursor with the same clamping as setnowzhimapid.
		mapx = Global.sceneWidth/2 - zhix;
		mapy = Global.sceneHeight/2 - zhiy;
		if(mapx>0)mapx = 0;
		if(mapy>0)mapy = 0;
		if(mapx < Global.sceneWidth -mapW)mapx = Global.sceneWidth-mapW;
		if(mapy < Global.sceneHeight -mapH)mapy = Global.sceneHeight-mapH;
	}
	@Override
	public void save(DataBase dataBase) {
		dataBase.putInt(zhix);
		dataBase.putInt(zhiy);
		dataBase.putBool(zhiInDian);
		dataBase.putInt(nowzhimapid);
	}
	Vector msgStringVector = new Vector();
	/**
	 * Breaks lines greedily. The width is checked before the character is added, so a line can
	 * pass the limit by one character. A '|' forces a break and is dropped, and the last buffer is
	 * always added, even when empty. The box height is lines × fontHeight + 6.
	 */
	private void msgChuLi(String string,int stringWidth){
		msgStringVector.removeAllElements();
		StringBuffer stringBuffer = new StringBuffer();
		for(int i=0;i<string.length();i++){
			if(Global.font.stringWidth(stringBuffer.toString()) > stringWidth -25 || string.charAt(i)== '|' ){	
				this.msgStringVector.addElement(stringBuffer.toString());
				stringBuffer.delete(0, stringBuffer.toString().length());
				if(string.charAt(i)!= '|'){
					stringBuffer.append(string.charAt(i));
				}
			}else{
				stringBuffer.append(string.charAt(i));
			}
		}
		msgStringVector.addElement(stringBuffer.toString());
		msgkuangHeight = msgStringVector.size() * Global.fontHeight + 6;
	}
	boolean loadflag =false;
	/**
	 * Removes every tab character; for example, "\t19\t" becomes "19".
	 */
	public static String qukongge(String string)
	{
	  char[] c = string.toCharArray();
	  StringBuffer buffer = new StringBuffer();	
	  for(int i=0;i<c.length ;i++){	
		  if(c[i] != '\t'){
			  buffer.append(c[i]);
		  }
	  }
	  return buffer.toString();
	}
	/**
	 * Keeps only '-' and digit characters before parsing; for example, "\t0\t" gives 0.
	 */
	private int getShu(String string) {
		char[] c = string.toCharArray();
		StringBuffer stringBuffer = new StringBuffer();
		for(int i=0;i<c.length;i++){
			if(c[i] == '-' || c[i] >= '0' && c[i] <= '9'){
				stringBuffer.append(c[i]);
			}
		}
		return Integer.valueOf(stringBuffer.toString());
	}
	/**
	 * When set, the next init shows the clear message once and resets the flag.
	 */
	public boolean finishTiShi = false;
}
