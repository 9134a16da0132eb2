package com.nordanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import framework.Global;
import framework.SimpleGame;
import framework.map.sprite.Role;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(GameRunner.class)
public class ScriptTest {
	static final int[] RIGHT = { 140, 280 }, ATTACK = { 590, 315 }, YES = { 20, 345 };

	@Test
	public void theMastersTalkPutsAMissionByAChoice() throws Exception {
		Game game = talkToTheMaster();
		game.tap(YES[0], YES[1]);
		assertTrue(game.until(() -> Global.notifing, 2000));
		assertEquals(0, Global.getNowMission());
		game.save("script-mission");
	}

	/** new game, two steps east to the master, the attack key talks: his text box tapped through to the choice */
	static Game talkToTheMaster() throws Exception {
		Game game = NewGameTest.newGame();
		Role hero = SimpleGame.instance.mm.getMainHero(), master = SimpleGame.instance.mm.map.roleList.getRole(1);
		game.press(RIGHT[0], RIGHT[1]);
		game.until(() -> hero.closeTo11(master), 5000);
		game.release(RIGHT[0], RIGHT[1]);
		game.frames(2);
		game.tap(ATTACK[0], ATTACK[1]);
		assertTrue(game.until(() -> Global.isTextBoxActive, 2000));
		assertEquals("菩提祖师", SimpleGame.msgnpcname);
		game.frames(20);
		game.save("script-textbox");
		for (int i = 0; i < 5 && Global.isTextBoxActive; i++) {
			game.tap(320, 120);
		}
		assertTrue(game.until(() -> Global.isChoiceActive, 2000));
		assertEquals("好", Global.choiceSelect1);
		game.frames(30);
		game.save("script-choice");
		return game;
	}
}
