package com.nordanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import framework.Global;
import framework.SimpleGame;
import framework.cover.CoverManager;
import framework.map.fight.AHero;
import framework.map.fight.MapXinXi;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(GameRunner.class)
public class NewGameTest {
	@Test
	public void newGameGoesThroughTheCgOntoTheTutorialMap() throws Exception {
		Game game = title();
		SimpleGame g = SimpleGame.instance;
		// with a save, 新游戏 asks first (no CG yet); 否 keeps the menu and the save, 是 starts
		Global.rmsExists[0] = true;
		game.tap(250, 70);
		assertEquals(0, g.cover.menuIndex);
		game.save("newgame-confirm");
		game.tap(395, 200);
		assertTrue(CoverManager.state == CoverManager.MENU && g.cover.menuIndex == 0 && Global.rmsExists[0]);
		game.tap(250, 70);
		game.tap(245, 200);
		// menuIndex 255 means 新游戏 has started. newGame reads it to tell whether the confirm was
		// shown.
		assertEquals(255, g.cover.menuIndex);
		Global.rmsExists[0] = false;// the stand-in save goes: later tests start with none
		toMap(game);
		assertTrue(g.currSubSys == g.mm);
		assertEquals(0, MapXinXi.nowChangJingId);
		assertEquals("fangcun.map", g.mm.map.mapName);
		AHero hero = (AHero) g.mm.getMainHero();
		assertTrue(hero.isVisible() && g.mm.map.roleList.getRole(hero.id) == hero);
		// Hero coordinates are tile centres: tile 43 of 16 px plus half a tile, 43 * 16 + 8 = 696.
		assertEquals(43 * 16 + 8, hero.x);
		assertEquals(17 * 16 + 8, hero.y);
		game.save("newgame-map");
	}

	/** title -> 新游戏 (是 when a save is there) -> the tutorial map */
	static Game newGame() throws Exception {
		Game game = title();
		game.tap(250, 70);
		// The index stays below 255 only when the confirm appeared, that is when a save exists.
		// Then 是 is tapped.
		if (SimpleGame.instance.cover.menuIndex != 255) {
			game.tap(245, 200);
		}
		toMap(game);
		return game;
	}

	static Game title() {
		Game game = Game.launch();
		assertTrue(game.until(() -> CoverManager.state == CoverManager.MENU, 20000));
		return game;
	}

	/** the intro CG tapped through, LOADING, the map */
	static void toMap(Game game) throws Exception {
		SimpleGame g = SimpleGame.instance;
		game.frames(5);
		game.save("newgame-cg");
		// At most 60 taps, each followed by a half-second wait, so a CG that never ends fails
		// here.
		for (int i = 0; i < 60 && g.currSubSys != g.mm; i++) {
			game.tap(320, 180);
			game.until(() -> g.currSubSys == g.mm, 500);
		}
		// A progress below 100 proves the LOADING screen was reached before the map.
		assertTrue(game.until(() -> SimpleGame.loadingProgress < 100, 5000));
		game.save("newgame-loading");
		assertTrue(game.until(() -> SimpleGame.loadingProgress >= 100 && g.mm.state == 0, 10000));
		game.frames(3);
	}
}
