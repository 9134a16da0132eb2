/*
 * Thin wrapper around an Android MotionEvent, built only through wrap, exposing only its raw
 * action code.
 */
package com.nordanex.tool.multipoint;

import android.view.MotionEvent;

public class WrapMotionEvent {

	private MotionEvent event;

	private WrapMotionEvent(MotionEvent event) {
		this.event = event;
	}

	public static WrapMotionEvent wrap(MotionEvent event) {
		return new WrapMotionEvent(event);
	}

	public int getAction() {
		return event.getAction();
	}
}
