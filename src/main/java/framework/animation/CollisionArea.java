/*
 * A typed rectangle used as a frame's collision or hurt box; clone copies all five fields so that
 * offsets can be applied to a copy.
 */
package framework.animation;

public class CollisionArea {
    public static final int COLLISION = 0;
    public static final int HURT = 1;
    public static final int HURT_VERTIGO = 2;
    public static final int HURT_FLY_UP = 3;
    public static final int HURT_FLY_AWAY = 4;
    public int x, y;
    public int width, height;
    public int type;

    /**
     * Debug outline colours, indexed by type 0 to 4.
     */
    public static final int colors[] = {0xffffff00, 0xffff0000, 0xff0000ff, 0xff00ff00, 0xffffffff};

    public String toString(){
    	return "["+x+","+y+","+width+","+height+"]";
    }
    
    public Object clone() {
        CollisionArea c = new CollisionArea();
        c.x = x;
        c.y = y;
        c.width = width;
        c.height = height;
        c.type = type;
        return c;
    }

}
