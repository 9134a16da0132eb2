/*
 * One drawn pose: modules placed at offsets with an orientation code, plus typed collision boxes,
 * all decoded by read through indexes into the group's modules. Drawing blits the prebuilt buffer
 * when createFrameBuff has made one, or paints each module in turn. Flipped painting mirrors each
 * module around cx and remaps its code through xChange. In debug mode, painting also outlines the
 * boxes and the bounding rectangle.
 */
package framework.animation;

import framework.Sys;
import framework.util.CatLog;
import framework.util.Rectangle;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Frame {
    public int id;
    public Module modules[];
    public CollisionArea collides[];
    /**
     * Swaps 0 with 2, 1 with 3, 4 with 5 and 6 with 7, so applying it twice gives the original
     * code.
     */
    private static final byte xChange[] = {2, 3, 0, 1, 5, 4, 7, 6};
    /**
     * Parallel to modules: index i holds module i's top-left offset and orientation code; codes 4
     * and above swap width and height (see getRectangle).
     */
    public short locx[], locy[];
    public byte rotate[];
    /**
     * Top-left of the bounding rectangle, added to the draw point when blitting buff.
     */
    public int buffOffx, buffOffy;
    public Image buff;
    public Image alfBuff;

    /**
     * For each placement: module index, x and y as shorts, then a code byte. Then a byte count of
     * boxes, each stored as type, x, y, width and height shorts.
     */
    protected void read(int id, DataInputStream din, ActionGroup datas) {
        try {
            this.id = id;
            int sum = din.readShort();
            locx = new short[sum];
            locy = new short[sum];
            rotate = new byte[sum];
            modules = new Module[sum];

            for (int i = 0; i < sum; i++) {
                int mid = din.readShort();
                Module m = datas.modules[mid];
                locx[i] = din.readShort();
                locy[i] = din.readShort();
                rotate[i] = din.readByte();
                modules[i] = m;
            }
            int colliSum = din.readByte();
            collides = new CollisionArea[colliSum];
            for (int i = 0; i < colliSum; i++) {
                CollisionArea colli = new CollisionArea();
                colli.type = din.readShort();
                colli.x = din.readShort();
                colli.y = din.readShort();
                colli.width = din.readShort();
                colli.height = din.readShort();
                collides[i] = colli;
            }
        } catch (Exception e) {
            CatLog.printError(e);
        }
    }

    /**
     * Paints the modules shifted by -rect.x, -rect.y so that the rectangle's corner lands at 0,0
     * on an opaque mutable image filled with magenta. It then zeroes every pixel still equal to
     * that fill, so module pixels of exactly that colour become transparent too.
     */
    protected void createFrameBuff() {
        Rectangle rect = getRectangle();
        buff = Image.createImage(rect.width, rect.height);
        int rgb[] = new int[rect.width * rect.height];
        int color = 0xffff00ff;
        Graphics g = buff.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, rect.width, rect.height);
        paintFrameFromModule(buff.getGraphics(), -rect.x, -rect.y);
        buff.getRGB(rgb, 0, rect.width, 0, 0, rect.width, rect.height);
        for (int i = 0; i < rgb.length; i++) {
            if (rgb[i] == color) {
                rgb[i] &= 0;
            }
        }
        buff = Image.createRGBImage(rgb, rect.width, rect.height, true);
        buffOffx = rect.x;
        buffOffy = rect.y;
    }

    public void paintFrame(Graphics g, int cx, int cy) {
        if (buff != null) {
            g.drawImage(buff, buffOffx + cx, buffOffy + cy, Graphics.LEFT | Graphics.TOP);
        } else {
            paintFrameFromModule(g, cx, cy);
        }

        if (Sys.DEBUG_ON) {
            for (int i = 0; i < collides.length; i++) {
                CollisionArea c = collides[i];
                g.setColor(CollisionArea.colors[c.type]);
                g.drawRect(c.x + cx, c.y + cy, c.width, c.height);
            }

            Rectangle rect = getRectangle();
            g.setColor(0xffffff);
            g.drawRect(rect.x + cx, rect.y + cy, rect.width, rect.height);
        }
    }

    /**
     * The buffered path draws the same buff as paintFrame; only the unbuffered path uses paintAlf.
     */
    public void paintFrameAlf(Graphics g, int cx, int cy) {
        if (buff != null) {
            g.drawImage(buff, buffOffx + cx, buffOffy + cy, Graphics.LEFT | Graphics.TOP);
        } else {
            paintFrameFromModuleAlf(g, cx, cy);
        }

        if (Sys.DEBUG_ON) {
            for (int i = 0; i < collides.length; i++) {
                CollisionArea c = collides[i];
                g.setColor(CollisionArea.colors[c.type]);
                g.drawRect(c.x + cx, c.y + cy, c.width, c.height);
            }

            Rectangle rect = getRectangle();
            g.setColor(0xffffff);
            g.drawRect(rect.x + cx, rect.y + cy, rect.width, rect.height);
        }
    }

    private void paintFrameFromModule(Graphics g, int cx, int cy) {
        for (int i = 0; i < modules.length; i++) {
            modules[i].paint(g, locx[i] + cx, locy[i] + cy, rotate[i]);
        }
    }

    private void paintFrameFromModuleAlf(Graphics g, int cx, int cy) {
        for (int i = 0; i < modules.length; i++) {
            modules[i].paintAlf(g, locx[i] + cx, locy[i] + cy, rotate[i]);
        }
    }

    /**
     * layer is ignored.
     */
    public void paintFrame(Graphics g, int cx, int cy, int layer) {
        paintFrame(g, cx, cy);
    }

    public void paintFrameAlf(Graphics g, int cx, int cy, int layer) {
        paintFrameAlf(g, cx, cy);
    }

    /**
     * A module drawn w wide lands at cx - locx - w, with w being width for codes 0-3 and height
     * for 4-7. Example: locx 5, width 10, cx 100 gives x 85, spanning 85..95, the mirror of
     * 105..115.
     */
    public void paintFrameFlipX(Graphics g, int cx, int cy) {
        for (int i = 0; i < modules.length; i++) {
            Module m = modules[i];
            switch (xChange[rotate[i]]) {
                case 0:
                case 1:
                case 2:
                case 3:
                    modules[i].paint(g, cx - locx[i] - m.width, locy[i] + cy, xChange[rotate[i]]);
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                    modules[i].paint(g, cx - locx[i] - m.height, locy[i] + cy, xChange[rotate[i]]);
                    break;
            }
        }

        if (Sys.DEBUG_ON) {
            for (int i = 0; i < collides.length; i++) {
                CollisionArea c = collides[i];
                g.setColor(CollisionArea.colors[c.type]);
                g.drawRect(cx - c.x - c.width, c.y + cy, c.width, c.height);
            }

            Rectangle rect = getRectangle();
            g.setColor(0xffffff);
            g.drawRect(rect.x + cx, rect.y + cy, rect.width, rect.height);
        }
    }

    /**
     * The same mirroring using paintAlf; buff is never used here.
     */
    public void paintFrameFlipXAlf(Graphics g, int cx, int cy) {
        for (int i = 0; i < modules.length; i++) {
            Module m = modules[i];
            switch (xChange[rotate[i]]) {
                case 0:
                case 1:
                case 2:
                case 3:
                    modules[i].paintAlf(g, cx - locx[i] - m.width, locy[i] + cy, xChange[rotate[i]]);
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                    modules[i].paintAlf(g, cx - locx[i] - m.height, locy[i] + cy, xChange[rotate[i]]);
                    break;
            }
        }

        if (Sys.DEBUG_ON) {
            for (int i = 0; i < collides.length; i++) {
                CollisionArea c = collides[i];
                g.setColor(CollisionArea.colors[c.type]);
                g.drawRect(cx - c.x - c.width, c.y + cy, c.width, c.height);
            }

            Rectangle rect = getRectangle();
            g.setColor(0xffffff);
            g.drawRect(rect.x + cx, rect.y + cy, rect.width, rect.height);
        }
    }

    public void paintFrameFlipX(Graphics g, int cx, int cy, int layer) {
        paintFrameFlipX(g, cx, cy);
    }

    public void paintFrameFlipXAlf(Graphics g, int cx, int cy, int layer) {
        paintFrameFlipXAlf(g, cx, cy);
    }

    /**
     * Union of the placed module rectangles. Example with two 10x20 modules: code 0 at (0,0) and
     * code 4 at (5,-4) give Rectangle(0,-4,25,24). With no modules, the subtraction wraps to width
     * and height 1 at Integer.MAX_VALUE.
     */
    public Rectangle getRectangle() {
        int minx = Integer.MAX_VALUE;
        int miny = Integer.MAX_VALUE;
        int maxx = Integer.MIN_VALUE;
        int maxy = Integer.MIN_VALUE;

        for (int i = 0; i < modules.length; i++) {
            Module m = modules[i];
            byte r = rotate[i];
            minx = Math.min(locx[i], minx);
            miny = Math.min(locy[i], miny);
            maxx = Math.max((r < 4 ? m.width : m.height) + locx[i], maxx);
            maxy = Math.max((r < 4 ? m.height : m.width) + locy[i], maxy);
        }
        return new Rectangle(minx, miny, maxx - minx, maxy - miny);
    }

    public CollisionArea getCollisionArea(int id) {
        return collides[id];
    }

    public CollisionArea[] getCollisionAreas() {
        return collides;
    }

    /**
     * Shifts clones, so the boxes that getCollisionAreas hands out stay unchanged.
     */
    public CollisionArea[] getReformedCollisionAreas(int offx, int offy) {
        CollisionArea[] area = getCollisionAreas();
        CollisionArea[] newArea = new CollisionArea[area.length];
        for (int i = 0; i < area.length; i++) {
            newArea[i] = (CollisionArea) area[i].clone();
            newArea[i].x += offx;
            newArea[i].y += offy;
        }
        return newArea;
    }

    /**
     * end is inclusive: start 1, end 2 copies collides[1] and collides[2] by reference, without
     * cloning.
     */
    public CollisionArea[] getCollisionAreas(int start, int end) {
        CollisionArea[] area = new CollisionArea[end - start + 1];
        for (int i = start; i < area.length + start; i++) {
            area[i - start] = collides[i];
        }
        return area;
    }

    public static CollisionArea[] reformCollisionAreas(CollisionArea[] area, int offx, int offy) {
        CollisionArea[] newArea = new CollisionArea[area.length];
        for (int i = 0; i < area.length; i++) {
            newArea[i] = (CollisionArea) area[i].clone();
            newArea[i].x += offx;
            newArea[i].y += offy;
        }
        return newArea;
    }

    public static CollisionArea reformCollisionArea(CollisionArea area, int offx, int offy) {
        CollisionArea newArea = (CollisionArea) area.clone();

        newArea.x += offx;
        newArea.y += offy;

        return newArea;
    }

    /**
     * Puts the frame origin at the area's centre plus ux, uy; area (10,20,8,6) with no offset
     * gives (14,23).
     */
    public void paintFrame(Graphics g, int ux, int uy, CollisionArea area) {
        paintFrame(g, area.x + ux + area.width / 2, area.y + uy + area.height / 2);
    }

}
