/*
 * Draws a scrollable minimap of the current scene's cell grid over the main map view. init must
 * run before logic or paint, because it loads the sprites and sets mapx and mapy, which it centres
 * on the hero's cell and clamps to the map edges. logic scrolls by 9 px per arrow key and returns
 * to the main map on cancel. paint draws the labels, every cell tile, the door markers and the
 * hero head, reading the static grid and the hero position held in MapXinXi.
 */
package framework.map.fight;

import framework.Global;
import framework.SimpleGame;
import framework.SubSys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.script.bean.Msg;
import framework.storage.DataBase;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * 战斗前小地图
 * 
 */

public class XiaoMap implements SubSys {
	Playerr tileSprite;
	Playerr jiantou;
	int maprealw;
	int maprealh;
	public SimpleGame game;
	Playerr headSprite;
	CollisionArea zikuang[];
	/**
	 * Each cell is 100x54 px, and column j is drawn at mapx + 10 + cellw/2 + cellw*j.
	 */
	int cellw = 100;
	int cellh = 54;
	int mapx = 0;
	int mapy = 0;
	int ux = Global.scrWidth / 2;
	int uy = Global.scrHeight / 2;

	/**
	 * The view window is the screen width minus 10 px margins on both sides, and the scene height
	 * minus 105 px.
	 */
	int windoww = Global.scrWidth - 10 - 10;
	int windowh = Global.sceneHeight - 65 - 20 - 20;

	/**
	 * Maps cell kind 0–3 to a tile frame, so kinds 0 and 1 share frame 1. Kind 500 never indexes
	 * it because paint skips those cells.
	 */
	int colorindex[] = { 1, 1, 2, 3 };

	public XiaoMap(SimpleGame game) {
		this.game = game;
	}

	public void clear() {
	}

	public void init() {
		tileSprite = new Playerr("/rpg/sprite/XDT");
		zikuang = tileSprite.getFrame(0).getCollisionAreas();

		jiantou = new Playerr("/rpg/sprite/XDT");
		headSprite = new Playerr("/rpg/sprite/XDT");

		// The width is taken from row 0's length and applied to every row.
		maprealw = MapXinXi.nowChangJingXinXi[0].length * cellw;
		maprealh = MapXinXi.nowChangJingXinXi.length * cellh;

		// Centres the hero's cell. Example: windoww 220 and hero column 2 give 110 - (200 + 50) =
		// -140.
		mapx = windoww / 2 - ((MapXinXi.nowMapXXX * cellw + cellw / 2));
		mapy = windowh / 2 - ((MapXinXi.nowMapXXY * cellh + cellh / 2));

		// The two clamps run in sequence. When the map is narrower than the window the second one
		// wins, and the map ends up right-aligned: windoww 220 and maprealw 200 give mapx 20.
		if (mapx > 0) {
			mapx = 0;
		}
		if (mapx < windoww - maprealw) {
			mapx = windoww - maprealw;
		}
		// A map shorter than the window is centred vertically and cannot scroll.
		if (windowh > maprealh) {
			mapy = (windowh - maprealh) / 2;
		} else {
			if (mapy > 0) {
				mapy = 0;
			}
			if (mapy < windowh - maprealh) {
				mapy = windowh - maprealh;
			}
		}

		// rot + 4 selects the head action for the hero's facing.
		headSprite.playAction(game.mm.getMainHero().rot + 4, -1);
	}

	/**
	 * 逻辑
	 * 
	 * 
	 */
	public void logic() {
		// Vertical scrolling happens only when the map is taller than the window, which matches
		// the centring rule in init.
		if (windowh <= maprealh) {
			if (Global.Up()) {
				mapy += 9;
				if (mapy > 0) {
					mapy = 0;
				}
			}

			if (Global.Down()) {
				mapy -= 9;
				if (mapy < windowh - maprealh) {
					mapy = windowh - maprealh;
				}
			}
		}
		if (Global.Left()) {
			mapx += 9;
			if (mapx > 0) {
				mapx = 0;
			}
		}
		if (Global.Right()) {
			mapx -= 9;
			if (mapx < windoww - maprealw) {
				mapx = windoww - maprealw;
			}
		}
		// Cancel or magic key 3 switches back to the main map system. The key state is cleared so
		// the press that closed the minimap does not carry over.
		if (Global.Cancel() || Global.MagicKeys() == 3) {
			game.setCurrSys(game.mm, -1, false, false, false);
			Global.resetKeyState();
		}

		headSprite.playAction(game.mm.getMainHero().rot + 4, -1);
	}

	/**
	 * 绘制
	 * 
	 * 
	 */
	public void paint(Graphics g) {
		// The main map is painted first so the minimap overlays it.
		game.mm.paint(g);
		tileSprite.getFrame(0).paintFrame(g, ux, uy);
		String tempstr = "点击方向图标移动";
		g.setColor(Msg.COLORS[0]);
		// Each label is centred inside one of frame 0's collision areas, whose offsets are
		// relative to the screen centre (ux, uy).
		g.drawString(tempstr, (ux + zikuang[0].x + (zikuang[0].width - Global.font
				.stringWidth(tempstr)) / 2), (uy + zikuang[0].y + (zikuang[0].height - Global.fontHeight) / 2), 0);

		tempstr = "练级区域";
		g.drawString(tempstr, (ux + zikuang[1].x + (zikuang[1].width - Global.font
				.stringWidth(tempstr)) / 2), (uy + zikuang[1].y + (zikuang[1].height - Global.fontHeight) / 2), 0);

		tempstr = "头目区域";
		g.drawString(tempstr, (ux + zikuang[2].x + (zikuang[2].width - Global.font
				.stringWidth(tempstr)) / 2), (uy + zikuang[2].y + (zikuang[2].height - Global.fontHeight) / 2), 0);

		tempstr = MapXinXi.changjingNameArray[MapXinXi.nowChangJingId];
		g.drawString(tempstr, (ux + zikuang[3].x + (zikuang[3].width - Global.font
				.stringWidth(tempstr)) / 2), (uy + zikuang[3].y + (zikuang[3].height - Global.fontHeight) / 2), 0);
		// The clip origin (10, 30) matches the +10 and +30 offsets used for every cell position.
		g.setClip(10, 30, windoww, windowh);
		for (int i = 0; i < MapXinXi.nowChangJingXinXi.length; i++) {
			for (int j = 0; j < MapXinXi.nowChangJingXinXi[i].length; j++) {
				// Empty cells and bigmap cells (kind 500) are not drawn.
				if (MapXinXi.nowChangJingXinXi[i][j] == null
						|| MapXinXi.nowChangJingXinXi[i][j].kind == 500) {
					continue;
				}

				// 画路 ..
				tileSprite.getFrame(colorindex[MapXinXi.nowChangJingXinXi[i][j].kind])
						.paintFrame(g, mapx + 10 + cellw / 2 + cellw
								* j, mapy + 30 + cellh / 2 + cellh * i);
				
				// men[k] == 1 marks a door in direction k, drawn with frame or action k + 4.
				for (int k = 0; k < MapXinXi.nowChangJingXinXi[i][j].men.length; k++) {
					if (MapXinXi.nowChangJingXinXi[i][j].men[k] == 1) {
						// A door that leads to a bigmap cell is shown as an animated arrow, and
						// any other door is shown as a static frame.
						if (lianDaMap(k, i, j)) {
							jiantou.playAction(k + 4, -1);
							jiantou.paint(g, mapx + 10 + cellw / 2
									+ cellw * j, mapy + 30 + cellh / 2
									+ cellh * i);
						} else {
							tileSprite.getFrame(k + 4).paintFrame(g,
									mapx + 10 + cellw / 2 + cellw * j,
									mapy + 30 + cellh / 2 + cellh * i);
						}
					}
				}
				if (i == MapXinXi.nowMapXXY
						&& j == MapXinXi.nowMapXXX) {
					headSprite.paint(g, mapx + 10 + cellw
							/ 2 + cellw * j,
							mapy + 30 + cellh / 2 + cellh
							* i);
				}
			}
		}
		g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
	}

	/**
	 * Called with the row as y and the column as x. It is true only for direction 2 when the left
	 * neighbour exists and is kind 500, or for direction 3 with the right neighbour. Directions 0
	 * and 1 always give false.
	 */
	private boolean lianDaMap(int k, int y, int x) {
		boolean result = true;
		switch (k) {
		case 0:
			break;
		case 1:
			break;
		case 2:
			if (x - 1 >= 0 && MapXinXi.nowChangJingXinXi[y][x - 1] != null
					&& MapXinXi.nowChangJingXinXi[y][x - 1].kind == 500) {
				return result;
			}
			break;
		case 3:
			if (x + 1 < MapXinXi.nowChangJingXinXi[0].length
					&& MapXinXi.nowChangJingXinXi[y][x + 1] != null
					&& MapXinXi.nowChangJingXinXi[y][x + 1].kind == 500) {
				return result;
			}
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * load
	 * 
	 * 
	 */
	public void load(DataInputStream din) throws IOException {
	}// load.

	/**
	 * save
	 * 
	 * 
	 */
	public void save(DataBase db) {
	}

	/**
	 * Touch input is ignored, and all control goes through the keys in logic.
	 */
	public void pointerPressed(int x, int y) {
	}// pointerPressed.

	public void pointerReleased(int x, int y) {
	}// pointerReleased.
}
