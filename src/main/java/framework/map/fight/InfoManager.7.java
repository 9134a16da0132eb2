package framework.map.fight;

import framework.Global;
import framework.SubSys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.script.bean.Msg;
import framework.util.ImgFont;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class InfoManager implements SubSys {
	Playerr ag;
	Playerr ldlPlayerr;
	ColorString shiShuoMing;
	ColorString missionShuoMing;
	CollisionArea yijishuomingkuang;
	CollisionArea yijiqiankuang;
	//--<装备升级主页>----------------------------------------------------------
	CollisionArea[] wuqishengjishuxing0listkuang;
	CollisionArea[] wuqishengjishuxing1listkuang;
	CollisionArea wuqishengjijieshaokuang;
	CollisionArea wuqishengjishuomingkuang;
	//--<确认装备升级>----------------------------------------------------------
	CollisionArea wuqijinhuajingyuankuang;
	CollisionArea wuqijinhuashuomingkuang;
	CollisionArea wuqijinhuasuoxujingyuankuang;
	CollisionArea wuqijinhuasuoxuqiankuang;
	//--<升级界面显示哪件武器升级>--------------------
	CollisionArea wuqishengjiicon0kuang;
	CollisionArea wuqishengjiicon1kuang;
	CollisionArea wuqijinhuasuoxuwuiconkuang;
	CollisionArea wuqijinhuasuoxuwunamekuang;
	CollisionArea wuqijinhuasuoxuwunumkuang;
	//--<升级界面二级提示框>--------------------
	CollisionArea wuqijinhuasuoxujingyuannamekuang;
	CollisionArea wuqijinhuasuoxuqiannamekuang;
	CollisionArea msgtishikuang; 

	CollisionArea wuqishengjiqiankuang;

	CollisionArea[] shilistkuang;
	CollisionArea[] yijilistkuang;
	CollisionArea[] yijirenwukuang;
	//--<主页框>--------------------
	CollisionArea zhuanguainamelistkuang[];
	CollisionArea zhuanguaitianfukuang;
	CollisionArea zhuanguaitianfujieshaokuang;
	CollisionArea zhuanguaishuomingkuang;
	CollisionArea zhuanguaiexpkuang;
	CollisionArea zhuangguaiexpkuang;
	CollisionArea zhuanguaiiconkuang;
	CollisionArea zhuanguaitishi1kuang;
	CollisionArea zhuanguaitishi0kuang;
	CollisionArea zhuanguaiqiankuang;
	//--<转职界面>--------------------
	CollisionArea zhuanguaixuqiankuang;
	int framwdelay = 0;

	boolean gomainmenuTiShiFlag = false;
	boolean musicTiShiFlag = false;
	boolean wuqijinhuaTiShiFlag = false;
	boolean zhuanqianTiShiFlag = false;
	boolean zhuanshiTiShiFlag = false;
	boolean zhuanDongHua0Flag = false;
	boolean zhuanMsgFlag = false;
	int lianshiIndex = 0;
	int xitongIndex = 0;
	int wuiconmodel[] = { 131, 132, 135, 136, 134, 133 };
	int guaiIndex = 0;
	int guaiiconmodel[] = { 112, 118, 124, };
	int jieshaox = 0;
	int jieshaox1 = 0;
	int ux = Global.sceneWidth / 2;
	int uy = Global.scrHeight / 2;
	Vector msgStringVector = new Vector();

	private void draw_ui_xitong(Graphics g) {
		ag.getFrame(3).paintFrame(g, ux, uy);		
		missionShuoMing.drawMsg(g, ux + yijirenwukuang[0].x, uy + yijirenwukuang[0].y + (yijirenwukuang[0].height - Global.fontHeight) / 2, 0);
		missionShuoMing.drawMsg(g, ux + yijirenwukuang[1].x, uy + yijirenwukuang[1].y + (yijirenwukuang[1].height - Global.fontHeight) / 2, 1);
		ag.getFrame(23).paintFrame(g, ux + yijilistkuang[xitongIndex].x, uy + yijilistkuang[xitongIndex].y);

		String string;
		ag.getFrame(31).paintFrame(g, ux, uy);
		string = String.valueOf(HeroShuXing.money);
		ImgFont.drawNum(g, string, ux + yijiqiankuang.x + yijiqiankuang.width / 2, uy + yijiqiankuang.y + yijiqiankuang.height / 2, 1, 2, 0);// 钱数

		g.setColor(Msg.COLORS[0]);
		drawString1(g, xitongxxString[xitongIndex], 0, yijishuomingkuang, jieshaox);
		jieshaox -= 2;
		if (jieshaox < -Global.font.stringWidth(xitongxxString[xitongIndex])) {
			jieshaox = yijishuomingkuang.width;
		}

		int u;
		if (gomainmenuTiShiFlag == true) {
			ag.getFrame(16).paintFrame(g, ux, uy);
			for (u = 0; u < msgStringVector.size(); u++) {
				string = (String) msgStringVector.elementAt(u);
				g.setFont(Global.font);
				g.setColor(Msg.COLORS[0]);
				g.drawString(string, ux + msgtishikuang.x + (msgtishikuang.width - Global.font.stringWidth(string)) / 2, uy + msgtishikuang.y + Global.fontHeight * u, 0);
			}
		}

		if (musicTiShiFlag) {
			ag.getFrame(16).paintFrame(g, ux, uy);
			string = "音乐";
			if (Global.enableSound) {
				string = "关闭" + string;
			} else {
				string = "开启" + string;
			}
			g.setFont(Global.font);
			g.setColor(Msg.COLORS[0]);
			g.drawString(string, ux + msgtishikuang.x + (msgtishikuang.width - Global.font.stringWidth(string)) / 2, uy + msgtishikuang.y, 0);
		}
	}

	private void draw_ui_wqjh(Graphics g) {
		if (wuqijinhuaTiShiFlag == false) {
			ag.getFrame(13).paintFrame(g, ux, uy);
			 for (int i = 0; i < msgStringVector.size(); i++) {
				 String string = (String) msgStringVector.elementAt(i);
				 g.setFont(Global.font);
				 g.setColor(Msg.COLORS[0]);
				 g.drawString(string, ux + wuqishengjijieshaokuang.x
				 + (wuqishengjijieshaokuang.width -
				 Global.font.stringWidth(string)) / 2, uy +
				 wuqishengjijieshaokuang.y + Global.fontHeight * i, 0);
				 }
			 drawIcon1(g, HeroShuXing.getAGIndex(), wuqishengjiicon0kuang);
			 drawIcon1(g, HeroShuXing.getAGIndex(HeroShuXing.bangziDengJi+1), wuqishengjiicon1kuang);
			 
			 for(int num = 0;num < 3;num++){
				 String str = String.valueOf(HeroShuXing.getBangZhiShuXing(HeroShuXing.bangziDengJi, num));
				 int x = ux+wuqishengjishuxing0listkuang[num].x;
				 int y = uy+wuqishengjishuxing0listkuang[num].y;
				 ImgFont.drawNum(g, str, x, y+wuqishengjishuxing0listkuang[num].height / 2, 4, 2, 1);
				 
				 str = String.valueOf(HeroShuXing.getBangZhiShuXing(HeroShuXing.bangziDengJi+1, num));
				 x = ux+wuqishengjishuxing1listkuang[num].x;
				 y = uy+wuqishengjishuxing1listkuang[num].y;
				 ImgFont.drawNum(g, str, x, y+wuqishengjishuxing1listkuang[num].height / 2, 4, 2, 1);
			 }
			 
			 //节点提示说明
			 String string = getwuqijinhuaShuoMing();
			 drawString1(g, string, 0, wuqishengjishuomingkuang, jieshaox);
				jieshaox -= 2;
				if (jieshaox < -Global.font.stringWidth(string)) {
					jieshaox = wuqishengjishuomingkuang.width;
				}
			 //钱
			 ImgFont.drawNum(g, String.valueOf(HeroShuXing.money), 
					 ux + wuqishengjiqiankuang.x + wuqishengjiqiankuang.width / 2,
					 uy + wuqishengjiqiankuang.y + wuqishengjiqiankuang.height / 2, 1, 2, 0);			
		}

		if (wuqijinhuaTiShiFlag == true) {

			ag.getFrame(14).paintFrame(g, ux, uy);
			
			ImgFont.drawNum(g, String.valueOf(HeroShuXing.jingyuan), 
					ux + wuqijinhuajingyuankuang.x + wuqijinhuajingyuankuang.width / 2,
					uy + wuqijinhuajingyuankuang.y + wuqijinhuajingyuankuang.height / 2,
					1, 2, 0);//现有精元

			 g.setColor(Msg.COLORS[0]);
			if (HeroShuXing.jingyuan >= Global.heroShuXing.getBangZiShengJiJingYuan()) {
				 g.setColor(0x00ff00);
			} 
			g.drawString("精元", ux + wuqijinhuasuoxujingyuannamekuang.x
					+ (wuqijinhuasuoxujingyuannamekuang.width -
					Global.font.stringWidth("精元")) / 2, uy +
					wuqijinhuasuoxujingyuannamekuang.y, 0);
			
			 g.setColor(Msg.COLORS[0]);
			if (HeroShuXing.money >= Global.heroShuXing.getBangZiShengJiQian()) {
				 g.setColor(0x00ff00);
			} 
			g.drawString("金钱", ux + wuqijinhuasuoxuqiannamekuang.x
					+ (wuqijinhuasuoxuqiannamekuang.width -
					Global.font.stringWidth("金钱")) / 2, uy +
					wuqijinhuasuoxuqiannamekuang.y, 0);
			 String string = String.valueOf(Global.heroShuXing.getBangZiShengJiJingYuan());
			 ImgFont.drawNum(g, string, 
					 ux + wuqijinhuasuoxujingyuankuang.x + wuqijinhuasuoxujingyuankuang.width /2,
					 uy + wuqijinhuasuoxujingyuankuang.y + wuqijinhuasuoxujingyuankuang.height /2,
					 1, 2, 2);
			 
			 ImgFont.drawNum(g, String.valueOf(Global.heroShuXing.getBangZiShengJiQian()), 
					 ux + wuqijinhuasuoxuqiankuang.x + wuqijinhuasuoxuqiankuang.width / 2,
					 uy + wuqijinhuasuoxuqiankuang.y + wuqijinhuasuoxuqiankuang.height / 2,
					 1, 2, 2);

			 String name = Global.heroShuXing.getBangZiShengJiWuName();//需要升级的物品名称
			if (!name.equals("无")) {
				ag.ag.modules[wuiconmodel[getwuqijinhuacailiaoIndex()]].paint(g, ux + wuqijinhuasuoxuwuiconkuang.x+1, 
						uy + wuqijinhuasuoxuwuiconkuang.y+1, (byte) 0);
				
				WuPingGe wp = getwuqijinhuacailiaoNum();				 
				 g.setColor(Msg.COLORS[0]);
				if (wp.num >= Global.heroShuXing.getBangZiShengJiWuNum()) {
					 g.setColor(0x00ff00);
				} 
				g.drawString(name, ux + wuqijinhuasuoxuwunamekuang.x
						+ (wuqijinhuasuoxuwunamekuang.width -
						Global.font.stringWidth(name)) / 2, uy +
						wuqijinhuasuoxuwunamekuang.y, 0);
				
				name = wp.num+"/"+String.valueOf(Global.heroShuXing.getBangZiShengJiWuNum());
				ImgFont.drawNum(g, name, ux + wuqijinhuasuoxuwunumkuang.x + wuqijinhuasuoxuwunumkuang.width / 2,
						uy + wuqijinhuasuoxuwunumkuang.y + wuqijinhuasuoxuwunumkuang.height / 2,
						1, 2, 2);
			}else{
				 g.setColor(Msg.COLORS[0]);
				g.drawString(name, ux + wuqijinhuasuoxuwunamekuang.x
						+ (wuqijinhuasuoxuwunamekuang.width -
						Global.font.stringWidth(name)) / 2, uy +
						wuqijinhuasuoxuwunamekuang.y, 0);
			}		 
			drawString1(g, "升级所需的物品可在我的背包中查看如何获得,使用吸魂心法吸收敌人可以获得精元。",
					0, wuqijinhuashuomingkuang, jieshaox);
			jieshaox -= 2;
			String shuoming = "升级所需的物品可在我的背包中查看如何获得,使用吸魂心法吸收敌人可以获得精元。";
			if (jieshaox < -Global.font.stringWidth(shuoming)) {
				jieshaox = wuqijinhuashuomingkuang.width;
			}
//			--<现有金钱>----------------------------------
			 ImgFont.drawNum(g, String.valueOf(HeroShuXing.money), 
					 ux + wuqishengjiqiankuang.x + wuqishengjiqiankuang.width / 2,
					 uy + wuqishengjiqiankuang.y + wuqishengjiqiankuang.height / 2, 1, 2, 0);
		}
	}

	private WuPingGe getwuqijinhuacailiaoNum() {
		for(int i = 0;i < Global.herobox.wuqiyongArray.length;i++){
			if((Global.herobox.wuqiyongArray[i].wp.name).equals(Global.heroShuXing.getBangZiShengJiWuName())){
				return Global.herobox.wuqiyongArray[i];
			}
		}
		return null;
	}
	
	private int getwuqijinhuacailiaoIndex() {
		for(int i = 0;i < Global.herobox.wuqiyongArray.length;i++){
			if((Global.herobox.wuqiyongArray[i].wp.name).equals(Global.heroShuXing.getBangZiShengJiWuName())){
				return i;
			}
		}
		return -1;
	}
	private String getwuqijinhuaShuoMing() {
		String tip = "点击确定图标查看升级材料";
		if (HeroShuXing.getAGIndex() == 0)
			tip = "获得下级武器将拥有'横扫千军'技能，" + tip;
		if (HeroShuXing.getAGIndex() == 1)
			tip = "获得下级武器将拥有'灭天无双'技能，" + tip;
		return tip;
	}

	// 绘制驴蛋儿界面
	private void draw_ui_lyl_jlzz(Graphics g) {
		int i;
		ag.getFrame(12).paintFrame(g, ux, uy);
		/* 驴蛋以及名称 */
		ag.getFrame(24).paintFrame(g, ux + zhuanguainamelistkuang[guaiIndex].x, uy + zhuanguainamelistkuang[guaiIndex].y);

		ag.getFrame(32).paintFrame(g, ux, uy);
		
		for(int i1 = 0;i1 < 3;i1++){
			if(HeroShuXing.bianshenDengJi[i1+1]==0){//灰一个
				ag.getFrame(42).paintFrame(g, ux + zhuanguainamelistkuang[i1].x, uy + zhuanguainamelistkuang[i1].y);
			}
		}

		ag.ag.modules[guaiiconmodel[guaiIndex]].paint(g, ux + zhuanguaiiconkuang.x, uy + zhuanguaiiconkuang.y, (byte) 0);

		
		if (HeroShuXing.bianshenExp[guaiIndex + 1] > HeroShuXing.bianshenExpMax[HeroShuXing.bianshenDengJi[guaiIndex + 1] - 1])
			ag.getFrame(41).paintFrame(g, ux + zhuanguaitishi0kuang.x, uy + zhuanguaitishi0kuang.y);

		g.setColor(Msg.COLORS[0]);

		g.drawString(tianfujieshao[guaiIndex][0], ux + zhuanguaitianfukuang.x + (zhuanguaitianfukuang.width - Global.font.stringWidth(tianfujieshao[guaiIndex][0])) / 2, uy
				+ zhuanguaitianfukuang.y, 0);
		g.drawString("当前", ux + zhuanguaitianfujieshaokuang.x + (zhuanguaitianfujieshaokuang.width - Global.font.stringWidth("当前")) / 2, uy + zhuanguaitianfujieshaokuang.y, 0);
		g.drawString("击晕值" + HeroShuXing.levelyundianArray[HeroShuXing.bianshenDengJi[guaiIndex + 1]], ux + zhuanguaitianfujieshaokuang.x
				+ (zhuanguaitianfujieshaokuang.width - Global.font.stringWidth("击晕值" + (HeroShuXing.levelyundianArray[HeroShuXing.bianshenDengJi[guaiIndex + 1]]))) / 2, uy
				+ zhuanguaitianfujieshaokuang.y + Global.fontHeight, 0);
		if (HeroShuXing.bianshenDengJi[guaiIndex + 1] < 4) {
			g.drawString("转职后" + HeroShuXing.levelyundianArray[HeroShuXing.bianshenDengJi[guaiIndex + 1] + 1], ux + zhuanguaitianfujieshaokuang.x
					+ (zhuanguaitianfujieshaokuang.width - Global.font.stringWidth("转职后" + (HeroShuXing.levelyundianArray[HeroShuXing.bianshenDengJi[guaiIndex + 1] + 1]))) / 2, uy
					+ zhuanguaitianfujieshaokuang.y + Global.fontHeight * 2, 0);
		} else {
			g.drawString("等级已满", ux + zhuanguaitianfujieshaokuang.x + (zhuanguaitianfujieshaokuang.width - Global.font.stringWidth("等级已满")) / 2, uy
					+ zhuanguaitianfujieshaokuang.y + Global.fontHeight * 2, 0);
		}

		String tempString = String.valueOf(HeroShuXing.bianshenExp[guaiIndex + 1] + "/" + HeroShuXing.bianshenExpMax[HeroShuXing.bianshenDengJi[guaiIndex + 1] - 1]);
		if (HeroShuXing.bianshenDengJi[guaiIndex + 1] == 4) {
			tempString = "0";
		}
		ImgFont.drawNum(g, tempString, ux + zhuanguaiexpkuang.x + zhuangguaiexpkuang.width / 2, uy + zhuanguaiexpkuang.y + zhuanguaiexpkuang.height / 2, 1, 2, 2);
		tempString = String.valueOf(HeroShuXing.bianshenQian[HeroShuXing.bianshenDengJi[guaiIndex + 1] - 1]);
		if (HeroShuXing.bianshenDengJi[guaiIndex + 1] == 4) {
			tempString = "0";
		}
		ImgFont.drawNum(g, tempString, ux + zhuanguaixuqiankuang.x + zhuanguaixuqiankuang.width / 2, uy + zhuanguaixuqiankuang.y + zhuanguaixuqiankuang.height / 2, 1, 2, 2);
		tempString = "点击确定图标开始精炼转职";
		if (HeroShuXing.bianshenDengJi[guaiIndex + 1] == 4) {
			tempString = "职业已满";
		}

		g.drawString(tempString, ux + zhuanguaitishi1kuang.x + (zhuanguaitishi1kuang.width - Global.font.stringWidth(tempString)) / 2, uy + zhuanguaitishi1kuang.y, 0);

		drawString1(g, getguaiShuoMing(guaiIndex), 0, zhuanguaishuomingkuang, jieshaox);
		jieshaox -= 2;
		if (jieshaox < -Global.font.stringWidth(getguaiShuoMing(guaiIndex))) {
			jieshaox = zhuanguaishuomingkuang.width;
		}

		ImgFont.drawNum(g, String.valueOf(HeroShuXing.money), ux + zhuanguaiqiankuang.x + zhuanguaiqiankuang.width / 2, uy + zhuanguaiqiankuang.y
				+ zhuanguaiqiankuang.height / 2, 1, 2, 0);

		/* 转职动画 */
		if (zhuanDongHua0Flag == true) {
			g.setColor(0x000000);
			g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
			ldlPlayerr.paint(g, ux, uy);
		}
		/* 转职提示 */
		if (zhuanshiTiShiFlag == true) {
			ag.getFrame(19).paintFrame(g, ux, uy);
			for (i = 0; i < 3; i++) {
				ImgFont.drawNum1(g, String.valueOf(Global.herobox.zhuanzhiyongArray[i].num), ux + shilistkuang[i].x + shilistkuang[i].width, uy + shilistkuang[i].y
						+ shilistkuang[i].height, 8, 32);
			}
			if (framwdelay % 3 != 0)
			{
				ag.getFrame(25).paintFrame(g, ux + shilistkuang[lianshiIndex].x - 3, uy + shilistkuang[lianshiIndex].y - 3);
			}

			g.setClip(ux + shilistkuang[3].x, uy + shilistkuang[3].y, shilistkuang[3].width, shilistkuang[3].height);
			shiShuoMing.drawMsg(g, ux + shilistkuang[3].x + jieshaox1, uy + shilistkuang[3].y);
			jieshaox1 -= 2;
			if (jieshaox1 < -shiShuoMing.msgWidth) {
				jieshaox1 = shilistkuang[3].width;
			}
			g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
		}

		/* 转职是否成功 */
		if (zhuanMsgFlag == true) {
			ag.getFrame(16).paintFrame(g, ux, uy);
			for (i = 0; i < msgStringVector.size(); i++) {
				String string = (String) msgStringVector.elementAt(i);
				g.setFont(Global.font);
				g.setColor(Msg.COLORS[0]);
				g.drawString(string, ux + msgtishikuang.x + (msgtishikuang.width - Global.font.stringWidth(string)) / 2, uy + msgtishikuang.y + Global.fontHeight * i, 0);
			}
		}
		/* 转钱是否成功 */
		if (zhuanqianTiShiFlag == true) {
			ag.getFrame(16).paintFrame(g, ux, uy);
			for (i = 0; i < msgStringVector.size(); i++) {
				String string = (String) msgStringVector.elementAt(i);
				g.setFont(Global.font);
				g.setColor(Msg.COLORS[0]);
				g.drawString(string, ux + msgtishikuang.x + (msgtishikuang.width - Global.font.stringWidth(string)) / 2, uy + msgtishikuang.y + Global.fontHeight * i, 0);
			}
		}

	}

}
