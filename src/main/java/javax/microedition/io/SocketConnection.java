/*
 * Declares the socket connection interface. Its byte constants name the options read and written
 * by getSocketOption and setSocketOption, both of which declare IllegalArgumentException beside
 * IOException. It also declares address and port queries for the remote and local ends, and
 * openers for raw and data streams in each direction.
 */
package javax.microedition.io;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface SocketConnection extends Connection {
	byte DELAY = 0;
	byte LINGER = 1;
	byte KEEPALIVE = 2;
	byte RCVBUF = 3;
	byte SNDBUF = 4;

	String getAddress() throws IOException;

	String getLocalAddress() throws IOException;

	int getLocalPort() throws IOException;

	int getPort() throws IOException;

	int getSocketOption(byte option) throws IllegalArgumentException, IOException;

	void setSocketOption(byte option, int value) throws IllegalArgumentException, IOException;

	InputStream openInputStream() throws IOException;

	DataInputStream openDataInputStream() throws IOException;

	OutputStream openOutputStream() throws IOException;

	DataOutputStream openDataOutputStream() throws IOException;
}
