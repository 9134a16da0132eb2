package com.nordanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;

import framework.Global;
import framework.SimpleGame;
import framework.cover.CoverManager;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

/** The title's music switch, its help, about and links, pause and BACK, tapped as a player does. */
@RunWith(GameRunner.class)
public class TitleExtrasTest {
	static Game title() {
		Game game = Game.launch();
		assertTrue(game.until(() -> CoverManager.state == CoverManager.MENU, 20000));
		return game;
	}

	@Test
	public void musicSwitchStopsAndStartsTheTitleMusic() {
		Vector<ShadowMediaPlayer> players = new Vector<>();
		Vector<MediaPlayer> looping = new Vector<>();
		// Each created MediaPlayer is recorded, so the first player can be told from any later
		// one.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			players.add(shadow);
			looping.add(player);
		});
		Game game = title();
		ShadowMediaPlayer first = players.lastElement();
		assertEquals(State.STARTED, first.getState());
		assertTrue(looping.lastElement().isLooping());
		game.tap(390, 120); // 音乐: off
		// END means the player was released, not merely paused. Switching on again must create a
		// new player.
		assertTrue(game.until(() -> first.getState() == State.END, 2000));
		assertFalse(Global.enableSound);
		game.tap(100, 20); // closes the "音乐关闭" note
		game.tap(390, 120); // on again
		assertTrue(game.until(() -> players.lastElement() != first && players.lastElement().getState() == State.STARTED, 2000));
		game.tap(100, 20); // closes the "音乐开启" note (Global.notifing outlives the program in this JVM)
	}

	@Test
	public void helpPagesAboutLinkAndExit() throws Exception {
		Game game = title();
		game.tap(250, 120); // 帮助
		assertEquals(CoverManager.SCREEN_HELP, CoverManager.state);
		game.tap(140, 280); // the pad's right: next page
		assertEquals(1, SimpleGame.instance.cover.nowpage);
		game.save("help");
		game.tap(195, 286); // 返回
		game.tap(250, 170); // 关于
		assertEquals(CoverManager.SCREEN_ABOUT, CoverManager.state);
		game.tap(195, 286);
		assertEquals(CoverManager.MENU, CoverManager.state);
		game.tap(600, 340); // 精品推荐
		// The intent started by the tap, read from Robolectric's record of started activities.
		Intent link = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://g.10086.cn", link.getDataString());
		game.tap(390, 170); // 退出, confirmed by the billing SDK's exit
		assertTrue(game.until(game.activity::isFinishing, 2000));
	}

	@Test
	public void padConfirmWithNoButtonChosenAndGameOverBackToTheMenu() {
		Game game = title();
		// A confirm with no button chosen must leave the menu as it was, which the 帮助 tap then
		// shows.
		game.tap(320, 300); // the pad's confirm, no button chosen: nothing happens
		game.tap(250, 120); // 帮助
		assertEquals(CoverManager.SCREEN_HELP, CoverManager.state);
		game.tap(195, 286);
		// The state is set directly, as no script reaches game over here.
		CoverManager.state = CoverManager.SCREEN_GAMEOVER; // as the scripts' game over puts it
		game.tap(20, 345); // 返回菜单
		assertEquals(CoverManager.MENU, CoverManager.state);
		CoverManager.state = CoverManager.SCREEN_GAMEFINISH;
		game.tap(20, 345);
		assertEquals(CoverManager.MENU, CoverManager.state);
	}

	@Test
	public void cancelShowsMoreRecommendWhoseLinkOpensAndStopsTheGame() throws Exception {
		Game game = title();
		game.tap(600, 15); // Cancel
		assertTrue(game.until(() -> SimpleGame.instance.currSubSys == SimpleGame.instance.moreRecommend, 2000));
		game.save("recommend");
		game.tap(30, 340); // 免费下载
		Intent link = shadowOf(game.activity).getNextStartedActivity();
		assertEquals("http://localhost/tj1", link.getDataString());
		assertTrue(game.until(game.activity::isFinishing, 2000));
	}

	@Test
	public void pauseShowsTapToContinueAndBackFinishes() throws Exception {
		Game game = title();
		game.frames(2);
		// White at (250, 50) before the pause, black after it, shows the pause screen is drawn
		// over the title.
		assertEquals(0xFFFFFFFF, game.screen.getPixel(250, 50)); // a title button's edge
		game.controller.pause();
		game.frames(2);
		game.save("paused");
		assertEquals(0xFF000000, game.screen.getPixel(250, 50)); // the "点击屏幕继续" screen covers it
		assertTrue(SimpleGame.instance.isPaused());
		// While paused the music player is null. The tap that ends the pause brings it back.
		assertEquals(null, SimpleGame.instance.player);
		game.controller.resume();
		game.frames(2);
		// resume alone does not end the pause: a tap is needed.
		assertTrue(SimpleGame.instance.isPaused());
		game.tap(100, 20);
		assertFalse(SimpleGame.instance.isPaused());
		assertTrue(SimpleGame.instance.player != null);
		// BACK from the title finishes the activity.
		game.back();
		assertTrue(game.activity.isFinishing());
	}
}
