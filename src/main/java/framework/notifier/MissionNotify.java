/*
 * Notice wrapped to three quarters of the screen width, with default timing.
 */
package framework.notifier;

import framework.Global;

/**
 * 任务通知
 */
public class MissionNotify extends Notify {
	public MissionNotify(String info) {
		splitMsg(info, 3 * (Global.scrWidth >> 2));
	}
}
