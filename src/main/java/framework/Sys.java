/*
 * Holds engine configuration: compile-time feature switches, resource path roots and the base
 * names of definition files. loadSetting parses setting.ini as "key value" lines. Recognized keys
 * overwrite the static fields, and any other line with exactly two tokens goes into properties,
 * which getProperty reads back. It must run before loaders build paths from the def* names;
 * Global.loadBin calls it first.
 */
package framework;

import framework.util.CatLog;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

public class Sys {
	public static boolean ENABLE_LOG = false;
	public static boolean ALPHA = true;
	public static boolean DEBUG_ON = true;
	public static boolean USE_ORIGINAL_PNG = false;
	public static int FRAME_PER_MM = 50;
	/**
	 * Frame length in milliseconds; 40 ms is 25 frames per second, and Global.setFps or
	 * setFrameDuration overwrite it.
	 */
	public static int INTERVAL = 40;
	public static boolean ENABLE_RADAR = true;
	public static String[] logString = new String[10];

	public static final boolean DEFINE_J2ME = true;
	public static final boolean ENABLE_MAP_ALPHA = false;
	public static final boolean ENABLE_MAP_PALET = false;
	public static final boolean ENABLE_SHADOW = false;
	public static final boolean ENABLE_BLUR = false;

	public static final int Shadow_GrayLevel = 0x66000000;
	public static final int Shadow_Xper = 120;
	public static final int Shadow_Yper = 50;

	public static final boolean ENABLE_REFRESHENEMY = true;

	public static final boolean SHADOW_LEFT = true;

	public static final boolean SHADOW_UP = true;

	public static final int SHADOW_DOWN_FIXPIX = -6;

	public static final int alfLevel = 196;

	public static final int cameraMoveStep = 10;


	/**
	 * loadSetting repeats this path as a literal instead of using this constant.
	 */
	public static final String setting = "/rpg/setting.ini";
	public static final String rootSuffix = "";
	public static final String infoRoot = "/rpg/";
	public static final String mapRoot = "/rpg/map/";

	public static final String imgRoot = "/rpg/img/";
	public static final String scriptRoot = "/rpg/script/";
	public static final String defRoot = "/rpg/def/";
	public static final String spriteRoot = "/rpg/sprite/";
	public static final String sceneRoot = "/rpg/scene/";
	public static final String addPngRoot = "/rpg/add/";
	public static final String debugFile = "/rpg/debug.property";
	public static final String soundRoot = "/rpg/sound/";


	public static final int NPC_CLOSE_DISTANCE = 32;
	public static final boolean NPC_COLLIDABLE = true;


	public static boolean AUTO_FIRE = false;
	public static boolean MODE_UNDEAD = false;


	public static String roleEmo = "UI_bq";
	public static String roleTask = "task";
	public static String mapLink = "XDT";
	public static String initScript = "init";
	public static String initMap = "SD_0_0";
	public static String boxSpr = "M_99";
	public static int initX = 5;
	public static int initY = 17;

	/**
	 * Base names of .bin files under /rpg/def/. loadSetting has no key for defBuf, defHero or
	 * defBox, so only code can change them.
	 */
	public static String defItem = "Item";
	public static String defBuf = "Buf";
	public static String defMission = "Mission";
	public static String defNpc = "Npc";
	public static String defEnemy = "EnemPro";
	public static String defHero = "Hero";
	public static String defBox = "Treasure";


	public static final boolean BUF_SCREEN = false;

	public static final boolean CARMACKSCROLL_ON = false;
	public static final boolean BFF_REGION = false;

	public static final boolean USE_ACTION_BUF = true;
	public static final boolean LIMIT_FPS = true;
	public static final boolean BYTE_LOGIC_MAP = true;

	public static final boolean PRE_BUFSCRIPT = true;
	public static final boolean BUFF_ALL_FRAME = false;
	public static final boolean BUFF_ALL_MAP = false;

	public static Hashtable properties = new Hashtable();

	public static void loadSetting() {
		try {
			DataInputStream din = Tool.getDataInputStream("/rpg/setting.ini");
			// Reads as many bytes as available() reports in one read and decodes them with the
			// platform default charset.
			byte[] b = new byte[din.available()];
			din.read(b);
			// Lines are split on "\r\n" only, so a file with bare "\n" endings comes through as a
			// single line.
			String[] infos = Tool.split(new String(b), "\r\n");
			for (int i = 0; i < infos.length; i++) {
				String[] string = Tool.split(infos[i], " ");
				// Lines with fewer than two tokens are skipped; for known keys any tokens after
				// the second are ignored.
				if (string.length < 2) {
					continue;
				}
				if (string[0].equals("item")) {
					defItem = string[1];
				} else if (string[0].equals("enemy")) {
					defEnemy = string[1];
				} else if (string[0].equals("mission")) {
					defMission = string[1];
				} else if (string[0].equals("npc")) {
					defNpc = string[1];
				} else if (string[0].equals("task")) {
					roleTask = string[1];
				} else if (string[0].equals("mapLink")) {
					mapLink = string[1];
				} else if (string[0].equals("roleEmo")) {
					roleEmo = string[1];
				} else if (string[0].equals("map")) {
					initMap = string[1];
				} else if (string[0].equals("initScript")) {
					initScript = string[1];
				} else if (string[0].equals("initX")) {
					// Only IOException is caught, so a non-numeric initX or initY lets
					// NumberFormatException escape the method.
					initX = Integer.parseInt(string[1]);
				} else if (string[0].equals("initY")) {
					initY = Integer.parseInt(string[1]);
				} else if (string[0].equals("debug")) {
					// One switch sets all three debug flags; any value other than "true" turns
					// them all off.
					if (string[1].equals("true")) {
						ENABLE_LOG = true;
						ALPHA = true;
						DEBUG_ON = true;
					} else {
						ENABLE_LOG = false;
						ALPHA = false;
						DEBUG_ON = false;
					}
				} else if (string[0].equals("usePng")) {
					if (string[1].equals("true")) {
						USE_ORIGINAL_PNG = true;
					} else {
						USE_ORIGINAL_PNG = false;
					}
				} else if (string.length == 2) {
					// any other "key value" line is kept as a property
					properties.put(string[0], string[1]);
				}
			}
		} catch (IOException e) {
			CatLog.printError(e);
		}
	}

	/**
	 * Returns null for a key that was never stored.
	 */
	public static String getProperty(String key) {
		return (String) properties.get(key);
	}
}
