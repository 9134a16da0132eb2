/*
 * A SubSys whose every method is empty: load consumes nothing from the stream, and save writes
 * nothing.
 */
package framework;

import framework.storage.DataBase;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class NullSystem implements SubSys {
	public void clear() {
	}

	public void init() {
	}

	public void logic() {
	}

	public void paint(Graphics g) {
	}

	public void load(DataInputStream din) throws IOException {
	}

	public void save(DataBase db) {
	}

	public void pointerPressed(int x, int y) {
	}

	public void pointerReleased(int x, int y) {
	}
}
