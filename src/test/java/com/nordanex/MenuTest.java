package com.nordanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import framework.Global;
import framework.SimpleGame;
import framework.cover.CoverManager;
import framework.map.MapManager;
import framework.map.fight.HeroShuXing;
import framework.map.fight.InfoManager;
import framework.map.fight.WuPing;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The menu button (系统) opens InfoManager; its screens reached by taps on the menu keys (JoyStick frame 31).
 * What the tutorial's scripts would give first (the tutorial's end, a transformation, a mission) stands in as the test's
 * own setup; the town's blacksmith and shopkeeper are walked to and talked to.
 */
@RunWith(GameRunner.class)
public class MenuTest {
	/**
	 * Logical 640x360 points of the pad, the OK and back keys, and the 系统 and shop buttons.
	 */
	static final int[] UP = { 90, 230 }, RIGHT = { 140, 280 }, DOWN = { 90, 330 }, LEFT = { 40, 280 }, OK = { 530, 320 },
			BACK = { 600, 320 }, SYSTEM = { 287, 20 }, SHOP = { 352, 20 };
	SimpleGame g;

	/** the notes a test leaves would keep the next program (same statics) from its title */
	@After
	public void clearNotes() {
		if (g != null) {
			g.clearNotify();
		}
		Global.rmsExists[0] = false; // the world map's save stays with this test's files
	}

	@Test
	public void statusShowsTheMissionAndUpgradesWeaponAndSkill() throws Exception {
		// Mission 0 is made active.
		Game game = menuGame(() -> Global.missions[0].state = 1);
		assertEquals(Global.missions[0].descript, InfoManager.getRenWuJianjie());
		game.save("menu-status");
		key(game, OK);
		assertEquals(InfoManager.UI_RWZT_JBSX, g.info.sta);
		game.save("menu-attributes");
		key(game, BACK);
		key(game, DOWN);
		key(game, OK);
		assertEquals(InfoManager.UI_RWZT_WQSJ, g.info.sta);
		// holding 确定 pours jingyuan into the weapon (50 for level 0), then asks for the 100 money
		game.press(OK[0], OK[1]);
		// 50 is what level 0 takes; a few frames more let the money prompt open.
		game.until(() -> HeroShuXing.bangziNowJingYuan == 50, 10000);
		game.frames(3);
		game.release(OK[0], OK[1]);
		game.frames(2);
		game.save("menu-weapon-ask");
		key(game, OK);
		assertEquals(1, HeroShuXing.bangziDengJi);
		// 1000 - 100 = 900 money; the 50 jingyuan poured leaves 150.
		assertEquals(900, HeroShuXing.money);
		assertEquals(150, HeroShuXing.jingyuan);
		game.save("menu-weapon");
		key(game, BACK);
		key(game, DOWN);
		key(game, DOWN);
		key(game, OK);
		key(game, OK);
		assertEquals(1, Global.HeroMoFaDengJi[0]);
		// Skill 0 to level 1 costs 150 money and 100 jingyuan: 900 - 150 = 750 and 150 - 100 = 50.
		assertEquals(750, HeroShuXing.money);
		assertEquals(50, HeroShuXing.jingyuan);
		game.save("menu-skill");
	}

	@Test
	public void backpackMedicineRestoresHp() throws Exception {
		Game game = menuGame(() -> Global.heroShuXing.hp = 100); // above the 35 % at which the map eats one itself
		key(game, RIGHT);
		assertEquals(InfoManager.UI_BEIBAO, g.info.sta);
		game.save("menu-bag");
		key(game, OK);
		key(game, OK);
		game.save("menu-medicine-ask");
		key(game, OK);
		// A medicine heals a fifth of full HP, and the 10 peaches become 9.
		assertEquals(100 + Global.heroShuXing.getShuXing(7) / 5, Global.heroShuXing.hp);
		assertEquals(9, Global.herobox.yaoArray[0].num);
		game.save("menu-medicine");
		key(game, BACK);
		key(game, DOWN);
		key(game, OK);
		assertEquals(InfoManager.UI_BEIBAO_LIAN, g.info.sta);
		game.save("menu-materials");
		key(game, BACK);
		key(game, DOWN);
		key(game, DOWN);
		key(game, OK);
		assertEquals(InfoManager.UI_BEIBAO_WU, g.info.sta);
		game.save("menu-items");
	}

	@Test
	public void furnaceEquipsATransformation() throws Exception {
		Game game = menuGame(() -> {
			// Transformations 1 and 2 are given at level 1.
			HeroShuXing.bianshenDengJi[1] = HeroShuXing.bianshenDengJi[2] = 1;
			Global.zhuanZhiKaiFlag = true;
		});
		key(game, RIGHT);
		key(game, RIGHT);
		assertEquals(InfoManager.UI_LYL, g.info.sta);
		game.save("menu-furnace");
		key(game, OK);
		key(game, DOWN);
		key(game, OK);
		assertEquals(2, HeroShuXing.nowbianshendeagIndex);
		game.save("menu-equip");
		key(game, BACK);
		key(game, DOWN);
		key(game, OK);
		assertEquals(InfoManager.UI_LYL_LZTF, g.info.sta);
		game.save("menu-talents");
		key(game, BACK);
		key(game, DOWN);
		key(game, DOWN);
		key(game, OK);
		assertEquals(InfoManager.UI_LYL_JLZZ, g.info.sta);
		game.save("menu-refine");
	}

	@Test
	public void shopSellsForMoney() throws Exception {
		Game game = menuGame(null);
		key(game, BACK);
		game.tap(SHOP[0], SHOP[1]);
		assertEquals(MapManager.MENU, g.mm.state);
		game.tap(185, 338); // 随身商店 (prices x 1.2)
		assertEquals(InfoManager.UI_SHOP, g.info.sta);
		game.save("menu-shop");
		key(game, OK);
		key(game, OK);
		key(game, UP);
		game.save("menu-shop-ask");
		key(game, OK);
		// Two peaches at 80 * 1.2 = 96 each: 1000 - 192 = 808, and the peaches go from 10 to 12.
		assertEquals(1000 - 2 * 96, HeroShuXing.money);
		assertEquals(12, Global.herobox.yaoArray[0].num);
		game.save("menu-shop-bought");
	}

	@Test
	public void blacksmithEvolvesTheWeaponWithItsMaterial() throws Exception {
		Game game = evolution(() -> {
			Global.herobox.add(new WuPing("蜘蛛丝"));
			Global.herobox.add(new WuPing("蜘蛛丝"));
		});
		assertEquals(InfoManager.UI_WQJH, g.info.sta);
		game.save("menu-evolution");
		key(game, OK);
		game.save("menu-evolution-ask");
		key(game, OK);
		// Level 5 to 6 uses both silks, 600 money and 300 jingyuan: 1000 - 600 = 400 and 1000 -
		// 300 = 700.
		assertEquals(6, HeroShuXing.bangziDengJi);
		assertEquals(0, Global.herobox.wuqiyongArray[0].num);
		assertEquals(400, HeroShuXing.money);
		assertEquals(700, HeroShuXing.jingyuan);
		assertEquals(0, Global.HeroMoFaDengJi[2]);
	}

	@Test
	public void systemSwitchesMusicAndReturnsToTheTitle() throws Exception {
		Game game = menuGame(null);
		key(game, LEFT);
		assertEquals(InfoManager.UI_XITONG, g.info.sta);
		game.save("menu-system");
		key(game, OK); // saving: refused outside the towns
		assertTrue(Global.notifing && !Global.rmsExists[0]);
		key(game, DOWN);
		key(game, OK);
		game.save("menu-music");
		boolean sound = Global.enableSound;
		key(game, OK);
		assertEquals(!sound, Global.enableSound);
		key(game, BACK);
		key(game, DOWN);
		key(game, OK);
		game.save("menu-title-ask");
		key(game, OK);
		assertTrue(game.until(() -> g.currSubSys == g.cover && CoverManager.state == CoverManager.MENU, 5000));
		game.frames(3);
		game.save("menu-title");
	}

	/** the costs: each refused with nothing taken while jingyuan, money, the level or the material lack */
	@Test
	public void costsAreRefusedWhileTheyLack() throws Exception {
		Game game = evolution(null);
		// evolution: no jingyuan, no money, no material, then too low a level
		int[][] lack = { { 0, 1000 }, { 1000, 0 }, { 1000, 1000 } };
		key(game, OK);
		for (int[] l : lack) {
			HeroShuXing.jingyuan = l[0];
			HeroShuXing.money = l[1];
			key(game, OK);
			assertTrue(Global.notifing);
			// Nothing is taken on a refusal: the level and both amounts stay as set.
			assertEquals(5, HeroShuXing.bangziDengJi);
			assertEquals(l[0], HeroShuXing.jingyuan);
			assertEquals(l[1], HeroShuXing.money);
		}
		key(game, BACK);
		// Level 20 is below the 30 that evolution() set.
		Global.heroShuXing.level = 20;
		key(game, OK);
		assertTrue(Global.notifing);
		assertEquals(5, HeroShuXing.bangziDengJi);
		// the shopkeeper's shop (the town's price 80): 90 money buys a peach, not a second
		key(game, BACK);
		// One peach at 80 leaves 10, which is too little for a second.
		HeroShuXing.money = 90;
		talk(game, DOWN, 3);
		assertEquals(InfoManager.UI_SHOP, g.info.sta);
		game.save("menu-town-shop");
		key(game, OK);
		key(game, OK);
		key(game, OK);
		key(game, OK);
		key(game, OK);
		assertTrue(Global.notifing);
		assertEquals(10, HeroShuXing.money);
		assertEquals(11, Global.herobox.yaoArray[0].num);
		// weapon upgrade with its jingyuan poured but no money; skill upgrade without jingyuan
		key(game, BACK);
		key(game, BACK);
		key(game, BACK);
		HeroShuXing.bangziDengJi = 0;
		// The weapon's jingyuan is already poured, and the 10 money left is not enough.
		HeroShuXing.bangziNowJingYuan = 50;
		HeroShuXing.jingyuan = 0;
		game.tap(SYSTEM[0], SYSTEM[1]);
		assertTrue(game.until(() -> g.currSubSys == g.info, 5000));
		key(game, DOWN);
		key(game, OK);
		key(game, OK);
		key(game, OK);
		assertTrue(Global.notifing);
		assertEquals(0, HeroShuXing.bangziDengJi);
		key(game, BACK);
		key(game, DOWN);
		key(game, DOWN);
		key(game, OK);
		// With jingyuan 0, the skill upgrade is refused.
		key(game, OK);
		assertTrue(Global.notifing);
		assertEquals(0, Global.HeroMoFaDengJi[0]);
	}

	/**
	 * the weapon at level 5 (an evolution row), the hero at level 30, 1000 money and jingyuan, then setup; by the world
	 * map (商城, 返回大地图) to 长寿村, up to the blacksmith, whose script opens the evolution (Shop 1)
	 */
	Game evolution(Runnable setup) throws Exception {
		Game game = menuGame(() -> {
			HeroShuXing.bangziDengJi = 5;
			Global.heroShuXing.init(0, 30);
			HeroShuXing.money = HeroShuXing.jingyuan = 1000;
			if (setup != null) {
				setup.run();
			}
		});
		key(game, BACK);
		game.tap(SHOP[0], SHOP[1]);
		game.tap(DOWN[0], DOWN[1]);
		game.tap(185, 338);
		// Waits for the world map, its save written and no note showing.
		assertTrue(game.until(() -> g.currSubSys == g.dm && Global.rmsExists[0] && !Global.notifing, 5000));
		game.frames(25); // the new points blink
		// Holds right for 24 frames, then up for 12.
		SaveLoadTest.hold(game, RIGHT[0], RIGHT[1], 24);
		SaveLoadTest.hold(game, UP[0], UP[1], 12);
		game.tap(OK[0], OK[1]);
		// Waits for the town to finish loading, with the map at state 0.
		assertTrue(game.until(() -> g.mm.map.mapName.equals("changshou.map") && SimpleGame.loadingProgress >= 100 && g.mm.state == 0, 10000));
		talk(game, UP, 4);
		return game;
	}

	/** holds a pad key until the hero stands by npc id, then 攻击 talks: the npc's line tapped through, its screen */
	void talk(Game game, int[] k, int id) {
		ScriptTest.talkTo(game, k, id);
		assertTrue(game.until(() -> Global.isTextBoxActive, 2000));
		// Taps through at most 5 pages of the npc's line.
		for (int i = 0; i < 5 && Global.isTextBoxActive; i++) {
			game.tap(320, 120);
		}
		assertTrue(game.until(() -> g.currSubSys == g.info, 5000));
		game.frames(3);
	}

	/**
	 * a new game past its tutorial (script command setjiaoxueFlag 0), then setup, then the menu opened by 系统
	 * (unless setup opened a screen itself)
	 */
	Game menuGame(Runnable setup) throws Exception {
		Game game = NewGameTest.newGame();
		g = SimpleGame.instance;
		// Paused so the game thread does not run while these statics are set.
		game.controller.pause();
		Global.setJiaoxueFlag(false);
		HeroShuXing.bangziDengJi = 0;
		g.mm.getMainHero().changeAG();
		Global.heroShuXing.manXue();
		if (setup != null) {
			setup.run();
		}
		game.controller.resume();
		// Taps to dismiss the 点击屏幕继续 screen.
		game.tap(320, 180);
		if (g.currSubSys != g.info) {
			game.tap(SYSTEM[0], SYSTEM[1]);
		}
		assertTrue(game.until(() -> g.currSubSys == g.info, 5000));
		game.frames(3);
		return game;
	}

	/** taps a menu key once the last note is gone (a blocking one is closed by a tap) */
	void key(Game game, int[] k) {
		game.until(() -> {
			// A blocking note closes only on a tap. The wait ends silently after 10 s, and the key
			// is tapped anyway.
			if (Global.notifing && Global.currNotify.blocking) {
				game.tap(320, 180);
			}
			return !Global.notifing;
		}, 10000);
		game.tap(k[0], k[1]);
	}
}
