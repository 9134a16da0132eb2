/*
 * Static functions that script commands call to act on shared game state held in Global and
 * SimpleGame. They cover item, mission and variable lookups, dialog, choice and story boxes,
 * notices, map, event and enemy loading, save and load, screen effects, sound and the camera.
 * Message text is processed in three steps: parseParamInMsg replaces "[name]" with variable
 * values, then getMsgColor or getMsgColor1 moves color marker characters into Global.colorArray
 * and Global.colorLoc and wraps the rest to a pixel width. The wrapped lines go to Global.textMsg,
 * and the box functions then set the display flags and reset SimpleGame.drawNum.
 */
package framework.script;

import framework.Global;
import framework.SimpleGame;
import framework.Sys;
import framework.animation.Playerr;
import framework.beans.Item;
import framework.beans.Mission;
import framework.cover.CoverManager;
import framework.entity.Entity;
import framework.map.MapManager;
import framework.map.event.Event;
import framework.map.fight.Enemy;
import framework.map.perspective.PMap;
import framework.map.sprite.AnimatedBlock;
import framework.map.sprite.Role;
import framework.map.sprite.RoleType;
import framework.notifier.InfoNotify;
import framework.screen.AnimatedItem;
import framework.script.bean.Calcable;
import framework.script.bean.Const;
import framework.script.bean.Msg;
import framework.snd.MediaPlayer;
import framework.trailer.Movie;
import framework.util.Tool;

/**
* all use fuction define.
*/
public class ScFuncLib {
	/**
	 * The name must already exist in Global.sconst, because getConst returns null for an unknown
	 * name and setValue is called on that result without a check.
	 */
	public static void setConst(String varName,int val){
		Const c= getConst(varName);
		c.setValue(val);
	}
	/**
	 * Linear search by exact name that skips empty slots in Global.itemList; returns the first
	 * match, or null when none matches.
	 */
	public static Item getItem(String param){
		for(int i=0;i<Global.itemList.length;i++){
			if(Global.itemList[i]==null)continue;
			if(Global.itemList[i].name.equals(param))
				return Global.itemList[i];
		}
		return null;
	}
	
	/**
	 * Linear search by exact name. Unlike getItem there is no null check, so every slot of
	 * Global.missions must hold a Mission.
	 */
	public static Mission getMission(String param){
		for(int i=0;i<Global.missions.length;i++){
			if(Global.missions[i].name.equals(param)){
				return Global.missions[i];
			}
		}
		return null;
	}
	
	/**
	 * Only the upper bound is checked. Ids at or past the array length return null, so callers
	 * must pass a non-negative id.
	 */
	public static Mission getMission(int id){
		if(id<Global.missions.length){
			return Global.missions[id];
		}else{
			return null;
		}
	}
	
	/**
	 * get const variable with the giving name. if there is no such variable,then return null.
	 * @param varName
	 * @return
	 */
	public static Const getConst(String varName){
		return (Const)Global.sconst.get(varName);
	}
	
	/**
	 * get local or temp variable.
	 * @param script
	 * @param varName
	 * @return
	 */
	protected static Const getVar(Script script,String varName){
		// A global constant shadows any local or temp variable with the same name, because
		// Global.sconst is searched first.
		Const cnst=getConst(varName);
		if(cnst==null){
			cnst=getLocalVar(script,varName);
		}
		return cnst;
	}
	
	/**
	 * localVar is searched before tempVar, so a local variable shadows a temp variable of the same
	 * name. tempVar holds only the current method frame, because Script.inMethod swaps in a new
	 * Vector, so temps of outer frames are not found here.
	 */
	protected static Const getLocalVar(Script script,String varName){
		for(int i=0;i<script.localVar.size();i++){
			if(((Const)script.localVar.elementAt(i)).name.equals(varName)){
				return (Const)script.localVar.elementAt(i);
			}
		}
		for(int i=0;i<script.tempVar.size();i++){
			if(((Const)script.tempVar.elementAt(i)).name.equals(varName)){
				return (Const)script.tempVar.elementAt(i);
			}
		}
		return null;
	}
	
	/**
	 * Returns null when no global, local or temp variable has this name.
	 */
	public static Calcable getCalcable(Script script,String name){
		return getVar(script,name);
	}
	/**
	 * enter shop.
	 */
	public static  void enterShop(SimpleGame main,int type,int[] ids){
		Global.notify.addElement(new InfoNotify("进入商店！",true));
	}
	
	/**
	 * set information show in message box.
	 * @param param
	 */
	public static  void parseBoxMsg(Script script,String param,int width){
			// Runs variable substitution, then color stripping, then Tool.cutString wrapping, and
			// stores the lines in Global.textMsg. Each line is printed when Sys.ENABLE_LOG is set.
			Global.textMsg=getMsgColor(parseParamInMsg(script,param),width);
			for(int i=0;i<Global.textMsg.length;i++){
			if(Sys.ENABLE_LOG)System.out.println(Global.textMsg[i]);
			}
	}
	
	/**
	 * Same as parseBoxMsg but wraps through getMsgColor1, that is Tool.cutString1.
	 */
	public static  void parseBoxMsg1(Script script,String param,int width){
		Global.textMsg=getMsgColor1(parseParamInMsg(script,param),width);
		for(int i=0;i<Global.textMsg.length;i++){
		}
}
	/**
	 * Skips "[name]" substitution and never reads script, which is why showMsgBox100 can pass
	 * null.
	 */
	public static  void parseBoxMsg100(Script script,String param,int width){
		Global.textMsg=getMsgColor1(param,width);
		for(int i=0;i<Global.textMsg.length;i++){
		if(Sys.ENABLE_LOG)System.out.println(Global.textMsg[i]);
		}
}	
	/**
	 * Key code for the current message box. showMsgBox sets it to 5 when the text has no "[d]"
	 * suffix, or to the suffix digit d otherwise.
	 */
	public static int msgPressKey=9;
	/**
	 * Makes two passes over param. The first counts marker characters, meaning those for which
	 * Msg.getColorId is not -1, to size both Global arrays. The second stores each marker's color
	 * and its index in the stripped text, which is i minus the markers already removed, and copies
	 * all other characters. Example: in "ab" + marker + "c" the marker sits at i=2 with none
	 * removed before it, so colorLoc[0]=2, the index of 'c' in "abc".
	 */
	public static String[] getMsgColor(String param,int width){
		int tempCalc=0;
		for(int i=0;i<param.length();i++){
			char c=param.charAt(i);
			if(Msg.getColorId(c)!=-1){
				tempCalc++;
			}
		}
		Global.colorArray=new int[tempCalc];
		Global.colorLoc=new int[tempCalc];
		tempCalc=0;
		StringBuffer buffer=new StringBuffer();
		for(int i=0;i<param.length();i++){
			char c=param.charAt(i);
			int id=Msg.getColorId(c);
			if(id!=-1){
				Global.colorArray[tempCalc]=Msg.COLORS[id];
				Global.colorLoc[tempCalc]=i-tempCalc;
				tempCalc++;
			}else{
				buffer.append(c);
			}
		}
		return Tool.cutString(Global.font,buffer.toString(),width);
	}
	
	/**
	 * Color stripping is identical to getMsgColor; only the wrapping call, Tool.cutString1,
	 * differs.
	 */
	public static String[] getMsgColor1(String param,int width){
		int tempCalc=0;
		for(int i=0;i<param.length();i++){
			char c=param.charAt(i);
			if(Msg.getColorId(c)!=-1){
				tempCalc++;
			}
		}
		Global.colorArray=new int[tempCalc];
		Global.colorLoc=new int[tempCalc];
		tempCalc=0;
		StringBuffer buffer=new StringBuffer();
		for(int i=0;i<param.length();i++){
			char c=param.charAt(i);
			int id=Msg.getColorId(c);
			if(id!=-1){
				Global.colorArray[tempCalc]=Msg.COLORS[id];
				Global.colorLoc[tempCalc]=i-tempCalc;
				tempCalc++;
			}else{
				buffer.append(c);
			}
		}
		return Tool.cutString1(Global.font,buffer.toString(),width);
	}
	/**
	 * Copies the text before the first '['. At each ']' it appends the int value of the variable
	 * named between the brackets, and at each later '[' it appends the literal text since the
	 * previous ']'. The tail after the last ']' is added at the end. Trace for "HP [hp] of [max]!"
	 * with hp=5 and max=9: "HP " + "5" + " of " + "9" + "!" gives "HP 5 of 9!". Every bracketed
	 * name must resolve through getVar, because its result is used without a null check.
	 */
	public static  String parseParamInMsg(Script script,String param){
		if(param.indexOf('[')!=-1){
			StringBuffer result=new StringBuffer();
			int start=param.indexOf('[');
			int end=0;
			result.append(param.substring(0,start));
			for(int i=start+1;i<param.length();i++){
				if(param.charAt(i)==']'){
					end=i;
					String content=param.substring(start+1,end);
					
					int value=ScFuncLib.getVar(script,content).getValue();
					result.append(value);
				}
				if(param.charAt(i)=='['){
					start=i;
					String content=param.substring(end+1,start);
					result.append(content);
				}
			}
			result.append(param.substring(param.lastIndexOf(']')+1));
			param=result.toString();
		}
		return param;
	}
	/**
	 * The notice always joins Global.notify. When mashang is true and it is the only queued
	 * notice, SimpleGame.nextNotify starts it at once; otherwise it waits behind the earlier ones.
	 */
	public static  void showInfo(String param,boolean blocking,boolean mashang){
		InfoNotify info=new InfoNotify(param,blocking);
		Global.notify.addElement(info);
		if(mashang&&Global.notify.size()==1){
			SimpleGame.nextNotify();
		}
	}
	/**
	 * Queues the raw string and arms the timer at 31; blocking is not read.
	 */
	public static  void showInfo1(String param,boolean blocking){
		Global.notify1.addElement(param );
		Global.notifing1=true;
		Global.notifytime=31;
	}
	public static  void setWeather(MapManager norm,int type,int level,int wind){
		norm.setEffect(type,level,wind);
	}
	/**
	 * show message box.
	 * @param param
	 */
	public static  void showMsgBox(Script script,int npcId,int face,String param1){
		String param;
		// A key suffix is exactly '[' + one digit + ']' at the very end. "Hello[7]" gives text
		// "Hello" and key 7, while "Hello" keeps the whole text with key 5.
		if(!param1.endsWith("]")||param1.lastIndexOf('[')!=param1.length()-3||!Character.isDigit(param1.charAt(param1.length()-2))){
			param=param1;
			msgPressKey=5;
		}else{
			param=param1.substring(0,param1.length()-3);
			String key=param1.substring(param1.length()-2,param1.length()-1);
			System.out.println(param+" "+key);
			msgPressKey=Integer.valueOf(key);
		}
		Global.textBoxNPC=npcId;
		String head;
		// Any npcId of -1 or lower skips the portrait setup, so SimpleGame.msgIcon and msgnpcname
		// keep their previous values.
		if(npcId>-1){
			 head=Global.npcList[npcId].iconFile;
		SimpleGame.msgnpcname=Global.npcList[npcId].name;
		// An NPC with an empty iconFile gets the default portrait "/rpg/sprite/H_06".
		if(head.equals("")){
			// The old portrait is cleared and dropped before the new Playerr is built, so only one
			// portrait is held at a time.
			if(SimpleGame.msgIcon!=null){
				SimpleGame.msgIcon.clear();
				SimpleGame.msgIcon=null;
			}
			SimpleGame.msgIcon=new Playerr("/rpg/sprite/H_06");
			SimpleGame.msgIcon.playAction(face, 1);
			Tool.setWidth(SimpleGame.msgIcon,face);
			// msgLine takes the collision areas of the portrait frame shown for this face.
			SimpleGame.msgLine=SimpleGame.msgIcon.getFrame(face).getCollisionAreas();
			// Wrap width is the screen width minus a spacerX margin on each side.
			parseBoxMsg1(script,param,Global.scrWidth-SimpleGame.spacerX*2);
		}else{
			if(SimpleGame.msgIcon!=null){
				SimpleGame.msgIcon.clear();
				SimpleGame.msgIcon=null;
			}
			SimpleGame.msgIcon=new Playerr("/rpg/sprite/"+head);
			SimpleGame.msgIcon.playAction(face, 1);
			Tool.setWidth(SimpleGame.msgIcon,face);
			SimpleGame.msgLine=SimpleGame.msgIcon.getFrame(face).getCollisionAreas();
			parseBoxMsg1(script,param,Global.scrWidth-SimpleGame.spacerX*2);
		}
		}else{
			parseBoxMsg1(script,param,Global.scrWidth-SimpleGame.spacerX*2);
		}
		Global.isTextBoxActive=true;
		SimpleGame.drawNum=0;
		Global.resetKeyState();
	}
	/**
	 * Same portrait logic as showMsgBox, but with no key suffix parsing (msgPressKey is untouched)
	 * and no "[name]" substitution. It raises SimpleGame.mytishiFlag instead of
	 * Global.isTextBoxActive.
	 */
	public static  void showMsgBox100(Script script,int npcId,int face,String param){
		Global.textBoxNPC=npcId;
		String head;
		if(npcId>-1){
			 head=Global.npcList[npcId].iconFile;
		SimpleGame.msgnpcname=Global.npcList[npcId].name;
		if(head.equals("")){
			if(SimpleGame.msgIcon!=null){
				SimpleGame.msgIcon.clear();
				SimpleGame.msgIcon=null;
			}
			SimpleGame.msgIcon=new Playerr("/rpg/sprite/H_06");
			SimpleGame.msgIcon.playAction(face, 1);
			Tool.setWidth(SimpleGame.msgIcon,face);
			SimpleGame.msgLine=SimpleGame.msgIcon.getFrame(face).getCollisionAreas();
			parseBoxMsg100(null,param,Global.scrWidth-SimpleGame.spacerX*2);
		}else{
			if(SimpleGame.msgIcon!=null){
				SimpleGame.msgIcon.clear();
				SimpleGame.msgIcon=null;
			}
			SimpleGame.msgIcon=new Playerr("/rpg/sprite/"+head);
			SimpleGame.msgIcon.playAction(face, 1);
			Tool.setWidth(SimpleGame.msgIcon,face);
			SimpleGame.msgLine=SimpleGame.msgIcon.getFrame(face).getCollisionAreas();
			parseBoxMsg100(null,param,Global.scrWidth-SimpleGame.spacerX*2);
		}
		}else{
			parseBoxMsg100(null,param,Global.scrWidth-SimpleGame.spacerX*2);
		}
		SimpleGame.mytishiFlag=true;
		SimpleGame.drawNum=0;
		Global.resetKeyState();
	}
	/**
	 * show message box with 2 choice.
	 * @param param
	 * @param sele1
	 * @param sele2
	 */
	public static  void showChoice(Script script,String param,String sele1,String sele2){
		// Always shows action 0 of the "/rpg/sprite/CHIFAN" sprite, whatever speaker is involved.
		if(SimpleGame.msgIcon!=null){
			SimpleGame.msgIcon.clear();
			SimpleGame.msgIcon=null;
		}
		SimpleGame.msgIcon=new Playerr("/rpg/sprite/CHIFAN");
		SimpleGame.msgIcon.playAction(0, 1);
		// showListChoice adds the same 'D' prefix, but only when the text does not already start
		// with one of Msg.LABELS; here it is always added.
		parseBoxMsg(script,'D'+param,Global.scrWidth-SimpleGame.spacerX*2);
		Global.choiceSelect1=sele1;
		Global.choiceSelect2=sele2;
		Global.isChoiceActive=true;
		SimpleGame.drawNum=0;
	}
	
	/**
	 * param must be non-empty, since its first character is read.
	 */
	public static  void showListChoice(Script script,String param,String[] choice){
		boolean addColor=true;
		for(int i=0;i<Msg.LABELS.length;i++){
			if(param.charAt(0)==Msg.LABELS[i]){
				addColor=false;
				break;
			}
		}
		// The list box text wraps to three quarters of the screen width, less margins. For
		// example, a 240 px screen gives (240>>2)*3 = 180 before the margins.
		parseBoxMsg(script,addColor?('D'+param):param,(Global.scrWidth>>2)*3-SimpleGame.spacerX*2);
		Global.listBoxMsg=choice;
		Global.isListBoxActive=true;
	}
	/**
	 * Reads the current script line: string argument 0 is a sprite name, where an empty value
	 * keeps the existing storyScreen, and string argument 1 is the text.
	 */
	public static  void showStory(SimpleGame game,Script script){
		String ani=script.getStrValue(0);
		if(!ani.equals("")){
			game.storyScreen=new Playerr("/rpg/sprite/"+ani);
		}
		String text=script.getStrValue(1);
		parseBoxMsg(script,text,Global.scrWidth-SimpleGame.spacerX*2);
		Global.isStoryScreenActive=true;
		// The story starts at x=20 with y at the screen height, which is the bottom edge.
		Global.storyX=20;
		Global.storyY=Global.scrHeight;
	}
	
	public static  void lockHero(boolean lock){
		Global.walkHero.locked=lock;
	}
	
	/**
	 * The path is relative to "/rpg/script/" and the hero is the owner; the script is flagged as a
	 * monitor script before it is registered.
	 */
	public static  void loadMonitorScript(String scriptName){
		Script sc=ScInterPreter.LoadScript("/rpg/script/"+scriptName,Global.walkHero,false);
		sc.isMonitorScript=true;
		ScInterPreter.regScript(sc);
	}
	
	/**
	 * The role with this id must exist on the map, because role.id is read without a null check.
	 * The Script returned by LoadScript is not kept; the Event keeps only scriptName and the role.
	 */
	public static void loadEvent(PMap map,int x,int y,int width,int height,int style,boolean passable,String scriptName,int id,boolean isQuick){
		Role role=map.roleList.getRole(id);
		ScInterPreter.LoadScript(scriptName,role,isQuick);
		if(Sys.ENABLE_LOG)System.out.println("find role "+role.id);
		Event evt=new Event(passable,role);
		evt.scriptName=scriptName;
		evt.setLoacation(map,x,y,width,height);
		evt.setQuick(isQuick);
		evt.setEventStyle(map.mm,style);
		map.evtList.addElement(evt);
	}
	
	public static  void loadMap(SimpleGame main,String name,int bornX,int bornY){
		// All running scripts are cleared before the new map loads.
		ScInterPreter.clearScript();
		main.mm.map.loadMap( name, bornX,  bornY,false,true);
	}
	
	/**
	 * Always removes element 0 after clearing it, until uiItem is empty.
	 */
	public static void removeAllUIItems(){
		while(Global.uiItem.size()>0){
			AnimatedItem item=(AnimatedItem)Global.uiItem.elementAt(0);
			item.clear();
			Global.uiItem.removeElement(item);
		}
	}
	public static void loadGame(SimpleGame game,int location){
		game.save.loadGame(location);
		// Both branches switch to the map manager; only the three flags differ, depending on
		// whether mm was the previous subsystem.
		if(game.mm.equals(game.lastSubSys)){
			game.setCurrSys(game.mm,0,false,false,true);
		}else{
			game.setCurrSys(game.mm,0,true,true,true);
		}
	}
	public static void saveGame(SimpleGame main,int loc){
		// A loc of -1 saves into the first slot whose rmsExists entry is false; for example,
		// {true,false,false} saves into slot 1. If every slot exists, nothing is saved.
		if(loc==-1){
			for(int i=0;i<Global.rmsExists.length;i++){
				if(!Global.rmsExists[i]){
					main.save.saveGame(i);
					break;
				}
			}
		}else{
			main.save.saveGame(loc);
		}
	}
	
	/**
	 * Only id is passed on; entity is not read.
	 */
	public static  void setMainHero(MapManager mm,int id,Entity entity){
		mm.setMainHeroId(id);
	}
	
	/**
	 * Reuses the single game.movie instance, so starting a new movie replaces the one being read.
	 */
	public static  Movie playMovie(SimpleGame game,String name){
		game.movie.read(name);
		game.movie.start();
		return game.movie;
	}
	
	public static  void addTeam(SimpleGame main,int id){
		if(Sys.ENABLE_LOG)System.out.println("尚未编写");
	}
	
	public static  void removeTeam(SimpleGame main,int id){
		if(Sys.ENABLE_LOG)System.out.println("尚未编写");
	}
	
	public static  void walkNpc(Role owner,int x,int y){
		owner.walkTo(x,y);
	}
	
	public static  void clearEnemy(SimpleGame game){
		// Walks the map's role linked list through next. Enemies are only hidden and stay in the
		// list.
		for(Role start=game.mm.map.roleList.start;start!=null;start=start.next){
			if(start.type==RoleType.ENEMY){
				start.setVisible(false);
			}
		}
	}
	
	/**
	 * Tile coordinates become pixels as x*16+8 and y*16+6, so tile (3,2) gives (56,38). The sprite
	 * name is "E0" + id, so id 5 gives "E05" and id 12 gives "E012". arg1 is not read.
	 */
	public static  void loadEnemy(MapManager mm,int id,int arg1,int x,int y){
		Enemy enemy = new Enemy( -200, mm.getMainHero(),  mm.entity, mm.map);
		int type=0;
		enemy.init( id, type, x*16+8,y*16+6,type,"E0"+id);
		mm.map.addEnemy( enemy);
		// Enemy ids 0 to 3 mark the map as having a boss. Only the first such enemy becomes
		// xueBoss, and later ones do not replace it.
		if(enemy.enemyid>=0&&enemy.enemyid<=3){
			mm.map.haveXueBoss=true;
			if(mm.map.xueBoss==null){
				mm.map.xueBoss=enemy;
				mm.map.xueBoss.xuetiaoFlag=false;
			}
		}
	}
	
	public static  void gameOver(SimpleGame game){
		CoverManager.state=CoverManager.SCREEN_GAMEOVER;
		game.setCurrSys(game.cover,-1,true,true,true);
	}
	public static void gameFinish(SimpleGame game){
		game.dm.finishTiShi=true;
	}
	/**
	 * A shake only starts when none is running (shockRemain <= 0), so calls made during a shake
	 * are ignored. weiyi is cast to byte, so values outside -128..127 wrap; for example, 200
	 * becomes -56.
	 */
	public static void shock(int times,int weiyi){
		if(SimpleGame.shockRemain<=0){
			SimpleGame.shockRemain=times;
			SimpleGame.shock_displace=(byte)weiyi;
			SimpleGame.shockY=0;
			SimpleGame.shockType=SimpleGame.shockType_V;
		}
	}
	/**
	 * Overwrites any pause already in progress.
	 */
	public static void tingdun(int times,int kind){
		SimpleGame.tingduntimes=times;
		SimpleGame.tingdunkind=kind;
	}
	/**
	 * A color2 of exactly 6636321 selects splash kind 0, and any other value selects kind 1. The
	 * remaining count is times doubled, so 3 gives 6.
	 */
	public static void splash(int times,int color,int color2){
		if(color2==6636321){
			SimpleGame.splashkind=0;
		}else{
			SimpleGame.splashkind=1;
		}
		SimpleGame.splashRemain=times<<1;
		SimpleGame.splashColor=color;
		SimpleGame.splashColor2=color2;
	}
	public static void sudu(int times){
		SimpleGame.suduxiantimes=times;
	}
	
	public static  void revive(SimpleGame game){
		if(Sys.ENABLE_LOG)System.out.println("尚未编写");
	}
	
	public static  void addBullet(MapManager mm,int x,int y,int vx,int vy,int ax,int ay,int hurtValue,int type,int level,boolean multiHurt,boolean cycle,Playerr actionGroup,int aniNo){
		
	}
	
	public static void blackScreen(SimpleGame game,boolean black){
		game.blackScreen(black);
	}
	
	public static void shutDownMap(SimpleGame game,boolean shutDown){
		game.mm.map.shutDownMap=shutDown;
	}
	
	public static void addPickItems(int xTile,int yTile,Item[] item){
		
	}
	
	public static void stopAllScripts(){
		// Scripts are dropped from the list without release() being called on them.
		ScInterPreter.scriptList.removeAllElements();
	}
		/**
		 * The arguments are percentages of the screen size. The multiply comes before the divide,
		 * so a 240 px width with x=10 gives 24, and fractions are truncated.
		 */
		public static void SetSceneSize(SimpleGame game,int x,int y,int x2,int y2){
				game.x=Global.scrWidth*x/100;
				game.y=Global.scrHeight*y/100;
				game.x2=Global.scrWidth*x2/100;
				game.y2=Global.scrHeight*y2/100;
		}
		
		/**
		 * A negative emo or an unknown role id does nothing.
		 */
		public static void showNpcEmo(SimpleGame game,int npcnum,int emo){
			if(emo>-1){
				Role r=game.mm.map.roleList.getRole(npcnum);
				if(r!=null){
				r.showEmo(emo);
				}
			}
		}
		/**
		 * Any existing player is stopped, released and dropped before a new MediaPlayer is
		 * created, so only one sound plays at a time.
		 */
		public static void playSound(SimpleGame game,String path,int times){
		if(game.player!=null){
    		 game.player.stop();
             game.player.release();
             game.player=null;
    	}
    	game.player=new MediaPlayer(path,times);
		game.player.play();
		}
		/**
		 * The stopped player is kept, and the next playSound releases it.
		 */
		public static void stopSound(SimpleGame game){
			if(game.player!=null){
				game.player.stop();
			}
		}
		/**
		 * Layer 0 is mapSprite_bottom, 1 is mapSprite and 2 is mapSprite_top; any other layer does
		 * nothing. index must be within the chosen array.
		 */
		public static void setMapSpriteVisible(SimpleGame game,int layer,int index,boolean visible){
			switch(layer){
			case 0:
				game.mm.map.mapSprite_bottom[index].setVisible(visible);
				break;
			case 1:
				game.mm.map.mapSprite[index].setVisible(visible);
				break;
			case 2:
				game.mm.map.mapSprite_top[index].setVisible(visible);
				break;
				
			}
		}
		public static AnimatedBlock playAnimation(SimpleGame game,String name,int count,int x,int y,int level,int animId){
			AnimatedBlock block=new AnimatedBlock(name,animId,count);
			block.setLocation(x, y);
			game.mm.map.insertSprite(block,level);
			return block;
		}
		/**
		 * The string id goes into the animId field, while the int animId goes to the constructor.
		 * Items stay in Global.uiItem until removeAllUIItems clears them.
		 */
		public static  AnimatedItem playUIAnimation(SimpleGame game, String name,String id,int count,int x,int y,int animId){
			Playerr player=new Playerr("/rpg/sprite/"+name);
			AnimatedItem block=new AnimatedItem(player,x,y,animId,count);
			block.animId=id;
			Global.uiItem.addElement(block);
			return block;
		}
		/**
		 * Computes the view offset needed to bring (x,y) to the screen center, measured from the
		 * current view. Example: scrWidth 240, cell width 16, viewX 100 and x 300 give 300 - 128 -
		 * 100 = 72.
		 */
		public static void moveFocus(SimpleGame game,int x,int y){
			Global.focusMoveX=x-((Global.scrWidth+game.mm.map.getCellWidth())>>1)-game.mm.map.viewX;
			Global.focusMoveY=y-((Global.scrHeight+game.mm.map.getCellHeight())>>1)-game.mm.map.viewY;
		}
		
		public static  void startGame(SimpleGame game){
				game.mm.initDefaultStart();
				game.mm.loadDefaultMap();
		}
		public static void NpcPlayAction(Role role,int action,int time){
			role.playActionForce(action, time);
		}
		/**
		 * Centers horizontally on sceneWidth but vertically on scrHeight, then lets adjustViewPort
		 * correct the view. For example, x=500 with sceneWidth 240 gives viewX 380.
		 */
		public static void SetCameraLoc(SimpleGame game,int x,int y){
			game.mm.map.viewX=x-(Global.sceneWidth>>1);
			game.mm.map.viewY=y-(Global.scrHeight>>1);
			game.mm.map.adjustViewPort();
		}
}
