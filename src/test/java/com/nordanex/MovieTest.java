package com.nordanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import framework.Global;
import framework.SimpleGame;
import framework.trailer.Camera;
import framework.trailer.FocusCamera;
import framework.trailer.Movie;
import framework.trailer.TrailerCamera;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(GameRunner.class)
public class MovieTest {
	@Test
	public void theMastersScriptPlaysAMovieAndGoesOnOnTheMap() throws Exception {
		Game game = ScriptTest.talkToTheMaster();
		game.tap(ScriptTest.YES[0], ScriptTest.YES[1]);
		assertTrue(game.until(() -> Global.notifing, 2000));
		game.tap(320, 120);
		SimpleGame g = SimpleGame.instance;
		Movie movie = g.movie;
		assertTrue(game.until(() -> g.currSubSys == movie, 2000));
		assertEquals(Movie.WITH_MAP, movie.mode);
		// The movie plays on the map manager's own map, with a single layer.
		assertTrue(movie.map == g.mm.map && movie.layers.length == 1);
		assertTrue(movie.camera.cameras[0] instanceof TrailerCamera && movie.camera.cameras[1] instanceof FocusCamera);
		// its dialog key frame: the master's text box, tapped away
		assertTrue(game.until(() -> Global.isTextBoxActive, 2000));
		assertEquals("菩提祖师", SimpleGame.msgnpcname);
		game.frames(10);
		game.save("movie-dialog");
		// At most five taps, so a text box that never closes fails at the next wait instead of
		// looping.
		for (int i = 0; i < 5 && Global.isTextBoxActive; i++) {
			game.tap(320, 120);
		}
		// the flash and shock key frame
		assertTrue(game.until(() -> SimpleGame.shockRemain > 0, 2000));
		game.save("movie-flash");
		game.frames(10);
		game.save("movie-focus");
		// back on the map, the script goes on with its story screen
		assertTrue(game.until(() -> g.currSubSys == g.mm, 5000));
		assertTrue(!movie.playing && !g.mm.map.movieMode);
		assertTrue(game.until(() -> Global.isStoryScreenActive, 2000));
		game.save("movie-story");
	}

	/** a camera's speed goes from its fps to its endFps over its own frames, also when it starts late or lasts one */
	@Test
	public void cameraSpeedOverItsOwnFrames() {
		Camera c = new FocusCamera();
		c.fps = 10;
		c.endFps = 20;
		c.start = 20;
		c.end = 40;
		// getFps moves linearly over the camera's own frames from start to end. At frame 30,
		// halfway through 20..40, it gives 10 + (20 - 10) * 10 / 20 = 15.
		assertEquals(10, c.getFps(20));
		assertEquals(15, c.getFps(30));
		assertEquals(20, c.getFps(40));
		// A one-frame camera has start equal to end, so its span is zero. It is still expected to
		// give its first fps.
		c.end = 20;
		assertEquals(10, c.getFps(20));
	}
}
