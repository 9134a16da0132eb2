/*
 * Holds the game's shared static state: definition tables read from resource files, the hero's
 * stats and bag, key input, notification queues, fonts and save-slot summaries. The static
 * initializer calls loadBin first. loadBin runs Sys.loadSetting before the table loaders, so any
 * file names overridden in setting.ini are in place when each path is built; it then probes every
 * save slot. After that the initializer builds a starting hero, magic levels and a stocked bag.
 * Key handlers store the last key in keyState, the direction and action queries read it, and
 * resetKeyState clears it along with BaseGame and SimpleGame key state.
 */
package framework;

import framework.animation.Playerr;
import framework.beans.Box;
import framework.beans.EnemyTemplate;
import framework.beans.HeroTemplate;
import framework.beans.Item;
import framework.beans.MagicTemplate;
import framework.beans.Mission;
import framework.beans.Npc;
import framework.map.fight.BBBox;
import framework.map.fight.HeroShuXing;
import framework.map.fight.MapXinXi;
import framework.map.fight.WuPing;
import framework.map.sprite.Role;
import framework.notifier.Notify;
import framework.util.CatLog;
import framework.util.Tool;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.rms.RecordStore;

public class Global {

    public static int textBoxNPC;
    public static final int PACKAGE_SUM = 24;
    public static boolean traliarmodel = false;
    public static boolean isTextBoxActive;
    public static boolean isListBoxActive;
    public static boolean isChoiceActive = false;
    public static String choiceSelect1;
    public static String choiceSelect2;
    public static boolean loaded;
    public static boolean isStoryScreenActive;
    /**
     * Digit, star and pound keys use their character codes ('1' is 49), so they equal the ORG_
     * values below; fire, soft command and arrow keys use negative codes.
     */
    public static final int KEY_NUM1 = '1';
    public static final int KEY_NUM2 = '2';
    public static final int KEY_NUM3 = '3';
    public static final int KEY_NUM4 = '4';
    public static final int KEY_NUM5 = '5';
    public static final int KEY_NUM6 = '6';
    public static final int KEY_NUM7 = '7';
    public static final int KEY_NUM8 = '8';
    public static final int KEY_NUM9 = '9';
    public static final int KEY_NUM0 = '0';
    public static final int KEY_STAR = '*';
    public static final int KEY_POUND = '#';
    public static final int KEY_FIRE = -5;
    public static final int KEY_CMDLEFT = -6;
    public static final int KEY_CMDRIGHT = -7;
    public static final int KEY_UP = -1;
    public static final int KEY_DOWN = -2;
    public static final int KEY_LEFT = -3;
    public static final int KEY_RIGHT = -4;

    public static final int ORG_KEY_NUM1 = 49;
    public static final int ORG_KEY_NUM2 = 50;
    public static final int ORG_KEY_NUM3 = 51;
    public static final int ORG_KEY_NUM4 = 52;
    public static final int ORG_KEY_NUM5 = 53;
    public static final int ORG_KEY_NUM6 = 54;
    public static final int ORG_KEY_NUM7 = 55;
    public static final int ORG_KEY_NUM8 = 56;
    public static final int ORG_KEY_NUM9 = 57;
    public static final int ORG_KEY_NUM0 = 48;
    public static final int ORG_KEY_STAR = 42;
    public static final int ORG_KEY_POUND = 35;
    public static final int ORG_KEY_FIRE = -5;
    public static final int ORG_KEY_CMDLEFT = -6;
    public static final int ORG_KEY_CMDRIGHT = -7;
    public static final int ORG_KEY_UP = -1;
    public static final int ORG_KEY_DOWN = -2;
    public static final int ORG_KEY_LEFT = -3;
    public static final int ORG_KEY_RIGHT = -4;
    public static int sceneWidth;
    public static int sceneHeight;
    public static int storyY;
    public static int storyX;

    public static Hashtable sconst = new Hashtable();

    public static int daoDengJi = 0;
    public static int daoJingYan = 98;

    public static int kuaijieXingWuId = 120;
    public static int kuaijieJingWuId = 128;

    public static int nextRenWuMapId = -1;
    public static int nowRenWuMapVisibleId = -1;

    /**
     * Four per-slot levels; every setup path writes -1 to all slots and then gives levels to
     * chosen ones, so -1 is what remains in slots left without a level.
     */
    public static int[] HeroMoFaDengJi = new int[4];

    public static boolean enemyLogicFlag = false;

    public static boolean jiaoxueFlag = false;
    public static boolean shuaBossFlag = true;

    public static boolean zhuanZhiKaiFlag = false;

    public static void setEnemyLogicFlag(boolean enemyLogicFlag) {
        Global.enemyLogicFlag = enemyLogicFlag;
    }

    /**
     * Switching the flag off resets the hero to a fixed starting state; switching it on sets the
     * hero up at init(0, 90) and loads the arrow animation. Turning it off clears jiaoxuejiantou
     * without a null check, so it must follow an earlier call with true.
     */
    public static void setJiaoxueFlag(boolean jiaoxueFlag) {
        Global.jiaoxueFlag = jiaoxueFlag;
        if (!Global.jiaoxueFlag) {

            heroShuXing.init(0, 1);
            heroShuXing.manXue();
            jiaoxuejiantou.clear();
            jiaoxuejiantou = null;
            herobox = new BBBox();
            WuPing wp;
            // Ten of each of the first two items and then five of the third, 25 adds in all, go
            // into a fresh bag that replaces the old one.
            for (int i = 0; i < 10; i++) {
                wp = new WuPing("蟠桃");
                herobox.add(wp);
                wp = new WuPing("琼浆");
                herobox.add(wp);
            }

            for (int i = 0; i < 5; i++) {
                wp = new WuPing("混元金丹");
                herobox.add(wp);
            }
            HeroShuXing.money = 1000;
            HeroShuXing.jingyuan = 200;

            // All magic slots are set to -1 and then only slot 0 gets level 0.
            for (int i = 0; i < HeroMoFaDengJi.length; i++) {
                HeroMoFaDengJi[i] = -1;
            }
            HeroMoFaDengJi[0] = 0;

            // Starts at index 1, so entry 0 keeps its value; the static initializer sets these
            // same entries to 4.
            for (int i = 1; i < HeroShuXing.bianshenDengJi.length; i++) {
                HeroShuXing.bianshenDengJi[i] = 0;
            }

        } else {

            heroShuXing.init(0, 90);
            heroShuXing.manXue();

            jiaoxuejiantou = new Playerr("/rpg/sprite/JIANTOU");

        }
    }

    /**
     * Save slot i is the record store named rmsRoot + i, for example "rpg72_0" for slot 0.
     */
    public static String rmsRoot = "rpg72_";
    public static String smsRmsRoot = "rpg72_sms";
    /**
     * Sizes the save-slot arrays below when the class initializes; changing it later does not
     * resize them.
     */
    public static int maxRMSLoc = 1;

    public static boolean zbbsJiaoXueFlag = false;

    public static Npc[] npcList;
    public static Mission[] missions;
    public static String[] textMsg;
    public static String[] listBoxMsg;
    public static String currNotify1;
    public static int keyState;
    public static int money;

    public static int focusNpc;
    public static Role walkHero;
    public static Playerr jiaoxuejiantou;

    public static Vector uiItem = new Vector();
    public static int scrWidth = 640;
    public static int scrHeight = 360;
    public static boolean isOpenMusic;
    public static boolean noneActiveScript;
    public static HeroTemplate heros[];
    public static EnemyTemplate[] enemys;
    public static MagicTemplate[] magics;
    public static Box[] boxList;
    public static Item[] itemList;

    public static int[] colorArray;
    public static int[] colorLoc;
    public static int focusMoveX;
    public static int focusMoveY;
    public static Notify currNotify;
    public static Vector notify = new Vector();
    public static Vector notify1 = new Vector();
    public static int notifytime = 0;
    public static boolean notifing1 = false;
    public static boolean enableSound = false;
    public static boolean autoChiYao = true;

    public static HeroShuXing heroShuXing;
    public static BBBox herobox;

    public static long notifyStartTime;
    public static boolean notifing;
    public static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static int fontHeight = font.getHeight();
    /**
     * Measured on one CJK ideograph, so the width reflects the wide glyphs rather than a Latin
     * letter.
     */
    public static int fontWidth = font.charWidth('\u554A');
    public static Font fontLarge = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
    public static Font fontMedium = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    public static int lastkeyState = 0;
    public static boolean scaning;
    public static int scanKey;
    public static boolean key1Ispressed = false;
    public static boolean key2Ispressed = false;
    public static boolean keyStaus = false;

    public static boolean enemyBuSiFlag;
    public static boolean allBossDead;
    public static boolean allBossDeaded;

    public static boolean test;

    public static void setEnemyBuSiFlag(boolean b) {
        enemyBuSiFlag = b;
    }

    /**
     * Declared before the static block, so these arrays already exist when loadBin fills them
     * through rmsExists.
     */
    public static boolean[] rmsExists = new boolean[maxRMSLoc];
    public static int saveGameInWhere = 0;

    public static String[] rmsDate = new String[maxRMSLoc];
    public static String[] rmsTime = new String[maxRMSLoc];
    public static String[] rmsDengJi = new String[maxRMSLoc];
    public static int[] saveWhere = new int[maxRMSLoc];

    public static boolean status_t=false;

    static {
        // Static blocks and field initializers run in textual order, so the fields above are set
        // before this runs and loadBin is the first step.
        loadBin();
        heroShuXing = new HeroShuXing();
        heroShuXing.init(0, 90);
        for (int i = 0; i < HeroMoFaDengJi.length; i++)
            HeroMoFaDengJi[i] = -1;
        // Slots 0 to 2 start at level 2 and slot 3 stays -1.
        HeroMoFaDengJi[0] = 2;
        HeroMoFaDengJi[1] = 2;
        HeroMoFaDengJi[2] = 2;

        MapXinXi.resetChangJingXinXi(14);

        herobox = new BBBox();
        WuPing wp;
        // The same WuPing instance is added four times for each id from 0 to 17, 72 adds in all;
        // how repeats are counted is up to BBBox.
        for (int i = 0; i < 18; i++) {
            wp = new WuPing(i);
            for (int j = 0; j < 4; ++j) {
                herobox.add(wp);
            }
        }

        for (int i = 1; i < HeroShuXing.bianshenDengJi.length; i++) {
            HeroShuXing.bianshenDengJi[i] = 4;
        }

        enemyBuSiFlag = false;
        allBossDead = false;
        allBossDeaded = false;

        test = false;

        zbbsJiaoXueFlag = false;
        zzJiaoXueFlag = false;

        isOpenMusic = false;

    }

    public static boolean zzJiaoXueFlag;

    /**
     * The file holds an int count, that many type bytes, then an int record count followed by the
     * records, each read by Item.read. The path comes from Sys.defItem, for example
     * "/rpg/def/Item.bin" by default. Any exception is only logged, leaving itemList null or
     * partly filled.
     */
    public static void loadItem() {
        try {
            DataInputStream din = Tool.getDataInputStream("/rpg/def/" + Sys.defItem + ".bin");
            int len = din.readInt();
            int types[] = new int[len];
            for (int i = 0; i < types.length; i++) {
                types[i] = din.readByte();
            }
            int size = din.readInt();
            itemList = new Item[size];
            for (int i = 0; i < size; i++) {
                itemList[i] = new Item();
                itemList[i].read(din);
            }
            din.close();
        } catch (Exception e) {
            CatLog.printError(e);
        }
    }

    /**
     * Same layout as loadItem, but the file name is fixed and not taken from the settings.
     */
    public static void loadMagic() {
        try {
            DataInputStream din = Tool.getDataInputStream("/rpg/def/Magic.bin");
            int len = din.readInt();
            int types[] = new int[len];
            for (int i = 0; i < types.length; i++) {
                types[i] = din.readByte();
            }
            int size = din.readInt();
            magics = new MagicTemplate[size];
            for (int i = 0; i < size; i++) {
                magics[i] = new MagicTemplate();
                magics[i].read(din);
            }
            din.close();
        } catch (Exception e) {
            CatLog.printError(e);
        }
    }

    /**
     * Same layout as loadItem, read from the file named by Sys.defEnemy.
     */
    public static void loadEnemy() {
        try {
            DataInputStream din = Tool.getDataInputStream("/rpg/def/" + Sys.defEnemy + ".bin");
            int len = din.readInt();
            int types[] = new int[len];
            for (int i = 0; i < types.length; i++) {
                types[i] = din.readByte();
            }
            int size = din.readInt();
            enemys = new EnemyTemplate[size];
            for (int i = 0; i < size; i++) {
                enemys[i] = new EnemyTemplate();
                enemys[i].read(din);
            }
            din.close();
        } catch (Exception e) {
            CatLog.printError(e);
        }
    }

    /**
     * Same layout as loadItem, read from the file named by Sys.defHero.
     */
    public static void loadHero() {
        try {
            DataInputStream din = Tool.getDataInputStream("/rpg/def/" + Sys.defHero + ".bin");
            int len = din.readInt();
            int types[] = new int[len];
            for (int i = 0; i < types.length; i++) {
                types[i] = din.readByte();
            }
            int size = din.readInt();
            heros = new HeroTemplate[size];
            for (int i = 0; i < size; i++) {
                heros[i] = new HeroTemplate();
                heros[i].read(din);
            }
            din.close();
        } catch (Exception e) {
            CatLog.printError(e);
        }
    }

    /**
     * A different layout: one leading string that is skipped, an int count, then three strings per
     * NPC. Java evaluates arguments left to right, so the constructor receives them in file order.
     */
    public static void loadNpc() {
        try {
            DataInputStream din = Tool.getDataInputStream("/rpg/def/" + Sys.defNpc + ".bin");
            din.readUTF();
            int size = din.readInt();
            npcList = new Npc[size];
            for (int i = 0; i < size; i++) {
                npcList[i] = new Npc(din.readUTF(), din.readUTF(), din.readUTF());
            }
            din.close();
        } catch (Exception e) {
            CatLog.printError(e);
        }
    }

    /**
     * Layout: a skipped leading string, an int count, then two ints and two strings per mission,
     * consumed in argument order.
     */
    public static void loadMission() {
        try {
            DataInputStream din = Tool.getDataInputStream("/rpg/def/" + Sys.defMission + ".bin");
            din.readUTF();
            int size = din.readInt();
            missions = new Mission[size];
            for (int i = 0; i < size; i++) {
                missions[i] = new Mission(din.readInt(), din.readInt(), din.readUTF(), din.readUTF());
            }
            din.close();
        } catch (Exception e) {
            CatLog.printError(e);
        }
    }

    /**
     * Same header as loadItem, but each Box is also given its index. Errors are printed with
     * printStackTrace rather than CatLog.
     */
    public static void loadBox() {
        try {
            DataInputStream din = Tool.getDataInputStream("/rpg/def/" + Sys.defBox + ".bin");

            int len = din.readInt();
            // skip the type table
            for (int i = 0; i < len; i++) {
                din.readByte();
            }
            int sum = din.readInt();
            boxList = new Box[sum];
            for (int i = 0; i < boxList.length; i++) {
                boxList[i] = new Box(i);
                boxList[i].read(din);
            }
            din.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets loaded before any loading, so it runs at most once, and a failure part-way is not
     * retried. Settings load first because the loaders build paths from Sys.def* fields.
     */
    public static void loadBin() {
        if (!loaded) {
            loaded = true;
            Sys.loadSetting();
            loadMission();
            loadNpc();
            loadEnemy();
            loadHero();
            loadMagic();

            for (int i = 0; i < maxRMSLoc; i++) {
                rmsExists[i] = rmsExists(i, rmsRoot + i);
            }
        }
    }

    /**
     * Opening with create set to false throws when the store is missing, which ends in the catch.
     * Otherwise record 1 is read as date string, time string, level int (stored with a label
     * prefix) and a location int. Any failure, including a missing or short record, fills the slot
     * with placeholder text and 0 and returns false.
     */
    public static boolean rmsExists(int num, String name) {
        try {
            // throws when the store does not exist yet
            RecordStore.openRecordStore(name, false).closeRecordStore();
            RecordStore rs = RecordStore.openRecordStore(name, true);
            byte b[] = rs.getRecord(1);
            DataInputStream din = new DataInputStream(new ByteArrayInputStream(b));
            rmsDate[num] = din.readUTF();
            rmsTime[num] = din.readUTF();
            rmsDengJi[num] = "等级:" + din.readInt();
            saveWhere[num] = din.readInt();
            if (Sys.ENABLE_LOG)
                System.out.println(name + " exists:" + rmsDate[num]);
            rs.closeRecordStore();
        } catch (Exception e) {
            rmsDate[num] = "无记录";
            rmsTime[num] = "";
            rmsDengJi[num] = "";
            saveWhere[num] = 0;
            return false;
        }
        return true;
    }


    /**
     * Returns the first mission index in state GET, or -1 if there is none; missions must already
     * be loaded.
     */
    public static int getNowMission() {
        for (int i = 0; i < missions.length; i++) {
            if (missions[i].state == Mission.GET) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Integer division: 25 fps gives 40 ms and 30 fps gives 33 ms; fps 0 throws
     * ArithmeticException.
     */
    public static void setFps(int fps) {
        Sys.INTERVAL = 1000 / fps;
    }

    public static void setFrameDuration(int duration) {
        Sys.INTERVAL = duration;
    }

    /**
     * Returns the key unchanged when it is one of the KEY_ codes and 0 otherwise, so 49 maps to 49
     * and 65 maps to 0.
     */
    public static int standardKey(int key) {
        switch (key) {
            case KEY_NUM1:
                return KEY_NUM1;
            case KEY_NUM2:
                return KEY_NUM2;
            case KEY_NUM3:
                return KEY_NUM3;
            case KEY_NUM4:
                return KEY_NUM4;
            case KEY_NUM5:
                return KEY_NUM5;
            case KEY_NUM6:
                return KEY_NUM6;
            case KEY_NUM7:
                return KEY_NUM7;
            case KEY_NUM8:
                return KEY_NUM8;
            case KEY_NUM9:
                return KEY_NUM9;
            case KEY_NUM0:
                return KEY_NUM0;
            case KEY_STAR:
                return KEY_STAR;
            case KEY_POUND:
                return KEY_POUND;
            case KEY_FIRE:
                return KEY_FIRE;
            case KEY_CMDLEFT:
                return KEY_CMDLEFT;
            case KEY_CMDRIGHT:
                return KEY_CMDRIGHT;
            case KEY_UP:
                return KEY_UP;
            case KEY_DOWN:
                return KEY_DOWN;
            case KEY_LEFT:
                return KEY_LEFT;
            case KEY_RIGHT:
                return KEY_RIGHT;
        }
        return 0;
    }

    /**
     * True when either the up or 2 bit is set in BaseGame.curKeyCode or the last stored key is up
     * or 2; Down, Left and Right follow the same pattern with 8, 4 and 6.
     */
    public static final boolean Up() {
        return ((BaseGame.curKeyCode & BaseGame.KEY_UP) != 0)
                || ((BaseGame.curKeyCode & BaseGame.KEY_2) != 0)
                || keyState == KEY_UP || keyState == KEY_NUM2;
    }

    public static final boolean Down() {
        return ((BaseGame.curKeyCode & BaseGame.KEY_DOWN) != 0)
                || ((BaseGame.curKeyCode & BaseGame.KEY_8) != 0)
                || keyState == KEY_DOWN || keyState == KEY_NUM8;
    }

    public static final boolean Left() {
        return ((BaseGame.curKeyCode & BaseGame.KEY_LEFT) != 0)
                || ((BaseGame.curKeyCode & BaseGame.KEY_4) != 0)
                || keyState == KEY_LEFT || keyState == KEY_NUM4;
    }

    public static final boolean Right() {
        return ((BaseGame.curKeyCode & BaseGame.KEY_RIGHT) != 0)
                || ((BaseGame.curKeyCode & BaseGame.KEY_6) != 0)
                || keyState == KEY_RIGHT || keyState == KEY_NUM6;
    }

    /**
     * While Sys.AUTO_FIRE is on this is always true, whatever key is held.
     */
    public static final boolean Fire() {
        return Sys.AUTO_FIRE || keyState == KEY_FIRE || keyState == KEY_NUM5;
    }

    /**
     * Unlike Fire, this also accepts the left soft key and ignores AUTO_FIRE.
     */
    public static final boolean Confirm() {
        return keyState == KEY_FIRE || keyState == KEY_NUM5
                || keyState == KEY_CMDLEFT;
    }

    public static final boolean LeftCmd() {
        return keyState == KEY_CMDLEFT;
    }

    public static final boolean Cancel() {
        return keyState == KEY_CMDRIGHT;
    }

    public static final boolean Star() {
        return keyState == KEY_STAR;
    }

    public static final boolean Pound() {
        return keyState == KEY_POUND;
    }

    /**
     * Maps the digits 0, 1, 3, 7 and 9 to themselves and every other key to -1; 2, 4, 6 and 8
     * serve as directions and 5 as fire.
     */
    public static final int MagicKeys() {
        switch (keyState) {
            case Global.KEY_NUM0:
                return 0;
            case Global.KEY_NUM1:
                return 1;
            case Global.KEY_NUM3:
                return 3;
            case Global.KEY_NUM7:
                return 7;
            case Global.KEY_NUM9:
                return 9;
        }
        return -1;
    }

    /**
     * Reads only keyState, so a key seen only in BaseGame.curKeyCode does not count.
     */
    public static final boolean AnyKey() {
        return keyState != 0;
    }

    /**
     * Also clears SimpleGame's pending key state and BaseGame's bit mask, so no query sees a held
     * key until a new press arrives.
     */
    public static void resetKeyState() {
        SimpleGame.bazinowframe = -1;
        SimpleGame.keyPressed = false;
        SimpleGame.tempKey.removeAllElements();
        keyState = 0;
        BaseGame.curKeyCode = 0;
    }

    /**
     * Only one key is stored, and a new press overwrites the previous one.
     */
    public static void putKeyPressed(int key) {
        keyState = key;
    }

    /**
     * Any release clears the state whatever the key, so releasing one of two held keys leaves
     * nothing reported as held.
     */
    public static void putKeyReleased(int key) {
        keyState = 0;
    }
}
