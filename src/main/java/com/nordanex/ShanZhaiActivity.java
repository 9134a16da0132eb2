/*
 * Hosts a J2ME game on Android: onCreate initialises billing, sets up a full-screen landscape
 * window that keeps the screen on, passes the screen size to AndroidSystem, builds a ShanZhaiView
 * and loads the MIDlet class named by the midlet string resource by reflection. Activity pauses
 * and resumes reach the MIDlet display as hideNotify and showNotify. Back opens the billing exit
 * dialog before finishing. Assets reach the game through getInputStream, and static fields expose
 * the instance, screen size and foreground state.
 */
package com.nordanex;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import cn.cmgame.billing.api.GameInterface;

import com.nordanex.achieve.AndroidSystem;
import com.nortator.qishierbian1.R;

import framework.Global;
import framework.cover.CoverManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.microedition.midlet.MIDlet;

public class ShanZhaiActivity extends Activity  {

	/**
	 * Screen size taken in onCreate; configuration changes refresh only the AndroidSystem screen,
	 * not these.
	 */
	public static int width_x;
	public static int hight_y;
		
	/**
	 * 取得当前的ShanZhaiActivity对象
	 */
	private static ShanZhaiActivity instance;
	public static ShanZhaiActivity getInstance() {
		return instance;
	}

	/**
	 * Static, so one AndroidSystem outlives recreated activities; each onCreate points it at the
	 * new activity.
	 */
	private static AndroidSystem system;
	public ShanZhaiView view;
	
	/**
	 * Static; initContentView calls startApp only while this is null, so a recreated activity
	 * reuses the existing MIDlet.
	 */
	public static MIDlet currMIDlet;
	public static String currMIDletName;
	
	private Bundle savedInstanceState;
    
	public static boolean isStart = true;     //是否进入游戏
	public static boolean MusicOPenOrClose = true;    //界面是否处于前台
	
	public String reLifeFeeName = "reLife";
	public String reLifeFeeName1 = "reLife1";
	public String reLifeFeeName2 = "reLife2";
	public String reLifeFeeName3 = "reLife3";
	
	private boolean needAd = false; 
	HashMap<String, MIDlet> midlets = new HashMap<String, MIDlet>();
	
	
	private Configuration newConfig;// 横竖屏监听参数
    /**
     * instance is set before initContentView because the ShanZhaiView constructor reads
     * getInstance, and requestWindowFeature runs before setContentView as Android requires.
     */
    public void onCreate(Bundle savedInstanceState) {
        System.out.println("onCreate()");
        this.savedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
        GameInterface.initializeApp(this);
        instance = this;
        if (system == null) system = new AndroidSystem();
        system.setActivity(this);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题   
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        Window win = getWindow();
        win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
              WindowManager.LayoutParams.FLAG_FULLSCREEN);   //设置全屏  

		win.setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		width_x = display.getWidth();
		hight_y = display.getHeight();
        system.setScreen(display.getWidth(), display.getHeight());
        initContentView();
        
        // The music flag follows the billing library's music setting.
        Global.isOpenMusic = GameInterface.isMusicEnabled();
        
        setContentView(instance.view);
        CoverManager.state=1;
    }

    private void initContentView(){
    	 System.out.println("================initContentView=====================");
    	// The view is built before the MIDlet starts; it reads AndroidSystem.instance, which must
    	// already exist.
    	view = new ShanZhaiView(getContext());
		if (currMIDlet == null) {
			startApp(getString(R.string.midlet));
		}
    }
    
   
	public void OnExit() {
		// Finishing happens only on confirm; cancel leaves the game running.
		GameInterface.exit(this,
				new GameInterface.GameExitCallback() {
					public void onConfirmExit() {
						ShanZhaiActivity.this.finish();
					}

					public void onCancelExit() {

					}
				});
	}
    
	
	/**
	 * appName must name a MIDlet subclass with a public no-arg constructor. If loading or
	 * construction fails, the trace is printed and currMIDlet keeps its old value, which is null
	 * on first launch.
	 */
	private void startApp(String appName) {
		System.out.println("execute:" + appName + ".startApp");
		currMIDletName = appName;
		try {
			Class<?> c = Class.forName(appName);
			currMIDlet = (MIDlet) c.newInstance();
			currMIDlet.getMidletAccess().startApp();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    /**
     * A leading slash is dropped because asset paths are relative, so "/img/a.png" opens
     * "img/a.png". A missing file yields an empty stream instead of an exception, so callers read
     * zero bytes.
     */
    public InputStream getInputStream(String path) {
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        InputStream stream = null;
        try {
            stream = getAssets().open(path);
        } catch (IOException e) {
            byte[] buf = new byte[0];                   
            System.out.println("err open file: " + path);
            e.printStackTrace();
            stream =new ByteArrayInputStream(buf);
        }       
        return stream;
    }
    
    @Override
	public void onConfigurationChanged(Configuration newConfig) {
		System.out.println("onConfigurationChanged()");
		super.onConfigurationChanged(newConfig);
		this.newConfig = newConfig;
		WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
		// Refreshes the AndroidSystem screen size after rotation or other configuration changes.
		system.setScreen(display.getWidth(), display.getHeight());

	}
    
    @Override
	protected void onPause() {
		     System.out.println("onPause()");
    	// Clears the foreground flag and then tells the MIDlet display it is hidden; currMIDlet
    	// must be set.
    	MusicOPenOrClose = false;
		     currMIDlet.getMidletAccess().getDisplayAccess().hideNotify();
		     super.onPause();
	 }
    
    

	@Override
    protected void onDestroy() {   	
    	  System.out.println("onDestroy()");		
		  super.onDestroy();
          // Notifies the system wrapper, then ends the whole process, so game threads stop with
          // it.
          system.notifyDestroyed();
		  System.exit(0);
		  android.os.Process.killProcess(android.os.Process.myPid()) ;
    }

   @Override
   protected void onResume() {    	
    	MusicOPenOrClose = true;
    	 System.out.println("onResume()");
		 // Mirrors onPause: sets the foreground flag and shows the MIDlet display; currMIDlet must
		 // be set.
		 currMIDlet.getMidletAccess().getDisplayAccess().showNotify();
    	super.onResume();
    }
   
   @Override
	protected void onRestart() {
		System.out.println("onRestart()");
		super.onRestart();
	}
   
   @Override
	protected void onStop() {
		System.out.println("onStop()");
		super.onStop();
	}
   
   @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {    	
        boolean done = false;  
        // Back is always consumed and sent to the exit dialog; other keys keep the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	OnExit();
            done = true;    

        } else {    
            done = super.onKeyDown(keyCode, event);    
        }
        
        return done;
    }   
	public Context getContext() {
		return getBaseContext();
	}	
	
	public AudioManager getAudioManager() {
		return (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	}
	
	public TelephonyManager getTelephonyManager() {
		return (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
	}
	
	public NotificationManager getNotificationManager() {
		return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}	
	
	/**
	 * Finishes and then terminates the process at once, with no exit dialog.
	 */
	public void exit() {
		finish();
		System.exit(0);
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
