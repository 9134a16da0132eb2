/*
 * Abstract base for placed map objects: position, size, depth and visibility, with default anchor
 * points for drawing and sorting. Overlap tests go through Tool.intersects. Subclasses supply
 * painting, clearing and reloading, and paintAlf falls back to plain paint.
 */
package framework.map.sprite;

import framework.util.Tool;

import javax.microedition.lcdui.Graphics;

public abstract class Block {

	public int id = -1;
	
	/** 位置 */
	public int x;
	public int y;

	/** 动画编号 */
	public int aniNo;

	/** 宽高 */
	public int height;
	public int width;

	public int hurtValue;
	/** 体积 */
	public int depth;

	private boolean visible = true;

	public Block() {
	}

	/** 绘制 */
	public abstract void paint(Graphics g, int offx, int offy);

	/** 绘制 */
	public void paintAlf(Graphics g, int offx, int offy) {
		paint(g, offx, offy);
	}

	/** 删除 */
	public abstract void clear();

	/** 判断是否在屏幕中 */
	public boolean inScreen(int viewX, int viewY, int scrWidth, int scrHeight) {
		// The left edge gets a 20-pixel margin, so objects just left of the view still count; the
		// other edges have none.
		return x + width >= viewX - 20 && x <= viewX + scrWidth
				&& y + height >= viewY && y <= viewY + scrHeight;
	}
	
	public abstract void reload();

	/** 获得可见绘制位置Y */
	public int getBottomY() {
		return y + height + depth;
	}

	/** 获取绘制X */
	public int getPaintX() {
		return x;
	}

	/** 获取绘制Y */
	public int getPaintY() {
		return y;
	}

	/** 设置坐标 */
	public void setLocation(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/** 碰撞 */
	public boolean intersects(Block block) {
		return Tool.intersects(x, y, width, height, block.x, block.y, block.width, block.height);
	}

	/** 碰撞 */
	public boolean intersects(Role role) {
		// The role's box is taken as centred on its x and ending at its y, so it is shifted left
		// by half its width and up by its height.
		return Tool.intersects(x, y, width, height, role.x - ((role.width) >> 1),
				role.y - role.height, role.width, role.height);
	}


	/**
	 * 设置可见
	 * @param visible
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * 是否可见
	 * @return
	 */
	public boolean isVisible() {
		return visible;
	}

}
