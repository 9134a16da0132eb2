/*
 * Fixed stats for one kind of enemy, filled field by field from a binary stream: name, level,
 * money range, drop strings, hp, attack range, crit, defence, ranges, speed, attack delay, exp,
 * script and sprite. toString returns the name so the template can be shown in lists.
 */
package framework.beans;

import java.io.DataInputStream;
import java.io.IOException;

public class EnemyTemplate {
	
	public String name;
	
	public String sprint;

	public int eyeArea;

	public int attackArea;
	
	public int movespeed;
	
	public String script;//脚本

	public int id;
	public int attackDelay;//攻击时间
	public int exp;
	public int lv;// 内功级别
	public int lowAp;// 低攻击力
	public int highAp;// 高攻击力
	public int crit;// 暴击率
	public int def;// 防守力

	public int hp;
	public int minMoney;// 金钱的最低数额
	public int maxMoney;// 金钱的最高数额
	public String dropProperty;//物品类型数串
	public String dropPropertyProbability;//物品几率数串
	
	
	
	/**
	 * The read order below, not the declaration order, defines the record layout. Each string is a
	 * modified UTF-8 value with a two-byte length prefix. The two drop strings are stored raw and
	 * are not parsed here.
	 */
	public void read(DataInputStream dis) throws IOException {

		id = dis.readInt();
		name =  dis.readUTF();
		lv = dis.readInt();
		minMoney = dis.readInt();
		maxMoney = dis.readInt();
		dropProperty = dis.readUTF();
		dropPropertyProbability = dis.readUTF();
		hp = dis.readInt();
		lowAp = dis.readInt();
		highAp = dis.readInt();
		crit = dis.readInt();
		def = dis.readInt();
		eyeArea = dis.readInt();
		attackArea = dis.readInt();
		movespeed = dis.readInt();
		attackDelay = dis.readInt();
		exp = dis.readInt();
		script=dis.readUTF();
		sprint=dis.readUTF();
	}

	public String toString() {
		return name;
	}
}
