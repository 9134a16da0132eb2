package framework.map.fight;

import framework.Global;
import framework.SubSys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.script.ScFuncLib;
import framework.util.Tool;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class InfoManager implements SubSys {

	CollisionArea helptoukuang;
	CollisionArea helpshuomingkuang;

	Image guniconImage;

	private String[] help;

	private int helpOffy;

	int ux = Global.sceneWidth / 2, uy = Global.scrHeight / 2;

	private void draw_ui_help(Graphics g) {
		ag.getFrame(23).paintFrame(g, ux, uy);
		drawString(g, "游戏帮助", 0, helptoukuang);
		g.setClip(ux + helpshuomingkuang.x, uy + helpshuomingkuang.y,
				helpshuomingkuang.width, helpshuomingkuang.height);
		int infoHeight = help.length * g.getFont().getHeight();
		if (helpOffy < infoHeight) {
			helpOffy++;
		} else {
			helpOffy = -helpshuomingkuang.height;
		}
		g.setColor(0xFFFFFF);
		for (int i = 0; i < help.length; i++) {
			g
					.drawString(help[i], ux + helpshuomingkuang.x, uy
							+ helpshuomingkuang.y - helpOffy
							+ (g.getFont().getHeight() * i),
							20);
		}
		g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
	}

	Playerr ldlPlayerr;
	Playerr ag;
	Playerr ren;

	@Override
	public void init() {
		ldlPlayerr = new Playerr("/rpg/sprite/LDL");
		ag = new Playerr("/rpg/sprite/UI"); 
		sta = 14;
		msgtishikuang = ag.getFrame(16).getCollisionArea(0);
		// 商店使用
		shoptishinamekuang = ag.getFrame(39).getCollisionArea(0);
		shoptishinumkuang = ag.getFrame(39).getCollisionArea(1);
		shoptishiqianshuomingkuang = ag.getFrame(39).getCollisionArea(
				2);
		shoptishiqiankuang = ag.getFrame(39).getCollisionArea(3);
		shilistkuang = ag.getFrame(18).getCollisionAreas(0, 3);
		// 意纪
		yijirenwukuang = ag.getFrame(0).getCollisionAreas(0, 1);
		yijishuomingkuang = ag.getFrame(0).getCollisionArea(3);
		yijiqiankuang = ag.getFrame(0).getCollisionArea(2);
		yijilistkuang = ag.getFrame(0).getCollisionAreas(4, 6);

		jieshaox = yijishuomingkuang.width / 2;
		missionShuoMing = new ColorString(getRenWuJianjie(), yijirenwukuang[0].width,2);
		jbsxdengjikuang = ag.getFrame(4).getCollisionArea(2);
		jbsxrenkuang = ag.getFrame(4).getCollisionArea(10);
		jbsxshuxingkuang = ag.getFrame(4).getCollisionAreas(3, 9);
		jbsxwuqiiconkuang = ag.getFrame(4).getCollisionArea(11);
		jbsxwuqinamekuang = ag.getFrame(4).getCollisionArea(1);
		jbsxqiankuang = ag.getFrame(4).getCollisionArea(0);
		jbsxjinengkuang = ag.getFrame(4).getCollisionArea(12);
		guniconImage = Tool.getImage("/rpg/add/TU-BAO.png");
		ren = new Playerr("/rpg/sprite/N_00-" + HeroShuXing.getAGIndex());
		// 武器升阶
		wqsjjingyuankuang = ag.getFrame(5).getCollisionArea(5); // 经元
		wqsjwuqinamekuang = ag.getFrame(5).getCollisionArea(1); // 武器名称
		wqsjwuqijingyuankuang = ag.getFrame(5).getCollisionArea(2);
		wqsjtishi0kuang = ag.getFrame(5).getCollisionArea(3);
		wqsjtishi1kuang = ag.getFrame(5).getCollisionArea(4);
		wqsjshuomingkuang = ag.getFrame(5).getCollisionArea(6);
		wqsjqiankuang = ag.getFrame(5).getCollisionArea(0);
		wqsjdonghuakuang = ag.getFrame(5).getCollisionArea(7);
		jieshaox = wqsjshuomingkuang.width / 2;
		wqsjdbshuxingkuang0 = ag.getFrame(43).getCollisionAreas(1, 5);
		wqsjdbshuxingkuang1 = ag.getFrame(43).getCollisionAreas(6, 10);
		wqsjdbqiankuang = ag.getFrame(43).getCollisionArea(0);
		wqsjdbtishikuang = ag.getFrame(43).getCollisionArea(11);
		wqsjdbshuomingkuang = ag.getFrame(43).getCollisionArea(12);
		// 技能升级
		jnsjjingyuankuang = ag.getFrame(6).getCollisionArea(6);
		jnsjnamekuang = ag.getFrame(6).getCollisionAreas(3, 5);
		jnsjtishi0kuang = ag.getFrame(6).getCollisionArea(1);
		jnsjtishi1kuang = ag.getFrame(6).getCollisionArea(2);
		jnsjshuomingkuang = ag.getFrame(6).getCollisionArea(7);
		jnsjqiankuang = ag.getFrame(6).getCollisionArea(0);
		jnsjdikuang = ag.getFrame(6).getCollisionAreas(8, 10);
		jieshaox = jnsjshuomingkuang.width / 2;
		// 药
		yaolistkuang = ag.getFrame(7).getCollisionAreas(2, 8);
		yaogundongkuang = ag.getFrame(7).getCollisionArea(9);
		yaoshuomingkuang = ag.getFrame(7).getCollisionArea(1);
		yaoqiankuang = ag.getFrame(7).getCollisionArea(0);
		jieshaox = yaogundongkuang.width / 2;
		daojuIndex = 0;
		daojuShuoMing = new ColorString(Global.herobox.yaoArray[daojuIndex].wp.shuomingString, yaoshuomingkuang.width, -1);
		jieshaoy = yaoshuomingkuang.height / 2;
		lianlistkuang = ag.getFrame(8).getCollisionAreas(1, 6);
		liangundongkuang = ag.getFrame(8).getCollisionArea(8);
		lianshuomingkuang = ag.getFrame(8).getCollisionArea(7);
		lianqiankuang = ag.getFrame(8).getCollisionArea(0);
		jieshaox = liangundongkuang.width / 2;
		daojuIndex = 0;
		daojuShuoMing = new ColorString(Global.herobox.bianshenyongArray[daojuIndex].wp.shuomingString, lianshuomingkuang.width, -1);
		jieshaoy = lianshuomingkuang.height / 2;
		// 武器使用
		wulistkuang = ag.getFrame(9).getCollisionAreas(1, 6);
		wugundongkuang = ag.getFrame(9).getCollisionArea(8);
		wushuomingkuang = ag.getFrame(9).getCollisionArea(7);
		wuqiankuang = ag.getFrame(9).getCollisionArea(0);
		jieshaox = wugundongkuang.width / 2;
		daojuIndex = 0;
		daojuShuoMing = new ColorString(Global.herobox.wuqiyongArray[daojuIndex].wp.shuomingString, wushuomingkuang.width, -1);
		jieshaoy = wushuomingkuang.height / 2;
		// 装怪
		zhuangguainamelistkuang = ag.getFrame(10).getCollisionAreas(8, 10);
		zhuangguaiiconkuang = ag.getFrame(10).getCollisionArea(7);
		zhuangguaitishi0kuang = ag.getFrame(10).getCollisionArea(5);
		zhuangguaitianfukuang = ag.getFrame(10).getCollisionArea(3);
		zhuangguaitianfujieshaokuang = ag.getFrame(10).getCollisionArea(4);
		zhuangguaiexpkuang = ag.getFrame(10).getCollisionArea(6);
		zhuangguaitishi1kuang = ag.getFrame(10).getCollisionArea(1);
		zhuangguaishuomingkuang = ag.getFrame(10).getCollisionArea(2);
		zhuangguaiqiankuang = ag.getFrame(10).getCollisionArea(0);
		guaiIndex = 0;
		// 炼
		lianguainamelistkuang = ag.getFrame(11).getCollisionAreas(7, 9);
		lianguaiiconkuang = ag.getFrame(11).getCollisionArea(6);
		lianguaitianfukuang = ag.getFrame(11).getCollisionArea(4);
		lianguaitianfujieshaokuang = ag.getFrame(11).getCollisionArea(5);
		lianguaiqiangdukuang = ag.getFrame(11).getCollisionArea(2);
		lianguaiqiangdutiaokuang = ag.getFrame(11).getCollisionArea(3);
		lianguaishuomingkuang = ag.getFrame(11).getCollisionArea(1);
		lianguaiqiankuang = ag.getFrame(11).getCollisionArea(0);
		guaiIndex = 0;
		// 转怪
		zhuanguainamelistkuang = ag.getFrame(12).getCollisionAreas(8,
				10);
		zhuanguaiiconkuang = ag.getFrame(12).getCollisionArea(7);
		zhuanguaitishi0kuang = ag.getFrame(12).getCollisionArea(4);
		zhuanguaitianfukuang = ag.getFrame(12).getCollisionArea(2);
		zhuanguaitianfujieshaokuang = ag.getFrame(12).getCollisionArea(
				3);
		zhuanguaiexpkuang = ag.getFrame(12).getCollisionArea(5);
		zhuanguaixuqiankuang=  ag.getFrame(12).getCollisionArea(11);
		zhuanguaitishi1kuang = ag.getFrame(12).getCollisionArea(6);
		zhuanguaishuomingkuang = ag.getFrame(12).getCollisionArea(1);
		zhuanguaiqiankuang = ag.getFrame(12).getCollisionArea(0);
		guaiIndex = 0;
		//武器升级模块 
		wuqishengjijieshaokuang = ag.getFrame(13).getCollisionArea(4);
		wuqishengjiicon0kuang = ag.getFrame(13).getCollisionArea(5);
		wuqishengjiicon1kuang = ag.getFrame(13).getCollisionArea(6);
		wuqishengjishuxing0listkuang = ag.getFrame(13).getCollisionAreas(1,3);
		wuqishengjishuxing1listkuang = ag.getFrame(13).getCollisionAreas(8,10);
		wuqishengjishuomingkuang = ag.getFrame(13).getCollisionArea(7);
		wuqishengjiqiankuang = ag.getFrame(13).getCollisionArea(0);
		//武器进化
		wuqijinhuajingyuankuang = ag.getFrame(14).getCollisionArea(5);
		wuqijinhuasuoxujingyuannamekuang = ag.getFrame(14).getCollisionArea(3);
		wuqijinhuasuoxujingyuankuang = ag.getFrame(14).getCollisionArea(8);
		wuqijinhuasuoxuqiannamekuang = ag.getFrame(14).getCollisionArea(1);
		wuqijinhuasuoxuqiankuang = ag.getFrame(14).getCollisionArea(9);
		wuqijinhuasuoxuwuiconkuang = ag.getFrame(14).getCollisionArea(6);
		wuqijinhuasuoxuwunamekuang = ag.getFrame(14).getCollisionArea(2);
		wuqijinhuasuoxuwunumkuang = ag.getFrame(14).getCollisionArea(7);
		wuqijinhuashuomingkuang = ag.getFrame(14).getCollisionArea(4);
		wuqijinhuaqiankuang = ag.getFrame(14).getCollisionArea(0);
		//商店
		shoptoukuang = ag.getFrame(35).getCollisionArea(1);
		shoplistkuang= ag.getFrame(35).getCollisionAreas(2, 4);
		shopqiankuang = ag.getFrame(35).getCollisionArea(0);
		
		//药商店
		shopyaolistkuang= ag.getFrame(37).getCollisionAreas(2, 8);
		shopyaotishikuang= ag.getFrame(37).getCollisionArea(9);
		shopyaoshuomingkuang= ag.getFrame(37).getCollisionArea(1);
		shopyaoqiankuang= ag.getFrame(37).getCollisionArea(0);		
		//炼商店
		shoplianlistkuang= ag.getFrame(38).getCollisionAreas(1, 6);
		shopliantishikuang= ag.getFrame(38).getCollisionArea(7);
		shoplianshuomingkuang= ag.getFrame(38).getCollisionArea(8);
		shoplianqiankuang=  ag.getFrame(38).getCollisionArea(0);		
	}

	public int sta;

	public void setSta(int s) {
		sta = s;
		switch (sta) {
		case 14:
			rwztIndex = 0;
			jieshaox = yijishuomingkuang.width / 2;
			if (Global.zbbsJiaoXueFlag || Global.zzJiaoXueFlag) {
				ScFuncLib.showInfo("选择炼妖炉", true, false);
			}
			break;
		case 16:
			jieshaox = wqsjshuomingkuang.width / 2;
			break;
		case 17:
			jnsjIndex = 0;
			jieshaox = jnsjshuomingkuang.width / 2;
			break;
		case 18:
			beibaoIndex = 0;
			jieshaox = yijishuomingkuang.width / 2;
			break;
		case 19:
			jieshaox = yaogundongkuang.width / 2;
			daojuIndex = 0;
			daojuShuoMing = new ColorString(
					Global.herobox.yaoArray[daojuIndex].wp.getShuoMing1(),
					yaoshuomingkuang.width, -1);
			jieshaoy = yaoshuomingkuang.height / 2;
			break;
		case 20:
			jieshaox = liangundongkuang.width / 2;
			daojuIndex = 0;
			daojuShuoMing = new ColorString(
					Global.herobox.bianshenyongArray[daojuIndex].wp
							.getShuoMing1(), lianshuomingkuang.width, -1);
			jieshaoy = lianshuomingkuang.height / 2;
			break;
		case 21:
			jieshaox = wugundongkuang.width / 2;
			daojuIndex = 0;
			daojuShuoMing = new ColorString(
					Global.herobox.wuqiyongArray[daojuIndex].wp
							.getShuoMing1(), wushuomingkuang.width, -1);
			jieshaoy = wushuomingkuang.height / 2;
			break;
		case 22:
			lianyaoIndex = 0;
			jieshaox = yijishuomingkuang.width / 2;
			break;
		case 23:
			guaiIndex = 0;
			break;
		case 24:
			guaiIndex = 0;
			break;
		case 25:
			guaiIndex = 0;
			break;
		case 26:
			wuqijinhuaTiShiFlag=false;
			msgChuLi(HeroShuXing.getWuQiShengJiJieShao(),wuqishengjijieshaokuang.width);
			break;	
		case 27:
			gomainmenuTiShiFlag=false;
			jieshaox = yijishuomingkuang.width / 2;
			break;
		default:
			break;
		}
	}

// 杂项
	CollisionArea msgtishikuang;

	// 描边文字：先用描边色在四周各偏一像素绘制，再用主色绘制
	public void drawString(Graphics g, String string, int colorIndex, int x, int y) {
		int color0 = 0;
		int color1 = 0;
		switch (colorIndex) {
		case 0:
			color0 = 0xFFFFFF;
			color1 = 7809282;
			break;
		case 1:
			color0 = 454144;
			color1 = 1009408;
			break;
		case 2:
		case 3:
			color0 = 16711896;
			color1 = 9371789;
			break;
		default:
			break;
		}
		g.setColor(color1);
		g.drawString(string, x - 1, y, 0);
		g.drawString(string, x + 1, y, 0);
		g.drawString(string, x, y - 1, 0);
		g.drawString(string, x, y + 1, 0);
		g.setColor(color0);
		g.drawString(string, x, y, 0);
	}

// 任务
	int renwuSelect;
	int renwulistBegin = 0;
	boolean selectTouFlag = false;
	Vector shuomingStringVector = new Vector<>();
	int kuangHeight = 0;
	int ziy = 0;
	CollisionArea[] renwugoukuang;
	CollisionArea renwugundongkuang;
	CollisionArea[] renwunamekuang;
	CollisionArea renwushuomingkuang;
	CollisionArea renwutoukuang;

	private void draw_ui_renwu(Graphics g) {
		ag.getFrame(4).paintFrame(g, ux, uy);
		if (selectTouFlag) {
			ag.getFrame(25).paintFrame(g,
					ux + renwutoukuang.x + renwutoukuang.width / 2,
					uy + renwutoukuang.y + renwutoukuang.height / 2);
			ag.getFrame(80).paintFrame(g,
					ux + renwutoukuang.x + renwutoukuang.width / 2,
					uy + renwutoukuang.y + renwutoukuang.height / 2);
		}
		for (int i = 0; i < 3; i++) {
			if (renwulistBegin + i == renwuSelect && !selectTouFlag) {
				ag.getFrame(29).paintFrame(g, ux, uy, renwunamekuang[i]);
			}
			if (Global.missions[renwulistBegin + i].state == 2) {
				ag.getFrame(22).paintFrame(g, ux, uy, renwugoukuang[i]);
			}
			drawString(g, Global.missions[renwulistBegin + i].name, 0, renwunamekuang[i]);
		}
		// 说明文字超出框高时向上滚动
		if (kuangHeight > renwushuomingkuang.height) {
			g.setClip(ux + renwushuomingkuang.x, uy + renwushuomingkuang.y,
					renwushuomingkuang.width, renwushuomingkuang.height);
			for (int j = 0; j < shuomingStringVector.size(); j++) {
				String string = (String) shuomingStringVector.elementAt(j);
				g.setFont(Global.font);
				g.setColor(0xFFFFFF);
				g.drawString(string, ux + renwushuomingkuang.x + 10,
						uy + renwushuomingkuang.y + Global.fontHeight * j + ziy, 0);
			}
			g.setClip(0, 0, Global.sceneWidth, Global.sceneHeight);
			ziy -= 2;
			if (ziy < -kuangHeight) {
				ziy = renwushuomingkuang.height;
			}
		} else {
			for (int j = 0; j < shuomingStringVector.size(); j++) {
				String string = (String) shuomingStringVector.elementAt(j);
				g.setFont(Global.font);
				g.setColor(0xFFFFFF);
				g.drawString(string, ux + renwushuomingkuang.x + 10,
						uy + renwushuomingkuang.y + Global.fontHeight * j, 0);
			}
		}
		ag.getFrame(18).paintFrame(g,
				ux + renwugundongkuang.x + renwugundongkuang.width / 2,
				uy + renwugundongkuang.y + renwugundongkuang.height * renwuSelect
						/ (Global.missions.length - 1));
	}

	CollisionArea[] shilistkuang;

// 基本属性
	CollisionArea jbsxdengjikuang;
	CollisionArea jbsxjinengkuang;
	CollisionArea jbsxqiankuang;
	CollisionArea jbsxrenkuang;
	CollisionArea[] jbsxshuxingkuang;
	CollisionArea jbsxwuqiiconkuang;
	CollisionArea jbsxwuqinamekuang;

// 武器升阶
	CollisionArea wqsjjingyuankuang;
	CollisionArea wqsjwuqinamekuang;
	CollisionArea wqsjwuqijingyuankuang;
	CollisionArea wqsjtishi0kuang;
	CollisionArea wqsjtishi1kuang;
	CollisionArea wqsjshuomingkuang;
	CollisionArea wqsjqiankuang;
	CollisionArea wqsjdonghuakuang;

	CollisionArea[] wqsjdbshuxingkuang0;
	CollisionArea[] wqsjdbshuxingkuang1;
	CollisionArea wqsjdbqiankuang;
	CollisionArea wqsjdbtishikuang;
	CollisionArea wqsjdbshuomingkuang;

	// 技能升级
	CollisionArea jnsjjingyuankuang;
	CollisionArea[] jnsjnamekuang;
	CollisionArea jnsjtishi0kuang;
	CollisionArea jnsjtishi1kuang;
	CollisionArea jnsjshuomingkuang;
	CollisionArea jnsjqiankuang;
	CollisionArea[] jnsjdikuang;

// 药
	CollisionArea[] yaolistkuang;
	CollisionArea yaogundongkuang;
	CollisionArea yaoshuomingkuang;
	CollisionArea yaoqiankuang;
	ColorString daojuShuoMing;

	CollisionArea[] lianlistkuang;
	CollisionArea liangundongkuang;
	CollisionArea lianshuomingkuang;
	CollisionArea lianqiankuang;

// 武器
	CollisionArea[] wulistkuang;
	CollisionArea wugundongkuang;
	CollisionArea wushuomingkuang;
	CollisionArea wuqiankuang;

// 意纪
	ColorString missionShuoMing;

//武器升级模块
	CollisionArea wuqishengjiicon0kuang;
	CollisionArea wuqishengjiicon1kuang;
	CollisionArea wuqishengjijieshaokuang;
	CollisionArea wuqishengjiqiankuang;
	CollisionArea wuqishengjishuomingkuang;
	CollisionArea[] wuqishengjishuxing0listkuang;
	CollisionArea[] wuqishengjishuxing1listkuang;

//武器进化
	CollisionArea wuqijinhuajingyuankuang;
	CollisionArea wuqijinhuasuoxujingyuannamekuang;
	CollisionArea wuqijinhuasuoxujingyuankuang;
	CollisionArea wuqijinhuasuoxuqiannamekuang;
	CollisionArea wuqijinhuasuoxuqiankuang;
	CollisionArea wuqijinhuasuoxuwuiconkuang;
	CollisionArea wuqijinhuasuoxuwunamekuang;
	CollisionArea wuqijinhuasuoxuwunumkuang;
	CollisionArea wuqijinhuashuomingkuang;
	CollisionArea wuqijinhuaqiankuang;

//炼
	CollisionArea lianguainamelistkuang[];
	CollisionArea lianguaiiconkuang;
	CollisionArea lianguaitianfukuang;
	CollisionArea lianguaitianfujieshaokuang;
	CollisionArea lianguaiqiangdukuang;
	CollisionArea lianguaiqiangdutiaokuang;
	CollisionArea lianguaishuomingkuang;
	CollisionArea lianguaiqiankuang;

//商店
	CollisionArea shoptoukuang;
	CollisionArea shoplistkuang[];
	CollisionArea shopqiankuang;

	CollisionArea shoptishinamekuang;
	CollisionArea shoptishinumkuang;
	CollisionArea shoptishiqiankuang;
	CollisionArea shoptishiqianshuomingkuang;

//药商店
	CollisionArea shopyaolistkuang[];	
	CollisionArea shopyaotishikuang;
	CollisionArea shopyaoshuomingkuang;
	CollisionArea shopyaoqiankuang;

//炼商店
	CollisionArea[] shoplianlistkuang;
	CollisionArea shoplianqiankuang;
	CollisionArea shoplianshuomingkuang;
	CollisionArea shopliantishikuang;

	public static void drawTiaoZi(Graphics g, int x, int y, int qnum, int hnum) {
		char[] qchar = String.valueOf(qnum).toCharArray();
		int i;
		for (i = 0; i < qchar.length; i++) {
			GameSystem.myDrawImage(g, shuzi, (qchar[i] - '0') * 15, 0, 15, 14, 0, x + i * 15, y, 0);
		}
		// hnum 为 -1 时只画前一个数字，否则画成“前/后”
		if (hnum != -1) {
			char[] hchar = String.valueOf(hnum).toCharArray();
			for (i = 0; i < hchar.length; i++) {
				GameSystem.myDrawImage(g, shuzi, (hchar[i] - '0') * 15, 0, 15, 14, 0,
						i * 15 + (x + 15 + qchar.length * 15), y, 0);
			}
			GameSystem.myDrawImage(g, shuzi, 150, 0, 15, 14, 0, x + qchar.length * 15, y, 0);
		}
	}

}
