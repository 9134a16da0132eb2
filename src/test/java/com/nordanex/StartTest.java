package com.nordanex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import framework.cover.CoverManager;
import framework.util.Tool;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(GameRunner.class)
public class StartTest {
	@Test
	public void startsToTheTitleMenuAndShowsIt() throws Exception {
		Game game = Game.launch();
		assertTrue(game.until(() -> CoverManager.state == CoverManager.MENU, 20000));
		game.frames(3);
		// the menu's buttons reached the view's screen
		int lit = 0;
		// Every second column of row 50, 320 samples. More than 50 white ones means the buttons
		// were drawn.
		for (int x = 0; x < 640; x += 2) {
			lit += game.screen.getPixel(x, 50) == 0xFFFFFFFF ? 1 : 0;
		}
		assertTrue(lit > 50);
		game.save("title");
	}

	/** setting.ini's lines, split at CRLF: the last one keeps no part of it */
	@Test
	public void settingLinesSplitAtCrLf() {
		assertArrayEquals(new String[] { "debug false", "usePng true" }, Tool.split("debug false\r\nusePng true", "\r\n"));
		// A string without the separator splits into one element, itself.
		assertArrayEquals(new String[] { "usePng true" }, Tool.split("usePng true", "\r\n"));
	}
}
