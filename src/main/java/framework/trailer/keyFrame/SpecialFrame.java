/*
 * Base keyframe holding the frame to run at, a type tag and an execute action; a subclass's read
 * calls this read first and then reads its own fields.
 */
package framework.trailer.keyFrame;

import java.io.DataInputStream;
import java.io.IOException;

public abstract class SpecialFrame {
	public static final int DIALOG = 0; // 对话框
	public static final int EFFECT = 1; // 效果

	public int frame; // 在第几帧执行次效果
	public byte type; // 效果类型

	public void read(DataInputStream din) throws IOException {
		frame = din.readShort();
	}

	public abstract void execute(); // 执行
}
