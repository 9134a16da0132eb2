/*
 * Thrown by openRecordStore when the store's file is absent and create is false.
 */
package javax.microedition.rms;

public class RecordStoreNotFoundException extends RecordStoreException {
	public RecordStoreNotFoundException(String message) {
		super(message);
	}
}
