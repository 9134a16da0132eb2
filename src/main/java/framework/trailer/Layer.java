/*
 * Animated element of a movie, placed on the map as a Block. Its position at a frame is linearly
 * interpolated between keyframes by setLoc, which also stores x and y. Its action is the one of
 * the latest keyframe at or before the frame. Its animation frame index counts frames since the
 * first keyframe of the run of consecutive keyframes with that action. paint and inScreen both
 * work from movie.currFrame and need read to have loaded keyframes and animPlayer.
 */
package framework.trailer;

import framework.animation.Action;
import framework.animation.Frame;
import framework.animation.Playerr;
import framework.map.sprite.Block;
import framework.util.Point;
import framework.util.Rectangle;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class Layer extends Block {

	public int layer; // 图层
	public int start; // 开始帧数
	public int end; // 结束帧数
	public int id; // 动画元素id；
	public KeyFrame[] keyframes; // 要播放的动画队列

	private Movie movie;
	private String animName;
	private Playerr animPlayer;
	
	/* 是否被选中 */
	public boolean selected;

	/**
	 * 构造函数
	 * 
	 * @param id
	 * @param movie
	 */
	public Layer(int id, Movie movie) {
		this.movie = movie;
		this.id = id;
	}

	/*
	 * 重写父类的paint方法
	 */
	public void paint(Graphics g, int offx, int offy) {
		// 判断当前帧是否显示
		if (inFrame(movie.currFrame)) {
			Point pt = setLoc(movie.currFrame);
			int actionNo = this.getActionNo(movie.currFrame); // 获取动作序号
			Action action = animPlayer.getAction(actionNo);
			int fm = this.getFrameDuration(movie.currFrame); // 获取帧序号
			Frame frame = action.getFrame(fm);
			frame.paintFrame(g, pt.x - movie.map.viewX, pt.y - movie.map.viewY);
		}
	}

	/**
	 * 返回当前帧的动作下标
	 * 
	 * @param frame
	 * @return
	 */
	private int getActionNo(int frame) {
		int defaultNo = 0;
		try {
			for (int k = 1; k <= this.keyframes.length; k++) {
				if (k == this.keyframes.length || this.keyframes[k].frameId > frame)
					return this.keyframes[k - 1].actionId;
			}
		} catch (Exception e) {
		}
		return defaultNo;
	}

	private int getActionNo1(int frame) {
		int defaultNo = 0;
		try {
			for (int k = 1; k < this.keyframes.length; k++) {
				if (this.keyframes[k].frameId > frame)
					return this.keyframes[k - 1].actionId;
			}
		} catch (Exception e) {
		}
		return defaultNo;
	}

	/**
	 * 获取当前动作的帧下标
	 * 
	 * @param frame
	 * @return
	 */
	private int getFrameDuration(int frame) {
		int noFrame = -1;
		KeyFrame currKf = null;
		KeyFrame startKf = null;// 取前一个不同动作的第一帧
		int index = -1; // 当前帧数在关键帧队列中的下标
		int duration = 0;
		for (int k = 0; k < this.keyframes.length; k++) {
			KeyFrame kf = this.keyframes[k];
			if (kf.frameId > frame) {
				currKf = this.keyframes[k - 1];
				index = k - 1;
				duration = (frame - currKf.frameId); // 当前帧与关键帧起始帧的差值
				break;
			} else if (kf.frameId == frame) {
				currKf = kf;
				index = k;
				duration = 0;
				break;
			}
		}
		if (currKf != null) { // 获取当前动作的第一帧
			// Walks back to the earliest keyframe of the same unbroken action run, so the
			// animation keeps counting across keyframes that only change position.
			for (int k = index - 1; k > -1; k--) {
				KeyFrame kf = this.keyframes[k];
				if (kf.actionId != currKf.actionId) {
					startKf = this.keyframes[k + 1];
					break;
				}
			}
			if (startKf == null)
				startKf = this.keyframes[0];
			int addition = currKf.frameId - startKf.frameId;
			return duration + addition;
		}
		return noFrame;
	}

	// 判断当前帧是否在这个要素的播放区间内
	public boolean inFrame(int frame) {
		// Half-open range: end is exclusive here, unlike Camera.inFrame, which includes its end
		// frame.
		return frame >= this.start && frame < this.end;
	}

	/**
	 * Interpolates between the first keyframe at or after frame and the one before it. For
	 * example, (0,0) at frame 0 and (100,50) at frame 10 give (40,20) at frame 4. When no later
	 * keyframe exists, the point (-10000,-10000) is used.
	 */
	public Point setLoc(int frame) {
		Point pt = null;
		for (int i = 1; i < this.keyframes.length; i++) {
			KeyFrame kf = this.keyframes[i];
			KeyFrame preKf = this.keyframes[i - 1];
			if (kf.frameId < frame){
				continue;
			}else{
				int xLen = kf.paths.x - preKf.paths.x;
				int yLen = kf.paths.y - preKf.paths.y;
				int lastFrame = kf.frameId - preKf.frameId;
				int inFrame = frame - preKf.frameId;
				pt = new Point(preKf.paths.x + xLen * inFrame / lastFrame,
						preKf.paths.y	+ yLen * inFrame / lastFrame);
				break;
			}
		}

		if (pt == null)
			pt = new Point(-10000, -10000);
		// Stores the result in the Block's x and y, which inScreen's bounds test reads.
		this.x = pt.x;
		this.y = pt.y;
		return pt;
	}

	/**
	 * Stream order: layer byte, start, end, keyframe count, the keyframes, then the animation
	 * name, which is joined to the /rpg/sprite/ path to build the player.
	 */
	public void read(DataInputStream din) throws IOException {
		layer = din.readByte();
		start = din.readShort();
		end = din.readShort();
		int keyFrameLen = din.readShort();
		keyframes = new KeyFrame[keyFrameLen];
		for (int i = 0; i < keyFrameLen; i++) {
			KeyFrame kf = new KeyFrame();
			kf.read(din);
			keyframes[i] = kf;
		}
		animName = din.readUTF();
		animPlayer = new Playerr("/rpg/sprite/" + animName);
	}

	/**
	 * Rebuilds the player from the saved name, for use after clear has dropped it.
	 */
	public void reload() {
		animPlayer = new Playerr("/rpg/sprite/" + animName);
	}

	public void clear() {
		if (animPlayer != null) {
			animPlayer.clear();
		}
		animPlayer = null;
	}

	/**
	 * 得到该要素动画队列的帧数
	 * 
	 * @return
	 */
	public int getTotalLastFrame() {
		return this.end - this.start;
	}

	/**
	 * 得到该要素动画队列的起始帧
	 * 
	 * @return
	 */
	public int getStartFrame() {
		return this.start;
	}

	/**
	 * 得到该要素动画队列的结束帧
	 * 
	 * @return
	 */
	public int getEndFrame() {
		return this.end;
	}

	/**
	 * 返回元素占用的屏幕范围是否在显示屏幕内
	 * 
	 * @param viewX
	 * @param viewY
	 * @param scrWidth
	 * @param scrHeight
	 * @return
	 */
	public boolean inScreen(int viewX, int viewY, int scrWidth, int scrHeight) {
		boolean visible = false;
		if(movie.currFrame < keyframes[0].frameId || movie.currFrame > keyframes[keyframes.length-1].frameId)
		{
			return false;
		}
		else
		{
			Point pt = setLoc(movie.currFrame);
			int actionNo = this.getActionNo(movie.currFrame); // 获取动作序号
			Action action = animPlayer.getAction(actionNo);
			int fm = this.getFrameDuration(movie.currFrame); // 获取帧序号
			Frame frame = action.getFrame(fm);
			if (frame == null) {
				return false;
			}
			Rectangle rect = frame.getRectangle();
			if (this.x + rect.x + rect.width >= viewX
					&& this.x + rect.x <= viewX + scrWidth) {
				if (this.y + rect.y + rect.height >= viewY
						&& this.y + rect.y <= viewY + scrHeight) {
					visible = true;
				}
			}
		}
		return visible;
	}

}
