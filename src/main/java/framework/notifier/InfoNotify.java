/*
 * Text notice wrapped to three quarters of the screen width, with a choice of blocking and display
 * time.
 */
package framework.notifier;

import framework.Global;

/**
 * 一个通知对话框
 * <p>
 * 通知对象（Notify）外形会因为通知类型的不同而有所不同，但他的行为都是一致的：
 * 
 * <em>1.通知将按照指定的时间显示在屏幕上，或为阻塞式。</em>
 * <em>2.当通知达到指定时间后，通知消失。</em>
 */
public class InfoNotify extends Notify {

	/**
	 * Keeps the base default time of 1400 ms.
	 */
	public InfoNotify(String info) {
		blocking = true;
		splitMsg(info, 3 * (Global.scrWidth >> 2));
	}

	public InfoNotify(String info, boolean blocking) {
		this.blocking = blocking;
		// 以下代码表示文字不能超过宽度75%
		splitMsg(info, 3 * (Global.scrWidth >> 2));
		// A blocking notice gets a time of -1, which setTime turns into Integer.MAX_VALUE.
		if (blocking)
			setTime(-1);
	}

	public InfoNotify(String info, int time, boolean blocking) {
		this(info, blocking);
		// Runs after this(), so it replaces the -1 set for blocking notices.
		setTime(time);

	}

}
