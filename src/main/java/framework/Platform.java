/*
 * Host hooks for the engine: exiting, requesting and flushing repaints, and receiving the Engine.
 */
package framework;

public interface Platform {
	public abstract void exit();

	public abstract void repaint();

	public abstract void serviceRepaints();
	
	public abstract void setEngine(Engine engine);
}
