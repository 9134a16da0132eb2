/*
 * Message whose payload is one text string, set and read back.
 */
package javax.wireless.messaging;

public interface TextMessage {
	void setPayloadText(String data);

	String getPayloadText();
}
