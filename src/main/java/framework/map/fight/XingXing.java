/*
 * Moves a point along a fixed heading, keeping its position in thousandths so velocity builds up
 * across frames. init sets speed, a jittered start and a backup, paint calls move once per frame,
 * and when the point passes the right edge while above the top it returns to its start through
 * back.
 */
package framework.map.fight;

import framework.Global;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

public class XingXing {
    int x;
    int y;
    int vx;
    int vy;
    int backupx;
    int backupy;
    // position in fixed point, scaled by 1000
    int xtemp1000;
    int ytemp1000;
    int dvx;
    int dvy;
    public int jiaodu;// 度
    public int zhenjiaodu;
    int v;
    int kind = 0;
    static Random random = new Random();

    public void init(int x, int y, int k, int j) {
        jiaodu = -330;
        // nextInt() % 10 ranges from -9 to 9, so v lies between 6 and 24.
        v = random.nextInt() % 10 + 15;
        // (-330 + 360) % 360 = 30, and 30 / 5 selects table entry 6.
        vx = (v * someStaticData.sin[(jiaodu + 360) % 360 / 5]);
        vy = -(v * someStaticData.cos[(jiaodu + 360) % 360 / 5]);

        // The start point lands within 9 pixels of (x, y) on each axis.
        setLocation(random.nextInt() % 10 + x, random.nextInt() % 10 + y);
        xtemp1000 = this.x * 1000;
        ytemp1000 = this.y * 1000;
        backupx = this.x;
        backupy = this.y;
        kind = k;
        xpian = random.nextInt() % 10 + 15;
    }

    public void back() {

        // The backup still holds the start point from init, so the reassignments below leave it
        // unchanged.
        setLocation(backupx, backupy);
        xtemp1000 = x * 1000;
        ytemp1000 = y * 1000;
        backupx = x;
        backupy = y;
    }

    int xpian = 15;

    public void move() {
        xtemp1000 += vx;
        ytemp1000 += vy;
        int xtemp = xtemp1000 / 1000;
        int ytemp = ytemp1000 / 1000;
        setLocation(xtemp, ytemp);
        xpian = -xpian;
        // Reset needs both conditions at once; leaving by another edge never resets.
        if (this.x > Global.sceneWidth && this.y < 0) {
            back();
        }
    }

    private void setLocation(int xtemp, int ytemp) {
        x = xtemp;
        y = ytemp;
    }

     public void paint(Graphics g){
         // Nothing is drawn; each paint advances one step.
         this.move();
     }
}
