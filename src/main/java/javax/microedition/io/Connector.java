package javax.microedition.io;

import com.nordanex.impl.AndroidMessageConnection;
import com.nordanex.impl.AndroidSocketConnection;

import java.io.IOException;

public class Connector {
	public static final int READ_WRITE = 3;

	/** "sms://number" sends text messages; "socket://host:port" opens a socket. */
	public static Connection open(String name) throws IOException {
		if (name.startsWith("sms://"))
			return new AndroidMessageConnection(name);
		return new AndroidSocketConnection(name, READ_WRITE, false);
	}
}
