package com.nordanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import framework.Global;
import framework.SimpleGame;
import framework.cover.CoverManager;
import framework.map.MapManager;
import framework.map.fight.AHero;
import framework.map.fight.HeroShuXing;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(GameRunner.class)
public class DeathTest {
	/**
	 * Logical 640x360 tap points of the death prompt's yes and no buttons.
	 */
	static final int[] YES = { 20, 345 }, NO = { 620, 345 };

	@Test
	public void deadHeroRevivesFor1200JingyuanOrGoesBackToTheTitle() throws Exception {
		Game game = FightTest.battle();
		SimpleGame g = SimpleGame.instance;
		Global.autoChiYao = false;
		// This is one short of the 1200 a revive costs, so the first yes is refused.
		HeroShuXing.jingyuan = 1199;
		die(game);
		// Waits for the prompt to be drawn before saving the frame.
		game.frames(2);
		game.save("death-prompt");
		game.tap(YES[0], YES[1]);
		assertTrue(game.until(() -> Global.currNotify != null, 2000));
		assertEquals("精元不足！", Global.currNotify.info[0]);
		assertEquals(MapManager.DEADQIAN, g.mm.state);
		game.save("death-refused");
		game.tap(YES[0], YES[1]);
		// The refusal note must close before the next tap counts.
		assertTrue(game.until(() -> !Global.notifing, 2000));
		// revived: 1200 jingyuan less, full HP, one level up
		HeroShuXing.jingyuan = 1300;
		game.tap(YES[0], YES[1]);
		assertEquals(MapManager.NORMAL, g.mm.state);
		assertEquals(100, HeroShuXing.jingyuan);
		assertEquals(2, Global.heroShuXing.level);
		// getShuXing(7) is the HP the revive refills to.
		assertEquals(Global.heroShuXing.getShuXing(7), Global.heroShuXing.hp);
		game.save("death-revived");
		// dead again: "no" goes back to the title menu
		die(game);
		game.tap(NO[0], NO[1]);
		assertTrue(g.currSubSys == g.cover && CoverManager.state == CoverManager.MENU);
		game.save("death-title");
		// autoChiYao is static, and the other tests expect it on.
		Global.autoChiYao = true;
	}

	/** where a script's setcansiFlag (command 71/10) names a revive script, it revives him alive: the map feeds him medicine again */
	@Test
	public void scriptRevivesTheHeroAlive() throws Exception {
		Game game = FightTest.battle();
		AHero h = (AHero) SimpleGame.instance.mm.getMainHero();
		h.setCansiFlag(true);
		h.scriptNameString = "init";
		// With automatic medicine off, HP 1 lets the enemies kill him.
		Global.autoChiYao = false;
		Global.heroShuXing.hp = 1;
		assertTrue(game.until(() -> h.action == AHero.S_SI, 90000));
		// The revive script brings him back out of S_SI.
		assertTrue(game.until(() -> h.action != AHero.S_SI, 10000));
		assertEquals(Global.heroShuXing.getShuXing(7), Global.heroShuXing.hp);
		int peaches = Global.herobox.yaoArray[0].num;
		Global.autoChiYao = true;
		// A quarter of full HP is low enough for the map to eat a medicine.
		Global.heroShuXing.hp = Global.heroShuXing.getShuXing(7) / 4;
		// Exactly one peach is eaten.
		assertTrue(game.until(() -> Global.herobox.yaoArray[0].num == peaches - 1, 5000));
		h.setCansiFlag(false);
	}

	/** HP 1: the enemies' next hit kills him; the game's code takes him to the revive prompt */
	private static void die(Game game) {
		// The caller turns autoChiYao off first; otherwise he would heal.
		Global.heroShuXing.hp = 1;
		// Allows up to 90 s, since the enemies have to reach him and hit.
		assertTrue(game.until(() -> SimpleGame.instance.mm.state == MapManager.DEADQIAN, 90000));
	}
}
