/*
 * Loads a resource stored as record 1 of a named RMS record store and wraps its bytes as an Image
 * or a DataInputStream.
 */
package framework.util;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class RMSResLoader {
	public static byte[] getResFromRMS(String name) {
		RecordStore rs;
		byte[] data = null;
		try {
			// 　　打开资源中的RecordStore
			rs = RecordStore.openRecordStore(name, false);
			// 　　获取RecordStore中的记录
			try {
				// Record 1 holds the whole resource. The store is closed in finally even if the
				// read throws, and on any failure the error is logged and data stays null.
				data = rs.getRecord(1);
			} finally {
				rs.closeRecordStore();
			}
		} catch (Exception e) {
			CatLog.printError(e);
		}
		return data;
	}

	public static Image getImage(String name) {
		// 　　获取RMS资源文件的内容
		byte[] b = getResFromRMS(name);
		return Image.createImage(b, 0, b.length);
	}

	public static DataInputStream getDataInputStream(String name) {
		return new DataInputStream(new ByteArrayInputStream(getResFromRMS(name)));
	}
}
