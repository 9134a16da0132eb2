/*
 * Connection that creates text messages and sends them; TEXT_MESSAGE names the text message type.
 */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {
	String TEXT_MESSAGE = "text";

	TextMessage newMessage(String type);

	void send(TextMessage msg) throws IOException;
}
