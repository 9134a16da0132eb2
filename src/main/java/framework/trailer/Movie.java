/*
 * Sub-system that plays a scripted scene. read loads a .scene resource: length, optional map,
 * layers, special keyframes and cameras. start makes the movie the current system. logic then
 * fires special keyframes on their frame and advances currFrame until time, after which stop
 * returns control to the saved system. In map mode the layers are inserted into three sprite
 * groups of the map and removed again at stop; without a map, the camera list draws them through
 * drawLayer.
 */
package framework.trailer;

import framework.Global;
import framework.SimpleGame;
import framework.SubSys;
import framework.Sys;
import framework.map.fight.HeroShuXing;
import framework.map.perspective.PMap;
import framework.script.ScFuncLib;
import framework.script.ScInterPreter;
import framework.storage.DataBase;
import framework.trailer.keyFrame.Dialog;
import framework.trailer.keyFrame.Effect;
import framework.trailer.keyFrame.SpecialFrame;
import framework.util.CatLog;
import framework.util.Point;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class Movie implements SubSys {

	public static final int NONE_MAP = 0;
	public static final int WITH_MAP = 1;

	public Layer[] layers;
	public Layer[] layers_bottom;
	public Layer[] layers_normal;
	public Layer[] layers_top;
	public CameraList camera;
	public SpecialFrame keyframes[];
	/** 运行时间(帧)*/
	public int time;
	public int currFrame;
	public PMap map;
	/**
	 * 播放模式 0.无大地图只展示动画元素 1.有大地图.
	 */
	public int mode;
	public boolean playing;
	/**
	 * True when read loaded a map of its own, which stop releases; false when the current main map
	 * was borrowed.
	 */
	public boolean newMap;
	/**
	 * System to return to at stop; it starts as game.mm and setReturnSys replaces it.
	 */
	private SubSys sys;
	public SimpleGame game;
	public boolean isjifei=false;

	public Movie(SimpleGame game) {
		this.game = game;
		sys = game.mm;
	}

	public void init() {

	}

	/*
	 * 绘制黑色背景和当前镜头.
	 */
	public void paint(Graphics g) {
		g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(0xff000000);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		if(camera != null){
			camera.paint(g,currFrame);
		}
	}

	/**
	 * Draws bottom, then normal, then top, so later groups paint over earlier ones.
	 */
	public void drawLayer(Graphics g, int offx, int offy) {
		int i;
		for (i = 0; i < layers_bottom.length; i++) {
			layers_bottom[i].paint(g, offx, offy);
		}
		for (i = 0; i < layers_normal.length; i++) {
			layers_normal[i].paint(g, offx, offy);
		}
		for (i = 0; i < layers_top.length; i++) {
			layers_top[i].paint(g, offx, offy);
		}
	}

	/**
	 * Calls camera.release without a null check, so it expects read to have created the camera
	 * list.
	 */
	public void clear() {
		if (keyframes != null) {
			for (int i = 0; i < keyframes.length; i++) {
				keyframes[i] = null;
			}
			keyframes = null;
		}
		camera.release();
		camera = null;
	}

	public Point getCameraLoc() {
		return camera.getLoc(currFrame);
	}

	/**
	 * 读取场景数据文件
	 *
	 * @param file
	 *            场景数据文件名
	 */
	public void read(String file) {
		// The .scene suffix is added when missing, and only in that case is the name tested to set
		// isjifei.
		if(!file.endsWith(".scene")){
			file+=".scene";
			if(file.matches("ZB3_1.scene")){
				isjifei = true;
			}
		}
		try {
			DataInputStream din = Tool.getDataInputStream("/rpg/scene/" + file);
			this.time = din.readShort();
			String mapName = din.readUTF();
			if (mapName.equals("")) {
				this.mode = Movie.NONE_MAP;
				this.newMap = false;
			} else {
				this.mode = Movie.WITH_MAP;
				if (!mapName.endsWith(".map"))
					mapName += ".map";
				// Reuses the main map when the names match, flagging movieMode instead of loading.
				// newMap stays false, so stop only removes the inserted layers instead of
				// releasing the map.
				if ((game.mm.map != null)
						&& mapName.equals(game.mm.map.mapName)) {
					this.map = game.mm.map;
					this.map.movieMode = true;
					this.newMap = false;
				} else {
					map = new PMap(game.mm);
					map.loadMap(mapName, 0, 0, true, false);
					newMap = true;
				}
			}

			// 读取动画元件
			int layerSum = din.readByte();
			Layer[] tempLayers = new Layer[layerSum];
			int topCount = 0;
			int bottomCount = 0;
			int normalCount = 0;
			
			// First pass counts each group to size the arrays: layer value 0 is bottom, 1 is
			// normal, and anything else is top. The second pass fills them in file order.
			for (int i = 0; i < layerSum; i++) {
				Layer layer = new Layer(i, this);
				layer.read(din);
				tempLayers[i] = layer;
				
				if(layer.layer == 0){
					bottomCount++;
				} else if(layer.layer == 1){
					normalCount++;
				} else {
					topCount++;
				}
			}
			
			layers = tempLayers;
			
			layers_normal = new Layer[normalCount];
			layers_bottom = new Layer[bottomCount];
			layers_top = new Layer[topCount];
			
			normalCount = 0;
			bottomCount = 0;
			topCount = 0;
			
			for (int i = 0; i < layerSum; i++) {
				if(tempLayers[i].layer==1){
					layers_normal[normalCount] = tempLayers[i];
					normalCount++;
				}else if(tempLayers[i].layer == 0){
					layers_bottom[bottomCount] = tempLayers[i];
					bottomCount++;
				}else {
					layers_top[topCount] = tempLayers[i];
					topCount++;
				}
			}
			
			// Group indexes 0, 1 and 2 here match the ones stop passes to removeSprites.
			if (this.mode == Movie.WITH_MAP) {
				map.insertSprites(layers_bottom, 0);// 在地图引擎中加入以上动画元素
				map.insertSprites(layers_normal, 1);// 在地图引擎中加入以上动画元素
				map.insertSprites(layers_top, 2);// 在地图引擎中加入以上动画元素
			}
			// 读取关键帧
			int frameSum = din.readByte(); // 读取关键帧数量
			keyframes = new SpecialFrame[frameSum];
			for (int i = 0; i < frameSum; i++) {
				SpecialFrame kf = null;
				// A type byte selects Dialog or Effect, each of which then reads its own fields.
				switch (din.readByte()) {
				case SpecialFrame.DIALOG:
					kf = new Dialog();
					kf.read(din);
					break;
				case SpecialFrame.EFFECT:
					kf = new Effect();
					kf.read(din);
					break;
				default:
					break;
				}
				keyframes[i] = kf;
			}
			// 读取镜头文件
			camera = new CameraList();
			camera.read(din, this);
			din.close();
		} catch (Exception e) {
			CatLog.printError(e);
		}
	}

	public void setReturnSys(SubSys sys) {
		this.sys = sys;
	}

	/**
	 * Playback always restarts at frame 0. The arguments to setCurrSys differ by newMap, and
	 * FRAME_PER_MM is 50 during playback and is set back to 100 at stop.
	 */
	public void start() {
		playing = true;
		currFrame = 0;
		if (newMap) {
			game.setCurrSys(game.movie, 0, true, true, true);
		} else
			game.setCurrSys(game.movie, -1, false, true, false);

		Sys.FRAME_PER_MM = 50;
	}

	public void stop() {

		playing = false;
		ScInterPreter.scriptPause = false;
		// A map loaded for this movie is released and the saved system restored; a borrowed map is
		// sorted, loses the three inserted groups, and leaves movie mode.
		if (newMap) {
			map.release();
			map = null;
			System.gc();
			game.setCurrSys(this.sys, 0, true, true, true);

		} else {
			if (mode == Movie.WITH_MAP) {
				map.sortAllSpr();
				map.removeSprites(layers_bottom, 0);// 从地图里删除动画要素
				map.removeSprites(layers_normal, 1);// 从地图里删除动画要素
				map.removeSprites(layers_top, 2);// 从地图里删除动画要素
				map.movieMode = false;
				map = null;
				System.gc();
			}
			game.setCurrSys(this.sys, -1, false, false, false);
		}
		Sys.FRAME_PER_MM = 100;
	}


	// 播放下一帧,播放完毕则停止
	public void nextFrame() {
		// With time 3, ticks show frames 0 to 3, and the tick after frame 3 calls stop.
		if (currFrame < time) {
			currFrame++;
		} else
			stop();
	}

	public void logic() {


		// While a text box is active, neither keyframes fire nor frames advance, so a dialog holds
		// the movie on its frame.
		if (playing && !Global.isTextBoxActive) {
			if (keyframes != null) {
				for (int i = 0; i < keyframes.length; i++) {
					// Fires on an exact frame match, so several keyframes on one frame run in
					// array order.
					if (keyframes[i].frame == currFrame) {
						keyframes[i].execute();
					}
				}
			}
			nextFrame();//播放下一帧
		}
	}
	
	/**
	 * Abandons the movie for the main menu: clears the global dialog and screen flags, resets
	 * HeroShuXing.nowbianshenid, drops running scripts and key state, and turns off the black
	 * screen.
	 */
	public void movieBackMenu(){
		Global.isTextBoxActive=false;
		Global.isChoiceActive = false;
		Global.isListBoxActive=false;
		Global.isStoryScreenActive = false;
		HeroShuXing.nowbianshenid=0;
		ScInterPreter.clearScript();
		ScInterPreter.removeCurrScript();
		game.mm.backtoMainMenu();
		ScFuncLib.blackScreen(game,false);
    	Global.keyState=0;
        Global.test=false;
	}
	/**
	 * Touch, pause, resume, load and save hooks of SubSys do nothing during a movie.
	 */
	public void pointerDragged(int x, int y) {

	}

	public void pointerPressed(int x, int y) {

	}

	public void pointerReleased(int x, int y) {

	}

	public void pause() {

		// do nothing.

	}

	public void resume() {

		// do nothing.

	}

	public void load(DataInputStream din) throws IOException {
		// do nothing.

	}

	public void save(DataBase dataBase) {

		// do nothing.

	}

}
