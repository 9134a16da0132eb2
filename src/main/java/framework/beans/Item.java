/*
 * An item definition: a name, a description, a price, a level and stat bonuses, read from a stream
 * in a fixed order. toString returns the name for display in lists.
 */
package framework.beans;

import java.io.DataInputStream;
import java.io.IOException;

public class Item {

	public int id;
	public String name;// 名称
	public String description;//描述
	public String idArea;
	public int price;
	public byte level;
	public int hp;// 生命值
	public int sp;// 气
	public int lowAttack; // 加低攻击力
	public int highAttack; // 加高攻击力
	public int sAtt; // 加暴击率
	public int def;// 加防御力
	public int exp;
	public int color;
	public int sort;
	public Item() {
	}

	/**
	 * Only id and name are set here; every stat stays 0 and the description stays null until read
	 * runs.
	 */
	public Item(int id, String name) {
		super();
		this.id = id;
		this.name = name;
	}

	public String toString() {
		return name;
	}

	/**
	 * The layout is an int id, three UTF strings, an int price and a one-byte level, followed by
	 * nine ints for the stats, exp, colour and sort.
	 */
	public void read(DataInputStream dis) throws IOException {
		id = dis.readInt();
		name = dis.readUTF();
		description = dis.readUTF();
		idArea = dis.readUTF();
		price = dis.readInt();
		level = dis.readByte();
		hp = dis.readInt();
		sp = dis.readInt();
		lowAttack = dis.readInt();
		highAttack = dis.readInt();
		sAtt = dis.readInt();
		def = dis.readInt();
		exp = dis.readInt();
		color = dis.readInt();
		sort = dis.readInt();
	}
}
