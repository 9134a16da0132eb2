/*
 * RecordStoreException subtype carrying only a message.
 */
package javax.microedition.rms;

public class RecordStoreFullException extends RecordStoreException {
	public RecordStoreFullException(String message) {
		super(message);
	}
}
