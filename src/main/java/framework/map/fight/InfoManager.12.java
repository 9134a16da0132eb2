package framework.map.fight;

import framework.Global;
import framework.SubSys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.storage.DataBase;
import framework.util.Point;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;
import javax.microedition.lcdui.Image;

public class InfoManager implements SubSys {

    public int sta;
    boolean maiyaoFlag = false;
    boolean mailianFlag = false;
    boolean maiqitaFlag = false;
    CollisionArea helpshuomingkuang;
    boolean gomainmenuTiShiFlag = false;
    boolean musicTiShiFlag = false;
    boolean wuqijinhuaTiShiFlag = false;
    boolean zhuanqianTiShiFlag = false;
    boolean zhuanDongHua0Flag = false;
    int zhuanStep = 0;
    boolean chiyaoTiShiFlag = false;
    boolean liandanDongHuaFlag;
    boolean lianshiTiShiFlag;
    private String[] help;
    String shuomingString;
    boolean maiTiShiFlag = false;
    boolean wqsjtishiFlag = false;
    int zhix = 100;
    int zhiy = 100;
    boolean zhiInDian = false;
    int nowzhimapid = -1;
    int mapx;
    int mapy;
    Vector shuomingStringVector = new Vector();
    int shuomingx = 0;
    int kuangHeight = 0;
    int ziy = 0;
    Vector msgStringVector = new Vector();
    int msgkuangHeight;
    Image xingxing;
    Image daicon[];
    Playerr ag;
    Playerr ren;
    Playerr ldlPlayerr;
    int[][] zuoyoupointkuang;
    int[][] zuoyoupointkuang1;
    int[][] zuoyoupointkuang2;
    public static String missionList[][];
    int[][] zuoyoupointkuang22;
    int[][] zuoyoupointkuang33;
    static int[][] mapdianArray;
    static String[][] mapnameArray;

    private void readHelp() {
        String temp = "操作说明|人物：查看人物状态。|背包：查看使用拥有物品。|技能：查看人物技能说明。|任务：查看任务详情及说明。|系统：使用游戏相关功能。";
        String[] temp2 = Tool.split(temp, "|");
        Vector vec = new Vector();

        for (int i = 0; i < temp2.length; i++) {
            String[] line = Tool.cutString(Global.font, temp2[i], helpshuomingkuang.width);

            for (int j = 0; j < line.length; j++) {
                String string = line[j];
                vec.addElement(string);

                System.err.println(string);
            }
        }

        help = new String[vec.size()];
        vec.copyInto(help);
    }

    private void shuomingChuLi(String s, int w) {
        shuomingString = s;
        shuomingx = 0;
        shuomingStringVector.removeAllElements();

        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < s.length(); i++) {
            if ((Global.font.stringWidth(sb.toString()) <= (w - 25)) && (s.charAt(i) != '|')) {
                sb.append(s.charAt(i));
            } else {
                shuomingStringVector.addElement(sb.toString());
                sb.delete(0, sb.toString().length());

                if (s.charAt(i) != '|') {
                    sb.append(s.charAt(i));
                }
            }
        }

        shuomingStringVector.addElement(sb.toString());
        ziy = 0;
        kuangHeight = 64;

        if (((shuomingStringVector.size() * Global.fontHeight) + 6) > kuangHeight) {
            kuangHeight = ((shuomingStringVector.size() * Global.fontHeight) + 6);
        }
    }

    private void msgChuLi(String s, int w) {
        msgStringVector.removeAllElements();

        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < s.length(); i++) {
            if ((Global.font.stringWidth(sb.toString()) <= (w - 25)) && (s.charAt(i) != '|')) {
                sb.append(s.charAt(i));
            } else {
                msgStringVector.addElement(sb.toString());
                sb.delete(0, sb.toString().length());

                if (s.charAt(i) != '|') {
                    sb.append(s.charAt(i));
                }
            }
        }

        msgStringVector.addElement(sb.toString());
        msgkuangHeight = ((msgStringVector.size() * Global.fontHeight) + 6);
    }

    @Override
    public void clear() {
        xingxing = null;
        daicon = null;
        ag.clear();
        ag = null;
        ren.clear();
        ren = null;
        ldlPlayerr.clear();
        ldlPlayerr = null;
    }

    @Override
    public void save(DataBase dataBase) {
        dataBase.putInt(zhix);
        dataBase.putInt(zhiy);
    }

    @Override
    public void load(DataInputStream din) throws IOException {
        zhix = din.readInt();
        zhiy = din.readInt();
    }

    @Override
    public void pointerPressed(int x, int y) {
        switch (sta) {
        case 14: {
            if (!Global.zbbsJiaoXueFlag && !Global.zzJiaoXueFlag) {
                if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[0])) {
                    Global.putKeyPressed(-6);
                }

                if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[1])) {
                    Global.putKeyPressed(-7);
                }
            }
        }

        break;

        case 15: {
            if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[0])) {
                Global.putKeyPressed(-6);
            }

            if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[1])) {
                Global.putKeyPressed(-7);
            }
        }

        break;

        case 16: {
            if (wqsjtishiFlag) {
                if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[0])) {
                    Global.putKeyPressed(-6);
                }

                if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[1])) {
                    Global.putKeyPressed(-7);
                }
            } else {
                if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[0])) {
                    Global.putKeyPressed(-6);
                }

                if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[1])) {
                    Global.putKeyPressed(-7);
                }
            }
        }

        break;

        case 17: {
            if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[0])) {
                Global.putKeyPressed(-6);
            }

            if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[1])) {
                Global.putKeyPressed(-7);
            }
        }

        break;

        case 18: {
            if (!Global.zzJiaoXueFlag && !Global.zbbsJiaoXueFlag) {
                if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[0])) {
                    Global.putKeyPressed(-6);
                }

                if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[1])) {
                    Global.putKeyPressed(-7);
                }
            }
        }

        break;

        case 19: {
            if (!maiTiShiFlag) {
                if (chiyaoTiShiFlag) {
                    if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang1[0])) {
                        Global.putKeyPressed(-6);
                    }

                    if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang1[1])) {
                        Global.putKeyPressed(-7);
                    }
                } else {
                    if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[0])) {
                        Global.putKeyPressed(-6);
                    }

                    if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[1])) {
                        Global.putKeyPressed(-7);
                    }
                }
            }
        }

        break;

        case 20: {
            if (!maiTiShiFlag) {
                if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[0])) {
                    Global.putKeyPressed(-6);
                }

                if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[1])) {
                    Global.putKeyPressed(-7);
                }
            }
        }

        break;

        case 21: {
            if (!maiTiShiFlag) {
                if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[0])) {
                    Global.putKeyPressed(-6);
                }

                if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[1])) {
                    Global.putKeyPressed(-7);
                }
            }
        }

        break;

        case 22: {
            if (!Global.zzJiaoXueFlag && !Global.zbbsJiaoXueFlag) {
                if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[0])) {
                    Global.putKeyPressed(-6);
                }

                if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[1])) {
                    Global.putKeyPressed(-7);
                }
            }
        }

        break;

        case 23: {
            if (!Global.zbbsJiaoXueFlag) {
                if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[0])) {
                    Global.putKeyPressed(-6);
                }

                if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[1])) {
                    Global.putKeyPressed(-7);
                }
            }
        }

        break;

        case 24: {
            if (!liandanDongHuaFlag) {
                if (lianshiTiShiFlag) {
                    if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang2[0])) {
                        Global.putKeyPressed(-6);
                    }

                    if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang2[1])) {
                        Global.putKeyPressed(-7);
                    }
                } else {
                    if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[0])) {
                        Global.putKeyPressed(-6);
                    }

                    if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[1])) {
                        Global.putKeyPressed(-7);
                    }
                }
            }
        }

        break;

        case 25: {
            if (Global.zzJiaoXueFlag) {
                if (zhuanDongHua0Flag) {
                    switch (zhuanStep) {
                    case 2:
                        if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang2[0])) {
                            Global.putKeyPressed(-6);
                        }

                        if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang2[1])) {
                            Global.putKeyPressed(-7);
                        }

                        break;
                    }
                }
            } else {
                if (zhuanDongHua0Flag) {
                    switch (zhuanStep) {
                    case 2:
                        if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang2[0])) {
                            Global.putKeyPressed(-6);
                        }

                        if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang2[1])) {
                            Global.putKeyPressed(-7);
                        }

                        break;
                    }
                } else {
                    if (zhuanqianTiShiFlag) {
                        if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang1[0])) {
                            Global.putKeyPressed(-6);
                        }

                        if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang1[1])) {
                            Global.putKeyPressed(-7);
                        }
                    } else {
                        if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[0])) {
                            Global.putKeyPressed(-6);
                        }

                        if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[1])) {
                            Global.putKeyPressed(-7);
                        }
                    }
                }
            }
        }

        break;

        case 26: {
            if (wuqijinhuaTiShiFlag) {
                if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[0])) {
                    Global.putKeyPressed(-6);
                }

                if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[1])) {
                    Global.putKeyPressed(-7);
                }
            } else {
                if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[0])) {
                    Global.putKeyPressed(-6);
                }

                if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[1])) {
                    Global.putKeyPressed(-7);
                }
            }
        }

        break;

        case 27: {
        System.out.println("56789");
            if (musicTiShiFlag) {
                if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang1[0])) {
                    Global.putKeyPressed(-6);
                }

                if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang1[1])) {
                    Global.putKeyPressed(-7);
                }
            } else {
            System.out.println("56789");
                if (gomainmenuTiShiFlag) {
                System.out.println("56789");
                    if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang1[0])) {
                        Global.putKeyPressed(-6);
                    }

                    if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang1[1])) {
                        Global.putKeyPressed(-7);
                    }
                } else {
                    if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[0])) {
                        Global.putKeyPressed(-6);
                    }

                    if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[1])) {
                        Global.putKeyPressed(-7);
                    }
                }
            }
        }

        break;

        case 28: {
            if (maiyaoFlag) {
                if (maiTiShiFlag) {
                    if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang33[0])) {
                        Global.putKeyPressed(-6);
                    }

                    if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang33[1])) {
                        Global.putKeyPressed(-7);
                    }
                } else {
                    if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[0])) {
                        Global.putKeyPressed(-6);
                    }

                    if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[1])) {
                        Global.putKeyPressed(-7);
                    }
                }
            } else if (mailianFlag) {
                if (maiTiShiFlag) {
                    if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang33[0])) {
                        Global.putKeyPressed(-6);
                    }

                    if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang33[1])) {
                        Global.putKeyPressed(-7);
                    }
                } else {
                    if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[0])) {
                        Global.putKeyPressed(-6);
                    }

                    if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[1])) {
                        Global.putKeyPressed(-7);
                    }
                }
            } else if (maiqitaFlag) {
                if (maiTiShiFlag) {
                    if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang33[0])) {
                        Global.putKeyPressed(-6);
                    }

                    if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang33[1])) {
                        Global.putKeyPressed(-7);
                    }
                } else {
                    if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[0])) {
                        Global.putKeyPressed(-6);
                    }

                    if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang[1])) {
                        Global.putKeyPressed(-7);
                    }
                }
            } else {
                if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang22[0])) {
                    Global.putKeyPressed(-6);
                }

                if (Tool.dianInKuang(new Point(x, y), zuoyoupointkuang22[1])) {
                    Global.putKeyPressed(-7);
                }
            }
        }

        break;

        default:
            break;
        }
    }

    public void setnowzhimapid(String mapName) //设置当前的峙点
    {
        Global.saveGameInWhere = 1;

        for (int i = 0; i < mapnameArray.length; i++) {
            if (mapName.equals(mapnameArray[i][1])) {
                nowzhimapid = i;
                zhix = mapdianArray[i][1];
                zhiy = mapdianArray[i][2];
                zhiInDian = true;

                mapx = ((Global.sceneWidth / 2) - zhix);
                mapy = ((Global.sceneHeight / 2) - zhiy);

                if (mapx > 0) {
                    mapx = 0;
                }

                if (mapy > 30) {
                    mapy = 30;
                }

                if (mapx < (Global.sceneWidth - 360)) {
                    mapx = (Global.sceneWidth - 360);
                }

                if (mapy < (Global.sceneHeight - 360)) {
                    mapy = (Global.sceneHeight - 360);
                }

                break;
            }
        }
    }

    private static void loadList() {
        try {
            DataInputStream din = Tool.getDataInputStream("/rpg/def/MissionGuild.bin");
            int len = din.readInt();
            // skip the leading block of len bytes
            for (int i = 0; i < len; i++) {
                din.readByte();
            }
            len = din.readInt();
            
            missionList = new String[len][6];

            for (int i = 0; i < missionList.length; i++) {
                missionList[i][0] = String.valueOf(din.readByte());
                missionList[i][1] = din.readUTF();
                missionList[i][2] = din.readUTF();
                missionList[i][3] = din.readUTF();
                missionList[i][4] = String.valueOf(din.readByte());
                missionList[i][5] = String.valueOf(din.readByte());
            }
            
            din.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getZuiGaoDian() {
        int i = 0;
        int now = Global.getNowMission();

        for (int i1 = 0; i1 < missionList.length; i1++) {
            int id = Integer.valueOf(missionList[i1][0]).intValue();

            if (id == now) {
                i = Integer.valueOf(missionList[i1][4]).intValue();
                break;
            }
            
            if (i1 > 0 && id > now) {
                i = Integer.valueOf(missionList[i1-1][4]).intValue();
                break;
            }
        }

        return i;
    }

    public static int getNextRenWuMapId() {
        int i = 0;
        int now = Global.getNowMission();

        for (int i1 = 0; i1 < missionList.length; i1++) {
            int id = Integer.valueOf(missionList[i1][0]).intValue();

            if (id == now) {
                i = Integer.valueOf(missionList[i1][5]).intValue();
                break;
            }
            
            if (i1 > 0 && id > now) {
                i = Integer.valueOf(missionList[i1-1][5]).intValue();
                break;
            }
        }

        return i;
    }

    public static String getRenWuName() {
        int now = Global.getNowMission();

        for (int i = 0; i < missionList.length; i++) {
            int id = Integer.valueOf(missionList[i][0]).intValue();

            if (id == now) {
                return missionList[i][1];
            }
            
            if (i > 0 && id > now) {
                return missionList[i-1][1];
            }
        }
        
        return missionList[0][1];
    }

    public static String getRenWuJianjie() {
        int now = Global.getNowMission();
        if (now == -1) {
            return "所有任务已完成。";
        }
        return Global.missions[now].descript;
    }

    public static String getRenWuXiangjie() {
        int now = Global.getNowMission();

        for (int i = 0; i < missionList.length; i++) {
            int id = Integer.valueOf(missionList[i][0]).intValue();

            if (id == now) {
                return missionList[i][3];
            }
            
    		if (i > 0 && id > now) {
                return missionList[i-1][3];
    		}
        }
        
        return missionList[0][3];
    }

    @Override
    public void pointerReleased(int x, int y) {}
}
