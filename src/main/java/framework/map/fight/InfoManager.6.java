package framework.map.fight;

import framework.Global;
import framework.SimpleGame;
import framework.SubSys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.script.bean.Msg;
import framework.util.ImgFont;

import javax.microedition.lcdui.Graphics;

public class InfoManager implements SubSys {

	public SimpleGame game;

	public int sta;

	Playerr ag;

	int framwdelay = 0;

	boolean maiyaoFlag = false;
	boolean mailianFlag = false;
	boolean maiqitaFlag = false;
	boolean maiTiShiFlag = false;
	CollisionArea[] shopyaolistkuang;
	CollisionArea[] shoplianlistkuang;
	CollisionArea[] shoplistkuang;
	CollisionArea shoplianqiankuang;
	int shopnum;
	CollisionArea shoptishinamekuang;
	CollisionArea shoptishiqiankuang;
	CollisionArea shoptishiqianshuomingkuang;
	CollisionArea shoptishinumkuang;
	CollisionArea shopyaotishikuang;
	CollisionArea shopliantishikuang;
	CollisionArea shopqiankuang;
	CollisionArea shopyaoqiankuang;
	CollisionArea shopyaoshuomingkuang;
	CollisionArea shoplianshuomingkuang;
	CollisionArea shoptoukuang;
	boolean clearFlag = true;
	boolean saveTiShiFlag = false;
	boolean readTiShiFlag = false;

	int leftorright = 0;

	int shopIndex = 0;
	int shopyaoIndex = 0;
	int shoplianIndex = 0;
	int shopqitaIndex = 0;
	ColorString daojuShuoMing;

	int jieshaoy = 0;

	int readSelect = 0;
	int sysSelect = 0;
	boolean syserjiFlag = false;
	int syserjiSelect = 0;
	CollisionArea msgtishikuang;
	CollisionArea helpshuomingkuang;
	CollisionArea jinengtishikuang;
	CollisionArea renwushuomingkuang;
	int ux = Global.sceneWidth / 2;

	int uy = Global.scrHeight / 2;
	int delay = 0;
	int renwuSelect;

	private String[] help;

	private int helpOffy;

	int renwulistBegin = 0;
	boolean selectTouFlag = false;
	public boolean jianShang;

	private void logic_renwu() {
		if (selectTouFlag) {
			if (Global.Left()) {
				leftorright = 0;
				delay = 0;
				setSta(3);
			} else if (Global.Right()) {
				leftorright = 1;
				delay = 0;
				setSta(28);
			}
			if (Global.Down()) {
				selectTouFlag = false;
			}
		} else {
			if (Global.Up()) {
				if (renwuSelect > 0) {
					renwuSelect--;
					shuomingChuLi(Global.missions[renwuSelect].descript,
							renwushuomingkuang.width);
					if (renwuSelect - renwulistBegin < 1 && renwulistBegin > 0) {
						renwulistBegin--;
					}
				} else {
					selectTouFlag = true;
				}
			}
			if (Global.Down() && renwuSelect < Global.missions.length - 2) {
				renwuSelect++;
				shuomingChuLi(Global.missions[renwuSelect].descript,
						renwushuomingkuang.width);
				if (renwuSelect - renwulistBegin > 1
						&& renwulistBegin < Global.missions.length - 4) {
					renwulistBegin++;
				}
			}
		}

	}

	private void logic_tujian() {
	}

	private void logic_jineng() {
	}

	private void logic_sys() {
		if (syserjiFlag) {

			switch (sysSelect) {

			case 1:
				if (saveTiShiFlag) {
					if (Global.Fire() || Global.Confirm()) {
						game.save.saveGame(syserjiSelect);
						saveTiShiFlag = false;
					}
					if (Global.Cancel()) {
						saveTiShiFlag = false;
					}
				} else {
					if (Global.Up()) {
						if (syserjiSelect > 0) {
							syserjiSelect--;
						}
					} else if (Global.Down()) {
						if (syserjiSelect < 3 - 1) {
							syserjiSelect++;
						}
					}
					if (Global.Fire() || Global.Confirm()) {
						if (readSelect <= 1) {
							if (Global.rmsExists[syserjiSelect]) {
								saveTiShiFlag = true;
								msgChuLi("已有存档，是否覆盖？", msgtishikuang.width);
							} else {
								game.save.saveGame(syserjiSelect);
							}
						} else {
							if (Global.rmsExists[syserjiSelect]) {
								if (Global.saveWhere[syserjiSelect] == 2) {
									saveTiShiFlag = true;
									msgChuLi("此存档为自动存档,手动记录后可能被覆盖,是否记录？",
											msgtishikuang.width);
								} else {
									saveTiShiFlag = true;
									msgChuLi("已有存档，是否覆盖？",
											msgtishikuang.width);
								}
							} else {
								game.save.saveGame(syserjiSelect);
							}
						}
					}
					if (Global.Cancel()) {
						syserjiFlag = false;
					}
				}
				break;

			case 2:
				if (Global.Up()) {
					if (syserjiSelect > 0) {
						syserjiSelect--;
					}
				} else if (Global.Down()) {
					if (syserjiSelect < 2 - 1) {
						syserjiSelect++;
					}
				}
				if (Global.Fire() || Global.Confirm()) {
					if (syserjiSelect == 0) {
						Global.enableSound = true;
						game.playSound();
					} else {
						Global.enableSound = false;
						game.stopSound();
					}
					syserjiFlag = false;
				}
				if (Global.Cancel()) {
					syserjiFlag = false;
				}
				break;

			case 3:
				if (Global.Up()) {
					clearFlag = false;
					if (helpOffy > 0) {
						helpOffy -= Global.font.getHeight();
					}
				}
				if (Global.Down()) {
					clearFlag = false;
					int infoHeight = help.length * Global.font.getHeight();
					if (helpOffy < infoHeight - helpshuomingkuang.height) {
						helpOffy += Global.font.getHeight();
					}
				}
				if (Global.Cancel()) {
					syserjiFlag = false;
				}
				break;
			}

		} else {
			if (selectTouFlag) {
				if (Global.Left()) {
					leftorright = 0;
					delay = 0;
					setSta(6);
				} else if (Global.Right()) {
					leftorright = 1;
					delay = 0;
					setSta(0);
				}
				if (Global.Down()) {
					selectTouFlag = false;
				}
			} else {
				if (Global.Up()) {
					if (sysSelect > 0) {
						sysSelect--;
					} else {
						selectTouFlag = true;
					}
				} else if (Global.Down()) {
					if (sysSelect < 5 - 1) {
						sysSelect++;
					}
				}
				if (Global.Fire() || Global.Confirm()) {
					switch (sysSelect) {
					case 1:
						syserjiSelect = 0;
						syserjiFlag = true;
						break;

					case 2:
						syserjiSelect = 0;
						syserjiFlag = true;
						break;
					case 3:
						readHelp();
						syserjiFlag = true;
						break;
					case 4:
						game.mm.clear();
						game.setCurrSys(game.cover, -1, true, true, true);
						break;
					}

				}
			}
		}

	}

	private void logic_readgame() {
		if (readTiShiFlag) {
			if (Global.Fire() || Global.Confirm()) {
				game.save.loadGame(readSelect);
				if (Global.saveGameInWhere == 0) {
					game.setCurrSys(game.mm, -1, true, true, false);
				} else {
					game.setCurrSys(game.info, -1, true, true, false);
					game.info.setSta(11);
					game.info.setnowzhimapid(game.mm.map.mapName);
				}

				readTiShiFlag = false;
			}
			if (Global.Cancel()) {
				readTiShiFlag = false;
			}
		} else {
			if (Global.Up()) {
				readSelect = (readSelect + 2 - 1) % 2;
			} else if (Global.Down()) {
				readSelect = (readSelect + 1) % 2;
			}
			if (Global.Fire() || Global.Confirm()) {
				if (Global.rmsExists[readSelect]) {
					if (readSelect == 0) {
						game.save.loadGame(readSelect);
						if (Global.saveGameInWhere == 0) {
							game.setCurrSys(game.mm, -1, true, true,
									false);
						} else {
							game.setCurrSys(game.info, -1, true, true, false);
							game.info.setSta(11);
							game.info.setnowzhimapid(game.mm.map.mapName);
						}
					} else {
						if (Global.saveWhere[1] == 2) {
							readTiShiFlag = true;
							msgChuLi(
									"此存档为自动存档，读取后将返回世界地图，是否读取？",
									jinengtishikuang.width);
						} else {
							game.save.loadGame(readSelect);
							if (Global.saveGameInWhere == 0) {
								game.setCurrSys(game.mm, -1, true, true,
										false);
							} else {
								game.setCurrSys(game.info, -1, true, true,
										false);
								game.info.setSta(11);
								game.info.setnowzhimapid(game.mm.map.mapName);
							}
						}
					}
				}
			}
			if (Global.Cancel()) {
				sta = 7;
			}
		}
	}

	// Replaces every occurrence of oldChar with newString.
	private static String replaceAll(String baseString, char oldChar,
			String newString) {

		char[] data = baseString.toCharArray();

		StringBuffer buffer = new StringBuffer();

		for (int i = 0; i < data.length; i++) {

			if (data[i] == oldChar) {

				buffer.append(newString);

			} else {

				buffer.append(data[i]);

			}

		}

		return buffer.toString();

	}

	@Override
	public void paint(Graphics g) {
		game.mm.drawNormal(g);

		switch (sta) {
		case 4:
			draw_ui_renwu(g);
			break;
		case 6:
			draw_ui_savegame(g);
			break;
		case 7:
			draw_ui_sys(g);
			break;
		case 8:
			draw_ui_readgame(g);
			break;
		case 9:
			draw_ui_help(g);
			break;
		case 10:
			draw_ui_qianghua(g);
			break;
		case 11:
			draw_ui_damap(g);
			break;
		case 13:
			draw_ui_qiu(g);
			break;
		case 14:
			draw_ui_rwzt(g);
			break;
		case 15:
			draw_ui_rwzt_jbsx(g);
			break;
		case 16:
			draw_ui_rwzt_wqsj(g);
			break;
		case 17:
			draw_ui_rwzt_jnsj(g);
			break;
		case 18:
			draw_ui_beibao(g);
			break;
		case 19:
			draw_ui_beibao_yao(g);
			break;
		case 20:
			draw_ui_beibao_lian(g);
			break;
		case 21:
			draw_ui_beibao_wu(g);
			break;
		case 22:
			draw_ui_lyl(g);
			break;
		case 23:
			draw_ui_lyl_zbbs(g);
			break;
		case 24:
			draw_ui_lyl_lztf(g);
			break;
		case 25:
			draw_ui_lyl_jlzz(g);
			break;
		case 26:
			draw_ui_wqjh(g);
			break;
		case 27:
			draw_ui_xitong(g);
			break;
		case 28:
			draw_ui_shop(g);
			break;
		}
	}

	private void draw_ui_shop(Graphics g) {
		ag.getFrame(35).paintFrame(g, ux, uy);
		g.setColor(Msg.COLORS[0]);
		String msgstring = "购买道具";
		int strw = Global.font.stringWidth(msgstring);
		g.drawString(msgstring, ux + shoptoukuang.x
				+ (shoptoukuang.width - strw) / 2, uy + shoptoukuang.y, 0);
		ag.getFrame(23).paintFrame(g,
				ux + shoplistkuang[shopIndex].x,
				uy + shoplistkuang[shopIndex].y);
		ag.getFrame(36).paintFrame(g, ux, uy);
		ImgFont.drawNum(g, String.valueOf(HeroShuXing.money), ux
				+ shopqiankuang.x + shopqiankuang.width / 2, uy
				+ shopqiankuang.y + shopqiankuang.height / 2, 1, 2, 0);
		if (maiyaoFlag) {
			ag.getFrame(37).paintFrame(g, ux, uy);
			if (framwdelay % 3 != 0) {
				ag.getFrame(25).paintFrame(
						g,
						ux + shopyaolistkuang[shopyaoIndex].x - 3,
						uy + shopyaolistkuang[shopyaoIndex].y
								- 3);
			}
			g.setClip(ux + shopyaoshuomingkuang.x, uy
					+ shopyaoshuomingkuang.y, shopyaoshuomingkuang.width,
					shopyaoshuomingkuang.height);
			daojuShuoMing.drawMsg(g, ux + shopyaoshuomingkuang.x, uy
					+ shopyaoshuomingkuang.y + jieshaoy);
			jieshaoy--;
			if (jieshaoy < -daojuShuoMing.msgHeight) {
				jieshaoy = shopyaoshuomingkuang.height;
			}
			g.setClip(0, 0, Global.scrWidth, Global.sceneHeight);
			g.setColor(Msg.COLORS[0]);
			g.drawString("点击确定购买", ux + shopyaotishikuang.x, uy
					+ shopyaotishikuang.y + shopyaotishikuang.height,
					Graphics.BOTTOM | Graphics.LEFT);
			g.drawString("已有"
					+ Global.herobox.yaoArray[shopyaoIndex].num + "个", ux
					+ shopyaotishikuang.x + shopyaotishikuang.width, uy
					+ shopyaotishikuang.y + shopyaotishikuang.height,
					Graphics.BOTTOM | Graphics.RIGHT);
			ImgFont.drawNum(g, String.valueOf(HeroShuXing.money), ux
					+ shopyaoqiankuang.x + shopyaoqiankuang.width / 2, uy
					+ shopyaoqiankuang.y + shopyaoqiankuang.height / 2, 1,
					2, 0);
			if (maiTiShiFlag) {
				ag.getFrame(39).paintFrame(g, ux, uy);
				
				g.setColor(Msg.COLORS[0]);
				g.drawString("购买"
						+ Global.herobox.yaoArray[shopyaoIndex].wp.name, ux
						+ shoptishinamekuang.x + (shoptishinamekuang.width-Global.font.stringWidth("购买"
								+ Global.herobox.yaoArray[shopyaoIndex].wp.name))/2, uy
						+ shoptishinamekuang.y, 0);

				ImgFont.drawNum(g, String.valueOf(shopnum), ux
						+ shoptishinumkuang.x + shoptishinumkuang.width / 2,
						uy + shoptishinumkuang.y
								+ shoptishinumkuang.height / 2, 1, 2,2);
				g.drawString("需要", ux + shoptishiqianshuomingkuang.x + (shoptishiqianshuomingkuang.width-Global.font.stringWidth("需要"))/2,
						uy + shoptishiqianshuomingkuang.y, 0);

				ImgFont.drawNum(
						g,
						String.valueOf(shopnum
								* Global.herobox.yaoArray[shopyaoIndex].wp
										.getJiaGeMai3(jianShang)), ux
								+ shoptishiqiankuang.x+ shoptishiqiankuang.width / 2, uy + shoptishiqiankuang.y+ 
								shoptishiqiankuang.height / 2,1,2,0);
			}
		}
		if (mailianFlag) {
			ag.getFrame(38).paintFrame(g, ux, uy);
			if (framwdelay % 3 != 0) {
				ag.getFrame(25).paintFrame(
						g,
						ux + shoplianlistkuang[shoplianIndex].x - 3,
						uy + shoplianlistkuang[shoplianIndex].y
								- 3);
			}
			g.setClip(ux + shoplianshuomingkuang.x, uy
					+ shoplianshuomingkuang.y, shoplianshuomingkuang.width,
					shoplianshuomingkuang.height);
			daojuShuoMing.drawMsg(g, ux + shoplianshuomingkuang.x, uy
					+ shoplianshuomingkuang.y + jieshaoy);
			jieshaoy--;
			if (jieshaoy < -daojuShuoMing.msgHeight) {
				jieshaoy = shoplianshuomingkuang.height;
			}
			g.setClip(0, 0, Global.scrWidth, Global.sceneHeight);
			g.setColor(Msg.COLORS[0]);
			g.drawString("点击确定购买", ux + shopliantishikuang.x, uy
					+ shopliantishikuang.y + shopliantishikuang.height,
					Graphics.BOTTOM | Graphics.LEFT);
			g.drawString("已有"
					+ Global.herobox.bianshenyongArray[shoplianIndex].num + "个",
					ux + shopliantishikuang.x
							+ shopliantishikuang.width, uy
							+ shopliantishikuang.y + shopliantishikuang.height,
					Graphics.BOTTOM | Graphics.RIGHT);
			ImgFont.drawNum(g, String.valueOf(HeroShuXing.money), ux
					+ shoplianqiankuang.x + shoplianqiankuang.width / 2, uy
					+ shoplianqiankuang.y + shoplianqiankuang.height / 2, 1,
					2, 0);
			if (maiTiShiFlag) {
				ag.getFrame(39).paintFrame(g, ux, uy);
				
				g.setColor(Msg.COLORS[0]);
				g.drawString(
						"购买"
								+ Global.herobox.bianshenyongArray[shoplianIndex].wp.name,
						ux + shoptishinamekuang.x + (shoptishinamekuang.width-Global.font.stringWidth("购买"+ Global.herobox.bianshenyongArray[shoplianIndex].wp.name))/2,
						uy + shoptishinamekuang.y, 0);

				ImgFont.drawNum(g, String.valueOf(shopnum), ux
						+ shoptishinumkuang.x + shoptishinumkuang.width / 2,
						uy + shoptishinumkuang.y
								+ shoptishinumkuang.height / 2, 1, 2,2);

				g.drawString("需要", ux + shoptishiqianshuomingkuang.x + (shoptishiqianshuomingkuang.width-Global.font.stringWidth("需要"))/2,
						uy + shoptishiqianshuomingkuang.y, 0);

				ImgFont.drawNum(
						g,
						String.valueOf(shopnum
								* Global.herobox.bianshenyongArray[shoplianIndex].wp
										.getJiaGeMai3(jianShang)), ux
								+ shoptishiqiankuang.x+ shoptishiqiankuang.width / 2, uy + shoptishiqiankuang.y+ 
								shoptishiqiankuang.height / 2,1,2,0);
			}
		}

		if (maiqitaFlag) {
			ag.getFrame(44).paintFrame(g, ux, uy);
			if (framwdelay % 3 != 0) {
				ag.getFrame(25).paintFrame(
						g,
						ux + shoplianlistkuang[shopqitaIndex].x - 3,
						uy + shoplianlistkuang[shopqitaIndex].y
								- 3);
			}
			g.setClip(ux + shoplianshuomingkuang.x, uy
					+ shoplianshuomingkuang.y, shoplianshuomingkuang.width,
					shoplianshuomingkuang.height);
			daojuShuoMing.drawMsg(g, ux + shoplianshuomingkuang.x, uy
					+ shoplianshuomingkuang.y + jieshaoy);
			jieshaoy--;
			if (jieshaoy < -daojuShuoMing.msgHeight) {
				jieshaoy = shoplianshuomingkuang.height;
			}
			g.setClip(0, 0, Global.scrWidth, Global.sceneHeight);
			g.setColor(Msg.COLORS[0]);
			g.drawString("点击确定购买", ux + shopliantishikuang.x, uy
					+ shopliantishikuang.y + shopliantishikuang.height,
					Graphics.BOTTOM | Graphics.LEFT);
			g.drawString("已有"
					+ Global.herobox.wuqiyongArray[shopqitaIndex].num + "个",
					ux + shopliantishikuang.x
							+ shopliantishikuang.width, uy
							+ shopliantishikuang.y + shopliantishikuang.height,
					Graphics.BOTTOM | Graphics.RIGHT);
			ImgFont.drawNum(g, String.valueOf(HeroShuXing.money), ux
					+ shoplianqiankuang.x + shoplianqiankuang.width / 2, uy
					+ shoplianqiankuang.y + shoplianqiankuang.height / 2, 1,
					2, 0);
			if (maiTiShiFlag) {
				ag.getFrame(39).paintFrame(g, ux, uy);
				
				g.setColor(Msg.COLORS[0]);
				g.drawString(
						"购买"
								+ Global.herobox.wuqiyongArray[shopqitaIndex].wp.name,
						ux + shoptishinamekuang.x + (shoptishinamekuang.width-Global.font.stringWidth("购买"+ Global.herobox.wuqiyongArray[shopqitaIndex].wp.name))/2,
						uy + shoptishinamekuang.y, 0);

				ImgFont.drawNum(g, String.valueOf(shopnum), ux
						+ shoptishinumkuang.x + shoptishinumkuang.width / 2,
						uy + shoptishinumkuang.y
								+ shoptishinumkuang.height / 2, 1, 2,2);

				g.drawString("需要", ux + shoptishiqianshuomingkuang.x + (shoptishiqianshuomingkuang.width-Global.font.stringWidth("需要"))/2,
						uy + shoptishiqianshuomingkuang.y, 0);

				ImgFont.drawNum(
						g,
						String.valueOf(shopnum
								* Global.herobox.wuqiyongArray[shopqitaIndex].wp
										.getJiaGeMai3(jianShang)), ux
								+ shoptishiqiankuang.x + shoptishiqiankuang.width / 2, uy + shoptishiqiankuang.y+ 
								shoptishiqiankuang.height / 2,1,2,0);
			}
		}

	}

}
