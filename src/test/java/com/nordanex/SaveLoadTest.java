package com.nordanex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import framework.Global;
import framework.SimpleGame;
import framework.cover.CoverManager;
import framework.map.MapManager;
import framework.map.fight.BBBox;
import framework.map.fight.HeroShuXing;
import framework.map.fight.MapXinXi;
import framework.map.fight.WuPing;
import framework.map.sprite.Role;
import framework.script.ScInterPreter;
import framework.script.Script;
import framework.script.bean.Const;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(GameRunner.class)
public class SaveLoadTest {
	@Test
	public void aTownSaveComesBackAfterARestart() throws Exception {
		Game game = NewGameTest.newGame();
		SimpleGame g = SimpleGame.instance;
		File dir = game.activity.getFilesDir();
		// The statics at the start, kept as bytes so putBack can restore them for later tests.
		byte[] before = snapshot(g);
		// the tutorial's end (its script's setjiaoxueFlag 0: level 1, money, the bag) and a mission put, by the game's calls
		paused(game, () -> {
			Global.setJiaoxueFlag(false);
			Global.missions[5].putMission();
		});
		// 商城 -> 下 -> 确定: 返回大地图 (it saves automatically), the pointer right and up onto 长寿村, 确定
		game.tap(352, 20);
		game.tap(90, 330);
		game.tap(185, 338);
		// rmsExists[0] turning true shows the automatic save on 返回大地图 took place.
		assertTrue(game.until(() -> g.currSubSys == g.dm && Global.rmsExists[0] && !Global.notifing, 5000));
		// This automatic save marks the slot with 2. The town's 保存 below marks it 0.
		assertEquals(2, Global.saveWhere[0]);
		game.frames(25);// the new point blinks
		hold(game, 140, 280, 24);
		hold(game, 90, 230, 12);
		game.save("saveload-worldmap");
		game.tap(530, 320);
		assertTrue(game.until(() -> g.mm.map.mapName.equals("changshou.map") && SimpleGame.loadingProgress >= 100 && g.mm.state == 0, 10000));
		Role hero = g.mm.getMainHero();
		game.press(140, 280);// 右
		// Past tile 12 shows the held key moved the hero.
		assertTrue(game.until(() -> hero.x > 12 * 16, 5000));
		game.release(140, 280);
		game.frames(3);
		game.save("saveload-town");
		// 系统 -> 左 to the system screen -> 确定 on 保存 (towns only)
		game.tap(287, 20);
		game.tap(40, 280);
		game.tap(530, 320);
		assertTrue(game.until(() -> Global.saveWhere[0] == 0, 5000));
		game.save("saveload-saved");
		// Positions are compared in 16 px tiles.
		int[] tile = { hero.x / 16, hero.y / 16 }, cell = { MapXinXi.nowMapXXX, MapXinXi.nowMapXXY };
		int level = Global.heroShuXing.level, money = HeroShuXing.money;
		String bag = bag(), missions = missions();
		// A known bag size, so the bag comparison after the restart is not between two empty
		// lists.
		assertEquals(25, Global.herobox.beibaoVector.size());

		// a new process starts without the statics this JVM keeps: clear what the save holds, then the title reads the store
		Game again = restart(game);
		// The files directory carries over, so the store file written before the restart is the
		// one read.
		assertEquals(dir, again.activity.getFilesDir());
		assertTrue(Global.rmsExists[0]);
		again.tap(390, 70);// 继续游戏
		SimpleGame g2 = SimpleGame.instance;
		assertTrue(again.until(() -> g2.currSubSys == g2.mm && SimpleGame.loadingProgress >= 100 && g2.mm.state == 0, 10000));
		Role hero2 = g2.mm.getMainHero();
		assertEquals(19, MapXinXi.nowChangJingId);
		assertEquals("changshou.map", g2.mm.map.mapName);
		assertArrayEquals(cell, new int[] { MapXinXi.nowMapXXX, MapXinXi.nowMapXXY });
		assertArrayEquals(tile, new int[] { hero2.x / 16, hero2.y / 16 });
		assertEquals(level, Global.heroShuXing.level);
		assertEquals(money, HeroShuXing.money);
		assertEquals(bag, bag());
		assertEquals(missions, missions());
		again.frames(5);
		again.save("saveload-continued");

		// no save: 继续游戏 says so and stays on the title
		assertTrue(new File(dir, "rms_" + Global.rmsRoot + 0).delete());
		Game none = restart(again);
		assertFalse(Global.rmsExists[0]);
		none.tap(390, 70);
		assertTrue(none.until(() -> Global.currNotify != null && Global.currNotify.info[0].equals("存档为空！"), 5000));
		assertTrue(SimpleGame.instance.currSubSys == SimpleGame.instance.cover);
		none.save("saveload-empty");
		putBack(SimpleGame.instance, before);
	}

	/** a slot read back and written again gives the same bytes: every field lands in its place and the reads keep
	 * the writes' order (SaveManager, then MapManager and PMap, ScInterPreter's monitor scripts, DaMap); the slot's head
	 * as the title lists it; SimpleGame's smswp and lj stores */
	@Test
	public void eachSavedFieldIsReadBackInItsOrder() throws Exception {
		Game game = Game.launch();
		assertTrue(game.until(() -> CoverManager.state == CoverManager.MENU, 20000));
		game.controller.pause();
		game.frames(2);
		SimpleGame g = SimpleGame.instance;
		g.mm.initDefaultStart1();
		g.mm.map.mapName = "senlin.map";
		Role hero = g.mm.getMainHero();
		hero.x = 12 * 16 + 3;
		hero.y = 17 * 16 + 9;
		Script sc = ScInterPreter.LoadScript("/rpg/script/init", hero, false);
		sc.isMonitorScript = true;
		ScInterPreter.scriptList.addElement(sc);
		byte[] before = snapshot(g);

		// With state 1, every saved field is nonzero. A field skipped or read out of order then
		// shows in the comparisons below.
		state(g, 1);
		sc.currentScriptLine = 5;
		g.save.saveGame(0);
		byte[] saved = record();
		// Cleared, so rmsExists must fill it again from the store. State 1's level is 1 + 6 = 7.
		Global.rmsDengJi[0] = null;
		assertTrue(Global.rmsExists(0, Global.rmsRoot + 0));
		assertEquals("等级:7", Global.rmsDengJi[0]);
		assertEquals(1, Global.saveWhere[0]);
		// Fields are cleared before the load, so the values checked afterwards can only come from
		// the record.
		state(g, 0);
		sc.currentScriptLine = 0;
		g.save.loadGame(0);
		assertEquals(7, Global.heroShuXing.level);
		assertEquals(5, sc.currentScriptLine);
		assertTrue(g.mm.map.loadFlag);
		g.save.saveGame(0);
		// The record's head holds date and time, which differ between two saves, so only the tail
		// is compared.
		assertArrayEquals(tail(saved), tail(record()));
		ScInterPreter.scriptList.removeElement(sc);
		g.parser.clearBufScript();
		g.save.loadGame(0);// as a new process: the monitor script is in no list, it is registered again at its line
		Script loaded = (Script) ScInterPreter.scriptList.lastElement();
		assertTrue(loaded != sc && loaded.isMonitorScript && loaded.alive && loaded.currentScriptLine == 5);
		ScInterPreter.scriptList.removeElement(loaded);

		state(g, 1);
		g.saverms();
		state(g, 0);
		g.loadrms();
		// These are state 1's 45 * 1, 46 * 1 and 5 * 1, read back through saverms and loadrms.
		assertArrayEquals(new int[] { 45, 46, 5 }, new int[] { HeroShuXing.money, HeroShuXing.jingyuan, HeroShuXing.bangziDengJi });
		MapManager.CunChuIsJiFei = HeroShuXing.shuangbei10jingyan = true;
		g.ljsaverms();
		MapManager.CunChuIsJiFei = HeroShuXing.shuangbei10jingyan = false;
		g.ljloadrms();
		assertTrue(MapManager.CunChuIsJiFei && HeroShuXing.shuangbei10jingyan);
		MapManager.CunChuIsJiFei = HeroShuXing.shuangbei10jingyan = false;
		putBack(g, before);
	}

	/** gives each field a save holds a value from k (0 clears them; the hero's tile and map name aside) */
	static void state(SimpleGame g, int k) throws Exception {
		Global.heroShuXing.level = 1 + 6 * k;
		Global.saveGameInWhere = Global.nextRenWuMapId = k;
		Global.zhuanZhiKaiFlag = Global.jiaoxueFlag = HeroShuXing.bianshenFlag = k > 0;
		int[][] arrays = { Global.HeroMoFaDengJi, HeroShuXing.bianshenDengJi, HeroShuXing.bianshenExp, HeroShuXing.bianshenTianFuBaseZhi, HeroShuXing.bianshenRouTiQiangDu };
		for (int i = 0; i < arrays.length; i++) {
			for (int j = 0; j < arrays[i].length; j++) {
				// Element j of array i gets k * (100i + j + 1). With k = 1, array 1's element 2 is
				// 103, so every slot holds a value of its own.
				arrays[i][j] = k * (100 * i + j + 1);
			}
		}
		Global.herobox = new BBBox();
		for (int i = 0; i < 4 * k; i++) {
			// With k = 1 the bag holds items 0, 3, 6, 9. With k = 0 it is empty.
			Global.herobox.add(new WuPing(3 * i));
		}
		Global.heroShuXing.hp = 41 * k;
		Global.heroShuXing.mp = 42 * k;
		Global.heroShuXing.exp = 43 * k;
		Global.heroShuXing.nq = 44 * k;
		HeroShuXing.money = 45 * k;
		HeroShuXing.jingyuan = 46 * k;
		HeroShuXing.bangziNowJingYuan = 47 * k;
		HeroShuXing.nowbianshendeagIndex = 2 * k;
		HeroShuXing.nowbianshenid = 3 * k;
		HeroShuXing.bangziDengJi = 5 * k;
		MapXinXi.resetChangJingXinXi(k);
		if (k > 0) {
			MapXinXi.nextMap(0);
		}
		Global.money = 48 * k;
		for (int i = 0; i < Global.missions.length; i++) {
			Global.missions[i].state = k * (i % 4);
		}
		Global.sconst.clear();
		for (int i = 0; i < 2 * k; i++) {
			Global.sconst.put("c" + i, new Const("c" + i, 49 + i));
		}
		g.mm.map.loadFlag = false;
		// the world map's pointer x, y, on a point, which point
		byte[] dm = { 0, 0, 0, (byte) (100 * k), 0, 0, 0, (byte) (120 * k), (byte) k, 0, 0, 0, (byte) (4 * k) };
		g.dm.load(new DataInputStream(new ByteArrayInputStream(dm)));
	}

	/** the statics this JVM keeps from test to test, as a save holds them */
	static byte[] snapshot(SimpleGame g) throws Exception {
		// This writes slot 0 as a side effect. putBack removes it again.
		g.save.saveGame(0);
		return record();
	}

	/** and put back, leaving no save */
	static void putBack(SimpleGame g, byte[] snapshot) throws Exception {
		// The file is deleted first, so addRecord makes record 1 in a fresh store, the id record()
		// reads.
		File f = new File(ShanZhaiActivity.getInstance().getFilesDir(), "rms_" + Global.rmsRoot + 0);
		f.delete();
		RecordStore.openRecordStore(Global.rmsRoot + 0, true).addRecord(snapshot, 0, snapshot.length);
		g.save.loadGame(0);
		// Deleted after the load, so no save is left behind.
		f.delete();
		Global.rmsExists[0] = false;
	}

	static byte[] record() throws Exception {
		return RecordStore.openRecordStore(Global.rmsRoot + 0, false).getRecord(1);
	}

	/** the record past its date and time */
	static byte[] tail(byte[] record) throws Exception {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(record));
		// The two readUTF calls skip the date and time. available() is then the length of the
		// rest.
		in.readUTF();
		in.readUTF();
		return Arrays.copyOfRange(record, record.length - in.available(), record.length);
	}

	static void hold(Game game, int x, int y, int frames) {
		game.press(x, y);
		game.frames(frames);
		game.release(x, y);
		game.frames(2);
	}

	/** runs the game's own calls while the engine stands (onPause), then a tap resumes it */
	static void paused(Game game, Runnable calls) {
		game.controller.pause();
		// Two frames let the engine reach its paused state before the calls run.
		game.frames(2);
		calls.run();
		game.controller.resume();
		// After resume the game stays paused until a tap.
		game.tap(320, 180);
	}

	static Game restart(Game game) {
		// The fields a save holds are zeroed, so after 继续游戏 they can only come from the store. The
		// notices are emptied so none from this run blocks taps.
		paused(game, () -> {
			MapXinXi.resetChangJingXinXi(0);
			Global.heroShuXing.level = 0;
			HeroShuXing.money = 0;
			Global.herobox = new BBBox();
			for (int i = 0; i < Global.missions.length; i++) {
				Global.missions[i].state = 0;
			}
			Global.notify.removeAllElements();
			SimpleGame.nextNotify();
		});
		Game again = Game.launch();
		// The flag array is static and outlives the earlier launch, so it is read from the store
		// again.
		Global.rmsExists[0] = Global.rmsExists(0, Global.rmsRoot + 0);
		assertTrue(again.until(() -> CoverManager.state == CoverManager.MENU, 20000));
		return again;
	}

	static String bag() {
		String s = "";
		for (int i = 0; i < Global.herobox.beibaoVector.size(); i++) {
			// Ids joined in bag order, so a reordered bag compares unequal.
			s += ((WuPing) Global.herobox.beibaoVector.elementAt(i)).id + ",";
		}
		return s;
	}

	static String missions() {
		String s = "";
		for (int i = 0; i < Global.missions.length; i++) {
			s += Global.missions[i].state;
		}
		return s;
	}
}
