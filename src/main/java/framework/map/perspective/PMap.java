/*
 * Loads, holds and draws one scrolling tile map with its blocks, roles, events, exits and HUD.
 * loadMap reads a binary .map stream section by section (tile sheets, tiles, rotations, pass grid,
 * enemies, three block levels, NPCs, events, parallax layers), cuts tile images from sheets and
 * places the main hero; chuRuChuLi then builds four edge exits from the pass grid. Each frame,
 * paint layers parallax strips, blocks and roles merged by bottom Y, foreground and HUD, with the
 * view kept in range by setFocusByRole or setMapOffset. Collision queries read the pass grid and
 * role positions. clear and reload drop and rebuild images while keeping tile numbers, and the
 * MapManager in mm supplies the main hero, the shared role vectors and the game loop.
 */
package framework.map.perspective;

import framework.Global;
import framework.SimpleGame;
import framework.Sys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.beans.Box;
import framework.map.Map;
import framework.map.MapManager;
import framework.map.event.Event;
import framework.map.fight.AHero;
import framework.map.fight.DanClass;
import framework.map.fight.DiaoWu;
import framework.map.fight.Enemy;
import framework.map.fight.HeroShuXing;
import framework.map.fight.MapXinXi;
import framework.map.sprite.AnimatedBlock;
import framework.map.sprite.Block;
import framework.map.sprite.Direction;
import framework.map.sprite.QianJingBeiJing;
import framework.map.sprite.Role;
import framework.map.sprite.RoleList;
import framework.map.sprite.RoleType;
import framework.map.sprite.StillBlock;
import framework.script.ScFuncLib;
import framework.storage.DataBase;
import framework.storage.Saveable;
import framework.util.CatLog;
import framework.util.ImageEffect;
import framework.util.ImgFont;
import framework.util.ResManager;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PMap extends ResManager implements Map, Saveable {
    /**
     * Off-screen ring buffer of tiles that drawSurface fills through bufg and drawTile copies to
     * the screen; clear drops it, and loadMap recomputes the buffer sizes while it is null.
     */
    private Image bufferImg;
    private Graphics bufg;
    /**
     * Palette selectors passed to image loading, indexed [pIndex][loadedIndex]; readPalet
     * allocates a single 512-entry row, so pIndex has to be 0 and one load can use at most 512
     * entries.
     */
    public byte[][] paletPrecept;
    /**
     * Running position in the palette row; loadBaseMap and reload advance it in the same order
     * (tile sheets, then still blocks of the bottom, normal and top levels), so every image gets
     * the same entry again on reload.
     */
    private int loadedIndex;
    public String mapPlace;
    /**
     * Four exit rectangles in map pixels built by chuRuChuLi, indexed 0 south, 1 north, 2 west, 3
     * east.
     */
    public MapLink[] mapLinkList;
    /**
     * Whether each of the four exits is open; checkJump and the radar read it.
     */
    boolean[] mapjumpFlag;
    /**
     * One animated marker per exit, centred on its rectangle; paint draws indices 1-3 below the
     * roles and index 0 above the foreground strips.
     */
    public Block[] jumpSprite;
    /**
     * Blocks drawn under the roles, kept sorted by bottom Y.
     */
    public Block[] mapSprite_bottom;
    /**
     * Blocks drawn over the roles, kept sorted by bottom Y.
     */
    public Block[] mapSprite_top;
    /**
     * Blocks interleaved with the roles by bottom Y in drawSprites; insert and remove methods keep
     * this array sorted.
     */
    public Block[] mapSprite;
    /**
     * Foreground strips, painted with viewX * 2 so they scroll twice as fast as the map.
     */
    public QianJingBeiJing[] qianjing;
    /**
     * Background strips, painted with viewX / 2 so they scroll at half speed.
     */
    public QianJingBeiJing[] beijing;
    public int tileXSum;
    public int tileYSum;
    public int tileLayer;
    public int mapRealWidth;
    public int mapRealHeight;
    private int scrWidth;
    private int scrHeight;
    /**
     * Pass grid indexed [row][column], one byte per tile; 0 is the only value the movement checks
     * and random spawns accept.
     */
    public byte[][] pass;
    /**
     * Tile grid indexed [layer][row][column], null where the file stored a negative tile number;
     * tile numbers survive clear so reload can rebuild the images.
     */
    private MapTile[][][] mapArray;
    public MapLayer[] layer;
    private String[] imgName;
    public int no;
    private int bufWidth;
    private int bufHeight;
    public Vector evtList;
    public Vector items;
    /**
     * Animated blocks whose animation has a collision box (excitableBlock) or a hurt box
     * (hittableBlock), filled while the block sections load.
     */
    public Vector excitableBlock;
    public Vector hittableBlock;
    public String mapName;
    /**
     * Arrival tile (x, y) chosen by chuRuChuLi; loadMap uses it when both born coordinates are -1.
     */
    public int[] worldmapreturnxy;
    /**
     * Top-left of the view in map pixels, clamped to [0, mapRealWidth - scrWidth] and [0,
     * mapRealHeight - scrHeight].
     */
    public int viewX;
    public int viewY;
    public boolean shutDownMap;
    public int spriteSum;
    public RoleList roleList;
    /**
     * Paint order of roles and normal blocks cached by drawSprites; drawSprites reallocates it
     * when its length differs from roleList.size + mapSprite.length.
     */
    public Block[] sortedSprite;
    private Image mapBuff;
    public boolean needRepaintBuf;
    /**
     * Set after clear released the images; reload does nothing unless it is set.
     */
    public boolean cleared;
    private int bgColor;
    /**
     * Module indices into the UI sprite used for icons in drawUI.
     */
    int jiiconmodel[] = {22, 20, 17};
    /**
     * Indexed by nowbianshendeagIndex - 1, so that index must be 1 to 3.
     */
    int touiconmodel[] = {18, 19, 21};
    private int pIndex;
    public boolean haveBoss;
    public boolean haveXueBoss;
    public int xuetemp;
    public Enemy xueBoss;
    public int lianjiDelay;
    public int lianjiCount;
    public int lianjiFrame;
    public boolean needSortTopSpr;
    public boolean needSortBottomSpr;
    public boolean pauseNpcAction;
    /**
     * Arrival tile used when the previous map has the same world grid position; static, so it
     * outlives a map instance.
     */
    public static int jumpx;
    public static int jumpy;
    int tishiDelay;
    boolean maplinkTiShiFlag;
    int mapLinkTiShiIndex;
    int mapLinkTiShiDelay;
    public Image smallMapImg;
    public static final int LEVEL_BOTTOM = 0;
    public static final int LEVEL_NORMAL = 1;
    public static final int LEVEL_TOP = 2;
    public static final int MORNING = 0;
    public static final int NOON = 1;
    public static final int SUNSET = 2;
    public static final int NIGHT = 3;
    /**
     * Tile size in pixels, static and shared by every map; loadBaseMap overwrites it from the file
     * before any pixel arithmetic.
     */
    public static int tileWH = 16;
    public boolean needSortSpr;
    public boolean needResetOffset;
    /**
     * Hero tile read by load(); loadFlag makes the next loadMap place the hero there once and then
     * clears itself.
     */
    int loadbornx;
    int loadborny;
    public boolean loadFlag;
    /**
     * Tile columns and rows currently held in the ring buffer; the ...Sum fields hold the last
     * index, not a count.
     */
    private int viewTileXStart;
    private int viewTileXSum;
    private int viewTileYStart;
    private int viewTileYSum;
    /**
     * Set once the hint for a kind-3 destination has been shown, so the next touch of the exit
     * goes through.
     */
    boolean bossMapTiShi;
    public boolean movieMode;
    public MapManager mm;
    Playerr zdui;
    CollisionArea tiaokuang[];
    /**
     * Collision areas of UI frame 0; drawUI positions icons and bars at indices 0-7 of this array,
     * offset by ux and uy.
     */
    CollisionArea uikuang[];
    int ux;
    int uy;

    /**
     * Loads the UI sprite and centres its anchor, the same work the first lines of the
     * one-argument constructor do.
     */
    private void initZDUI() {
        zdui = new Playerr(zdui, "/rpg/sprite/UI_ZD");
        uikuang = zdui.getFrame(0).getCollisionAreas();
        ux = Global.sceneWidth / 2;
        uy = Global.scrHeight / 2;
    }

    /**
     * Draws the HUD anchored at (ux, uy), hidden in movie mode or while a script is active; the
     * level number is centred in area 4 in both frames.
     */
    private void drawUI(Graphics g) {
        if (movieMode || !Global.noneActiveScript) {
        } else {
            if (Global.jiaoxueFlag) {
                zdui.getFrame(1).paintFrame(g, ux, uy);
                String temp = String.valueOf(Global.heroShuXing.level);
                ImgFont.drawNum(g, temp, ux + uikuang[4].x + uikuang[4].width / 2, uy + uikuang[4].y + uikuang[4].height / 2, 1, 2, 1);
            } else {
                zdui.getFrame(0).paintFrame(g, ux, uy);
                String temp = String.valueOf(Global.heroShuXing.level);
                ImgFont.drawNum(g, temp, ux + uikuang[4].x + uikuang[4].width / 2, uy + uikuang[4].y + uikuang[4].height / 2, 1, 2, 1);
                g.setColor(0);
                // Bars are shortened by painting black over the part past the ratio: area width 60
                // with getShuXing(1) 30 over getShuXing(7) 120 starts the cover 60*30/120 = 15 px
                // in, 60*90/120+2 = 47 px wide. A zero divisor would throw.
                g.fillRect(ux + uikuang[5].x + uikuang[5].width * Global.heroShuXing.getShuXing(1) / Global.heroShuXing.getShuXing(7), uy + uikuang[5].y, uikuang[5].width * (Global.heroShuXing.getShuXing(7) - Global.heroShuXing.getShuXing(1)) / Global.heroShuXing.getShuXing(7) + 2, uikuang[5].height);
                g.fillRect(ux + uikuang[6].x + uikuang[6].width * Global.heroShuXing.getShuXing(2) / Global.heroShuXing.getShuXing(8), uy + uikuang[6].y, uikuang[6].width * (Global.heroShuXing.getShuXing(8) - Global.heroShuXing.getShuXing(2)) / Global.heroShuXing.getShuXing(8) + 2, uikuang[6].height);
                g.fillRect(ux + uikuang[7].x + uikuang[7].width * Global.heroShuXing.nq / Global.heroShuXing.nqmax, uy + uikuang[7].y, uikuang[7].width * (Global.heroShuXing.nqmax - Global.heroShuXing.nq) / Global.heroShuXing.nqmax + 1, uikuang[7].height);
            }

            if (!Global.jiaoxueFlag) {
                // With bianshenFlag set only the area-2 icon and, when bianshenDengJi[1] is
                // non-zero, the icon picked by nowbianshendeagIndex are drawn.
                if (HeroShuXing.bianshenFlag) {
                    zdui.ag.modules[jiiconmodel[2]].paint(g, ux + uikuang[2].x, uy + uikuang[2].y, (byte) 0);
                    if (HeroShuXing.bianshenDengJi[1] != 0) {
                        zdui.ag.modules[touiconmodel[HeroShuXing.nowbianshendeagIndex - 1]].paint(g, ux + uikuang[1].x, uy + uikuang[1].y, (byte) 0);
                    }
                } else {
                    // Each icon appears only when its HeroMoFaDengJi entry is non-negative.
                    if (Global.HeroMoFaDengJi[1] >= 0) {
                        zdui.ag.modules[jiiconmodel[1]].paint(g, ux + uikuang[0].x, uy + uikuang[0].y, (byte) 0);
                    }

                    if (Global.HeroMoFaDengJi[2] >= 0) {
                        zdui.ag.modules[jiiconmodel[2]].paint(g, ux + uikuang[2].x, uy + uikuang[2].y, (byte) 0);
                    }

                    if (Global.HeroMoFaDengJi[0] >= 0) {
                        zdui.ag.modules[jiiconmodel[0]].paint(g, ux + uikuang[3].x, uy + uikuang[3].y, (byte) 0);
                    }

                    // The index guard keeps touiconmodel[index - 1] in range.
                    if (HeroShuXing.bianshenDengJi[1] != 0 && HeroShuXing.nowbianshendeagIndex >= 1) {
                        zdui.ag.modules[touiconmodel[HeroShuXing.nowbianshendeagIndex - 1]].paint(g, ux + uikuang[1].x, uy + uikuang[1].y, (byte) 0);
                    }
                }
            }
        }
    }

    private void drawIcon(Graphics g, int iconid, CollisionArea tiei) {
    }

    public int getpIndex() {
        return pIndex;
    }

    public void setpIndex(int pIndex) {
        this.pIndex = pIndex;
    }

    /**
     * Drops every image but keeps structure and tile numbers so reload can rebuild them. With
     * mapArray null only the base class is cleared; cleared is set either way. The loop variable x
     * walks rows because mapArray is [layer][row][column].
     */
    @Override
    public void clear() {
        bufferImg = null;
        if (mapArray == null)
            ;
        else {
            for (int layer = 0; layer < mapArray.length; layer++) {
                for (int x = 0; x < mapArray[layer].length; x++) {
                    for (int y = 0; y < mapArray[layer][x].length; y++) {
                        if (mapArray[layer][x][y] != null)
                            mapArray[layer][x][y].img = null;
                    }
                }
            }

            for (int i = 0; i < beijing.length; i++) {
                beijing[i].clear();
            }

            for (int i = 0; i < qianjing.length; i++) {
                qianjing[i].clear();
            }

            for (int i = 0; i < mapSprite_bottom.length; i++) {
                mapSprite_bottom[i].clear();
            }

            for (int i = 0; i < mapSprite.length; i++) {
                mapSprite[i].clear();
            }

            for (int i = 0; i < mapSprite_top.length; i++) {
                mapSprite_top[i].clear();
            }

            // Roles are reached by walking the linked list from roleList.start.
            for (Role npc = roleList.start; npc != null; npc = npc.next) {
                npc.clear();
            }

        }
        super.clear();
        cleared = true;
    }

    /**
     * Frees the whole map before a new load: clear releases images first, then the arrays are
     * dropped. When nothing was loaded mapArray is null and it returns right after clear. Nulling
     * beijing and qianjing makes createBeiQianJing rebuild them for the next map.
     */
    public void release() {
        clear();
        if (mapArray == null) {
            return;
        }
        for (int i = 0; i < mapArray.length; i++) {
            mapArray[i] = null;
        }

        mapArray = null;
        for (int i = 0; i < pass.length; i++) {
            pass[i] = null;
        }

        pass = null;
        jumpSprite = null;
        beijing = null;
        qianjing = null;
        mapSprite_bottom = null;
        mapSprite = null;
        mapSprite_top = null;
        mapLinkList = null;
        layer = null;
        for (int i = 0; i < paletPrecept.length; i++) {
            paletPrecept[i] = null;
        }

        paletPrecept = null;
    }

    /**
     * Rebuilds images after clear, reading the palette in the order loadBaseMap used (tile sheets,
     * then still blocks of the bottom, normal and top levels); changing one order without the
     * other pairs images with wrong entries. Tiles are recut from the sheets using stored tile
     * numbers, then buffer sizes and the viewport are recomputed.
     */
    public void reload() {
        loadedIndex = 0;
        if (!cleared) {
        } else {
            Image map_table[] = new Image[imgName.length];
            int sum_table[] = new int[imgName.length];
            int sum = 0;
            for (int i = 0; i < map_table.length; i++) {
                map_table[i] = Tool.getImage("/rpg/img/" + imgName[i], paletPrecept[pIndex][loadedIndex++]);
                // Tiles per sheet: a 128 x 64 sheet with 16 px tiles holds 8 * 4 = 32.
                int currentSum = map_table[i].getWidth() / getCellWidth()
                        * (map_table[i].getHeight() / getCellHeight());
                // sum_table is a running total, so sheet k owns tile numbers sum_table[k-1] to
                // sum_table[k] - 1; sheets of 32 and 20 tiles give 32 and 52, and tile number 40
                // is tile 8 of the second sheet.
                if (i == 0)
                    sum_table[i] = currentSum;
                else
                    sum_table[i] = sum_table[i - 1] + currentSum;
                sum += currentSum;
            }
            Image tileArray[] = new Image[sum];
            int x, y;
            for (int k = 0; k < sum_table.length; k++) {
                int iw = map_table[k].getWidth() / tileWH;
                int n;
                if (k == 0)
                    n = 0;
                else
                    n = sum_table[k - 1];
                for (int i = n; i < sum_table[k]; i++) {
                    // Tiles are numbered row by row inside a sheet: with 8 tiles per row, local
                    // index 10 is column 2, row 1, cut at (32, 16).
                    x = ((i - n) % iw) * tileWH;
                    y = ((i - n) / iw) * tileWH;
                    tileArray[i] = Image.createImage(map_table[k], x, y, tileWH, tileWH, 0);
                }

            }

            for (int layer = 0; layer < mapArray.length; layer++) {
                for (int mx = 0; mx < mapArray[layer].length; mx++) {
                    for (int my = 0; my < mapArray[layer][mx].length; my++) {
                        // Only cells with a non-negative number get an image, so negative numbers
                        // never index tileArray.
                        if (mapArray[layer][mx][my] != null
                                && mapArray[layer][mx][my].no >= 0)
                            mapArray[layer][mx][my].img = tileArray[mapArray[layer][mx][my].no];
                    }

                }

            }
            initMapData();
            // The local table is emptied after use; each MapTile keeps its own reference.
            for (int i = 0; i < sum; i++) {
                tileArray[i] = null;
            }

            for (int i = 0; i < beijing.length; i++) {
                beijing[i].reload();
            }

            for (int i = 0; i < qianjing.length; i++) {
                qianjing[i].reload();
            }

            for (int i = 0; i < mapSprite_bottom.length; i++) {
                if (mapSprite_bottom[i] instanceof StillBlock) {
                    StillBlock st = (StillBlock) mapSprite_bottom[i];
                    st.img = getImage(st.name, paletPrecept[pIndex][loadedIndex++]);
                } else {
                    AnimatedBlock animBlock = (AnimatedBlock) mapSprite_bottom[i];
                    animBlock.reload();
                }
            }

            for (int i = 0; i < mapSprite.length; i++) {
                if (mapSprite[i] instanceof StillBlock) {
                    StillBlock st = (StillBlock) mapSprite[i];
                    st.img = getImage(st.name, paletPrecept[pIndex][loadedIndex++]);
                } else {
                    AnimatedBlock animBlock = (AnimatedBlock) mapSprite[i];
                    animBlock.reload();
                }
            }

            for (int i = 0; i < mapSprite_top.length; i++) {
                if (mapSprite_top[i] instanceof StillBlock) {
                    StillBlock st = (StillBlock) mapSprite_top[i];
                    st.img = getImage(st.name, paletPrecept[pIndex][loadedIndex++]);
                } else {
                    AnimatedBlock animBlock = (AnimatedBlock) mapSprite_top[i];
                    animBlock.reload();
                }
            }

            for (Role npc = roleList.start; npc != null; npc = npc.next) {
                npc.reload();
            }

            // The stored view may not match the rebuilt map, so it is clamped and the buffered
            // tile range resynced.
            adjustViewPort();
            cleared = false;
        }
    }

    /**
     * Gives each still block a translucent copy made by ImageEffect.alfImage with 196, cached in
     * imgTable under name + "_alf" so blocks sharing an image share one copy; animated blocks
     * build theirs through setAniAlf.
     */
    private void createAlpha(Block[] blocks) {
        for (int i = 0; i < blocks.length; i++) {
            if (blocks[i] instanceof StillBlock) {
                StillBlock stillBlock = (StillBlock) blocks[i];
                Image alfImg = (Image) imgTable.get(stillBlock.name + "_alf");
                if (alfImg == null)
                    alfImg = ImageEffect.alfImage(stillBlock.img, 196);
                stillBlock.alfImg = putImage(alfImg, stillBlock.name + "_alf");
            } else if (blocks[i] instanceof AnimatedBlock) {
                AnimatedBlock animBlock = (AnimatedBlock) blocks[i];
                animBlock.setAniAlf();
            }
        }
    }

    /**
     * Builds shadow images with ImageEffect.createShade, cached in imgTable: still blocks per name
     * and rotation, animated blocks per animation path and number from frame 0. A cached image is
     * reused instead of recreated.
     */
    private void createShadow(Block[] blocks) {
        for (int i = 0; i < blocks.length; i++) {
            if (blocks[i] instanceof StillBlock) {
                StillBlock stillBlock = (StillBlock) blocks[i];
                Image shadowImg = (Image) imgTable.get(stillBlock.name + stillBlock.rotate + "_shd");
                if (shadowImg == null)
                    shadowImg = ImageEffect.createShade(stillBlock.img, stillBlock.rotate, 120, 50, true);
                stillBlock.shadowImg[stillBlock.rotate] = putImage(shadowImg, stillBlock.name + stillBlock.rotate
                        + "_shd");
            } else if (blocks[i] instanceof AnimatedBlock) {
                AnimatedBlock animBlock = (AnimatedBlock) blocks[i];
                Image shadowImg = (Image) imgTable.get(animBlock.ag.ag.path + animBlock.aniNo + "_shd");
                Image img = animBlock.ag.getFrameBuff(animBlock.aniNo, 0);
                if (shadowImg == null)
                    shadowImg = ImageEffect.createShade(img, 0, 120, 50, true);
                animBlock.shadowImg = putImage(shadowImg, animBlock.ag.ag.path + animBlock.aniNo + "_shd");
            }
        }
    }

    /**
     * Replaces the current map with the named one. The old map is released before reading,
     * readPalet must run before loadBaseMap indexes the palette, chuRuChuLi needs the pass grid
     * and sizes, and every file section is consumed in stream order even in movie mode, where NPC
     * and event records are skipped. Movie mode also leaves enemy, effect and drop vectors, the
     * camera and the current system alone. IOException is logged and the stream is closed in
     * finally.
     */
    public void loadMap(String mapName, int bornX, int bornY, boolean movie, boolean createLinkIn) {
        cleared = false;
        //初始化掉物提示
        mm.diaowutishiDelay[0] = 0;
        mm.diaowutishiDelay[1] = 0;
        mm.diaowutishiDelay[2] = 0;
        mm.diaowutishi[0] = "";
        mm.diaowutishi[1] = "";
        mm.diaowutishi[2] = "";
        this.movieMode = movie;
        bossMapTiShi = false;
        SimpleGame.loadingProgress = 0;
        SimpleGame.loadingStop = 5;
        mm.game.repaint();
        loadedIndex = 0;
        // Names without the extension get it appended, so "cave" and "cave.map" open the same
        // file.
        if (!(mapName.endsWith(".map")))
            mapName += ".map";
        this.mapName = mapName;
        DataInputStream tempInput = Tool.getDataInputStream("/rpg/map/" + mapName);
        mm.game.parser.clearBufScript();
        mm.game.forceRepaint();
        release();
        if (!movie) {
            mm.enemyVector.removeAllElements();
            mm.xiaoguoVector.removeAllElements();
            mm.danVector.removeAllElements();
            mm.diaowuVector.removeAllElements();

            mm.jianbianheipingKind = 0;
            mm.jianbianheipingDelay = -1;
            mm.bossOverPause = false;
            Global.enemyLogicFlag = true;
            maplinkTiShiFlag = false;
            mm.uiFlag = true;
            mm.xingxingFlag = false;
            Global.allBossDead = false;
            Global.allBossDeaded = false;
        }
        haveBoss = false;
        haveXueBoss = false;
        xueBoss = null;
        items.removeAllElements();
        excitableBlock.removeAllElements();
        hittableBlock.removeAllElements();
        evtList.removeAllElements();
        roleList.removeAll();

        readPalet(mapName);
        mm.game.forceRepaint();

        try {
            loadBaseMap(tempInput, movie);
            SimpleGame.loadingStop = 20;
            SimpleGame.tishiString2 = "zhelile";
            mm.game.forceRepaint();
            boolean heroLoaded = false;
            // In movie mode the hero counts as placed, so no born position is applied.
            if (movie) {
                heroLoaded = true;
                skipNpc(tempInput);
                skipEvent(tempInput);
            } else {
                heroLoaded = loadNpc(tempInput);
                loadEvent(tempInput, createLinkIn);
            }
            mm.game.forceRepaint();
            SimpleGame.loadingStop = 40;
            mm.game.forceRepaint();
            // One byte separating the event section from the layer section is read and discarded.
            tempInput.readByte();
            chuRuChuLi();
            mm.game.forceRepaint();
            loadBgNFg(tempInput);
            SimpleGame.loadingStop = 80;
            // Placement priority when no NPC record placed the hero: the saved tile from load(),
            // then the arrival tile from chuRuChuLi when both born values are -1, else the given
            // tile. A tile maps to its centre pixel: tile 3 with 16 px tiles gives 3*16+8 = 56.
            if (!heroLoaded) {
                if (loadFlag) {
                    loadFlag = false;
                    mm.setHeroesLoc(loadbornx * tileWH + tileWH / 2, loadborny * tileWH + tileWH / 2);
                } else if (bornX == -1 && bornY == -1) {
                    mm.setHeroesLoc(worldmapreturnxy[0] * tileWH + tileWH / 2, worldmapreturnxy[1] * tileWH
                            + tileWH / 2);
                } else {
                    mm.setHeroesLoc(tileWH * bornX + tileWH / 2, tileWH * bornY + tileWH / 2);
                }
            }
            mm.game.forceRepaint();
            mm.clearFollowPath();
            mm.game.forceRepaint();
            // Sized for every role plus every normal block, the entries drawSprites records.
            sortedSprite = new Block[roleList.size + mapSprite.length];
            needSortSpr = true;
            mm.game.forceRepaint();

            if (bufferImg == null)
                initMapData();

            mm.game.forceRepaint();
            // The camera starts centred horizontally on the focus role (or main hero) at the top,
            // then setFocusByRole applies one easing step and snaps it vertically.
            if (!movie) {
                needResetOffset = true;
                Role actNpc = roleList.getRole(Global.focusNpc);
                if (actNpc == null)
                    actNpc = mm.getMainHero();
                setMapOffset(actNpc.x - Global.scrWidth / 2, 0);
                setFocusByRole();
            }
            mm.game.forceRepaint();
            SimpleGame.loadingStop = 100;
            mm.game.forceRepaint();
            // Arriving from the big map only clears that flag; otherwise the map manager becomes
            // the current system, with different trailing options depending on whether it already
            // is the current subsystem.
            if (mm.fromBigMap)
                mm.fromBigMap = false;
            else if (!movie) {
                if (mm.equals(mm.game.currSubSys))
                    mm.game.setCurrSys(mm, 0, false, false, true);
                else
                    mm.game.setCurrSys(mm, 0, true, true, true);
            }
            // Auto events run only on entry through a link with saveGameInWhere 0; when
            // createLinkIn is false loadEvent never created them.
            if (createLinkIn && Global.saveGameInWhere == 0)
                runAutoEvent();
        } catch (IOException ex) {
            CatLog.printError(ex);
        } finally {
            try {
                tempInput.close();
            } catch (IOException ex) {
            }
        }
        // The radar image uses 2 px per tile, the scale paint assumes when drawing markers.
        if (Sys.ENABLE_RADAR)
            createSmallMap(2);
    }

    /**
     * Builds the four exit rectangles, enables them from MapXinXi.nowMapXinXi.men, creates their
     * markers and picks the arrival tile. upnoX is the first row with a passable cell, downnoX two
     * rows above the bottom. With 40 x 20 tiles of 16 px and upnoX 5: south (288, 272) 80 x 16,
     * north (288, 96), west (0, 144) 32 x 80, east (608, 144). With no passable cell upnoX stays
     * -1.
     */
    private void chuRuChuLi() {
        mapLinkList = new MapLink[4];
        mapjumpFlag = new boolean[4];
        int destheight = 2;
        int upnoX = -1;
        int downnoX = tileYSum - destheight;
        for (int j = 0; j < tileYSum; j++) {
            for (int i = 0; i < tileXSum; i++) {
                if (pass[j][i] == 0) {
                    upnoX = j;
                    break;
                }
            }
            if (upnoX != -1)
                break;
        }
        for (int h = 0; h < 4; h++) {
            mapLinkList[h] = new MapLink();
            switch (h) {
                case 0:// 南
                    mapLinkList[h].x = (tileXSum / 2 - 2) * tileWH;
                    mapLinkList[h].y = (downnoX - 1) * tileWH;
                    mapLinkList[h].width = tileWH * 5;
                    mapLinkList[h].height = tileWH;
                    break;
                case 1:// 北
                    mapLinkList[h].x = (tileXSum / 2 - 2) * tileWH;
                    mapLinkList[h].y = (upnoX + 1) * tileWH;
                    mapLinkList[h].width = tileWH * 5;
                    mapLinkList[h].height = tileWH;
                    break;
                case 2:// 西
                    mapLinkList[h].x = tileWH * 0;
                    mapLinkList[h].y = ((downnoX - upnoX) / 2 + upnoX - 2) * tileWH;
                    mapLinkList[h].width = tileWH * 2;
                    mapLinkList[h].height = tileWH * 5;
                    break;
                case 3:// 东
                    mapLinkList[h].x = (tileXSum - destheight) * tileWH;
                    mapLinkList[h].y = ((downnoX - upnoX) / 2 + upnoX - 2) * tileWH;
                    mapLinkList[h].width = tileWH * destheight;
                    mapLinkList[h].height = tileWH * 5;
                    break;
            }

            mapLinkList[h].mapName = "test";
        }
        for (int i = 0; i < 4; i++) {
            if (MapXinXi.nowMapXinXi.men[i] == 1) {
                mapjumpFlag[i] = true;
            }
        }
        jumpSprite = new Block[4];
        // Marker i plays animation i of the map link sprite and is visible only when exit i is
        // open; with nowChangJingId 0 the east exit and its marker are switched off.
        for (int i = 0; i < 4; i++) {
            AnimatedBlock animated = new AnimatedBlock();
            animated.x = mapLinkList[i].x + mapLinkList[i].width / 2;
            animated.y = mapLinkList[i].y + mapLinkList[i].height / 2;
            Playerr jumper;
            jumper = new Playerr("/rpg/sprite/" + Sys.mapLink);
            animated.setAni(jumper, i);
            animated.setVisible(mapjumpFlag[i]);
            if (MapXinXi.nowChangJingId == 0 && i == 3) {
                animated.setVisible(false);
                mapjumpFlag[i] = false;
            }
            jumpSprite[i] = animated;
        }
        // Same world column: a larger previous Y puts the hero two rows above downnoX, a smaller
        // one two rows below upnoX, an equal one falls back to jumpx/jumpy. A different column
        // puts the hero at column tileXSum - 3 or 2, at mid height between upnoX and downnoX.
        if (MapXinXi.lastMapXXX == MapXinXi.nowMapXXX) {
            if (MapXinXi.lastMapXXY > MapXinXi.nowMapXXY) {
                worldmapreturnxy[0] = tileXSum / 2 - 2;
                worldmapreturnxy[1] = downnoX - 2;
            } else if (MapXinXi.lastMapXXY < MapXinXi.nowMapXXY) {
                worldmapreturnxy[0] = tileXSum / 2 - 2;
                worldmapreturnxy[1] = upnoX + 2;
            } else {
                worldmapreturnxy[0] = jumpx;
                worldmapreturnxy[1] = jumpy;
            }
        } else {
            if (MapXinXi.lastMapXXX > MapXinXi.nowMapXXX) {
                worldmapreturnxy[0] = tileXSum - 3;
                worldmapreturnxy[1] = (downnoX - upnoX) / 2 + upnoX;
            } else if (MapXinXi.lastMapXXX < MapXinXi.nowMapXXX) {
                worldmapreturnxy[0] = 2;
                worldmapreturnxy[1] = (downnoX - upnoX) / 2 + upnoX;
            }
        }

    }

    /**
     * Allocates one palette row of 512 entries regardless of mapName; loading reads entries from
     * it by pIndex and loadedIndex.
     */
    private void readPalet(String mapName) {
        paletPrecept = new byte[1][512];
    }

    /**
     * Triggers each loaded event of type AUTO_EVENT once, in list order, against the map manager.
     */
    private void runAutoEvent() {
        for (int i = 0; i < evtList.size(); i++) {
            Event evt = (Event) evtList.elementAt(i);
            if (evt.type == Event.AUTO_EVENT)
                evt.checkEvent(mm);
        }
    }

    /**
     * Adds every global box whose map name is a prefix of this map's name to the role list at its
     * tile centre, so a box for "town" also matches "town2.map".
     */
    private void loadBox() {
        Vector v = new Vector(8, 8);
        for (int i = 0; i < Global.boxList.length; i++)
            if (mapName.startsWith(Global.boxList[i].mapName))
                v.addElement(Global.boxList[i]);

        for (int i = 0; i < v.size(); i++) {
            Box b = (Box) v.elementAt(i);
            b.setLocation(b.tileX * tileWH + (tileWH >> 1), b.tileY * tileWH + (tileWH >> 1));
            roleList.add(b);
        }
        v.removeAllElements();
    }

    /**
     * Reads the layer section: a byte count of MapLayer records, each parsed by MapLayer.read,
     * then the background fill colour as an int. The count is a signed byte, so values above 127
     * make the allocation throw.
     */
    private void loadBgNFg(DataInputStream din) throws IOException {
        int sum = din.readByte();
        layer = new MapLayer[sum];
        for (int i = 0; i < sum; i++) {
            layer[i] = new MapLayer(this);
            layer[i].read(din);
        }
        bgColor = din.readInt();
    }

    /**
     * Consumes event records without building them, matching loadEvent's layout: four shorts and
     * the style byte (9 bytes), passable flag, script name, short id (2 bytes), quick flag. The
     * UTF name has variable length, so it is read rather than skipped.
     */
    private void skipEvent(DataInputStream din) throws IOException {
        int evtSum = din.readInt();
        for (int i = 0; i < evtSum; i++) {
            din.skip(9);
            din.readBoolean();
            din.readUTF();
            din.skip(2);
            din.readBoolean();
        }

    }

    /**
     * Reads each event record and hands it to ScFuncLib.loadEvent with the script path under
     * /rpg/script/. AUTO_EVENT records are dropped unless the map is entered through a link, but
     * their bytes are still read so the stream stays aligned.
     */
    private void loadEvent(DataInputStream din, boolean createLinkIn) throws IOException {

        int evtSum = din.readInt();
        for (int i = 0; i < evtSum; i++) {
            int x = din.readShort();
            int y = din.readShort();
            int width = din.readShort();
            int height = din.readShort();
            int style = din.readByte();
            boolean passable = din.readBoolean();
            String scriptName = "/rpg/script/" + din.readUTF();
            int id = din.readShort();
            boolean isQuick = din.readBoolean();
            if (createLinkIn || style != Event.AUTO_EVENT) {
                ScFuncLib.loadEvent(this, x, y, width, height, style, passable, scriptName, id, isQuick);
            }
        }
    }

    /**
     * Each NPC record is three ints and two bytes, 14 bytes, so 5 records skip 70 bytes.
     */
    private void skipNpc(DataInputStream din) throws IOException {
        int npcSum = din.readInt();
        din.skip(npcSum * 14);
    }

    /**
     * Adds the heroes to the role list first, settles the main hero with a zero move, then reads
     * NPC records (x, y, id, move style, direction). A record whose id equals the main hero's
     * moves the heroes there instead of creating a role and makes the method return true, so
     * loadMap keeps that position.
     */
    private boolean loadNpc(DataInputStream din) throws IOException {
        boolean heroLoaded = false;
        mm.addHeroes(roleList);
        mm.getMainHero().moveX = 0;
        mm.getMainHero().moveY = 0;
        mm.getMainHero().move(this);

        int npcSum = din.readInt();
        for (int i = 0; i < npcSum; i++) {
            int x = din.readInt();
            int y = din.readInt();
            int id = din.readInt();
            byte moveStyle = din.readByte();
            byte dir = din.readByte();

            Role npc;
            if (id == mm.getMainHero().id) {
                npc = (mm.getMainHero());
                mm.setHeroesLoc(x, y);
                heroLoaded = true;
                if (Sys.ENABLE_LOG)
                    System.out.println("hero load at " + x + " " + y);
            } else {
                npc = new Role(id, mm.getMainHero(), mm.entity, this);
                if (id != 3 && id != 11 && id != 12 && id != 15 && id != 16 && id != 21 && id != 25 && id != 26
                        && id != 27) {
                    npc.setVisible(false);
                }
                npc.setVisible(true);
                addRole(npc);
            }
            npc.setLocation(x, y);
            npc.setMoveStyle(moveStyle);
            npc.setDirForce(dir);
        }

        return heroLoaded;
    }

    /**
     * Prepares an empty map: loads the UI sprite, creates the event, item and block vectors and
     * the role list, and sets timer and flag defaults. No map data is read here, so collision and
     * paint methods need loadMap first.
     */
    public PMap(MapManager mapManager) {
        zdui = new Playerr(zdui, "/rpg/sprite/UI_ZD");
        uikuang = zdui.getFrame(0).getCollisionAreas();
        ux = Global.sceneWidth / 2;
        uy = Global.scrHeight / 2;

        evtList = new Vector(10, 10);
        items = new Vector(4, 4);
        excitableBlock = new Vector(8, 8);
        hittableBlock = new Vector(8, 8);
        worldmapreturnxy = new int[2];
        lianjiDelay = 30;
        tishiDelay = 23;
        maplinkTiShiFlag = false;
        mapLinkTiShiIndex = 1;
        mapLinkTiShiDelay = 8;
        needSortSpr = true;
        needResetOffset = true;
        loadFlag = false;
        bossMapTiShi = false;
        roleList = new RoleList(this);
        this.mm = mapManager;
    }

    /**
     * pIndex is set before loadMap because loading indexes paletPrecept by it.
     */
    public PMap(MapManager mapManager, String mapName, int bornX, int bornY, boolean movie, boolean createLinkIn, int pIndex) {
        this(mapManager);
        this.pIndex = pIndex;
        loadMap(mapName, bornX, bornY, movie, createLinkIn);
        return;
    }

    public void addRole(Role r) {
        roleList.add(r);
    }

    /**
     * Inserts the drop into mm.diaowuVector by ascending tempy, after drops with equal tempy, so
     * drawDiaoWu paints smaller tempy first: tempy 20 into [10, 20, 30] lands at index 2. The role
     * is not added to roleList, and a non-DiaoWu argument makes the cast throw.
     */
    public void addDiaoWu(Role r) {
        int i = 0;
        while (i < mm.diaowuVector.size()) {
            DiaoWu dWu = (DiaoWu) (mm.diaowuVector.elementAt(i));
            if (((DiaoWu) r).tempy < dWu.tempy) {
                break;
            }
            i++;
        }
        mm.diaowuVector.insertElementAt(r, i);
    }

    /**
     * Effects sit in mm.xiaoguoVector and the role list, so they are sorted and painted with the
     * roles.
     */
    public void addXiaoGuo(Role r) {
        mm.xiaoguoVector.addElement(r);
        this.addRole(r);
    }

    public void addDan(Role r) {
        mm.danVector.addElement(r);
        this.addRole(r);
    }

    /**
     * Enemies sit in mm.enemyVector, which checkBossDead and checkBossDeaded scan, and in the role
     * list.
     */
    public void addEnemy(Role r) {
        mm.enemyVector.addElement(r);
        this.addRole(r);
    }

    /**
     * Removes the enemy from both lists addEnemy put it in.
     */
    public void removeEnemy(Role r) {
        mm.enemyVector.removeElement(r);
        roleList.remove(r);
    }

    /**
     * Reads the base section in fixed order: sheet names, place name, tile width and height, map
     * size, layer count, a tile number per cell per layer, a rotation byte per cell per layer, the
     * pass grid, optional fixed enemies, then the bottom, normal and top block sections. Cells are
     * stored column by column, the inner loop walking rows. The first animated bottom block names
     * the parallax strip animation.
     */
    private void loadBaseMap(DataInputStream din, boolean movie) throws IOException {
        imgName = new String[din.readByte()];
        for (int i = 0; i < imgName.length; i++)
            imgName[i] = din.readUTF();
        mapPlace = din.readUTF();
        int tileW = din.readInt();
        int tileH = din.readInt();
        // tileWH ends up as tileH; everything after this treats tiles as square.
        tileWH = tileW;
        tileWH = tileH;
        Image map_table[] = new Image[imgName.length];
        int sum_table[] = new int[imgName.length];
        int sum = 0;
        for (int i = 0; i < map_table.length; i++) {
            map_table[i] = Tool.getImage("/rpg/img/" + imgName[i], paletPrecept[pIndex][loadedIndex++]);
            // Sheet tile counts use tileW and tileH from the file, while the cutting below uses
            // tileWH.
            int currentSum = map_table[i].getWidth() / tileW * (map_table[i].getHeight() / tileH);
            sum += currentSum;
            sum_table[i] = sum;
        }

        tileXSum = din.readInt();
        tileYSum = din.readInt();
        tileLayer = din.readByte();
        mapRealWidth = tileWH * tileXSum;
        mapRealHeight = tileWH * tileYSum;
        scrWidth = Global.scrWidth;
        scrHeight = Global.scrHeight;

        // The grid is [layer][row][column], sized from the values just read.
        mapArray = new MapTile[tileLayer][tileYSum][tileXSum];
        Image tileArray[] = new Image[sum];
        int x, y;
        for (int k = 0; k < sum_table.length; k++) {
            int iw = map_table[k].getWidth() / tileWH;
            int n;
            if (k == 0)
                n = 0;
            else
                n = sum_table[k - 1];
            for (int i = n; i < sum_table[k]; i++) {
                x = ((i - n) % iw) * tileWH;
                y = ((i - n) / iw) * tileWH;
                tileArray[i] = Image.createImage(map_table[k], x, y, tileWH, tileWH, 0);
            }

        }

        for (int layer = 0; layer < tileLayer; layer++) {
            for (int mx = 0; mx < tileXSum; mx++) {
                for (int my = 0; my < tileYSum; my++) {
                    int no = din.readInt();
                    if (no >= 0) {
                        // A negative number leaves the cell null, which drawSurface fills with
                        // bgColor on layer 0 and leaves untouched on higher layers.
                        mapArray[layer][my][mx] = new MapTile(tileArray[no], no);
                    }

                }

            }

        }

        for (int i = 0; i < sum; i++) {
            tileArray[i] = null;
        }

        for (int layer = 0; layer < tileLayer; layer++) {
            for (int mx = 0; mx < tileXSum; mx++) {
                for (int my = 0; my < tileYSum; my++) {
                    // Every cell has a rotation byte even when empty, so it is read before the
                    // null check to keep the stream aligned.
                    byte rotate = din.readByte();
                    if (mapArray[layer][my][mx] != null) {
                        mapArray[layer][my][mx].setRotate(rotate);
                    }

                }

            }

        }

        pass = new byte[tileYSum][tileXSum];
        for (int mx = 0; mx < tileXSum; mx++) {
            for (int my = 0; my < tileYSum; my++) {
                // Same column-by-column order as the tile numbers.
                pass[my][mx] = din.readByte();
            }

        }

        // Fixed enemies: a flag, then a count and (id, tileX, tileY) triples, each spawned through
        // ScFuncLib.loadEnemy, in movie mode too; random enemies from loadEnemy follow only
        // outside it.
        if (din.readBoolean()) {
            int size = din.readInt();
            for (int i = 0; i < size; i++) {
                int id = din.readInt();
                int xTile = din.readInt();
                int yTile = din.readInt();
                ScFuncLib.loadEnemy(mm, id, 0, xTile, yTile);
            }
        }

        if (!movie)
            loadEnemy();
        String beijingqianjingname = null;
        // This local shadows the spriteSum field, which keeps its value; each block section starts
        // with its own count.
        int spriteSum = din.readInt();
        mapSprite_bottom = new Block[spriteSum];
        for (int i = 0; i < spriteSum; i++) {
            Block sprite;
            // A true flag means an animation number and sprite location follow, false a rotation
            // byte and an image name loaded with the next palette entry. Both kinds then carry x,
            // y, width, height, hurt value and depth.
            if (din.readBoolean()) {
                int aniNo = din.readInt();
                String location = din.readUTF();
                if (beijingqianjingname == null) {
                    beijingqianjingname = location;
                }
                AnimatedBlock animated = new AnimatedBlock();
                animated.setAni(location, aniNo);
                if (animated.ag.withCollisionBlock(aniNo))
                    excitableBlock.addElement(animated);
                if (animated.ag.withHurtBlock(aniNo))
                    hittableBlock.addElement(animated);
                sprite = animated;
            } else {
                StillBlock still = new StillBlock();
                still.setRotate(din.readByte());
                still.name = din.readUTF();
                still.img = getImage(still.name, paletPrecept[pIndex][loadedIndex++]);
                sprite = still;
            }
            // id is the index inside its level, so ids repeat across the three levels.
            sprite.id = i;
            sprite.x = din.readInt();
            sprite.y = din.readInt();
            sprite.width = din.readInt();
            sprite.height = din.readInt();
            sprite.hurtValue = din.readShort();
            sprite.depth = din.readShort();
            mapSprite_bottom[i] = sprite;
        }

        // Runs after the bottom section, once the strip animation name is known.
        createBeiQianJing(beijingqianjingname);

        spriteSum = din.readInt();
        mapSprite = new Block[spriteSum];
        for (int i = 0; i < spriteSum; i++) {
            Block sprite;
            if (din.readBoolean()) {
                int aniNo = din.readInt();
                String location = din.readUTF();
                AnimatedBlock animated = new AnimatedBlock();
                animated.setAni(location, aniNo);
                if (animated.ag.withCollisionBlock(aniNo))
                    excitableBlock.addElement(animated);
                if (animated.ag.withHurtBlock(aniNo))
                    hittableBlock.addElement(animated);
                sprite = animated;
            } else {
                StillBlock still = new StillBlock();
                still.setRotate(din.readByte());
                still.name = din.readUTF();
                still.img = getImage(still.name, paletPrecept[pIndex][loadedIndex++]);
                sprite = still;
            }
            sprite.id = i;
            sprite.x = din.readInt();
            sprite.y = din.readInt();
            sprite.width = din.readInt();
            sprite.height = din.readInt();
            sprite.hurtValue = din.readShort();
            sprite.depth = din.readShort();
            mapSprite[i] = sprite;
        }

        spriteSum = din.readInt();
        mapSprite_top = new Block[spriteSum];
        for (int i = 0; i < spriteSum; i++) {
            Block sprite;
            if (din.readBoolean()) {
                int aniNo = din.readInt();
                String location = din.readUTF();
                AnimatedBlock animated = new AnimatedBlock();
                animated.setAni(location, aniNo);
                if (animated.ag.withCollisionBlock(aniNo))
                    excitableBlock.addElement(animated);
                if (animated.ag.withHurtBlock(aniNo))
                    hittableBlock.addElement(animated);
                sprite = animated;
            } else {
                StillBlock still = new StillBlock();
                still.setRotate(din.readByte());
                still.name = din.readUTF();
                still.img = getImage(still.name, paletPrecept[pIndex][loadedIndex++]);
                sprite = still;
            }
            sprite.id = i;
            sprite.x = din.readInt();
            sprite.y = din.readInt();
            sprite.width = din.readInt();
            sprite.height = din.readInt();
            sprite.hurtValue = din.readShort();
            sprite.depth = din.readShort();
            mapSprite_top[i] = sprite;
        }
    }

    /**
     * Spawns random enemies from MapXinXi.nowEnemyIdAndNum, each entry packing id * 100 + count,
     * -1 marking an empty slot: 1203 yields three enemies of id 12. Each spawn draws random tiles
     * until one has pass value 0, with no retry limit, so the map needs a passable cell. Ids above
     * 45 spawn only with jiaoxueFlag or shuaBossFlag set, and they set haveBoss.
     */
    private void loadEnemy() {
        for (int i = 0; i < MapXinXi.nowEnemyIdAndNum.length; i++) {

            if (MapXinXi.nowEnemyIdAndNum[i] != -1) {
                int enemyid = MapXinXi.nowEnemyIdAndNum[i] / 100;
                int enemynum = MapXinXi.nowEnemyIdAndNum[i] % 100;
                for (int h = 0; h < enemynum; h++) {
                    int xTile;
                    int yTile;
                    do {
                        xTile = Tool.getRandom(tileXSum);
                        yTile = Tool.getRandom(tileYSum);
                    } while (pass[yTile][xTile] != 0);
                    if (enemyid > 45) {
                        if (Global.jiaoxueFlag) {
                            ScFuncLib.loadEnemy(mm, enemyid, 0, xTile, yTile);
                            haveBoss = true;
                        } else {
                            if (Global.shuaBossFlag) {
                                ScFuncLib.loadEnemy(mm, enemyid, 0, xTile, yTile);
                                haveBoss = true;
                            }
                        }
                    } else {
                        ScFuncLib.loadEnemy(mm, enemyid, 0, xTile, yTile);
                    }
                }
            }
        }
        // After a spawn that set haveBoss, shuaBossFlag is cleared except on scene ids 8 and 14,
        // where it stays set.
        if (MapXinXi.nowChangJingId == 8 || MapXinXi.nowChangJingId == 14) {
        } else if (haveBoss) {
            Global.shuaBossFlag = false;
        }
    }

    /**
     * Builds the parallax strips from the named animation: action 0 gives background pieces,
     * action 1 foreground pieces. Counts cover twice and four times the map width plus one, laid
     * with a one-pixel overlap from -mapRealWidth/2 and -mapRealWidth at half map height. A 640 px
     * map with a 200 px frame gets 7 background pieces at -320, -121, 78 and so on.
     */
    private void createBeiQianJing(String beijingqianjingname) {
        // Runs only when either array is missing; release nulls both, so each load after a
        // previous one rebuilds them.
        if (beijing == null || qianjing == null) {
            QianJingBeiJing beiQianJing = new QianJingBeiJing();
            QianJingBeiJing tempBeiJing = new QianJingBeiJing();
            tempBeiJing.setAni(beijingqianjingname, 0);
            int beijingwidth = tempBeiJing.ag.getAction(0).getFrame(0).getRectangle().width;
            int beijingheight = tempBeiJing.ag.getAction(0).getFrame(0).getRectangle().height;
            int beijingnum = mapRealWidth * 2 / beijingwidth + 1;
            beijing = new QianJingBeiJing[beijingnum];
            for (int i = 0; i < beijingnum; i++) {
                beiQianJing = new QianJingBeiJing();
                beiQianJing.setAni(beijingqianjingname, 0);
                beiQianJing.x = (-mapRealWidth / 2) + (beijingwidth - 1) * i;
                beiQianJing.y = mapRealHeight / 2;
                beiQianJing.width = beijingwidth;
                beiQianJing.height = beijingheight;
                beijing[i] = beiQianJing;
            }
            int qianjingwidth = tempBeiJing.ag.getAction(1).getFrame(0).getRectangle().width;
            int qianjingheight = tempBeiJing.ag.getAction(1).getFrame(0).getRectangle().height;
            int qianjingnum = mapRealWidth * 4 / qianjingwidth + 1;
            qianjing = new QianJingBeiJing[qianjingnum];
            for (int i = 0; i < qianjingnum; i++) {
                QianJingBeiJing qianjing1 = new QianJingBeiJing();
                qianjing1.setAni(beijingqianjingname, 1);
                qianjing1.x = (-mapRealWidth) + (qianjingwidth - 1) * i;
                qianjing1.y = mapRealHeight / 2;
                qianjing1.width = qianjingwidth;
                qianjing1.height = qianjingheight;
                qianjing[i] = qianjing1;
            }
            // The throwaway instance only supplied frame sizes.
            tempBeiJing.clear();
        }
    }

    /**
     * Renders every layer of the whole map into one map-sized image; the loop's x walks rows, so
     * cell [x][y] lands at pixel (y * tileWH, x * tileWH).
     */
    private void createMapBuff() {
        mapBuff = Image.createImage(mapRealWidth, mapRealHeight);
        Graphics g = mapBuff.getGraphics();
        for (int layer = 0; layer < mapArray.length; layer++) {
            for (int x = 0; x < mapArray[layer].length; x++) {
                for (int y = 0; y < mapArray[layer][x].length; y++) {
                    if (mapArray[layer][x][y] != null) {
                        mapArray[layer][x][y].drawCell(g, (tileWH) * y, (tileWH) * x);
                    }
                }
            }
        }
    }

    /**
     * Orders blocks by ascending bottom Y in place with a pairwise exchange sort; O(n²) and not
     * stable, so blocks with equal bottom Y may change order.
     */
    public void sortSprite(Block spriteArray[]) {
        Block b1;
        Block b2;
        for (int i = 0; i < spriteArray.length; i++) {
            for (int j = i + 1; j < spriteArray.length; j++) {
                b1 = spriteArray[i];
                b2 = spriteArray[j];
                if (b1.getBottomY() > b2.getBottomY()) {
                    spriteArray[i] = b2;
                    spriteArray[j] = b1;
                }
            }
        }
    }

    /**
     * Appends blocks to a level by rebuilding its array, stores the new array, then sorts that
     * stored array by bottom Y. For LEVEL_NORMAL the paint cache is resized and a resort requested
     * so roles interleave with the new blocks. Any other level leaves spr null and the call
     * throws.
     */
    public void insertSprites(Block spriteArray[], int level) {
        Block spr[] = null;
        switch (level) {
            case LEVEL_BOTTOM:
                spr = mapSprite_bottom;
                break;
            case LEVEL_NORMAL:
                spr = mapSprite;
                break;
            case LEVEL_TOP:
                spr = mapSprite_top;
                break;
        }

        Vector vec = new Vector(spr.length + spriteArray.length);
        for (int i = 0; i < spr.length; i++) {
            Block s = spr[i];
            vec.addElement(s);
        }

        for (int i = 0; i < spriteArray.length; i++) {
            Block s = spriteArray[i];
            vec.addElement(s);
        }
        spr = new Block[vec.size()];
        vec.copyInto(spr);

        switch (level) {
            case LEVEL_BOTTOM:
                mapSprite_bottom = spr;
                break;
            case LEVEL_NORMAL:
                mapSprite = spr;
                sortedSprite = new Block[roleList.size + mapSprite.length];
                needSortSpr = true;
                break;
            case LEVEL_TOP:
                mapSprite_top = spr;
                break;
        }
        sortSprite(spr);
    }

    /**
     * Single-block form of insertSprites with the same storing, resizing and sorting.
     */
    public void insertSprite(Block sprite, int level) {
        Block spr[] = null;
        switch (level) {
            case LEVEL_BOTTOM:
                spr = mapSprite_bottom;
                break;
            case LEVEL_NORMAL:
                spr = mapSprite;
                break;
            case LEVEL_TOP:
                spr = mapSprite_top;
                break;
        }

        Vector vec = new Vector(spr.length + 1);
        for (int i = 0; i < spr.length; i++) {
            Block s = spr[i];
            vec.addElement(s);
        }

        vec.addElement(sprite);
        spr = new Block[vec.size()];
        vec.copyInto(spr);

        switch (level) {
            case LEVEL_BOTTOM:
                mapSprite_bottom = spr;
                break;
            case LEVEL_NORMAL:
                mapSprite = spr;
                sortedSprite = new Block[roleList.size + mapSprite.length];
                needSortSpr = true;
                break;
            case LEVEL_TOP:
                mapSprite_top = spr;
                break;
        }
        sortSprite(spr);
    }

    /**
     * Defers the resort to the next paint of the role and normal-block level.
     */
    public void sortAllSpr() {
        needSortSpr = true;
    }

    /**
     * Keeps each block not equal to any entry of spriteArray and calls clear on each one dropped,
     * then stores and sorts the result as insertSprites does; entries not present in the level are
     * ignored.
     */
    public void removeSprites(Block spriteArray[], int level) {
        Block spr[] = null;
        switch (level) {
            case LEVEL_BOTTOM:
                spr = mapSprite_bottom;
                break;
            case LEVEL_NORMAL:
                spr = mapSprite;
                break;
            case LEVEL_TOP:
                spr = mapSprite_top;
                break;
        }
        Vector vec = new Vector(spr.length);
        for (int i = 0; i < spr.length; i++) {
            boolean needRemove;
            Block s1 = spr[i];
            needRemove = false;
            for (int j = 0; j < spriteArray.length; j++) {
                if (s1.equals(spriteArray[j])) {
                    needRemove = true;
                    break;
                }
            }

            if (needRemove)
                s1.clear();
            else
                vec.addElement(s1);
        }

        spr = new Block[vec.size()];
        vec.copyInto(spr);
        switch (level) {
            case LEVEL_BOTTOM:
                mapSprite_bottom = spr;
                break;
            case LEVEL_NORMAL:
                mapSprite = spr;
                sortedSprite = new Block[roleList.size + mapSprite.length];
                needSortSpr = true;
                break;
            case LEVEL_TOP:
                mapSprite_top = spr;
                break;
        }
        sortSprite(spr);
    }

    /**
     * Drops every entry equal to sprite and clears sprite whether or not it was in the level.
     */
    public void removeSprite(Block sprite, int level) {
        Block spr[] = null;
        switch (level) {
            case LEVEL_BOTTOM:
                spr = mapSprite_bottom;
                break;
            case LEVEL_NORMAL:
                spr = mapSprite;
                break;
            case LEVEL_TOP:
                spr = mapSprite_top;
                break;
        }
        Vector vec = new Vector(spr.length - 1);
        for (int i = 0; i < spr.length; i++) {
            Block s = spr[i];
            if (!s.equals(sprite)) {
                vec.addElement(s);
            }
        }

        sprite.clear();
        spr = new Block[vec.size()];
        vec.copyInto(spr);
        switch (level) {
            case LEVEL_BOTTOM:
                mapSprite_bottom = spr;
                break;
            case LEVEL_NORMAL:
                mapSprite = spr;
                sortedSprite = new Block[roleList.size + mapSprite.length];
                needSortSpr = true;
                break;
            case LEVEL_TOP:
                mapSprite_top = spr;
                break;
        }
        sortSprite(spr);
    }

    /**
     * Clamps the view, then redraws into the ring buffer only the tile columns and rows that came
     * into view since the last call. Moving from viewX 0 to 20 with a 240 px screen and 16 px
     * tiles turns columns 0..15 into 1..16, so only column 16 is drawn. The range fields then
     * follow the new view.
     */
    private final void flushBuffer(int offx, int offy) {
        if (viewX < 0)
            viewX = 0;
        if (viewY < 0)
            viewY = 0;
        if (viewX > mapRealWidth - scrWidth)
            viewX = mapRealWidth - scrWidth;
        if (viewY > mapRealHeight - scrHeight)
            viewY = mapRealHeight - scrHeight;
        int tile_x_start = viewX / tileWH;
        int tile_y_start = viewY / tileWH;
        int tile_x_end = (viewX + scrWidth) / tileWH;
        int tile_y_end = (viewY + scrHeight) / tileWH;
        if (tile_x_start != viewTileXStart || tile_x_end != viewTileXSum) {
            if (tile_x_end > viewTileXSum)
                drawSurface(viewTileXSum + 1, tile_y_start, tile_x_end, tile_y_end);
            else if (tile_x_start < viewTileXStart)
                drawSurface(tile_x_start, tile_y_start, viewTileXStart - 1, tile_y_end);
            viewTileXStart = tile_x_start;
            viewTileXSum = tile_x_end;
        }
        if (tile_y_start != viewTileYStart || tile_y_end != viewTileYSum) {
            if (tile_y_end > viewTileYSum)
                drawSurface(tile_x_start, viewTileYSum + 1, tile_x_end, tile_y_end);
            else if (tile_y_start < viewTileYStart)
                drawSurface(tile_x_start, tile_y_start, tile_x_end, viewTileYStart - 1);
            viewTileYStart = tile_y_start;
            viewTileYSum = tile_y_end;
        }
    }

    /**
     * Copies the visible window out of the ring buffer, whose origin wraps every bufWidth by
     * bufHeight pixels; a wrap on one axis splits the copy in two, on both axes in four. With
     * bufWidth 256, a 240 px screen and viewX 100, x2 is 340 % 256 = 84, so 156 px come from
     * buffer x 100 and 84 px from buffer x 0, placed at screen x 156.
     */
    private void drawTile(Graphics g) {
        int mx1 = bufWidth;
        int my1 = bufHeight;
        int x1 = viewX % mx1;
        int y1 = viewY % my1;
        int x2 = (viewX + scrWidth) % mx1;
        int y2 = (viewY + scrHeight) % my1;
        boolean bx = x1 <= x2;
        boolean by = y1 <= y2;
        if (bx && by) {
            drawBufferToScreen(g, x1, y1, (scrWidth), scrHeight, 0, 0);
            return;
        }
        if (by) {
            int w = mx1 - x1;
            drawBufferToScreen(g, x1, y1, w, scrHeight, 0, 0);
            drawBufferToScreen(g, 0, y1, x2, scrHeight, w, 0);
            return;
        }
        if (bx) {
            int h = my1 - y1;
            drawBufferToScreen(g, x1, y1, (scrWidth), h, 0, 0);
            drawBufferToScreen(g, x1, 0, (scrWidth), y2, 0, h);
            return;
        }
        int w = mx1 - x1;
        int h = my1 - y1;
        drawBufferToScreen(g, x1, y1, w, h, 0, 0);
        drawBufferToScreen(g, 0, y1, x2, h, w, 0);
        drawBufferToScreen(g, x1, 0, w, y2, 0, h);
        drawBufferToScreen(g, 0, 0, x2, y2, w, h);
    }

    /**
     * Draws the buffer through a temporary clip so buffer point (offx, offy) lands at screen (x,
     * y) and only a w by h area changes; the caller's clip is restored afterwards.
     */
    private final void drawBufferToScreen(Graphics g, int offx, int offy, int w, int h, int x, int y) {
        int ox = g.getClipX();
        int oy = g.getClipY();
        int ow = g.getClipWidth();
        int oh = g.getClipHeight();
        g.clipRect(x, y, w, h);
        g.drawImage(bufferImg, x - offx, y - offy, 0);
        g.setClip(ox, oy, ow, oh);
        return;
    }

    /**
     * Moves the view without clamping; callers clamp first.
     */
    private void scrollTo(int x, int y) {
        viewX = x;
        viewY = y;
        needRepaintBuf = true;
    }

    /**
     * Sizes the ring buffer to the screen in whole tiles plus spare tiles so a partly scrolled
     * tile row and column still fit: 240 px with 16 px tiles gives 256, 250 px gives 15 * 16 + 32
     * = 272. Reads scrWidth and scrHeight, which loadBaseMap sets.
     */
    private final void initMapData() {
        bufWidth = scrWidth;
        bufHeight = scrHeight;
        if (scrWidth % tileWH != 0)
            bufWidth = scrWidth / tileWH * tileWH + tileWH * 2;
        else
            bufWidth += tileWH;
        if (scrHeight % tileWH != 0)
            bufHeight = scrHeight / tileWH * tileWH + tileWH * 2;
        else
            bufHeight += tileWH;
    }

    /**
     * Clamps the view and records the visible tile range without drawing. When the map is smaller
     * than the screen the upper clamp runs last and leaves a negative offset.
     */
    public final void adjustViewPort() {
        if (viewX < 0)
            viewX = 0;
        if (viewY < 0)
            viewY = 0;
        if (viewX > mapRealWidth - scrWidth)
            viewX = mapRealWidth - scrWidth;
        if (viewY > mapRealHeight - scrHeight)
            viewY = mapRealHeight - scrHeight;

        viewTileXStart = viewX / tileWH;
        viewTileYStart = viewY / tileWH;
        viewTileXSum = (viewX + scrWidth) / tileWH;
        viewTileYSum = (viewY + scrHeight) / tileWH;
    }

    /**
     * Draws the inclusive tile range, cut at the map edge, of every layer into the ring buffer,
     * tile (x, y) going to slot (x % tx, y % ty); with a 256 px buffer and 16 px tiles tx is 16
     * and column 17 lands in slot 1. Empty cells are filled with bgColor on layer 0 only, so upper
     * layers keep what lower ones drew.
     */
    private final void drawSurface(int x_start, int y_start, int x_end, int y_end) {
        int tx = bufWidth / tileWH;
        int ty = bufHeight / tileWH;
        for (int layer = 0; layer < tileLayer; layer++) {
            for (int y = y_start; y <= y_end && y < tileYSum; y++) {
                for (int x = x_start; x <= x_end && x < tileXSum; x++) {
                    int clip_x = x % tx * tileWH;
                    int clip_y = y % ty * tileWH;
                    if (mapArray[layer][y][x] != null) {
                        mapArray[layer][y][x].drawCell(bufg, clip_x, clip_y);
                        if (Sys.DEBUG_ON) {
                        }
                    } else if (layer == 0) {
                        bufg.setColor(bgColor);
                        bufg.fillRect(clip_x, clip_y, tileWH, tileWH);
                    }
                }

            }

        }

    }

    /**
     * Paints one frame shifted by (offx, offy). Three modes return after drawing only in-view
     * roles: tingdunkind 1 while tingduntimes is positive, an active splash, and shutDownMap after
     * the background strips. Otherwise the order is background strips, back layers, bottom blocks,
     * exit markers 1-3, drops, roles merged with normal blocks, top blocks, front layers, extra
     * passes, foreground strips and exit marker 0. The shift is undone before the HUD, boss bar
     * and radar.
     */
    public void paint(Graphics g, int offx, int offy, boolean paintNpc) {
        SimpleGame game = mm.game;
        g.setColor(bgColor);
        g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
        // The pause animation is drawn before the shift, in screen coordinates.
        if (mm.bossOverPause) {
            mm.pausePlayerr.paint(g, Global.scrWidth / 2, Global.sceneHeight / 2);
        }
        g.translate(offx, offy);
        if (SimpleGame.tingduntimes > 0 && SimpleGame.tingdunkind == 1) {
            g.setColor(0x000000);
            g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
            for (Role npc = roleList.start; npc != null; npc = npc.next) {
                if (npc.inScreen(viewX, viewY, scrWidth, scrHeight))
                    npc.paint(g, viewX, viewY);
            }

            g.translate(-offx, -offy);
            mm.game.drawSuDuXian(g);
            return;
        }
        // 开场精灵
        if (game.splashRemain > 0) {
            mm.game.drawSplash(g);
            for (Role npc = roleList.start; npc != null; npc = npc.next) {
                if (npc.inScreen(viewX, viewY, scrWidth, scrHeight))
                    npc.paint(g, viewX, viewY);
            }
            g.translate(-offx, -offy);
            mm.game.drawSuDuXian(g);
            return;
        }
        for (int i = 0; i < beijing.length; i++) {
            // Strips get half the horizontal view offset and the full vertical one.
            beijing[i].paint(g, viewX / 2, viewY);
        }

        if (shutDownMap) {
            for (Role npc = roleList.start; npc != null; npc = npc.next) {
                if (npc.inScreen(viewX, viewY, scrWidth, scrHeight))
                    npc.paint(g, viewX, viewY);
            }

            g.translate(-offx, -offy);

            mm.game.drawSuDuXian(g);
            return;
        }

        drawBg(g, true);

        drawNormalTile(g, 0, 0);

        // Bottom and top blocks are resorted only when flagged; the normal level is handled inside
        // drawSprites.
        if (needSortBottomSpr) {
            sort(mapSprite_bottom);
            needSortBottomSpr = false;
        }
        if (needSortTopSpr) {
            sort(mapSprite_top);
            needSortTopSpr = false;
        }

        drawSprites(mapSprite_bottom, g, viewX, viewY, false);
        for (int i = 1; i < 4; i++) {
            jumpSprite[i].paint(g, viewX, viewY);
        }
        drawDiaoWu(g, viewX, viewY);
        drawSprites(roleList, mapSprite, g, viewX, viewY, paintNpc);

        drawSprites(mapSprite_top, g, viewX, viewY, true);
        drawBg(g, false);
        // With fengFlag the main hero is drawn a second time over the top blocks and front layers,
        // and during S_JI3 its danKind 2 objects are too.
        if (mm.getMainHero().fengFlag) {
            mm.getMainHero().paint(g, viewX, viewY);
        }

        if (mm.getMainHero().action == AHero.S_JI3) {
            for (int i = 0; i < mm.danVector.size(); i++) {
                DanClass wu = (DanClass) mm.danVector.elementAt(i);
                if (wu.isWho == 0) {
                    if (wu.danKind == 2) {
                        wu.paint(g, viewX, viewY);
                    }
                }
            }
        }
        if (!movieMode) {
            // Foreground strips get twice the horizontal offset and are skipped in movie mode.
            for (int i = 0; i < qianjing.length; i++) {
                qianjing[i].paint(g, viewX * 2, viewY);
            }
        }


        // Exit marker 0 (south) is drawn last among map objects, over the foreground.
        for (int i = 0; i < 1; i++) {
            jumpSprite[i].paint(g, viewX, viewY);
        }

        g.translate(-offx, -offy);
        mm.game.drawSuDuXian(g);
        ((AHero) mm.getMainHero()).drawShengJi(g);

        drawUI(g);
        drawBossXue(g);

        if (Global.jiaoxueFlag && !movieMode && !haveBoss) {
            Global.jiaoxuejiantou.playAction(0, -1);
            Global.jiaoxuejiantou.paint(g, Global.scrWidth / 2, Global.scrHeight / 2);
        }

        if (Sys.ENABLE_RADAR && mm.uiFlag && Global.noneActiveScript) {
            // Anchor 24 is Graphics.RIGHT | Graphics.TOP, pinning the radar to the top-right
            // corner.
            g.drawImage(smallMapImg, Global.scrWidth, 0, 24);
            g.setColor(0);
            g.drawRect(Global.scrWidth - smallMapImg.getWidth(), 0, smallMapImg.getWidth() - 1, smallMapImg.getHeight() - 1);

            for (int i = 0; i < mapLinkList.length; i++) {
                MapLink mapL = mapLinkList[i];
                // Open exits are drawn at the radar scale of 2 px per tile, shifted to the radar's
                // left edge.
                if (mapjumpFlag[i]) {
                    g.setColor(0x18d7ff);
                    g
                            .fillRect(mapL.x * 2 / tileWH + Global.scrWidth - smallMapImg.getWidth(),
                                    mapL.y * 2 / tileWH, mapL.width * 2 / tileWH, mapL.height * 2 / tileWH);
                }
            }
            // From here the clip is the scene area, so markers never spill below sceneHeight.
            g.setClip(0, 0, Global.scrWidth, Global.sceneHeight);
            g.setColor(0x00ff00);

            // The main hero mark is 4 x 4 centred on its point; NPC and enemy marks are 2 x 2,
            // enemies only while enemyLogicFlag is set.
            g
                    .fillRect(mm.getMainHero().x / tileWH * 2 + Global.scrWidth - smallMapImg.getWidth() - 2,
                            mm.getMainHero().y / tileWH * 2 - 2, 4, 4);
            for (Role npc = roleList.start; npc != null; npc = npc.next) {
                if (npc.type == RoleType.NPC) {
                    if (npc.isVisible()) {
                        g.setColor(0x0000ff);
                        g.fillRect(npc.x / tileWH * 2 + Global.scrWidth - smallMapImg.getWidth(), npc.y / tileWH * 2, 2,
                                2);
                    }
                } else if (npc.type == RoleType.ENEMY) {
                    if (Global.enemyLogicFlag) {
                        if (npc.isVisible()) {
                            g.setColor(0xff0000);
                            g.fillRect(npc.x / tileWH * 2 + Global.scrWidth - smallMapImg.getWidth(), npc.y
                                    / tileWH * 2, 2, 2);
                        }
                    }
                }
            }
        }
    }

    /**
     * Counts lianjiDelay down each call; once it is below zero the count resets to 0 and nothing
     * is drawn. While a count shows, lianjiFrame advances and stays at 2.
     */
    private void drawLianJi(Graphics g, int x, int y) {
        lianjiDelay--;
        if (lianjiDelay < 0) {
            lianjiCount = 0;
        }
        if (lianjiCount != 0) {
            drawZi(g, x, y, lianjiCount, lianjiFrame);
            lianjiFrame++;
            if (lianjiFrame > 2) {
                lianjiFrame = 2;
            }
        }

    }

    private void drawZi(Graphics g, int x, int y, int lianjiCount2, int lianjiFrame2) {
    }

    /**
     * Draws the boss bar only outside movie mode, with no active script, the UI on, haveXueBoss
     * set and hp above zero; short-circuit evaluation keeps xueBoss unread when haveXueBoss is
     * false. The cover starts at width * hp / (hpmax + 1) and is width - width * hp / hpmax wide:
     * width 100, hp 50, hpmax 100 gives start 49 and width 50.
     */
    private void drawBossXue(Graphics g) {
        if (!movieMode && Global.noneActiveScript && mm.uiFlag
                && haveXueBoss && xueBoss.shuXing.hp > 0) {

            Enemy.xt.getFrame(1).paintFrame(g, ux, uy);
            g.setColor(0);
            g.fillRect(ux + xueBoss.xtkuang.x + xueBoss.xtkuang.width
                            * xueBoss.shuXing.hp / (xueBoss.shuXing.hpmax + 1), uy + xueBoss.xtkuang.y,
                    xueBoss.xtkuang.width - xueBoss.xtkuang.width * xueBoss.shuXing.hp
                            / xueBoss.shuXing.hpmax, xueBoss.xtkuang.height);
        }
    }

    /**
     * Paints drops in vector order, which addDiaoWu keeps sorted by tempy.
     */
    private void drawDiaoWu(Graphics g, int offx, int offy) {
        for (int i = 0; i < mm.diaowuVector.size(); i++) {
            DiaoWu dwu = (DiaoWu) (mm.diaowuVector.elementAt(i));
            dwu.paint(g, offx, offy);
        }
    }

    /**
     * Same in-place exchange sort by bottom Y as sortSprite, used for the bottom and top levels
     * during paint.
     */
    public void sort(Block a[]) {
        int i, j;
        for (i = 0; i < a.length; i++) {
            for (j = i + 1; j < a.length; j++) {
                if (a[i].getBottomY() > a[j].getBottomY()) {
                    Block temp = a[i];
                    a[i] = a[j];
                    a[j] = temp;
                }

            }

        }
    }

    private void drawNormalTile(Graphics g, int offx, int offy) {

    }

    /**
     * Paints the MapLayer objects whose isBg equals bg, in file order; paint passes true before
     * the tiles and false after the top blocks.
     */
    private void drawBg(Graphics g, boolean bg) {
        for (int i = 0; i < layer.length; i++) {
            if (layer[i].isBg == bg)
                layer[i].paint(g);
        }
    }

    /**
     * Paints the in-view blocks of one level in array order; both internal values end in
     * Block.paint.
     */
    private void drawSprites(Block mapSprite[],
                             Graphics g, int x, int y, boolean internal) {
        for (int i = 0; i < mapSprite.length; i++) {
            Block mapBlock = mapSprite[i];
            if (mapBlock.inScreen(viewX, viewY, scrWidth,
                    scrHeight))
                if (internal)
                    paintBlock(mapBlock, g, x, y);
                else
                    mapBlock.paint(g, x, y);
        }
    }

    /**
     * Paints roles and normal blocks in one bottom-Y order. With needSortSpr set it sorts the role
     * list and merges it with mapSprite, already sorted, recording the order in sortedSprite;
     * later frames replay that order. Blocks [50, 120] and roles [80, 100] merge as 50, 80, 100,
     * 120; a role with the same bottom Y as a block follows it. With paintNpc false roles are
     * neither drawn nor recorded, so replays show blocks only.
     */
    private void drawSprites(RoleList list, Block[] mapSprite, Graphics g,
                             int x, int y, boolean paintNpc) {
        if (needSortSpr) {
            if (sortedSprite.length != roleList.size
                    + mapSprite.length)
                sortedSprite = new Block[roleList.size
                        + mapSprite.length];
            list.sort();
            needSortSpr = false;
            spriteSum = 0;

            Role npc = list.start;
            // 如果background sprite为空，先画所有npc，再画frontground sprite
            if ((mapSprite == null) || (mapSprite.length == 0)) {
                if (paintNpc) {
                    sortedSprite[spriteSum++] = npc;
                    if (npc.inScreen(viewX, viewY, scrWidth, scrHeight))
                        npc.paint(g, x, y);
                    while (npc.next != null) {
                        npc = npc.next;
                        sortedSprite[spriteSum++] = npc;
                        if (npc.inScreen(viewX,
                                viewY, scrWidth, scrHeight))
                            npc.paint(g, x, y);
                    }
                }
                return;
            }
            // 仔细处理background sprite和npc的顺序

            for (int i = 0; i < mapSprite.length; i++) {
                Block mapBlock = mapSprite[i];
                if (paintNpc) {
                    if (npc != null) {
                        int npcy = npc.getBottomY();
                        if (mapBlock.getBottomY() > npcy) {
                            sortedSprite[spriteSum++] = npc;
                            if (npc.inScreen(viewX,
                                    viewY, scrWidth, scrHeight))
                                npc.paint(g, x, y);
                            npc = npc.next;
                            // Stepping i back makes the same block compete with the next role.
                            i--;
                        } else {
                            sortedSprite[spriteSum++] = mapBlock;
                            if (mapBlock.inScreen(viewX,
                                    viewY, scrWidth, scrHeight))
                                paintBlock(mapBlock, g, x, y);
                        }
                    } else {
                        sortedSprite[spriteSum++] = mapBlock;
                        if (mapBlock.inScreen(viewX, viewY,
                                scrWidth, scrHeight))
                            paintBlock(mapBlock, g, x, y);
                    }
                } else {
                    sortedSprite[spriteSum++] = mapBlock;
                    if (mapBlock.inScreen(viewX, viewY,
                            scrWidth, scrHeight))
                        paintBlock(mapBlock, g, x, y);
                }
            }

            // Roles below the last block are emitted after it.
            if (paintNpc && npc != null) {
                sortedSprite[spriteSum++] = npc;
                if (npc.inScreen(viewX, viewY,
                        scrWidth, scrHeight))
                    npc.paint(g, x, y);
                while (npc.next != null) {
                    npc = npc.next;
                    sortedSprite[spriteSum++] = npc;
                    if (npc.inScreen(viewX, viewY, scrWidth,
                            scrHeight))
                        npc.paint(g, x, y);
                }
            }
        } else {

            // Replay path: positions are not re-checked, so a moving role keeps its old place in
            // the order until needSortSpr is set again.
            for (int i = 0; i < spriteSum; i++) {
                Block sprite = sortedSprite[i];
                if (sprite.inScreen(viewX, viewY, scrWidth,
                        scrHeight))
                    paintBlock(sprite, g, x, y);
            }

        }
    }

    private void paintBlock(Block mapBlock,
                            Graphics g, int x, int y) {

        mapBlock.paint(g, x, y);
    }

    /**
     * Creates the radar image with k pixels per tile, filled black and made translucent with
     * ImageEffect.alfImage at 96; a 40 x 20 map at k = 2 gives 80 x 40 pixels.
     */
    public Image createSmallMap(int k) {
        smallMapImg = Image.createImage(tileXSum * k, tileYSum * k);
        Graphics g = smallMapImg.getGraphics();
        for (int i = 0; i < tileXSum; i++) {
            for (int j = 0; j < tileYSum; j++) {
                g.setColor(0x000000);
                g.fillRect(i * k, j * k, k, k);
            }
        }
        smallMapImg = ImageEffect.alfImage(smallMapImg, 96);
        return smallMapImg;
    }

    /**
     * Returns a random tile that canPass accepts, retrying with no limit, so at least one free
     * passable tile must exist.
     */
    public int[] getAvailablePt() {
        int[] pt = new int[2];
        int x = Tool.getRandomIn(0, tileXSum);
        int y = Tool.getRandomIn(0, tileYSum);
        while (canPass(null, x, y) == false) {
            x = Tool.getRandomIn(0, tileXSum);
            y = Tool.getRandomIn(0, tileYSum);
        }
        pt[0] = x;
        pt[1] = y;
        return pt;
    }

    /**
     * A tile passes when it lies inside the pass grid, no collidable role with id above -50 other
     * than exclude stands on it, and its pass value is 0. A role's tile is its pixel position
     * divided by tileWH, so a role at (40, 20) with 16 px tiles occupies tile (2, 1).
     */
    public boolean canPass(Role exclude, int xTile, int yTile) {
        boolean result = false;
        if (xTile >= 0 && yTile >= 0 && xTile < pass[0].length && yTile < pass.length) {
            for (Role npc = roleList.start; npc != null; npc = npc.next) {
                if (npc.id > -50 && npc.collidable()) {
                    if (npc.equals(exclude) == false) {
                        if (npc.x / tileWH == xTile && npc.y / tileWH == yTile) {
                            return result;
                        }
                    }
                }
            }
            if (pass[yTile][xTile] == 0) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Checks a one-tile step of exclude in direction d: the target tile (xT, yT) moved one step
     * must be in the grid, and every pairing of four sample columns with four sample rows around
     * the moved pixel position must be passable or off the grid. At (100, 40) with 16 px tiles the
     * columns are 5, 6, 6, 6 and the rows all 2, so tiles (5, 2) and (6, 2) are tested. d below
     * zero gives false; exclude must not be null.
     */
    public boolean canPass3(Role exclude, int xT, int yT, int d) {

        boolean result;
        if (d < 0) {
            result = false;
        } else {
            int xtemp = exclude.x;
            int ytemp = exclude.y;
            int xTile = xT;
            int yTile = yT;
            if (d == Direction.NORTH) {
                ytemp -= tileWH;
                yTile--;
            } else if (d == Direction.SOUTH) {
                ytemp += tileWH;
                yTile++;
            } else if (d == Direction.WEST) {
                xtemp -= tileWH;
                xTile--;
            } else if (d == Direction.EAST) {
                xtemp += tileWH;
                xTile++;
            }

            int[] cellx = new int[4];
            int[] celly = new int[4];
            // Samples sit 6 px off each side; integer division truncates toward zero, so a sample
            // at -3 px maps to column 0, not -1.
            cellx[0] = (xtemp - 6) / tileWH;
            celly[0] = ytemp / tileWH;
            cellx[1] = (xtemp + 6) / tileWH;
            celly[1] = ytemp / tileWH;
            cellx[2] = xtemp / tileWH;
            celly[2] = (ytemp - 6) / tileWH;
            cellx[3] = xtemp / tileWH;
            celly[3] = (ytemp + 6) / tileWH;
            if (xTile >= 0 && yTile >= 0 && xTile < pass[0].length && yTile < pass.length) {
                result = true;
                for (int i = 0; i < 4; i++) {
                    for (int j = 0; j < 4; j++) {
                        if (cellx[j] >= 0 && celly[i] >= 0 && cellx[j] < pass[0].length
                                && celly[i] < pass.length && pass[celly[i]][cellx[j]] != 0) {
                            result = false;
                        }
                    }
                }
            } else {
                result = false;
            }
        }

        return result;
    }

    /**
     * Same checks as canPass.
     */
    public boolean canPass2(Role exclude, int xTile, int yTile) {
        boolean result = false;
        if (xTile >= 0 && yTile >= 0 && xTile < pass[0].length && yTile < pass.length) {
            for (Role npc = roleList.start; npc != null; npc = npc.next) {
                if (npc.id > -50 && npc.collidable()) {
                    if (npc.equals(exclude) == false) {
                        if (npc.x / tileWH == xTile && npc.y / tileWH == yTile) {
                            return result;
                        }
                    }
                }
            }
            if (pass[yTile][xTile] == 0) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Only tests that the tile lies inside the pass grid.
     */
    public boolean canPass1(Role exclude, int xTile, int yTile) {
        boolean result = true;
        if (xTile >= 0 && yTile >= 0 && xTile < pass[0].length && yTile < pass.length) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Ignores roles and treats row 0 and column 0 as blocked; inside those limits the pass value
     * must be 0.
     */
    public boolean getPassable(int xTile, int yTile) {
        boolean result = true;
        if (xTile >= 1 && yTile >= 1 && xTile < pass[0].length && yTile < pass.length) {
            if (pass[yTile][xTile] != 0) {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Bounds only, with row 0 and column 0 counted as outside.
     */
    public boolean getPassable1(int xTile, int yTile) {
        boolean result = true;
        if (xTile >= 1 && yTile >= 1 && xTile < pass[0].length && yTile < pass.length) {
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Like canPass, but ignores the main hero and treats roles with id above -100 as obstacles.
     */
    public boolean getPassable(Role exclude, int xTile, int yTile) {
        boolean result = false;
        if (xTile >= 0 && yTile >= 0 && xTile < pass[0].length && yTile < pass.length) {
            for (Role npc = roleList.start; npc != null; npc = npc.next) {
                if (npc.id > -100 && npc.collidable()) {
                    if (npc.equals(exclude) == false) {
                        if (npc.equals(mm.getMainHero()) == false) {
                            if (npc.x / tileWH == xTile && npc.y / tileWH == yTile) {
                                return result;
                            }
                        }
                    }
                }
            }
            if (pass[yTile][xTile] == 0) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Width and height both return tileWH, the shared square tile size.
     */
    public final int getCellWidth() {
        return tileWH;
    }

    public final int getCellHeight() {
        return tileWH;
    }

    public final int getRows() {
        return tileYSum;
    }

    public final int getColumns() {
        return tileXSum;
    }

    /**
     * Moves the camera toward the focus role; if Global.focusNpc names no role the main hero
     * becomes the focus and its id is stored. Horizontally the target is x minus jingtoujuli when
     * rot is 0, x plus it otherwise, and the view steps half the distance needed to centre it,
     * capped at 16 px per call. Vertically the view snaps to centre the role. Both axes are then
     * clamped, upper bound first, so a map narrower than the screen ends at 0.
     */
    public void setFocusByRole() {
        Role focusNpc = roleList.getRole(Global.focusNpc);
        if (focusNpc == null) {
            focusNpc = mm.getMainHero();
            Global.focusNpc = focusNpc.id;
        }
        int offx = viewX;
        int offy = viewY;
        if (focusNpc.rot == 0) {
            if (focusNpc.x - focusNpc.jingtoujuli - viewX < (scrWidth * 40 / 80)) {
                // scrWidth * 40 / 80 and scrWidth * 4 / 8 both give half the screen width; a
                // target 40 px into a 240 px view gives (40 - 120) / 2 = -40, capped to -16.
                int s = (focusNpc.x - focusNpc.jingtoujuli - viewX - (scrWidth * 40 / 80)) / 2;
                if (s > 0) {
                    if (s > 16) {
                        s = 16;
                    }
                } else {
                    if (s < -16) {
                        s = -16;
                    }
                }
                offx += s;
            } else if (focusNpc.x - focusNpc.jingtoujuli - viewX > (scrWidth * 4 / 8)) {
                // A target 200 px into a 240 px view gives (200 - 120) / 2 = 40, capped to 16.
                int s = (focusNpc.x - focusNpc.jingtoujuli - viewX - (scrWidth * 40 / 80)) / 2;
                if (s > 0) {
                    if (s > 16) {
                        s = 16;
                    }
                } else {
                    if (s < -16) {
                        s = -16;
                    }
                }
                offx += s;
            }
        } else {
            if (focusNpc.x + focusNpc.jingtoujuli - viewX > (scrWidth * 40 / 80)) {
                int s = (focusNpc.x + focusNpc.jingtoujuli - viewX - (scrWidth * 40 / 80)) / 2;
                if (s > 0) {
                    if (s > 16) {
                        s = 16;
                    }
                } else {
                    if (s < -16) {
                        s = -16;
                    }
                }
                offx += s;
            } else if (focusNpc.x + focusNpc.jingtoujuli - viewX < (scrWidth * 4 / 8)) {
                int s = (focusNpc.x + focusNpc.jingtoujuli - viewX - (scrWidth * 40 / 80)) / 2;
                if (s > 0) {
                    if (s > 16) {
                        s = 16;
                    }
                } else {
                    if (s < -16) {
                        s = -16;
                    }
                }
                offx += s;
            }
        }
        // The vertical offset is the role's y minus half the screen height, floored at 0.
        if (focusNpc.y - (scrHeight >> 1) > 0) {
            offy = focusNpc.y - (scrHeight >> 1);
        } else {
            offy = 0;
        }
        if (offx >= mapRealWidth - scrWidth) {
            offx = mapRealWidth - scrWidth;
        }

        if (offy >= mapRealHeight - scrHeight) {
            offy = mapRealHeight - scrHeight;
        }
        if (offx <= 0) {
            offx = 0;
        }

        if (offy <= 0) {
            offy = 0;
        }
        scrollTo(offx, offy);
    }

    /**
     * Sets the view to (x, y) clamped to the map, without the easing of setFocusByRole, and clears
     * needResetOffset.
     */
    public void setMapOffset(int x, int y) {

        int offx = 0;
        int offy = 0;
        if (x > 0) {
            offx = x;
        } else {
            offx = 0;
        }
        if (y > 0) {
            offy = y;
        } else {
            offy = 0;
        }
        if (offx >= mapRealWidth - scrWidth) {
            offx = mapRealWidth - scrWidth;
        }

        if (offy >= mapRealHeight - scrHeight) {
            offy = mapRealHeight - scrHeight;
        }
        if (offx <= 0) {
            offx = 0;
        }

        if (offy <= 0) {
            offy = 0;
        }
        scrollTo(offx, offy);
        needResetOffset = false;
    }

    /**
     * Reads the record save writes: map name, then the hero's tile x and y. The name is read only
     * to advance the stream; loadFlag makes the next loadMap place the hero at that tile's centre.
     */
    @Override
    public void load(DataInputStream din) throws IOException {
        String mapName = din.readUTF();
        loadbornx = din.readInt();
        loadborny = din.readInt();
        loadFlag = true;
    }

    /**
     * Writes the map name and the main hero's tile: a hero at (200, 120) with 16 px tiles is saved
     * as (12, 7) and returns at (200, 120) as tile centres.
     */
    @Override
    public void save(DataBase db) {
        db.putUTF(mm.map.mapName);
        db.putInt(mm.getMainHero().x / tileWH);
        db.putInt(mm.getMainHero().y / tileWH);
    }

    /**
     * Reads five ints in the order saveNPC writes them and applies them to the role with that id
     * in the given map; the role must already exist there.
     */
    private void readNPC(DataInputStream din, PMap map) throws IOException {
        int id = din.readInt();
        int x = din.readInt();
        int y = din.readInt();
        int direct = din.readInt();
        int status = din.readInt();
        Role npc = map.roleList.getRole(id);
        npc.x = x;
        npc.y = y;
        npc.setDirForce(direct);
        npc.status = status;
        if (Sys.ENABLE_LOG) {
            System.out.println("load npc " + id);
        }
    }

    private void saveNPC(DataBase db, Role npc) {
        db.putInt(npc.id);
        db.putInt(npc.x);
        db.putInt(npc.y);
        db.putInt(npc.getDirect());
        db.putInt(npc.status);
        if (Sys.ENABLE_LOG) {
            System.out.println("save npc " + npc.id);
        }
    }

    /**
     * Leaves through exit d when (x, y) lies inside its rectangle, edges included, and the exit is
     * open. Nothing happens on a kind-3 map with haveBoss set while allBossDeaded is false. A
     * big-map destination only advances MapXinXi and sets mm.state to GOGOGO; other destinations
     * load the next map with born (-1, -1), so the hero appears at the arrival tile chuRuChuLi
     * computes.
     */
    public void checkJump(int x, int y, int d) {
        if (haveBoss && MapXinXi.nowMapXinXi.kind == 3
                && !Global.allBossDeaded) {

        } else {
            for (int i = 0; i < mapLinkList.length; i++) {
                // a pressed direction key only allows the link lying in that direction
                if ((!Global.Up() || (!(i == 0 || i == 2 || i == 3)))
                        && (!Global.Down() || (!(i == 1 || i == 2 || i == 3)))
                        && (!Global.Left() || (!(i == 0 || i == 1 || i == 3)))
                        && (!Global.Right() || (!(i == 0 || i == 1 || i == 2)))) {
                    MapLink mapL = mapLinkList[i];
                    if (mapjumpFlag[i]
                            && i == d
                            && (mapL.x <= x && mapL.x + mapL.width >= x && mapL.y <= y && mapL.y
                            + mapL.height >= y)) {
                        MapXinXi.nextNextMap(i);
                        if (MapXinXi.nextMapXinXi.filename.equals("bigmap")) {
                            MapXinXi.nextMap(i);
                            mm.state = MapManager.GOGOGO;
                        } else if (MapXinXi.nextMapXinXi.kind == 3 && !Global.jiaoxueFlag) {
                            if (Global.shuaBossFlag) {
                                if (!bossMapTiShi) {
                                    ScFuncLib.showInfo(MapXinXi.getBossTiShi(), true, false);
                                    ScFuncLib.showInfo(MapXinXi.getXuQiu(), true, false);
                                    bossMapTiShi = true;
                                    return;
                                }

                            }
                            MapXinXi.nextMap(i);
                            ScFuncLib.loadMap(mm.game, MapXinXi.nowMapXinXi.filename, -1, -1);
                            return;
                        } else {
                            MapXinXi.nextMap(i);
                            ScFuncLib.loadMap(mm.game, MapXinXi.nowMapXinXi.filename, -1, -1);
                            return;
                        }

                    }
                }
            }
        }
    }

    public void setTime(int time) {

    }

    /**
     * The arguments are ignored; any call just requests a full resort on the next paint.
     */
    public void sortSpr(Role actor, boolean possibleMove) {
        needSortSpr = true;
    }

    public void setMaplinkTiShiFlag(boolean maplinkTiShiFlag, int index) {
        this.maplinkTiShiFlag = maplinkTiShiFlag;
        this.mapLinkTiShiIndex = index;

    }

    /**
     * Opens or closes exit i (0-3) for checkJump and the radar; the marker visibility set in
     * chuRuChuLi stays as it was.
     */
    public void setMapjumpFlag(int i, boolean b) {
        mapjumpFlag[i] = b;
    }

    /**
     * Sets Global.allBossDead when no boss in the enemy vector is visible, including when the
     * vector is empty. It never clears the flag; loadMap resets it outside movie mode.
     */
    public void checkBossDead() {
        boolean flag = true;
        for (int i = 0; i < mm.enemyVector.size(); i++) {
            Enemy enemy = (Enemy) mm.enemyVector.elementAt(i);
            if (enemy.isBoss && enemy.isVisible()) {
                flag = false;
                break;
            }
        }
        if (flag) {
            Global.allBossDead = true;
        }
    }

    /**
     * Same scan for Global.allBossDeaded, which needs every boss to have scriptrunFlag set.
     */
    public void checkBossDeaded() {
        boolean flag = true;
        for (int i = 0; i < mm.enemyVector.size(); i++) {
            Enemy enemy = (Enemy) mm.enemyVector.elementAt(i);
            if (enemy.isBoss && !enemy.scriptrunFlag) {
                flag = false;
                break;
            }
        }
        if (flag) {
            Global.allBossDeaded = true;
        }
    }

}
