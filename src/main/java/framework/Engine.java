/*
 * Contract between the platform and a game, covering lifecycle calls, the platform link, painting,
 * and key and pointer callbacks; BaseGame supplies paint and the input handlers.
 */
package framework;

import javax.microedition.lcdui.Graphics;

public interface Engine {

	/**
	 * 初始逻辑
	 */
	public void init();

	
	/**
	 * 活动逻辑
	 */
	public void logic();

	/**
	 * 绘制画面
	 */
	public void paint(Graphics g);


	/**
	 * 清除逻辑
	 */
	public void clear();


	/**
	 * 建立与Platform的关联
	 */
	public void setPlatform(Platform platform);

	public void repaint();



	public void stop();

	public void pause();

	public void resume();

	public boolean isPaused();

	// 消息事件
	public void keyPressed(int keyCode);

	public void keyReleased(int keyCode);

	public void pointerPressed(int x, int y);

	public void pointerReleased(int x, int y);

	public void pointerDragged(int x, int y);

}
