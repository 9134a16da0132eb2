/*
 * Hero stats for one level, read from a stream with mixed field widths: an int level, four shorts,
 * a byte crit, a short defence and an int exp, so each record takes 19 bytes.
 */
package framework.beans;

import java.io.DataInputStream;
import java.io.IOException;

public class HeroTemplate {

	public int exp;
	public int lv;// 内功级别
	public short lowAtt;// 低攻击力
	public short highAtt;// 高攻击力
	public byte crit;// 暴击率
	public short def;// 防守力
	
	public short hp;
	public short sp;

	public void read(DataInputStream dis) throws IOException {
		lv = dis.readInt();
		hp = dis.readShort();
		sp = dis.readShort();
		lowAtt = dis.readShort();
		highAtt = dis.readShort();
		crit = dis.readByte();
		def = dis.readShort();
		exp = dis.readInt();
		
	}

}
