package framework.map.fight;

import framework.Global;
import framework.SimpleGame;
import framework.SubSys;
import framework.animation.CollisionArea;
import framework.script.ScFuncLib;
import java.util.Vector;
import javax.microedition.lcdui.Image;

public class InfoManager implements SubSys {
    static int[][] mapdianArray = {{0, 121, 236, 0}, {1, 66, 267, 1}, {2, 166, 192, 3}, {3, 193, 107, 1},
            {4, 266, 141, 3}, {5, 216, 182, 2}, {6, 225, 323, 1}, {7, 244, 280, 1}, {8, 299, 252, 2}, {9, 188, 260, 1},
            {10, 122, 184, 2}, {11, 153, 134, 1}, {12, 246, 103, 1}, {13, 121, 236, 2}};
    static String[][] mapnameArray = {{"洛阳", "map1.map"}, {"薛夫人府", "map5.map"},
            {"铜狮岭", "map6.map"}, {"燕京", "map13.map"}, {"破庙", "map15.map"},
            {"洛河平原"}, {"金陵"}, {"小树林"}, {"鬼隐洞"},
            {"珠光宝气阁"}, {"镜心幻境"}, {"花月楼"},
            {"平王府"}, {"青衣楼旧址"}};
    static Image shuzi = GameSystem.getImage("/rpg/add/num0.png");
    ColorString daojuShuoMing;
    CollisionArea lianshuomingkuang;
    CollisionArea msgtishikuang;
    CollisionArea shoplianshuomingkuang;
    int shopnum;
    CollisionArea shopyaoshuomingkuang;
    public int sta;
    CollisionArea yaoshuomingkuang;
    CollisionArea yijishuomingkuang;
    int framwdelay = 0;
    boolean maiyaoFlag = false;
    boolean mailianFlag = false;
    boolean maiqitaFlag = false;
    boolean gomainmenuTiShiFlag = false;
    boolean musicTiShiFlag = false;
    boolean maiTiShiFlag = false;
    boolean clearFlag = true;
    int shopIndex = 0;
    int shopyaoIndex = 0;
    int shoplianIndex = 0;
    int shopqitaIndex = 0;
    int xitongIndex = 0;
    int jieshaoy = 0;
    int jieshaox = 0;
    int listNum = 3;
    int totalNum = 10;
    int jinengSelect = 0;
    boolean jinengerjiFlag = false;
    int jinengerjiSelect = 0;
    boolean canShengJiFlag = false;
    String[][] baoerjiString = {{"装备", "喂养", "出售"}, {"使用", "快捷键", "出售"}};
    int baoerjiStringIndex = 0;
    boolean baoerjiFlag = false;
    int baoerjiSelect = 0;
    boolean baosanjiFlag = false;
    int baosanjiIndex = 0;
    int baosanjizhuangbeiSelect = 0;
    int baosanjishopNum = 1;
    int baolistHangNum = 4;
    int baolistHangBegin = 0;
    int ux = Global.sceneWidth / 2;
    int uy = Global.scrHeight / 2;
    String[] zhuangtaiString = {"生命", "怒气", "攻击", "防御", "暴击", "等级", "经验"};
    int zhuangtaiSelect = 0;
    int delay = 0;
    int renwulistBegin = 0;
    int renwulistNum = 3;
    int qiusta = 0;
    boolean selectTouFlag = false;
    Vector shuomingStringVector = new Vector<>();
    int shuomingx = 0;
    int kuangHeight = 0;
    int ziy = 0;
    Vector msgStringVector = new Vector<>();
    int[][] musicpointkuang = {{0, 301, 30, 320}, {200, 295, 238, 320}};
    int[][] continuepointkuang = {{25, 274, 72, 299}, {172, 275, 218, 298}};
    int[][] maipointkuang = {{39, 177, 85, 199}, {153, 180, 206, 201}};
    int[][] zuoyoupointkuang = {{199, 319, 243, 358}, {397, 318, 438, 359}};
    int[][] zuoyoupointkuang1 = {{232, 173, 260, 200}, {376, 173, 409, 203}};
    int[][] zuoyoupointkuang2 = {{244, 176, 277, 206}, {361, 175, 397, 207}};
    int[][] zuoyoupointkuang22 = {{187, 278, 226, 315}, {411, 277, 453, 322}};
    int[][] zuoyoupointkuang33 = {{197, 163, 238, 195}, {398, 162, 436, 195}};
    public boolean jianShang;
    public SimpleGame game;

    public InfoManager(SimpleGame game) {
        jianShang = false;
        this.game = game;
    }

    @Override
    public void logic() {
        framwdelay++;
        if (framwdelay == 120) {
            framwdelay = 0;
        }
        clearFlag = true;
        switch (sta) {
            case 4:
                Global.keyStaus = false;
                logic_renwu();
                break;
            case 6:
                logic_savegame();
                break;
            case 7:
                Global.keyStaus = false;
                logic_sys();
                break;
            case 8:
                Global.keyStaus = false;
                logic_readgame();
                break;
            case 9:
                Global.keyStaus = false;
                logic_help();
                break;
            case 10:
                Global.keyStaus = false;
                logic_qianghua();
                break;
            case 11:
                Global.keyStaus = false;
                logic_damap();
                break;
            case 12:
                Global.keyStaus = false;
                logic_tujian();
                break;
            case 14:
                Global.keyStaus = false;
                logic_rwzt();
                break;
            case 15:
                Global.keyStaus = false;
                logic_rwzt_jbsx();
                break;
            case 16:
                Global.keyStaus = false;
                logic_rwzt_wqsj();
                break;
            case 17:
                Global.keyStaus = false;
                logic_rwzt_jnsj();
                break;
            case 18:
                Global.keyStaus = false;
                logic_beibao();
                break;
            case 19:
                Global.keyStaus = false;
                logic_beibao_yao();
                break;
            case 20:
                Global.keyStaus = false;
                logic_beibao_lian();
                break;
            case 21:
                Global.keyStaus = false;
                logic_beibao_wu();
                break;
            case 22:
                Global.keyStaus = false;
                logic_lyl();
                break;
            case 23:
                Global.keyStaus = false;
                logic_lyl_zbbs();
                break;
            case 24:
                Global.keyStaus = false;
                logic_lyl_lztf();
                break;
            case 25:
                Global.keyStaus = false;
                logic_lyl_jlzz();
                break;
            case 26:
                Global.keyStaus = false;
                logic_wqjh();
                break;
            case 27:
                Global.keyStaus = false;
                logic_xitong();
                break;
            case 28:
                Global.keyStaus = false;
                logic_shop();
                break;
        }
        if (clearFlag) Global.resetKeyState();
    }

    private void logic_rwzt_jbsx() {
        if (Global.Cancel()) {
            setSta(14);
        }
    }

    private void logic_shop() {
        if (maiyaoFlag) {
            if (maiTiShiFlag) {
                if (Global.Up()) {
                    if (shopnum < 99 - Global.herobox.yaoArray[shopyaoIndex].num) shopnum++;
                } else if (Global.Down()) {
                    if (shopnum > 1) shopnum--;
                }
                if (Global.Confirm()) {
                    if (Global.herobox.yaoArray[shopyaoIndex].num == 99) {
                        ScFuncLib.showInfo("物品数目已达上限，无法购买", false, false);
                        maiTiShiFlag = false;
                    } else if (HeroShuXing.money
                            >= shopnum * Global.herobox.yaoArray[shopyaoIndex].wp
                            .getJiaGeMai3(jianShang)) {
                        for (int i = 0; i < shopnum; i++) {
                            Global.herobox.add(Global.herobox.yaoArray[shopyaoIndex].wp);
                        }
                        HeroShuXing.money -= shopnum * Global.herobox.yaoArray[shopyaoIndex].wp
                                .getJiaGeMai3(jianShang);
                        ScFuncLib.showInfo("购买成功", false, false);
                        maiTiShiFlag = false;
                    } else ScFuncLib.showInfo("金钱不足", false, false);
                }
                if (Global.Cancel()) maiTiShiFlag = false;
            } else {
                if (Global.Left()) {
                    shopyaoIndex = (shopyaoIndex + 7 - 1) % 7;
                    daojuShuoMing = new ColorString(
                            Global.herobox.yaoArray[shopyaoIndex].wp.getGouMaiShuoMing(jianShang),
                            yaoshuomingkuang.width, -1);
                    jieshaoy = yaoshuomingkuang.height / 2;
                    game.clearNotify();

                } else if (Global.Right()) {
                    shopyaoIndex = (shopyaoIndex + 1) % 7;
                    daojuShuoMing = new ColorString(
                            Global.herobox.yaoArray[shopyaoIndex].wp.getGouMaiShuoMing(jianShang),
                            yaoshuomingkuang.width, -1);
                    jieshaoy = yaoshuomingkuang.height / 2;
                    game.clearNotify();

                } else if (Global.Up()) {
                    if (shopyaoIndex > 4) {
                        shopyaoIndex -= 5;
                        daojuShuoMing = new ColorString(
                                Global.herobox.yaoArray[shopyaoIndex].wp.getGouMaiShuoMing(jianShang),
                                yaoshuomingkuang.width, -1);
                        jieshaoy = yaoshuomingkuang.height / 2;
                        game.clearNotify();

                    }
                } else if (Global.Down()) {
                    if (shopyaoIndex < 2) {
                        shopyaoIndex += 5;
                        daojuShuoMing = new ColorString(
                                Global.herobox.yaoArray[shopyaoIndex].wp.getGouMaiShuoMing(jianShang),
                                yaoshuomingkuang.width, -1);
                        jieshaoy = yaoshuomingkuang.height / 2;
                        game.clearNotify();

                    }
                } else if (Global.Confirm()) {
                    game.clearNotify();
                    maiTiShiFlag = true;
                    shopnum = 1;
                }
                if (Global.Cancel()) {
                    maiyaoFlag = false;
                }
            }
        } else if (mailianFlag) {
            if (maiTiShiFlag) {
                if (Global.Up()) {
                    if (shopnum < 99 - Global.herobox.bianshenyongArray[shoplianIndex].num) shopnum++;
                } else if (Global.Down()) {
                    if (shopnum > 1) shopnum--;
                }
                if (Global.Confirm()) {
                    if (Global.herobox.bianshenyongArray[shoplianIndex].num == 99) {
                        ScFuncLib.showInfo("物品数目已达上限，无法购买", false, false);
                        maiTiShiFlag = false;
                    } else if (HeroShuXing.money >= shopnum
                            * Global.herobox.bianshenyongArray[shoplianIndex].wp
                            .getJiaGeMai3(jianShang)) {
                        for (int i = 0; i < shopnum; i++) {
                            Global.herobox.add(Global.herobox.bianshenyongArray[shoplianIndex].wp);
                        }
                        HeroShuXing.money -= shopnum
                                * Global.herobox.bianshenyongArray[shoplianIndex].wp
                                .getJiaGeMai3(jianShang);
                        ScFuncLib.showInfo("购买成功", false, false);
                        maiTiShiFlag = false;
                    } else ScFuncLib.showInfo("金钱不足", false, false);
                }
                if (Global.Cancel()) maiTiShiFlag = false;
            } else {
                if (Global.Left()) {
                    shoplianIndex = (shoplianIndex + 6 - 1) % 6;
                    daojuShuoMing = new ColorString(
                            Global.herobox.bianshenyongArray[shoplianIndex].wp
                                    .getGouMaiShuoMing(jianShang),
                            lianshuomingkuang.width, -1);
                    jieshaoy = lianshuomingkuang.height / 2;
                    game.clearNotify();

                } else if (Global.Right()) {
                    shoplianIndex = (shoplianIndex + 1) % 6;
                    daojuShuoMing = new ColorString(
                            Global.herobox.bianshenyongArray[shoplianIndex].wp
                                    .getGouMaiShuoMing(jianShang),
                            lianshuomingkuang.width, -1);
                    jieshaoy = lianshuomingkuang.height / 2;
                    game.clearNotify();

                } else if (Global.Up()) {
                    if (shoplianIndex > 4) {
                        shoplianIndex -= 5;
                        daojuShuoMing = new ColorString(
                                Global.herobox.bianshenyongArray[shoplianIndex].wp
                                        .getGouMaiShuoMing(jianShang),
                                lianshuomingkuang.width, -1);
                        jieshaoy = lianshuomingkuang.height / 2;
                        game.clearNotify();

                    }
                } else if (Global.Down()) {
                    if (shoplianIndex < 1) {
                        shoplianIndex += 5;
                        daojuShuoMing = new ColorString(
                                Global.herobox.bianshenyongArray[shoplianIndex].wp
                                        .getGouMaiShuoMing(jianShang),
                                lianshuomingkuang.width, -1);
                        jieshaoy = lianshuomingkuang.height / 2;
                        game.clearNotify();

                    }
                } else if (Global.Confirm()) {
                    game.clearNotify();
                    maiTiShiFlag = true;
                    shopnum = 1;
                }
                if (Global.Cancel()) {
                    mailianFlag = false;
                }
            }
        } else if (maiqitaFlag) {
            if (maiTiShiFlag) {
                if (Global.Up()) {
                    if (shopnum < 99 - Global.herobox.wuqiyongArray[shopqitaIndex].num) shopnum++;
                } else if (Global.Down()) {
                    if (shopnum > 1) shopnum--;
                }
                if (Global.Confirm()) {
                    if (Global.herobox.wuqiyongArray[shopqitaIndex].num == 99) {
                        ScFuncLib.showInfo("物品数目已达上限，无法购买", false, false);
                        maiTiShiFlag = false;
                    } else if (HeroShuXing.money
                            >= shopnum * Global.herobox.wuqiyongArray[shopqitaIndex].wp
                            .getJiaGeMai3(jianShang)) {
                        for (int i = 0; i < shopnum; i++) {
                            Global.herobox.add(Global.herobox.wuqiyongArray[shopqitaIndex].wp);
                        }
                        HeroShuXing.money -= shopnum
                                * Global.herobox.wuqiyongArray[shopqitaIndex].wp
                                .getJiaGeMai3(jianShang);
                        ScFuncLib.showInfo("购买成功", false, false);
                        maiTiShiFlag = false;
                    } else ScFuncLib.showInfo("金钱不足", false, false);
                }
                if (Global.Cancel()) maiTiShiFlag = false;
            } else {
                if (Global.Left()) {
                    shopqitaIndex = (shopqitaIndex + 6 - 1) % 6;
                    daojuShuoMing = new ColorString(
                            Global.herobox.wuqiyongArray[shopqitaIndex].wp
                                    .getGouMaiShuoMing(jianShang),
                            lianshuomingkuang.width, -1);
                    jieshaoy = lianshuomingkuang.height / 2;
                    game.clearNotify();

                } else if (Global.Right()) {
                    shopqitaIndex = (shopqitaIndex + 1) % 6;
                    daojuShuoMing = new ColorString(
                            Global.herobox.wuqiyongArray[shopqitaIndex].wp
                                    .getGouMaiShuoMing(jianShang),
                            lianshuomingkuang.width, -1);
                    jieshaoy = lianshuomingkuang.height / 2;
                    game.clearNotify();

                } else if (Global.Up()) {
                    if (shopqitaIndex > 4) {
                        shopqitaIndex -= 5;
                        daojuShuoMing = new ColorString(
                                Global.herobox.wuqiyongArray[shopqitaIndex].wp
                                        .getGouMaiShuoMing(jianShang),
                                lianshuomingkuang.width, -1);
                        jieshaoy = lianshuomingkuang.height / 2;
                        game.clearNotify();

                    }
                } else if (Global.Down()) {
                    if (shopqitaIndex < 1) {
                        shopqitaIndex += 5;
                        daojuShuoMing = new ColorString(
                                Global.herobox.wuqiyongArray[shopqitaIndex].wp
                                        .getGouMaiShuoMing(jianShang),
                                lianshuomingkuang.width, -1);
                        jieshaoy = lianshuomingkuang.height / 2;
                        game.clearNotify();

                    }
                } else if (Global.Confirm()) {
                    game.clearNotify();
                    maiTiShiFlag = true;
                    shopnum = 1;
                }
                if (Global.Cancel()) {
                    maiqitaFlag = false;
                }
            }
        } else {
            if (Global.Up()) shopIndex = (shopIndex + 3 - 1) % 3;
            else if (Global.Down()) shopIndex = (shopIndex + 1) % 3;
            else if (Global.Confirm()) {
                switch (shopIndex) {
                    case 0:
                        shopyaoIndex = 0;
                        daojuShuoMing = new ColorString(
                                Global.herobox.yaoArray[shopyaoIndex].wp.getGouMaiShuoMing(jianShang),
                                shopyaoshuomingkuang.width, -1);

                        maiyaoFlag = true;
                        shopnum = 1;
                        break;
                    case 1:
                        shoplianIndex = 0;
                        daojuShuoMing = new ColorString(
                                Global.herobox.bianshenyongArray[shoplianIndex].wp
                                        .getGouMaiShuoMing(jianShang),
                                shoplianshuomingkuang.width, -1);

                        mailianFlag = true;
                        shopnum = 1;
                        break;
                    case 2:
                        shopqitaIndex = 0;
                        daojuShuoMing = new ColorString(
                                Global.herobox.wuqiyongArray[shopqitaIndex].wp
                                        .getGouMaiShuoMing(jianShang),
                                shoplianshuomingkuang.width, -1);
                        maiqitaFlag = true;
                        shopnum = 1;
                        break;
                }
            }
            if (Global.Cancel()) backToGame();
        }
    }

    private void logic_xitong() {

        if (musicTiShiFlag) {
            if (Global.Confirm()) {
                Global.enableSound = !Global.enableSound;
                if (Global.enableSound) {
                    game.playSound();
                } else game.stopSound();
            } else if (Global.Cancel()) musicTiShiFlag = false;
        } else if (gomainmenuTiShiFlag) {
            if (Global.Confirm()) backtoMainMenu();
            else if (Global.Cancel()) gomainmenuTiShiFlag = false;
        } else if (Global.Up()) {
            xitongIndex = (xitongIndex + 3 - 1) % 3;
            jieshaox = yijishuomingkuang.width / 2;

        } else if (Global.Down()) {
            xitongIndex = (xitongIndex + 1) % 3;
            jieshaox = yijishuomingkuang.width / 2;
        } else if (Global.Confirm()) {
            switch (xitongIndex) {
                case 0:
                    if (MapXinXi.nowChangJingId >= 19) {
                        game.save.saveGame(0);
                        game.saverms();
                        ScFuncLib.showInfo("游戏已保存", true, false);
                    } else ScFuncLib.showInfo("进战斗时不能保存", false, false);
                    break;

                case 1:
                    musicTiShiFlag = true;
                    break;

                case 2:
                    gomainmenuTiShiFlag = true;
                    msgChuLi("是否返回主菜单?", msgtishikuang.width);
                    break;
            }
        } else if (Global.Cancel()) backToGame();
        else if (Global.Left()) setSta(22);
        else if (Global.Right()) setSta(14);
    }

    public void backtoMainMenu() {
        Global.resetKeyState();
        game.mm.clear();

        game.cover.setState(2);
        game.setCurrSys(game.cover, -1, true, true, false);
    }
}
