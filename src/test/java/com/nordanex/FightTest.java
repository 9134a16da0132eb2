package com.nordanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import framework.Global;
import framework.SimpleGame;
import framework.map.MapManager;
import framework.map.fight.Enemy;
import framework.map.fight.FightXiaoGuo;
import framework.map.fight.HeroShuXing;
import framework.map.sprite.Role;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(GameRunner.class)
public class FightTest {
	static final int[] ATTACK = { 590, 315 }, LEFT = { 40, 280 }, RIGHT = { 140, 280 };

	@Test
	public void attackTapsKillAnEnemyForExpAndADrop() throws Exception {
		Game game = battle();
		MapManager mm = SimpleGame.instance.mm;
		assertEquals(2, mm.enemyVector.size());
		int money = HeroShuXing.money;
		boolean number = false;
		for (int i = 0; i < 80 && Global.heroShuXing.exp == 0; i++) {
			turnToAnEnemy(game, mm);
			game.tap(ATTACK[0], ATTACK[1]);
			if (!number && damageShown(mm)) {
				game.save("fight-damage");
				number = true;
			}
		}
		// enemyshuzhi row 0: exp 10, money 10
		assertEquals(10, Global.heroShuXing.exp);
		assertTrue(number && mm.diaowuVector.size() > 0);
		game.save("fight-drop");
		assertTrue(game.until(() -> HeroShuXing.money == money + 10, 10000));
	}

	/**
	 * the tutorial map with the tutorial ended as its script ends it (command 71/8): hits cost HP, kills give exp;
	 * the hero walks west, away from the master, whom a Fire within 32 px would talk to
	 */
	static Game battle() throws Exception {
		Game game = NewGameTest.newGame();
		game.controller.pause();
		Global.setJiaoxueFlag(false);
		game.controller.resume();
		game.tap(320, 180); // 点击屏幕继续
		Role hero = SimpleGame.instance.mm.getMainHero();
		game.press(LEFT[0], LEFT[1]);
		game.until(() -> hero.x < 600, 5000);
		game.release(LEFT[0], LEFT[1]);
		return game;
	}

	private static boolean damageShown(MapManager mm) {
		for (int i = 0; i < mm.xiaoguoVector.size(); i++) {
			if (((FightXiaoGuo) mm.xiaoguoVector.elementAt(i)).xiaoguokind == 1) {
				return true;
			}
		}
		return false;
	}

	/** a joystick tap towards the nearest standing enemy when the hero faces away from it */
	private static void turnToAnEnemy(Game game, MapManager mm) {
		Role hero = mm.getMainHero(), near = null;
		for (int i = 0; i < mm.enemyVector.size(); i++) {
			Enemy e = (Enemy) mm.enemyVector.elementAt(i);
			if (e.isVisible() && e.action < 11 && (near == null || Math.abs(e.x - hero.x) < Math.abs(near.x - hero.x))) {
				near = e;
			}
		}
		if (near != null && hero.action < 2 && (near.x < hero.x) != (hero.rot == 0)) {
			int[] key = near.x < hero.x ? LEFT : RIGHT;
			game.tap(key[0], key[1]);
		}
	}
}
