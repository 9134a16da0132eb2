/*
 * Full-screen canvas that serves as the engine's Platform and runs a fixed-rate loop: each pass
 * runs engine logic, repaints synchronously, then sleeps out the rest of Sys.INTERVAL. Key and
 * pointer input goes to the engine, except that while paused a key or a press resumes it instead.
 * The static exitApp flag ends the loop, which then quits through MainLet.
 */
package cat.platform.j2me;

import framework.Engine;
import framework.Global;
import framework.Platform;
import framework.SimpleGame;
import framework.Sys;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * 模拟游戏绘图线程，在这个线程中进行实体模型运算和绘图
 */
public class MyGameCanvas extends Canvas implements Runnable, Platform {

	/**
	 * cycles grows by 1000 per pass, so dividing it by elapsed milliseconds gives frames per
	 * second; tfps is the average since start and cfps the rate of the last pass.
	 */
	public static long tfps;
	public static long cycles = 0;
	public static long cfps;
	public static boolean exitApp;
	public Engine engine;
	/**
	 * While set, paint shows a resume prompt and the next key or press resumes the engine instead
	 * of being passed on.
	 */
	boolean pause;

	public MyGameCanvas() {
		setFullScreenMode(true);
	}

	@Override
	protected void hideNotify() {
		super.hideNotify();
		// Pauses only when hideshow is on; key state is reset whether or not the game pauses.
		if (SimpleGame.hideshow) {
			engine.pause();
			pause = true;
		}
		Global.resetKeyState();
	}

	@Override
	protected void showNotify() {
		super.showNotify();
	}

	public MyGameCanvas(Engine engine) {
		this.setEngine(engine);
	}

	@Override
	public void paint(Graphics g) {
		if (!pause) {
			engine.paint(g);
			return;
		}
		g.setColor(0x000000);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(0xffffff);
		// The prompt is drawn at half the screen width and height (>> 1), anchored at its
		// horizontal centre and baseline.
		g.drawString("点击屏幕继续", Global.scrWidth >> 1, Global.scrHeight >> 1,
				HCENTER | BASELINE);
	}

	public void setEngine(Engine engine) {
		this.engine = engine;
	}

	protected void keyPressed(int keyCode) {
		if (pause) {
			pause = false;
			engine.resume();
		} else {
			engine.keyPressed(keyCode);
		}
	}

	@Override
	protected void keyReleased(int keyCode) {
		if (pause) {
			pause = false;
			engine.resume();
		} else {
			engine.keyReleased(keyCode);
		}
	}

	@Override
	protected void pointerReleased(int x, int y) {
		// Release and drag go to the engine even while paused; only a press resumes.
		engine.pointerReleased(x, y);
	}

	@Override
	protected void pointerDragged(int x, int y) {
		engine.pointerDragged(x, y);
	}

	@Override
	protected void pointerPressed(int x, int y) {
		if (pause) {
			engine.resume();
			pause = false;
		} else {
			engine.pointerPressed(x, y);
		}
	}

	public void run() {
		// 记录游戏系统初始的计时数
		long sysStartTime = System.currentTimeMillis() - 1;
		while (!exitApp) {
			cycles = cycles + 1000;
			// 记录每次循环的开始计时数
			long startTime = System.currentTimeMillis() - 1;
			Global.keyStaus = false;
			engine.logic();
			this.repaint();
			// serviceRepaints blocks until paint finishes, so drawing falls inside the timed pass.
			this.serviceRepaints();
			long time = System.currentTimeMillis() - startTime;
			// If INTERVAL were 50 and a pass took 20 ms, the thread would sleep 30 ms; a pass at
			// or over the interval only yields.
			if (time >= Sys.INTERVAL){
				Thread.yield();
			}else{
				try {
					Thread.sleep(Sys.INTERVAL - time);
				} catch (InterruptedException e) {
				}
			}
			// 得到总的平均帧数
			tfps = cycles / (System.currentTimeMillis() - sysStartTime);
			// 得到当前这次循环的帧数
			cfps = 1000 / (System.currentTimeMillis() - startTime);
		}
		// Reached after exit sets the flag; the current pass finishes first and quitting runs on
		// this loop thread.
		MainLet.quitApp();
	}

	public void exit() {
		exitApp = true;
	}
}
