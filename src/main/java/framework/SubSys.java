/*
 * Contract for a game subsystem: init and clear, per-frame logic and paint, pointer presses and
 * releases, plus saving and loading through Saveable.
 */
package framework;

import framework.storage.Saveable;

import javax.microedition.lcdui.Graphics;

public interface SubSys extends Saveable {
	public abstract void clear();

	public abstract void init();

	public abstract void logic();

	public abstract void paint(Graphics g);
	
	public abstract void pointerPressed(int x, int y);

	public abstract void pointerReleased(int x, int y);	
}
