package com.nordanex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.media.AudioManager;
import android.view.MotionEvent;

import com.nordanex.impl.AndroidVolumeControl;
import com.nortator.sms.QQ.AutoTextLineObj;
import com.nortator.sms.QQ.KeyOptimization;

import framework.storage.DataBase;
import framework.util.ImageEffect;
import framework.util.Painter;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.net.ServerSocket;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The port layer under the engine's own storage and drawing code, with the program running. */
@RunWith(GameRunner.class)
public class PortLayerTest {
	/** saves (SaveManager) go through DataBase: one record per store, rewritten in place, read back on a later open */
	@Test
	public void dataBaseKeepsOneRecordAcrossOpens() throws Exception {
		Game.launch();
		try {
			// Global.rmsExists tells a missing save by this throw
			RecordStore.openRecordStore("pt_save", false);
			fail("missing store opened");
		} catch (RecordStoreNotFoundException e) {
		}
		DataBase db = new DataBase("pt_save");
		db.putUTF("first");
		db.storeRec();
		db.putUTF("second");
		db.putInt(7);
		db.storeRec();
		// Two storeRec calls leave one record: the second write replaces the first rather than
		// adding a record.
		assertEquals(1, RecordStore.openRecordStore("pt_save", false).getNumRecords());
		// A new DataBase on the same name reads what the earlier one stored.
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(new DataBase("pt_save").getRec()));
		assertEquals("second", in.readUTF());
		assertEquals(7, in.readInt());
	}

	/** each DataBase saves into its own store, also while another one is open */
	@Test
	public void twoDataBasesKeepTheirOwnStores() throws Exception {
		Game.launch();
		DataBase a = new DataBase("pt_a");
		DataBase b = new DataBase("pt_b");
		a.putUTF("a");
		a.storeRec();
		b.putUTF("b");
		b.storeRec();
		// Each reads back its own string, not the one written last.
		assertEquals("a", new DataInputStream(new ByteArrayInputStream(a.getRec())).readUTF());
		assertEquals("b", new DataInputStream(new ByteArrayInputStream(b.getRec())).readUTF());
	}

	/** alfImage (map blocks, animations) keys out the 0xFFFF00FF it fills behind the image: it must read back exactly */
	@Test
	public void alfImageKeepsTransparentPartsTransparent() {
		Game.launch();
		// The pixels are opaque red, clear black, clear white and opaque blue. With alpha 0x80 the
		// opaque ones become half-transparent, and both clear ones read 0 whatever their colour.
		Image img = Image.createRGBImage(new int[] { 0, 0xffff0000, 0x00ffffff, 0xff0000ff }, 2, 2, true);
		int[] rgb = new int[4];
		ImageEffect.alfImage(img, 0x80).getRGB(rgb, 0, 2, 0, 0, 2, 2);
		assertArrayEquals(new int[] { 0, 0x80ff0000, 0, 0x800000ff }, rgb);
	}

	/** a map block's shade (createShade) narrower than the block: its rows, slanted, cut to its width */
	@Test
	public void narrowShade() {
		Game.launch();
		int r = 0xffff0000, s = 0x66000000;
		Image img = Image.createRGBImage(new int[] { r, 0, 0, 0, 0, r, 0, 0 }, 4, 2, true);
		int[] rgb = new int[4];
		// Only the shade's left 2x2 is read. The two flag values put the same source pixels into
		// different cells, each drawn as 0x66000000.
		ImageEffect.createShade(img, 0, 50, 100, true).getRGB(rgb, 0, 2, 0, 0, 2, 2);
		assertArrayEquals(new int[] { s, 0, s, 0 }, rgb);
		ImageEffect.createShade(img, 0, 50, 100, false).getRGB(rgb, 0, 2, 0, 0, 2, 2);
		assertArrayEquals(new int[] { 0, 0, 0, s }, rgb);
	}

	/** the map draws under translate, through clipped parts (Painter.drawPartImg) and mirrored regions (drawRegion) */
	@Test
	public void clipAndMirrorUnderTranslate() {
		Game.launch();
		// The source is red, green, blue, white. createImage gives a white 8x3 target, and
		// translate(2, 1) shifts every draw 2 right and 1 down.
		Image src = Image.createRGBImage(new int[] { 0xffff0000, 0xff00ff00, 0xff0000ff, 0xffffffff }, 4, 1, false);
		Image dst = Image.createImage(8, 3);
		Graphics g = dst.getGraphics();
		g.translate(2, 1);
		// Expected: the source's green and blue at columns 3 and 4 of row 1.
		Painter.drawPartImg(g, src, 1, 0, 1, 0, 2, 1);
		// Expected: the whole source mirrored at columns 2 to 5 of row 2 (white, blue, green,
		// red).
		Painter.drawRegion(g, src, 0, 1, 0, 0, 4, 1, 2);
		g.setColor(0x000000);
		// With the translate applied, the fill at (-2, -1) lands on the target's (0, 0). That
		// black corner shows fills are shifted too.
		g.fillRect(-2, -1, 1, 1);
		int[] rgb = new int[24];
		dst.getRGB(rgb, 0, 8, 0, 0, 8, 3);
		int w = 0xffffffff, b = 0xff000000;
		assertArrayEquals(new int[] { b, w, w, w, w, w, w, w,
				w, w, w, 0xff00ff00, 0xff0000ff, w, w, w,
				w, w, 0xffffffff, 0xff0000ff, 0xff00ff00, 0xffff0000, w, w }, rgb);
	}

	/** the SMS screen's helpers: auto-print runs past an empty line to its end; a key held over 500 ms repeats */
	@Test
	public void smsScreenPrintsPastEmptyLinesAndRepeatsHeldKeys() throws Exception {
		AutoTextLineObj text = AutoTextLineObj.getInstance();
		text.initAutoLines("ab\n\ncd", Font.getFont(0, 0, 0), 200, 200, AutoTextLineObj.MODE_AUTO_PRINT);
		Graphics g = Image.createImage(200, 200).getGraphics();
		// At most 100 draws. Auto-print must reach the end rather than stop at the empty middle
		// line.
		for (int i = 0; i < 100 && !text.getIsFinish(); i++) {
			text.drawObj(g, 0, 0, 0, AutoTextLineObj.LEFT_TOP);
		}
		assertTrue(text.getIsFinish());
		int[] codes = new int[KeyOptimization.KEY_MAXNUM];
		for (int i = 0; i < codes.length; i++) {
			// Every key gets its own code 1..KEY_MAXNUM, so code 5 is the key at index 4.
			codes[i] = i + 1;
		}
		KeyOptimization.bindKeys(codes);
		KeyOptimization.keyPressed(5);
		// 600 ms is past the 500 ms hold after which a key repeats.
		Thread.sleep(600);
		KeyOptimization.updateKeys();
		assertTrue(KeyOptimization.isPressedKey(KeyOptimization.SPECKEY_FIRE));
	}

	/** the port's socket reports the options set on it; volume takes MIDP's 0-100; the joystick handler takes one finger */
	@Test
	public void socketVolumeAndJoystick() throws Exception {
		Game game = Game.launch();
		// Port 0 lets the system choose a free port.
		ServerSocket server = new ServerSocket(0);
		SocketConnection c = (SocketConnection) Connector.open("socket://127.0.0.1:" + server.getLocalPort());
		c.setSocketOption(SocketConnection.KEEPALIVE, 1);
		assertEquals(1, c.getSocketOption(SocketConnection.KEEPALIVE));
		c.close();
		server.close();
		AudioManager am = game.activity.getAudioManager();
		new AndroidVolumeControl().setLevel(50);
		// The 0-100 level maps onto the stream's own range by integer division. With a maximum of
		// 15, 15 * 50 / 100 = 7.
		assertEquals(am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 50 / 100, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		// Passes if a single-finger down event is handled without throwing.
		game.activity.view.onJoyStickTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
	}
}
