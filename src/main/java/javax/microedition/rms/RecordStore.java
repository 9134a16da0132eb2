/*
 * Keeps a named store of byte records in memory and mirrors it to the file "rms_"+name in the
 * activity's files dir. openRecordStore reads the whole file into the vector. Each add or set
 * rewrites the whole file through save. Ids are positions plus one, and records are copied in and,
 * by getRecord(int), copied out.
 */
package javax.microedition.rms;

import com.nordanex.ShanZhaiActivity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * A record store kept as one file in the app's files dir: the record count, then each record's length and bytes.
 * Record ids run from 1; every change is written at once.
 */
public class RecordStore {
	private File file;
	/**
	 * Record bytes in id order: element i holds id i+1.
	 */
	private Vector records = new Vector();

	private RecordStore(File file) {
		this.file = file;
	}

	public static RecordStore openRecordStore(String name, boolean create) throws RecordStoreException {
		RecordStore rs = new RecordStore(new File(ShanZhaiActivity.getInstance().getFilesDir(), "rms_" + name));
		if (!rs.file.exists()) {
			if (!create)
				throw new RecordStoreNotFoundException(name);
			// A new store writes its empty file at once, as a count of 0, so the next open finds
			// it.
			rs.save();
			return rs;
		}
		try (DataInputStream in = new DataInputStream(new FileInputStream(rs.file))) {
			// Example: the ints 2, 3 followed by three bytes, then 0, load two records, with id 1
			// of three bytes and id 2 empty.
			for (int n = in.readInt(); n > 0; n--) {
				byte[] b = new byte[in.readInt()];
				in.readFully(b);
				rs.records.addElement(b);
			}
		} catch (IOException e) {
			throw new RecordStoreException(e.toString());
		}
		return rs;
	}

	private void save() throws RecordStoreException {
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
			out.writeInt(records.size());
			for (int i = 0; i < records.size(); i++) {
				byte[] b = (byte[]) records.elementAt(i);
				out.writeInt(b.length);
				out.write(b);
			}
		} catch (IOException e) {
			throw new RecordStoreException(e.toString());
		}
	}

	private byte[] record(int id) throws InvalidRecordIDException {
		if (id < 1 || id > records.size())
			throw new InvalidRecordIDException("record " + id);
		return (byte[]) records.elementAt(id - 1);
	}

	public int getNumRecords() {
		return records.size();
	}

	public int getRecordSize(int id) throws RecordStoreException {
		return record(id).length;
	}

	public byte[] getRecord(int id) throws RecordStoreException {
		return record(id).clone();
	}

	public int getRecord(int id, byte[] buffer, int offset) throws RecordStoreException {
		byte[] b = record(id);
		// Copies the whole record at offset, so the caller's buffer needs room for b.length bytes
		// from there.
		System.arraycopy(b, 0, buffer, offset, b.length);
		return b.length;
	}

	public int addRecord(byte[] data, int offset, int len) throws RecordStoreException {
		byte[] b = new byte[len];
		System.arraycopy(data, offset, b, 0, len);
		records.addElement(b);
		save();
		// The new id equals the new size, so adding to three records returns 4.
		return records.size();
	}

	public void setRecord(int id, byte[] data, int offset, int len) throws RecordStoreException {
		// Checks the id first, so a bad id throws before anything changes.
		record(id);
		byte[] b = new byte[len];
		System.arraycopy(data, offset, b, 0, len);
		records.setElementAt(b, id - 1);
		save();
	}

	public void closeRecordStore() {
	}
}
