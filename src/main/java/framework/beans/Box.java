/*
 * A treasure chest placed on the map as a Role that never moves: its movement and facing hooks are
 * empty and extraMove always returns true. read loads the chest from a stream: map name, tile
 * position, item id and count, money and xinfa. open either reports that the chest is already
 * open, only logs for a PAY_ITEM chest, or calls getItem. getItem marks the chest open.
 * setBoxState turns the open flag into the animation frame (aniNo) that drawBody plays each frame.
 */
package framework.beans;

import framework.Global;
import framework.Sys;
import framework.animation.Playerr;
import framework.map.perspective.PMap;
import framework.map.sprite.Role;
import framework.notifier.InfoNotify;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class Box  extends Role {
	
	// 宝箱作为一个角色
	public String mapName;

	int boxid;
	
	public byte type;
	
	public int money;
	
	public int xinfa;
	
	public int wuid;
	public int wunum;
	
	
	//宝箱所在的地图坐标
	public int tileX;
	public int tileY;
	
	public boolean repeatable = false;
	
	public final static byte FREE_ITEM		= 0;
	public final static byte PAY_ITEM		= (byte)1;
	public final static byte FREE_MONSTER	= (byte)2;
	
	public static final String[] names = {"宝箱", "宝箱", "宝箱"};
	public static final String boxStr = "/rpg/sprite/" + Sys.boxSpr;

	public boolean isOpen;
	
	public final static byte CLOSE			= 0;
	public final static byte OPEN			= 1;
	
	public int aniNo;

	public Box(int id) {
		super(-2, null, null, null);
		// type still holds its default 0 here because read has not run yet, so the name always
		// comes from names[0].
		name = names[type];
		ag = new Playerr(boxStr);
		ag.playAction(0, -1);
		setRect();
	}

	public void read(DataInputStream dis) throws IOException {
		boxid = dis.readByte();
		mapName = dis.readUTF();
		// type is not stored in the stream and is forced to FREE_ITEM here. A chest loaded this
		// way therefore opens through getItem unless type is changed later.
		type = 0;
		// Tile coordinates are signed single bytes, so each can only range from -128 to 127.
		tileX = dis.readByte();
		tileY = dis.readByte();
		this.repeatable = false;
		
		// The item id and count are also single signed bytes, while money and xinfa are full
		// four-byte ints.
		wuid = dis.readByte();
		wunum = dis.readByte();
		
		money = dis.readInt();
		xinfa = dis.readInt();
	}
	
	public void setBoxState(boolean b){
		// 设置宝箱的状态，未开，开
		this.isOpen = b;
		// Frame 0 is the closed pose and frame 1 the open pose; drawBody replays whichever frame
		// is set.
		if(b){
			aniNo = 1;
		}else{
			aniNo = 0;
		}
	}
	
	public void open(){
		//打开宝箱
		if(this.isOpen){
			Global.notify.addElement(new InfoNotify("D箱子是开着的", 1500, true));
			// The key state is reset on both paths, so the press that triggered open is cleared.
			Global.resetKeyState();
		}else{
			// A PAY_ITEM chest only writes a log line when logging is on and stays closed, so
			// isOpen is not set on this path.
			if(this.type == Box.PAY_ITEM){
				//收费
				if(Sys.ENABLE_LOG){
					System.out.println("收费");
				}
			}else{
				getItem();
			}
			Global.resetKeyState();
		}
	}
	
	public void getItem(){
		setBoxState(true);
	}
	
	/**
	 * 绘制主要的身体
	 */
	public void drawBody(Graphics g, int offx, int offy) {
		if(Sys.DEBUG_ON){
			g.setColor(0xff00ff00);
			// Debug outline of the chest's tile, grown by 2 pixels on each side. With tileWH 16,
			// tileX 3 and offx 0, it starts at x 46 and is 20 pixels wide.
			g.fillRect(tileX*(PMap.tileWH) - offx - 2, tileY*(PMap.tileWH) - offy - 2, PMap.tileWH + 4, PMap.tileWH + 4);
		}
		
		if(isVisible()){
			ag.playAction(aniNo, -1);
			// The sprite is anchored at the role's x and its bottom edge, both shifted by the
			// camera offset.
			ag.paint(g, x - offx, getBottomY() - offy);
		}
		
	}
	
	/**
	 * 额外的状态
	 */
	public boolean extraMove(PMap map) {
		return true;
	}
	
	/**
	 * 播放角色动作
	 */
	public void playAniState(PMap map) {
	}
	
	public void moveDown(PMap map, int index) {
	}

	public void moveUp(PMap map, int index) {
	}

	public void moveRight(PMap map, int index) {
	}

	public void moveLeft(PMap map, int index) {
	}

	public void backFaceDown(PMap map, int index) {
	}

	public void backFaceUp(PMap map, int index) {
	}

	public void backFaceRight(PMap map, int index) {
	}

	public void backFaceLeft(PMap map, int index) {
	}

	public void clear() {
	}

}
