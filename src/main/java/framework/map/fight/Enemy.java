/*
 * Runs one battle enemy from spawn to death. `init` reads its stats for a level, picks a sprite,
 * and derives `enemyid`, which selects a row in every per-type table. Each frame `logic` drives a
 * weighted random state machine that chooses attack chains and spawns projectiles on set animation
 * frames. `extraMove` then applies per-frame ground offsets and the airborne arc. `aida` is the
 * hit handler: it works out damage, stun, capture and death, and `diaoluo` hands out money,
 * experience and item rolls. The shared state is `action` (one of the `S_` values), `aista`,
 * `chuanIndex`/`lianjiIndex` and the `aidav*` velocities.
 */
package framework.map.fight;

import framework.Debugger;
import framework.Global;
import framework.Sys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.entity.Entity;
import framework.map.perspective.PMap;
import framework.map.sprite.Role;
import framework.script.ScFuncLib;
import framework.script.ScInterPreter;
import framework.script.Script;
import framework.util.Tool;

import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Enemy extends Role {
    /**
     * Values stored in `action`; `getNowAction` maps each one to an animation id on `ag`. States 0
     * and 1 have no name here, and `extraMove` returns early for any action below 2.
     */
    public static final int S_DA0 = 2;
    public static final int S_DA1 = 3;
    public static final int S_DA2 = 4;
    public static final int S_DA3 = 16;
    public static final int S_JI0 = 5;
    public static final int S_JI1 = 6;
    public static final int S_JI2 = 7;
	public static final int S_JI3 = 8;
	public static final int S_AIDA = 9;
	public static final int S_AIDAFEI = 10;
	public static final int S_AIDAPIAO = 100;
	public static final int S_SI = 11;
	public static final int S_SILE = 12;
	public static final int S_BIANSHEN = 13;// 变身
	public static final int S_BIANSHENLE = 14;
	public static final int S_SIING = 15;
	
	public static final int S_LIANJI = 17;// 连击
	public static final int S_JIANGZHI = 18;
	public static final int S_QI = 19;
	public static final int S_XISHOU = 20;// 收服时死
	public static final int S_YUN = 21;
	/**
	 * Filled once by `loadList` from the static initializer, with one row per record: column 0 is
	 * a UTF string and column 1 a byte written as text. It stays null if loading fails.
	 */
	public static String[][] levelList;
	/**
	 * Shared by every enemy. Frame 0 is the health bar drawn in `paint`, and the collision area of
	 * frame 0 or frame 1 gives the box used to shade the missing part of the bar.
	 */
	public static Playerr xt = new Playerr("/rpg/sprite/UI_XT");

	int aiIndex;
	int attid;
	int attlastTime;
	int attmaxx;
	int attminx;
	int atty;
	Playerr jiaxuedonghua;
	
	/**
	 * Indexed by `enemyid` and passed to `setSpeed` in `init`. The arrays have ten entries, so
	 * `enemyid` must be 0 to 9.
	 */
	int[] speedArrayx = new int[]{ 6, 6, 8, 6, 5, 8, 9, 6,
			5, 7 };
	int[] speedArrayy = new int[]{ 4, 4, 6, 4, 4, 6, 7, 4,
			3, 5 };
	int[] highArray = new int[]{ 56, 58, 58, 58, 58, 76, 56,
			58, 88, 62 };
	/**
	 * Indexed `[tiandikind][enemyid]`. The result is added to animation ids for airborne and chain
	 * actions; only `enemyid` 0 and 1 have non-zero offsets (19 and 15) when `tiandikind` is 1.
	 */
	int[][] tiandibeginArray = new int[][]{
			{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
			{19, 15, 0, 0, 0, 0, 0, 0, 0, 0, 0}
			};
	/**
	 * Box whose x, y, width and height place the black rectangle that hides the lost part of the
	 * health bar.
	 */
	public CollisionArea xtkuang;
	/**
	 * Animation played on `guangquan` under `enemyid` 0. It is 18 when `tiandikind` is 0 and 31
	 * when it is 1, and both `init` and the S_YUN end in `extraMove` keep the two in step.
	 */
	int guangquanAction = 18;
	Playerr guangquan;
	/**
	 * Animation id currently set on `ag`. `extraMove` compares it with a fresh `getNowAction` and
	 * re-sets the animation only on a change, so a running animation is not restarted every frame.
	 */
	public int nowAction;
	/**
	 * Zero-based type index taken from characters 1 and 2 of the sprite file name. It selects rows
	 * in `speedArrayx`, `offArray`, `texiaoArray` and the other per-type tables.
	 */
	public int enemyid;
	String filename;
	/**
	 * 有没有血条
	 */
	public boolean xuetiaoFlag = true;
	int[][] fanwe = new int[][]{{80, 50, 50}, {160, 40, 100},
			{120, 80, 80}, {160, 50, 50}, {1000, 50, 50},
			{200, 200, 200}, {1000, 50, 50}, {1000, 50, 110},
			{1000, 50, 100}, {1000, 50, 50}};

	/**
	 * State of `runAttackAi`. 0 rolls a category and 1 rolls an attack; 11 to 13 close in and
	 * fire. 2/21, 3/31 and 4/41 hold a move style on a timer, 5 waits for idle, 6 cools down, and
	 * -1 waits for action 0.
	 */
	int aista = 0;
	int testDelay = 0;
	int waitDelay = 0;
	/**
	 * `logic` counts `aidaDelay` down and, once it goes below zero, reloads it (10 for `enemyid` 8
	 * and 9, otherwise 20) and clears `aidaCi`.
	 */
	int aidaDelay = 0;
	int aidaCi = 0;
	int siDelay = 0;
	/**
	 * Cooldown started by the chosen attack; while it is positive, a category roll of 1 is turned
	 * into 2. `runAttackAi` decrements it on every call and sets it back to -1 once it passes
	 * -200, so it never runs away.
	 */
	int attcdTime = 0;
	int aiattIndex = 0;
	String[] printString = new String[]{"", "att", "stand", "closeup", "away"};
	boolean da3close = false;
	int fxtemp = 0;
	int[] fxarray = new int[]{0, 1, 2, 3};
	int[] fxarray1 = new int[]{0, 1, 2, 3, 0, 1, 2, 3};
	int aidacishu = 0;
	/**
	 * Animation id for the projectile spawned by `enemyid` 0, indexed by the current `chuanIndex`
	 * (0 to 4).
	 */
	private int[] chuanqiuid = new int[]{16, 14, 15, 12, 13};
	private int[] chuanqiuid1 = new int[]{14, 16, 15, 12, 13};
	/**
	 * Set once an airborne enemy is within 15 px of its ground line. While it is set during
	 * S_AIDAFEI, `aida` ignores hits; it is cleared when the landing pause ends.
	 */
	boolean feibuaidaFlag = false;
	/**
	 * True while the heal animation plays. `startJiaXue` sets it, and `extraMove` clears it on the
	 * last frame, when it applies the heal.
	 */
	boolean jiaxuedonghuaFlag = false;
	/**
	 * `xishouFlag` marks a successful capture and `siFlag` a death. Both are settled when an
	 * airborne enemy finishes landing, and both are cleared again while a non-boss waits to
	 * respawn.
	 */
	boolean xishouFlag = false;
	boolean siFlag = false;
	/**
	 * Hits a boss has taken outside S_YUN. A boss is stunned only after more than 6 such hits with
	 * `yundianbase` below zero, and the count then resets.
	 */
	int bossaidacishu = 0;

	/**
	 * Set when HP drops below zero. A dead boss then counts `scriptDelay` down from 50, and
	 * `scriptrunFlag` keeps its script from running more than once.
	 */
	boolean scriptkaiFlag = false;
	public boolean scriptrunFlag = false;
	int scriptDelay = 50;
	int diaoluoci = 20;
	/**
	 * Indexed `[enemyid][nowAction][0][frame]`. On the first tick of each frame, `extraMove`
	 * negates the value and moves by it, so 20 on frame 0 of action 11 for `enemyid` 0 gives a
	 * step of -20. Every inner array must cover all frame ids of that animation, or indexing
	 * throws. Empty rows stand for actions with no offsets, and only index `[0]` is read here.
	 */
	static int[][][][] offArray = new int[][][][]{
			{
					{new int[6], new int[6]}, {new int[4], new int[4]}, {new int[1], new int[1]},
					{new int[1], new int[1]}, {new int[1], new int[1]}, {new int[1], new int[1]},
					{new int[7], new int[7]}, {{15}, new int[1]}, {new int[1], new int[1]},
					{new int[7], new int[7]}, {new int[11], new int[11]},
					{{20, 10, 5, -2, 2, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0}, new int[45]},
					{new int[12], new int[12]}, {new int[11], new int[11]}, {new int[12], new int[12]},
					{new int[12], new int[12]}, {new int[12], new int[12]}, {new int[7], new int[7]},
					{new int[4], new int[4]}, {new int[6], new int[6]}, {new int[4], new int[4]},
					{new int[1], new int[1]}, {new int[1], new int[1]}, {new int[1], new int[1]},
					{new int[1], new int[1]}, {new int[7], new int[7]}, {new int[1], new int[1]},
					{new int[1], new int[1]}, {new int[3], new int[3]}, {new int[9], new int[9]},
					{{20, 10, 5, -2, 2, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 0}, new int[46]},
					{new int[4], new int[4]}, {new int[6], new int[6]},
					{{-2, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0}, new int[31]},
					{new int[6], new int[6]}, {new int[7], new int[7]}, {new int[1], new int[1]}},
			{
					{new int[6], new int[6]}, {new int[4], new int[4]},
					{{0, 2, -1, 2, 0}, new int[5]}, {{0, 2, -1, 2, 0}, new int[5]},
					{new int[1], new int[1]}, {new int[1], new int[1]}, {new int[6], new int[6]},
					{{15}, new int[1]}, {new int[1], new int[1]}, {new int[12], new int[12]},
					{{0, 0, 0, 0, 0, 0, 0, 3, 6, 9,
							-5, -10, -15, -5, -2, 0}, new int[16]},
					{new int[13], new int[13]},
					{{0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 3, 6, 9, -5, -10, -15,
							-20, 0, -150, -3, -6, 14, 19, 24, 27, 0,
							50, 0, 0, 0, 0, 0, 0, 0}, new int[38]},
					{{0, 2, -1, 2, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 0, 0}, new int[47]},
					{new int[5], new int[5]}, {new int[6], new int[6]}, {new int[4], new int[4]},
					{{0, 2, -1, 0, 0}, new int[5]}, {{0, 2, -1, 0, 0}, new int[5]},
					{new int[1], new int[1]}, {new int[1], new int[1]}, {new int[11], new int[11]},
					{new int[1], new int[1]}, {new int[1], new int[1]}, {new int[12], new int[12]},
					{{0, 2, -1, 2, 0, 0, 20, 0, 0, 0,
							0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 0, 0, 0, 0}, new int[49]},
					{new int[6], new int[6]},
					{new int[4], {0, 0, 3, 0}}},
			{
					{new int[6], new int[6]}, {new int[6], new int[6]},
					{{0, 3, -1, 2, 0}, new int[5]}, {{0, 3, -1, 2, 0}, new int[5]},
					{new int[1], new int[1]}, {new int[1], new int[1]},
					{{0, 5, -1, 2, 0, 0, 0, 0, 0, 0,
							0, 0}, new int[12]},
					{{15}, new int[1]}, {new int[1], new int[1]}, {new int[4], new int[4]},
					{new int[10], new int[10]}, {new int[20], new int[20]},
					{{-5, -8, -10, -12, -15, -18, -20, -20, -20, -20,
							-20, -20, -20, -15, -10, -8, -6, -4, -2, 0}, new int[20]},
					{{0, 2, -1, 2, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
							0, 0, 0, 0, 0, 0, 0, 0}, new int[48]}},
			{
					{new int[1], new int[1]}, {new int[4], new int[4]},
					new int[0][], new int[0][], new int[0][], new int[0][],
					{new int[14], new int[14]}, new int[0][], new int[0][],
					{new int[13], new int[13]},
					{{0, 0, 0, 0, 0, 0, -25, -25, -20, -20,
							-15, -15, -5, -3, -2, -1, 0, 0, 0}, new int[19]},
					{new int[11], new int[11]}, {new int[4], new int[4]},
					{{0, 0, 0, 0, 0, 0, -20, -20, -20, -20,
							-20, 0, 20, 20, 20, 20, 20, 20, 20, 20,
							20, 20, -20, -20, -20, -20, -20, -20, -20, -20,
							-20, -20, -20, -20, 20, 20, 20, 20, 20, 20,
							20, 0, 0, 0, 0}, new int[45]},
					{new int[35], new int[35]}, {new int[4], new int[4]}},
			{
					{new int[4], new int[4]}, {new int[5], new int[5]},
					{{0, 2, -1, 2, 0}, new int[5]}, {{0, 2, -1, 2, 0}, new int[5]},
					{new int[1], new int[1]}, {new int[1], new int[1]}, {new int[7], new int[7]},
					{{15}, new int[1]}, {new int[1], new int[1]},
					{{0, 0, 0, 0, -10, -1, 0, 0, 0}, new int[9]},
					{{0, 0, -10, 0, 0, 0}, new int[6]},
					{{0, 0, 0, -50, 0, 0, 0, 0}, new int[8]},
					{{0, -25, -25, -20, -20, -15, -15, -10, -10, -5,
							-2, -1, 0}, new int[13]},
					{new int[1], new int[1]}, {new int[16], new int[16]},
					{{0, 0, 0, 0, 0, -10, -1, 0, 0}, new int[9]},
					{{0, 0, 0, 10, 1, 0, 0, 0}, new int[8]},
					{new int[4], new int[4]},
					{{0, 0, 10, 0, 0}, new int[5]},
					{{0, -2, 1, -2, 0}, new int[5]},
					{new int[36], new int[36]}, {new int[1], new int[1]}},
			{
					{new int[6], new int[6]}, {new int[3], new int[3]},
					{{0, 2, -1, 2, 0}, new int[5]}, {{0, 2, -1, 2, 0}, new int[5]},
					{new int[1], new int[1]}, {new int[1], new int[1]}, {new int[10], new int[10]},
					{{15}, new int[1]}, {new int[1], new int[1]},
					{{0, 0, 0, 0, 5, 2, 1, 0}, new int[8]},
					{{0, 0, 15, 5, 2, 1, 1, 0, 0}, new int[9]},
					{new int[7], new int[7]}, {new int[1], new int[1]}, {new int[4], new int[4]},
					{new int[4], new int[4]}, {new int[12], new int[12]},
					{{0, 0, 0, 0, 0, 0, 0, 0, 10, 5,
							2, 0}, new int[12]},
					{new int[6], new int[6]},
					{{0, 0, -15, -5, -2, -1, -1, 0, 0}, new int[9]}},
			{
					{new int[5], new int[5]}, {new int[4], new int[4]},
					{{0, 2, -1, 2, 0}, new int[5]}, {{0, 2, -1, 2, 0}, new int[5]},
					{new int[1], new int[1]}, {new int[1], new int[1]}, {new int[7], new int[7]},
					{{15}, new int[1]}, {new int[1], new int[1]},
					{{0, -10, -10, -10, 0, 0, 0}, new int[7]},
					{{-20, 0, 0, 0}, new int[4]},
					{{0, 0, -5, -4, -3, -2, -1, -1, 0, 0}, new int[10]},
					{{-80, -20, -15, -15, -10, -10, -10, -10, -10, -10,
							-10, -10, -10, -1, 0}, new int[15]},
					{new int[1], new int[1]},
					{{0, -20, -15}, new int[3]},
					{new int[5], new int[5]},
					{{-10, -10, -10, 0, 0, 0}, new int[6]}},
			{
					{new int[4], new int[4]}, {new int[4], new int[4]},
					new int[0][], new int[0][], new int[0][], new int[0][],
					{new int[12], new int[12]}, new int[0][], new int[0][],
					{new int[12], new int[12]}, {new int[16], new int[16]}, {new int[35], new int[35]},
					{new int[2], new int[2]}, {new int[3], new int[3]}, {new int[2], new int[2]},
					{new int[1], new int[1]}},
			{
					{new int[3], new int[3]}, {new int[4], new int[4]},
					{{0, 2, -1, 2, 0}, new int[5]}, {{0, 2, -1, 2, 0}, new int[5]},
					{{15, 5, -1, 2, 0}, new int[5]},
					{new int[1], new int[1]}, {new int[7], new int[7]},
					{{15}, new int[1]}, {new int[1], new int[1]},
					{{0, -10, -2, 0}, new int[4]},
					{new int[3], new int[3]}, {new int[4], new int[4]},
					{{0, -2, 1, -2, 0}, new int[5]},
					{new int[1], new int[1]},
					{{-15, -5, 1, -2, 0}, new int[5]},
					{new int[1], new int[1]}},
			{
					{new int[4], new int[4]}, {new int[4], new int[4]},
					{new int[1], new int[1]}, {new int[1], new int[1]},
					{new int[1], new int[1]}, {new int[1], new int[1]},
					{new int[9], new int[9]}, {{15}, new int[1]}, {new int[1], new int[1]},
					{{0, 0, -20, -20, -20, -20, -10, -5, -3, 0,
							0, 0, 0, 0, 0, 0, 0}, new int[17]},
					{{-20, -20, -20, -20, -10, -5, -3, 0, 0, 0,
							0, 0, 0, 0, 0}, new int[15]},
					{new int[4], new int[4]}, {new int[9], new int[9]}, {new int[1], new int[1]}},
			new int[0][][]};

	// 是否是Boss
	public boolean isBoss = false;

	public int bossid = -1;

	public boolean isZhao = false;

	/**
	 * Index into `HeroShuXing.enemydata` and `diaowuname`. Levels above 45 are bosses, and level
	 * 57 starts with `tiandikind` 1.
	 */
	int level;//等级

	/**
	 * Indexed by `level`. Each cell is wrapped in tabs that `qukongge` strips; the result is
	 * either "无", which gives no drop, or pairs of a percent chance and an item name.
	 * "50,天赋石,50,蟠桃" gives two separate 50% rolls.
	 */
	String[][] diaowuname = new String[][]{
			{"\t10,天赋石\t", "\t无\t", "\t无\t", "\t无\t"},
			{"\t7,天赋石\t", "\t无\t", "\t无\t", "\t无\t"},
			{"\t7,天赋石\t", "\t无\t", "\t无\t", "\t无\t"},
			{"\t10,天赋石\t", "\t无\t", "\t无\t", "\t无\t"},
			{"\t7,天赋石\t", "\t无\t", "\t无\t", "\t无\t"},
			{"\t7,天赋石\t", "\t无\t", "\t无\t", "\t无\t"},
			{"\t7,天赋石\t", "\t无\t", "\t无\t", "\t无\t"},
			{"\t10,天赋石\t", "\t无\t", "\t无\t", "\t无\t"},
			{"\t7,天赋石\t", "\t无\t", "\t无\t", "\t无\t"},
			{"\t7,天赋石\t", "\t无\t", "\t无\t", "\t无\t"},
			{"\t7,天赋石\t", "\t无\t", "\t无\t", "\t无\t"},
			{"\t7,天赋石\t", "\t无\t", "\t无\t", "\t无\t"},
			{"\t5,天赋石,5,青光石\t", "\t无\t", "\t无\t", "\t无\t"},
			{"\t5,天赋石,3,青光石\t", "\t无\t", "\t无\t", "\t无\t"},
			{"\t5,天赋石,3,青光石\t", "\t无\t", "\t无\t", "\t无\t"},
			{"\t5,天赋石,3,青光石\t", "\t无\t", "\t无\t", "\t无\t"},
			{"\t5,天赋石,3,青光石\t", "\t无\t", "\t无\t", "\t无\t"},
			{"\t5,天赋石,3,青光石\t", "\t无\t", "\t无\t", "\t无\t"},
			{"\t5,天赋石,5,青光石\t", "\t无\t", "\t无\t", "\t无\t"},
			{"\t5,天赋石,3,青光石\t", "\t无\t", "\t无\t", "\t无\t"},
			{"\t5,天赋石,3,青光石\t", "\t无\t", "\t无\t", "\t无\t"},
			{"\t5,天赋石,3,青光石\t", "\t无\t", "\t无\t", "\t无\t"},
			{"\t5,天赋石,3,青光石\t", "\t无\t", "\t无\t", "\t无\t"},
			{"\t5,天赋石,3,青光石\t", "\t无\t", "\t无\t", "\t无\t"},
			{"\t5,天赋石,3,青光石\t", "\t无\t", "\t无\t", "\t无\t"},
			{"\t3,天赋石,7,青光石\t", "\t无\t", "\t无\t", "\t无\t"},
			{"\t3,天赋石,5,青光石\t", "\t无\t", "\t无\t", "\t无\t"},
			{"\t3,天赋石,5,青光石\t", "\t无\t", "\t无\t", "\t无\t"},
			{"\t3,天赋石,5,青光石\t", "\t无\t", "\t无\t", "\t无\t"},
			{"\t3,天赋石,5,青光石\t", "\t无\t", "\t无\t", "\t无\t"},
			{"\t3,天赋石,5,青光石\t", "\t无\t", "\t无\t", "\t无\t"},
			{"\t3,天赋石,5,青光石\t", "\t无\t", "\t无\t", "\t无\t"},
			{"\t3,天赋石,5,青光石\t", "\t无\t", "\t无\t", "\t无\t"},
			{"\t10,青光石\t", "\t无\t", "\t无\t", "\t无\t"},
			{"\t8,青光石\t", "\t无\t", "\t无\t", "\t无\t"},
			{"\t8,青光石\t", "\t无\t", "\t无\t", "\t无\t"},
			{"\t8,青光石\t", "\t无\t", "\t无\t", "\t无\t"},
			{"\t8,青光石\t", "\t无\t", "\t无\t", "\t无\t"},
			{"\t8,青光石\t", "\t无\t", "\t无\t", "\t无\t"},
			{"\t10,青光石\t", "\t无\t", "\t无\t", "\t无\t"},
			{"\t10,青光石\t", "\t无\t", "\t无\t", "\t无\t"},
			{"\t8,青光石\t", "\t无\t", "\t无\t", "\t无\t"},
			{"\t8,青光石\t", "\t无\t", "\t无\t", "\t无\t"},
			{"\t8,青光石\t", "\t无\t", "\t无\t", "\t无\t"},
			{"\t8,青光石\t", "\t无\t", "\t无\t", "\t无\t"},
			{"\t8,青光石\t", "\t无\t", "\t无\t", "\t无\t"},
			{"\t50,天赋石,50,蟠桃\t", "\t20,琼浆,20,青光石\t", "\t无\t", "\t无\t"},
			{"\t50,天赋石,50,蟠桃\t", "\t20,琼浆,20,青光石\t", "\t无\t", "\t无\t"},
			{"\t50,蜘蛛丝,50,蟠桃\t", "\t25,蜘蛛丝,50,琼浆\t", "\t20,青光石,10,神符\t", "\t20,青光石,10,混元金丹,5,辉龙石\t"},
			{"\t50,天赋石,50,蟠桃\t", "\t20,琼浆,20,青光石\t", "\t无\t", "\t无\t"},
			{"\t50,琉璃蛛丝,50,蟠桃\t", "\t25,琉璃蛛丝,50,琼浆\t", "\t20,青光石,10,神符\t", "\t20,青光石,10,混元金丹,5,辉龙石\t"},
			{"\t50,天赋石,50,蟠桃\t", "\t20,琼浆,20,青光石\t", "\t无\t", "\t无\t"},
			{"\t50,大鹏羽,50,蟠桃\t", "\t50,琼浆\t", "\t20,青光石,10,神符\t", "\t20,青光石,10,混元金丹,5,辉龙石\t"},
			{"\t50,天赋石,50,蟠桃\t", "\t20,琼浆,20,青光石\t", "\t无\t", "\t无\t"},
			{"\t50,天赋石,50,蟠桃\t", "\t20,琼浆,20,青光石\t", "\t无\t", "\t无\t"},
			{"\t50,天赋石,50,蟠桃\t", "\t20,琼浆,20,青光石\t", "\t无\t", "\t无\t"},
			{"\t50,神君元灵,50,蟠桃\t", "\t50,琼浆\t", "\t20,青光石,10,神符\t", "\t20,青光石,10,混元金丹,5,辉龙石\t"},
			{"\t100,辉龙神符\t", "\t100,辉龙石\t", "\t100,菩提灵丹\t", "\t100,延寿丹\t"},
			{"\t50,人参果,50,蟠桃\t", "\t25,羊脂玉液,50,琼浆\t", "\t20,辉龙石,10,神符\t", "\t20,辉龙石,10,混元金丹\t"},
			{"\t50,人参果,50,蟠桃\t", "\t25,羊脂玉液,50,琼浆\t", "\t20,辉龙石,10,神符\t", "\t20,辉龙石,10,混元金丹\t"},
			{"\t50,真神君元灵,50,蟠桃\t", "\t50,蟠桃\t", "\t20,辉龙石,10,神符\t", "\t20,辉龙石,10,混元金丹\t"},
			{"\t50,青光石,50,蟠桃\t", "\t20,琼浆,20,辉龙石\t", "\t无\t", "\t无\t"},
			{"\t50,人参果,50,蟠桃\t", "\t25,羊脂玉液,50,琼浆\t", "\t20,辉龙石,10,神符\t", "\t20,辉龙石,10,混元金丹\t"},
			{"\t50,人参果,50,蟠桃\t", "\t25,羊脂玉液,50,琼浆\t", "\t20,辉龙石,10,神符\t", "\t20,辉龙石,10,混元金丹\t"},
			{"\t50,人参果,50,蟠桃\t", "\t25,羊脂玉液,50,琼浆\t", "\t20,辉龙石,10,神符\t", "\t20,辉龙石,10,混元金丹\t"},
			{"\t50,创世舍利,50,羊脂玉液\t", "\t100,辉龙石\t", "\t100,菩提灵丹\t", "\t100,延寿丹\t"},
			{"\t50,人参果,50,蟠桃\t", "\t25,羊脂玉液,50,琼浆\t", "\t30,辉龙石\t", "\t30,辉龙石,10,混元金丹\t"},
			{"\t50,人参果,50,蟠桃\t", "\t25,羊脂玉液,50,琼浆\t", "\t30,辉龙石\t", "\t30,辉龙石,10,混元金丹\t"},
			{"\t50,人参果,50,蟠桃\t", "\t25,羊脂玉液,50,琼浆\t", "\t30,辉龙石\t", "\t30,辉龙石,10,混元金丹\t"},
			{"\t50,人参果,50,蟠桃\t", "\t25,羊脂玉液,50,琼浆\t", "\t30,辉龙石\t", "\t30,辉龙石,10,混元金丹\t"},
			{"\t100,辉龙神符\t", "\t100,辉龙石\t", "\t100,菩提灵丹\t", "\t100,延寿丹\t"}
	};

	/**
	 * Passes -50 to `Role`, the same id used for `DongZuoXinXi.getData`; `type` 3 marks this role
	 * kind.
	 */
	public Enemy(int id, Role target,Entity entity,PMap map) {
		super(-50,target,entity, map);//-50为怪物
		type = 3;
	}

	/**
	 * Must be called before use. It builds `shuXing` for the level, and every later table lookup
	 * depends on the `enemyid` and `tiandikind` it sets here.
	 */
	public void init(int id, int i, int x, int y, int zk, String fn) {
		level = id;
		shuXing = new HeroShuXing();
		shuXing.init(1, level);

		// For a file name whose characters 1 and 2 are "03", `enemyid` is 2. Non-digit characters
		// there throw `NumberFormatException`.
		enemyid = Integer.valueOf(
				shuXing.dongzuofilename.substring(1, 3)).intValue() - 1;
		xtkuang = xt.getFrame(0).getCollisionArea(0);
		// Bosses outside `enemyid` 4 to 8 take their bar box from frame 1 of `xt` instead of frame
		// 0.
		if(level>45){
			isBoss = true;
			if(enemyid>=4 && enemyid<=8){
			}else{
				xtkuang = xt.getFrame(1).getCollisionArea(0);
			}
		}
		// With debugging on, every enemy spawns with 1 HP.
		if (Debugger.debugOn) {
			shuXing.hp = 1;
		}
		filename = shuXing.dongzuofilename;
		ag = new Playerr("/rpg/sprite/" + filename);
		// Only `enemyid` 0 gets a second sprite for its ring; `paint`, `reload` and `clear` all
		// depend on this null-or-loaded rule.
		if (enemyid == 0) {
			guangquan = new Playerr("/rpg/sprite/" + filename);
		}

		setLocation(x, y);
		setSpeed(speedArrayx[enemyid], speedArrayy[enemyid]);
		setVisible(true);
		setMoveStyle(0);
		// Chain table indexed `[chuanIndex][lianjiIndex]`, holding the move info for each step of
		// each attack chain.
		dongzuoData = DongZuoXinXi.getData(-50,
				enemyid);
		if (level == 57) {
			tiandikind = 1;
		} else {
			tiandikind = 0;
		}
		tiandibegin = tiandibeginArray[tiandikind][enemyid];

		if (tiandikind == 1) {
			guangquanAction = 31;
		} else {
			guangquanAction = 18;
		}

		// `aiArray` and `aiattArray` have 20 rows: rows 10 to 19 serve `tiandikind` 1, so
		// `shuXing.aiid` must be 0 to 9.
		if (tiandikind == 1) {
			aiIndex = shuXing.aiid + 10;
		} else {
			aiIndex = shuXing.aiid;
		}
	}

	@Override
	public void reload() {
		ag = new Playerr("/rpg/sprite/" + filename);
		if (enemyid == 0) {
			guangquan = new Playerr("/rpg/sprite/" + filename);
		}
	}

	/**
	 * 绘制
	 */
	@Override
	public void paint(Graphics g, int offx, int offy) {
		// When enemy logic is switched off, nothing is drawn at all.
		if (Global.enemyLogicFlag) {
			// Draws a shadow at the ground line while airborne, except for `enemyid` 3 and 7.
			if (enemyid != 3 && enemyid != 7 && action == S_AIDAFEI) {
				g.drawImage(AHero.yingzImage, x - offx, groundy
						- offy, Graphics.VCENTER | Graphics.HCENTER);
			}
			// The ring is drawn before `super.paint`, so the body appears on top. It is placed 25
			// px left of x at the sprite's bottom.
			if (enemyid == 0 && action != S_SI && action != S_SILE) {
				guangquan.playAction(guangquanAction, -1);
				guangquan.paint(g, x - 25 - offx,
						getBottomY() - offy);
			}
			super.paint(g, offx, offy);
			// The black fill covers from the HP fraction to the right end. With width 100, hp 30
			// and hpmax 120, it starts 25 px in and is 75 px wide. Integer division truncates, and
			// an hpmax of 0 would throw.
			if (isVisible() && xuetiaoFlag && enemyid>=4 && enemyid <= 8) {
				xt.getFrame(0).paintFrame(g, x - offx, y - offy);
				g.setColor(0x000000);
				g.fillRect(x - offx + xtkuang.x + xtkuang.width * shuXing.hp / shuXing.hpmax, y - offy
						+ xtkuang.y, xtkuang.width - xtkuang.width * shuXing.hp / shuXing.hpmax, xtkuang.height);
			}
			// The heal animation keeps advancing but is hidden while the enemy is dying or
			// captured. At ground level it is drawn at the bottom; when airborne it is drawn at
			// the ground line.
			if (jiaxuedonghuaFlag) {
				jiaxuedonghua.playAction(15, -1);
				if (siFlag || xishouFlag) {
				} else {
					if (action == S_AIDAFEI) {
						jiaxuedonghua.paint(g, x - offx, groundy
								- offy);
					} else {
						jiaxuedonghua.paint(g, x - offx,
								getBottomY() - offy);
					}
				}
			}
		}
	}

	/**
	 * 逻辑
	 */
	public void logic(){
		// A dead non-boss counts `siDelay` up to `shuXing.shuaxinTime`, then becomes visible again
		// in state 0. Its stats are reset and both flags cleared on every waiting frame.
		if (action == S_SILE && !isBoss) {
			siDelay++;
			if (siDelay > shuXing.shuaxinTime) {
				siDelay = 0;
				setVisible(true);
				action = 0;
			}
			shuXing.resetenemy();
			xishouFlag = false;
			siFlag = false;
		}else if(isBoss && (action == S_SI || action == S_SILE)){
			// A dead boss waits until `scriptDelay` drops below zero and the hero is not dying. It
			// then runs its script once and asks the map to check whether the boss is down.
			if (scriptkaiFlag && !scriptrunFlag) {
				scriptDelay--;
				if(scriptDelay < 0 &&map.mm.getMainHero().action != AHero.S_SI){
					scriptrunFlag = true;
					script();
					map.checkBossDeaded();
				}
			}
		} else {
			aidaDelay--;
			if (aidaDelay < 0) {
				if (enemyid == 8 || enemyid == 9) {
					aidaDelay = 10;
				} else {
					aidaDelay = 20;
				}
				aidaCi = 0;
			}
			// While being hit, launched or stunned, the AI and attack chains are paused.
			if (action == S_AIDA || action == S_AIDAFEI
					|| action == S_AIDAPIAO
					|| action == S_YUN) {
			} else {
				runAttackAi();
				if (action == S_LIANJI
						|| action == S_DA0) {
					// `enemyid` 5 acts on two animation frames, each only on the frame's first
					// tick (`currLast == Sys.FRAME_PER_MM`), so each effect fires once. Action 16
					// at frame 8 spawns a projectile using move info `dongzuoData[7][0]`; action
					// 11 at frame 4 heals one ally.
					if (enemyid == 5) {
						if (ag.currActionId == 16) {
							if (ag.currentFrameID == 8
									&& ag.currLast == Sys.FRAME_PER_MM) {
								{
									DanClass fightXiaoGuo = new DanClass(-100,
											target, entity, map);
									fightXiaoGuo.init(x, y, 0, direct, 1, "E06");
									fightXiaoGuo.setDongZuo(13, rot);
									fightXiaoGuo.shuXing = shuXing;
									fightXiaoGuo.dongzuoData = dongzuoData;
									fightXiaoGuo.nowXinXi = dongzuoData[7][0];
									map.addDan(fightXiaoGuo);
								}
							}
						}
						if (ag.currActionId == 11) {
							if (ag.currentFrameID == 4
									&& ag.currLast == Sys.FRAME_PER_MM) {
								// Scans from a random index to the end and then from 0 up to that
								// index, taking the first other enemy that is visible and not in
								// S_SI. If none qualifies, the enemy heals itself.
								int id = Tool.getRandom(map.mm.enemyVector
										.size());
								boolean flag = false;
								for (int i = id; i < map.mm.enemyVector.size(); i++) {
									Enemy enemy = (Enemy) map.mm.enemyVector
											.elementAt(i);
									if (enemy.equals(this)) {
										continue;
									} else if (enemy.action == S_SI) {
										continue;
									}else if(!enemy.isVisible()){
										continue;
									}
									enemy.startJiaXue();
									flag = true;
									break;
								}
								if (!flag) {
									for (int i = 0; i < id; i++) {
										Enemy enemy = (Enemy) map.mm.enemyVector
												.elementAt(i);
										if (enemy.equals(this)) {
											continue;
										} else if (enemy.action == S_SI) {
											continue;
										}else if(!enemy.isVisible()){
											continue;
										}
										enemy.startJiaXue();
										flag = true;
										break;
									}
								}
								if (!flag) {
									startJiaXue();
								}
							}
						}
					}
					// `enemyid` 0 fires at frame 5 of action 9 or 10, or of those ids shifted by
					// `tiandibegin`. The projectile's animation comes from `chuanqiuid` and its
					// direction argument is `chuanIndex`.
					if (enemyid == 0) {
						if ((ag.currActionId == 10
								|| ag.currActionId == 9
								|| ag.currActionId == tiandibegin + 10
								|| ag.currActionId == tiandibegin + 9)
								&& ag.currentFrameID == 5
								&& ag.currLast == Sys.FRAME_PER_MM) {
							{
								DanClass fightXiaoGuo = new DanClass(-100,
										target, entity, map);
								fightXiaoGuo.init(x, y, 300, chuanIndex, 1,
										"E01");
								fightXiaoGuo.setDongZuo(
										chuanqiuid[chuanIndex], rot);
								fightXiaoGuo.shuXing = shuXing;
								fightXiaoGuo.dongzuoData = dongzuoData;
								fightXiaoGuo.nowXinXi = dongzuoData[6][0];
								map.addDan(fightXiaoGuo);
							}
						}
					}
					// `enemyid` 2 drops an effect on the target's ground position for chain 0 and
					// on the target's y for chain 1. It uses move info `dongzuoData[4][0]` and
					// `[3][0]` respectively.
					if (enemyid == 2
							&& (ag.currActionId == 10
							|| ag.currActionId == 9)
							&& ag.currentFrameID == 3
							&& ag.currLast == Sys.FRAME_PER_MM) {
						switch (chuanIndex) {
							case 0: {
								DanClass fightXiaoGuo = new DanClass(-100,
										target, entity, map);
								fightXiaoGuo.init(target.x, target.groundy, 302, direct,
										1, "EG09");
								fightXiaoGuo.setDongZuo(0, rot);
								fightXiaoGuo.shuXing = shuXing;
								fightXiaoGuo.dongzuoData = dongzuoData;
								fightXiaoGuo.nowXinXi = dongzuoData[4][0];
								map.addDan(fightXiaoGuo);
							}
							break;
							case 1: {
								DanClass fightXiaoGuo = new DanClass(-100,
										target, entity, map);
								fightXiaoGuo.init(target.x, target.y, 301,
										direct, 1, "EG02");
								fightXiaoGuo.setDongZuo(0, rot);
								fightXiaoGuo.shuXing = shuXing;
								fightXiaoGuo.dongzuoData = dongzuoData;
								fightXiaoGuo.nowXinXi = dongzuoData[3][0];
								map.addDan(fightXiaoGuo);
							}
							break;
						}
					}
					// At the end of each animation, the chain advances via `nextLianJi`, except
					// for the `enemyid` 3 grab (action 11).
					if (ag.isLastFrame()) {
						if (enemyid == 3
								&& ag.currActionId == 11) {
							// If the grab connected and the hero's current move has `batiflag`,
							// chain 4 plays instead. Otherwise the enemy hides, starts chain 3,
							// spawns a projectile at its own position, moves the hero onto it and
							// passes 2 or 3 to `zhuaZhu` depending on the projectile's `rot`.
							if (dazheleFlag) {
								if (((AHero) target).nowXinXi != null
										&& ((AHero) target).nowXinXi.batiflag) {
									setLianJiChuan(4);
									setSta(S_LIANJI);
								} else {
									setVisible(false);
									att3();
									DanClass fightXiaoGuo = new DanClass(
											-100, target, entity, map);
									fightXiaoGuo.init(x, y, 200, direct, 1,
											"E04");
									fightXiaoGuo.setDongZuo(13, rot);
									fightXiaoGuo.shuXing = shuXing;
									fightXiaoGuo.dongzuoData = dongzuoData;
									fightXiaoGuo.nowXinXi = dongzuoData[3][0];
									map.addDan(fightXiaoGuo);
									target.setLocation(x, y);
									((AHero) target)
											.zhuaZhu(fightXiaoGuo.rot == 0 ? 2
													: 3);
								}
							} else {
								setLianJiChuan(4);
								setSta(S_LIANJI);
							}
						} else {
							nextLianJi();
						}
					}
				}
			}
		}
	}

	/**
	 * 攻击AI
	 */
	private void runAttackAi() {
		// The AI only runs when no script is active and neither tutorial flag is set; otherwise
		// the state and cooldown stay frozen.
		if (Global.noneActiveScript && !Global.zbbsJiaoXueFlag && !Global.zzJiaoXueFlag) {
			switch (aista) {
				case -1:
					if (action == 0) {
						aista = 0;
					}
					break;
				case 0: {
					// Weighted roll over the four weights of `aiArray[aiIndex]`. With row
					// {40,10,20,30} and a roll of 55: 55-40=15, 15-10=5, 5-20=-15, giving state 3.
					// The rows sum to 100; if the roll never reaches zero, the state stays 0 and
					// rolls again next frame.
					int random = Tool.getRandom(100);
					int nextsta = 0;
					for (int i = 0; i < aiArray[aiIndex].length; i++) {
						random -= aiArray[aiIndex][i];
						if (random <= 0) {
							nextsta = i + 1;
							break;
						}
					}
					waitDelay++;
					if (nextsta == 1 && attcdTime > 0) {
						aista = 2;
					} else {
						aista = nextsta;
					}
				}
				break;
				case 1:
					int random = Tool.getRandom(100);
					// Same weighted roll over `aiattArray`, but rows with weight 0 are skipped
					// even when the roll lands on them. If nothing matches, the previous attack's
					// fields stay in use.
					for (int i = 0; i < aiattArray[aiIndex].length; i++) {
						random -= aiattArray[aiIndex][i][0];
						if (random <= 0 && aiattArray[aiIndex][i][0] != 0) {
							aiattIndex = i;
							attid = aiattArray[aiIndex][i][1];
							attminx = aiattArray[aiIndex][i][2];
							attmaxx = aiattArray[aiIndex][i][3];
							atty = aiattArray[aiIndex][i][4];
							attcdTime = aiattArray[aiIndex][i][5];
							attlastTime = aiattArray[aiIndex][i][6];
							break;
						}
					}
					aista = 11;
					break;
				case 2:
					aista = 21;
					setMoveStyle(0);
					break;
				case 3:
					aista = 31;
					setMoveStyle(1);
					waitDelay = 0;
					break;
				case 4:
					aista = 41;
					setMoveStyle(2);
					break;
				case 5:
					if (action == 0) {
						setMoveStyle(0);
						aista = 6;
						waitDelay = 0;
					}
					break;
				case 6:
					waitDelay++;
					if (waitDelay > 10) {
						waitDelay = 0;
						aista = 0;
					}
					break;
				// If the target is inside `attmaxx` but also inside `attminx`, the enemy is too
				// close: it switches to move style 2 and waits in state 12. If the target is
				// beyond `attmaxx`, it uses move style 1 and waits in state 13. In range, it
				// attacks at once.
				case 11:
					if (closeTo3(target, attmaxx, atty)) {
						if (closeTo3(target, attminx, atty)) {
							setMoveStyle(2);
							aista = 12;
						} else {
							att(attid);
							aista = 5;
						}
					} else {
						setMoveStyle(1);
						aista = 13;
					}
					break;

				// States 12 and 13 fire as soon as the distance condition holds. Otherwise they
				// spend `attlastTime` frames and give up back to state 0.
				case 12:
					if (!closeTo3(target, attminx, atty)) {
						att(attid);
						aista = 5;
					} else {
						attlastTime--;
						if (attlastTime < 0) {
							aista = 0;
						}
					}
					break;
				case 13:
					if (closeTo3(target, attmaxx, atty)) {
						att(attid);
						aista = 5;
					} else {
						attlastTime--;
						if (attlastTime < 0) {
							aista = 0;
						}
					}
					break;
				case 21:
					waitDelay++;
					if (waitDelay > 15) {
						aista = 6;
						waitDelay = 0;
					}
					break;
				case 31:
					// Ends the approach early once `closeTo3(target, 45, 15)` holds, and after 40
					// frames in any case.
					if (closeTo3(target, 45, 15)) {
						setMoveStyle(0);
						aista = 6;
						waitDelay = 0;
					}
					waitDelay++;
					if (waitDelay > 40) {
						setMoveStyle(0);
						aista = 6;
						waitDelay = 0;
					}
					break;
				case 41:
					waitDelay++;
					if (waitDelay > 20) {
						setMoveStyle(0);
						aista = 6;
						waitDelay = 0;
					}
					break;
			}

			attcdTime--;
			if (attcdTime < -200) {
				attcdTime = -1;
			}
		}
	}

	/**
	 * 普通AI
	 */
	private void runBasicAi() {
		switch (aista) {
			case -1:
				if (action == 0) {
					aista = 0;
				}
				break;
			case 0:
				if (Tool.getRandom(100) < 50) {
					aista = 1;
				}
				aista = 1;
				break;
			case 1:
				setMoveStyle(1);
				aista = 21;
				break;
			case 2:
				aista = 21;
				setMoveStyle(0);
				break;
			case 3:
				aista = 31;
				setMoveStyle(1);
				waitDelay = 0;
				break;
			case 4:
				aista = 41;
				setMoveStyle(2);
				break;
			case 21:
				waitDelay++;
				if (waitDelay > 15) {
					aista = 6;
					waitDelay = 0;
				}
				break;
			case 41:
				waitDelay++;
				if (waitDelay > 20) {
					setMoveStyle(0);
					aista = 0;
					waitDelay = 0;
				}
				break;
		}
	}

	/**
	 * Counts visible enemies of types 0 to 3 in the map's enemy list.
	 */
	private int getBingShu() {
		int temp = 0;
		Vector vector = map.mm.enemyVector;
		for (int i = 0; i < vector.size(); i++) {
			Enemy enemy = (Enemy) vector.elementAt(i);
			if (enemy.enemyid <= 3) {
				if(enemy.isVisible()){
					temp++;
				}
			}
		}
		return temp;
	}

	/**
	 * 是否接近
	 */
	private boolean closeTo3(Role target) {
		// Cross-shaped test: the target is within 20 px horizontally and 140 px vertically, or
		// within 20 px vertically and 140 px horizontally. A target 10 px right and 100 px below
		// passes.
		return (target.x > x - 20 && target.x < x + 20 && target.y > y - 140 && target.y < y + 140)
				|| (target.y > y - 20 && target.y < y + 20 && target.x > x - 140 && target.x < x + 140);
	}


	/**
	 * Shuffles `fxarray` with 20 random pair swaps.
	 */
	private void randomarray0() {
		for (int i = 0; i < 20; i++) {
			int first = Math.abs(Tool.getRandom(4));
			int second = Math.abs(Tool.getRandom(4));
			int temp = fxarray[first];
			fxarray[first] = fxarray[second];
			fxarray[second] = temp;
		}
	}

	/**
	 * Makes 40 random swaps, but the picks come from 0 to 3, so entries 4 to 7 keep their order.
	 */
	private void randomarray1() {
		for (int i = 0; i < 40; i++) {
			int first = Math.abs(Tool.getRandom(4));
			int second = Math.abs(Tool.getRandom(4));
			int temp = fxarray1[first];
			fxarray1[first] = fxarray1[second];
			fxarray1[second] = temp;
		}
	}

	/**
	 * 获得方向
	 */
	private int getDirect(Role from, Role to) {
		// Picks the dominant axis, with ties going to vertical. From (0,0) to (10,50), |yd| is
		// larger and yd is negative, giving 0; a target to the right on the horizontal axis gives
		// 3, and one to the left gives 2.
		int xd = from.x - to.x;
		int yd = from.y - to.y;
		return Math.abs(xd) > Math.abs(yd) ? (xd < 0 ? 3 : 2) : (yd < 0 ? 0 : 1);
	}

	/**
	 * 设置连招
	 */
	private void setLianJiChuan(int i) {
		// Starts chain `i` at its first step and clears `dazheleFlag`, so a hit from an earlier
		// chain does not carry over.
		chuanIndex = i;
		lianjiIndex = 0;
		nowXinXi = dongzuoData[chuanIndex][lianjiIndex];
		lianjiAction = nowXinXi.dongzuoid;
		dazheleFlag = false;
	}

	private void att() {
		setDirect(getDirect(this, target));
		setLianJiChuan(2);
		setSta(S_DA0);
	}

	/**
	 * 攻击
	 */
	private void att(int cid) {
		// Turns to face the target before starting the chain, so the first move plays in the right
		// direction.
		setDirect(getDirect(this, target));
		setLianJiChuan(cid);
		setSta(S_LIANJI);
	}

	private void att1() {
		setDirect(getDirect(this, target));
		setSta(S_DA1);
	}

	private void att2() {
		setDirect(getDirect(this, target));
		setSta(S_DA2);
	}

	private void att3() {
		setDirect(getDirect(this, target));
		setLianJiChuan(3);
		setSta(S_LIANJI);
		da3close = false;
	}

	/**
	 * 设置状态
	 */
	public void setSta(int s) {
		// Always calls `setAction`, which restarts the animation even when the state is unchanged;
		// state 0 also makes the enemy visible again.
		action = s;
		if (action == 0) {
			setVisible(true);
		}
		setAction();
	}

	/**
	 * 设置动作
	 */
	private void setAction() {
		nowAction = getNowAction();
		ag.setAction(nowAction);
	}

	/**
	 * 额外移动
	 */
	@Override
	public boolean extraMove(PMap map) {
		// Returns true at once when enemy logic is off, or for a hidden boss that is dead.
		if(Global.enemyLogicFlag){
			if(isBoss && (action == S_SI || action==S_SILE) && !isVisible()){
				return true;
			}
		}else{
			return true;
		}
		// Heals by a fifth of max HP plus 50, capped at max. With hpmax 400 and hp 100, the result
		// is 230.
		if (jiaxuedonghuaFlag && jiaxuedonghua.isLastFrame()) {
			jiaxuedonghuaFlag = false;
			jiaxuedonghua.clear();
			if (action != S_SI && !siFlag && !xishouFlag) {// 恢复生命
				shuXing.hp = shuXing.hp + shuXing.hpmax / 5 + 50;
				if (shuXing.hp > shuXing.hpmax) {
					shuXing.hp = shuXing.hpmax;
				}
			}
		}
		// The ground line follows y except while airborne, so a launched enemy lands back at its
		// takeoff height.
		if (action != S_AIDAFEI) {
			groundy = y;
		}
		// 如果主角在死亡
		if (target.action == AHero.S_SI) {
			return false;
		}else {
			if (action < 2) {
				nowAction = action;
				return false;
			} else {
				if (nowAction != getNowAction()) {
					setAction();
				}
				ag.playAction(nowAction, -1);
				int distance = 0;
				// Ground offsets apply to actions below 7 and to S_AIDA, S_AIDAFEI and S_LIANJI.
				// When facing up or down, the step goes left or right by `rot`. When facing left
				// or right, the move call runs every frame with distance 0 except on a frame's
				// first tick.
				if (action < 7 || action==S_AIDA || action == S_AIDAFEI ||  action == S_LIANJI ) {
					// 地面移动
					switch (getDirect()) {
						case 0:// 上移
							if(ag.currLast == Sys.FRAME_PER_MM){
								if(rot == 1){
									distance = - offArray[enemyid][nowAction][0][ag.currentFrameID];
									moveRight(map, distance, true);
								}else if(rot == 0){
									distance = - offArray[enemyid][nowAction][0][ag.currentFrameID];
									moveLeft(map, distance, true);
								}
							}
							break;
						case 1:// 下移动
							if(ag.currLast == Sys.FRAME_PER_MM){
								if(rot == 1){
									distance = - offArray[enemyid][nowAction][0][ag.currentFrameID];
									moveRight(map, distance, true);
								}else if(rot == 0){
									distance = - offArray[enemyid][nowAction][0][ag.currentFrameID];
									moveLeft(map, distance, true);
								}
							}
							break;
						case 2:// 左移动
							if(ag.currLast == Sys.FRAME_PER_MM){
								distance = - offArray[enemyid][nowAction][0][ag.currentFrameID];
							}
							moveLeft(map, distance, true);
							break;
						case 3:// 右移动
							if(ag.currLast == Sys.FRAME_PER_MM){
								distance = - offArray[enemyid][nowAction][0][ag.currentFrameID];
							}
							moveRight(map, distance, true);
							break;
					}
				}
				// A dying enemy drops its loot only after the death animation's last frame, then
				// hides and asks the map to check for a boss death.
				if (action == S_SI) {
					if (ag.isLastFrame()) {
						diaoluo();
						action = S_SILE;
						setVisible(false);
						map.checkBossDead();
					}
				} else if (action == S_XISHOU) {
					// Capture skips the death animation: loot drops, the enemy hides, and the soul
					// effect spawns in the same frame.
					diaoluo();
					action = S_SILE;
					setVisible(false);
					diaohun();
				} else if (action == S_SILE) {
				} else if (action == S_AIDAFEI) {
					// Phase 7 is the takeoff animation. After its last frame, phase 5 is chosen if
					// already moving down (positive `aidavy1000`), otherwise phase 4.
					if (aidafeiaction == 7) {
						if (ag.isLastFrame()) {
							if (aidavy1000 > 0) {
								aidafeiaction = 5;
							} else {
								aidafeiaction = 4;
							}
						}
					} else {
						if (aidavx != 0) {
							// Velocities are stored times 1000, so movement per frame is the
							// quotient. Horizontal speed loses 800 per frame, but on crossing zero
							// it is set back to ±1000, leaving a 1 px drift until landing zeroes
							// it.
							moveRight1(map, aidavx1000 / 1000, false);
						}
						if (aidavx > 0) {
							aidavx1000 -= 800;
							if (aidavx1000 < 0) {
								aidavx1000 = 1000;
							}
						} else if (aidavx < 0) {
							aidavx1000 += 800;
							if (aidavx1000 > 0) {
								aidavx1000 = -1000;
							}
						}
						// Gravity adds `aidavy1000shuai` after each move. On touching the ground,
						// y snaps to the ground line and speed reverses at 15%. A landing speed of
						// 35000 becomes -5250 and bounces again; 15000 becomes -2250, under 3000,
						// and settles.
						moveDown1(map, aidavy1000 / 1000, false);
						aidavy1000 += aidavy1000shuai;
						if (y >= groundy) {
							moveDown(map, groundy - y, false);
							aidavy1000 = -aidavy1000 * 15 / 100;
							if (Math.abs(aidavy1000) < 3000) {
								aidavy1000 = 0;
								aidatangdelay++;
								aidavx1000 = 0;
							}
						}
						if (y > groundy - 15) {
							feibuaidaFlag = true;
						}
						if (aidavy1000 > 0) {
							aidafeiaction = 5;
						} else {
							aidafeiaction = 4;
						}
						// After settling, phase 8 holds for ten more frames. Then the outcome is
						// resolved: capture, death with bonus essence, S_QI for `enemyid` 6, or
						// idle.
						if (aidatangdelay > 0) {
							aidafeiaction = 8;
						}
						if (aidatangdelay > 9) {
							aidatangdelay = 0;
							if (xishouFlag) {
								setSta(S_XISHOU);
							} else if (siFlag) {
								setSta(S_SI);
								ewaijingyuan();
							} else {
								if (enemyid == 6) {
									setSta(S_QI);
								} else {
									setSta(0);
								}
							}
							feibuaidaFlag = false;
						}
					}
				} else if (action == S_AIDA) {
					// The horizontal push is applied once and cleared. The vertical push `aidavy`
					// is not cleared, so it repeats every frame until the animation ends.
					if (aidavx != 0) {
						if (aidavx < 0) {
							moveLeft(map, -aidavx, false);
						} else {
							moveRight(map, aidavx, false);
						}
						aidavx = 0;
					}
					if (aidavy != 0) {
						if (aidavy < 0) {
							moveUp(map, -aidavy, false);
						} else {
							moveDown(map, aidavy, false);
						}
					}
					if (ag.isLastFrame()) {
						setSta(0);
					}
				} else if (action == S_BIANSHEN) {
					if (ag.isNowActionEnd()) {
						action = S_BIANSHENLE;
					}
				} else if (action == S_BIANSHENLE) {
					if (ag.isNowActionEnd()) {
						action = 0;
					}
				} else if ( action == S_LIANJI
						|| action == S_DA0) {
					// 连击在 logic() 中推进
				} else if (action == S_JIANGZHI) {
					if (ag.isLastFrame()) {
						map.mm.danVector.size();
					}
				} else if (action == S_YUN) {
					// When the stun ends, stats get `resetenemy1`. `enemyid` 0 and 1, except at
					// levels 57 and 70, flip `tiandikind` and refresh the offset, ring animation
					// and AI row to match.
					if (ag.isLastFrame()) {
						setSta(0);
						shuXing.resetenemy1();
						if (enemyid==0 || enemyid==1) {
							if (level == 57 || level == 70) {
							} else {
								tiandikind = (tiandikind + 1) % 2;
								tiandibegin = tiandibeginArray[tiandikind][enemyid];
								if (tiandikind == 1) {
									guangquanAction = 31;
								} else {
									guangquanAction = 18;
								}

								if (tiandikind == 1) {
									aiIndex = shuXing.aiid + 10;
								} else {
									aiIndex = shuXing.aiid;
								}
							}
						}
					}
				} else if (ag.isLastFrame()) {
					setSta(0);
				}
			}
		}
		return true;
	}

	private void diaohun() {
		{
			// Spawns a fixed visual and an EG03 projectile of kind 299 at the enemy; for `enemyid`
			// 9 the projectile starts 100 px higher.
			FightXiaoGuo fxg2 = new FightXiaoGuo(0, null, null, null);
			fxg2.init(2, 0, x, y + 1, 0, "N_00-0");
			fxg2.setDongZuo(29, 0);
			map.addXiaoGuo(fxg2);
			DanClass fightXiaoGuo = new DanClass(-100, target,
					entity, map);
			if(enemyid == 9){
				fightXiaoGuo.init(x, y - 100, 299, 0, 1, "EG03");
			}else{
				fightXiaoGuo.init(x, y, 299, 0, 1, "EG03");
			}
			fightXiaoGuo.setDongZuo(0, rot);
			fightXiaoGuo.shuXing = shuXing;
			map.addDan(fightXiaoGuo);
		}
	}

	/**
	 * 下一个连击动作
	 */
	@Override
	public void nextLianJi() {
		// Moving past the last step ends the chain and drops `nowXinXi`, so hit code sees no
		// current move.
		lianjiIndex++;
		if (lianjiIndex >= dongzuoData[chuanIndex].length) {
			setSta(0);
			nowXinXi = null;
		} else {
			// For `enemyid` 1 the test uses the step that just ended (action 9 or 24). Chains 0, 2
			// and 3 then reappear 40 px on the side given by the target's `rot`, facing it. Chains
			// 1 and 4 land on the target's position.
			boolean setXY = false;
			if (enemyid == 1
					&& (lianjiAction == 9 || lianjiAction == 24)) {
				setXY = true;
			}
			nowXinXi = dongzuoData[chuanIndex][lianjiIndex];
			lianjiAction = nowXinXi.dongzuoid;
			dazheleFlag = false;
			if (setXY) {
				switch (chuanIndex) {
					case 0:
					case 2:
					case 3:
						if (target.rot == 0) {
							setLocation(target.x + 40, target.y);
							setDirect(2);
						} else {
							setLocation(target.x - 40, target.y);
							setDirect(3);
						}
						break;
					case 1:
					case 4:
						setLocation(target.x, target.y);
						break;
				}
			}
		}
	}

	public void startJiaXue() {
		// Ignored while dead or already healing; each start loads a fresh animation.
		if (!siFlag && action != S_SI) {
			if (!jiaxuedonghuaFlag) {
				jiaxuedonghuaFlag = true;
				jiaxuedonghua = new Playerr("/rpg/sprite/E06");
				jiaxuedonghua.setAction(15);
			}
		}
	}

	/**
	 * Spawns (k+1)*2 level-0 and k+1 level-1 enemies within ±200 px. Each spot is re-rolled until
	 * `map.getPassable` accepts its tile, and each spawn gets two effects drawn just above and
	 * below it.
	 */
	private void zhaobing(int k) {
		int bx, by;
		for (int i = 0; i < (k + 1) * 2; i++) {
			Enemy enemy = new Enemy(-200, target, entity, map);
			bx = x + Tool.getRandomZF(200);
			by = y + Tool.getRandomZF(200);
			while (!map.getPassable(bx / PMap.tileWH, by / PMap.tileWH)) {
				bx = x + Tool.getRandomZF(200);
				by = y + Tool.getRandomZF(200);
			}
			enemy.init(0, 0, bx, by, 1, "E_00");
			map.addEnemy(enemy);
			{
				FightXiaoGuo fxg2 = new FightXiaoGuo(0, null, null, null);
				fxg2.init(2, 0, bx, by - 1, 0, "A_02");
				fxg2.setDongZuo(0, 0);
				map.addXiaoGuo(fxg2);
				FightXiaoGuo fxg21 = new FightXiaoGuo(0, null, null, null);
				fxg21.init(2, 0, bx, by + 2, 0, "A_02");
				fxg21.setDongZuo(1, 0);
				map.addXiaoGuo(fxg21);
			}
		}
		for (int i = 0; i < (k + 1) * 1; i++) {
			Enemy enemy = new Enemy(-200, target, entity, map);
			bx = x + Tool.getRandomZF(200);
			by = y + Tool.getRandomZF(200);
			while (!map.getPassable(bx / PMap.tileWH, by / PMap.tileWH)) {
				bx = x + Tool.getRandomZF(200);
				by = y + Tool.getRandomZF(200);
			}
			enemy.init(1, 0, bx, by, 1, "E_01");
			map.addEnemy(enemy);
			{
				FightXiaoGuo fxg2 = new FightXiaoGuo(0, null, null, null);
				fxg2.init(2, 0, bx, by - 1, 0, "A_02");
				fxg2.setDongZuo(0, 0);
				map.addXiaoGuo(fxg2);
				FightXiaoGuo fxg21 = new FightXiaoGuo(0, null, null, null);
				fxg21.init(2, 0, bx, by + 2, 0, "A_02");
				fxg21.setDongZuo(1, 0);
				map.addXiaoGuo(fxg21);
			}
		}
	}

	/**
	 * 击飞
	 */
	@Override
	public void aida(int vx, int vy, Role hero) {
		// Hits are ignored when the enemy is dead, or airborne after `feibuaidaFlag` is set.
		if (action != S_SI && action != S_SILE
				&& (action != S_AIDAFEI || !feibuaidaFlag)) {
			int d;
			int shanghai;
			int heroke;
			int enemyke;
			int random;
			int baoji;
			// The hit only counts if the attacker's y is within its move's `zfanwei` of this
			// enemy's ground line.
			if (Math.abs(hero.y - groundy) <= hero.nowXinXi.zfanwei) {
			} else {
				return;
			}
			if(isBoss && action != S_YUN){
				bossaidacishu++;
			}
			// For move kinds 0, 2 and 3, `aidaFlag` blocks repeat hits: a second call returns here
			// while it stays set. Kind 1 only marks the attacker as having connected.
			if (hero.nowXinXi.dongzuokind == 0 || hero.nowXinXi.dongzuokind == 2
					|| hero.nowXinXi.dongzuokind == 3) {
				hero.dazheleFlag = true;
				if (aidaFlag) {
					return;
				} else {
					aidaFlag = true;
				}
			} else if (hero.nowXinXi.dongzuokind == 1) {
				hero.dazheleFlag = true;
			}
			// Each accepted hit bumps the map's combo counter and refreshes its 30-frame timer.
			aidacishu++;
			map.lianjiCount++;
			map.lianjiDelay = 30;
			map.lianjiFrame = 0;
			// Screen shake, hit-stop, slowdown and a flash are triggered when the attacker's move
			// asks for them.
			if (hero.nowXinXi != null) {
				if (hero.nowXinXi.zhenpingweiyi != 0) {
					ScFuncLib.shock(2, hero.nowXinXi.zhenpingweiyi);
				}
				if (hero.nowXinXi.tingdundelay != 0) {
					ScFuncLib.tingdun(hero.nowXinXi.tingdundelay, 0);
				}
				if (hero.nowXinXi.suduxiandelay != 0) {
					ScFuncLib.sudu(hero.nowXinXi.suduxiandelay);
				}
				if (hero.nowXinXi.shanpingdelay == 1) {
					ScFuncLib.splash(1, 0, 0x654321);
				} else if (hero.nowXinXi.shanpingdelay == 2) {
					ScFuncLib.splash(1, 0xffffff, 0xff0000);
				}
			}
			// `vx` is a direction code here, and the enemy turns to face the opposite way: 0 sets
			// 1, 1 sets 0, 2 sets 3, and 3 sets 2.
			switch (vx) {
				case 0:
					setDirect(1);
					break;
				case 1:
					setDirect(0);
					break;
				case 2:
					setDirect(3);
					break;
				case 3:
					setDirect(2);
					break;
			}

			d = hero.nowXinXi.aidatuiweiyi;
			// A kind-1 move with `vy` 1000 uses 1000 as its push distance and later launches the
			// enemy.
			if (hero.nowXinXi.dongzuokind == 1 && vy == 1000) {
				d = 1000;
			}
			switch (hero.rot) {
				case 0:// 左
					aidavx = -d;
					// During the hero's S_JI2, the push pulls the enemy to a spot 60 px in front
					// of the hero instead of a fixed distance.
					if (hero.action == AHero.S_JI2) {
						aidavx = hero.x - 60 - x;
					}
					break;
				case 1:// 右
					aidavx = d;
					if (hero.action == AHero.S_JI2) {
						aidavx = hero.x + 60 - x;
					}
					break;
			}

			aidavy = vy;
			// Bosses and `enemyid` 7 and 3 keep their current state when hit; only damage and the
			// other effects apply.
			if(isBoss || enemyid == 7 || enemyid == 3){
				
			}else{
				// A move with `batiflag`, or being stunned, cancels the knockback state change.
				if (nowXinXi != null && nowXinXi.batiflag || action == S_YUN ) {
					aidavy = 0;
				} else {
					
					switch (hero.nowXinXi.dongzuokind) {
					case 0: {
						if(action == S_AIDAFEI){
							aidafei(aidavx, 2);
						}else{
							setSta(S_AIDA);
							setAction();
						}
					}
					break;
					case 1: {
						if (vy == 1000) {
							aidafei(aidavx, 2);
						} else if(action == S_AIDAFEI){
							aidafei(aidavx, 1);
						}else{
							setSta(S_AIDA);
							setAction();
						}
					}
					break;
					case 2:
					case 3:
						aidafei(aidavx, hero.nowXinXi.dongzuokind);
						break;
					}
				}
			}
			
			// A side-0 projectile of `danKind` 0 is used up on contact, and a hit effect using its
			// owner's `dongzuoData[8][0]` takes its place.
			if (hero.id == -100) {
				DanClass dan = (DanClass) hero;
				if (dan.isWho == 0) {
					if (dan.danKind == 0) {
						dan.isOver = true;
						{
							DanClass fightXiaoGuo = new DanClass(-100,
									target, entity, map);
							fightXiaoGuo.init(dan.x, dan.y, 1, 0, 0, "E06");
							fightXiaoGuo.setDongZuo(14, dan.rot);
							fightXiaoGuo.shuXing = dan.shuXing;
							fightXiaoGuo.dongzuoData = dan.dongzuoData;
							fightXiaoGuo.nowXinXi = dan.dongzuoData[8][0];
							map.addDan(fightXiaoGuo);
						}
					}
				}
			}

			// Damage is (attack + 3..5 − defence) × `jiacheng` / 100. With 200, 4, 50 and 150,
			// that gives 231. Damage above 1500 is compressed: 2100 becomes 1700 plus 3..5.
			shanghai = (hero.shuXing.getShuXing(3) + Tool.getRandomIn(3, 5) - shuXing.fangyu)
					* hero.nowXinXi.jiacheng / 100;
			if (shanghai < 0) {
				shanghai = Tool.getRandomIn(3, 5);
			} else if (shanghai > 1500) {
				shanghai = (shanghai - 1500) / 3 + 1500 + Tool.getRandomIn(3, 5);
			}
			random = Tool.getRandom(100);
			baoji = 0;
			// A critical hit multiplies by 1.3 and adds 10 plus 3..5, with its chance taken from
			// the attacker's stat 5.
			if (random < HeroShuXing.xiuZhengZhi(hero.shuXing.getShuXing(5), 2)) {
				shanghai = (shanghai * 130 / 100) + 10 + Tool.getRandomIn(3, 5);
				baoji = 1;
			}
			shanghai = HeroShuXing.xiuZhengZhi(shanghai, 0);
			
			if (shanghai <= 0) {
				shanghai = Tool.getRandomIn(3, 5);
			}
			// `xiankeid` packs two codes: the ones digit applies for `tiandikind` 0 and the tens
			// digit for 1. With 32, those are 2 and 3. A match with a non-zero hero code lowers
			// `yundianbase`, and below zero the enemy is stunned.
			heroke = HeroShuXing.bianshenXiangKeArray[HeroShuXing.nowbianshenid];
			enemyke = shuXing.xiankeid;
			if(tiandikind == 0){
				enemyke %= 10;
			}else{
				enemyke /= 10;
			}
			if (action != S_YUN) {
				if (heroke != 0 && heroke == enemyke) {
					shuXing.yundianbase -= HeroShuXing.levelyundianArray[HeroShuXing.bianshenDengJi[HeroShuXing.nowbianshenid]];
					if(isBoss){
						if(bossaidacishu>6 && shuXing.yundianbase < 0){
							setSta(S_YUN);
							setAction();
							bossaidacishu = 0;
						}
					}else{
						if (shuXing.yundianbase < 0) {
							setSta(S_YUN);
							setAction();
						}
					}
					
				}
			}
			// A stunned enemy takes 160% damage, always shows it as critical, and gives one
			// essence per hit.
			if (action == S_YUN) {
				shanghai = (shanghai * 160 / 100);
				HeroShuXing.jingyuan++;
				map.mm.addDiaoWuTiShi("精元x1");
				{
					FightXiaoGuo fxg2 = new FightXiaoGuo(0, target, null, null);
					fxg2.init(222, 0, x, y + 1, 0, "EG03");
					fxg2.setDongZuo(0, 0);
					map.addXiaoGuo(fxg2);
				}
				baoji = 1;
			} else {
				// `enemyid` 0 and 1 in `tiandikind` 0, and `enemyid` 4, take 60% damage unless the
				// hero is transformed into form 1.
				if ((((enemyid == 0 || enemyid==1) && tiandikind == 0) || enemyid == 4)
						&& (!HeroShuXing.bianshenFlag || HeroShuXing.nowbianshenid != 1)) {
					shanghai = (shanghai * 60 / 100);
					{
						FightXiaoGuo fxg2 = new FightXiaoGuo(0, null, null, null);
						fxg2.init(2, 0, x, y + 1, 0, "EG08");
						fxg2.setDongZuo(0, 0);
						map.addXiaoGuo(fxg2);
					}
				}
			}
			shuXing.hp -= shanghai;
			{
				FightXiaoGuo fxg = new FightXiaoGuo(0, null, null, null);
				fxg.init(1, shanghai, x, y + 2, baoji, null);
				map.addXiaoGuo(fxg);
			}
			/******************************** 收服 ********************************/
			if (!HeroShuXing.bianshenFlag && hero.action == AHero.S_JI0 && !isBoss) {
				int chenggonglv = (Global.heroShuXing.level - shuXing.enemylevel) * 15 + 50 
						+ (shuXing.getShuXing(7) / 2 - shuXing.getShuXing(1)) * 150 / shuXing.getShuXing(7);
				int rdm = Tool.getRandom(100);
				if(rdm < chenggonglv){
					//收服成功
					if(action!=S_AIDAFEI){
						action = S_XISHOU;
					}
					xishouFlag = true;
				}
			}
			/******************************** 收服结束 ********************************/
			if (!xishouFlag) 
			if (shuXing.hp < 0) {
				shuXing.hp = -1;
				if(enemyid == 7 || enemyid == 3 ){
					if(action != S_AIDAFEI){
						action = S_SI;
						ewaijingyuan();
					}	
				}else{
						aidafei(aidavx, 2);
					}
				siFlag = true;
				scriptkaiFlag = true;
			}

			{
				FightXiaoGuo fxg2 = new FightXiaoGuo(0, null, null, null);
				fxg2.init(2, 0, x, y + 1, 0, "EG10");
				// The hit spark variant is random between two, or fixed at 3 for `enemyid` 9 and 2
				// and for `enemyid` 0 and 1 in `tiandikind` 1 while not stunned.
				if (action == S_YUN 
						&& (enemyid == 2 || enemyid==0 || enemyid==1)) {
					fxg2.setDongZuo(Tool.getRandom(2), 0);
				} else if (enemyid == 9 || enemyid==2 || ((enemyid == 0 || enemyid==1) && tiandikind == 1)) {
					fxg2.setDongZuo(3, 0);
				} else {
					fxg2.setDongZuo(Tool.getRandom(2), 0);
				}
				map.addXiaoGuo(fxg2);
			}
		}
	}

	private void ewaijingyuan() {
		// Only `enemyid` 7 (one essence) and 9 (two essences) grant extra essence on death.
		if (enemyid == 7 || enemyid == 9) {
			if (enemyid == 7) {
				HeroShuXing.jingyuan++;
				map.mm.addDiaoWuTiShi("精元x1");
			} else {
				HeroShuXing.jingyuan += 2;
				map.mm.addDiaoWuTiShi("精元x2");
			}
			{
				FightXiaoGuo fxg2 = new FightXiaoGuo(0, target, null, null);
				fxg2.init(222, 0, x, y + 1, 0, "EG03");
				fxg2.setDongZuo(0, 0);
				map.addXiaoGuo(fxg2);
			}
		}
	}

	/**
	 * 重倒地
	 */
	public void aidafei(int vx, int k) {
		// Strength `k` sets speed and gravity: 1 gives 5 and -5, 2 gives 10 and -25, and any other
		// value gives 15 and -45. With -25000 and 7500 gravity, the first frames rise 25, 17, 10
		// and 2 px.
		if (action != S_AIDAFEI) {
			setSta(S_AIDAFEI);
			aidafeiaction = 7;
			if (k == 1) {
				if (vx < 0) {
					aidavx = -5;
				} else {
					aidavx = 5;
				}
				aidavx1000 = aidavx * 1000;
				aidavy = -5;
				aidavy1000 = aidavy * 1000;
				aidavx1000shuai = 7500;
			} else if (k == 2) {
				if (vx < 0) {
					aidavx = -10;
				} else {
					aidavx = 10;
				}
				aidavx1000 = aidavx * 1000;
				aidavy = -25;
				aidavy1000 = aidavy * 1000;
				aidavy1000shuai = 7500;
			} else {
				if (vx < 0) {
					aidavx = -15;
				} else {
					aidavx = 15;
				}
				aidavx1000 = aidavx * 1000;
				aidavy = -45;
				aidavy1000 = aidavy * 1000;
				aidavy1000shuai = 6500;
			}
			// Only the first launch starts the takeoff phase and records the ground line. A hit
			// while already airborne just replaces the velocities, and the strongest case then
			// uses -35 instead of -45.
			groundy = y;
		} else {
			if (k == 1) {
				if (vx < 0) {
					aidavx = -5;
				} else {
					aidavx = 5;
				}
				aidavx1000 = aidavx * 1000;
				aidavy = -5;
				aidavy1000 = aidavy * 1000;
				aidavy1000shuai = 7500;
			} else if (k == 2) {
				if (vx < 0) {
					aidavx = -10;
				} else {
					aidavx = 10;
				}
				aidavx1000 = aidavx * 1000;
				aidavy = -25;
				aidavy1000 = aidavy * 1000;
				aidavy1000shuai = 7500;
			} else {
				if (vx < 0) {
					aidavx = -15;
				} else {
					aidavx = 15;
				}
				aidavx1000 = aidavx * 1000;
				aidavy = -35;
				aidavy1000 = aidavy * 1000;
				aidavy1000shuai = 6500;
			}
		}
	}

	private void script() {
		// Column 13 of this level's enemy data names a script file under /rpg/script; "NO" after
		// tab stripping means no script.
		if(!qukongge(HeroShuXing.enemydata[level][13]).equals("NO")){
			Script script = ScInterPreter.LoadScript("/rpg/script/"
					+ qukongge(HeroShuXing.enemydata[level][13]) + ".sc",this, false);
			ScInterPreter.regScript(script);
		}
	}

	/**
	 * 得到当前动作
	 */
	private int getNowAction() {
		// Chain actions add `tiandibegin` except for `enemyid` 1. Any state or type without a
		// mapping falls back to animation 0.
		int temp = 0;
		switch (action) {
			case S_DA0:
				temp = lianjiAction;
				break;
			case S_DA1:
				if (enemyid == 6) {
					temp = direct + 20;
				} else if (enemyid == 7) {
					temp = direct + 21;
				} else if (enemyid == 8) {
					temp = 20;
				} else if (enemyid == 9) {
					temp = direct + 22;
				}
				break;
			case S_DA2:
			case S_DA3:
				if (enemyid == 8) {
					temp = 20;
				} else if (enemyid == 9) {
					temp = 26;
				}
				break;
			case S_JI0:
				temp = direct + 8;
				break;
			case S_JI1:
				temp = direct + 20;
				break;
			case S_JI2:
				temp = 24;
				break;
			case S_JI3:
				temp = 25;
				break;
			case S_AIDA:
				temp = 3;
				break;
			case S_AIDAFEI:
				temp = aidafeiaction + tiandibegin;
				break;
			case S_SI:
				temp = 6;
				break;
			case S_SILE:
			case S_XISHOU:
				temp = 0;
				break;
			case S_BIANSHEN:
				temp = 27;
				break;
			case S_BIANSHENLE:
				temp = 28;
				break;
			case S_LIANJI:
				if(enemyid == 1){
					temp = lianjiAction;
				}else{
					temp = lianjiAction + tiandibegin;
				}
				break;
			case S_JIANGZHI:
				if (enemyid == 7){
					temp = 9;
				}
				break;
			case S_QI:
				temp = 14;
				break;
			case S_YUN:
				if (enemyid == 4) {
					temp = 14;
				} else if (enemyid == 0) {
					temp = tiandibegin + 11;
				} else if (enemyid == 1) {
					if (tiandikind == 0) {
						temp = 13;
					} else if (tiandikind == 1) {
						temp = 25;
					}
				} else if (enemyid == 2) {
					temp = 13;
				} else if (enemyid == 3) {
					temp = 14;
				} else if (enemyid == 7) {
					temp = 11;
				}
				break;
			case S_AIDAPIAO:
				temp = 6;
				break;
			default:
				temp = 0;
				break;
		}

		return temp;
	}

	/**
	 * 掉落
	 */
	public void diaoluo() {
		// Money always drops at the enemy's position, before experience and item rolls.
		WuPing wp = null;
		DiaoWu dw = null;

		// 掉钱
		wp = new WuPing(shuXing.diaoqian + "两");
		dw = new DiaoWu(200,target, null, map);
		dw.init(wp, x, y);
		map.addDiaoWu(dw);

		// 掉经验
		if (!Global.jiaoxueFlag) {
			// Each level the hero is above the enemy cuts experience by 20%. Hero 12 against enemy
			// 10 with 50 exp gives (100−40)×50/100 = 30; a gap of 5 or more gives 1.
			int zhi = shuXing.exp;
			if (Global.heroShuXing.level > shuXing.enemylevel) {
				zhi = (100 - (Global.heroShuXing.level - shuXing.enemylevel)
						* 20)
						* zhi / 100;
				if (zhi < 1) {
					zhi = 1;
				}
			}
			// The tip text shows ten times the value while `shuangbei10jingyan` is set.
			map.mm.addDiaoWuTiShi("经验x"
					+ String.valueOf((HeroShuXing.shuangbei10jingyan ? 10 : 1) * zhi));
			Global.heroShuXing.addExp(zhi);
		}
		if (Global.heroShuXing.shengjiFlag) {
			((AHero) target).startShengJiDongHua();
		}
		// Rolls every percent-and-item pair in all four cells of this level's row; each pair rolls
		// independently, so several items can drop.
		for (int i1 = 0; i1 < diaowuname[level].length; i1++) {
			String string = qukongge(diaowuname[level][i1]);
			if (!string.equals("无")) {
				String[] strings = Tool.split(string, ",");
				for (int i = 0; i < strings.length; i += 2) {
					int lv = Integer.valueOf(strings[i]);
					int r = Tool.getRandom(100);
					if (r < lv) {
						wp = new WuPing(strings[i + 1]);
						dw = new DiaoWu(200,target, null, map);
						dw.init(wp, x, y);
						map.addDiaoWu(dw);
					}
				}
			}
		}
	}

	/**
	 * Removes only tab characters; all other whitespace is kept.
	 */
	public String qukongge(String string) {
		char[] c = string.toCharArray();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < c.length; i++) {
			if (c[i] != '\t') {
				sb.append(c[i]);
			}
		}
		return sb.toString();
	}

	/**
	 * 清除资源
	 */
	@Override
	public void clear() {
		super.clear();
		// Releases the ring sprite, which only `enemyid` 0 owns.
		if (guangquan != null) {
			guangquan.clear();
			guangquan = null;
		}
	}

	/**
	 * 设置动作特效
	 */
	private void addTeXiao() {
		// Each row is action id, frame id, effect file and effect action, all tab-wrapped and
		// re-parsed on every call. A match spawns the effect once, on the frame's first tick.
		for (int i = 0; i < texiaoArray[enemyid].length; i++) {
			if (Integer.valueOf(qukongge(texiaoArray[enemyid][i][0]))
					.intValue() == ag.currActionId) {
				if (Integer.valueOf(qukongge(texiaoArray[enemyid][i][1]))
						.intValue() == ag.currentFrameID) {
					if (ag.currLast == Sys.FRAME_PER_MM) {
						FightXiaoGuo fxg1 = new FightXiaoGuo(0, null, null,
								null);
						fxg1.init(22, 0, x, y, 0,
								qukongge(texiaoArray[enemyid][i][2]));
						fxg1.setDongZuo(
								Integer.valueOf(qukongge(texiaoArray[enemyid][i][3])),
								rot);
						map.addXiaoGuo(fxg1);
					}
				}
			}
		}
	}

	/**
	 * Twenty rows of four weights, summing to 100, for AI states 1 to 4; rows 10 to 19 serve
	 * `tiandikind` 1.
	 */
	int[][] aiArray = new int[][]{
			{40, 10, 20, 30},
			{35, 15, 30, 20},
			{35, 15, 30, 20},
			{35, 15, 30, 20},
			{30, 20, 30, 20},
			{30, 20, 15, 35},
			{30, 20, 30, 20},
			{30, 25, 25, 20},
			{20, 20, 30, 30},
			{30, 20, 20, 30},
			{35, 15, 30, 20},
			{40, 10, 25, 25},
			{40, 10, 25, 25},
			{40, 10, 30, 20},
			{30, 15, 35, 20},
			{30, 15, 15, 40},
			{30, 15, 30, 25},
			{30, 25, 25, 20},
			{30, 20, 25, 25},
			{30, 20, 20, 30}
	};
	/**
	 * Each entry is {weight, chain id, min range, max range, y band, cooldown, frames to keep
	 * trying}; a weight of 0 disables that attack.
	 */
	int[][][] aiattArray = new int[][][]{
			//0
			{{40, 0, 30, 200, 150, 100, 50},
					{0, 1, 30, 250, 150, 50, 50},
					{40, 2, 30, 200, 150, 40, 50},
					{20, 3, 30, 250, 150, 200, 50},
					{0, 4, 30, 250, 150, 50, 50}},
			//1
			{{40, 0, 30, 300, 150, 50, 50},
					{35, 1, 30, 300, 150, 50, 50},
					{25, 2, 30, 300, 150, 50, 50},
					{0, 3, 30, 300, 150, 50, 50},
					{0, 4, 30, 300, 150, 50, 50}},
			//2
			{{35, 0, 50, 250, 150, 50, 50},
					{35, 1, 50, 200, 150, 100, 50},
					{30, 2, 40, 80, 30, 50, 50},
					{0, 3, 80, 120, 30, 50, 50}},
			//3
			{{40, 0, 15, 35, 25, 10, 50},
					{40, 1, 60, 120, 20, 50, 50},
					{20, 2, 20, 40, 25, 100, 100}},
			//4
			{{100, 5, 50, 100, 35, 0, 50}},
			//5
			{{35, 5, 60, 120, 20, 0, 50},
					{65, 6, 80, 150, 150, 30, 50}},
			//6
			{{0, 5, 35, 50, 15, 0, 50},
					{100, 6, 35, 50, 15, 0, 50}},
			//7
			{{100, 0, 20, 40, 20, 0, 50},
					{0, 1, 20, 40, 20, 0, 50}},
			//8
			{{100, 0, 30, 50, 20, 0, 50},
					{0, 1, 30, 50, 20, 0, 50}},
			//9
			{{100, 0, 40, 100, 20, 0, 50}},
			//10
			{{0, 0, 30, 200, 150, 100, 50},
					{40, 1, 30, 250, 150, 50, 50},
					{40, 2, 30, 200, 150, 40, 50},
					{0, 3, 30, 250, 150, 50, 50},
					{20, 4, 30, 250, 150, 200, 50}},
			//11
			{{0, 0, 30, 300, 150, 40, 50},
					{0, 1, 30, 300, 150, 40, 50},
					{0, 2, 30, 300, 150, 100, 50},
					{50, 3, 30, 300, 150, 50, 50},
					{50, 4, 30, 300, 150, 50, 50}},
			//12
			{{35, 0, 30, 250, 150, 50, 50},
					{35, 1, 30, 200, 150, 100, 50},
					{0, 2, 40, 80, 30, 50, 50},
					{30, 3, 80, 120, 30, 100, 50}},
			//13
			{{35, 0, 15, 35, 25, 10, 50},
					{35, 1, 60, 120, 20, 50, 50},
					{30, 2, 20, 40, 25, 100, 100}},
			//14
			{{100, 5, 50, 100, 35, 0, 50}},
			//15
			{{40, 0, 60, 120, 20, 0, 50},
					{60, 5, 80, 150, 150, 30, 50}},
			//16
			{{100, 5, 35, 50, 15, 0, 50},
					{0, 6, 35, 50, 15, 0, 50}},
			//17
			{{0, 0, 20, 40, 20, 0, 50},
					{100, 1, 20, 40, 20, 0, 50}},
			//18
			{{0, 0, 30, 50, 20, 0, 50},
					{100, 1, 30, 50, 20, 0, 50}},
			//19
			{{100, 0, 65, 100, 20, 0, 50}},

	};
	/**
	 * Indexed by `enemyid`; an empty row means no extra effects for that type.
	 */
	String[][][] texiaoArray = new String[][][]{
			{
					{"\t11\t", "\t0\t", "\tEG15\t", "\t5\t"},
					{"\t30\t", "\t9\t", "\tEG15\t", "\t1\t"},
					{"\t30\t", "\t9\t", "\tEG15\t", "\t4\t"},
			},
			{
					{"\t6\t", "\t0\t", "\tEG15\t", "\t4\t"},
					{"\t7\t", "\t0\t", "\tEG15\t", "\t5\t"},

					{"\t10\t", "\t9\t", "\tEG15\t", "\t3\t"},
					{"\t12\t", "\t15\t", "\tEG15\t", "\t3\t"},

					{"\t12\t", "\t23\t", "\tEG15\t", "\t5\t"},
					{"\t13\t", "\t5\t", "\tEG15\t", "\t4\t"},

					{"\t21\t", "\t5\t", "\tEG15\t", "\t4\t"},
					{"\t25\t", "\t7\t", "\tEG15\t", "\t3\t"},
					{"\t25\t", "\t7\t", "\tEG15\t", "\t5\t"},
			},
			{
					{"\t6\t", "\t6\t", "\tEG15\t", "\t1\t"},
					{"\t6\t", "\t6\t", "\tEG15\t", "\t4\t"},
					{"\t12\t", "\t6\t", "\tEG15\t", "\t1\t"},
					{"\t12\t", "\t6\t", "\tEG15\t", "\t4\t"},
			},
			{
					{"\t10\t", "\t6\t", "\tEG15\t", "\t6\t"},
			},
			{
					{"\t2\t", "\t1\t", "\tEG15\t", "\t5\t"},
					{"\t3\t", "\t1\t", "\tEG15\t", "\t5\t"},
					{"\t6\t", "\t0\t", "\tEG15\t", "\t4\t"},
					{"\t7\t", "\t0\t", "\tEG15\t", "\t5\t"},
					{"\t9\t", "\t5\t", "\tEG15\t", "\t1\t"},
					{"\t9\t", "\t5\t", "\tEG15\t", "\t4\t"},
					{"\t10\t", "\t2\t", "\tEG15\t", "\t1\t"},
					{"\t11\t", "\t5\t", "\tEG15\t", "\t1\t"},
					{"\t11\t", "\t5\t", "\tEG15\t", "\t4\t"},
					{"\t12\t", "\t0\t", "\tEG15\t", "\t4\t"},
					{"\t12\t", "\t0\t", "\tEG15\t", "\t6\t"},
			},
			{
					{"\t2\t", "\t1\t", "\tEG15\t", "\t5\t"},
					{"\t3\t", "\t1\t", "\tEG15\t", "\t5\t"},
					{"\t6\t", "\t0\t", "\tEG15\t", "\t4\t"},
					{"\t7\t", "\t0\t", "\tEG15\t", "\t5\t"},
					{"\t9\t", "\t3\t", "\tEG15\t", "\t5\t"},
					{"\t10\t", "\t2\t", "\tEG15\t", "\t1\t"},
					{"\t10\t", "\t2\t", "\tEG15\t", "\t7\t"},
			},
			{
					{"\t2\t", "\t1\t", "\tEG15\t", "\t5\t"},
					{"\t3\t", "\t1\t", "\tEG15\t", "\t5\t"},
					{"\t6\t", "\t0\t", "\tEG15\t", "\t4\t"},
					{"\t7\t", "\t0\t", "\tEG15\t", "\t5\t"},
					{"\t9\t", "\t1\t", "\tEG15\t", "\t3\t"},
					{"\t9\t", "\t2\t", "\tEG15\t", "\t1\t"},
					{"\t10\t", "\t0\t", "\tEG15\t", "\t3\t"},
					{"\t11\t", "\t1\t", "\tEG15\t", "\t4\t"},
					{"\t11\t", "\t1\t", "\tEG15\t", "\t7\t"},
					{"\t12\t", "\t14\t", "\tEG15\t", "\t4\t"},
					{"\t12\t", "\t14\t", "\tEG15\t", "\t1\t"},
					{"\t13\t", "\t0\t", "\tEG15\t", "\t0\t"},
			},
			{
			},
			{
					{"\t2\t", "\t1\t", "\tEG15\t", "\t5\t"},
					{"\t3\t", "\t1\t", "\tEG15\t", "\t5\t"},
					{"\t6\t", "\t0\t", "\tEG15\t", "\t4\t"},
					{"\t7\t", "\t0\t", "\tEG15\t", "\t5\t"},
					{"\t9\t", "\t1\t", "\tEG15\t", "\t3\t"},
			},
			{
					{"\t9\t", "\t6\t", "\tEG15\t", "\t5\t"},
			},
	};

	private static void loadList(){
		try {
			// The file holds an int length and that many bytes that are skipped, then a record
			// count. Each record is a skipped byte, a UTF string and a byte.
			DataInputStream din = Tool.getDataInputStream("/rpg/def/EnemyLv.bin");
			int len = din.readInt();
			for(int i = 0; i < len; i++){
				din.readByte();
			}
			levelList = new String[din.readInt()][2];
			for(int i = 0; i < levelList.length; i++){
				din.readByte();
				levelList[i][0] = din.readUTF();
				levelList[i][1] = String.valueOf(din.readByte());
			}
			din.close();
		} catch (Exception e) {
			// Any read error is only printed, leaving `levelList` null or partly filled.
			e.printStackTrace();
		} 
	}
	static{
		loadList();
	}

}
