/*
 * Models a character on a tile map: it draws itself with a status icon and a one-shot emotion
 * icon, walks in pixel steps, and checks each step for collisions with the other characters in
 * map.roleList. Each frame, move turns the pending moveX/moveY offsets into steps of one speed
 * each. When nothing is pending it asks the AI for more. It sends every candidate position through
 * checkLocationUpdate, then refreshes the animation and the tile coordinates. The slide variants
 * of moveUp/Down/Left/Right only queue offsets for move to use later, while the distance variants
 * step the role at once. A forced animation clip (playActionForce) replaces the direction/action
 * table until it ends, and a followed role records a short trail of its positions.
 */
package framework.map.sprite;

import framework.Global;
import framework.Sys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.beans.Box;
import framework.entity.Entity;
import framework.map.fight.DongZuoXinXi;
import framework.map.fight.HeroShuXing;
import framework.map.perspective.PMap;
import framework.map.sprite.ai.AI;
import framework.map.sprite.ai.AIList;
import framework.util.Painter;
import framework.util.Rectangle;
import framework.util.Tool;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Role extends Block implements RoleType, IntelligentMove, Direction, RoleAction{
    public int type;
    /**
     * Emotion ids for showEmo; paint plays the chosen value as an action of the emotion animation,
     * so the values are action indices, not an ordered scale (ANGRY is 2, LOVE is 3).
     */
    public static final int QUES = 0;
    public static final int TANHAO = 1;
    public static final int LOVE = 3;
    public static final int DOTDOT = 4;
    public static final int ANGRY = 2; //参数是AG的动作ID
    public static final int HAPPY = 5;
    public static final int HAN = 6;
    public static final int CRY = 7;
    public static final int DONE = 2;
    public static final int TODO = 1;
    public static final int EXT_TODO = 3;
    public static final int EXT_DONE = 4;
    public int status; //人物状态
    public int emo; // 参数为情绪ID
    public int lian;
    public int lianjiAction;
    public boolean targeted;
    /**
     * Trail of recent pixel positions, held as Integer elements in step with each other; both stay
     * null until some role's setTarget names this role, and only then does move append to them.
     */
    public Vector lastLocX, lastLocY;
    /**
     * Role whose trail is recorded; assign it through setTarget, which also prepares the target's
     * trail vectors.
     */
    public Role target;
    public int lianjiTotal;
    public int lianjiIndex;
    public int chuanIndex;
    public boolean dazheleFlag;
    public boolean daduanFlag; //打断标志
    public int jingtoujuli = 50;
    /**
     * Step sizes copied by setSpeed and used by getAheadDistance; they stay 0 until setSpeed is
     * called with a speed that differs from the current one.
     */
    public int oneMovex, oneMovey;
    /**
     * Pending pixel displacement; move uses it up one speed per frame, and while both are 0 the
     * role counts as standing and the AI is consulted.
     */
    public int moveX, moveY;
    public boolean showEmo;
    /**
     * ag is the body animation and must exist before paint, setRect or collision tests; emoAg and
     * stateAg are created lazily in paint and released by clear.
     */
    public Playerr ag, emoAg, stateAg;
    /**
     * Links of the map's role list; firePressed and checkLocationUpdate walk it from
     * map.roleList.start through next.
     */
    public Role next, pre;
    public Entity entity;
    /**
     * Tile waypoints, each packed as (row << 16) + column; pIndex is the next entry to reach and
     * inPath tests it against the length.
     */
    public int[] path;
    public int xTile, yTile, pIndex;
    public int action;
    public HeroShuXing shuXing;
    public boolean cansiFlag;
    public String aniFileName = "N_00-0";
    public String scriptNameString = "C1S1";
    public String[][] bianshenfilename = { { "N_00-0", },
            { "E06", }, { "E05", "E05-1", },
            { "E07", "E07-1", }
    };
    public int rot=0;
    public String name;
    public AI ai;
    public DongZuoXinXi nowXinXi;
    public DongZuoXinXi[][] dongzuoData;
    public boolean locked;
    protected int direct;
    protected PMap map;
    protected boolean playActionForce;
    /**
     * areaX/areaY are the half-extents returned by getCollideX/getCollideY; baseX/baseY hold the
     * last location given by the constructor or setLocation.
     */
    protected int areaX = 4, areaY = 4, baseX, baseY;
    protected int speedx = 4, speedy = 4;
    private int lastAction;
    /**
     * Animation ids indexed [direct][action]; playAniState adds tiandibegin to the chosen entry,
     * and setStateTable replaces the whole table.
     */
    protected int[][] states={{0,1},{0,1},{0,1},{0,1}};
    private int[][] states1={{28,32},{29,33},{30,34},{31,35}};
    /**
     * When false, this role never reports a hit in the two-argument collideWith, so it blocks no
     * other role's step in checkLocationUpdate.
     */
    private boolean collidable = false;
    private boolean pixCollide = false;
    /**
     * Used only by the three-argument collideWith, which picks between frame collision areas and a
     * same-tile test.
     */
    private boolean pixCollide1 = true;
    public boolean fengFlag = false;
    public int aidafeiaction;
    public int aidatangdelay = 0;
    /**
     * tiandibegin is an offset added to every state-table animation id, so one table can address a
     * shifted block of actions.
     */
    protected int tiandikind = 0;
    public int tiandibegin = 0;
    protected boolean zhuaFlag = false;
    public int randomProb = 10, groundy;
    /**
     * Set by updateTile: true when the last update moved the role onto a different tile, false
     * when it stayed put.
     */
    public boolean notifyChangedTile = true;
    public int actionTemp = 3;
    public boolean aidaFlag;
    public int aidavx, aidavy;		public int aidavx1000, aidavy1000;		public int aidavx1000shuai, aidavy1000shuai;
    public int closeupEyeSight, goawayEyeSight;
    /**
     * Vertical offset of the emotion icon above the foot line, indexed by this role's id; showing
     * an emotion for an id outside the table throws.
     */
    int[] biaoqingheight = new int[] { 60, 110, 65, 48, 48, 80, 44, 44, 44, 66,
            65, 125, 104, 170, 66, 80, 10, 60, 53, 44, 56, 53, 104, 10, 48, 48,
            48, 48, 48, 48, 80, 10, 10, 48, 10 };

    
    public boolean shanpingFlag, zhenpingFlag, suduxianFlag, tingdunFlag;

    /**
     * Creates an NPC-typed role. It registers the follow target first and stores the entity and
     * map, then records the inherited x,y as the base location. init runs last, so the name and
     * animation are loaded only for ids of 0 and above.
     */
    public Role(int id, Role target, Entity entity, PMap map) {
        type = NPC;
        setTarget(target);
        this.entity = entity;
        this.map = map;
        this.id = id;
        setBaseLoc(x, y);
        init();
    }

    /**
     * In debug builds it first draws the occupied tile and the waypoint path. A visible role then
     * draws its body, the status icon at the top of its sprite box and, if one was requested, the
     * emotion icon at the id-specific height.
     */
    @Override
    public void paint(Graphics g, int offx, int offy) {
        if (Sys.DEBUG_ON) {
            g.setColor(0xFF00FF00);
            // Highlights the current tile with a 2 px margin on every side.
            g.fillRect(xTile * PMap.tileWH - offx - 2, yTile * PMap.tileWH
                    - offy - 2, PMap.tileWH + 4, PMap.tileWH + 4);
            if (path != null) {
                g.setColor(0xFFFF0000);
                for (int i = 0; i < path.length - 1; i++) {
                    // Decodes packed waypoints into tile centres: with 16 px tiles, the entry (3
                    // << 16) + 2 maps to pixel (2 * 16 + 8, 3 * 16 + 8) = (40, 56). Consecutive
                    // entries are joined by lines.
                    int nextx = (path[i] & 0xFFFF) * PMap.tileWH
                            + (PMap.tileWH >> 1), nexty = (path[i] >>> 16)
                            * PMap.tileWH + (PMap.tileWH >> 1);
                    int nnextx = (path[i + 1] & 0xFFFF) * PMap.tileWH
                            + (PMap.tileWH >> 1), nnexty = (path[i + 1] >>> 16)
                            * PMap.tileWH + (PMap.tileWH >> 1);
                    g.drawLine(nextx - offx, nexty - offy, nnextx - offx, nnexty
                            - offy);
                }
            }
        }

        if (isVisible()) {
            drawBody(g, offx, offy);
            // The icon sits at the top of the sprite box (foot line minus height) and loops its
            // action for as long as status is nonzero.
            if (status != 0) { // paint status icon
                if (stateAg == null) {
                    stateAg = new Playerr("/rpg/sprite/" + Sys.roleTask);
                }
                stateAg.playAction(status - 1, -1);
                stateAg.paint(g, x - offx, getBottomY() - offy - height);
            }
            if (showEmo) { // paint emotion icon
                if (emoAg == null) {
                    emoAg = new Playerr("/rpg/sprite/" + Sys.roleEmo);
                }
                // Played with a loop count of 1, so once it ends the icon is hidden and its
                // animation released; showing it again needs another showEmo call.
                emoAg.playAction(emo, 1);
                emoAg.paint(g, x - offx, getBottomY() - offy - biaoqingheight[id]);
                if (emoAg.isEnd()) {
                    showEmo = false;
                    emoAg.clear();
                    emoAg = null;
                }
            }
        }

    }

    /**
     * Draws the sprite at its horizontal centre with the foot line as anchor; rot 0 draws
     * normally, any other value mirrors it on X (move sets rot to 1 when facing RIGHT).
     */
    public void drawBody(Graphics g, int offx, int offy) {
        if (rot == 0)
            ag.paint(g, x - offx, getBottomY() - offy);
        else
            ag.paintFlipX(g, x - offx, getBottomY() - offy);
    }

    /**
     * Only sets the flags; paint builds the emotion animation on the next frame it draws.
     */
    public void showEmo(int emo) {
        showEmo = true;
        this.emo = emo;
    }

    /**
     * Does nothing in this class.
     */
    public void hit(PMap map) {

    }

    /**
     * Walks every role on the map and opens the first one with id -2 that this role is facing or
     * standing on, casting it to Box; returns whether a box was opened.
     */
    public boolean firePressed(PMap map) {
        Role start = map.roleList.start;
        while (start != null) {
            if (start.id == -2 && towards(start)) {
                if (Sys.ENABLE_LOG)
                    System.out.println("towards box");
                ((Box) start).open();
                return true;
            }
            start = start.next;
        }
        return false;
    }

    public void setFeng(boolean b) {
        fengFlag = b;
    }

    /**
     * A forced clip is advanced each frame and restores the previous action through resetAction
     * when it ends; otherwise the direction/action table picks a looping animation.
     */
    protected void playAniState(PMap map) {
        if (ag != null) {
            if (playActionForce) {
                ag.playAction();
                if (ag.isEnd()) {
                    resetAction();
                }
            } else
                if (action < 2) {
                    ag.playAction(states[direct][action]+tiandibegin,
                            -1);
                }
        }

    }

    /**
     * Direction changes are refused while a forced clip plays, or when direct holds a value of 4
     * or more.
     */
    public boolean couldSetDirect() {
        return direct < 4 && !playActionForce;
    }

    /**
     * Foot line of the role; sprite drawing, tile probing in the move methods and screen culling
     * all measure from it rather than from y.
     */
    @Override
    public int getBottomY() {
        return y + depth;
    }

    /**
     * Signed half-extent toward the given side: negative for LEFT, positive for every other
     * direction.
     */
    public int getCollideX(int direct) {
        return direct == LEFT ? -areaX : areaX;
    }

    public int getCollideY(int direct) {
        return direct == UP ? -areaY : areaY;
    }

    /**
     * Does nothing in this class.
     */
    public void ji(int i) {

    }

    /**
     * Per-frame movement: sets the mirror flag from the direction, turns pending offsets into one
     * step, validates it against other roles and commits or reverts it, then always updates
     * animation, tile and delayed logic.
     */
    public void move(PMap map) {
        if (direct == LEFT) {
            rot = 0;
        } else if (direct == RIGHT) {
            rot = 1;
        }
        // When extraMove returns true the stepping block is skipped, but animation, tile update
        // and delayLogic still run below.
        if (!extraMove(map)) { // 检查是否需要额外移动方式
            // The AI is asked only when no offset is pending, so a queued move always finishes
            // before the next decision; ai must be set by then.
            if (isStand()) {
                autoMove(map);
            }
            int x1;
            int y1;
            boolean currFrameMoved = false;
            int orgx = x, orgy = y;
            x1 = x;
            y1 = y;
            // Each axis advances by getSpeed(), which follows the facing direction, so a diagonal
            // request uses the same step on both axes.
            if (moveX > 0) {
                x1 += getSpeed();
                moveX -= getSpeed();
                currFrameMoved = true;
            } else if (moveX < 0) {
                x1 -= getSpeed();
                moveX += getSpeed();
                currFrameMoved = true;
            }
            if (moveY > 0) {
                y1 += getSpeed();
                // Depth sorting happens before the collision check, with true for downward and
                // false for upward steps.
                map.sortSpr(this, true);
                moveY -= getSpeed();
                currFrameMoved = true;
            } else if (moveY < 0) {
                y1 -= getSpeed();
                map.sortSpr(this, false);
                moveY += getSpeed();
                currFrameMoved = true;
            }
            // Leftovers smaller than one step are dropped: a request of moveX = 6 at speed 4 moves
            // 4 px, leaves 2, and that 2 is zeroed.
            if (Math.abs(moveX) < getSpeed()) {
                moveX = 0;
            }
            if (Math.abs(moveY) < getSpeed()) {
                moveY = 0;
            }

            if (currFrameMoved) {
                action = MOVE;
                // checkLocationUpdate already leaves x,y at the destination when it succeeds; the
                // assignment below repeats that.
                boolean canMove = checkLocationUpdate(orgx, orgy, x1, y1);
                if (canMove) {
                    x = x1;
                    y = y1;

                    // The trail keeps about one tile's worth of steps: with 16 px tiles and speed
                    // 4 it holds at most 4 entries, and the oldest is dropped first.
                    if (targeted) {
                        lastLocX.addElement(new Integer(x));
                        lastLocY.addElement(new Integer(y));
                        if (lastLocX.size() > PMap.tileWH / getSpeed()) {
                            lastLocX.removeElementAt(0);
                            lastLocY.removeElementAt(0);
                        }
                    }
                    // The focused role moving asks the map to recompute its view offset.
                    if (Global.focusNpc == id) {
                        map.needResetOffset = true;
                    }
                } else {
                    // A blocked step puts the role back where the frame started.
                    x = orgx;
                    y = orgy;
                }
            } else {
                action = STAND;
            }
        }
        playAniState(map);
        updateTile();
        delayLogic();
    }

    /**
     * Empty hook that move calls at the end of every frame.
     */
    public void delayLogic() {

    }

    /**
     * Default has no special movement, so move always does normal stepping.
     */
    public boolean extraMove(PMap map) {
        return false;
    }

    /**
     * True only when the other role is in the half-plane this role faces and closer than 32 px.
     */
    public boolean closeTo(Role role) {
        return faceTo(role) && getDistance(role) < 32;
    }

    /**
     * Same 32 px radius without the facing test; the overload takes the radius as d.
     */
    public boolean closeTo11(Role role) {
        return getDistance(role) < 32;
    }

    public boolean closeTo11(Role role, int d) {
        return getDistance(role) < d;
    }

    /**
     * True when the two roles stand on horizontally or vertically adjacent tiles; diagonal
     * neighbours and the same tile give false.
     */
    public boolean closeTo1(Role role) {
        int x0 = xTile;
        int y0 = yTile;
        int x1 = role.xTile;
        int y1 = role.yTile;

        return x0 == x1 + 1 && y0 == y1 || x0 == x1 - 1 && y0 == y1 || x0 == x1
                && y0 == y1 + 1 || x0 == x1 && y0 == y1 - 1;
    }

    /**
     * Distance test that always fails for a role whose zhuaFlag is set.
     */
    public boolean closeTo2(Role role, int d) {
        return !role.zhuaFlag && getDistance(role) < d;
    }

    /**
     * Box test per axis in pixels (e.g. xd 20, yd 10 needs |dx| < 20 and |dy| < 10); false for a
     * role whose zhuaFlag is set.
     */
    public boolean closeTo3(Role role, int xd, int yd) {
        return !role.zhuaFlag && Math.abs(x - role.x) < xd
                && Math.abs(y - role.y) < yd;
    }

    /**
     * Compares only the axis of the current direction, so a role far off to the side still counts
     * as faced; unknown directions give false.
     */
    public boolean faceTo(Role role) {
        switch (direct) {
        case DOWN:
            if (role.y > y)
                return true;
            break;
        case UP:
            if (role.y < y)
                return true;
            break;
        case LEFT:
            if (role.x < x)
                return true;
            break;
        case RIGHT:
            if (role.x > x)
                return true;
            break;
        }
        return false;
    }

    /**
     * A role never faces itself; otherwise true if the other stands on the tile just ahead or on
     * the same tile.
     */
    public boolean towards(Role role) {
        if (role.equals(this)) {
            return false;
        } else {
            return towards(role.xTile, role.yTile) || role.xTile == xTile
                    && role.yTile == yTile;
        }
    }

    /**
     * Moves the given tile one step back against the facing direction and compares it with this
     * role's tile: facing UP from (5,6), the tile (5,5) becomes (5,6) and matches.
     */
    public boolean towards(int xTile, int yTile) {
        if (direct == UP) {
            yTile++;
        } else if (direct == DOWN) {
            yTile--;
        } else if (direct == LEFT) {
            xTile++;
        } else if (direct == RIGHT) {
            xTile--;
        }
        return this.xTile == xTile && this.yTile == yTile;
    }

    /**
     * Draws the name in a rounded box centred near the top of the screen, 5 px wider than the text
     * on each side; null or empty names draw nothing.
     */
    public void drawName(Graphics g) {
        if (name != null && !name.equals("")) {
            Painter.drawRoundBox(g, ((Global.scrWidth - Global.font
                    .stringWidth(name)) >> 1) - 5,
                    Global.fontHeight, Global.font.stringWidth(name) + 10,
                    10 + Global.fontHeight, 0x7ac8ff, 0x1184b6);
            g.setColor(0xffffffff);
            Painter.drawString(g, name, Global.scrWidth >> 1,
                    5 + Global.fontHeight, Graphics.TOP | Graphics.HCENTER);
        }
    }

    /**
     * For ids of 0 and above, loads the name and animation file from Global.npcList, releases any
     * previous animation, and sizes the role from frame 0; negative ids are left untouched.
     */
    public void init() {
        if (id > -1) {
            name = Global.npcList[id].name;
            if (ag != null) {
                ag.clear();
            }
            ag = new Playerr("/rpg/sprite/" + Global.npcList[id].aniFile);

            playAniState(map);
            setRect();
        }
    }

    /**
     * Takes width and height from rectangle 0 of the animation; inScreen and the icon placement
     * rely on them.
     */
    public void setRect() {
        Rectangle rect = ag.getRectangle(0);
        width = rect.width;
        height = rect.height;
    }

    public void setCollidable(boolean collidable) {
        this.collidable = collidable;
    }

    public void setPixCollide(boolean pixCollide) {
        this.pixCollide = pixCollide;
    }

    /**
     * Visible and flagged collidable; the collideWith methods do not call this and test the flag
     * directly.
     */
    public boolean collidable() {
        return isVisible() && collidable;
    }

    /**
     * Empties the follow trail if one exists and drops any pending offset.
     */
    public void clearFollowPath() {
        if (lastLocX != null) {
            lastLocX.removeAllElements();
            lastLocY.removeAllElements();
        }
        moveY = 0;
        moveX = 0;
    }

    /**
     * Releases all three animations; ag is null afterwards, so reload or init must run before the
     * role is drawn or moved again.
     */
    @Override
    public void clear() {
        if (stateAg != null) {
            stateAg.clear();
            stateAg = null;
        }
        if (emoAg != null) {
            emoAg.clear();
            emoAg = null;
        }
        if (ag != null) {
            ag.clear();
            ag = null;
        }
    }

    /**
     * Rebuilds the animation and size through init after clear.
     */
    @Override
    public void reload() {
        init();
    }

    public boolean isStand() {
        return moveX == 0 && moveY == 0;
    }

    /**
     * A changed speed also updates the matching step used by getAheadDistance and cancels pending
     * movement, since old offsets were queued in steps of the old speed; passing the current
     * values does nothing.
     */
    public void setSpeed(int speedx, int speedy) {
        if (this.speedx != speedx) {
            this.speedx = speedx;
            oneMovex = speedx;
            resetMovement();
        }
        if (this.speedy != speedy) {
            this.speedy = speedy;
            oneMovey = speedy;
            resetMovement();
        }
    }

    private void resetMovement() {
        moveX = 0;
        moveY = 0;
    }

    /**
     * Horizontal speed for LEFT, RIGHT or any other value, vertical speed only when facing UP or
     * DOWN.
     */
    public int getSpeed() {
        return (direct != UP && direct != DOWN) ? speedx : speedy;
    }

    /**
     * Gives the target fresh trail vectors and marks it targeted, so its move starts recording
     * positions; calling again on the same target discards its old trail.
     */
    public void setTarget(Role target) {
        this.target = target;
        if (target != null) {
            target.lastLocX = new Vector();
            target.lastLocY = new Vector();
            target.targeted = true;
        }
    }

    /**
     * Pathfinding is delegated to the entity, which receives this role and the pixel target.
     */
    public void walkTo(int x, int y) {
        entity.request(this, x, y);
    }

    /**
     * Builds an L-shaped tile path from pixel coordinates. The start tile is excluded and the
     * target tile is the last entry: from tile (2,3) to (6,4) the path is column 2 row 4, then
     * columns 3 to 6 on row 4, five entries.
     */
    public void walkTo1(int x, int y) {
        int tx = x / PMap.tileWH, ty = y / PMap.tileWH;
        int xjuli = tx - xTile;
        int yjuli = ty - yTile;
        // One entry per tile step on each axis; a target on the current tile gives an empty path.
        path = new int[Math.abs(xjuli) + Math.abs(yjuli)];
        if (Math.abs(xjuli) > Math.abs(yjuli)) { // 先走y再走x
            int tempx = xTile;
            int tempy = ty;

            for (int i = 0; i < Math.abs(yjuli); i++) {
                if (yjuli > 0) {
                    path[i] = ((yTile + i + 1) << 16) + tempx;
                } else {
                    path[i] = ((yTile - i - 1) << 16) + tempx;
                }
            }
            for (int i = 0; i < Math.abs(xjuli); i++) {
                if (xjuli > 0) {
                    path[Math.abs(yjuli) + i] = (tempy << 16) + tempx + i + 1;
                } else {
                    path[Math.abs(yjuli) + i] = (tempy << 16) + tempx - i - 1;
                }
            }
        } else {
            int tempx = tx;
            int tempy = yTile;
            for (int i = 0; i < Math.abs(xjuli); i++) {
                if (xjuli > 0) {
                    path[i] = (tempy << 16) + xTile + i + 1;
                } else {
                    path[i] = (tempy << 16) + xTile - i - 1;
                }
            }
            for (int i = 0; i < Math.abs(yjuli); i++) {
                if (yjuli > 0) {
                    path[Math.abs(xjuli) + i] = ((tempy + i + 1) << 16)
                            + tempx;
                } else {
                    path[Math.abs(xjuli) + i] = ((tempy - i - 1) << 16)
                            + tempx;
                }
            }
        }

        // Restarts waypoint following from the first entry.
        pIndex = 0;
    }

    public void clearWayPoint() {
        resetMovement();
        path = null;
        pIndex = 0;
    }

    /**
     * Drops the current path and pending offsets, then installs the AI that AIList gives for the
     * style.
     */
    public void setMoveStyle(int moveStyle) {
        clearWayPoint();
        ai = AIList.getAI(moveStyle, this);
    }

    private void setBaseLoc(int x, int y) {
        baseX = x;
        baseY = y;
    }

    /**
     * Teleports the role, updates its tile, resets any follow trail to the single new point and
     * makes this the new base location.
     */
    @Override
    public void setLocation(int x, int y) {
        super.setLocation(x, y);
        updateTile();
        if (lastLocX != null) {
            lastLocX.removeAllElements();
            lastLocY.removeAllElements();
            lastLocX.addElement(new Integer(x));
            lastLocY.addElement(new Integer(y));
        }
        setBaseLoc(x, y);
    }

    /**
     * Tile coordinates come from x and y (not the foot line) divided by the tile size; an
     * unchanged tile clears notifyChangedTile and skips the assignments.
     */
    protected void updateTile() {
        int xtile = x / PMap.tileWH, ytile = y / PMap.tileWH;
        if (xTile == xtile && yTile == ytile) {
            notifyChangedTile = false;
            return;
        }
        notifyChangedTile = true;
        xTile = xtile;
        yTile = ytile;
    }

    /**
     * Throws if no AI was set through setMoveStyle.
     */
    @Override
    public boolean autoMove(PMap map) {
        return ai.move(map);
    }

    /**
     * True while waypoints remain; false for no path or a finished one.
     */
    public boolean inPath() {
        return path != null && pIndex < path.length;
    }

    public boolean isLocked() {
        return locked;
    }

    public void aida(int vx, int vy, Role wu) {

    }

    public void setCansiFlag(boolean cansiFlag) {
        this.cansiFlag = cansiFlag;
    }

    /**
     * Rows must cover every direction value used and each row needs columns for actions 0 and 1.
     */
    public void setStateTable(int[][] states) {
        this.states = states;
    }

    /**
     * Ignored while a forced clip plays; see couldSetDirect.
     */
    public void setDirect(int dir) {
        if (couldSetDirect()) {
            direct = dir;
        }

    }

    /**
     * Values below 4 set the direction and end any forced clip; 4 and above play action dir - 4 as
     * a forced clip looping without end, so setDirForce(6) loops action 2.
     */
    public void setDirForce(int dir) {
        if (dir < 4) {
            direct = dir;
            playActionForce = false;
        } else {
            playActionForce = true;
            ag.setLoopCount(-1);
            ag.playAction(dir - 4, -1);
        }
    }

    public int getDirect() {
        return direct;
    }

    /**
     * Stores the running action so resetAction can return to it once this clip ends; the clip then
     * plays for time.
     */
    public void playActionForce(int action, int time) {
        lastAction = ag.currActionId;
        playActionForce = true;
        ag.playAction(action, time);
    }

    /**
     * Ends forced playback and resumes the stored action looping.
     */
    protected void resetAction() {
        playActionForce = false;
        ag.playAction(lastAction, -1);
    }

    /**
     * Queues one upward step for move, probing the map from the foot tile. With slide set, a
     * blocked step instead nudges the role sideways toward the nearer open diagonal tile. Nothing
     * is queued on the top row.
     */
    public void moveUp(PMap map, boolean slide) {
        direct = UP;
        if (direct != UP) {
            direct = UP;
        } else {
            // Foot tile and the pixel offsets of the foot point inside that tile.
            int xtile = x / PMap.tileWH, ytile = getBottomY() / PMap.tileWH;
            int xadd = x % PMap.tileWH, yadd = getBottomY() % PMap.tileWH;
            if (ytile > 0) {
                // The lookahead is a negative step plus margin: with oneMovey 4 and collideArea 4
                // it is -8, so a foot offset of 5 gives -3 and the step leaves the tile, while an
                // offset of 10 stays inside.
                if (getAheadDistance(UP) + yadd < 0) {
                    if (map.canPass(this, xtile, ytile - 2)) {
                        moveY -= getOneMove();
                        moveX = 0;
                    } else if (slide) {
                        if (xadd < PMap.tileWH >> 1 && xtile > 0
                                && map.canPass(this, xtile - 1, ytile - 1)) {
                            moveX -= getOneMove();

                        } else if (xadd > PMap.tileWH >> 1
                                && xtile < map.tileXSum - 1
                                && map.canPass(this, xtile + 1, ytile - 1)) {
                            moveX += getOneMove();

                        }
                    }
                } else {
                    // The step stays inside the current tile, so no map check is needed and
                    // sideways motion is cancelled.
                    moveY -= getOneMove();
                    moveX = 0;
                }
            }
        }
    }

    /**
     * Same rule as getSpeed: vertical speed only when facing UP or DOWN.
     */
    private int getOneMove() {
        return (direct != UP && direct != DOWN) ? speedx : speedy;
    }

    /**
     * Downward counterpart of moveUp: crossing is detected when lookahead plus offset reaches the
     * tile size, e.g. 8 + 10 = 18 with 16 px tiles.
     */
    public void moveDown(PMap map, boolean slide) {
        direct = DOWN;
        if (direct != DOWN) {
            direct = DOWN;
        } else {
            int xtile = x / PMap.tileWH, ytile = getBottomY() / PMap.tileWH;
            int xadd = x % PMap.tileWH, yadd = getBottomY() % PMap.tileWH;
            if (ytile < map.getRows()) {
                if (getAheadDistance(DOWN) + yadd >= PMap.tileWH) {
                    if (map.canPass(this, xtile, ytile + 2)) {
                        moveY += getOneMove();
                        moveX = 0;
                    } else if (slide) {
                        if (xadd < PMap.tileWH >> 1 && xtile > 0
                                && map.canPass(this, xtile - 1, ytile + 1)) {
                            moveX -= getOneMove();

                        } else if (xadd > PMap.tileWH >> 1
                                && xtile < map.tileXSum - 1
                                && map.canPass(this, xtile + 1, ytile + 1)) {
                            moveX += getOneMove();

                        }
                    }
                } else {
                    moveY += getOneMove();
                    moveX = 0;
                }
            }
        }
    }

    /**
     * Leftward counterpart working on the x offset; a blocked crossing can slide up or down
     * depending on which half of the tile the feet are in.
     */
    public void moveLeft(PMap map, boolean slide) {
        direct = LEFT;
        if (direct != LEFT) {
            direct = LEFT;
        } else {
            int xtile = x / PMap.tileWH, ytile = getBottomY() / PMap.tileWH;
            int xadd = x % PMap.tileWH, yadd = getBottomY() % PMap.tileWH;
            if (xtile > -1) {
                if (getAheadDistance(LEFT) + xadd < 0) {
                    if (map.canPass(this, xtile - 2, ytile)) {
                        moveX -= getOneMove();
                    } else if (slide) {
                        if (yadd < PMap.tileWH >> 1 && ytile > 0
                                && map.canPass(this, xtile - 1, ytile - 1)) {
                            moveY -= getOneMove();

                        } else if (yadd > PMap.tileWH >> 1
                                && ytile < map.tileYSum - 1
                                && map.canPass(this, xtile - 1, ytile + 1)) {
                            moveY += getOneMove();

                        }
                    }
                } else if (xtile > 0) {
                    // Inside the tile the step is queued only when not on column 0; unlike moveUp
                    // and moveDown, pending vertical movement is kept.
                    moveX -= getOneMove();
                }
            }
        }
    }

    /**
     * Rightward counterpart; a crossing is detected when lookahead plus x offset reaches the tile
     * size, and stepping stops at the map's column count.
     */
    public void moveRight(PMap map, boolean slide) {
        direct = RIGHT;
        if (direct != RIGHT) {
            direct = RIGHT;
        } else {
            int xtile = x / PMap.tileWH, ytile = getBottomY() / PMap.tileWH;
            int xadd = x % PMap.tileWH, yadd = getBottomY() % PMap.tileWH;
            if (xtile < map.getColumns()) {
                if (getAheadDistance(RIGHT) + xadd >= PMap.tileWH) {
                    if (map.canPass(this, xtile + 2, ytile)) {
                        moveX += getOneMove();
                    } else if (slide) {
                        if (yadd < PMap.tileWH >> 1 && ytile > 0
                                && map.canPass(this, xtile + 1, ytile - 1)) {
                            moveY -= getOneMove();

                        } else if (yadd > PMap.tileWH >> 1
                                && ytile < map.tileYSum - 1
                                && map.canPass(this, xtile + 1, ytile + 1)) {
                            moveY += getOneMove();

                        }
                    }
                } else {
                    moveX += getOneMove();
                }
            }
        }
    }

    /**
     * Moves vertically at once by distance pixels, checking only role collisions, not tile
     * passability. It stops at the first blocked step. Positive distances go down and negative
     * ones up.
     */
    public void moveDown1(PMap map, int distance, boolean turn) {
        int orgx = x, orgy = y;
        int x = this.x;
        int y = this.y;

        if (turn) {
            setDirect(DOWN);
        }
        // Speed is read after the optional turn, so a successful setDirect(DOWN) selects the
        // vertical speed.
        int speed = getSpeed();
        if (distance > 0) {
            // Full steps first, then the remainder: distance 10 at speed 4 gives 4 + 4 + 2. The
            // fields are committed by checkLocationUpdate on each success, and the locals only
            // mirror them.
            while (distance >= speed) {
                int xtile = x / PMap.tileWH;
                int ytile = (getBottomY() + speed) / PMap.tileWH;

                if (!checkLocationUpdate(orgx, orgy, x, y + speed)) {
                    break;
                }
                y += speed;

                distance -= speed;
            }
            // The leftover below one step is tried in a single move and skipped if blocked.
            if (distance > 0) {
                int xtile = x / PMap.tileWH;
                int ytile = (getBottomY() + distance) / PMap.tileWH;

                if (checkLocationUpdate(orgx, orgy, x, y + distance)) {
                    y += distance;

                }
            }
        } else if (distance < 0) {
            while (distance <= -speed) {
                int xtile = x / PMap.tileWH;
                int ytile = (getBottomY() - speed) / PMap.tileWH;

                if (!checkLocationUpdate(orgx, orgy, x, y - speed)) {
                    break;
                }
                y -= speed;

                distance += speed;
            }
            if (distance < 0) {
                int xtile = x / PMap.tileWH;
                int ytile = (getBottomY() + distance) / PMap.tileWH;

                if (checkLocationUpdate(orgx, orgy, x, y + distance)) {
                    y += distance;

                }
            }
        }
        // Camera refresh, tile update and depth sort run whether or not any step succeeded.
        if (Global.focusNpc == id) {
            map.needResetOffset = true;
        }
        updateTile();
        map.sortSpr(this, true);
    }

    /**
     * Like moveDown1 but each step also needs map.getPassable on the tile under the new foot
     * point; either failure stops the walk.
     */
    public void moveDown(PMap map, int distance, boolean turn) {
        int orgx = x, orgy = y;
        int x = this.x;
        int y = this.y;

        if (turn) {
            setDirect(DOWN);
        }
        int speed = getSpeed();
        if (distance > 0) {
            while (distance >= speed) {
                int xtile = x / PMap.tileWH;
                int ytile = (getBottomY() + speed) / PMap.tileWH;
                // The probed tile is the foot point after the step, so a step ending on an
                // impassable tile is refused outright.
                if (!map.getPassable(xtile, ytile)) {
                    break;
                }
                if (!checkLocationUpdate(orgx, orgy, x, y + speed)) {
                    break;
                }
                y += speed;

                distance -= speed;
            }
            if (distance > 0) {
                int xtile = x / PMap.tileWH;
                int ytile = (getBottomY() + distance) / PMap.tileWH;
                if (map.getPassable(xtile, ytile)) {
                    if (checkLocationUpdate(orgx, orgy, x, y + distance)) {
                        y += distance;

                    }
                }
            }
        } else if (distance < 0) {
            while (distance <= -speed) {
                int xtile = x / PMap.tileWH;
                int ytile = (getBottomY() - speed) / PMap.tileWH;
                if (!map.getPassable(xtile, ytile)) {
                    break;
                }
                if (!checkLocationUpdate(orgx, orgy, x, y - speed)) {
                    break;
                }
                y -= speed;

                distance += speed;
            }
            if (distance < 0) {
                int xtile = x / PMap.tileWH;
                int ytile = (getBottomY() + distance) / PMap.tileWH;
                if (map.getPassable(xtile, ytile)) {
                    if (checkLocationUpdate(orgx, orgy, x, y + distance)) {
                        y += distance;

                    }
                }
            }
        }
        if (Global.focusNpc == id) {
            map.needResetOffset = true;
        }
        updateTile();
        map.sortSpr(this, true);
    }

    /**
     * Mirror of moveDown with tile checks: positive distances go up and negative ones down,
     * probing the foot tile after each step.
     */
    public void moveUp(PMap map, int distance, boolean turn) {
        int orgx = x, orgy = y;
        int x = this.x;
        int y = this.y;
        if (turn) {
            setDirect(UP);
        }
        int speed = getSpeed();
        if (distance > 0) {
            while (distance >= speed) {
                int xtile = x / PMap.tileWH;
                int ytile = (getBottomY() - speed) / PMap.tileWH;
                if (!map.getPassable(xtile, ytile)) {
                    break;
                }
                if (!checkLocationUpdate(orgx, orgy, x, y - speed)) {
                    break;
                }
                y -= speed;

                distance -= speed;
            }
            if (distance > 0) {
                int xtile = x / PMap.tileWH;
                int ytile = (getBottomY() - distance) / PMap.tileWH;

                if (map.getPassable(xtile, ytile)) {
                    if (checkLocationUpdate(orgx, orgy, x, y - distance)) {
                        y -= distance;

                    }
                }
            }
        } else if (distance < 0) {
            // A negative distance walks down one speed at a time until the remaining amount is
            // under one step.
            while (distance <= -speed) {
                int xtile = x / PMap.tileWH;
                int ytile = (getBottomY() + speed) / PMap.tileWH;

                if (!map.getPassable(xtile, ytile)) {
                    break;
                }
                if (!checkLocationUpdate(orgx, orgy, x, y + speed)) {
                    break;
                }
                y += speed;

                distance += speed;
            }
            if (distance < 0) {
                int xtile = x / PMap.tileWH;
                int ytile = (getBottomY() - distance) / PMap.tileWH;

                if (map.getPassable(xtile, ytile)) {
                    if (checkLocationUpdate(orgx, orgy, x, y - distance)) {
                        y -= distance;
                    }
                }
            }
        }
        if (Global.focusNpc == id) {
            map.needResetOffset = true;
        }
        updateTile();
        // Sorted with false, the direction flag used for upward moves.
        map.sortSpr(this, false);
    }

    /**
     * Horizontal immediate move with tile and role checks, probing the tile at the new x on the
     * foot row; no depth sort is done because y does not change.
     */
    public void moveRight(PMap map, int distance, boolean turn) {
        int orgx = x, orgy = y;
        int x = this.x;
        int y = this.y;
        if (turn) {
            setDirect(RIGHT);
        }
        int speed = getSpeed();
        if (distance > 0) {
            while (distance >= speed) {
                int xtile = (x + speed) / PMap.tileWH;
                int ytile = getBottomY() / PMap.tileWH;
                if (!map.getPassable(xtile, ytile)) {
                    break;
                }
                if (!checkLocationUpdate(orgx, orgy, x + speed, y)) {
                    break;
                }
                x += speed;

                distance -= speed;
            }
            if (distance > 0) {
                int xtile = (x + distance) / PMap.tileWH;
                int ytile = getBottomY() / PMap.tileWH;
                if (map.getPassable(xtile, ytile)) {
                    if (checkLocationUpdate(orgx, orgy, x + distance, y)) {
                        x += distance;
                    }
                }
            }
        } else if (distance < 0) {
            while (distance <= -speed) {
                int xtile = (x - speed) / PMap.tileWH;
                int ytile = getBottomY() / PMap.tileWH;
                if (!map.getPassable(xtile, ytile)) {
                    break;
                }
                if (!checkLocationUpdate(orgx, orgy, x - speed, y)) {
                    break;
                }
                x -= speed;

                distance += speed;
            }
            if (distance < 0) {
                int xtile = (x + distance) / PMap.tileWH;
                int ytile = getBottomY() / PMap.tileWH;
                if (map.getPassable(xtile, ytile)) {
                    if (checkLocationUpdate(orgx, orgy, x + distance, y)) {
                        x += distance;
                    }
                }
            }
        }
        if (Global.focusNpc == id) {
            map.needResetOffset = true;
        }
        updateTile();
    }

    /**
     * Same as moveRight(map, distance, turn) except tiles are tested with map.getPassable1.
     */
    public void moveRight1(PMap map, int distance, boolean turn) {
        int orgx = x, orgy = y;
        int x = this.x;
        int y = this.y;
        if (turn) {
            setDirect(RIGHT);
        }
        int speed = getSpeed();
        if (distance > 0) {
            while (distance >= speed) {
                int xtile = (x + speed) / PMap.tileWH;
                int ytile = getBottomY() / PMap.tileWH;
                if (!map.getPassable1(xtile, ytile)) {
                    break;
                }
                if (!checkLocationUpdate(orgx, orgy, x + speed, y)) {
                    break;
                }
                x += speed;

                distance -= speed;
            }
            if (distance > 0) {
                int xtile = (x + distance) / PMap.tileWH;
                int ytile = getBottomY() / PMap.tileWH;
                if (map.getPassable1(xtile, ytile)) {
                    if (checkLocationUpdate(orgx, orgy, x + distance, y)) {
                        x += distance;
                    }
                }
            }
        } else if (distance < 0) {
            while (distance <= -speed) {
                int xtile = (x - speed) / PMap.tileWH;
                int ytile = getBottomY() / PMap.tileWH;
                if (!map.getPassable1(xtile, ytile)) {
                    break;
                }
                if (!checkLocationUpdate(orgx, orgy, x - speed, y)) {
                    break;
                }
                x -= speed;

                distance += speed;
            }
            if (distance < 0) {
                int xtile = (x + distance) / PMap.tileWH;
                int ytile = getBottomY() / PMap.tileWH;
                if (map.getPassable1(xtile, ytile)) {
                    if (checkLocationUpdate(orgx, orgy, x + distance, y)) {
                        x += distance;
                    }
                }
            }
        }
        if (Global.focusNpc == id) {
            map.needResetOffset = true;
        }
        updateTile();
    }

    /**
     * Mirror of moveRight: positive distances go left, negative ones right, each step checked
     * against tiles and roles.
     */
    public void moveLeft(PMap map, int distance, boolean turn) {
        int orgx = x, orgy = y;
        int x = this.x;
        int y = this.y;
        if (turn) {
            setDirect(LEFT);
        }
        int speed = getSpeed();
        if (distance > 0) {
            while (distance >= speed) {
                int xtile = (x - speed) / PMap.tileWH;
                int ytile = getBottomY() / PMap.tileWH;
                if (!map.getPassable(xtile, ytile)) {
                    break;
                }
                if (!checkLocationUpdate(orgx, orgy, x - speed, y)) {
                    break;
                }
                x -= speed;

                distance -= speed;
            }
            if (distance > 0) {
                int xtile = (x - distance) / PMap.tileWH;
                int ytile = getBottomY() / PMap.tileWH;
                if (map.getPassable(xtile, ytile)) {
                    if (checkLocationUpdate(orgx, orgy, x - distance, y)) {
                        x -= distance;
                    }
                }
            }
        } else if (distance < 0) {
            while (distance <= -speed) {
                int xtile = (x + speed) / PMap.tileWH;
                int ytile = getBottomY() / PMap.tileWH;
                if (!map.getPassable(xtile, ytile)) {
                    break;
                }
                if (!checkLocationUpdate(orgx, orgy, x + speed, y)) {
                    break;
                }
                x += speed;
                distance += speed;
            }
            if (distance < 0) {
                int xtile = (x - distance) / PMap.tileWH;
                int ytile = getBottomY() / PMap.tileWH;
                if (map.getPassable(xtile, ytile)) {
                    if (checkLocationUpdate(orgx, orgy, x - distance, y)) {
                        x -= distance;
                    }
                }
            }
        }
        if (Global.focusNpc == id) {
            map.needResetOffset = true;
        }
        updateTile();

    }

    /**
     * Puts the role at the destination so other roles test against the new spot, scanning the
     * whole list. On a hit it restores the previous position and returns false. On success it
     * keeps x,y at the destination, and in both cases tiles are reset from the origin so
     * updateTile can detect the change.
     */
    protected boolean checkLocationUpdate(int orgx, int orgy, int dstx, int dsty) {
        // The role with id -1000 skips collision checks and commits position and tiles directly.
        if (id == -1000) {
            x = dstx;
            y = dsty;
            xTile = x / PMap.tileWH;
            yTile = y / PMap.tileWH;
            return true;
        }
        int prex = x, prey = y;
        x = dstx;
        y = dsty;
        xTile = x / PMap.tileWH;
        yTile = y / PMap.tileWH;
        Role role = map.roleList.start;
        while (role != null) {
            // Roles with id -100 or less are never checked; the call uses the other role's
            // collidable and pixCollide settings.
            if (role.id > -100 && role.collideWith(this))
            {
                x = prex;
                y = prey;
                xTile = orgx / PMap.tileWH;
                yTile = orgy / PMap.tileWH;
                return false;
            }
            role = role.next;
        }
        xTile = orgx / PMap.tileWH;
        yTile = orgy / PMap.tileWH;
        return true;
    }

    /**
     * Signed reach of one step plus the collision margin (4 px) toward the direction; any other
     * value gives 0.
     */
    protected int getAheadDistance(int dir) {
        switch (dir) {
        case Direction.UP:
            return -oneMovey - collideArea;
        case Direction.DOWN:
            return oneMovey + collideArea;
        case Direction.LEFT:
            return -oneMovex - collideArea;
        case Direction.RIGHT:
            return oneMovex + collideArea;
        }
        return 0;
    }

    /**
     * Euclidean pixel distance: offsets of (3, 4) pass 25 to Tool.sqrt, and the result is
     * truncated to int.
     */
    public int getDistance(Role t) {
        return (int) Tool.sqrt((x - t.x) * (x - t.x) + (y - t.y) * (y - t.y));
    }

    /**
     * True if the walker could stand on any of the four tiles next to this role.
     */
    public boolean touchable(Role walker, PMap map) {
        if (map.canPass(walker, xTile - 1, yTile)) {
            return true;
        }
        if (map.canPass(walker, xTile + 1, yTile)) {
            return true;
        }
        if (map.canPass(walker, xTile, yTile - 1)) {
            return true;
        }
        if (map.canPass(walker, xTile, yTile + 1)) {
            return true;
        }
        return false;
    }

    /**
     * DOWN, and any value not listed, maps to UP.
     */
    public int getOppoDirect() {
        switch (direct) {
        case UP:
            return DOWN;
        case LEFT:
            return RIGHT;
        case RIGHT:
            return LEFT;
        default:
            return UP;
        }
    }

    /**
     * Margin added to the step in getAheadDistance.
     */
    private int collideArea = 4;

    /**
     * Treats x as the horizontal centre and the foot line as the bottom, with a 50 px margin on
     * each side so roles near the edge still count as on screen.
     */
    @Override
    public boolean inScreen(int viewX, int viewY, int scrWidth, int scrHeight) {
        return x + (width >> 1) >= viewX - 50
                && x - (width >> 1) <= viewX + scrWidth + 50
                && getBottomY() >= viewY - 50
                && getBottomY() - height <= viewY + scrHeight + 50;
    }

    /**
     * Returns false when this role is not collidable or the other is itself. Otherwise it uses
     * frame collision areas (type 0) with both mirror flags if pixCollide is set, and a same-tile
     * test if not.
     */
    public boolean collideWith(Role role) {
        if (!collidable || equals(role)) {
            return false;
        }
        if (pixCollide) {
            CollisionArea[] c1 = ag.getCurrFrame().getCollisionAreas();
            CollisionArea[] c2 = role.ag.getCurrFrame()
                    .getCollisionAreas();
            if (Playerr.isCollision(c1, x, y, 0, c2, role.x,
                    role.y, 0, rot,role.rot))

                return true;
        } else if (role.xTile == xTile && role.yTile == yTile)
            {
                return true;
            }
        return false;
    }

    /**
     * Unlike the two-argument form it ignores collidable and does not exclude itself; type0 and
     * type1 select the collision area kinds for each side.
     */
    public boolean collideWith(Role role, int type0, int type1) {
        if (pixCollide1) {
            CollisionArea[] c1 = ag.getCurrFrame().getCollisionAreas();
            CollisionArea[] c2 = role.ag.getCurrFrame()
                    .getCollisionAreas();
            if (Playerr.isCollision(c1, x, y, type0, c2, role.x,
                    role.y, type1, rot,role.rot))
                return true;
        } else if (role.xTile == xTile && role.yTile == yTile) {
            return true;
        }
        return false;
    }

    /**
     * Does nothing in this class; nextLianJi and changeAG below are also empty, and noaida and
     * canJi return false.
     */
    public void aidafei(int i) {

    }

    public void nextLianJi() {

    }

    public void changeAG() {

    }

    public boolean noaida() {
        return false;
    }

    public boolean canJi() {
        return false;
    }

}
