package framework.map.fight;

import framework.Global;
import framework.SubSys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.script.bean.Msg;
import framework.util.ImgFont;

import javax.microedition.lcdui.Graphics;

// Drawing routines for the monster transformation, item and shop panels,
// plus the scrolling text state they share.
public class InfoManager implements SubSys {
	Playerr ag;
	int ux = Global.sceneWidth / 2;
	int uy = Global.scrHeight / 2;

	int framwdelay = 0;

	ColorString missionShuoMing;
	CollisionArea[] yijirenwukuang;
	CollisionArea[] yijilistkuang;
	CollisionArea yijiqiankuang;
	CollisionArea yijishuomingkuang;
	ColorString shiShuoMing;
	CollisionArea[] shilistkuang;
	int lianshiIndex = 0;

	boolean maiTiShiFlag = false;

	CollisionArea zhuangguaiqiankuang;
	CollisionArea zhuangguaishuomingkuang;
	CollisionArea zhuangguaiexpkuang;
	CollisionArea[] zhuangguainamelistkuang;
	CollisionArea zhuangguaiiconkuang;
	int guaiIndex = 0;
	int[] guaiiconmodel = { 112, 118, 124 };
	String[] guainame = { "媚妖", "灰熊怪", "精细鬼" };
	String[] keshuoming = { "大体形", "地下", "空中" };
	CollisionArea zhuangguaitishi1kuang;

	CollisionArea[] lianguainamelistkuang;
	CollisionArea lianguaiiconkuang;
	CollisionArea lianguaiqiankuang;
	CollisionArea lianguaishuomingkuang;
	CollisionArea[] lianlistkuang;
	CollisionArea lianshuomingkuang;
	CollisionArea lianqiankuang;

	Playerr ldlPlayerr;
	ColorString daojuShuoMing;
	boolean lianshiTiShiFlag;
	int lianyaoIndex = 0;
	int jieshaoy = 0;

	CollisionArea wugundongkuang;
	CollisionArea wushuomingkuang;
	CollisionArea wuqiankuang;
	CollisionArea[] wulistkuang;
	CollisionArea liangundongkuang;

	boolean liandanDongHuaFlag;
	CollisionArea zhuangguaitishi0kuang;

	CollisionArea zhuangguaitianfukuang;
	CollisionArea zhuangguaitianfujieshaokuang;

	int shopnum;

	CollisionArea shoptishinamekuang;
	CollisionArea shoptishinumkuang;
	CollisionArea shoptishiqiankuang;
	CollisionArea shoptishiqianshuomingkuang;
	CollisionArea lianguaitianfukuang;
	CollisionArea lianguaitianfujieshaokuang;
	CollisionArea lianguaiqiangdukuang;
	CollisionArea lianguaiqiangdutiaokuang;

	int jieshaox = 0;

	int jieshaox1 = 0;

	int daojuIndex = 0;

	private void draw_ui_lyl_lztf(Graphics g) {
		ag.getFrame(11).paintFrame(g, ux, uy);
		ag.getFrame(24).paintFrame(g,
				ux + lianguainamelistkuang[guaiIndex].x,
				uy + lianguainamelistkuang[guaiIndex].y);
		ag.getFrame(32).paintFrame(g, ux, uy);

		int i;
		for (i = 0; i < 3; i++) {
			if (HeroShuXing.bianshenDengJi[i + 1] == 0) {
				ag.getFrame(42).paintFrame(g,
						ux + lianguainamelistkuang[i].x,
						uy + lianguainamelistkuang[i].y);
			}
		}
		ag.ag.modules[guaiiconmodel[guaiIndex]].paint(g,
				ux + lianguaiiconkuang.x, uy + lianguaiiconkuang.y,
				(byte) 0);

		g.setColor(Msg.COLORS[0]);
		g.drawString(tianfujieshao[guaiIndex][0], ux
				+ lianguaitianfukuang.x
				+ (lianguaitianfukuang.width - Global.font
						.stringWidth(tianfujieshao[guaiIndex][0])) / 2, uy
				+ lianguaitianfukuang.y, 0);
		g.drawString(tianfujieshao[guaiIndex][1] + getShuZhi(guaiIndex),
				ux
						+ lianguaitianfujieshaokuang.x
						+ (lianguaitianfujieshaokuang.width - Global.font
								.stringWidth(tianfujieshao[guaiIndex][2])) / 2,
				uy + lianguaitianfujieshaokuang.y, 0);
		g.drawString(tianfujieshao[guaiIndex][2],
				ux
						+ lianguaitianfujieshaokuang.x
						+ (lianguaitianfujieshaokuang.width - Global.font
								.stringWidth(tianfujieshao[guaiIndex][2])) / 2,
				uy + lianguaitianfujieshaokuang.y + Global.fontHeight, 0);

		ImgFont.drawNum(g, String
				.valueOf(HeroShuXing.bianshenRouTiQiangDu[guaiIndex + 1]),
				ux + lianguaiqiangdukuang.x + lianguaiqiangdukuang.width
						/ 2, uy + lianguaiqiangdukuang.y
						+ lianguaiqiangdukuang.height / 2, 1, 2, 2);
		// Black out the unfilled remainder of the strength bar
		g.setColor(0);
		g.fillRect(ux
				+ lianguaiqiangdutiaokuang.x
				+ (HeroShuXing.bianshenRouTiQiangDu[guaiIndex + 1])
				* lianguaiqiangdutiaokuang.width / 100, uy
				+ lianguaiqiangdutiaokuang.y,
				(101 - HeroShuXing.bianshenRouTiQiangDu[guaiIndex + 1])
						* lianguaiqiangdutiaokuang.width / 100,
				lianguaiqiangdutiaokuang.height);

		String string = "点击确定图标选择天赋石。每次在炙热的炼丹炉里炼制完，怪物的肉体都会变的虚弱。虚弱到一定程序后，甚至就无法攻击，而且再也无法忍受炼丹炉里高温了！";
		drawString1(g, string, 0, lianguaishuomingkuang, jieshaox);
		jieshaox -= 2;
		if (jieshaox < -Global.font.stringWidth(string)) {
			jieshaox = lianguaishuomingkuang.width;
		}

		ImgFont
				.drawNum(
						g,
						String.valueOf(HeroShuXing.money),
						ux + lianguaiqiankuang.x + lianguaiqiankuang.width
								/ 2, uy + lianguaiqiankuang.y
								+ lianguaiqiankuang.height / 2, 1, 2, 0);

		if (lianshiTiShiFlag) {
			ag.getFrame(18).paintFrame(g, ux, uy);
			for (i = 0; i < 3; i++) {
				ImgFont.drawNum1(g,
						String.valueOf(Global.herobox.lianzhiyongArray[i].num),
						ux + shilistkuang[i].x + shilistkuang[i].width,
						uy + shilistkuang[i].y + shilistkuang[i].height, 8,
						32);
			}
			if (framwdelay % 3 != 0) {
				ag.getFrame(25).paintFrame(g,
						ux + shilistkuang[lianshiIndex].x - 3, uy
								+ shilistkuang[lianshiIndex].y - 3);
			}
			g.setClip(ux + shilistkuang[3].x, uy
					+ shilistkuang[3].y, shilistkuang[3].width,
					shilistkuang[3].height);
			shiShuoMing.drawMsg(g, ux + shilistkuang[3].x + jieshaox1,
					uy + shilistkuang[3].y);
			jieshaox1 -= 2;
			if (jieshaox1 < -shiShuoMing.msgWidth) {
				jieshaox1 = shilistkuang[3].width;
			}
			g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
		}
		if (liandanDongHuaFlag) {
			g.setColor(0);
			g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
			ldlPlayerr.paint(g, ux, uy);
		}
	}

	private void draw_ui_lyl_zbbs(Graphics g) {
		ag.getFrame(10).paintFrame(g, ux, uy);
		ag.getFrame(24).paintFrame(g,
				ux + zhuangguainamelistkuang[guaiIndex].x,
				uy + zhuangguainamelistkuang[guaiIndex].y);
		ag.getFrame(32).paintFrame(g, ux, uy);
		int i;
		for (i = 0; i < 3; i++) {
			if (HeroShuXing.bianshenDengJi[i + 1] == 0) {
				ag.getFrame(42).paintFrame(g,
						ux + zhuangguainamelistkuang[i].x,
						uy + zhuangguainamelistkuang[i].y);
			}
		}
		ag.ag.modules[guaiiconmodel[guaiIndex]].paint(g,
				ux + zhuangguaiiconkuang.x, uy
						+ zhuangguaiiconkuang.y, (byte) 0);
		if (guaiIndex == HeroShuXing.nowbianshendeagIndex - 1) {
			ag.getFrame(40).paintFrame(g,
					ux + zhuangguaitishi0kuang.x,
					uy + zhuangguaitishi0kuang.y);
		}
		g.setColor(Msg.COLORS[0]);

		g.drawString(tianfujieshao[guaiIndex][0], ux
				+ zhuangguaitianfukuang.x
				+ (zhuangguaitianfukuang.width - Global.font
						.stringWidth(tianfujieshao[guaiIndex][0])) / 2, uy
				+ zhuangguaitianfukuang.y, 0);
		g.drawString(tianfujieshao[guaiIndex][1] + getShuZhi(guaiIndex),
				ux
						+ zhuangguaitianfujieshaokuang.x
						+ (zhuangguaitianfujieshaokuang.width - Global.font
								.stringWidth(tianfujieshao[guaiIndex][2])) / 2,
				uy + zhuangguaitianfujieshaokuang.y + 2, 0);
		g.drawString(tianfujieshao[guaiIndex][2],
				ux
						+ zhuangguaitianfujieshaokuang.x
						+ (zhuangguaitianfujieshaokuang.width - Global.font
								.stringWidth(tianfujieshao[guaiIndex][2])) / 2,
				uy + zhuangguaitianfujieshaokuang.y + Global.fontHeight
						+ 2, 0);

		String tempString = String.valueOf(HeroShuXing.bianshenExp[guaiIndex + 1]
				+ "/" + HeroShuXing.bianshenExpMax[HeroShuXing.bianshenDengJi[guaiIndex + 1] - 1]);
		if (HeroShuXing.bianshenDengJi[guaiIndex + 1] == 4) {
			tempString = "0"; 
		}
		ImgFont.drawNum(g, tempString,
				ux + zhuangguaiexpkuang.x + zhuangguaiexpkuang.width / 2,
				uy + zhuangguaiexpkuang.y + zhuangguaiexpkuang.height / 2,
				1, 2, 2);
		g.drawString(
				"点击确定图标装备",
				ux
						+ zhuangguaitishi1kuang.x
						+ (zhuangguaitishi1kuang.width - Global.font
								.stringWidth("点击确定图标装备")) / 2, uy
						+ zhuangguaitishi1kuang.y, 0);

		drawString1(g, getguaiShuoMing(guaiIndex), 0, zhuangguaishuomingkuang,
				jieshaox);
		jieshaox -= 2;
		if (jieshaox < -Global.font.stringWidth(getguaiShuoMing(guaiIndex))) {
			jieshaox = zhuangguaishuomingkuang.width;
		}
		ImgFont
				.drawNum(
						g,
						String.valueOf(HeroShuXing.money),
						ux + zhuangguaiqiankuang.x + zhuangguaiqiankuang.width
								/ 2, uy + zhuangguaiqiankuang.y
								+ zhuangguaiqiankuang.height / 2, 1, 2, 0);
	}

	private String getguaiShuoMing(int index) {
		return "可以将" + keshuoming[index] + "敌人击晕。转职后不仅能力大幅提升，也更容易将对应的敌人击晕。";
	}

	private String getguaiShuoMing1(int index) {
		return "吸收" + guainame[index] + "可以增加其转职经验";
	}

	private String getShuZhi(int index) {
		String result = null;
		if (index == 0) {
			int num = HeroShuXing.bianshenTianFuBaseZhi[1] + 125;
			result = num / 100 + "." + num % 100;
		}else if (index == 1) {
			int num = HeroShuXing.bianshenTianFuBaseZhi[2] + 125;
			result = num / 100 + "." + num % 100;
		}else if (index == 2) {
			int num = HeroShuXing.bianshenTianFuBaseZhi[3]*10 + 120;
			result = num / 100 + "." + num % 100;
		}
		return result;
	}

	private void draw_ui_lyl(Graphics g) {
		ag.getFrame(2).paintFrame(g, ux, uy);
		missionShuoMing.drawMsg(g, ux + yijirenwukuang[0].x, uy
				+ yijirenwukuang[0].y + (yijirenwukuang[0].height - Global.fontHeight) / 2, 0);
		missionShuoMing.drawMsg(g, ux + yijirenwukuang[1].x, uy
				+ yijirenwukuang[1].y + (yijirenwukuang[1].height - Global.fontHeight) / 2, 1);
		ag.getFrame(23).paintFrame(g,
				ux + yijilistkuang[lianyaoIndex].x,
				uy + yijilistkuang[lianyaoIndex].y);
		ag.getFrame(30).paintFrame(g, ux, uy);
		ImgFont
				.drawNum(
						g,
						String.valueOf(HeroShuXing.money),
						ux + yijiqiankuang.x + yijiqiankuang.width
								/ 2, uy + yijiqiankuang.y + yijiqiankuang.height
								/ 2, 1, 2, 0);
		g.setColor(Msg.COLORS[0]);
		drawString1(g, lianyaoxxString[lianyaoIndex], 0, yijishuomingkuang,
				jieshaox);
		jieshaox -= 2;
		if (jieshaox < -Global.font.stringWidth(lianyaoxxString[lianyaoIndex])) {
			jieshaox = yijishuomingkuang.width;
		}
	}

	private void draw_ui_beibao_wu(Graphics g) {
		ag.getFrame(9).paintFrame(g, ux, uy);
		for (int i = 0; i < wulistkuang.length; i++) {
			String countText = String.valueOf(Global.herobox.wuqiyongArray[i].num);
			ImgFont.drawNum1(g, countText, ux + wulistkuang[i].x
					+ wulistkuang[i].width, uy + wulistkuang[i].y
					+ wulistkuang[i].height, 8, 32);
		}
		if (framwdelay % 3 != 0) {
			ag.getFrame(25).paintFrame(g,
					ux + wulistkuang[daojuIndex].x - 3,
					uy + wulistkuang[daojuIndex].y - 3);
		}
		drawString1(g, "铁匠处武器进化时使用", 0, wugundongkuang, jieshaox);
		jieshaox -= 2;
		if (jieshaox < -Global.font.stringWidth("铁匠处武器进化时使用")) {
			jieshaox = wugundongkuang.width;
		}
		g.setClip(ux + wushuomingkuang.x, uy
				+ wushuomingkuang.y, wushuomingkuang.width,
				wushuomingkuang.height);
		daojuShuoMing.drawMsg(g, ux + wushuomingkuang.x,uy
				+ wushuomingkuang.y + jieshaoy);
		jieshaoy--;
		if (jieshaoy < -daojuShuoMing.msgHeight) {
			jieshaoy = wushuomingkuang.height;
		}
		g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
		ImgFont
				.drawNum(
						g,
						String.valueOf(HeroShuXing.money),
						ux + wuqiankuang.x + wuqiankuang.width
								/ 2, uy + wuqiankuang.y + wuqiankuang.height
								/ 2, 1, 2, 0);
		if (maiTiShiFlag) {
			ag.getFrame(39).paintFrame(g, ux, uy);
			g.setColor(Msg.COLORS[0]);
			g
					.drawString(
							"卖出" + Global.herobox.wuqiyongArray[daojuIndex].wp.name,
							ux
									+ shoptishinamekuang.x
									+ (shoptishinamekuang.width - Global.font
											.stringWidth("卖出"
													+ Global.herobox.wuqiyongArray[daojuIndex].wp.name)) / 2,
							uy + shoptishinamekuang.y, 0);
			ImgFont.drawNum(g, String.valueOf(shopnum), ux
					+ shoptishinumkuang.x + shoptishinumkuang.width / 2,
					uy + shoptishinumkuang.y + shoptishinumkuang.height
							/ 2, 1, 2, 2);
			g.drawString("获得", ux
					+ shoptishiqianshuomingkuang.x
					+ (shoptishiqianshuomingkuang.width - Global.font
							.stringWidth("获得")) / 2, uy
					+ shoptishiqianshuomingkuang.y, 0);
			ImgFont.drawNum(g, String.valueOf(shopnum
					* Global.herobox.wuqiyongArray[daojuIndex].wp.jiagemai4), ux
					+ shoptishiqiankuang.x + shoptishiqiankuang.width / 2,
					uy + shoptishiqiankuang.y + shoptishiqiankuang.height
							/ 2, 1, 2, 0);
		}
	}

	private void draw_ui_beibao_lian(Graphics g) {
		ag.getFrame(8).paintFrame(g, ux, uy);
		for (int i = 0; i < lianlistkuang.length; i++) {
			String countText = String.valueOf(Global.herobox.bianshenyongArray[i].num);
			ImgFont.drawNum1(g, countText, ux + lianlistkuang[i].x
					+ lianlistkuang[i].width, uy + lianlistkuang[i].y
					+ lianlistkuang[i].height, 8, 32);
		}
		if (framwdelay % 3 != 0) {
			ag.getFrame(25).paintFrame(g,
					ux + lianlistkuang[daojuIndex].x - 3, uy
							+ lianlistkuang[daojuIndex].y - 3);
		}
		drawString1(g, "炼妖炉界面炼制变身时使用", 0, liangundongkuang, jieshaox);
		jieshaox -= 2;
		if (jieshaox < -Global.font.stringWidth("炼妖炉界面炼制变身时使用")) {
			jieshaox = liangundongkuang.width;
		}
		g.setClip(ux + lianshuomingkuang.x, uy
				+ lianshuomingkuang.y, lianshuomingkuang.width,
				lianshuomingkuang.height);
		daojuShuoMing.drawMsg(g, ux + lianshuomingkuang.x,uy
				+ lianshuomingkuang.y + jieshaoy);
		jieshaoy--;
		if (jieshaoy < -daojuShuoMing.msgHeight) {
			jieshaoy = lianshuomingkuang.height;
		}
		g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
		ImgFont
				.drawNum(
						g,
						String.valueOf(HeroShuXing.money),
						ux + lianqiankuang.x + lianqiankuang.width
								/ 2, uy + lianqiankuang.y + lianqiankuang.height
								/ 2, 1, 2, 0);
		if (maiTiShiFlag) {
			ag.getFrame(39).paintFrame(g, ux, uy);
			g.setColor(Msg.COLORS[0]);
			g
					.drawString(
							"卖出" + Global.herobox.bianshenyongArray[daojuIndex].wp.name,
							ux
									+ shoptishinamekuang.x
									+ (shoptishinamekuang.width - Global.font
											.stringWidth("卖出"
													+ Global.herobox.bianshenyongArray[daojuIndex].wp.name)) / 2,
							uy + shoptishinamekuang.y, 0);
			ImgFont.drawNum(g, String.valueOf(shopnum), ux
					+ shoptishinumkuang.x + shoptishinumkuang.width / 2,
					uy + shoptishinumkuang.y + shoptishinumkuang.height
							/ 2, 1, 2, 2);
			g.drawString("获得", ux
					+ shoptishiqianshuomingkuang.x
					+ (shoptishiqianshuomingkuang.width - Global.font
							.stringWidth("获得")) / 2, uy
					+ shoptishiqianshuomingkuang.y, 0);
			ImgFont.drawNum(g, String.valueOf(shopnum
					* Global.herobox.bianshenyongArray[daojuIndex].wp.jiagemai4), ux
					+ shoptishiqiankuang.x + shoptishiqiankuang.width / 2,
					uy + shoptishiqiankuang.y + shoptishiqiankuang.height
							/ 2, 1, 2, 0);
		}
	}
}
