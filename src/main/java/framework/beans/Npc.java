/*
 * Holds an NPC's display name together with its icon and animation file paths.
 */
package framework.beans;

public class Npc {
	public String name;

	public String iconFile;

	public String aniFile;

	public Npc(String name, String icon, String aniFile) {
		this.name = name;
		iconFile = icon;
		this.aniFile = aniFile;
	}

}
