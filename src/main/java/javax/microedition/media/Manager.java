package javax.microedition.media;

import com.nordanex.ShanZhaiActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Manager {
	/** The sound is written to a temporary file in the cache dir, which android.media.MediaPlayer then plays. */
	public static Player createPlayer(InputStream stream, String type) throws IOException {
		if (stream == null)
			throw new IllegalArgumentException("stream is null");
		File file = File.createTempFile("snd", null, ShanZhaiActivity.getInstance().getCacheDir());
		FileOutputStream out = new FileOutputStream(file);
		byte[] buf = new byte[4096];
		int n;
		while ((n = stream.read(buf)) > 0)
			out.write(buf, 0, n);
		out.close();
		stream.close();
		return new Player(file);
	}
}
