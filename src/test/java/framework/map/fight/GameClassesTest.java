package framework.map.fight;

import static org.junit.Assert.assertEquals;

import com.nordanex.Game;
import com.nordanex.GameRunner;

import framework.Sys;
import framework.util.Tool;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(GameRunner.class)
public class GameClassesTest {
	@Test
	public void imageGroupRebuildsPng() throws Exception {
		Game game = Game.launch();
		// .p: sum, 2 colours, depth 8, two palette groups; .i: width, height, tRNS flag, zlib data of one row [0 1]
		byte[] p = { 1, 2, 8, 1, 2, 3, 4, 5, 6, 10, 20, 30, 40, 50, 60 };
		Deflater z = new Deflater();
		z.setInput(new byte[] { 0, 0, 1 });
		z.finish();
		byte[] idat = new byte[64];
		int n = z.deflate(idat);
		ByteArrayOutputStream i = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(i);
		d.writeInt(2);
		d.writeInt(1);
		d.writeBoolean(true);
		d.write(idat, 0, n);
		File apk = File.createTempFile("img", ".zip");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
		zip.putNextEntry(new ZipEntry("assets/ig.p"));
		zip.write(p);
		zip.putNextEntry(new ZipEntry("assets/ig.i"));
		zip.write(i.toByteArray());
		zip.close();
		game.activity.getAssets().addAssetPath(apk.getPath());
		Sys.USE_ORIGINAL_PNG = false;// setting.ini says usePng: the game's own images are PNGs
		Image img = Tool.getImage("ig", 1);
		Sys.USE_ORIGINAL_PNG = true;
		int[] rgb = new int[2];
		img.getRGB(rgb, 0, 2, 0, 0, 2, 1);
		assertEquals(0, rgb[0] >>> 24);
		assertEquals(0xff28323c, rgb[1]);
	}
}
