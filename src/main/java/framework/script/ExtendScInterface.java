/*
 * Single callback that receives a Script to act on.
 */
package framework.script;

public interface ExtendScInterface {
	public void execute(Script sc);
}
