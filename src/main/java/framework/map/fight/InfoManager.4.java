package framework.map.fight;

import framework.Global;
import framework.SimpleGame;
import framework.SubSys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.script.ScFuncLib;

public class InfoManager implements SubSys {
	CollisionArea lianshuomingkuang, yijishuomingkuang;

	CollisionArea[] shilistkuang;

	ColorString shiShuoMing, daojuShuoMing;

	boolean maiTiShiFlag = false;

	public SimpleGame game;

	int guaiIndex = 0, lianyaoIndex = 0;

	Playerr ldlPlayerr;

	int liandanStep;

	boolean liandanDongHuaFlag;

	CollisionArea wushuomingkuang;

	int shopnum;

	int jieshaoy = 0;

	int daojuIndex = 0;

	int jieshaox = 0;

	int jieshaox1 = 0;

	private void logic_lyl_lztf() {
		if (liandanDongHuaFlag) {
			switch (liandanStep) {
			case 0:
				ldlPlayerr.playAction();
				if (ldlPlayerr.isLastFrame()) {
					liandanStep = 1;
					ldlPlayerr.setAction(1);
				}
				break;
			case 1:
				ldlPlayerr.playAction();
				if (ldlPlayerr.isLastFrame()) {
					liandanStep = 2;
					ScFuncLib.showInfo("炼制成功，天赋已改变", true, false);
				}
				break;
			case 2:
				liandanDongHuaFlag = false;
				lianshiTiShiFlag = false;
				Global.herobox.move(Global.herobox.lianzhiyongArray[lianshiIndex].wp);
				HeroShuXing.bianshenTianFuBaseZhi[guaiIndex + 1] += Global.herobox.lianzhiyongArray[lianshiIndex].wp.tianfujia;
				HeroShuXing.bianshenRouTiQiangDu[guaiIndex + 1] -= 15;
				if (HeroShuXing.bianshenFlag
						&& HeroShuXing.bianshenRouTiQiangDu[HeroShuXing.nowbianshendeagIndex] < 25) {
					game.mm.getMainHero().setSpeed(7, 5);
				}
				break;
			}
		} else if (lianshiTiShiFlag) {
			if (Global.Left()) {
				if (lianshiIndex > 0) {
					lianshiIndex--;
				}
				jieshaox1 = shilistkuang[3].width / 2;
				shiShuoMing = new ColorString(
						Global.herobox.lianzhiyongArray[lianshiIndex].wp
								.getShiShuoMing(), Integer.MAX_VALUE, -1);
			} else if (Global.Right()) {
				if (lianshiIndex < 2) {
					lianshiIndex++;
				}
				jieshaox1 = shilistkuang[3].width / 2;
				shiShuoMing = new ColorString(
						Global.herobox.lianzhiyongArray[lianshiIndex].wp
								.getShiShuoMing(), Integer.MAX_VALUE, -1);
			} else if (Global.Confirm()) {
				if (Global.herobox.lianzhiyongArray[lianshiIndex].num > 0) {
					liandanDongHuaFlag = true;
					liandanStep = 0;
					ldlPlayerr.setAction(0);
				} else {
					ScFuncLib.showInfo("此天赋石已用完,请选择其他", true, false);
				}
			} else if (Global.Cancel()) {
				lianshiTiShiFlag = false;
			}
		} else {
			if (Global.Up()) {
				if (guaiIndex > 0) {
					guaiIndex--;
				}
			} else if (Global.Down()) {
				if (guaiIndex < 2 && HeroShuXing.bianshenDengJi[guaiIndex + 2]!=0) {
					guaiIndex++;
				}
			} else if (Global.Confirm()) {
				if (HeroShuXing.bianshenRouTiQiangDu[guaiIndex + 1] > 15) {
					if (havelianDaoJu()) {
						lianshiTiShiFlag = true;
						lianshiIndex = 0;
						jieshaox1 = shilistkuang[3].width / 2;
						shiShuoMing = new ColorString(
								Global.herobox.lianzhiyongArray[lianshiIndex].wp
										.getShiShuoMing(), Integer.MAX_VALUE,
								-1);
					} else {
						ScFuncLib.showInfo("天赋石已用完,请去商店购买", true, false);
					}
				} else {

					ScFuncLib.showInfo("肉体虚弱，请使用延寿丹", true, false);
				}
			} else if (Global.Cancel()) {
				setSta(22);
			}
		}

	}

	private boolean havelianDaoJu() {
		for (int i = 0; i < Global.herobox.lianzhiyongArray.length; i++) {
			if (Global.herobox.lianzhiyongArray[i].num > 0) {
				return true;
			}
		}
		// 如果没找到天赋石则返回假
		return false;
	}

	private void logic_lyl_zbbs() {
		if (Global.zbbsJiaoXueFlag) {
			if (Global.Confirm()) {
				if (guaiIndex == 1) {
					if (HeroShuXing.bianshenFlag) {
						((AHero) game.mm.getMainHero()).bianHou();
					}

					HeroShuXing.nowbianshendeagIndex = guaiIndex + 1;
					((AHero) game.mm.getMainHero())
							.changeBianShenAG(guaiIndex + 1);
					ScFuncLib.showInfo("装备成功！", true, false);
					Global.zbbsJiaoXueFlag = false;
				} else {
					ScFuncLib.showInfo("选择灰熊怪", true, false);
				}
			} else if (Global.Up()) {
				if (guaiIndex > 0) {
					guaiIndex--;
				}
			} else if (Global.Down()) {
				if (guaiIndex < 2 && HeroShuXing.bianshenDengJi[guaiIndex + 2]!=0) {
					guaiIndex++;
				}
			} else if (Global.AnyKey()) {
				ScFuncLib.showInfo("选择灰熊怪", true, false);
			}
		} else {
			if (Global.Up()) {
				if (guaiIndex > 0) {
					guaiIndex--;
				}
			} else if (Global.Down()) {
				if (guaiIndex < 2 && HeroShuXing.bianshenDengJi[guaiIndex + 2]!=0) {
					guaiIndex++;
				}
			} else if (Global.Confirm()) {
				if (HeroShuXing.bianshenFlag) {
					((AHero) game.mm.getMainHero()).bianHou();
				}

				HeroShuXing.nowbianshendeagIndex = guaiIndex + 1;
				((AHero) game.mm.getMainHero())
						.changeBianShenAG(guaiIndex + 1);
				ScFuncLib.showInfo("装备成功,游戏中点击即可变身", true, false);
			} else if (Global.Cancel()) {
				setSta(22);
			}
		}
	}
	
	private boolean noBianShen() {
		for (int i = 0; i < HeroShuXing.bianshenDengJi.length; i++) {
			if (HeroShuXing.bianshenDengJi[i] > 0) {
				return false;
			}
		}

		return true;
	}

	private void logic_lyl() {
		if (Global.zzJiaoXueFlag) {
			if (Global.Up()) {
				lianyaoIndex = (lianyaoIndex + 3 - 1) % 3;
				jieshaox = yijishuomingkuang.width / 2;
			} else if (Global.Down()) {
				lianyaoIndex = (lianyaoIndex + 1) % 3;
				jieshaox = yijishuomingkuang.width / 2;
			} else if (Global.Confirm()) {
				if (lianyaoIndex == 2) {
					setSta(25);
					ScFuncLib.showInfo("选择灰熊怪", true, false);
				} else {
					ScFuncLib.showInfo("选择精炼转职", true, false);
				}
			} else if (Global.AnyKey()) {
				ScFuncLib.showInfo("选择精炼转职", true, false);
			}
		} else if (Global.zbbsJiaoXueFlag) {
			if (Global.Confirm()) {
				setSta(23);
				ScFuncLib.showInfo("选择灰熊怪", true, false);
			} else if (Global.AnyKey()) {
				ScFuncLib.showInfo("请点击确定图标", true, false);
			}
		} else {
			if (Global.Up()) {
				lianyaoIndex = (lianyaoIndex + 3 - 1) % 3;
				jieshaox = yijishuomingkuang.width / 2;
			} else if (Global.Down()) {
				lianyaoIndex = (lianyaoIndex + 1) % 3;
				jieshaox = yijishuomingkuang.width / 2;
			} else if (Global.Confirm()) {
				if (noBianShen()) {
					ScFuncLib.showInfo("炼妖炉暂未开启", false, false);
				} else {
					switch (lianyaoIndex) {
					case 0:
						setSta(23);
						break;
					case 1:
						setSta(24);
						break;
					case 2:
						if (Global.zhuanZhiKaiFlag) {
							setSta(25);
						} else {
							ScFuncLib.showInfo("转职功能尚未开启", false, false);
						}
						break;
					}
				}

			} else if (Global.Cancel()) {
				backToGame();
			} else if (Global.Left()) {
				setSta(18);
			} else if (Global.Right()) {
				setSta(27);
			}
		}
	}

	boolean lianshiTiShiFlag;

	int lianshiIndex = 0;

	private void logic_beibao_wu() {
		if (maiTiShiFlag) {
			if (Global.Up()) {
				if (shopnum < Global.herobox.wuqiyongArray[daojuIndex].num) {
					shopnum++;
				} else {
					shopnum = 1;
				}
			} else if (Global.Down()) {
				if (shopnum > 1) {
					shopnum--;
				} else {
					shopnum = Global.herobox.wuqiyongArray[daojuIndex].num;
				}
			}
			if (Global.Confirm()) {
				for (int i = 0; i < shopnum; i++) {
					Global.herobox.move(Global.herobox.wuqiyongArray[daojuIndex].wp);
				}
				HeroShuXing.money += shopnum
						* Global.herobox.wuqiyongArray[daojuIndex].wp.jiagemai4;
				ScFuncLib.showInfo(Global.herobox.wuqiyongArray[daojuIndex].wp.name + "卖出成功", false, false);
				maiTiShiFlag = false;
			}
			if (Global.Cancel()) {
				maiTiShiFlag = false;
			}
		} else {
			if (Global.Left()) {
				daojuIndex = (daojuIndex + 6 - 1) % 6;
				daojuShuoMing = new ColorString(Global.herobox.wuqiyongArray[daojuIndex].wp.getShuoMing1(), wushuomingkuang.width,
						-1);
				jieshaoy = wushuomingkuang.height / 2;
				game.clearNotify();
			} else if (Global.Right()) {
				daojuIndex = (daojuIndex + 1) % 6;
				daojuShuoMing = new ColorString(Global.herobox.wuqiyongArray[daojuIndex].wp.getShuoMing1(), wushuomingkuang.width,
						-1);
				jieshaoy = wushuomingkuang.height / 2;
				game.clearNotify();
			} else if (Global.Up()) {
				if (daojuIndex > 4) {
					daojuIndex = daojuIndex - 5;
					daojuShuoMing = new ColorString(Global.herobox.wuqiyongArray[daojuIndex].wp.getShuoMing1(),
							wushuomingkuang.width, -1);
					jieshaoy = wushuomingkuang.height / 2;
					game.clearNotify();
				}
			} else if (Global.Down()) {
				if (daojuIndex < 1) {
					daojuIndex = daojuIndex + 5;
					daojuShuoMing = new ColorString(Global.herobox.wuqiyongArray[daojuIndex].wp.getShuoMing1(),
							wushuomingkuang.width, -1);
					jieshaoy = wushuomingkuang.height / 2;
					game.clearNotify();
				}
			} else if (Global.Confirm()) {
				game.clearNotify();
				if (Global.herobox.wuqiyongArray[daojuIndex].num <= 0) {
					ScFuncLib.showInfo(" 中的随身商店可购买", false, false);
				}
			} else if (Global.MagicKeys() == 7) {
				game.clearNotify();
				if (Global.herobox.wuqiyongArray[daojuIndex].num > 0) {
					maiTiShiFlag = true;
					shopnum = 1;
				}
			} else if (Global.Cancel()) {
				setSta(18);
			}
		}
	}

	private void logic_beibao_lian() {
		if (maiTiShiFlag) {
			if (Global.Up()) {
				if (shopnum < Global.herobox.bianshenyongArray[daojuIndex].num) {
					shopnum++;
				} else {
					shopnum = 1;
				}
			} else if (Global.Down()) {
				if (shopnum > 1) {
					shopnum--;
				} else {
					shopnum = Global.herobox.bianshenyongArray[daojuIndex].num;
				}
			}
			if (Global.Confirm()) {
				for (int i = 0; i < shopnum; i++) {
					Global.herobox.move(Global.herobox.bianshenyongArray[daojuIndex].wp);
				}
				HeroShuXing.money += shopnum
						* Global.herobox.bianshenyongArray[daojuIndex].wp.jiagemai4;
				ScFuncLib.showInfo(Global.herobox.bianshenyongArray[daojuIndex].wp.name + "卖出成功", false, false);
				maiTiShiFlag = false;
			}
			if (Global.Cancel()) {
				maiTiShiFlag = false;
			}
		} else {
			if (Global.Left()) {
				daojuIndex = (daojuIndex + 6 - 1) % 6;
				daojuShuoMing = new ColorString(Global.herobox.bianshenyongArray[daojuIndex].wp.getShuoMing1(),
						lianshuomingkuang.width, -1);
				jieshaoy = lianshuomingkuang.height / 2;
				game.clearNotify();
			} else if (Global.Right()) {
				daojuIndex = (daojuIndex + 1) % 6;
				daojuShuoMing = new ColorString(Global.herobox.bianshenyongArray[daojuIndex].wp.getShuoMing1(),
						lianshuomingkuang.width, -1);
				jieshaoy = lianshuomingkuang.height / 2;
				game.clearNotify();
			} else if (Global.Up()) {

				if (daojuIndex > 4) {
					daojuIndex = daojuIndex - 5;
					daojuShuoMing = new ColorString(
							Global.herobox.bianshenyongArray[daojuIndex].wp
									.getShuoMing1(), lianshuomingkuang.width, -1);
					jieshaoy = lianshuomingkuang.height / 2;
					game.clearNotify();
				}
			} else if (Global.Down()) {

				if (daojuIndex < 1) {
					daojuIndex = daojuIndex + 5;
					daojuShuoMing = new ColorString(
							Global.herobox.bianshenyongArray[daojuIndex].wp
									.getShuoMing1(), lianshuomingkuang.width, -1);
					jieshaoy = lianshuomingkuang.height / 2;
					game.clearNotify();
				}
			} else if (Global.Confirm()) {
				game.clearNotify();
				if (Global.herobox.bianshenyongArray[daojuIndex].num <= 0) {
					ScFuncLib.showInfo("商城中的随身商店可购买", false, false);
				}
			} else if (Global.MagicKeys() == 7) {
				game.clearNotify();
				if (Global.herobox.bianshenyongArray[daojuIndex].num > 0) {
					maiTiShiFlag = true;
					shopnum = 1;
				}
			} else if (Global.Cancel()) {
				setSta(18);
			}
		}
	}
}
