package framework.map.fight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nordanex.Game;
import com.nordanex.GameRunner;

import framework.SimpleGame;
import framework.Sys;
import framework.animation.ActionGroup;
import framework.animation.Playerr;
import framework.cover.CoverManager;
import framework.map.perspective.PMap;
import framework.util.Tool;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;

/** ImageGroup with CRCUtil, sprites (Playerr, ActionGroup), MapXinXi's scene grid and DongZuoXinXi's combo chains, as the game uses them */
@RunWith(GameRunner.class)
public class GameClassesTest {
	/** a .p palette (2 groups) and .i data rebuilt into a PNG that Android decodes: it refuses a chunk with a bad CRC */
	@Test
	public void imageGroupRebuildsPng() throws Exception {
		Game game = Game.launch();
		byte[] p = { 1, 2, 8, 1, 2, 3, 4, 5, 6, 10, 20, 30, 40, 50, 60 };// sum, 2 colours, depth 8, 2 groups
		Deflater z = new Deflater();
		z.setInput(new byte[] { 0, 0, 1 });// one row: filter 0, pixels 0 1
		z.finish();
		byte[] idat = new byte[64];
		int n = z.deflate(idat);
		ByteArrayOutputStream i = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(i);
		d.writeInt(2);
		d.writeInt(1);
		d.writeBoolean(true);// colour 0 transparent
		d.write(idat, 0, n);
		File apk = File.createTempFile("img", ".zip");
		apk.deleteOnExit();
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
		zip.putNextEntry(new ZipEntry("assets/ig.p"));
		zip.write(p);
		zip.putNextEntry(new ZipEntry("assets/ig.i"));
		zip.write(i.toByteArray());
		zip.close();
		game.activity.getAssets().addAssetPath(apk.getPath());
		Sys.USE_ORIGINAL_PNG = false;// setting.ini's usePng: the game's own images are PNGs
		Image img;
		try {
			img = Tool.getImage("ig", 1);
		} finally {
			Sys.USE_ORIGINAL_PNG = true;
		}
		int[] rgb = new int[2];
		img.getRGB(rgb, 0, 2, 0, 0, 2, 1);
		assertEquals(0, rgb[0] >>> 24);
		assertEquals(0xff28323c, rgb[1]);// colour 1 of group 1
	}

	/** the tutorial's entrance cell has the bigmap cell east of it, where the grid reloads no enemies */
	@Test
	public void bigmapCell() {
		MapXinXi.resetChangJingXinXi(0);
		MapXinXi.nextNextMap(3);
		assertEquals(500, MapXinXi.nextMapXinXi.kind);
		assertEquals("bigmap", MapXinXi.nextMapXinXi.filename);
		MapXinXi.nextMap(3);
		assertSame(MapXinXi.nextMapXinXi, MapXinXi.nowMapXinXi);
		assertEquals(2, MapXinXi.lastMapXXX);
		assertEquals(-1, MapXinXi.nowEnemyIdAndNum[0]);
	}

	/**
	 * A new game's tutorial: the entrance cell (2,0) shows links only on its open side (west), none on the closed
	 * north and south; walking into the west link loads the linked cell (1,0) with its enemies; there attack held plays
	 * the hero's chain step by step, enemies play theirs, and his steps hurt them.
	 */
	@Test
	public void tutorialGridAndCombos() throws Exception {
		Game game = Game.launch();
		assertTrue(game.until(() -> CoverManager.state == CoverManager.MENU, 20000));
		game.frames(3);
		game.tap(250, 70);// 新游戏
		SimpleGame g = SimpleGame.instance;
		for (int k = 0; k < 60 && g.currSubSys != g.mm; k++) {
			game.tap(320, 180);// through the intro
		}
		assertSame(g.mm, g.currSubSys);
		assertEquals(2, MapXinXi.nowMapXXX);
		PMap map = g.mm.map;
		assertTrue(map.jumpSprite[2].isVisible());
		assertFalse(map.jumpSprite[0].isVisible() || map.jumpSprite[1].isVisible());

		AHero h = (AHero) g.mm.getMainHero();
		// round the block ahead to the west link (x 0-32, y 240-320)
		assertTrue(hold(game, 90, 230, () -> h.y < 256));// 上
		assertTrue(hold(game, 40, 280, () -> h.x <= 32));// 左
		assertTrue(hold(game, 90, 330, () -> h.y >= 244));// 下
		assertTrue(hold(game, 40, 280, () -> MapXinXi.nowMapXXX == 1));
		assertEquals(0, MapXinXi.nowMapXXY);
		assertEquals(2, MapXinXi.lastMapXXX);
		assertArrayEquals(new int[] { 3 }, MapXinXi.nowEnemyIdAndNum);// enemy 0, three of them
		game.frames(20);
		assertEquals(3, g.mm.enemyVector.size());

		assertTrue(hold(game, 40, 280, () -> h.x < 600));// away from the NPC, whom 攻击 would talk to
		assertTrue(hold(game, 590, 315, () -> h.action == AHero.S_LIANJI && h.lianjiIndex == 2
				&& h.ag.currActionId == h.dongzuoData[h.chuanIndex][2].dongzuoid));// 攻击 held
		Enemy[] att = new Enemy[1];// enemies come at him and play their chains
		assertTrue(game.until(() -> enemy(g, e -> e.action == Enemy.S_LIANJI && e.nowXinXi != null
				&& e.ag.currActionId == e.nowXinXi.dongzuoid && (att[0] = e) != null), 30000));
		game.tap(att[0].x < h.x ? 40 : 140, 280);// face it
		assertTrue(hold(game, 590, 315, () -> enemy(g, e -> e.shuXing.hp < e.shuXing.hpmax)));
	}

	/**
	 * Translucent triangles (paintAlf) stand where plain ones do; a player that buffers its frames' images draws as a
	 * plain one: after a switch from a later frame to a shorter action, mirrored, and after setAction.
	 */
	@Test
	public void sprites() throws Exception {
		Game game = Game.launch();
		// 0, 1: a triangle, a filled one from (2, 3) to (12, 4) and (5, 13); 2, 3: red 3x2 and blue 2x4 boxes
		byte[] tri = sprite(new String[0], new int[][] { { 4, R, 2, 3, 12, 4, 5, 13 }, { 5, R, 2, 3, 12, 4, 5, 13 },
				{ 3, R, 3, 2 }, { 3, 0xff0000ff, 2, 4 } }, new int[][][] { { { 0, 0, 0 } }, { { 1, 0, 0 } },
				{ { 2, -6, 1 } }, { { 3, -1, -3 }, { 2, 1, 0 } } }, new int[][] { { 0, 1 }, { 2, 2 }, { 3 } });
		assets(game, "rpg/sprite/TA.bin", tri, "rpg/sprite/TB.bin", tri);
		Playerr p = new Playerr("/rpg/sprite/TA"), b = new Playerr("/rpg/sprite/TB", false, true);
		for (int f = 0; f < 2; f++) {
			Image plain = Image.createImage(16, 16), alf = Image.createImage(16, 16);
			p.paint(plain.getGraphics(), 0, f, 0, 0);
			p.paintAlf(alf.getGraphics(), 0, f, 0, 0);
			assertArrayEquals(rgb(plain), rgb(alf));
		}
		b.playAction(1, 0);
		b.playAction(1, 0);
		assertEquals(1, b.currentFrameID);
		b.playAction(2, 0);// from frame 1 to a one-frame action
		p.setAction(2);
		assertArrayEquals(draw(p, false), draw(b, false));
		assertArrayEquals(draw(p, true), draw(b, true));// mirrored
		b.setAction(1);
		b.playAction();
		p.setAction(1);
		assertArrayEquals(draw(p, false), draw(b, false));
	}

	/**
	 * The module image cache, full, with two players on the sprite: one module the first player's action doesn't show
	 * makes room for the next, once; a module whose image is missing gets an empty one. Two link files over one image
	 * with palettes 0 and 1 get each its own, and let them go when cleared.
	 */
	@Test
	public void spriteCaches() throws Exception {
		Game game = Game.launch();
		assertTrue(game.until(() -> CoverManager.state == CoverManager.MENU, 20000));// no sprite loading meanwhile
		int[][] modules = new int[131][];// 130 1x1 parts of a PNG, one of a missing image
		for (int i = 0; i < 131; i++) {
			modules[i] = new int[] { 0, 0, 0, 1, 1, i / 130 };
		}
		byte[] idat = { 120, -38, 99, 96, 96, 4, 0, 0, 4, 0, 2 };// zlib of one row: filter 0, pixels 0 1
		ByteArrayOutputStream i = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(i);
		d.writeInt(2);
		d.writeInt(1);
		d.writeBoolean(true);
		d.write(idat);
		assets(game, "rpg/sprite/MC.bin", sprite(new String[] { "N_05", "none" }, modules,
				new int[][][] { { { 0, 0, 0 } }, { { 1, 0, 0 } } }, new int[][] { { 0 }, { 1 } }),
				"rpg/sprite/pal.p", new byte[] { 1, 2, 8, 1, 2, 3, 4, 5, 6, 10, 20, 30, 40, 50, 60 },
				"rpg/sprite/pal.i", i.toByteArray(), "rpg/sprite/L.bin", sprite(new String[] { "pal" },
						new int[0][], new int[0][][], new int[0][]),
				"rpg/sprite/Llink00.bin", new byte[] { 1, 0 }, "rpg/sprite/Llink01.bin", new byte[] { 1, 1 });
		Playerr p1 = new Playerr("/rpg/sprite/MC"), p2 = new Playerr("/rpg/sprite/MC");
		p2.setAction(1);
		ActionGroup ag = p1.ag;
		for (int k = 0; k < 129; k++) {
			ag.getBuffedModuleImg(ag.modules[k]);
		}
		assertEquals(1, Arrays.stream(ag.moduleBuff).filter(m -> m == ag.modules[128]).count());
		assertTrue(Arrays.asList(ag.moduleBuff).contains(ag.modules[0]));// p1 shows it
		assertNotNull(ag.getBuffedModuleImg(ag.modules[130]));

		int cached = ActionGroup.imgResPath.size();
		Sys.USE_ORIGINAL_PNG = false;
		Playerr l0, l1;
		try {
			l0 = new Playerr("/rpg/sprite/Llink00");
			l1 = new Playerr("/rpg/sprite/Llink01");
		} finally {
			Sys.USE_ORIGINAL_PNG = true;
		}
		int[] rgb = new int[2];
		l0.ag.imgSource[0].getRGB(rgb, 0, 2, 0, 0, 2, 1);
		assertEquals(0xff040506, rgb[1]);
		l1.ag.imgSource[0].getRGB(rgb, 0, 2, 0, 0, 2, 1);
		assertEquals(0xff28323c, rgb[1]);
		l0.clear();
		l1.clear();
		assertEquals(cached, ActionGroup.imgResPath.size());
	}

	static final int R = 0xffff0000;

	/** the player's current frame drawn (mirrored) at (10, 10) on white */
	private static int[] draw(Playerr p, boolean flip) {
		Image img = Image.createImage(20, 20);
		Graphics g = img.getGraphics();
		if (flip) {
			p.paintFlipX(g, 10, 10);
		} else {
			p.paint(g, 10, 10);
		}
		return rgb(img);
	}

	private static int[] rgb(Image img) {
		int[] rgb = new int[img.getWidth() * img.getHeight()];
		img.getRGB(rgb, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
		return rgb;
	}

	/**
	 * a sprite file: its images; modules (type, then its fields: 0 image part x y w h image, 3 box colour w h, 4 and 5
	 * triangle colour x y x2 y2 x3 y3); frames (module, x, y; no areas); actions (frames, a time unit each)
	 */
	static byte[] sprite(String[] imgs, int[][] modules, int[][][] frames, int[][] actions) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeByte(imgs.length);
		for (String s : imgs) {
			d.writeUTF(s);
		}
		d.writeShort(modules.length);
		for (int[] m : modules) {
			d.writeByte(m[0]);
			for (int i = 1; i < m.length; i++) {
				if (m[0] != 0 && i == 1) {
					d.writeInt(m[i]);
				} else if (m[0] == 0 && i == 5) {
					d.writeByte(m[i]);
				} else {
					d.writeShort(m[i]);
				}
			}
		}
		d.writeShort(frames.length);
		for (int[][] f : frames) {
			d.writeShort(f.length);
			for (int[] m : f) {
				d.writeShort(m[0]);
				d.writeShort(m[1]);
				d.writeShort(m[2]);
				d.writeByte(0);
			}
			d.writeByte(0);
		}
		d.writeShort(actions.length);
		for (int[] a : actions) {
			d.writeByte(0);
			d.writeShort(a.length);
			for (int f : a) {
				d.writeShort(f);
				d.writeShort(1);
			}
		}
		return b.toByteArray();
	}

	/** files (name, bytes, ...) added to the app's assets */
	static void assets(Game game, Object... files) throws IOException {
		File apk = File.createTempFile("assets", ".zip");
		apk.deleteOnExit();
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
		for (int i = 0; i < files.length; i += 2) {
			zip.putNextEntry(new ZipEntry("assets/" + files[i]));
			zip.write((byte[]) files[i + 1]);
		}
		zip.close();
		game.activity.getAssets().addAssetPath(apk.getPath());
	}

	/**
	 * a text closing with a colour mark (its last word coloured); the half-transparent fill of a rectangle, 20x24 at
	 * (8,16); the hero's defence with a weapon: WUQI's defence column (row 3: 9), not its magic one (15)
	 */
	@Test
	public void colourTextFillAndWeaponDefence() throws Exception {
		Game.launch();
		assertEquals(1, new ColorString("前往R双叉岭D", 200, -1).msgStringVector.size());
		Image img = Image.createImage(64, 64);
		GameSystem.fillBanTouMing(img.getGraphics(), 8, 16, 20, 24, 0);
		int[] rgb = new int[64 * 64];
		img.getRGB(rgb, 0, 64, 0, 0, 64, 64);
		assertEquals(0xffffffff, rgb[0]);
		assertEquals(0xffffffff, rgb[40 * 64 + 28]);
		assertTrue(rgb[16 * 64 + 8] != 0xffffffff && rgb[39 * 64 + 27] != 0xffffffff);
		HeroShuXing h = new HeroShuXing();
		h.init(0, 1);
		int level = HeroShuXing.bangziDengJi;
		HeroShuXing.bangziDengJi = 3;
		int defence = h.getShuXing(4) - h.fangyu;
		HeroShuXing.bangziDengJi = level;
		assertEquals(9, defence);
	}

	private boolean hold(Game game, int x, int y, BooleanSupplier until) {
		game.press(x, y);
		boolean b = game.until(until, 10000);
		game.release(x, y);
		return b;
	}

	private boolean enemy(SimpleGame g, Predicate<Enemy> p) {
		for (Object e : (Vector) g.mm.enemyVector.clone()) {// the game thread adds and removes them
			if (p.test((Enemy) e)) {
				return true;
			}
		}
		return false;
	}
}
