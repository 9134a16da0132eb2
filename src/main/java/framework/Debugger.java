/*
 * Reads the debug settings in /rpg/debug.property and applies them at startup. debugProperty
 * parses the file into debugOn, debugmapid, bianshenid and the mission pairs, then calls
 * debugMission. debugMission writes the mission states and the model index only when debugOn is
 * true. The other static helpers jump straight to a map, play a movie or switch the hero's undead
 * mode.
 */
package framework;

import framework.map.fight.HeroShuXing;
import framework.script.ScFuncLib;
import framework.util.CatLog;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class Debugger {

    public static int debugmapid=0;//调试所进入的地图ID
    public static int bianshenid=1;//调试模式时角色默认的变身模型id


	/*调试参数*/
	//道具
	public static final int ITEM_NONE = 0;
	public static final int ITEM_ALL = 1;


	/*配置参数*/
	public static boolean debugOn = false;

	/**
	 * 加载指定地图。
	 */
	public static void loadMap(String mapName, int bornX, int bornY) {
		// Data is reloaded and the map manager reset to its default start before the map loads, so
		// loading begins from a fresh state at the given bornX, bornY.
		Global.loadBin();
		SimpleGame.instance.mm.initDefaultStart();
		SimpleGame.instance.mm.init();
		ScFuncLib.loadMap(SimpleGame.instance, mapName, bornX, bornY);
	}

	/**
	 * 播放测试动画
	 */
	public static void playMovie(String movieName) {
		SimpleGame.instance.movie.read(movieName);
		SimpleGame.instance.movie.start();
		SimpleGame.instance.setCurrSys(SimpleGame.instance.movie, -1, true, true, true);
	}

	/**
	 * 设置用户的模式：正常/无敌
	 */
	public static void setHeroMode(int mode) {
		// Values other than 0 and 1 leave Sys.MODE_UNDEAD unchanged.
		if (mode == 0) {
			Sys.MODE_UNDEAD = false;
		} else if (mode == 1) {
			Sys.MODE_UNDEAD = true;
		}
	}

	/**
	 * 设置用户任务进度
	 */
	public static void defineMission(int[] missions) {
		// missions holds pairs of mission index then state; for example {3, 2} sets
		// Global.missions[3].state to 2. The caller keeps the length even.
		for (int i = 0; i < missions.length; i += 2) {
			Global.missions[missions[i]].state = missions[i + 1];
		}
	}

	public static void defineItem(int[] sum) {
	}

	/**
	 * 任务进度配置, 成对存放任务编号与状态
	 */
	static int[] missionState = null;

	public static void debugProperty() {
		try {
			DataInputStream din = Tool.getDataInputStream("/rpg/debug.property");
			byte[] b = new byte[din.available()];
			din.read(b);
			din.close();
			// Lines must end in CRLF, and each holds key=value. Once debugOn is read as false the
			// loop stops, so any keys after it are ignored.
			String[] infos = Tool.split(new String(b), "\r\n");
			for (int i = 0; i < infos.length; i++) {
				String[] attrs = Tool.split(infos[i], "=");
				if (attrs[0].equals("debugOn")) {
					debugOn = attrs[1].equals("true");
					if (!debugOn) {
						break;
					}
				} else if (attrs[0].equals("mapName")) {
					String mapName = attrs[1];
				} else if (attrs[0].equals("movieName")) {
					String movieName = attrs[1];
				} else if (attrs[0].equals("debugType")) {
					String debugType = attrs[1];
				} else if (attrs[0].equals("bornX")) {
					int bornX = Integer.parseInt(attrs[1]);
				} else if (attrs[0].equals("bornY")) {
					int bornY = Integer.parseInt(attrs[1]);
				} else if (attrs[0].equals("mode")) {
					int mode = Integer.parseInt(attrs[1]);
				} else if (attrs[0].equals("item")) {
					String[] items = Tool.split(attrs[1], " ");
					Vector vec = new Vector();
					for (int j = 0; j < items.length; j++) {
						vec.addElement(new Integer(Integer.parseInt(items[j])));
					}
					int[] itemSum = new int[vec.size()];
					for (int j = 0; j < vec.size(); j++) {
						itemSum[j] = ((Integer) vec.elementAt(j)).intValue();
					}
				} else if (attrs[0].equals("mission")) {
					String[] missionAttrs = Tool.split(attrs[1], " ");
					Vector vec = new Vector();
					for (int j = 0; j < missionAttrs.length; j++) {
						vec.addElement(new Integer(Integer.parseInt(missionAttrs[j])));
					}
					// For example, mission=3 2 5 1 gives {3, 2, 5, 1}. A non-numeric value throws
					// NumberFormatException, which the catch below does not handle.
					missionState = new int[vec.size()];
					for (int j = 0; j < vec.size(); j++) {
						missionState[j] = ((Integer) vec.elementAt(j)).intValue();
					}
				}else if (attrs[0].equals("mapid")) {
					debugmapid=Integer.parseInt(attrs[1]);
				}else if (attrs[0].equals("bianshenid")) {
					bianshenid=Integer.parseInt(attrs[1]);
				}
			}
		} catch (IOException ex) {
			// On a read failure debug stays off, so debugMission below returns at once.
			debugOn = false;
			if (Sys.ENABLE_LOG) {
				System.out.println("exception on debug");
			}
			CatLog.printError(ex);
		}

		debugMission();
	}

	private static void debugMission() {
		if (!Debugger.debugOn) return;
		// An odd-length list cannot be read as pairs and is skipped whole.
		if (missionState != null && missionState.length % 2 == 0) {
			Debugger.defineMission(missionState);
		}
        // Applied whenever debug is on, using the default 1 if the file sets no bianshenid.
        HeroShuXing.nowbianshendeagIndex=bianshenid;
	}


}
