/*
 * Holds the combat stats of one fighter, either the hero (heroId 0) or an enemy (heroId -1),
 * beside static game-wide state for the weapon level, money and transformation tables. A static
 * initializer reads three binary tables (enemies, weapons, hero levels) into grids of strings.
 * init, shengJi and addExp copy one row of these tables into the instance fields, and getShuXing
 * adds bonuses from the weapon row at the shared bangziDengJi. Cells are kept as text and turned
 * back into numbers with qukongge followed by getShu. Weapon upgrades move bangziDengJi and add
 * the hp/mp difference to Global.heroShuXing.
 */
package framework.map.fight;

import framework.Debugger;
import framework.Global;
import framework.Sys;
import framework.script.ScFuncLib;
import framework.util.Tool;

import java.io.DataInputStream;

public class HeroShuXing {

	public int heroId,//-1 是怪
	level,
	hpmax,mpmax,hp,mp,
	exp,expmax,gongji,fangyu,baojilv,jingyuandiao,yundianbase,aiid,
	nowyundian,shuaxinTime,speed;
	public String name;
	public String dongzuofilename;
	public int[] diaowuid, diaowulv;
	public int nq = 100, nqmax = 100,

	xiankeid = -1, enemylevel, gongjiquan, shiyequan, shanbiormianshanlv, diaoqian,
			waitDelay, diaoqian1;

	public static int money = 1000000, jingyuan = 1000000;

	public static int nowbianshendeagIndex = 1;// 现在变身的decgindex
	public static int[] bianshenDengJi = { 0, 4, 4, 4 },
	// 变身等级
	bianshenExp = { 0, 0, 0, 0 }, bianshenTianFuBaseZhi = { 0, 1, 1, 1 },
			bianshenRouTiQiangDu = { 0, 100, 100, 100 };// 变身天赋点基本值,nq点

	public static boolean bianshenFlag = false;

	public static int nowbianshenid = 0, bangziDengJi = 0, bangziNowJingYuan = 0,
	bianshenXiangKeArray[] = {0, 1, 2, 3},bianshenExpMax[] = {200, 1600, 5400, Integer.MAX_VALUE},
	bianshenQian[] = {300, 500, 800, Integer.MAX_VALUE}, bianshenChengGongLv[] = {
			30, 0, -15, 0 },
			bianshenSuDu[][]={{8,6},{8,6},{5,4},{9,7}},
	levelyundianArray[] = { 0, 5, 15, 50, 150, };
	public static boolean shuangbei5jingyan,shuangbei10jingyan;

	/**
	 * Indexed by enemyId in init; with 11 entries, the two digits after the first character of an
	 * enemy's action file name must lie between 01 and 11.
	 */
	public static int keArray[] = {31,31,3,2,1,0,0,2,0,0,3};

	static {
		// 读取怪物、武器和主角数值表
		loadenemy();
		// Each loader catches its own exceptions, so a failed read leaves that table null and any
		// later row lookup throws NullPointerException.
		loadWuQi();
		loadhero();
	}
	
	/**
	 * The hero table is read at row lv - 1, but the enemy table is read at row lv, so for enemies
	 * lv is a row number. hp and mp are set after hpmax and mpmax because getShuXing(7/8) adds the
	 * weapon bonus to those fields. For an enemy whose action name has "03" at characters 1 to 2,
	 * enemyId is 2 and xiankeid is keArray[2] = 3. nowyundian is set last because getYunDianMax
	 * reads hp, hpmax and yundianbase; with hp equal to hpmax it returns yundianbase.
	 */
	public  void init(int hid, int lv) {
		if (hid == 0) {
			heroId = hid;
			level = lv;
			name = "杰仁狄";
			hpmax = getShu(qukongge(HeroShuXing.heroData[lv - 1][4]));
			mpmax = getShu(qukongge(HeroShuXing.heroData[lv - 1][5]));
			expmax = getShu(qukongge(HeroShuXing.heroData[lv - 1][6]));
			hp = getShuXing(7);
			mp = getShuXing(8);
			exp = 0;
			gongji = getShu(qukongge(HeroShuXing.heroData[lv - 1][1]));
			baojilv = getShu(qukongge(HeroShuXing.heroData[lv - 1][2]));
			fangyu = getShu(qukongge(HeroShuXing.heroData[lv - 1][3]));
			if(Sys.ENABLE_LOG)System.out.println("hero"+heroId+":"+hp+" "+mp+" "+expmax);
		} else {
			heroId = -1;
			level = lv;
			name = "";
			dongzuofilename = qukongge(HeroShuXing.enemydata[lv][1]);
			int tempid = Integer.valueOf(dongzuofilename.substring(1, 3))
					.intValue();
			enemyId = tempid - 1;
			xiankeid = keArray[enemyId];
			aiid = getShu(
					qukongge(HeroShuXing.enemydata[lv][2]));
			yundianbase = getShu(
					qukongge(HeroShuXing.enemydata[lv][3]));
			gongji =
					getShu(qukongge(HeroShuXing.enemydata[lv][4]));
			fangyu =
					getShu(qukongge(HeroShuXing.enemydata[lv][5]));
			baojilv =
					getShu(qukongge(HeroShuXing.enemydata[lv][6]));
			hpmax = getShu(
					qukongge(HeroShuXing.enemydata[lv][7]));
			mpmax = 0;
			hp = hpmax;
			mp = mpmax;// 没有
			exp = getShu(
					qukongge(HeroShuXing.enemydata[lv][8]));
			jingyuandiao = getShu(
					qukongge(HeroShuXing.enemydata[lv][9]));
			shuaxinTime = getShu(
					qukongge(HeroShuXing.enemydata[lv][10]));
			enemylevel = getShu(
					qukongge(HeroShuXing.enemydata[lv][11]));
			diaoqian = getShu(
					qukongge(HeroShuXing.enemydata[lv][12]));
			nowyundian = getYunDianMax();
		}
	}

	/**
	 * Levels stop at 99. Unlike addExp, any surplus experience is dropped (exp goes to 0), and
	 * hp/mp are refilled to their totals including the weapon bonus.
	 */
	public void shengJi() {
		if (level < 99) {
			level++;
			hpmax = getShu(qukongge(heroData[level - 1][4]));
			mpmax = getShu(qukongge(heroData[level - 1][5]));
			expmax = getShu(qukongge(heroData[level - 1][6]));
			hp = getShuXing(7);
			mp = getShuXing(8);
			exp = 0;
			gongji = getShu(qukongge(heroData[level - 1][1]));
			baojilv = getShu(qukongge(heroData[level - 1][2]));
			fangyu = getShu(qukongge(heroData[level - 1][3]));
		}
	}

	/**
	 * Reloads the cloud-point base from the enemy row and refills hp, but leaves nowyundian as it
	 * was. While Debugger.debugOn is set, hp is forced to 1.
	 */
	public void resetenemy() {

		yundianbase = getShu(qukongge(enemydata[level][3]));
		hp = hpmax;
		if (Debugger.debugOn) {
			hp = 1;
		}
	}
	public void resetenemy1() {
		yundianbase = getShu(qukongge(enemydata[level][3]));
	}
	public boolean shengjiFlag = false;
	boolean zuigaojiFlag = false;

	/**
	 * The x10 flag takes priority over x5. shengjiFlag is cleared first, so it only reports a
	 * level gained in this call. Each pass calls init, which resets exp to 0 and refills hp/mp, so
	 * the surplus is restored afterwards. Example: exp 90, expmax 100, ade 30 gives 120, one level
	 * up, then exp 20 against the new row's expmax.
	 */
	public void addExp(int ade) {
		if (shuangbei10jingyan) {
			ade *= 10;
		}else if (shuangbei5jingyan) {
			ade *= 5;
		}
		shengjiFlag = false;
		exp += ade;
		while (exp >= expmax) {
			int tempexp = exp - expmax;
			level++;
			if (level > 99) {
				zuigaojiFlag = true;
				level = 99;
			}
			init(heroId, level);
			exp =tempexp ;
			shengjiFlag = true;
		}
	}

	public int gongji1;

	/**
	 * Maps a stat code to a value. Codes 3, 4, 5, 7, 8 and 10 add weapon bonuses, which are zero
	 * for enemies. Code 3 is fixed at 3200 while Global.jiaoxueFlag is set, and unlisted codes
	 * return 0.
	 */
	public int getShuXing(int s) {
		int temp = 0;
		switch (s) {
		case 0:
			temp = level;
			break;
		case 1:
			temp = hp;
			break;
		case 2:
			temp = mp;
			break;
		case 3:
			if (Global.jiaoxueFlag) {
				temp = 3200;
			} else {
				temp = gongji + getZhuangBeiGongJi();
			}
			break;
		case 4:
			temp = fangyu + getZhuangBeiFangYu();
			break;
		case 5:
			temp = baojilv + getZhuangBeiShanBi();
			break;
		case 6:
			temp = exp;
			break;
		case 7:
			temp = hpmax + getZhuangBeiHp();
			break;
		case 8:
			temp = mpmax + getZhuangBeiMp();
			break;
		case 9:
			temp = expmax;
			break;
		case 10:
			temp = gongji1 + getZhuangBeiGongJi1();
			break;
		case 11:
			temp = bianshenXiangKeArray[nowbianshendeagIndex];
			break;

		}
		return temp;
	}
	/**
	 * The hero's element id follows the current transformation index, while an enemy uses the
	 * xiankeid taken from keArray.
	 */
	public int getXiangkeId(){
		return heroId != -1 ? bianshenXiangKeArray[nowbianshendeagIndex]
				: xiankeid;
	}
	
	// 当-1取怪物属性
	public int getYunDianMax() {
		// The hero always gets 5. An enemy gains half its base for each full third of hpmax it has
		// lost, using integer steps. Example: hpmax 300, hp 100, base 4 gives 200/100 = 2, then
		// 2*4/2 = 4, for a total of 8. hpmax must be at least 3 because hpmax/3 is the divisor.
		int ymax = heroId != -1 ? 5
				: (yundianbase != 0 ? 
						yundianbase +(hpmax-hp)/(hpmax/3)*yundianbase/2
						: 0);
		return ymax;
	}

	public int enemyId;

	public void manXue() {
		hp = getShuXing(7);
		mp = getShuXing(8);
	}

	private int jinengfujia(int jnfj) {

		return 0;
	}

	/**
	 * Returns the damage this fighter deals to hsx. On the hero side, attack minus the target's
	 * defense is scaled by the target's shanbiormianshanlv as a percentage, a Tool.getRandom(21)
	 * roll is added, and the result is at least 10. Example: 120 - 20 = 100, times 50 / 100 = 50,
	 * plus the roll. On the enemy side the roll is subtracted and the result is floored at 0.
	 */
	public int getShangHai(HeroShuXing hsx) {
		int temp = 0;
		// 当-1取怪物属性
		if (heroId != -1) {
			temp = (getShuXing(3) - hsx.getShuXing(4))
					* hsx.shanbiormianshanlv / 100 + Tool.getRandom(21);
			if (temp < 10) {
				temp = 10;
			}
		} else {
			temp = getShuXing(3) - hsx.getShuXing(4) - Tool.getRandom(21);
			if(temp<0){
				temp = 0;
			}
		}
		return temp;
	}
	// 当-1取怪物属性
	public int getZhuangBeiShanBi() {
		return heroId == -1 ? 0
				: 0;
	}

	// 当-1取怪物属性
	public int getZhuangBeiMp() {
		// Weapon bonuses come from the row at the static bangziDengJi, so every hero instance
		// shares them: column 1 hp, 2 mp, 3 attack, 5 defense.
		return heroId == -1 ? 0 : getShu(qukongge(bangzidata[bangziDengJi][2]));
	}

	// 当-1取怪物属性
	public int getZhuangBeiHp() {
		return heroId == -1 ? 0 : getShu(qukongge(bangzidata[bangziDengJi][1]));
	}

	// 当-1取怪物属性
	public int getZhuangBeiGongJi() {
		return heroId == -1 ? 0 : getShu(qukongge(bangzidata[bangziDengJi][3]));
	}

	public int getZhuangBeiGongJi1() {
		return heroId == -1 ? 0 : getShu(qukongge(bangzidata[bangziDengJi][3]));
	}

	// 当-1取怪物属性
	public int getZhuangBeiFangYu() {
		return heroId == -1 ? 0 : getShu(qukongge(bangzidata[bangziDengJi][5]));
	}

	public static String[][] bangzidata;

	/**
	 * The file layout is a column count, one type byte per column (read only to move past them), a
	 * row count, and then rows in a fixed field order. Rows are sized by the header's count but
	 * fill 11 cells, so the header must declare at least 11 columns. Integers are stored as
	 * decimal strings.
	 */
	public static void loadWuQi() {
		try {
			String path = "/rpg/def/WUQI.bin";
			DataInputStream din = Tool.getDataInputStream(path);

			int len = din.readInt();
			int[] types = new int[len];
			int i;
			for (i = 0; i < types.length; i++) {
				types[i] = din.readByte();
			}
			int dataLen = din.readInt();
			bangzidata = new String[dataLen][len];
			for (i = 0; i < dataLen; i++) {

				bangzidata[i][0] = din.readUTF();// 武器名
				bangzidata[i][1] = ""+din.readInt() ;//hp
				bangzidata[i][2] = ""+din.readInt();//mp
				bangzidata[i][3] = ""+din.readInt();//攻击
				 bangzidata[i][4] =    ""+din.readInt();//法击
				 bangzidata[i][5] = ""+din.readInt();//防御
				 bangzidata[i][6] = ""+din.readInt();//人等级
				 bangzidata[i][7] = ""+din.readInt();//升级钱
				 bangzidata[i][8] = ""+din.readInt() ;//升级晶原
				 bangzidata[i][9] =din.readUTF();//材料名字
				 bangzidata[i][10] =""+ din.readInt();//材料数量

			}
			din.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * id is offset by 3, so id 0 reads attack, 1 reads magic attack and 2 reads defense.
	 */
	public static int getBangZhiShuXing(int level, int id) {
		return getShu(qukongge(bangzidata[level][id + 3]));
	}

	public static String getWuQiShengJiJieShao() {
		// Evolution is offered only when bangziDengJi % 3 == 2 (2, 5, 8 and so on). The text names
		// the next row's weapon and gives the current row's required level.
		return bangziDengJi % 3 != 2 ? "不能进化" : "进化为"
				+ qukongge(bangzidata[bangziDengJi + 1][0]) + "？需求等级"
				+ qukongge(bangzidata[bangziDengJi][6]);
	}

	public String getBangZiName() {
		return qukongge(bangzidata[bangziDengJi][0]);
	}

	public static String getBangZiName(int dj) {
		return qukongge(bangzidata[dj][0]);
	}

	public static int getAGIndex() {
		// Weapon level divided by 3, capped at 6: level 7 gives 2, and level 20 gives 6.
		return bangziDengJi / 3 <= 6 ? bangziDengJi / 3 : 6;
	}

	public static int getAGIndex(int bangziDengJi) {
		return bangziDengJi / 3 <= 6 ? bangziDengJi / 3 : 6;
	}

	public String getNowBangZiName() {
		return qukongge(bangzidata[bangziDengJi][0]);
	}

	public int getBangZiShengJiJingYuan() {
		return getShu(qukongge(bangzidata[bangziDengJi][8]));
	}

	public int getBangZiShengJiQian() {
		return getShu(qukongge(bangzidata[bangziDengJi][7]));
	}

	public String getBangZiShengJiWuName() {
		return qukongge(bangzidata[bangziDengJi][9]);
	}

	public int getBangZiShengJiWuNum() {
		return getShu(qukongge(bangzidata[bangziDengJi][10]));
	}

	public int getBangZiShengJiLevel() {
		return getShu(qukongge(bangzidata[bangziDengJi][6]));
	}

	public static String[][] enemydata;

	public static void loadenemy() {
		try {
			/* 0 怪物id */
			/* 1 xx 动作id */
			/* 2 xx ai */
			/* 3 xx 云点 */
			/* 4 xx 攻击 */
			/* 5 xx 防御 */
			/* 6 xx 闪避* */
			/* 7 xx hp */
			/* 8 xx 获得经验 */
			/* 9 xx 获得晶原 */
			/* 10 xx 刷新时间 */
			/* 11 xx 级别 */
			/* 12 xx 掉钱 */
			/* 13 xx 掉落物品 */
			String path = "/rpg/def/enemyshuzhi.bin";
			// Same layout as loadWuQi; each row fills 14 cells, so the header must declare at
			// least 14 columns.
			DataInputStream din = Tool.getDataInputStream(path);

			int len = din.readInt();
			int[] types = new int[len];
			int i;
			for (i = 0; i < types.length; i++) {
				types[i] = din.readByte();
			}
			int dataLen = din.readInt();
			enemydata = new String[dataLen][len];
			for (i = 0; i < dataLen; i++) {
				enemydata[i][0] = ""+din.readInt();//id
				enemydata[i][1] = din.readUTF();//动作
				enemydata[i][2] = ""+ din.readInt();//ai
				enemydata[i][3] =""+ din.readInt();//云点
				enemydata[i][4] =""+ din.readInt();//攻量 击
				enemydata[i][5] =""+ din.readInt();//防御量
				enemydata[i][6] = ""+din.readInt();//闪避
				enemydata[i][7] =""+ din.readInt();//hp
				enemydata[i][8] =""+ din.readInt();//经验
				enemydata[i][9] = ""+din.readInt();
				enemydata[i][10] ="" + din.readInt();
				enemydata[i][11] = ""+din.readInt();
				enemydata[i][12] = ""+din.readInt();
				enemydata[i][13] = din.readUTF();
			}
			din.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static String[][] heroData;

	public static void loadhero() {
		try {
			String path = "/rpg/def/ZHUJIAOSHUZHI.bin";
			// Each row fills 7 cells; init and shengJi read row level - 1.
			DataInputStream din = Tool.getDataInputStream(path);

			int len = din.readInt();
			int[] types = new int[len];
			int i;
			for (i = 0; i < types.length; i++) {
				types[i] = din.readByte();
			}
			int dataLen = din.readInt();
			heroData = new String[dataLen][len];
			for (i = 0; i < dataLen; i++) {
				heroData[i][0] =""+ din.readInt();;//等级
				heroData[i][1] = ""+din.readInt();//攻击
				heroData[i][2] = ""+ din.readInt();;//爆击率
				heroData[i][3] =""+ din.readInt();;//防御力
				heroData[i][4] = ""+din.readInt();;//生命
				heroData[i][5] = ""+din.readInt();;// 晶原
				heroData[i][6] =  ""+din.readInt();;// 经验
			}
			din.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keeps only the digits, so a minus sign is dropped ("-12" becomes 12). A string with no
	 * digits throws NumberFormatException.
	 */
	private static int getShu(String string) {
		char[] c = string.toCharArray();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < c.length; i++) {
			if (c[i] >= '0' && c[i] <= '9') {
				sb.append(c[i]);
			}
		}
		return Integer.valueOf(sb.toString()).intValue();
	}

	public String getEnemyName(int i) {
		return qukongge(HeroShuXing.enemydata[i][1]);
	}

	/**
	 * Removes only tabs and spaces, so "5\t0" becomes "50"; other whitespace such as newlines is
	 * kept.
	 */
	public static String qukongge(String string) {
		char[] c = string.toCharArray();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < c.length; i++) {
			if (c[i] != '\t' && c[i] != ' ') {
				sb.append(c[i]);
			}
		}
		return sb.toString();
	}

	/**
	 * Applies only while transformed. The result depends on the transformation index and on kind,
	 * and kinds not listed for an index pass through unchanged. Example: index 1, kind 0, base
	 * value 1, input 100 gives 100*126/100 + 10 = 136. Afterwards, if the current index's body
	 * strength is below 25, kind 0 is halved and kind 1 is raised by 20%.
	 */
	public static int xiuZhengZhi(int shuzhi, int kind) {
		if (bianshenFlag) {
			int temp = shuzhi;
			if (nowbianshendeagIndex == 1) {
				switch (kind) {
				case 0:
					temp = temp
							* (bianshenTianFuBaseZhi[nowbianshendeagIndex] + 125)
							/ 100 + 10;
					break;
				case 1:
					temp = temp
							* (bianshenTianFuBaseZhi[nowbianshendeagIndex] + 120)
							/ 100 + 5;
					break;
				}
			} else if (nowbianshendeagIndex == 2) {
				switch (kind) {
				case 1:
					temp = temp * (90 - bianshenTianFuBaseZhi[nowbianshendeagIndex])
							/ 100 - 5;
					break;
				case 2:
					temp = temp * 80 / 100;
					break;
				}
			} else if (nowbianshendeagIndex == 3) {
				switch (kind) {
				case 0:
					temp = temp * 85 / 100 - 5;
					break;
				case 2:
					temp = temp
							* (120 - bianshenTianFuBaseZhi[nowbianshendeagIndex]
									* 10) / 100 + 5;
					break;
				}
			}

			if (bianshenRouTiQiangDu[nowbianshendeagIndex] < 25) {
				switch (kind) {
				case 0:
					temp /= 2;
					break;
				case 1:
					temp = temp * 120 / 100;
					break;
				}
			}
			shuzhi = temp;
		}
		return shuzhi;
	}

	public static void bangziShengJi() {// 当武器升级后，忽略血量点掉率的关系
		// The next weapon row must exist. Example: row hp 100 and next row hp 150 add 50 to the
		// hero's current hp.
		int hp = getShu(qukongge(bangzidata[bangziDengJi][1]));
		int mp = getShu(qukongge(bangzidata[bangziDengJi][2]));
		bangziDengJi++;
		hp = getShu(qukongge(bangzidata[bangziDengJi][1])) - hp;
		mp = getShu(qukongge(bangzidata[bangziDengJi][2])) - mp;
		Global.heroShuXing.hp += hp;
		Global.heroShuXing.mp += mp;

	}

	/**
	 * Selector i from 0 to 4 reads columns 1 to 5. shengle offsets the row, so 1 previews the next
	 * weapon level.
	 */
	public int getYouBangZiShuXing(int i, int shengle) {
		int temp = 0;
		switch (i) {
		case 0: {
			temp = getShu(qukongge(bangzidata[bangziDengJi + shengle][1]));// hp
			break;
		}
		case 1: {
			temp = getShu(qukongge(bangzidata[bangziDengJi + shengle][2]));// mp
			break;
		}
		case 2: {
			temp = getShu(qukongge(bangzidata[bangziDengJi + shengle][3]));// 攻
			break;
		}
		case 3: {
			temp = getShu(qukongge(bangzidata[bangziDengJi + shengle][4]));// 法
			break;
		}
		case 4: {
			temp = getShu(qukongge(bangzidata[bangziDengJi + shengle][5]));// 防御
			break;
		}
		}
		return temp;
	}

	public static int getSMSWuQiId() {
		// Paid upgrade target: levels up to 7 go to 8, up to 13 go to 14, up to 19 go to 20, and
		// anything higher goes to 22.
		return bangziDengJi <= 7 ? 8 : (bangziDengJi <= 13 ? 14 : (bangziDengJi <= 19 ? 20 : 22));
	}

	public static int getSMSWuQiQian() {
		return bangziDengJi <= 7 ? 7000 : (bangziDengJi <= 13 ? 8000 : (bangziDengJi <= 19 ? 9000 : 10000));
	}

	public static int getSMSWuQiSta() {
		// Returns 0 at levels 0 to 2, 8 and 14; 1 at 3 to 7, 9 to 13 and 15 to 21; and 2 above 21.
		return bangziDengJi > 2 ? (bangziDengJi <= 7 ? 1
				: (bangziDengJi > 8 ? (bangziDengJi <= 13 ? 1
						: (bangziDengJi > 14 ? (bangziDengJi <= 21 ? 1 : 2)
								: 0)) : 0)) : 0;
	}

	public static String getSMSShuoMing() {
		return bangziDengJi <= 2 ? "获得G1级青光棍D即可开启" : (bangziDengJi <= 7 ? "花费金钱7000即可获得3级玲珑玉棍，轻松消灭敌人" : (bangziDengJi <= 8 ? "获得G1级辉龙圣棒D即可开启" : (bangziDengJi <= 13 ? "花费金钱8000即可获得3级混天灭魔棒，轻松消灭敌人！" : (bangziDengJi <= 14 ? "获得G1级乾坤无双棒D即可开启" : (bangziDengJi <= 19 ? "花费金钱9000即可获得3级真如意棒，轻松消灭敌人！" : (bangziDengJi <= 21 ? "花费金钱10000即可获得2级齐天降龙棒，轻松消灭敌人！" : "齐天降龙棒已获得"))))));
	}

	public static void bangziSMSShengJi() {
		// Jumps straight to getSMSWuQiId's row and adds the hp/mp difference. Reaching level 6 or
		// higher unlocks skill slot 2 only if it was still -1, so the notice is shown once.
		int hp = getShu(qukongge(bangzidata[bangziDengJi][1]));
		int mp = getShu(qukongge(bangzidata[bangziDengJi][2]));
		bangziDengJi = getSMSWuQiId();
		hp = getShu(qukongge(bangzidata[bangziDengJi][1])) - hp;
		mp = getShu(qukongge(bangzidata[bangziDengJi][2])) - mp;
		Global.heroShuXing.hp += hp;
		Global.heroShuXing.mp += mp;
		if (bangziDengJi >= 6
				&& Global.HeroMoFaDengJi[2] == -1) {
			ScFuncLib.showInfo("获得技能:灭天无双,点击必杀图标释放", true, false);
			Global.HeroMoFaDengJi[2] = 0;
		}

	}
	public static String getShengJiTiShi(){
		return qukongge(tishiArray[bangziDengJi]);
	}
	/**
	 * Indexed by bangziDengJi, with 24 entries for levels 0 to 23. After qukongge strips tabs and
	 * spaces, every entry except the last becomes an empty string.
	 */
	static String tishiArray[]={"\t\t",
		"\t\t",
		"\t\t"	,
		"       "	,
		"\t"	,
		"       ",
		 "\t\t",
		 "\t\t",
		 "\t\t",
		 "\t\t",
		 "\t\t",
		 "\t\t" ,
		 "\t\t",
		 "\t\t",
		 "\t\t",
		 "\t\t",
		 "\t\t",
		 "\t\t",
		 "\t\t",
		 "\t\t",
		 "\t\t",
		 "\t\t",
		 "\t\t",
		 "\t,武器已满级\t",
	};
}
