/*
 * Builds the MIDlet singleton, links a MyGameCanvas and a SimpleGame engine both ways, starts the
 * canvas loop on its own thread and shows the canvas; static quitApp ends it.
 */
package cat.platform.j2me;

import framework.Engine;
import framework.Platform;
import framework.SimpleGame;
import framework.util.CatLog;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * 手机启动类，主要声明许多对象
 * 
 */
public final class MainLet extends MIDlet {

	public static MainLet instance;
	public MyGameCanvas canvas;
	public Platform platform;
	/** 游戏引擎 */
	public Engine engine;
	/** 当前Display */
	public Display display;

	/**
	 * setEngine and setPlatform run before init, and the loop thread starts only after init. Any
	 * exception is only logged, and the fields after the failing step stay unset.
	 */
	public MainLet() {
		try {
			instance = this;
			canvas = new MyGameCanvas();
			platform = canvas;
			// 声明引擎
			engine = new SimpleGame();
			canvas.setEngine(engine);
			engine.setPlatform(canvas);
			engine.init();
			new Thread(canvas).start();// 启动游戏绘图线程
			display = Display.getDisplay(this);
			display.setCurrent(canvas);
		} catch (Exception e) {
			CatLog.printError(e);
		}
	}

	protected void destroyApp(boolean arg0) {
	}

	protected void pauseApp() {
	}

	protected void startApp() throws MIDletStateChangeException {
	}

	/**
	 * Called when the canvas loop ends; instance is null afterwards, so getDisplay must not be
	 * called after it.
	 */
	public static void quitApp() {
		instance.destroyApp(true);
		instance.notifyDestroyed();
		instance = null;
	}

	public static Display getDisplay() {
		return instance.display;
	}

}
