/*
 * Builds an Image from a palette file (a count byte, the palette size, the depth, then palettes
 * back to back) and a pixel file (4-byte width, 4-byte height, a flag, then data). loadPngData
 * fills the fields. writePngData then joins them with the fixed byte tables into an in-memory PNG
 * stream, with a CRCUtil checksum after each block. If the palette file's first byte cannot be
 * read, the pixel file is decoded on its own.
 */
package framework.util;

import framework.Sys;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public class ImageGroup {
	public static final byte[] PNG = { (byte) 137, 80, 78, 71, 13, 10, 26, 10 };// 文件头
	public static final byte[] IHDR = new byte[8];// 8
	static {
		IHDR[3] = 13;
		IHDR[4] = 73;
		IHDR[5] = 72;
		IHDR[6] = 68;
		IHDR[7] = 82;
	}
	public static final byte[] INFO = new byte[4];
	static {
		INFO[0] = 3;
	}
	public static final byte[] IEND = new byte[12];
	static {
		IEND[4] = 73;
		IEND[5] = 69;
		IEND[6] = 78;
		IEND[7] = 68;
		IEND[8] = (byte) 174;
		IEND[9] = 66;
		IEND[10] = 96;
		IEND[11] = (byte) 130;
	}

	public int sum;
	public byte depth;
	public int pletSum;
	public byte width[];
	public byte height[];
	public byte PLTE_HEAD[] = { 80, 76, 84, 69 };
	public byte PLTE_DATA[];
	public int PLTE_LEN;
	public boolean withTRNS;
	public byte tRNS[] = new byte[13];
	{
		tRNS[3] = 1;
		tRNS[4] = 116;
		tRNS[5] = 82;
		tRNS[6] = 78;
		tRNS[7] = 83;
		tRNS[9] = 64;
		tRNS[10] = (byte) 230;
		tRNS[11] = (byte) 216;
		tRNS[12] = 102;
	}

	public byte IDAT_HEAD[] = { 73, 68, 65, 84 };
	public byte IDAT_DATA[];
	public int IDAT_LEN;

	public int IHDR_CHECKSUM;
	public int PLTE_CHECKSUM;
	public int IDAT_CHECKSUM;

	protected static Image createImg(String str) {
		Image image = null;
		try {
			// Uses palette 0 of str.p with str.i. On an IOException it logs and returns null.
			image = new ImageGroup().createImg(str + ".p", 0, str + ".i");
		} catch (IOException e) {
			if (Sys.ENABLE_LOG) {
				System.out.println("error loading " + str);
			}
			CatLog.printError(e);
		}
		return image;
	}

	protected static Image createImg(String str, int groupId) {
		Image image = null;
		try {
			image = new ImageGroup().createImg(str + ".p", groupId, str + ".i");
		} catch (IOException e) {
			if (Sys.ENABLE_LOG) {
				System.out.println("error loading " + str);
			}
			CatLog.printError(e);
		}
		return image;
	}

	private Image createImg(String plat, int index, String idat)
			throws IOException {
		loadPngData(plat, index, idat);
		Image img;
		// sum is -1 when the first read failed, or when that byte is 0xFF, and then .i is decoded
		// as it is.
		if (sum == -1) {
			img = Image.createImage(idat);
		} else {
			ByteArrayOutputStream bou = new ByteArrayOutputStream();
			DataOutputStream dou = new DataOutputStream(bou);
			writePngData(dou);
			dou.flush();
			byte[] b = bou.toByteArray();

			img = Image.createImage(b, 0, b.length);
		}
		return img;
	}

	private void loadPngData(String plat, String idat) throws IOException {
		loadPngData(plat, 0, idat);
	}

	private void loadPngData(String plat, int index, String idat)
			throws IOException {
		DataInputStream din = Tool.getDataInputStream(plat);
		try {
			sum = din.readByte();
		} catch (Exception ex) {
			sum = -1;
			din.close();
			return;
		}
		pletSum = din.readUnsignedByte();
		// A stored 0 means 256 entries. Each entry is 3 bytes, so 16 entries give PLTE_LEN = 48.
		pletSum = pletSum == 0 ? 256 : pletSum;

		depth = din.readByte();
		PLTE_LEN = pletSum * 3;

		// Palettes of equal size are stored back to back, so index 2 with 48-byte palettes skips
		// 96 bytes.
		din.skip(PLTE_LEN * index);

		PLTE_DATA = new byte[PLTE_LEN];
		din.read(PLTE_DATA);
		din.close();

		din = Tool.getDataInputStream(idat);
		// Everything after the 9 header bytes is taken as data.
		IDAT_LEN = din.available() - 9;
		width = new byte[4];
		din.read(width);
		height = new byte[4];
		din.read(height);
		withTRNS = din.readBoolean();
		IDAT_DATA = new byte[IDAT_LEN];
		din.read(IDAT_DATA);
		din.close();
	}

	private void writePngData(DataOutputStream dou) throws IOException {
		dou.write(PNG);
		dou.write(IHDR);
		dou.write(width);
		dou.write(height);
		dou.writeByte(depth);
		dou.write(INFO);
		byte[] b = new byte[17];
		// The checksum covers the last four IHDR bytes plus the 13 bytes written after them, 17
		// bytes in all.
		System.arraycopy(IHDR, 4, b, 0, 4);
		System.arraycopy(width, 0, b, 4, 4);
		System.arraycopy(height, 0, b, 8, 4);
		b[12] = depth;
		System.arraycopy(INFO, 0, b, 13, 4);

		IHDR_CHECKSUM = CRCUtil.checksum(b, 0, b.length);
		dou.writeInt(IHDR_CHECKSUM);
		dou.writeInt(PLTE_LEN);
		dou.write(PLTE_HEAD);
		dou.write(PLTE_DATA);

		b = new byte[PLTE_DATA.length + 4];
		System.arraycopy(PLTE_HEAD, 0, b, 0, 4);
		System.arraycopy(PLTE_DATA, 0, b, 4, PLTE_DATA.length);
		PLTE_CHECKSUM = CRCUtil.checksum(b, 0, b.length);
		dou.writeInt(PLTE_CHECKSUM);
		// The 13 tRNS bytes are written as they are, with no computed checksum, and only when the
		// flag is set.
		if (withTRNS) {
			dou.write(tRNS);
		}

		dou.writeInt(IDAT_LEN);
		dou.write(IDAT_HEAD);
		dou.write(IDAT_DATA);

		b = new byte[IDAT_DATA.length + 4];
		System.arraycopy(IDAT_HEAD, 0, b, 0, 4);
		System.arraycopy(IDAT_DATA, 0, b, 4, IDAT_DATA.length);
		IDAT_CHECKSUM = CRCUtil.checksum(b, 0, b.length);
		dou.writeInt(IDAT_CHECKSUM);
		dou.write(IEND);
	}

}
