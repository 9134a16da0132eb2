/*
 * Plays animations whose actions and frames come from an ActionGroup loaded from a .bin file, and
 * shares each loaded group among players through static registries keyed by path with a reference
 * count. A player picks an action with setAction or playAction, then calls playAction once per
 * tick. Each call adds Sys.FRAME_PER_MM to the time spent in the current frame and moves on when
 * that frame's lastTime is reached, counting loops. Painting delegates to the current Frame or,
 * with frame buffering on, draws prerendered per-frame images. Static helpers test collision areas
 * for overlap, and clear releases the shared group.
 */
package framework.animation;

import framework.Sys;
import framework.util.Rectangle;
import framework.util.Tool;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Playerr {
	public static final boolean buffAllModuleImg = false;
	public static final boolean buffModuleImg = false;
	/**
	 * The three registries are parallel: one index holds a path, its group and its count, so every
	 * add or remove must touch all three at that index.
	 */
	public static Vector loadedActionFile = new Vector();
	public static Vector loadedActionGroup = new Vector();
	/**
	 * 编号 - 引用次数
	 */
	public static Vector loadedActionFileSum = new Vector();

	public ActionGroup ag;
	public int currentFrameID;
	protected boolean isPlaying = false;
	protected boolean isLastFrame = false;
	/**
	 * 当前动作的播放次数
	 */
	public int playCount = 0;
	/**
	 * 当前动作的当前帧时间
	 */
	public int currLast;
	public int currActionId;
	public boolean buffFrameImg = false;
	public String pathString = null;
	/**
	 * actionBuff[i] holds frame i of the current action, and buffOffx/buffOffy hold that frame's
	 * rectangle origin so the image lands where the unbuffered frame would.
	 */
	public Image[] actionBuff;
	public int[] buffOffx, buffOffy;

	public int getActionSum() {
		return ag.actions.length;
	}

	/**
	 * buffFrameImg is set after init, so no buffer exists until setAction or playAction builds
	 * one.
	 */
	public Playerr(String path, boolean usePng, boolean buffImg) {
		this(path, usePng);
		buffFrameImg = buffImg;
	}

	/**
	 * The given player's reference is released first, so if it held the last reference to the same
	 * path, that group is cleared and a fresh one is loaded.
	 */
	public Playerr(Playerr player, String path) {
		if (player != null) {
			player.clear();
		}
		init(path, false);
	}

	public Playerr(String path, boolean usePng) {
		init(path, usePng);
	}

	/**
	 * pathString keeps the path as given, without the .bin suffix init may add.
	 */
	public Playerr(String path) {
		this(path, false);
		pathString = path;
	}

	public void addAlfMode(int alf) {
		ag.addAlfMode(alf);
	}

	/**
	 * The suffix is added before the lookup, so a path with and without .bin shares one entry. A
	 * registered group gets its count raised; otherwise a new group is loaded with count 1.
	 */
	private void init(String path, boolean usePng) {

		if (!(path.endsWith(".bin")))
			path += ".bin";

		int index = loadedActionFile.indexOf(path);

		if (index != -1) {
			ActionGroup ag = (ActionGroup) loadedActionGroup.elementAt(index);

			int sum = ((Integer) loadedActionFileSum.elementAt(index))
					.intValue();
			loadedActionFileSum.setElementAt(new Integer(sum + 1), index);
			this.ag = ag;

		} else {
			ActionGroup ag = new ActionGroup(path, usePng);
			this.ag = ag;
			loadedActionFile.addElement(path);
			loadedActionGroup.addElement(ag);

			loadedActionFileSum.addElement(new Integer(1));

		}

		this.ag.addPlayer(this);
	}

	public void reset() {
		currentFrameID = 0;
		currLast = 0;
	}

	public void setLoopCount(int count) {
		playCount = count;
	}

	/**
	 * Restarts from the first frame without touching playCount; the buffer is rebuilt only when
	 * buffering is on and the action actually changes.
	 */
	public void setAction(int na) {
		if (buffFrameImg && na != currActionId) {
			createActionBuff(na);
		}
		currActionId = na;
		currentFrameID = 0;
		currLast = 0;
		isLastFrame = false;
	}

	public void playAction() {
		playAction(currActionId, playCount);
	}

	/**
	 * 
	 * @param id
	 *            要播动作编号
	 * @param count
	 *            播放次数
	 */
	public void playAction(int id, int count) {
		// Stops without advancing when id has no action, or when currentFrameID is past the end of
		// the action still selected, since this check uses currActionId before any switch.
		if (id >= ag.actions.length) {// 结束
			isPlaying = false;
			return;
		} else if (ag.actions[currActionId].frames.length <= currentFrameID) {
			isPlaying = false;
			return;
		}

		// On a switch with buffering, buffered images of old frames not equal to any new frame are
		// dropped; shared frames keep theirs so createActionBuff can reuse them.
		if (currActionId != id) {// 改帧且切换动作

			if (buffFrameImg) {// 需要缓存的删除不相同的帧
				for (int i = 0; i < ag.actions[currActionId].frames.length; i++) {
					boolean contain = false;
					for (int j = 0; j < ag.actions[id].frames.length; j++) {
						if (ag.actions[currActionId].frames[i]
								.equals(ag.actions[id].frames[j])) {
							contain = true;
							break;
						}
					}

					if (!contain) {
						ag.actions[currActionId].frames[i].buff = null;
					}
				}

				// 删除已经生成的
				if (actionBuff != null) {
					for (int i = 0; i < actionBuff.length; i++) {
						actionBuff[i] = null;
					}
					actionBuff = null;
				}

				// 创建需要缓存的
				createActionBuff(id);
			}
			currentFrameID = 0;
			currLast = 0;
		} else {
			if (actionBuff == null && buffFrameImg) {
				createActionBuff(id);
			}
		}
		currActionId = id;

		isPlaying = true;

		// count is taken only when no loops remain. With count zero or less, the decrement at the
		// end goes below zero and never equals zero, so the action loops until changed.
		if (playCount <= 0) {
			playCount = count;
		}
		if (isPlaying) {
			// Example with lastTime[0] = 100 and a step of 50: two calls leave currLast at 50,
			// then 100. The third sees 100 >= 100, resets it to 0, moves to frame 1 and ends with
			// currLast 50.
			if (currLast >= ag.actions[currActionId].lastTime[currentFrameID]) {// 当前帧播放完毕、切换下一帧
				currLast = 0;
				if (currentFrameID < ag.actions[currActionId].frames.length - 1) {// 播放下一帧
					currentFrameID++;
					isLastFrame = false;
					// isLastFrame turns true on the call whose step reaches the final frame's
					// lastTime, one call before the loop or stop is processed.
					if (currentFrameID == ag.actions[currActionId].frames.length - 1) {
						if (currLast + Sys.FRAME_PER_MM >= ag.actions[currActionId].lastTime[currentFrameID]) {
							isLastFrame = true;
						}
					}
				} else {
					// End of the final frame uses up one loop. On the last loop the index stays on
					// the final frame; otherwise it returns to 0.
					isLastFrame = true;
					playCount--;
					if (playCount == 0) {// 动作播放完成
						isPlaying = false;
					} else {// 动作没有播放完成，循环播放
						currentFrameID = 0;
					}
				}
			} else {
				if (currentFrameID == ag.actions[currActionId].frames.length - 1) {// 动作的最后一帧
					if (currLast + Sys.FRAME_PER_MM >= ag.actions[currActionId].lastTime[currentFrameID]) {
						isLastFrame = true;
					}
				}
			}
			// Added after the checks, so right after a frame change currLast equals exactly one
			// step; isFirstFrame and the no-argument block checks rely on that.
			currLast += Sys.FRAME_PER_MM;
		}
	}

	/**
	 * Reuses an image already stored on the Frame; otherwise it renders one and stores it there,
	 * so a later switch back or another player can share it.
	 */
	private void createActionBuff(int id) {
		int frameSum = ag.actions[id].frames.length;
		actionBuff = new Image[frameSum];
		buffOffx = new int[frameSum];
		buffOffy = new int[frameSum];
		for (int i = 0; i < frameSum; i++) {
			Frame frame = ag.actions[id].frames[i];
			Rectangle rect = frame.getRectangle();
			if (frame.buff != null) {
				actionBuff[i] = frame.buff;
				buffOffx[i] = rect.x;
				buffOffy[i] = rect.y;
			} else {
				actionBuff[i] = createBuffImg(rect.width, rect.height, id, i,
						-rect.x, -rect.y);
				frame.buff = actionBuff[i];
				buffOffx[i] = rect.x;
				buffOffy[i] = rect.y;
			}
		}
	}

	/**
	 * Fills with the opaque key color, paints the frame shifted by (offx, offy) so its rectangle's
	 * top-left lands at (0, 0), then turns every exact key-color pixel into 0, fully transparent.
	 * Frame pixels of that exact color vanish too.
	 */
	private Image createBuffImg(int width, int height, int actionId,
			int frameId, int offx, int offy) {
		int[] rgb = new int[width * height];
		Image img = Image.createImage(width, height);
		int color = 0xffff00ff;
		Graphics g = img.getGraphics();
		g.setColor(color);
		g.fillRect(0, 0, width, height);
		paint(g, actionId, frameId, offx, offy);
		img.getRGB(rgb, 0, width, 0, 0, width, height);

		for (int i = 0; i < rgb.length; i++) {
			if (rgb[i] == color) {
				rgb[i] = 0;// 全透明
			}
		}
		return Image.createRGBImage(rgb, width, height, true);
	}

	public void copy(Graphics g, int cx, int cy) {
		ag.actions[currActionId].frames[currentFrameID].paintFrame(g,
				cx, cy);
	}

	public void paint(Graphics g, int cx, int cy) {
		if (ag.actions[currActionId].frames.length > currentFrameID) {
			// The buffered path needs actionBuff already built by setAction or playAction. With
			// rect.x = -10 and cx = 100, the image starts at x 90, as the unbuffered frame would.
			if (buffFrameImg) {
				g.drawImage(actionBuff[currentFrameID], buffOffx[currentFrameID]
						+ cx, buffOffy[currentFrameID] + cy, Graphics.TOP | Graphics.LEFT);
			} else {
				ag.actions[currActionId].frames[currentFrameID]
						.paintFrame(g, cx, cy);
			}
		}
	}

	public void paintAlf(Graphics g, int cx, int cy) {
		if (ag.actions[currActionId].frames.length > currentFrameID) {
			// Buffered drawing uses the same cached images as paint; only the unbuffered path
			// calls the frame's alternate painting.
			if (buffFrameImg) {
				g.drawImage(actionBuff[currentFrameID], buffOffx[currentFrameID]
						+ cx, buffOffy[currentFrameID] + cy, Graphics.TOP | Graphics.LEFT);
			} else {
				ag.actions[currActionId].frames[currentFrameID]
						.paintFrameAlf(g, cx, cy);
			}
		}
	}

	public void paint(Graphics g, int actionId, int frame, int cx, int cy) {
		if (ag.actions[actionId].frames.length > frame) {
			ag.actions[actionId].frames[frame].paintFrame(g, cx, cy);
		}
	}

	public void paintAlf(Graphics g, int actionId, int frame, int cx, int cy) {
		if (ag.actions[actionId].frames.length > frame) {
			ag.actions[actionId].frames[frame].paintFrameAlf(g, cx, cy);
		}
	}

	public void paint(Graphics g, int cx, int cy, int layer) {
		if (ag.actions[currActionId].frames.length > currentFrameID) {
			ag.actions[currActionId].frames[currentFrameID]
					.paintFrame(g, cx, cy, layer);
		}
	}

	public void paintAlf(Graphics g, int cx, int cy, int layer) {
		if (ag.actions[currActionId].frames.length > currentFrameID) {
			ag.actions[currActionId].frames[currentFrameID]
					.paintFrameAlf(g, cx, cy, layer);
		}
	}

	public void paint(Graphics g, int actionId, int frameId, int cx, int cy,
			int layer) {
		if (ag.actions[actionId].frames.length > frameId) {
			ag.actions[actionId].frames[frameId].paintFrame(g, cx, cy,
					layer);
		}
	}

	public void paintAlf(Graphics g, int actionId, int frameId, int cx, int cy,
			int layer) {
		if (ag.actions[actionId].frames.length > frameId) {
			ag.actions[actionId].frames[frameId].paintFrameAlf(g, cx,
					cy, layer);
		}
	}

	/**
	 * 水平翻转
	 * 
	 * @param g
	 * @param cx
	 * @param cy
	 */
	public void paintFlipX(Graphics g, int cx, int cy) {
		if (ag.actions[currActionId].frames.length > currentFrameID) {
			if (buffFrameImg) {
				// Mirrors about cx by anchoring the right edge at cx - buffOffx. With cx = 100,
				// rect.x = -10 and width 40, an image normally spanning 90 to 130 covers 70 to
				// 110.
				g.drawRegion(actionBuff[currentFrameID], 0, 0,
						actionBuff[currentFrameID].getWidth(),
						actionBuff[currentFrameID].getHeight(), 2,// TRANS_MIRROR
						cx - buffOffx[currentFrameID], buffOffy[currentFrameID]
								+ cy, 0 | Graphics.TOP | Graphics.RIGHT);
			} else {
				ag.actions[currActionId].frames[currentFrameID]
						.paintFrameFlipX(g, cx, cy);
			}
		}
	}

	public void paintFlipXAlf(Graphics g, int cx, int cy) {
		if (ag.actions[currActionId].frames.length > currentFrameID) {
			if (buffFrameImg) {
				g.drawRegion(actionBuff[currentFrameID], 0, 0,
						actionBuff[currentFrameID].getWidth(),
						actionBuff[currentFrameID].getHeight(), 2,// TRANS_MIRROR
						cx - buffOffx[currentFrameID], buffOffy[currentFrameID]
								+ cy, 0 | Graphics.TOP | Graphics.RIGHT);
			} else {
				ag.actions[currActionId].frames[currentFrameID]
						.paintFrameFlipXAlf(g, cx, cy);
			}
		}
	}

	public void paintFlipX(Graphics g, int actionId, int frame, int cx, int cy) {
		if (ag.actions[actionId].frames.length > frame) {
			ag.actions[actionId].frames[frame].paintFrameFlipX(g, cx,
					cy);
		}
	}

	public void paintFlipXAlf(Graphics g, int actionId, int frame, int cx,
			int cy) {
		if (ag.actions[actionId].frames.length > frame) {
			ag.actions[actionId].frames[frame].paintFrameFlipXAlf(g,
					cx, cy);
		}
	}

	public void paintFlipX(Graphics g, int cx, int cy, int layer) {
		if (ag.actions[currActionId].frames.length > currentFrameID) {
			ag.actions[currActionId].frames[currentFrameID]
					.paintFrameFlipX(g, cx, cy, layer);
		}
	}

	public void paintFlipXAlf(Graphics g, int cx, int cy, int layer) {
		if (ag.actions[currActionId].frames.length > currentFrameID) {
			ag.actions[currActionId].frames[currentFrameID]
					.paintFrameFlipXAlf(g, cx, cy, layer);
		}
	}

	public void paintFlipX(Graphics g, int actionId, int frameId, int cx,
			int cy, int layer) {
		if (ag.actions[actionId].frames.length > frameId) {
			ag.actions[actionId].frames[frameId].paintFrameFlipX(g,
					cx, cy, layer);
		}
	}

	public void paintFlipXAlf(Graphics g, int actionId, int frameId, int cx,
			int cy, int layer) {
		if (ag.actions[actionId].frames.length > frameId) {
			ag.actions[actionId].frames[frameId].paintFrameFlipXAlf(g,
					cx, cy, layer);
		}
	}

	/**
	 * Returns true at the first pair that intersects, each area shifted by its own offset; a null
	 * array means no collision.
	 */
	public static boolean isCollision(CollisionArea[] collision, int offx1,
			int offy1, CollisionArea[] collision2, int offx2, int offy2) {
		if (collision == null || collision2 == null) {
			return false;
		}
		for (int i = 0; i < collision.length; i++) {
			CollisionArea c = collision[i];
			for (int j = 0; j < collision2.length; j++) {
				CollisionArea c2 = collision2[j];
				if (Tool.intersects(c.x + offx1, c.y + offy1, c.width,
						c.height, c2.x + offx2, c2.y + offy2, c2.width,
						c2.height)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * @param collision
	 * @param offx1
	 * @param offy1
	 * @param type1
	 *            collision1[x][use/hurt]
	 * @param collision2
	 * @param offx2
	 * @param offy2
	 * @param type2
	 *            collision2[x][use/hurt]
	 * @param rot1
	 *            是否翻转
	 * @param rot2
	 *            是否翻转
	 */
	public static boolean isCollision(CollisionArea[] collision, int offx1,
			int offy1, int type1, CollisionArea[] collision2, int offx2,
			int offy2, int type2, int rot1, int rot2) {
		if (collision == null || collision2 == null) {
			return false;
		}
		for (int i = 0; i < collision.length; i++) {
			CollisionArea c = collision[i];
			if (c.type == type1) {
				for (int j = 0; j < collision2.length; j++) {
					CollisionArea c2 = collision2[j];

					int x1 = c.x + offx1;
					int y1 = c.y + offy1;
					int x2 = c2.x + offx2;
					int y2 = c2.y + offy2;

					// A value of 1 mirrors the area about the offset x. With c.x = 5, width 10 and
					// offx1 = 100, it covers 85 to 95 instead of 105 to 115.
					if (rot1 == 1) {
						x1 = offx1 - c.x - c.width;
					}
					if (rot2 == 1) {
						x2 = offx2 - c2.x - c2.width;
					}

					if (c2.type == type2) {
						if (Tool.intersects(x1, y1, c.width, c.height, x2, y2,
								c2.width, c2.height)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	public Frame getCurrFrame() {
		return ag.actions[currActionId].frames[currentFrameID];
	}

	public Rectangle getRectangle(int frameId) {
		return ag.actions[currActionId].frames[frameId].getRectangle();
	}

	public boolean isEnd() {
		return !isPlaying;
	}

	public boolean isLastFrame() {
		return isLastFrame;
	}

	/**
	 * Unlike isLastFrame, this becomes true only once the final frame's full time has been
	 * counted.
	 */
	public boolean isNowActionEnd() {
		return currentFrameID == ag.actions[currActionId].frames.length - 1
				&& currLast >= ag.actions[currActionId].lastTime[currentFrameID];
	}

	public void endAction() {

	}

	public Frame getFrame(int id) {
		return ag.frames[id];
	}

	public Action getAction(int id) {
		return ag.actions[id];
	}

	public Action getCurrAction() {
		return ag.actions[currActionId];
	}

	/**
	 * Finds the entry by ag.path, so that must equal the key init stored; after clearAll, indexOf
	 * gives -1 and elementAt throws. If other holders remain, only the count drops and, when
	 * buffering, the current action's frame images are released. The last holder removes all three
	 * entries and clears the group.
	 */
	public void clear() {
		int index = loadedActionFile.indexOf(ag.path);
		int sum = ((Integer) loadedActionFileSum.elementAt(index)).intValue();

		if (sum > 1) {
			loadedActionFileSum.setElementAt(new Integer((sum - 1)), index);

			if (buffFrameImg) {// 清除帧缓存
				if (ag.actions.length > 0
						&& ag.actions[currActionId] != null) {
					for (int i = 0; i < ag.actions[currActionId].frames.length; i++) {
						ag.actions[currActionId].frames[i].buff = null;
					}
				}
			}
		} else {
			loadedActionFile.removeElementAt(index);

			loadedActionGroup.removeElementAt(index);
			ag.clear(); // 清除保存对象

			loadedActionFileSum.removeElementAt(index);

		}
		ag.removePlayer(this);

	}

	/**
	 * Scans every frame of the given action and returns true if any frame has an area of type
	 * COLLISION.
	 */
	public boolean withCollisionBlock(int aniNo) {
		Action ac = ag.actions[aniNo];
		for (int i = 0; i < ac.frames.length; i++) {
			Frame fm = ac.frames[i];
			for (int j = 0; j < fm.collides.length; j++) {
				if (fm.collides[j].type == CollisionArea.COLLISION) {
					return true;
				}
			}
		}
		return false;

	}

	public boolean withHurtBlock(int aniNo) {
		Action ac = ag.actions[aniNo];
		for (int i = 0; i < ac.frames.length; i++) {
			Frame fm = ac.frames[i];
			for (int j = 0; j < fm.collides.length; j++) {
				if (fm.collides[j].type == CollisionArea.HURT) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean withCollisionBlock() {
		Action ac = ag.actions[currActionId];
		Frame fm = ac.frames[currentFrameID];
		for (int j = 0; j < fm.collides.length; j++) {
			// True only on a frame's first tick, when currLast equals one step, so a block is
			// reported once per frame rather than on every tick.
			if (fm.collides[j].type == CollisionArea.COLLISION && currLast == Sys.FRAME_PER_MM) {
				return true;
			}
		}

		return false;
	}

	public boolean withHurtBlock() {
		Action ac = ag.actions[currActionId];
		Frame fm = ac.frames[currentFrameID];
		for (int j = 0; j < fm.collides.length; j++) {
			if (fm.collides[j].type == CollisionArea.HURT && currLast == Sys.FRAME_PER_MM) {
				return true;
			}
		}
		return false;
	}

	public int getLastTime() {
		return ag.actions[currActionId].lastTime[currentFrameID];
	}

	/**
	 * Empties the registries without clearing any group; a player's later clear will no longer
	 * find its entry.
	 */
	public static void clearAll() {
		loadedActionFile.removeAllElements();
		loadedActionGroup.removeAllElements();
		loadedActionFileSum.removeAllElements();
	}

	public boolean isFirstFrame() {
		return currLast == Sys.FRAME_PER_MM;
	}

	/**
	 * Renders a new image on each call without storing it in the frame or in actionBuff.
	 */
	public Image getFrameBuff(int aniNo, int frameId) {
		Frame frame = ag.actions[aniNo].frames[frameId];
		Rectangle rect = frame.getRectangle();
		return createBuffImg(rect.width, rect.height, aniNo,
				frameId, -rect.x, -rect.y);
	}

	public void back() {
		currentFrameID = ag.actions[currActionId].frames.length - 1;
	}

	/**
	 * 让模块的anchor的中心点，与偏移点所构成的闭包的中心点 (ux,uy)对应。
	 * 
	 * @param g
	 * @param ux
	 *            偏移中心点
	 * @param uy
	 *            偏移中心点
	 * @param area
	 *            描述闭包
	 */
	public void paint(Graphics g, int ux, int uy, CollisionArea area) {
		// Paints at the area's centre moved by (ux, uy): an area (4, 6, 10, 20) with ux 100 and uy
		// 50 gives (109, 66).
		paint(g, area.x + ux + area.width / 2, area.y + uy + area.height / 2);
	}
}
