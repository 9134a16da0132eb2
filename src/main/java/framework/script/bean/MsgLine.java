/*
 * Holds one line of message text: its characters and an int colour array.
 */
package framework.script.bean;

public class MsgLine {
	public char[] chr;
	public int[] color;
}
