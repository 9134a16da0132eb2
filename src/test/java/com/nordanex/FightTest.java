package com.nordanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import framework.Global;
import framework.SimpleGame;
import framework.map.MapManager;
import framework.map.fight.FightXiaoGuo;
import framework.map.fight.HeroShuXing;
import framework.map.sprite.Role;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(GameRunner.class)
public class FightTest {
	/**
	 * Logical 640x360 points of the attack button and the four joystick directions.
	 */
	static final int[] ATTACK = { 590, 315 }, LEFT = { 40, 280 }, RIGHT = { 140, 280 }, UP = { 90, 230 }, DOWN = { 90, 330 };

	@Test
	public void attackTapsKillAnEnemyForExpAndADrop() throws Exception {
		Game game = battle();
		MapManager mm = SimpleGame.instance.mm;
		Role hero = mm.getMainHero();
		// The tutorial map starts with two enemies.
		assertEquals(2, mm.enemyVector.size());
		int money = HeroShuXing.money;
		boolean number = false;
		// Tries for up to 150 rounds, until the first kill gives exp.
		for (int i = 0; i < 150 && Global.heroShuXing.exp == 0; i++) {
			Role e = nearest(mm.enemyVector.toArray(), hero);
			// Attacks when no enemy stands, when the hero is mid-action (action >= 2), or once he
			// is in position.
			if (e == null || hero.action >= 2 || step(game, hero, e, 60)) {
				game.tap(ATTACK[0], ATTACK[1]);
			}
			if (!number && damageShown(mm)) {
				game.save("fight-damage");
				number = true;
			}
		}
		// enemyshuzhi row 0: exp 10 a kill (both enemies may fall to one combo), and a drop of 10 money the hero walks
		// to and picks up
		int exp = Global.heroShuXing.exp;
		// 10 exp per kill; 20 when both enemies fell together.
		assertTrue(exp == 10 || exp == 20);
		assertTrue(number);
		game.save("fight-drop");
		for (int i = 0; i < 300 && HeroShuXing.money == money; i++) {
			Role drop = nearest(mm.diaowuVector.toArray(), hero);
			// a drop fades unpicked while the hero's combo goes on: then the other enemy's
			Role r = drop != null ? drop : nearest(mm.enemyVector.toArray(), hero);
			// A drop needs closer reach (30 px) than an enemy (60 px).
			if (r == null || hero.action >= 2 || step(game, hero, r, drop != null ? 30 : 60)) {
				if (drop == null) {
					game.tap(ATTACK[0], ATTACK[1]);
				} else {
					// Once he is beside the drop, waits a frame for the pickup.
					game.frames(1);
				}
			}
		}
		// The row 0 drop is worth 10 money.
		assertEquals(money + 10, HeroShuXing.money);
	}

	/**
	 * the tutorial map with the tutorial ended as its script ends it (command 71/8): hits cost HP, kills give exp;
	 * the hero walks west, away from the master, whom a Fire within 32 px would talk to
	 */
	static Game battle() throws Exception {
		Game game = NewGameTest.newGame();
		// Pausing keeps the game thread from running while the flag changes.
		game.controller.pause();
		Global.setJiaoxueFlag(false);
		game.controller.resume();
		game.tap(320, 180); // 点击屏幕继续
		Role hero = SimpleGame.instance.mm.getMainHero();
		game.press(LEFT[0], LEFT[1]);
		// Holds left until x is under 600, then lets go.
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

	/** the nearest visible enemy standing (or drop) */
	private static Role nearest(Object[] roles, Role hero) {
		Role near = null;
		for (Object o : roles) {
			Role r = (Role) o;
			// The closest by getDistance wins; on a tie, the earlier one is kept.
			if (r.isVisible() && r.action < 11 && (near == null || r.getDistance(hero) < near.getDistance(hero))) {
				near = r;
			}
		}
		return near;
	}

	/** a joystick tap that brings the hero onto the row of r, within reach of it and facing it; true when he is */
	private static boolean step(Game game, Role hero, Role r, int reach) {
		// Rows first: a y gap over 20 px moves him up or down. Then he moves toward r while out of
		// reach or facing away; rot 0 counts as facing left.
		int[] key = Math.abs(r.y - hero.y) > 20 ? (r.y < hero.y ? UP : DOWN)
				: Math.abs(r.x - hero.x) > reach || (r.x < hero.x) != (hero.rot == 0) ? (r.x < hero.x ? LEFT : RIGHT) : null;
		if (key != null) {
			game.tap(key[0], key[1]);
		}
		return key == null;
	}
}
