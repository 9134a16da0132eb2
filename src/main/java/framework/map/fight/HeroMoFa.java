/*
 * Defines hero skill data and derives costs, damage and help text for it: each skill (0 to 2) has
 * five rows in the table, one per level. A row is read as row which*5+level, with the tab padding
 * stripped by qukongge and the digits parsed by getShu. Names, upgrade costs, energy costs and
 * next-level text come from those cells. Prices, descriptions and level limits come from
 * Global.magics, and damage scales with stats from Global.heroShuXing.
 */
package framework.map.fight;

import framework.Global;

public class HeroMoFa {
     /**
      * Each row holds name, group start (0, 3, 6), level 0 to 4, two upgrade costs (cells 3 and
      * 4), spirit cost (cell 5), soul cost (cell 6), description and next-level text; level 4 rows
      * carry 0 upgrade costs.
      */
     public static String[][] mofadata = 
    {
	      {
	         "	吸魂心法	","	0	","	0	","	100	","	150	","	0	","	15	","	G消耗元神15D。使用者耗费自身元神即可发动，可以摄取妖怪的七魂六魄，上古时代失传已久的禁术。	","	下一级吸收成功率增加5%，伤害提升10%	"
	      }
	,
	      {
	         "	吸魂心法	","	0	","	1	","	500	","	1000	","	0	","	20	","	G消耗元神20D。使用者耗费自身元神即可发动，可以摄取妖怪的七魂六魄，上古时代失传已久的禁术。	","	下一级吸收成功率增加10%，伤害提升15%	"
	      }
	,
	      {
	         "	吸魂心法	","	0	","	2	","	1200	","	2000	","	0	","	25	","	G消耗元神25D。使用者耗费自身元神即可发动，可以摄取妖怪的七魂六魄，上古时代失传已久的禁术。	","	下一级吸收成功率增加15%，伤害提升20%	"
	      }
	,
	      {
	         "	吸魂心法	","	0	","	3	","	2000	","	4000	","	0	","	25	","	G消耗元神25D。使用者耗费自身元神即可发动，可以摄取妖怪的七魂六魄，上古时代失传已久的禁术。	","	下一级吸收成功率增加30%，伤害提升25%	"
	      }
	,
	      {
	         "	吸魂心法	","	0	","	4	","	0	","	0	","	0	","	25	","	G消耗元神25D。使用者耗费自身元神即可发动，可以摄取妖怪的七魂六魄，上古时代失传已久的禁术。	","	下一级吸收成功率增加50%，伤害提升30%	"
	      }
	,
	      {
	         "	横扫千军	","	3	","	0	","	500	","	800	","	60	","	0	","	G消耗灵力60D。纵使前方有再多敌人，也可以瞬间全部消灭。	","	下一级伤害提升15%，范围增加15%。	"
	      }
	,
	      {
	         "	横扫千军	","	3	","	1	","	1000	","	1500	","	80	","	0	","	G消耗灵力80D。纵使前方有千军万马，也可以瞬间全部消灭。	","	下一级伤害提升20%，范围增加30%。	"
	      }
	,
	      {
	         "	横扫千军	","	3	","	2	","	1500	","	2000	","	120	","	0	","	G消耗灵力120D。纵使前方有千军万马，也可以不费吹灰之力的一网打尽。	","	下一级伤害提升25%，范围增加40%。	"
	      }
	,
	      {
	         "	横扫千军	","	3	","	3	","	2000	","	4000	","	150	","	0	","	G消耗灵力150D。纵使前方有千军万马，也可以不费吹灰之力的一网打尽。	","	下一级伤害提升40%。	"
	      }
	,
	      {
	         "	横扫千军	","	3	","	4	","	0	","	0	","	180	","	0	","	G消耗灵力180D。纵使前方有千军万马，也可以不费吹灰之力的一网打尽。	","	下一级伤害提升60%。	"
	      }
	,
	      {
	         "	无双乱舞	","	6	","	0	","	1000	","	1200	","	180	","	0	","	G消耗灵力180D。用猴毛分身成两人，给予单个敌人致命的打击。	","	下一级吸伤害提升30%。	"
	      }
	,
	      {
	         "	无双乱舞	","	6	","	1	","	1200	","	2000	","	220	","	0	","	G消耗灵力220D。用猴毛分身成三人，给予单个敌人致命的打击。	","	下一级吸伤害提升40%。	"
	      }
	,
	      {
	         "	无双乱舞	","	6	","	2	","	2000	","	3000	","	280	","	0	","	G消耗灵力280D。用猴毛分身成四人，给予单个敌人最致命的打击。	","	下一级吸伤害提升60%。	"
	      }
	,
	      {
	         "	无双乱舞	","	6	","	3	","	3000	","	5000	","	320	","	0	","	G消耗灵力320D。用猴毛分身成四人，给予单个敌人致命的打击。	","	下一级吸伤害提升80%。	"
	      }
	,
	      {
	         "	无双乱舞	","	6	","	4	","	0	","	0	","	368	","	0	","	G消耗灵力368D。用猴毛分身成四人，给予单个敌人最致命的打击。	","	下一级吸伤害提升120%。	"
	      }	
    };
     static int fenghuangShangHa = 0;
     /**
      * Level 0 yields the skill's learning price; any higher level yields the per-level upgrade
      * price.
      */
     public static int getXinFa(int which,int level){
    	 int temp = 0;
    	 if(level==0){
    		 temp=Global.magics[which].spendMoney;
    	 }else{
    		 temp=Global.magics[which].moneyAdd;
    	 }
    	 return temp;
     }
     public static String getShuoMing(int which,int level){
    	 // The name and description are read before the level check, so Global.magics[which] must
    	 // exist even when level is 0.
    	 String string=Global.magics[which].name+"|"
    	               +Global.magics[which].description;
    	 if(level==0){
    		 string="尚未学习本技能";
    	 }
    	 return string;
     }
     /**
      * Builds a new string in which every occurrence of oldChar is replaced by the whole of
      * newStr.
      */
     private static String replaceAll(String str, char oldChar, String newStr) {
    		char[] ac = str.toCharArray();
    		StringBuffer strbuf = new StringBuffer();
    		for (int i = 0; i < ac.length; i++) {
    			if (ac[i] == oldChar) {
    				strbuf.append(newStr);
    			} else {
    				strbuf.append(ac[i]);
    			}
    		}
    		return strbuf.toString();
    	}
	public static String getName(int which,int level){
	     // Level is ignored; the name is read from the skill's level 0 row.
	     return qukongge(mofadata[which*5][0]);
	}
	public static int getZhenQi(int which,int level){
		int temp=0;
		switch(which){
		case 0:
			// Skill 0 spends soul (cell 6), while skills 1 and 2 spend spirit (cell 5); any other
			// skill costs 0.
			temp=getShu(qukongge(mofadata[which*5+level][6]));
			break;
		case 1:
			temp=getShu(qukongge(mofadata[which*5+level][5]));
			break;
		case 2:
			if(HeroShuXing.bianshenFlag==false){
			  temp=getShu(qukongge(mofadata[which*5+level][5]));
			}else{
			  // While transformed, skill 2 instead costs 35% of stat 8, with integer division, so
			  // a stat of 1000 costs 350.
			  temp=Global.heroShuXing.getShuXing(8)*35/100;
			}
			break;
		default:
			break;
		}
		return temp;
	}
	public static int getGongJi(int which,int level){
	     int gongji=0;
	     switch(which){
	     case 0:
	    	 // Percentage of stat 3 that rises by 5 per level plus 5 extra every fifth level; at
	    	 // level 5 it is 25+60+5 = 90%.
	    	 gongji=Global.heroShuXing.getShuXing(3)*(level*5+60+level/5*5)/100;
	    	 break;
	     case 1:
	    	 gongji=Global.heroShuXing.getShuXing(3)
                +level*500+level/5*500;
	    	 break;
	     case 2:
	    	 // At level 15 the multiplier is 150+200+50 = 400% of stat 3.
	    	 gongji=Global.heroShuXing.getShuXing(3)*(level*10+200+level/15*50)/100;
	    	 break;
	     case 3:
	    	 gongji=fenghuangShangHa*30;
	    	 break;
	     }
	     return gongji;
	}
	public static int getGongJiLv(int which, int level){
		int temp=0;
	     switch(which){
	     case 0:
	    	 // Same scaling as getGongJi but without the stat, so the figure can be shown on its
	    	 // own.
	    	 temp=level*5+60+level/5*5;
	    	 break;
	     case 1:
	    	 temp=level*500+level/5*500;
	    	 break;
	     case 2:
	    	 temp=level*10+200+level/15*50;
	    	 break;
	     case 3:
	    	 temp=Global.heroShuXing.getShuXing(2)*30;
	    	 break;
	     }
	     return temp;
	}
	public static int getShuXingJia(int which,int level){
		int temp=0;
		switch(which){
		case 4:
			// Bonuses for skills 4 to 7 have extra steps at every fifth and every fifteenth level;
			// here level 15 gives 750+150+100 = 1000.
			temp=level*50+level/5*50+level/15*100;
			break;
		case 5:
			temp=level*25+level/5*25+level/15*50;
			break;
		case 6:
			temp=level*50+level/5*50+level/15*100;
			break;
		case 7:
			// At level 15 this gives 15+3+2 = 20.
			temp=level+level/5*1+level/15*2;
			break;
		}
		return temp;
	}

	public static int getLevelLimit(int which){
		return Global.magics[which].studyLevel;
	}
	public static int getMaxLevel(int which){
		return Global.magics[which].maxLevel;
	}
	/**
	 * Only tab characters are dropped; spaces and other characters are kept.
	 */
	public static String qukongge(String value){
		char[] chars=value.toCharArray();
		StringBuffer temp=new StringBuffer();
		for(int i=0;i<chars.length;i++){
			if(chars[i]=='	'){
				continue;
			}
			temp.append(chars[i]);
		}
		return temp.toString();
	}
	public static int getShu(String str){
		char[] charArray=str.toCharArray();
		StringBuffer buffer = new StringBuffer();
		for(int i=0;i<charArray.length;i++){
			// Every non-digit is dropped, so a cell with no digits leaves an empty string and
			// Integer.valueOf throws NumberFormatException.
			if(charArray[i]>='0'&&charArray[i]<='9'){
				buffer.append(charArray[i]);
			}
		}
		return Integer.valueOf(buffer.toString());
	}
	public static int getShengJiJingYuan(int which,int level){
		return getShu(qukongge(mofadata[which*5+level][3]));
	}
	public static int getShengJiQian(int which,int level){
		return getShu(qukongge(mofadata[which*5+level][4]));
	}
	public static String getNextJiJieShao(int which,int level){
		// Level -1 marks skills 1 and 2 as not yet unlocked, and a fixed hint is returned for
		// them.
		if(level==-1){
			if(which==1){
				return "获得武器青光棍可以开启此技能.";
			}else if(which==2){
				return "获得武器玲珑玉棍可以开启此技能.";
			}
		}
		String temp=qukongge(mofadata[which*5+level][8]);
		// The level 4 row is still read before its text is replaced by the maximum-level message.
		if(level==4){
			temp="等级已满";
		}
		// Each of skills 0 to 2 gets a prefix naming the icon that triggers it.
		switch(which){
		case 0:
			temp="点击吸魂图标释放，"+temp;
			break;
		case 1:
			temp="点击横扫图标释放，"+temp;
			break;
		case 2:
			temp="点击必杀技图标释放，"+temp;
			break;
		}
		return temp;
	}
}
