/*
 * Application whose onCreate adds nothing to the default; on termination it unbinds a
 * ServiceConnection whose two callbacks only write info logs.
 */
package com.nordanex;

import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

public class ShanZhaiApplication extends Application {


	@Override
    public void onCreate() {
        super.onCreate();       
    }
    
    @Override
    public void onTerminate() {
        super.onTerminate();
        unbindService(conn);
    }

	private ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Log.i(TAG,"Me2DroidApplication.conn.new ServiceConnection() {...}.onServiceConnected()");
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			Log.i(TAG,"Me2DroidApplication.enclosing_method()");
		}
	};

	/**
	 * Log tag used by both connection callbacks.
	 */
	public static final String TAG = "Me2DroidApplication";
}
