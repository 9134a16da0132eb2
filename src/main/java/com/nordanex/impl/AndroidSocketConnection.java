/*
 * Adapts a java.net.Socket to the SocketConnection interface. The constructor parses the
 * connection name as a URI and opens a TCP socket to its host and port. Every other method reads
 * or changes that one socket; the data-stream methods wrap the socket's raw streams.
 */
package com.nordanex.impl;

import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;

import javax.microedition.io.SocketConnection;

public class AndroidSocketConnection implements SocketConnection {

	private Socket socket;
	public AndroidSocketConnection(String name, int mode, boolean timeouts)
			throws java.net.UnknownHostException, IOException {
		
		URI url;
		try {
			url = new URI(name);
			Log.d("SocketConnection", "Connection " + url.toString()
					+ " established.");
			
		} catch (URISyntaxException e) {
			// A malformed name surfaces as a plain IOException, and the parser's message and
			// position are dropped.
			throw new IOException("URISyntaxException");
		}

		// A name without an explicit port gives -1 from getPort, which the Socket constructor
		// rejects.
		socket = new Socket(url.getHost(), url.getPort());
	}

	public String getAddress() throws IOException {
		return socket.getInetAddress().getHostAddress();
	}

	public String getLocalAddress() throws IOException {
		return socket.getLocalAddress().getHostAddress();
	}

	public int getLocalPort() throws IOException {
		return socket.getLocalPort();
	}

	public int getPort() throws IOException {
		return socket.getPort();
	}

	public int getSocketOption(byte option) throws IllegalArgumentException,
			IOException {
		// Boolean options come back as 1 or 0; LINGER gives -1 when lingering is off.
		switch (option) {
		case KEEPALIVE:
			return socket.getKeepAlive() ? 1 : 0;
		case LINGER:
			return socket.getSoLinger();
		case RCVBUF:
			return socket.getReceiveBufferSize();
		case SNDBUF:
			return socket.getSendBufferSize();
		case DELAY:
			return socket.getTcpNoDelay() ? 1 : 0;
		}
		// An unmatched option code is returned as it is, not rejected.
		return option;
	}
	public void setSocketOption(byte option, int value)
			throws IllegalArgumentException, IOException {
		// Option codes outside these five are ignored.
		switch (option) {
		case KEEPALIVE:
			socket.setKeepAlive(value != 0);
			break;
		case LINGER:
			// Zero turns lingering off; any other value turns it on for that many seconds, so 5
			// lingers 5 seconds.
			socket.setSoLinger(value != 0, value);
			break;
		case RCVBUF:
			socket.setReceiveBufferSize(value);
			break;
		case SNDBUF:
			socket.setSendBufferSize(value);
			break;
		case DELAY:
			socket.setTcpNoDelay(value != 0);
			break;
		}
	}

	public DataInputStream openDataInputStream() throws IOException {
		return new DataInputStream(openInputStream());
	}

	public InputStream openInputStream() throws IOException {
		return socket.getInputStream();
	}
	
	public void close() throws IOException {
		// Both directions are shut down before the socket is released.
		socket.shutdownInput();
		socket.shutdownOutput();
		socket.close();
	}

	/**
	 * @see javax.microedition.io.SocketConnection#openDataOutputStream()
	 */
	public DataOutputStream openDataOutputStream() throws IOException {
		return new DataOutputStream(openOutputStream());
	}

	/**
	 * @see javax.microedition.io.SocketConnection#openOutputStream()
	 */
	public OutputStream openOutputStream() throws IOException {
		return socket.getOutputStream();
	}

}
