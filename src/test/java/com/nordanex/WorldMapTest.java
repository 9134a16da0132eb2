package com.nordanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import framework.Global;
import framework.SimpleGame;
import framework.map.fight.AHero;
import framework.map.fight.MapXinXi;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The menu's 返回大地图 and a scene's bigmap cell open the world map (DaMap); a pick loads that scene's entrance. */
@RunWith(GameRunner.class)
public class WorldMapTest {
	static final int[] UP = { 90, 230 }, RIGHT = { 140, 280 }, LEFT = { 40, 280 };

	@Test
	public void worldMapTakesTheHeroToAScenesEntranceAndToATown() throws Exception {
		Game game = ScriptTest.toTheElder(); // mission 5 put: its next point is 双叉岭
		SimpleGame g = SimpleGame.instance;
		// west of the town's entrance lies its bigmap cell (its menu's 返回大地图 refuses in towns)
		game.press(LEFT[0], LEFT[1]);
		assertTrue(game.until(() -> g.currSubSys == g.dm, 10000));
		game.release(LEFT[0], LEFT[1]);
		saved(game);
		assertEquals(1, Global.nowRenWuMapVisibleId); // 长寿村 and 双叉岭 shown, the mission mark on 双叉岭
		assertEquals(1, Global.nextRenWuMapId);
		game.frames(25); // the new point blinks
		// the pointer from (68,159) right and up onto 双叉岭 (290,100), then 确定
		SaveLoadTest.hold(game, RIGHT[0], RIGHT[1], 44);
		SaveLoadTest.hold(game, UP[0], UP[1], 12);
		game.save("worldmap");
		game.tap(530, 320);
		arrive(game, 1, "senlin.map");
		game.frames(3);
		game.save("worldmap-arrival");
		// west of the entrance lies the bigmap cell
		game.press(LEFT[0], LEFT[1]);
		assertTrue(game.until(() -> g.currSubSys == g.dm, 10000));
		game.release(LEFT[0], LEFT[1]);
		saved(game);
		SaveLoadTest.hold(game, LEFT[0], LEFT[1], 22); // to 长寿村 (190,100)
		game.save("worldmap-back");
		game.tap(530, 320);
		arrive(game, 19, "changshou.map");
		assertTrue(g.mm.enemyVector.isEmpty() && g.mm.map.roleList.size > 1); // its people, no enemies
		game.tap(590, 315); // 攻击: no fighting in towns
		assertTrue(g.mm.getMainHero().action != AHero.S_LIANJI);
		game.save("worldmap-town");
	}

	/** the entrance map of the scene picked: the hero at the side of its bigmap cell (tile 5,17) */
	private void arrive(Game game, int scene, String map) {
		SimpleGame g = SimpleGame.instance;
		assertTrue(game.until(() -> g.currSubSys == g.mm && g.mm.state == 0 && SimpleGame.loadingProgress >= 100, 10000));
		assertEquals(scene, MapXinXi.nowChangJingId);
		assertEquals(0, MapXinXi.nowMapXinXi.kind);
		assertEquals(map, g.mm.map.mapName);
		assertEquals(5 * 16 + 8, g.mm.getMainHero().x);
		assertEquals(17 * 16 + 8, g.mm.getMainHero().y);
	}

	/** the world map waits while the note 已自动存档 is shown */
	private void saved(Game game) {
		assertTrue(game.until(() -> Global.notifing, 5000));
		assertTrue(game.until(() -> !Global.notifing, 5000));
		game.frames(2);
	}
}
