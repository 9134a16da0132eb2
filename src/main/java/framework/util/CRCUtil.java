/*
 * Returns the CRC-32 of len bytes starting at off, cast to a signed int.
 */
package framework.util;

import java.util.zip.CRC32;

public class CRCUtil {
	public static int checksum(byte[] b, int off, int len) {
		CRC32 crc = new CRC32();
		crc.update(b, off, len);
		return (int) crc.getValue();
	}
}
