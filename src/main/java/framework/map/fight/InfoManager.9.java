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
    int shopnum;
    int framwdelay = 0;
    CollisionArea shoptishinamekuang;// 卖出窗口
    CollisionArea shoptishinumkuang;
    CollisionArea shoptishiqiankuang;
    CollisionArea shoptishiqianshuomingkuang;
    CollisionArea yaogundongkuang;
    CollisionArea yaoshuomingkuang;
    CollisionArea yaoqiankuang;
    CollisionArea msgtishikuang;// 吃药对话框
    CollisionArea[] yijilistkuang;
    CollisionArea[] yijirenwukuang;
    CollisionArea yijiqiankuang;
    CollisionArea yijishuomingkuang;
    CollisionArea[] yaolistkuang;
    CollisionArea wqsjwuqinamekuang;// 武器名称
    CollisionArea wqsjwuqijingyuankuang;
    CollisionArea wqsjdonghuakuang;// 武器升级进度动画
    CollisionArea wqsjshuomingkuang;
    CollisionArea wqsjtishi0kuang;// 添加提示框
    CollisionArea wqsjjingyuankuang;// 武器界面中的精元
    CollisionArea wqsjqiankuang;
    // 武器升级点部
    CollisionArea wqsjdbtishikuang;
    CollisionArea wqsjdbqiankuang;// 武器界面中的钱
    CollisionArea wqsjdbshuomingkuang;
    CollisionArea[] wqsjdbshuxingkuang0;// 五行属性
    CollisionArea[] wqsjdbshuxingkuang1;
    // 技能升级提升框
    CollisionArea[] jnsjdikuang;
    CollisionArea[] jnsjnamekuang;
    CollisionArea jnsjshuomingkuang;
    CollisionArea jnsjtishi0kuang;
    CollisionArea jnsjtishi1kuang;
    CollisionArea jnsjjingyuankuang;
    CollisionArea jnsjqiankuang;
    Playerr ag;
    boolean chiyaoTiShiFlag = false;// 吃药对话框提示是否弹出
    boolean maiTiShiFlag = false;// 提示是否卖
    boolean wqsjtishiFlag = false;// 武器升级提示
    int jieshaoy = 0;
    int daojuIndex = 0;
    int beibaoIndex = 0;
    int jnsjIndex = 0;
    Vector msgStringVector = new Vector();
    ColorString daojuShuoMing;// 显示道具的说明
    ColorString missionShuoMing;
    int shanDelay = 0;
    private int[] gunColor = { 0xfeff9b, 0xff00, 0xff, 0x6600ff, 0xff6600,
            0xff0000, 0xff0000 };// 武器名字颜色
    int ux = Global.sceneWidth / 2;
    int uy = Global.scrHeight / 2;
    int rwztIndex = 0;
    int jieshaox = 0;// 长字符串滚动的 偏移量

    private void draw_ui_beibao(Graphics g) {
        ag.getFrame(1).paintFrame(g, ux, uy);
        missionShuoMing.drawMsg(g, ux + yijirenwukuang[0].x,
                uy + yijirenwukuang[0].y
                        + (yijirenwukuang[0].height - Global.fontHeight) / 2, 0);

        missionShuoMing.drawMsg(g, ux + yijirenwukuang[1].x,
                uy + yijirenwukuang[1].y
                        + (yijirenwukuang[1].height - Global.fontHeight) / 2, 1);

        ag.getFrame(23).paintFrame(g,
                ux + yijilistkuang[beibaoIndex].x,
                uy + yijilistkuang[beibaoIndex].y);
        ag.getFrame(29).paintFrame(g, ux, uy);

        ImgFont.drawNum(g, String.valueOf(HeroShuXing.money), ux
                + yijiqiankuang.x + yijiqiankuang.width / 2, uy
                + yijiqiankuang.y + yijiqiankuang.height / 2, 1, 2, 0);

        g.setColor(Msg.COLORS[0]);
        drawString1(g, beibaoxxString[beibaoIndex], 0, yijishuomingkuang,
                jieshaox);
        jieshaox -= 2;
        if (jieshaox < -Global.font.stringWidth(beibaoxxString[beibaoIndex])) {
            jieshaox = yijishuomingkuang.width;
        }

    }

    private void draw_ui_beibao_yao(Graphics g) {
        ag.getFrame(7).paintFrame(g, ux, uy);// 背包底框
        for (int i = 0; i < yaolistkuang.length; i++) {
            String str = String.valueOf(Global.herobox.yaoArray[i].num);
            ImgFont.drawNum1(g, str, ux + yaolistkuang[i].x
                    + yaolistkuang[i].width, uy + yaolistkuang[i].y
                    + yaolistkuang[i].height, 8, 32);
        }
        // 选择动态框
        if (framwdelay % 3 != 0) {
            ag.getFrame(25).paintFrame(g,
                    ux + yaolistkuang[daojuIndex].x - 3,
                    uy + yaolistkuang[daojuIndex].y - 3);
        }
        g.setColor(Msg.COLORS[0]);
        g.drawString("点击确定图标使用", ux + yaogundongkuang.x, uy
                + yaogundongkuang.y, 0);

        g.setClip(ux + yaoshuomingkuang.x, uy + yaoshuomingkuang.y,
                yaoshuomingkuang.width, yaoshuomingkuang.height);
        daojuShuoMing.drawMsg(g, ux + yaoshuomingkuang.x,
                uy + yaoshuomingkuang.y + jieshaoy);
        jieshaoy--;
        if (jieshaoy < -daojuShuoMing.msgHeight) {
            jieshaoy = yaoshuomingkuang.height;
        }
        g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
        ImgFont.drawNum(g, String.valueOf(HeroShuXing.money), ux
                + yaoqiankuang.x + yaoqiankuang.width / 2, uy
                + yaoqiankuang.y + yaoqiankuang.height / 2, 1, 2, 0);

        if (chiyaoTiShiFlag) {
            ag.getFrame(16).paintFrame(g, ux, uy);
            for (int i = 0; i < msgStringVector.size(); i++) {
                String msgstring = (String) msgStringVector.elementAt(i);
                g.setFont(Global.font);
                g.setColor(Msg.COLORS[0]);
                g.drawString(msgstring, ux
                        + msgtishikuang.x
                        + (msgtishikuang.width - Global.font
                                .stringWidth(msgstring)) / 2, uy
                        + msgtishikuang.y + Global.fontHeight * i, 0);
            }
        }

        if (maiTiShiFlag) {
            ag.getFrame(39).paintFrame(g, ux, uy);
            g.setColor(Msg.COLORS[0]);
            g.drawString("卖出" + Global.herobox.yaoArray[daojuIndex].wp.name,
                    ux
                            + shoptishinamekuang.x
                            + (shoptishinamekuang.width - Global.font
                                    .stringWidth("卖出"
                                            + Global.herobox.yaoArray[daojuIndex].wp.name))
                            / 2, uy + shoptishinamekuang.y, 0);

            ImgFont.drawNum(g, String.valueOf(shopnum), ux
                    + shoptishinumkuang.x + shoptishinumkuang.width / 2, uy
                    + shoptishinumkuang.y + shoptishinumkuang.height / 2, 1, 2, 2);
            g.drawString("获得", ux
                    + shoptishiqianshuomingkuang.x
                    + (shoptishiqianshuomingkuang.width - Global.font
                            .stringWidth("获得")) / 2, uy
                    + shoptishiqianshuomingkuang.y, 0);
            ImgFont.drawNum(g, String.valueOf(shopnum
                    * Global.herobox.yaoArray[daojuIndex].wp.jiagemai4), ux
                    + shoptishiqiankuang.x + shoptishiqiankuang.width / 2, uy
                    + shoptishiqiankuang.y + shoptishiqiankuang.height / 2, 1, 2, 0);

        }

    }

    private void draw_ui_rwzt_wqsj(Graphics g) {
        ag.getFrame(5).paintFrame(g, ux, uy);
        g.setColor(gunColor[HeroShuXing.getAGIndex()]);
        String str = Global.heroShuXing.getBangZiName() + " "
                + (HeroShuXing.bangziDengJi % 3 + 1) + "级";
        g.drawString(str, ux + wqsjwuqinamekuang.x
                + (wqsjwuqinamekuang.width - Global.font.stringWidth(str))
                / 2, uy + wqsjwuqinamekuang.y + wqsjwuqinamekuang.height
                - Global.fontHeight, 0);

        g.setColor(Msg.COLORS[0]);
        if ((HeroShuXing.bangziDengJi + 1) % 3 == 0) {
            str = "等级已满";
        } else {
            str = "需求精元:" + HeroShuXing.bangziNowJingYuan + "/"
                    + Global.heroShuXing.getBangZiShengJiJingYuan();
        }

        g.drawString(str, ux + wqsjwuqijingyuankuang.x
                + (wqsjwuqijingyuankuang.width - Global.font.stringWidth(str))
                / 2, uy + wqsjwuqijingyuankuang.y
                + wqsjwuqijingyuankuang.height - Global.fontHeight, 0);

        shanDelay++;
        if (shanDelay == 24) {
            shanDelay = 0;
        }
        if ((shanDelay >= 0 && shanDelay <= 4)
                || (shanDelay >= 6 && shanDelay <= 10)) {
            str = "点击确定图标注入";
        } else if ((shanDelay >= 12 && shanDelay <= 16)
                || (shanDelay >= 18 && shanDelay <= 22)) {
            str = "点击确定图标注入";
        } else {
            str = "";
        }
        g.drawString(str, ux
                + wqsjtishi0kuang.x
                + (wqsjtishi0kuang.width - Global.font.stringWidth(str)) / 2,
                uy + wqsjtishi0kuang.y + wqsjtishi0kuang.height
                        - Global.fontHeight, 0);

        ImgFont.drawNum(g, String.valueOf(HeroShuXing.jingyuan), ux
                + wqsjjingyuankuang.x + wqsjjingyuankuang.width / 2, uy
                + wqsjjingyuankuang.y + wqsjjingyuankuang.height / 2, 1, 2, 1);
        ImgFont.drawNum(g, String.valueOf(HeroShuXing.money), ux
                + wqsjqiankuang.x + wqsjqiankuang.width / 2, uy
                + wqsjqiankuang.y + wqsjqiankuang.height / 2, 1, 2, 0);

        // 精元进度条
        if (Global.heroShuXing.getBangZiShengJiJingYuan() > 0) {
            g.setClip(ux + wqsjdonghuakuang.x, uy
                    + wqsjdonghuakuang.y, wqsjdonghuakuang.width
                    * HeroShuXing.bangziNowJingYuan
                    / Global.heroShuXing.getBangZiShengJiJingYuan(),
                    wqsjdonghuakuang.height);
            ag.getFrame(33).paintFrame(g, ux, uy);
        }

        drawString1(g, "使用精元可以给武器升至满级3级.3级后在主城铁匠处可以进化武器.", 0,
                wqsjshuomingkuang, jieshaox);

        jieshaox -= 2;
        if (jieshaox < -Global.font.stringWidth(rwztxxString[rwztIndex])) {
            jieshaox = wqsjshuomingkuang.width;
        }

        if (wqsjtishiFlag) {
            int index = 0;
            ag.getFrame(43).paintFrame(g, ux, uy);
            for (index = 0; index < 5; index++) {
                ImgFont.drawNum(g,
                        String.valueOf(Global.heroShuXing
                                .getYouBangZiShuXing(index, 0)), ux
                                + wqsjdbshuxingkuang0[index].x
                                + wqsjdbshuxingkuang0[index].width / 2, uy
                                + wqsjdbshuxingkuang0[index].y
                                + wqsjdbshuxingkuang0[index].height / 2, 1, 2, 1);
                ImgFont.drawNum(g,
                        String.valueOf(Global.heroShuXing
                                .getYouBangZiShuXing(index, 1)), ux
                                + wqsjdbshuxingkuang1[index].x
                                + wqsjdbshuxingkuang1[index].width / 2, uy
                                + wqsjdbshuxingkuang1[index].y
                                + wqsjdbshuxingkuang1[index].height / 2, 1, 2, 0);
            }
            ImgFont.drawNum(g, String.valueOf(HeroShuXing.money), ux
                    + wqsjdbqiankuang.x + wqsjdbqiankuang.width / 2, uy
                    + wqsjdbqiankuang.y + wqsjdbqiankuang.height / 2, 1, 2, 0);
            drawString1(g, "在此将武器升至3级后，即可返回村庄铁匠处进化武器。", 0,
                    wqsjdbshuomingkuang, jieshaox);

            jieshaox -= 2;
            if (jieshaox < -Global.font.stringWidth(rwztxxString[rwztIndex])) {
                jieshaox = wqsjdbshuomingkuang.width;
            }

            for (int i = 0; i < msgStringVector.size(); i++) {
                String msgstring = (String) msgStringVector.elementAt(i);
                g.setFont(Global.font);
                g.setColor(Msg.COLORS[0]);
                g.drawString(msgstring, ux
                        + wqsjdbtishikuang.x
                        + (wqsjdbtishikuang.width - Global.font
                                .stringWidth(msgstring)) / 2, uy
                        + wqsjdbtishikuang.y + Global.fontHeight * i, 0);
            }
        }
    }

    private void draw_ui_rwzt_jnsj(Graphics g) {
        ag.getFrame(6).paintFrame(g, ux, uy);
        ImgFont.drawNum(g, String.valueOf(HeroShuXing.jingyuan), ux
                + jnsjjingyuankuang.x + jnsjjingyuankuang.width / 2, uy
                + jnsjjingyuankuang.y + jnsjjingyuankuang.height / 2, 1, 2, 1);
        ag.getFrame(23).paintFrame(g, ux + jnsjdikuang[jnsjIndex].x,
                uy + jnsjdikuang[jnsjIndex].y);

        ag.getFrame(34).paintFrame(g, ux, uy);
        for (int i = 0; i < 3; i++) {
            g.setColor(Msg.COLORS[0]);
            g.drawString(HeroMoFa.getName(i, Global.HeroMoFaDengJi[i]) + " "
                    + (Global.HeroMoFaDengJi[i] + 1) + "级", ux
                    + jnsjnamekuang[i].x, uy + jnsjnamekuang[i].y, 0);
        }
        String str = "";
        if (Global.HeroMoFaDengJi[jnsjIndex] >= 0
                && Global.HeroMoFaDengJi[jnsjIndex] < 4) {

            g.setColor(Msg.COLORS[0]);
            str = "升级需求精元:"
                    + HeroMoFa.getShengJiJingYuan(jnsjIndex,
                            Global.HeroMoFaDengJi[jnsjIndex]);

            g.drawString(str, ux
                    + jnsjtishi0kuang.x
                    + (jnsjtishi0kuang.width - Global.font.stringWidth(str)) / 2,
                    uy + jnsjtishi0kuang.y + jnsjtishi0kuang.height
                            - Global.fontHeight, 0);
            str = "升级需求金钱:"
                    + HeroMoFa.getShengJiQian(jnsjIndex,
                            Global.HeroMoFaDengJi[jnsjIndex]);

            g.drawString(str, ux
                    + jnsjtishi1kuang.x
                    + (jnsjtishi1kuang.width - Global.font.stringWidth(str)) / 2,
                    uy + jnsjtishi1kuang.y + jnsjtishi1kuang.height
                            - Global.fontHeight, 0);

            drawString1(g, HeroMoFa.getNextJiJieShao(jnsjIndex,
                    Global.HeroMoFaDengJi[jnsjIndex]), 0, jnsjshuomingkuang, jieshaox);
            jieshaox -= 2;
            if (jieshaox < -Global.font.stringWidth(HeroMoFa.getNextJiJieShao(
                    jnsjIndex, Global.HeroMoFaDengJi[jnsjIndex]))) {
                jieshaox = wqsjshuomingkuang.width;
            }

        } else if (Global.HeroMoFaDengJi[jnsjIndex] == -1) {
            g.setColor(Msg.COLORS[0]);
            str = "此技能尚未学会";
            g.drawString(str, ux
                    + jnsjtishi0kuang.x
                    + (jnsjtishi0kuang.width - Global.font.stringWidth(str)) / 2,
                    uy + jnsjtishi0kuang.y + jnsjtishi0kuang.height
                            - Global.fontHeight, 0);
            str = "此技能尚未学会";

            g.drawString(str, ux
                    + jnsjtishi1kuang.x
                    + (jnsjtishi1kuang.width - Global.font.stringWidth(str)) / 2,
                    uy + jnsjtishi1kuang.y + jnsjtishi1kuang.height
                            - Global.fontHeight, 0);

            drawString1(g, HeroMoFa.getNextJiJieShao(jnsjIndex,
                    Global.HeroMoFaDengJi[jnsjIndex]), 0, jnsjshuomingkuang, jieshaox);
            jieshaox -= 2;
            if (jieshaox < -Global.font.stringWidth(HeroMoFa.getNextJiJieShao(
                    jnsjIndex, Global.HeroMoFaDengJi[jnsjIndex]))) {
                jieshaox = jnsjshuomingkuang.width;
            }

        } else {// 满级
            g.setColor(Msg.COLORS[0]);
            str = "等级已满";
            g.drawString(str, ux
                    + jnsjtishi0kuang.x
                    + (jnsjtishi0kuang.width - Global.font.stringWidth(str)) / 2,
                    uy + jnsjtishi0kuang.y + jnsjtishi0kuang.height
                            - Global.fontHeight, 0);
            g.drawString("", ux
                    + jnsjtishi1kuang.x
                    + (jnsjtishi1kuang.width - Global.font.stringWidth(str)) / 2,
                    uy + jnsjtishi1kuang.y + jnsjtishi1kuang.height
                            - Global.fontHeight, 0);

            drawString1(g, HeroMoFa.getNextJiJieShao(jnsjIndex,
                    Global.HeroMoFaDengJi[jnsjIndex]), 0, jnsjshuomingkuang, jieshaox);
            jieshaox -= 2;
            if (jieshaox < -Global.font.stringWidth(HeroMoFa.getNextJiJieShao(
                    jnsjIndex, Global.HeroMoFaDengJi[jnsjIndex]))) {
                jieshaox = jnsjshuomingkuang.width;
            }
        }

        String qian = String.valueOf(HeroShuXing.money);
        ImgFont.drawNum(g, qian, ux + jnsjqiankuang.x + jnsjqiankuang.width
                / 2, uy + jnsjqiankuang.y + jnsjqiankuang.height / 2, 1, 2,
                0);
    }
}
