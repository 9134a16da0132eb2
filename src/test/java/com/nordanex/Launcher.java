package com.nordanex;

import java.io.BufferedReader;
import java.io.FileReader;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The README's run command: starts the program and plays the input file named by -Dinput, one command a line:
 * tap X Y, press X Y, release X Y (logical 640x360 coordinates), back, pause, resume, wait N (game frames),
 * save NAME (the frame, as target/frames/NAME.png); # starts a comment. The game's log goes to the console.
 */
@RunWith(GameRunner.class)
public class Launcher {
	@Test
	public void play() throws Exception {
		Game game = Game.launch();
		BufferedReader in = new BufferedReader(new FileReader(System.getProperty("input")));
		for (String line; (line = in.readLine()) != null;) {
			// An empty line gives [""], which matches no case. Unknown words, and lines starting
			// with "# ", are skipped the same way.
			String[] w = line.trim().split("\\s+");
			System.out.println("> " + line);
			// A command missing its number throws, which ends the run.
			switch (w[0]) {
			case "tap":
				game.tap(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
				break;
			case "press":
				game.press(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
				break;
			case "release":
				game.release(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
				break;
			case "back":
				game.back();
				break;
			case "pause":
				game.controller.pause();
				break;
			case "resume":
				game.controller.resume();
				break;
			case "wait":
				game.frames(Integer.parseInt(w[1]));
				break;
			case "save":
				System.out.println("saved " + game.save(w[1]));
				break;
			}
		}
		in.close();
	}
}
