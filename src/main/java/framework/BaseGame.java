/*
 * Base engine that turns raw key events into shared input state and hands drawing to a subclass's
 * render. Each press is first passed through Global.standardKey. During scanning it is stored as
 * Global.scanKey. Otherwise it is recorded in three places: the ordered held-key list,
 * Global.keyState and the curKeyCode bitmask. A release clears the key's bit and restores the
 * latest key still held. The key state is static, so every instance shares it.
 */
package framework;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class BaseGame implements Engine {

	public static boolean keyPressed;

	/**
	 * Each key constant is a distinct single bit, so several held keys can be ORed together into
	 * curKeyCode. KEY_NULL also has its own bit, so an unmapped key sets it on press and clears it
	 * on release.
	 */
	public final static int KEY_NULL = 0x00080000;
	public final static int KEY_0 = 0x00000001;
	public final static int KEY_1 = 0x00000002;
	public final static int KEY_2 = 0x00000004;
	public final static int KEY_3 = 0x00000008;
	public final static int KEY_4 = 0x00000010;
	public final static int KEY_5 = 0x00000020;
	public final static int KEY_6 = 0x00000040;
	public final static int KEY_7 = 0x00000080;
	public final static int KEY_8 = 0x00000100;
	public final static int KEY_9 = 0x00000200;

	public final static int KEY_FIRE = 0x00010000;
	public final static int KEY_UP = 0x00001000;
	public final static int KEY_DOWN = 0x00002000;
	public final static int KEY_LEFT = 0x00004000;
	public final static int KEY_RIGHT = 0x00008000;

	public final static int KEY_SOFT_RIGHT = 0x00020000;
	public final static int KEY_SOFT_LEFT = 0x00040000;


	public final static int KEY_STAR = 0x00000400;
	public final static int KEY_POUND = 0x00000800;

	public static Image bufScreen;
	public static int curKeyCode = 0;

	public BaseGame() {
		Global.sceneWidth = Global.scrWidth;
		Global.sceneHeight = Global.scrHeight;
	}

	@Override
	public void paint(Graphics g) {
		render(g);
	}

	/**
	 * Maps a raw code to a bit flag. The Canvas number, star and pound codes map to their own
	 * keys. The negative codes -1 to -7 map to directions, fire and the soft keys, and anything
	 * else yields KEY_NULL. For example, KEY_NUM5 gives KEY_5 (0x20), and holding 5 with fire
	 * makes curKeyCode 0x10020.
	 */
	protected int convertKey(int code) {
		switch (code) {
			case Canvas.KEY_NUM0:
				code = KEY_0;
				break;
			case Canvas.KEY_NUM1:
				code = KEY_1;
				break;
			case Canvas.KEY_NUM2:
				code = KEY_2;
				break;
			case Canvas.KEY_NUM3:
				code = KEY_3;
				break;
			case Canvas.KEY_NUM4:
				code = KEY_4;
				break;
			case Canvas.KEY_NUM5:
				code = KEY_5;
				break;
			case Canvas.KEY_NUM6:
				code = KEY_6;
				break;
			case Canvas.KEY_NUM7:
				code = KEY_7;
				break;
			case Canvas.KEY_NUM8:
				code = KEY_8;
				break;
			case Canvas.KEY_NUM9:
				code = KEY_9;
				break;

			case Canvas.KEY_POUND:
				code = KEY_POUND;
				break;
			case Canvas.KEY_STAR:
				code = KEY_STAR;
				break;

			case -6:
				code = KEY_SOFT_LEFT;
				break;
			case -7:
				code = KEY_SOFT_RIGHT;
				break;

			case -1:
				code = KEY_UP;
				break;
			case -2:
				code = KEY_DOWN;
				break;
			case -3:
				code = KEY_LEFT;
				break;
			case -4:
				code = KEY_RIGHT;
				break;
			case -5:
				code = KEY_FIRE;
				break;
			default:
				code = KEY_NULL;
				break;
		}
		return code;
	}

	/**
	 * Keys currently held, in press order with no duplicates; reverseKeyState reads its last
	 * element.
	 */
	static Vector tempKey = new Vector();

	@Override
	public void keyPressed(int keyCode) {
		System.out.println("keyPressed.............记录按键顺序");
		keyCode = Global.standardKey(keyCode);
		keyPressed = true;
		// While scanning, the key goes only to Global.scanKey and is not added to tempKey or
		// curKeyCode.
		if (Global.scaning) {
			Global.scanKey = keyCode;
		} else {
			Integer in = new Integer(keyCode);
			if (!tempKey.contains(in)) {
				tempKey.addElement(in);
			}
			Global.keyState = keyCode;
			curKeyCode |= convertKey(keyCode);
		}
	}

	@Override
	public void keyReleased(int keyCode) {
		keyCode = Global.standardKey(keyCode);
		curKeyCode &= ~convertKey(keyCode);
		tempKey.removeElement(new Integer(keyCode));
		reverseKeyState();
	}

	@Override
	public void pointerReleased(int x, int y) {
	}

	@Override
	public void pointerDragged(int x, int y) {
	}

	@Override
	public void pointerPressed(int x, int y) {
	}

	/**
	 * Falls back to the latest key still held. If UP is pressed, then LEFT, then LEFT is released,
	 * Global.keyState becomes UP again. With no key held, the state is reset.
	 */
	public void reverseKeyState() {
		if (!tempKey.isEmpty()) {
			Integer key = (Integer) tempKey.lastElement();
			Global.keyState = key.intValue();
			return;
		}
		Global.resetKeyState();
	}

	public abstract void render(Graphics g);


}
