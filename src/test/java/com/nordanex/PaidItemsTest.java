package com.nordanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.cmgame.billing.api.GameInterface;

import framework.Global;
import framework.SimpleGame;
import framework.cover.CoverManager;
import framework.map.MapManager;
import framework.map.fight.HeroShuXing;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The map's billing menu through the billing SDK stand-in, answered not paid, then paid (the test's own call). */
@RunWith(GameRunner.class)
public class PaidItemsTest {
	@Test
	public void moneyIsGrantedOnlyWhenPaid() throws Exception {
		Game game = Game.launch();
		assertTrue(game.until(() -> CoverManager.state == CoverManager.MENU, 20000));
		game.tap(250, 70); // 新游戏
		SimpleGame sg = SimpleGame.instance;
		for (int i = 0; i < 60 && sg.currSubSys != sg.mm; i++) {
			game.tap(320, 180);
			game.frames(10);
		}
		// the tutorial refuses every billing point; its end (script command setjiaoxueFlag 0) stands in here, while paused
		game.controller.pause();
		Global.setJiaoxueFlag(false);
		game.controller.resume();
		game.tap(320, 180);
		game.tap(352, 20); // 商城
		assertEquals(MapManager.MENU, sg.mm.state);
		for (int i = 0; i < 3; i++) {
			game.tap(90, 330); // the pad's down, to 金钱1000
		}
		// Money is read before both 确定 taps, so each check compares against the same starting sum.
		int money = HeroShuXing.money;
		game.tap(185, 338); // 确定: not paid
		game.frames(3);
		assertEquals(money, HeroShuXing.money);
		try {
			// GameInterface.result decides what the billing call reports, and 1 is paid here. The
			// finally puts 2 back for the later tests sharing this JVM, even when the wait fails.
			GameInterface.result = 1;
			game.tap(185, 338);
			assertTrue(game.until(() -> HeroShuXing.money == money + 1000, 2000));
			game.frames(3);
			game.save("paid");
		} finally {
			GameInterface.result = 2;
		}
		game.tap(320, 180); // closes the "获得金币1000" note
	}
}
