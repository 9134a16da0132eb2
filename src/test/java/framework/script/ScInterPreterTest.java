package framework.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nordanex.Game;
import com.nordanex.GameRunner;

import framework.Global;
import framework.SimpleGame;
import framework.beans.Mission;
import framework.cover.CoverManager;
import framework.script.bean.Method;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(GameRunner.class)
public class ScInterPreterTest {
	/** lines {cmd, strings, ints}; rN set to 1 on the lines reached */
	static final Object[][] LINES = {
		{ 0, new String[] { "r0" }, new int[] { 1 } }, // before main's entry: not run
		{ 0, new String[] { "a" }, new int[] { 1 } },
		{ 1, new String[] { "a" }, new int[] { 1, 4 } }, // a defined, == 1: on
		{ 0, new String[] { "r1" }, new int[] { 1 } },
		{ 1, new String[] { "u" }, new int[] { 0, 6 } }, // u neither variable nor mission: jumps
		{ 0, new String[] { "r2" }, new int[] { 1 } },
		{ 1, new String[] { "m" }, new int[] { 1, 8 } }, // mission m, state 1: on
		{ 0, new String[] { "r3" }, new int[] { 1 } },
		{ 3, new String[] { "a" }, new int[] { 1, 10 } }, // a >= 1: jumps
		{ 0, new String[] { "r4" }, new int[] { 1 } },
		{ 2, new String[] { "a" }, new int[] { 0, 12 } }, // a <= 0: no, on
		{ 0, new String[] { "r5" }, new int[] { 1 } },
		{ 61, new String[] { "15" }, new int[0] }, // push the return line, then a's value, call the method at 18
		{ 61, new String[] { "a" }, new int[0] },
		{ 14, new String[0], new int[] { 18 } },
		{ 0, new String[] { "r6" }, new int[] { 1 } }, // back from the method
		{ 63, new String[0], new int[0] }, // return with nothing pushed: the script ends
		{ 0, new String[] { "r7" }, new int[] { 1 } },
		{ 66, new String[0], new int[0] }, // the method: pops its parameter x, sets a = x + 1, returns
		{ 62, new String[] { "x" }, new int[0] },
		{ 4, new String[] { "a", "x", "1", "+" }, new int[0] },
		{ 63, new String[0], new int[0] },
		{ 25, new String[0], new int[0] } };

	@Test
	public void jumpsOnVariablesAndMissionsAndAMethodCallReturns() {
		// the program's own interpreter, its game thread paused at the title
		pausedAtTitle();
		Global.sconst.clear();
		Mission[] missions = Global.missions;
		Global.missions = new Mission[] { new Mission(0, 0, "m", "") };
		Global.missions[0].state = 1;
		Script sc = script(LINES);
		sc.method.put("main", new Method("main", 0, 1));
		ScInterPreter.regScript(sc);
		Global.missions = missions;
		assertFalse(sc.alive);
		for (String reached : new String[] { "r1", "r3", "r5", "r6" }) {
			assertEquals(reached, 1, ScFuncLib.getConst(reached).getValue());
		}
		for (String skipped : new String[] { "r0", "r2", "r4", "r7" }) {
			assertNull(skipped, ScFuncLib.getConst(skipped));
		}
		assertEquals(2, ScFuncLib.getConst("a").getValue());
	}

	/** a quick script waits at a key scan (the fire key 5) and goes on when it comes; a move of a role not on the map */
	@Test
	public void aQuickScriptWaitsForKeyFive() {
		pausedAtTitle();
		Script sc = run(new Object[][] {
			{ 6, new String[0], new int[] { 99, 16, 0 } },
			{ 19, new String[0], new int[] { Global.ORG_KEY_NUM5 } },
			{ 0, new String[] { "r8" }, new int[] { 1 } } });
		assertTrue(sc.alive);
		assertEquals(1, sc.currentScriptLine);
		SimpleGame.instance.keyPressed(Global.ORG_KEY_NUM5);
		SimpleGame.instance.parser.run();
		assertEquals(1, ScFuncLib.getConst("r8").getValue());
		assertEquals(Global.ORG_KEY_NUM5, ScFuncLib.getConst("input").getValue());
	}

	/** negative numbers in a calculation; narration boxes (speaker -1) and a box naming a variable show their text */
	@Test
	public void negativeCalcsAndNarrationText() {
		pausedAtTitle();
		run(new Object[][] {
			{ 0, new String[] { "n" }, new int[] { 0 } },
			{ 0, new String[] { "m" }, new int[] { 0 } },
			{ 4, new String[] { "n", "1", "3", "-", "2", "*" }, new int[0] },
			{ 4, new String[] { "m", "-5", "1", "+" }, new int[0] },
			{ 9, new String[] { "旁白" }, new int[] { -1, 0 } } });
		assertEquals(-4, ScFuncLib.getConst("n").getValue());
		assertEquals(-4, ScFuncLib.getConst("m").getValue());
		assertEquals("旁白", String.join("", Global.textMsg));
		run(new Object[][] { { 71, new String[] { "-1", "0", "提示", "10" }, new int[] { 7 } } });
		assertEquals("提示", String.join("", Global.textMsg));
		run(new Object[][] { { 9, new String[] { "你有[n]两" }, new int[] { -1, 0 } } });
		assertEquals("你有-4两", String.join("", Global.textMsg));
		Global.isTextBoxActive = SimpleGame.mytishiFlag = false;
	}

	static void pausedAtTitle() {
		Game game = Game.launch();
		assertTrue(game.until(() -> CoverManager.state == CoverManager.MENU, 20000));
		game.controller.pause();
		assertTrue(game.until(() -> SimpleGame.instance.isPaused(), 2000));
		ScInterPreter.clearScript();
	}

	/** lines {cmd, strings, ints} run as a quick script from line 0 */
	static Script run(Object[][] lines) {
		Script sc = script(lines);
		ScInterPreter.regScript(sc);
		return sc;
	}

	/** a quick script of lines {cmd, strings, ints}, ended by an end line */
	static Script script(Object[][] lines) {
		Script sc = new Script(null);
		sc.scriptSize = lines.length + 1;
		sc.cmdScript = new short[sc.scriptSize];
		sc.strScript = new String[sc.scriptSize][0];
		sc.intScript = new int[sc.scriptSize][0];
		sc.cmdScript[lines.length] = 25;
		for (int i = 0; i < lines.length; i++) {
			sc.cmdScript[i] = (short) (int) (Integer) lines[i][0];
			sc.strScript[i] = (String[]) lines[i][1];
			sc.intScript[i] = (int[]) lines[i][2];
		}
		sc.isQuickScript = sc.multiMode = true;
		return sc;
	}
}
