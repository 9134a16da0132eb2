/*
 * A skill definition read from a stream: a study level, sp cost, cooldown and its per-level
 * increase, and one numeric effect for each of levels 1 to 5. It also holds a maximum level, three
 * one-byte flags or codes, a money cost and its increase, and two icon indexes.
 */
package framework.beans;

import java.io.DataInputStream;
import java.io.IOException;

public class MagicTemplate {

	public int id;
	public String name;
	public String description;
	public int studyLevel;			//学习等级

	public int spendSp;
	public int coolDown;			//冷却等待时间
	public int coolDownAdd;		//每级增加的CD
	public int lv1Effect;			//1级数值效果
	public int lv2Effect;			//2级数值效果
	public int lv3Effect;			//3级数值效果
	public int lv4Effect;			//4级数值效果
	public int lv5Effect;			//5级数值效果
	public int maxLevel;
	public byte isAtt;				//是否是进攻魔法
	
	public byte	isAoe;				//是否是范围攻击
	public byte effect;				//魔法效果

	
	public void read(DataInputStream dis) throws IOException {
		id = dis.readInt();
		name = dis.readUTF();
		description = dis.readUTF();
		studyLevel = dis.readInt();
		spendSp = dis.readInt();
		coolDown = dis.readInt();
		coolDownAdd = dis.readInt();
		// There are exactly five effect slots, one per level, so a maxLevel above 5 has no
		// matching effect field.
		lv1Effect = dis.readInt();
		lv2Effect = dis.readInt();
		lv3Effect = dis.readInt();
		lv4Effect = dis.readInt();
		lv5Effect = dis.readInt();
		maxLevel = dis.readInt();
		isAtt = dis.readByte();
		isAoe = dis.readByte();
		effect = dis.readByte();
		// These last four values are declared below read but still come at the end of each record,
		// after the three single-byte fields.
		spendMoney = dis.readInt();
		moneyAdd = dis.readInt();
		sIconIndex = dis.readByte();
		bIconIndex = dis.readByte();
	}
	// 升级所需的money
	public int spendMoney; 
	public int moneyAdd; // 学习费用增加
	
	public byte sIconIndex;
	public byte bIconIndex;
}
