/*
 * Pairs one-letter colour tags with RGB values by index. getColorId maps 'R' to 3 and any unknown
 * letter to -1.
 */
package framework.script.bean;

public abstract class Msg {
	public static final char LABELS[]={'D','B','W','R','G','Y','L'};
	public static final int COLORS[]={0xFEFF9B,0x13F9E1,0xFFFFFF,0xFF0000,0x00FF00,0xFFFF00,0x0000FF};
	public static int getColorId(char c){
		for(int i=0;i<LABELS.length;i++){
			if(LABELS[i]==c)return i;
		}
		return -1;
	}
}
