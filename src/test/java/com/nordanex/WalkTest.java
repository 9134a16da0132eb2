package com.nordanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import framework.Global;
import framework.SimpleGame;
import framework.map.fight.MapXinXi;
import framework.map.perspective.PMap;
import framework.map.sprite.Role;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(GameRunner.class)
public class WalkTest {
	@Test
	public void joystickWalksTheHeroIntoTheNextCell() throws Exception {
		Game game = NewGameTest.newGame();
		PMap map = SimpleGame.instance.mm.map;
		Role hero = SimpleGame.instance.mm.getMainHero();
		int x = hero.x, view = map.viewX;
		game.save("walk-start");
		game.press(40, 280);// 左
		assertTrue(game.until(() -> hero.x < x - 100, 5000));
		assertEquals(1, hero.action);
		game.save("walk-left");
		// held on: the rock on tiles 24-25 of rows 16-17 stops him on row 17
		game.frames(40);
		assertTrue(hero.x > 26 * 16 && hero.y == 17 * 16 + 8);
		assertTrue(map.viewX < view);
		game.save("walk-blocked");
		game.release(40, 280);
		// a row down, below it, then west through the link (rows 15-19 of the edge) into the cell west of the entrance
		game.press(90, 330);// 下
		assertTrue(game.until(() -> hero.y >= 18 * 16 + 8, 5000));
		game.release(90, 330);
		game.press(40, 280);
		assertTrue(game.until(() -> MapXinXi.nowMapXXX == 1, 10000));
		game.release(40, 280);
		assertEquals(0, MapXinXi.nowMapXXY);
		assertTrue(game.until(() -> SimpleGame.loadingProgress >= 100, 10000));
		game.frames(3);
		Role next = SimpleGame.instance.mm.getMainHero();
		assertEquals(45 * 16 + 8, next.x);
		game.save("walk-next");
		// the 地图 key opens the mini map once the tutorial is over (its last script clears jiaoxueFlag)
		Global.jiaoxueFlag = false;
		game.tap(460, 270);
		assertTrue(SimpleGame.instance.currSubSys == SimpleGame.instance.xm);
		game.frames(3);
		game.save("walk-minimap");
		game.tap(600, 320);// 返回
		assertTrue(SimpleGame.instance.currSubSys == SimpleGame.instance.mm);
	}

	/** a role in the way stops a move of several steps (a combo's step) at the last step before it */
	@Test
	public void aRoleInTheWayStopsTheHeroBeforeIt() throws Exception {
		Game game = NewGameTest.newGame();
		PMap map = SimpleGame.instance.mm.map;
		Role hero = SimpleGame.instance.mm.getMainHero(), master = map.roleList.getRole(1);
		int x = hero.x;
		int[] end = new int[1];
		SaveLoadTest.paused(game, () -> {
			master.setCollidable(true);
			hero.moveRight(map, master.x - x, true);
			end[0] = hero.x;
		});
		// the master stands on tile 46
		assertTrue(end[0] > x + 16 && end[0] < 46 * 16);
	}
}
