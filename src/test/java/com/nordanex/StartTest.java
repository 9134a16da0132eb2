package com.nordanex;

import static org.junit.Assert.assertTrue;

import framework.cover.CoverManager;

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
		for (int x = 0; x < 640; x += 2) {
			lit += game.screen.getPixel(x, 50) == 0xFFFFFFFF ? 1 : 0;
		}
		assertTrue(lit > 50);
		game.save("title");
	}
}
