package com.nordanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import framework.Global;
import framework.SimpleGame;
import framework.beans.Mission;
import framework.map.sprite.Role;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(GameRunner.class)
public class ScriptTest {
	/**
	 * Screen points of the pad's right key, the attack key and the choice's yes.
	 */
	static final int[] RIGHT = { 140, 280 }, ATTACK = { 590, 315 }, YES = { 20, 345 };

	@Test
	public void theMastersTalkPutsAMissionByAChoice() throws Exception {
		Game game = talkToTheMaster();
		game.tap(YES[0], YES[1]);
		assertTrue(game.until(() -> Global.notifing, 2000));
		assertEquals(0, Global.getNowMission());
		game.save("script-mission");
	}

	/** the camera on the master (as script command 43 puts it) when his yes takes the hero to the town, where he is not */
	@Test
	public void aFocusOnAnNpcLeftBehindFallsBackToTheHero() throws Exception {
		Game game = talkToTheMaster();
		SimpleGame g = SimpleGame.instance;
		// Id 1 is the master, the role talkToTheMaster walks to.
		Global.focusNpc = 1;
		game.tap(YES[0], YES[1]);
		assertTrue(game.until(() -> {
			// Tapping inside the wait keeps text boxes and notes from stalling the way to the
			// town.
			tapThrough(game);
			return g.mm.map.mapName.equals("changshou.map") && SimpleGame.loadingProgress >= 100 && g.mm.state == 0;
		}, 60000));
		// The master's id is not kept once the town is loaded: the focus falls back to the hero's
		// id.
		assertEquals(g.mm.getMainHero().id, Global.focusNpc);
	}

	/** new game, two steps east to the master, the attack key talks: his text box tapped through to the choice */
	static Game talkToTheMaster() throws Exception {
		Game game = NewGameTest.newGame();
		talkTo(game, RIGHT, 1);
		assertTrue(game.until(() -> Global.isTextBoxActive, 2000));
		assertEquals("菩提祖师", SimpleGame.msgnpcname);
		game.frames(20);
		game.save("script-textbox");
		// At most five taps, so a text box that never closes fails at the choice wait.
		for (int i = 0; i < 5 && Global.isTextBoxActive; i++) {
			game.tap(320, 120);
		}
		assertTrue(game.until(() -> Global.isChoiceActive, 2000));
		assertEquals("好", Global.choiceSelect1);
		game.frames(30);
		game.save("script-choice");
		return game;
	}

	/**
	 * the master's yes: his movie and story screen, the town 长寿村; east to the elder, whose talk (tapped through)
	 * finishes the mission, gives two peaches and puts mission 5
	 */
	static Game toTheElder() throws Exception {
		Game game = talkToTheMaster();
		SimpleGame g = SimpleGame.instance;
		game.tap(YES[0], YES[1]);
		assertTrue(game.until(() -> {
			tapThrough(game);
			return g.currSubSys == g.mm && g.mm.map.mapName.equals("changshou.map") && SimpleGame.loadingProgress >= 100 && g.mm.state == 0;
		}, 60000));
		game.frames(20); // the town settles (a press at once is lost)
		// Read before the talk so the gain of two can be checked.
		int peaches = Global.herobox.yaoArray[0].num;
		talkTo(game, RIGHT, 2);
		assertTrue(game.until(() -> {
			tapThrough(game);
			return Global.missions[5].state == Mission.GET && !Global.isTextBoxActive && !Global.notifing;
		}, 20000));
		assertEquals(Mission.FINISH, Global.missions[0].state);
		assertEquals(peaches + 2, Global.herobox.yaoArray[0].num);
		return game;
	}

	/** holds a pad key until the hero stands by npc id (within 32 px), then 攻击 talks to it */
	static void talkTo(Game game, int[] key, int id) {
		Role hero = SimpleGame.instance.mm.getMainHero(), npc = SimpleGame.instance.mm.map.roleList.getRole(id);
		game.press(key[0], key[1]);
		// closeTo11 is the within-32-px test. A hero that never arrives fails after 5 s.
		assertTrue(game.until(() -> hero.closeTo11(npc), 5000));
		game.release(key[0], key[1]);
		// Two frames let the release take effect before the attack tap.
		game.frames(2);
		game.tap(ATTACK[0], ATTACK[1]);
	}

	/** a tap on an open text box or a note */
	static void tapThrough(Game game) {
		if (Global.isTextBoxActive || Global.notifing) {
			game.tap(320, 120);
		}
	}
}
