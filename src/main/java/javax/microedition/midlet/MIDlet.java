/*
 * Base class for an application run by the Android activity. Subclasses supply startApp, which is
 * reached through MIDletAccess. The other calls go to the activity's singleton: asset reads, view
 * intents and finish.
 */
package javax.microedition.midlet;

import android.content.Intent;
import android.net.Uri;

import com.nordanex.ShanZhaiActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public abstract class MIDlet {

	private Properties properties;

	protected abstract void startApp() throws MIDletStateChangeException;

	public MIDletAccess getMidletAccess() {
		return new MIDletAccess(this);
	}

	/** the application properties, from the asset app.properties */
	public String getAppProperty(String key) {
		// Properties load on the first lookup only. If reading app.properties fails, the trace is
		// printed and lookups then return null for the keys that are missing.
		if (properties == null) {
			properties = new Properties();
			try (InputStream in = ShanZhaiActivity.getInstance().getInputStream("app.properties")) {
				properties.load(in);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return properties.getProperty(key);
	}

	public void platformRequest(String url) {
		ShanZhaiActivity.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public void notifyDestroyed() {
		ShanZhaiActivity.getInstance().finish();
	}
}
