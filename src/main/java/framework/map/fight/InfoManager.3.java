package framework.map.fight;

import framework.Global;
import framework.SimpleGame;
import framework.SubSys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.script.ScFuncLib;
import framework.util.Tool;

/**
 * 功能：显示信息载体类
 */

public class InfoManager implements SubSys{
	
	public SimpleGame game;
	CollisionArea wuqishengjijieshaokuang;
	CollisionArea wuqijinhuashuomingkuang;//武器进化时显示的说明框
	boolean wuqijinhuaTiShiFlag = false;

	ColorString shiShuoMing;//石说明 
	int jieshaox = 0,jieshaox1 = 0;    //简单的介绍x
	
	CollisionArea[] shilistkuang;

	boolean zhuanqianTiShiFlag = false;
	boolean zhuanshiTiShiFlag = false;
	boolean zhuanDongHua0Flag = false;
	boolean zhuanMsgFlag = false;
	int zhuanStep = 0;
	Playerr ldlPlayerr;//转送的对象
	CollisionArea msgtishikuang;//信息显示框
	int useshiIndex = -1;
	private int shenFuChengGongLv;
	int lianshiIndex = 0;//炼石背包的记录
	int guaiIndex = 0;
	
	private void logic_wqjh() {
        if (wuqijinhuaTiShiFlag) {
            if (Global.Confirm()) {
                if (HeroShuXing.jingyuan >= Global.heroShuXing
                        .getBangZiShengJiJingYuan()) {
                    if (HeroShuXing.money >= Global.heroShuXing
                            .getBangZiShengJiQian()) {
                        if (Global.heroShuXing.getBangZiShengJiWuName().equals(
                                "无")) {
                            // 说明不需要材料直接进化
                            HeroShuXing.jingyuan -= Global.heroShuXing
                                    .getBangZiShengJiJingYuan();
                            HeroShuXing.money -= Global.heroShuXing
                                    .getBangZiShengJiQian();
                            HeroShuXing.bangziShengJi();
                            ScFuncLib.showInfo("进化成功"
                                    + HeroShuXing.getShengJiTiShi(), true, false);
                            game.mm.getMainHero().changeAG();
                            if (HeroShuXing.bangziDengJi == 3) {
                            	ScFuncLib.showInfo("点击横扫图标释放技能横扫千军",true,false);
                            	Global.HeroMoFaDengJi[1] = 0;
                            } else if (HeroShuXing.bangziDengJi == 6){
                            	ScFuncLib.showInfo("点击必杀图标释放技能灭天无双",true,false);
                            	Global.HeroMoFaDengJi[2] = 0;
                            }
							wuqijinhuaTiShiFlag = false; 
							msgChuLi(HeroShuXing.getWuQiShengJiJieShao(),wuqishengjijieshaokuang.width);
                        } else {
                            // 判断材料存不存在
                            WuPingGe wpg = getwuqijinhuacailiaoNum();
                            if (wpg.num >= Global.heroShuXing
                                    .getBangZiShengJiWuNum()) {
                                // 要进化
                                for (int i = 0; i < Global.heroShuXing
                                        .getBangZiShengJiWuNum(); i++) {
                                    Global.herobox.move(wpg.wp);
                                }
                                HeroShuXing.jingyuan -= Global.heroShuXing
                                        .getBangZiShengJiJingYuan();
                                HeroShuXing.money -= Global.heroShuXing
                                        .getBangZiShengJiQian();
                                HeroShuXing.bangziShengJi();
                                ScFuncLib.showInfo("进化成功"
                                        + HeroShuXing.getShengJiTiShi(), true,
                                        false);
                                game.mm.getMainHero().changeAG();
                                if (HeroShuXing.bangziDengJi == 3) {
                                	ScFuncLib.showInfo("获得技能:横扫千军,点击横扫图标释放",true,false);
                                	Global.HeroMoFaDengJi[1] = 0;
                                } else if (HeroShuXing.bangziDengJi == 6){
                                	ScFuncLib.showInfo("获得技能:灭天无双,点击必杀图标释放",true,false);
                                	Global.HeroMoFaDengJi[2] = 0;
                                }
								wuqijinhuaTiShiFlag = false;
								msgChuLi(HeroShuXing.getWuQiShengJiJieShao(),wuqishengjijieshaokuang.width);
                            } else {
                                ScFuncLib.showInfo("材料不足，无法进化", true, false);
                            }
                        }
                    } else {
                        ScFuncLib.showInfo("金钱不足，无法进化", true, false);
                    }
                } else {
                    ScFuncLib.showInfo("精元不足，无法进化", true, false);
                }
            } else if (Global.Cancel()) {
                wuqijinhuaTiShiFlag = false;
            }
        } else {
            if (Global.Confirm()) {
                if (Global.heroShuXing.level >= Global.heroShuXing
                        .getBangZiShengJiLevel()) {
                    // 判断是否已经完成了二次进化
                    if (HeroShuXing.bangziDengJi % 3 != 2) {
                        ScFuncLib.showInfo("武器等级不满足条件，无法进化", true, false);
                    } else {//满足条件，弹出进化提示框
                        wuqijinhuaTiShiFlag = true;
						jieshaox = wuqijinhuashuomingkuang.width / 2;
                    }
                } else {//等级不足时候的情况
					ScFuncLib.showInfo("等级不够", true, false);
				}
            }
            if (Global.Cancel()) {
                backToGame();
            }
        }
    }

    private void logic_lyl_jlzz() {
        if (Global.zzJiaoXueFlag) {
            if (zhuanDongHua0Flag) {// 其它逻辑
                switch (zhuanStep) {
                    case 0:// 旋转转转
                        ldlPlayerr.playAction();
                        if (ldlPlayerr.isLastFrame()) {
                            // 转到头之后计算结果,首先弹出来问使用什么神符的说明.
                            ldlPlayerr.back();// 返回第一帧
                            zhuanStep = 1;
                            useshiIndex = -1;
                            shenFuChengGongLv = 0;
                            zhuanMsgFlag = true;
                            // 显示提示信息
                            msgChuLi("精炼过程较长，宠物会忍受不了逃跑，是否使用神符?",
                                    msgtishikuang.width);
                        }
                        break;
                    case 1:// 显示是否需要使用神符
                        if (ldlPlayerr.isLastFrame()) {
                            ldlPlayerr.back();// 返回第一帧
                        }
                        if (Global.Confirm()) {
                            zhuanStep = 2;
                            zhuanMsgFlag = false;
                            zhuanshiTiShiFlag = true;
                            lianshiIndex = 0;
                            jieshaox1 = shilistkuang[3].width / 2;
                            shiShuoMing = new ColorString(
                                    Global.herobox.zhuanzhiyongArray[lianshiIndex].wp
                                            .getShiShuoMing(),
                                    Integer.MAX_VALUE, -1);
                            ScFuncLib.showInfo("神符能有效的封印住宠物，使得提高炼制成功率", true, false);
                        } else if (Global.AnyKey()) {
                            ScFuncLib.showInfo("点击确认图标确定", true, false);
                        }
                        break;
                    case 2:// 显示符列表，由玩家选择使用符
                        if (ldlPlayerr.isLastFrame()) {
                            ldlPlayerr.back();// 返回第一帧
                        }
                        if (Global.Left()) {
                            if (lianshiIndex > 0) {
                                lianshiIndex--;
                            }
                            jieshaox1 = shilistkuang[3].width / 2;
                            shiShuoMing = new ColorString(
                                    Global.herobox.zhuanzhiyongArray[lianshiIndex].wp
                                            .getShiShuoMing(),
                                    Integer.MAX_VALUE, -1);
                        } else if (Global.Right()) {
                            if (lianshiIndex < 2) {
                                lianshiIndex++;
                            }
                            jieshaox1 = shilistkuang[3].width / 2;
                            shiShuoMing = new ColorString(
                                    Global.herobox.zhuanzhiyongArray[lianshiIndex].wp
                                            .getShiShuoMing(),
                                    Integer.MAX_VALUE, -1);
                        } else if (Global.Confirm()) {
                            if (lianshiIndex == 2) {// 暂时只能使用辉龙神符
                                zhuanshiTiShiFlag = false;
                                Global.herobox.move(Global.herobox.zhuanzhiyongArray[lianshiIndex].wp);
                                zhuanStep = 3;
                                useshiIndex = lianshiIndex;
                                shenFuChengGongLv = Global.herobox.zhuanzhiyongArray[lianshiIndex].wp.zhuanzhichenggonglv;
                            } else {
                                ScFuncLib.showInfo("请选择辉龙神符", true, false);
                            }
                        } else if (Global.AnyKey()) {
                            ScFuncLib.showInfo("请选择辉龙神符", true, false);
                        }
                        break;
                    case 3:// 准备使用符
                        ldlPlayerr.setAction((useshiIndex + 1) * 3 + 2);
                        zhuanStep = 4;
                        break;
                    case 4:// 动画过程
                        ldlPlayerr.playAction();
                        if (ldlPlayerr.isLastFrame()) {
                            zhuanStep = 5;
                        }
                        break;
                    case 5:// 给出结果
                        int chenggonglv = HeroShuXing.bianshenChengGongLv[guaiIndex + 1]
                                + shenFuChengGongLv;
                        int random = Tool.getRandom(100);
                        if (random < (chenggonglv + 200)) {// 成功
                            zhuanStep = 6;
                            ldlPlayerr.setAction((useshiIndex + 1) * 3 + 3);
                        } else {// 失败
                            zhuanStep = 8;
                            ldlPlayerr.setAction((useshiIndex + 1) * 3 + 4);
                        }
                        break;
                    case 6:// 成功动画
                        ldlPlayerr.playAction();
                        if (ldlPlayerr.isLastFrame()) {
                            zhuanStep = 7;
                            // 圈圈的动画
                            ldlPlayerr.setAction(14);
                        }
                        break;
                    case 7:// 构建成功
                        ldlPlayerr.playAction();
                        if (ldlPlayerr.isLastFrame()) {
                            ScFuncLib.showInfo("转职成功", true, false);
                            HeroShuXing.bianshenDengJi[guaiIndex + 1]++;
                            zhuanDongHua0Flag = false;
                            Global.zzJiaoXueFlag = false;
                            ScFuncLib.showInfo("转职后变身更容易击晕敌人", true, false);
                        }
                        break;
                    case 8:// 失败动画
                        ldlPlayerr.playAction();
                        if (ldlPlayerr.isLastFrame()) {
                            ScFuncLib.showInfo("转职失败", true, false);
                            zhuanDongHua0Flag = false;
                        }
                        break;
                    default:
                        break;
                }
            } else if (Global.Confirm()) {
                if (guaiIndex == 1)// 目前只能进化灰熊怪
                {
                    if (HeroShuXing.money >= HeroShuXing.bianshenQian[HeroShuXing.bianshenDengJi[guaiIndex + 1] - 1]) {
                        HeroShuXing.money -= HeroShuXing.bianshenQian[HeroShuXing.bianshenDengJi[guaiIndex + 1] - 1];
                        zhuanDongHua0Flag = true;
                        zhuanStep = 0;
                        ldlPlayerr.setAction(0);
                        ScFuncLib.showInfo("转职需要一定数量的金钱", true, false);
                    } else {
                        ScFuncLib.showInfo("获得足够金钱才能转职", true, false);
                    }
                } else {
                    ScFuncLib.showInfo("选择灰熊怪", true, false);
                }
            } else if (Global.Up()) {
                if (guaiIndex > 0) {
                    guaiIndex--;
                }
            } else if (Global.Down()) {
                if (guaiIndex < 2) {
                	// 下一个变身已开启时才能选择
                	if(HeroShuXing.bianshenDengJi[guaiIndex + 2] != 0)
                	{
                		guaiIndex++;
                	}
                	
                }
            } else if (Global.AnyKey()) {
                ScFuncLib.showInfo("选择灰熊怪", true, false);
            }
        } else if (zhuanDongHua0Flag) {// 正常转职加提示
            switch (zhuanStep) {
                case 0:// 转头转转
                    ldlPlayerr.playAction();
                    if (ldlPlayerr.isLastFrame()) {
                        // 转到头之后计算结果,首先弹出来问使用什么神符的说明.
                        ldlPlayerr.back();// 返回第一帧
                        zhuanStep = 1;
                        useshiIndex = -1;
                        shenFuChengGongLv = 0;
                        zhuanMsgFlag = true;
                        // 显示提示信息
                        msgChuLi("精炼过程较长，宠物会忍受不了逃跑，是否使用神符?", msgtishikuang.width);
                    }
                    break;
                case 1:// 显示是否需要使用神符
                    if (ldlPlayerr.isLastFrame()) {
                        ldlPlayerr.back();// 返回第一帧
                    }
                    if (Global.Confirm()) {
                        zhuanStep = 2;
                        zhuanMsgFlag = false;
                        zhuanshiTiShiFlag = true;
                        lianshiIndex = 0;
                        jieshaox1 = shilistkuang[3].width / 2;
                        shiShuoMing = new ColorString(Global.herobox.zhuanzhiyongArray[lianshiIndex].wp.getShiShuoMing(),Integer.MAX_VALUE, -1);
                    } else if (Global.Cancel()) {
                        zhuanMsgFlag = false;
                        zhuanStep = 3;
                    }
                    break;
                case 2:// 显示符列表，由玩家选择使用符
                    if (ldlPlayerr.isLastFrame()) {
                        ldlPlayerr.back();// 返回第一帧
                    }
                    if (Global.Left()) {
                        if (lianshiIndex > 0) {
                            lianshiIndex--;
                        }
                        jieshaox1 = shilistkuang[3].width / 2;
                        shiShuoMing = new ColorString(Global.herobox.zhuanzhiyongArray[lianshiIndex].wp.getShiShuoMing(),Integer.MAX_VALUE, -1);
                    } else if (Global.Right()) {
                        if (lianshiIndex < 2) {
                            lianshiIndex++;
                        }
                        jieshaox1 = shilistkuang[3].width / 2;
                        shiShuoMing = new ColorString(Global.herobox.zhuanzhiyongArray[lianshiIndex].wp.getShiShuoMing(),Integer.MAX_VALUE, -1);
                    } else if (Global.Confirm()) {
                        if(Global.herobox.zhuanzhiyongArray[lianshiIndex].num > 0)
                        {
                            zhuanshiTiShiFlag = false;
                            Global.herobox.move(Global.herobox.zhuanzhiyongArray[lianshiIndex].wp);
                            zhuanStep = 3;
                            useshiIndex = lianshiIndex;
                            shenFuChengGongLv = Global.herobox.zhuanzhiyongArray[lianshiIndex].wp.zhuanzhichenggonglv;
                        }
                        else
                        {
                        	ScFuncLib.showInfo("此神符已用完,请选择其他", true, false);
                        }
                    } else if (Global.Cancel()) {
                        zhuanshiTiShiFlag = false;
                        zhuanStep = 3;
                    }
                    break;
                case 3:// 准备使用符
                    ldlPlayerr.setAction((useshiIndex + 1) * 3 + 2);
                    zhuanStep = 4;
                    break;
                case 4:// 动画过程
                    ldlPlayerr.playAction();
                    if (ldlPlayerr.isLastFrame()) {
                        zhuanStep = 5;
                    }
                    break;
                case 5:// 给出结果
                    int chenggonglv = HeroShuXing.bianshenChengGongLv[guaiIndex + 1] + shenFuChengGongLv;
                    int random = Tool.getRandom(100);
                    if (random < (chenggonglv)) {// 成功
                        zhuanStep = 6;
                        ldlPlayerr.setAction((useshiIndex + 1) * 3 + 3);
                    } else {// 失败
                        zhuanStep = 8;
                        ldlPlayerr.setAction((useshiIndex + 1) * 3 + 4);
                    }
                    break;
                case 6:// 成功动画
                    ldlPlayerr.playAction();
                    if (ldlPlayerr.isLastFrame()) {
                        zhuanStep = 7;
                        // 圈圈的动画
                        ldlPlayerr.setAction(14);
                    }
                    break;
                case 7:// 构建成功
                    ldlPlayerr.playAction();
                    if (ldlPlayerr.isLastFrame()) {
                        ScFuncLib.showInfo("转职成功", true, false);
                        HeroShuXing.bianshenDengJi[guaiIndex + 1]++;
                        if (HeroShuXing.nowbianshendeagIndex == guaiIndex + 1) {
                            ((AHero)game.mm.getMainHero()).changeBianShenAG(guaiIndex + 1);
                        }
                        zhuanDongHua0Flag = false;
                    }
                    break;
                case 8:// 失败动画
                    ldlPlayerr.playAction();
                    if (ldlPlayerr.isLastFrame()) {
                        ScFuncLib.showInfo("转职失败", true, false);
                        zhuanDongHua0Flag = false;
                    }
                    break;
                default:
                    break;
            }
        } else if (zhuanqianTiShiFlag) {
            if (Global.Confirm()) {
                HeroShuXing.money -= HeroShuXing.bianshenQian[HeroShuXing.bianshenDengJi[guaiIndex + 1] - 1];
                zhuanDongHua0Flag = true;
                zhuanStep = 0;
                ldlPlayerr.setAction(0);
                zhuanqianTiShiFlag = false;
            }
            if (Global.Cancel()) {
                zhuanqianTiShiFlag = false;
            }
        } else if (Global.Up()) {
            if (guaiIndex > 0) {
                guaiIndex--;
            }
        } else if (Global.Down()) {
            if (guaiIndex < 2) {
            	// 下一个变身已开启时才能选择
            	if(HeroShuXing.bianshenDengJi[guaiIndex + 2] != 0)
            	{
            		guaiIndex++;
            	}
            }
        } else if (Global.Confirm()) {
            if (HeroShuXing.bianshenDengJi[guaiIndex + 1] < 4) {
                if (HeroShuXing.money >= HeroShuXing.bianshenQian[HeroShuXing.bianshenDengJi[guaiIndex + 1] - 1]) {
                    zhuanqianTiShiFlag = true;
                    msgChuLi("是否花费" + HeroShuXing.bianshenQian[HeroShuXing.bianshenDengJi[guaiIndex + 1] - 1] + "钱进行转职？(符咒可以增加炼制成功率)", msgtishikuang.width);
                } else {
                    ScFuncLib.showInfo("获得足够金钱才能转职", true, false);
                }
            } else {
                ScFuncLib.showInfo("已是最高级", true, false);
            }

        } else if (Global.Cancel()) {
            setSta(22);
        }
    }
	
}
