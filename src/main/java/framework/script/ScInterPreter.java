/*
 * Runs the game's compiled event scripts. LoadScript reads a .sc file into a Script: a command
 * code per line plus string and int arguments, method entry points, constants and locals. It
 * caches each Script by file name. regScript adds a script to the shared static scriptList and
 * runs it once at once; run() is then called per frame and steps every listed script through
 * runScript, which checks the blocking conditions, dispatches one command and advances the line
 * pointer. Global.sconst, the shared value stack and currOwner link the commands to each other.
 * save and load persist only monitor scripts.
 */
package framework.script;

import framework.Global;
import framework.SimpleGame;
import framework.SubSys;
import framework.Sys;
import framework.animation.Playerr;
import framework.beans.Mission;
import framework.map.fight.AHero;
import framework.map.fight.HeroShuXing;
import framework.map.fight.InfoManager;
import framework.map.fight.MapXinXi;
import framework.map.fight.WuPing;
import framework.map.perspective.PMap;
import framework.map.sprite.AnimatedBlock;
import framework.map.sprite.Role;
import framework.screen.AnimatedItem;
import framework.screen.UIItem;
import framework.script.bean.Calcable;
import framework.script.bean.Const;
import framework.script.bean.Method;
import framework.storage.DataBase;
import framework.storage.Saveable;
import framework.trailer.Movie;
import framework.util.CatLog;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

/**
 * The interpreter keeps one static instance. Because regScript is static and calls
 * instance.runScript, an ScInterPreter must be constructed before any script is registered.
 */
public class ScInterPreter implements ScCmdList, Saveable {

    //脚本队列
    public static Script currScript = null;
    /**
     * Scripts driven by run() each frame. A script stays listed after it stops being alive and is
     * only removed the next time runScript visits it.
     */
    public static Vector scriptList = new Vector();
    /**
     * Cache of loaded scripts keyed by file name including the ".sc" suffix. A hit returns the
     * same Script object, whatever its current line and flags; regScript calls resetScript so that
     * a re-registered script starts over.
     */
    private static Hashtable bufScript = new Hashtable();
    public static boolean scriptPause = false;
    /**
     * Set by the constructor and used by the static regScript to run a script at registration
     * time.
     */
    private static ScInterPreter instance;
    /**
     * The last role looked up by SETPOS, MOVECHAR, SETCHARDIR, SETCHARLOC, SETNPCSTATUS or
     * WALKNPC. runScript holds every non-multiMode script while this role is walking a path or
     * still has a nonzero moveX or moveY. It is also handed to LOADEVENT.
     */
    public Role currOwner;
    /**
     * Set by TRAILER. runScript waits while it is playing, then clears it once playing turns
     * false.
     */
    public Movie movie;
    /**
     * Set by PLAYANIM or PLAYUIANIM when their lock flag is nonzero. runScript waits until isEnd()
     * returns true, then clears it.
     */
    public Playerr blockingAction;
    /**
     * One stack shared by all scripts. PUSH stores values, POP moves them into variables, and
     * RETURN pops a line number to jump back to. If the stack is empty, RETURN ends the current
     * script instead.
     */
    private Stack stack = new Stack();
    private SimpleGame game;
    /**
     * Command code of the most recently dispatched command, written after the switch on every run
     * that reaches it. BREAK returns earlier and does not update it.
     */
    public int lastCmd;
    private ExtendScInterface extend;

    /**
     * loadDefaultVars runs before instance is published, so the default variables exist before any
     * script registered through this object can read them.
     */
    public ScInterPreter(SimpleGame game) {
        this.game = game;
        loadDefaultVars();
        instance = this;
    }

    /**
     * For each name in ScGlobalVars.vars and SysVars.vars that ScFuncLib.getConst cannot resolve,
     * it adds a Const with value 0 to Global.sconst. Names that already resolve keep their values,
     * so calling this again does not reset them.
     */
    public void loadDefaultVars() {
        int i;
        for (i = 0; i < ScGlobalVars.vars.length; i++) {
            //加载默认的变量
            Calcable con = ScFuncLib.getConst(ScGlobalVars.vars[i]);
            if (con == null) {
                con = new Const(ScGlobalVars.vars[i], 0);
                Global.sconst.put(ScGlobalVars.vars[i], con);
            }
        }
        for (i = 0; i < SysVars.vars.length; i++) {
            //加载默认的变量
            Calcable con = ScFuncLib.getConst(SysVars.vars[i]);
            if (con == null) {
                con = new Const(SysVars.vars[i], 0);
                Global.sconst.put(SysVars.vars[i], con);
            }
        }
    }

    /**
     * 清空脚本列表
     */
    public static void clearScript() {
        // Only empties the list. Unlike removeScript, it does not clear each script's localVar.
        scriptList.removeAllElements();
    }

    /**
     * currScript is whichever script runScript started with last, so this removes the script whose
     * command is executing when called from inside a command.
     */
    public static void removeCurrScript() {
        if (currScript != null) {
            removeScript(currScript);
        }
    }

    /**
     * 注册一个脚本对象，放入逻辑队列，等待进行驱动
     *
     * @param sc
     */
    public static void regScript(Script sc) {
        // A script already in the list (by Vector.contains, i.e. equals) is left as it is, so
        // registering a running script again does not restart it.
        if (!scriptList.contains(sc)) {
            // alive is set and the pointer reset before the first run, because runScript removes
            // scripts that are not alive and ends those at the last line.
            sc.alive = true;
            sc.resetScript();
            scriptList.addElement(sc);

            if (Sys.ENABLE_LOG) {
                System.out.println("===================reg================");
            }
            for (int i = 0; i < sc.cmdScript.length; i++) {
                if (Sys.ENABLE_LOG) {
                    System.out.println("" + i + " " + host[sc.cmdScript[i]]);
                }
            }
            //reg script时就应该运行一次
            instance.runScript(sc);
            // A non-monitor script that already ended during its first run leaves
            // Global.noneActiveScript true; one still alive sets it false. Monitor scripts never
            // change it.
            if (!sc.isMonitorScript) {
                Global.noneActiveScript = (sc.alive ? false : true);
            }
        } else {
            if (Sys.ENABLE_LOG) {
                System.out.println("script have been reg-ed already");
            }
        }
    }

    /**
     * Besides unlisting, it empties localVar. Constants that LoadScript also put in Global.sconst
     * stay there.
     */
    public static void removeScript(Script sc) {
        scriptList.removeElement(sc);
        sc.localVar.removeAllElements();
    }

    /**
     * After this, the next LoadScript of any file reads it from storage again and builds a new
     * Script.
     */
    public void clearBufScript() {
        bufScript.clear();
    }

    /**
     * Appends ".sc" when missing and checks the cache first; a cached script ignores role and
     * isQuick. The file is read in order: a short line count; per line a short command code, then
     * an int string count if strVarSum for that code is -1, then an int int count if intVarSum is
     * -1, then the strings and ints; then methods, constants and locals, each list led by a short
     * count. On IOException the error is logged and the partly filled, uncached Script is
     * returned; when no exception occurs the result is never null.
     */
    public static Script LoadScript(String filename, Role role, boolean isQuick) {
        Script script = null;
        DataInputStream din;
        if (!filename.endsWith(".sc")) {
            filename = filename + ".sc";
        }
        if (bufScript.containsKey(filename)) {
            //从缓存中加载脚本
            script = (Script) bufScript.get(filename);
        } else {
            try {
                script = new Script(role);
                script.name = filename;
                script.isQuickScript = isQuick;
                if (Sys.ENABLE_LOG) {
                    System.out.println(filename);
                }
                din = Tool.getDataInputStream(filename);
                // Counts are signed 16-bit values; this one sizes the three per-line arrays, which
                // stay parallel by line index.
                int lineSum = din.readShort();
                script.scriptSize = lineSum;
                script.cmdScript = new short[lineSum];
                script.intScript = new int[lineSum][];
                script.strScript = new String[lineSum][];

                //顺序读取脚本文件中的命令及数据
                int line, cmd;
                for (int i = 0; i < lineSum; i++) {
                    //每条命令先读对应的命令数值
                    line = i;
                    cmd = din.readShort();
                    if (Sys.ENABLE_LOG) {
                        System.out.println("line=" + line + " " + host[cmd]);
                    }
                    script.cmdScript[line] = (short) cmd;
                    //命令所需要的变长变量
                    int strSum = strVarSum[cmd];
                    int intSum = intVarSum[cmd];

                    if (Sys.ENABLE_LOG) {
                        System.out.println(" cmd var " + strSum + " " + intSum);

                    }
                    //如果是变长变量并不知道总数，要从文件中读取
                    if (strSum == -1) {
                        strSum = din.readInt();
                    }
                    //　为描述脚本的数组分配空间，每条命令都会分配两个数组
                    script.strScript[line] = new String[strSum];
                    if (intSum == -1) {
                        intSum = din.readInt();
                    }

                    script.intScript[line] = new int[intSum];
                    //　读取命令对应的变量
                    readCmdVars(script, line, din);

                }

                int size;

                //读方法
                size = din.readShort();
                for (int i = 0; i < size; i++) {
                    String name = din.readUTF();
                    int param = din.readByte();
                    int entrance = din.readShort();

                    script.method.put(name, new Method(name, param, entrance));
                }

                //读常量
                size = din.readShort();
                for (int i = 0; i < size; i++) {

                    String name = din.readUTF();
                    int value = din.readInt();
                    Const con = new Const(name, value);
                    Global.sconst.put(name, con);
                    script.localVar.addElement(con);
                }
                //局部变量
                size = din.readShort();
                for (int i = 0; i < size; i++) {
                    script.localVar.addElement(new Const(din.readUTF(), din.readInt()));
                }
                din.close();
                //加到缓存中
                bufScript.put(filename, script);
            } catch (IOException e) {
                CatLog.printError(e);
            }
        }
        return script;
    }

    /**
     * The arrays for this line are already sized by LoadScript. All strings are read before all
     * ints, which must match the order in the file.
     */
    private static void readCmdVars(Script script, int line, DataInputStream is) throws IOException {
        for (int i = 0; i < script.strScript[line].length; i++) {
            script.strScript[line][i] = is.readUTF();
            if (Sys.ENABLE_LOG) {
                System.out.print(script.strScript[line][i] + " ");
            }
        }
        for (int i = 0; i < script.intScript[line].length; i++) {
            script.intScript[line][i] = is.readInt();
            if (Sys.ENABLE_LOG) {
                System.out.print(script.intScript[line][i] + " ");
            }
        }
        if (Sys.ENABLE_LOG) {
            System.out.println();
        }
    }

    /**
     * noneActiveScript starts true and is set false by runScript for any non-monitor script still
     * running. When runScript removes a dead script at index i, the next script shifts into that
     * index and is first visited on the following call.
     */
    public void run() {
        Global.noneActiveScript = true;
        for (int i = 0; i < scriptList.size(); i++) {

            Script sc = (Script) scriptList.elementAt(i);
            runScript(sc);
        }

    }

    /**
     * Steps one script. It first handles end-of-life, pause and blocking conditions, then executes
     * the command at currentScriptLine and advances the pointer. Quick scripts recurse to keep
     * going within the same call. Commands change flow by writing currentScriptLine to one less
     * than the target line, because of the increment at the end.
     */
    private void runScript(Script script) {
        // Set before any check, so commands and removeCurrScript act on the script now being
        // stepped.
        currScript = script;
        // A script ended earlier by BREAK, RETURN or reaching its end is dropped here, on its next
        // visit.
        if (!script.alive) {
            //忽略已经停止的脚本
            removeScript(script);
            return;
        } else {
            if (!script.isMonitorScript) {
                Global.noneActiveScript = false;
            }
            if (script.currentScriptLine >= script.scriptSize-1) {
                script.alive=false;
                if (Sys.ENABLE_LOG) {
                    System.out.println("脚本结束");
                }
                return;
            } else {
                script.alive = true;
            }
        }

        // pauseTime drops by Sys.FRAME_PER_MM per call and the script resumes once it goes
        // negative. If the step were 50, a pause of 100 gives 50 and then 0 (still waiting) and
        // resumes on the third call. The resuming call goes on to run the next command, since
        // PAUSE already advanced the line.
        if (script.isPaused) {
            //如果正在停顿就减去时间
            script.pauseTime -= Sys.FRAME_PER_MM;
            if (script.pauseTime >= 0) {
                return;
            } else {
                script.isPaused = false;
            }
        }
        // In multiMode every wait below is skipped and the command runs whatever the UI or
        // animations are doing.
        if (!script.multiMode) {
            //如果正在显示对话等，暂停事件解析
            if (Global.isTextBoxActive || Global.isListBoxActive || Global.isChoiceActive || Global.isStoryScreenActive || (Global.notifing && Global.currNotify.blocking)) {
                return;
            }
            if (movie != null) {
                if (movie.playing) {
                    return;
                } else {
                    movie = null;
                }
            }
            //等待当前动画完成
            if (game.x != game.currX || game.y != game.currY || game.x2 != game.currX2 || game.y2 != game.currY2) {
                return;
            }

            if (blockingAction != null) {
                if (!blockingAction.isEnd()) {
                    return;
                } else {
                    blockingAction = null;
                }
            }
            //角色正在行走等待
            if ((currOwner != null && currOwner.inPath()) || (currOwner != null && (currOwner.moveX != 0 || currOwner.moveY != 0))) {
                return;
            }
            // Scrolls the view toward the pending focus offset by at most 10 pixels per axis per
            // call. Each step uses up one unit of the offset even when the view is clamped at the
            // map edge, so the scroll always ends. Example: focusMoveX 25 takes three calls (10,
            // 10, 5). The command after MOVEFOCUS then runs on the next call.
            if (Global.focusMoveX != 0 || Global.focusMoveY != 0) {
                PMap map = game.mm.map;
                for (int i = 0; i < 10; i++) {
                    if (Global.focusMoveX > 0) {
                        Global.focusMoveX--;
                        if (map.viewX < (map.mapRealWidth - Global.scrWidth)) {
                            map.viewX++;
                        }
                    } else if (Global.focusMoveX < 0) {
                        Global.focusMoveX++;
                        if (map.viewX > 0) {
                            map.viewX--;
                        }
                    }
                    if (Global.focusMoveY > 0) {
                        Global.focusMoveY--;
                        if (map.viewY < (map.mapRealHeight - Global.scrHeight)) {
                            map.viewY++;
                        }
                    } else if (Global.focusMoveY < 0) {
                        Global.focusMoveY++;
                        if (map.viewY > 0) {
                            map.viewY--;
                        }
                    }
                }
                map.needRepaintBuf = true;
                map.needResetOffset = false;
                return;
            }
            if (SimpleGame.mytishiFlag) {
                return;
            }
        }
        // line records where this command started, so the chaining test below can tell whether the
        // command moved the pointer back to stay on its own line.
        short cmd = script.cmdScript[script.currentScriptLine];
        int line = script.currentScriptLine;
        if (Sys.ENABLE_LOG) {
            System.out.println("run. cmd " + script.currentScriptLine + " " + host[cmd] + " " + script.toString());
        }
        switch (cmd) {
            case COMMAND_DEFCONST:
                DefConst(script);
                break;
            case COMMAND_JME:
                JME(script);
                break;
            case COMMAND_JMB:
                JMB(script);
                break;
            case COMMAND_JMS:
                JMS(script);
                break;
            case COMMAND_CONST:
                Calc(script);

                break;
            case COMMAND_SETPOS:
                SetNpcPos(script);

                break;
            case COMMAND_MOVECHAR:
                MoveChr(script);

                break;

            case COMMAND_SETCHARDIR:
                SetNpcDir(script);


                break;
            case COMMAND_SETCHARLOC:
                SetCharLoc(script);

                break;
            case COMMAND_SHOWTEXTBOX:
                ShowBoxMsg(script);

                break;
            case COMMAND_HIDETEXTBOX:
                Global.isTextBoxActive = false;

                break;
            case COMMAND_SHOWSTORYSCREEN:
                ShowStory(script);

                break;
            case COMMAND_HIDESTORYSCREEN:
                Global.isStoryScreenActive = false;
                break;
            case COMMAND_PAUSE:
                Pause(script);

                break;
            case COMMAND_GOTO:
                Goto(script);

                break;
            case COMMAND_SHOWLIST:
                ShowList(script);

                break;
            case COMMAND_HIDELIST:

                Global.isListBoxActive = false;

                break;
            case COMMAND_SHOWCHOICE:
                ShowChoice(script);

                break;
            case COMMAND_HIDECHOICE:
                Global.isChoiceActive = false;

                break;

            case COMMAND_SCANINPUT:

                Scan(script);

                break;
            case COMMAND_PUTMISSION:

                PutMission(script);

                break;
            case COMMAND_FINISHMISSION:

                FinishMission(script);

                break;

            case COMMAND_SETGAMESTATE:
                SetGameState(script);
                break;
            case COMMAND_LOADENEMY:

                LoadEnemy(script);

                break;

            case COMMAND_LOADEVENT:
                LoadEvent(currOwner, script);

                break;

            case COMMAND_MOVEFOCUS:
                MoveFocus(script);
                break;
            case COMMAND_LOADMAP:

                LoadMap(script);

                break;
            case COMMAND_SETNPCSTATUS:

                SetNpcStatus(script);

                break;

            case COMMAND_RANDOM:
                Random(script);
                break;
            case COMMAND_ADDTEAM:

                AddTeam(script);

                break;

            case COMMAND_REMOVETEAM:
                RemoveTeam(script);

                break;
            case COMMAND_SAVEGAME:
                ScFuncLib.saveGame(game, -1);
                break;
            case COMMAND_LOADGAME: {
                int location = script.getIntValue(0);
                ScFuncLib.loadGame(game, location);
                break;
            }
            case COMMAND_SHOWINFO:
                ShowInfo(script);
                break;
            case COMMAND_HIDEINFO:
                SimpleGame.nextNotify();
                if (Sys.ENABLE_LOG) {
                    System.out.println("不建议使用");
                }
                break;
            case COMMAND_SHOP:
                EnterShop(script);
                break;
            case COMMAND_PLAYANIM:
                PlayAnim(script);
                break;
            case COMMAND_BLOCKVISIBLE:
                SetMapSpriteVisible(script);
                break;
            case COMMAND_PLAYSOUND:
                PlaySound(script);
                break;
            case COMMAND_STOPSOUND:
                StopSound(script);
                break;
            case COMMAND_NPCVISIBLE: {
                int npc = script.getIntValue(0);
                boolean z = script.getIntValue(1) != 0 ? true : false;
                Role role = game.mm.map.roleList.getRole(npc);
                if (role != null) {
                    role.setVisible(z);
                }
                break;
            }
            case COMMAND_SEFOCUSNPC: {
                int focusNpc = script.getIntValue(0);
                Global.focusNpc = focusNpc;
                game.mm.map.needResetOffset = true;
                break;
            }
            // Returns before lastCmd and the line increment, so the pointer stays on this line;
            // runScript removes the script on its next visit.
            case COMMAND_BREAK:
                script.alive = false;
                // 反复跳出的时候必须要有return 否则指针会跑到下一条命令
                return;
            case COMMAND_SETNPCEMO:
                SetNpcEmo(script);
                break;
            // Feeds the key code to the game as a press and runs one logic pass immediately, so
            // the effect is visible to the next command.
            case COMMAND_PRESSKEY: {
                int keyCode = script.getIntValue(0);
                game.keyPressed(keyCode);
                if (Sys.ENABLE_LOG) {
                    System.out.println("press " + keyCode);
                }
                game.checkLogic();
                break;
            }
            case COMMAND_WALKNPC:
                WalkNPC(script);
                break;
            case COMMAND_DROPMISSION:
                DropMission(script);
                break;
            case COMMAND_SWITCHHERO:
                SwitchHero(script);
                break;
            // One flag sets both quick and multi mode: following commands chain within one call
            // and skip every blocking wait, until a MULTICMD with 0 turns both off.
            case COMMAND_MULTICMD: {
                boolean z = (script.getIntValue(0) == 0 ? false : true);
                script.isQuickScript = z;
                script.multiMode = z;
                break;
            }
            case COMMAND_WEATHER:
                LoadWeather(script);
                break;
            case COMMAND_TRAILER:
                Trailer(script);
                break;
            case COMMAND_ADDBULLET:
                AddBullet(script);
                break;
            case COMMAND_SETNPCAI:
                setNpcAI(script);
                break;
            case COMMAND_GAMEFINISH:
                ScFuncLib.gameFinish(game);
                break;
            case COMMAND_REVIVE:
                ScFuncLib.revive(game);
                break;
            case COMMAND_GAMEOVER:
                ScFuncLib.gameOver(game);
                break;
            case COMMAND_BLACKSCREEN:
                boolean z = script.getIntValue(0) == 0 ? false : true;
                ScFuncLib.blackScreen(game, z);
                break;
            case COMMAND_PlayUIANIM:
                PlayUIAnim(script);
                break;
            case COMMAND_DEFINT:
                DefInt(script);
                break;
            // The argument is taken as a number when Integer.parseInt accepts it; otherwise it is
            // treated as a variable name and that variable's current value is pushed.
            case COMMAND_PUSH: {
                String name = script.getStrValue(0);
                int value;
                try {
                    value = Integer.parseInt(name);
                } catch (Exception e) {
                    value = ScFuncLib.getVar(script, name).getValue();
                }
                stack.push(new Integer(value));
                break;
            }
            // Each POP creates a new Const and appends it to both tempVar and localVar, even if a
            // variable of that name already exists there.
            case COMMAND_POP: {
                String name = script.getStrValue(0);
                int value = ((Integer) stack.pop()).intValue();
                Const con = new Const(name, value);
                script.tempVar.addElement(con);
                script.localVar.addElement(con);
                break;
            }

            // With an empty stack there is nowhere to return to, so the script ends. Otherwise the
            // method scope is left and execution continues at the popped line, which GotoLine
            // offsets for the increment below.
            case COMMAND_RETURN:
                if (stack.isEmpty()) {
                    script.alive = false;
                    if (Sys.ENABLE_LOG) {
                        System.out.println("script end!");
                    }
                } else {
                    // 离开当前栈
                    script.outMethod();
                    GotoLine(script, ((Integer) stack.pop()).intValue());
                }


                break;
            case COMMAND_GETOWNERATTR:
                GetAttr(script);
                break;
            case COMMAND_GETHEROATTR:
                GetHeroAttr(script);
                break;
            case COMMAND_IN_METHOD:
                script.inMethod();
                break;
            case COMMAND_RELEASE_CONST: {
                Global.sconst.remove(script.getStrValue(0));
                break;
            }

            case COMMAND_SHOCK: {
                int times = script.getIntValue(0);
                int type = script.getIntValue(1);
                ScFuncLib.shock(times, type);
                break;
            }
            // Both colours are hexadecimal strings, e.g. "FF0000" parses to 16711680. The int
            // argument is the count passed as times.
            case COMMAND_SPLUSH: {
                int times = script.getIntValue(0);
                int color = Integer.parseInt(script.getStrValue(0), 16);
                int color2 = Integer.parseInt(script.getStrValue(1), 16);
                ScFuncLib.splash(times, color, color2);
                break;
            }
            case COMMAND_SHUTDOWN_MAP: {
                boolean flag=script.getBoolValue(0);
                ScFuncLib.shutDownMap(game,flag);
                break;
            }

            case COMMAND_EXTEND:
                ExtendCmd(script);

                break;

            case COMMAND_SET_CAMERA:
                SetCameraLoc(script);
                break;
            case COMMAND_STOP_UIANIM:
                StopUIAnim(script);
                break;
            case COMMAND_SETSCENESIZE:
                SetSceneSize(script);
                break;
            case COMMAND_JMNE:
                JMNE(script);
                break;
            case COMMAND_JMNS:
                JMNS(script);
                break;
            case COMMAND_JMNB:
                JMNB(script);
                break;
            case COMMAND_LOADMONITORSCRIPT:
                LoadMonitorScript(script);
                break;
            case COMMAND_LOCKHERO:
                LockHero(script);
                break;
            case COMMAND_NPCPLAYACTION:
                NpcPlayAction(script);
                break;
        }
        lastCmd = cmd;
        script.currentScriptLine++;
        // 快速脚本连续执行，遇到暂停命令或停在本行（等待按键等）为止
        if (script.isQuickScript&&cmd!=COMMAND_PAUSE&&script.currentScriptLine!=line) {
            runScript(script);
        }
    }

    private void LockHero(Script script) {
        boolean z = (script.getIntValue(0) == 0 ? false : true);
        Global.walkHero.locked = z;
    }

    /**
     * Ints are role id, action and time. Nothing happens when the current map has no role with
     * that id.
     */
    private void NpcPlayAction(Script script) {
        int npcNo = script.getIntValue(0);
        int action = script.getIntValue(1);
        int time = script.getIntValue(2);
        Role role = game.mm.map.roleList.getRole(npcNo);
        if (role != null) {
            ScFuncLib.NpcPlayAction(role, action, time);
        }
    }

    private void LoadMonitorScript(Script script) {
        String scriptName = script.getStrValue(0);
        ScFuncLib.loadMonitorScript(scriptName);
    }

    private void SetCameraLoc(Script script) {
        int x = script.getIntValue(0);
        int y = script.getIntValue(1);

        ScFuncLib.SetCameraLoc(game, x, y);

    }

    /**
     * Removes every UI animation whose animId equals the string argument, the id given as
     * PLAYUIANIM's second string, calling clear() on each before removing it.
     */
    private void StopUIAnim(Script script) {
        String id = script.getStrValue(0);
        for (int i = 0; i < Global.uiItem.size(); i++) {
            UIItem item = (UIItem) Global.uiItem.elementAt(i);
            String itemId = item.animId;
            if (id.equals(itemId)) {
                item.clear();
                Global.uiItem.removeElementAt(i);
            }
        }

    }

    private void SetSceneSize(Script script) {
        //设置镜头边框
        ScFuncLib.SetSceneSize(game, script.getIntValue(0), script.getIntValue(1), script.getIntValue(2), script.getIntValue(3));

    }

    private void GetHeroAttr(Script script) {
        int id = script.getIntValue(0);
        // 进行获取
        String attrStore = script.getStrValue(0);
        ScFuncLib.getLocalVar(script, attrStore);
    }

    private void GetAttr(Script script) {
    }

    /**
     * Ints in order: x, y, vx, vy, ax, ay, hurt value, type, level, multi-hurt flag and one more
     * flag. The string names the animation file, loaded from "/rpg/sprite/" plus that name.
     */
    private void AddBullet(Script script) {
        int x = script.getIntValue(0);
        int y = script.getIntValue(1);
        int vx = script.getIntValue(2);
        int vy = script.getIntValue(3);
        int ax = script.getIntValue(4);
        int ay = script.getIntValue(5);
        int hurtValue = script.getIntValue(6);
        int type = script.getIntValue(7);
        int level = script.getIntValue(8);
        boolean multiHurt = (script.getIntValue(9) == 0 ? false : true);
        boolean z = (script.getIntValue(10) == 0 ? false : true);
        String agStr = script.getStrValue(0);
        ScFuncLib.addBullet(game.mm, x, y, vx, vy, ax, ay, hurtValue, type, level, multiHurt, z, new Playerr("/rpg/sprite/" + agStr), 0);

    }

    /**
     * The result of getRole is used without a null check, so the role id must exist on the current
     * map.
     */
    private void setNpcAI(Script script) {
        int id = script.getIntValue(0);
        int type = script.getIntValue(1);
        game.mm.map.roleList.getRole(id).setMoveStyle(type);


    }

    /**
     * Keeping the movie makes runScript hold non-multiMode scripts until it stops playing.
     */
    private void Trailer(Script script) {
        String name = script.getStrValue(0);
        movie = ScFuncLib.playMovie(game, name);

    }

    private void LoadWeather(Script script) {
        int type = script.getIntValue(0);
        int level = script.getIntValue(1);
        int wind = script.getIntValue(2);
        ScFuncLib.setWeather(game.mm, type, level, wind);

    }

    private void SwitchHero(Script script) {
        int id = script.getIntValue(0);
        ScFuncLib.setMainHero(game.mm, id, game.mm.entity);
    }

    private void SetNpcEmo(Script script) {

        int npcnum = script.getIntValue(0);
        int emo = script.getIntValue(1);

        ScFuncLib.showNpcEmo(game, npcnum, emo);
    }

    /**
     * When sound is disabled the command does nothing and its arguments are not read.
     */
    private void PlaySound(Script script) {
        if (Global.enableSound) {
            if (Sys.ENABLE_LOG) {
                System.out.println("ScInterPreter.PlaySound()");
            }
            String path = script.getStrValue(0);
            int times = script.getIntValue(0);
            ScFuncLib.playSound(game, path, times);
        }

    }

    private void StopSound(Script script) {
        ScFuncLib.stopSound(game);
    }

    private void SetMapSpriteVisible(Script script) {
        int layer = script.getIntValue(0);
        int index = script.getIntValue(1);
        boolean z = (script.getIntValue(2) == 0 ? false : true);

        ScFuncLib.setMapSpriteVisible(game, layer, index, z);
    }

    /**
     * Ints in order: count, x, y, level, animation id and lock flag. With a nonzero lock flag the
     * block's animation becomes blockingAction, so the script waits for it to end.
     */
    private void PlayAnim(Script script) {
        String name = script.getStrValue(0);
        int count = script.getIntValue(0);
        int x = script.getIntValue(1);
        int y = script.getIntValue(2);
        int level = script.getIntValue(3);
        int animId = script.getIntValue(4);
        //用来设置是否锁定脚本运行
        boolean z = (script.getIntValue(5) == 0 ? false : true);
        AnimatedBlock block = ScFuncLib.playAnimation(game, name, count, x, y, level, animId);
        if (z) {
            blockingAction = block.ag;
        }

    }

    /**
     * Like PlayAnim but for the UI layer. The second string is the id that StopUIAnim later
     * matches, and int 4 is the lock flag.
     */
    private void PlayUIAnim(Script script) {
        String name = script.getStrValue(0);
        String id = script.getStrValue(1);
        int count = script.getIntValue(0);
        int x = script.getIntValue(1);
        int y = script.getIntValue(2);
        int animId = script.getIntValue(3);
        boolean z = (script.getIntValue(4) == 0 ? false : true);
        AnimatedItem block = ScFuncLib.playUIAnimation(game, name, id, count, x, y, animId);
        if (z) {
            blockingAction = block.ag;
        }

    }

    /**
     * Type 0 opens the shop page of the info screen, type 1 the weapon page and type 2 the
     * enhancement page. Any other type does nothing. Type 1 shows a notice instead of opening
     * while HeroShuXing.bangziDengJi equals 23.
     */
    private void EnterShop(Script script) {
        int type = script.getIntValue(0);
        switch (type) {
            case 0:
                game.setCurrSys(game.info, -1, false, true, true);
                game.info.setSta(InfoManager.UI_SHOP);
                game.info.jianShang = false;
                break;
            case 1: {
                if (HeroShuXing.bangziDengJi == 23) {
                    ScFuncLib.showInfo("武器已满级，无需进化", true, false);
                    break;
                }
                game.setCurrSys(game.info, -1, false, true, true);
                game.info.setSta(InfoManager.UI_WQJH);
                break;
            }
            case 2:
                game.setCurrSys(game.info, -1, false, true, true);
                game.info.setSta(InfoManager.UI_QIANGHUA);
                break;
        }

    }

    private void ShowInfo(Script script) {
        String param = script.getStrValue(0);
        ScFuncLib.showInfo(param, (script.getIntValue(0) == 0) ? false : true, true);
    }

    private void AddTeam(Script script) {
        int id = script.getIntValue(0);

        ScFuncLib.addTeam(game, id);
    }

    private void RemoveTeam(Script script) {
        int id = script.getIntValue(0);

        ScFuncLib.removeTeam(game, id);
    }

    /**
     * Writes a random value between the two int bounds, as returned by Tool.getRandomIn, into the
     * variable named by the string. If no variable has that name, the new Const is not added to
     * Global.sconst or the script's lists.
     */
    private void Random(Script script) {
        //随机一个值
        String cnst = script.getStrValue(0);
        int from = script.getIntValue(0);
        int to = script.getIntValue(1);

        Const cont = ScFuncLib.getVar(script, cnst);
        if (cont == null) {
            cont = new Const(cnst, 0);
        }
        cont.setValue(Tool.getRandomIn(from, to));
        if (Sys.ENABLE_LOG) {
            System.out.println("random " + cont.getValue());
        }
    }

    /**
     * The line's strings hold the target variable first, then the expression in postfix order.
     */
    private void Calc(Script script) {
        //后续逆波兰执行
        doEval(script, script.strScript[script.currentScriptLine]);
    }

    /**
     * Evaluates postfix tokens on a local stack of strings; each result is pushed back as text and
     * parsed again when popped. Example ["hp","hp","10","+"] with hp=5: pushes "hp" and "10", then
     * "+" pops n1=10 and n2=5 and computes 5+10, so hp becomes 15.
     */
    private static void doEval(Script script, String[] list) {
        Stack stack = new Stack();
        Calcable calc = ScFuncLib.getCalcable(script, list[0]);
        for (int i = 1; i < list.length; i++) {
            String element = list[i];
            if (isOperator(element)) {
                //如果是操作符
                int n1 = parseInt(script, (String) stack.pop());
                int n2 = parseInt(script, (String) stack.pop());
                int result = doOperate(n2, n1, element);
                stack.push(new Integer(result).toString());
            } else {
                //否则就是数字
                stack.push(element);
            }
        }
        calc.setValue(parseInt(script, (String) stack.pop()));
    }

    /**
     * A token starting with a digit or '-' is a literal, which also covers negative intermediate
     * results such as "-3". Anything else is looked up as a variable, and an unknown name counts
     * as 0.
     */
    private static int parseInt(Script script, String str) {
        int i = 0;
        if (Character.isDigit(str.charAt(0)) || str.charAt(0) == '-') {
            i = Integer.parseInt(str);
        } else {
            Const con = ScFuncLib.getVar(script, str);
            if (con != null) {
                i = con.getValue();
            } else {
                if (Sys.ENABLE_LOG) {
                    System.out.println("get null of calc var");
                }
            }
        }
        return i;
    }

    /**
     * n1 is the left operand. Anything other than +, - or * divides, which isOperator limits to
     * "/". Division truncates toward zero (7/2 is 3, -7/2 is -3) and a zero divisor throws
     * ArithmeticException.
     */
    private static int doOperate(int n1, int n2, String operator) {
        return operator.equals("+") ?
                n1 + n2
                : operator.equals("-") ?
                n1 - n2
                : operator.equals("*") ?
                n1 * n2 : n1 / n2;
    }

    private static boolean isOperator(String str) {
        return (str.equals("+") || str.equals("-") || str.equals("*") || str.equals("/"));
    }

    /**
     * Updates the variable that ScFuncLib.getVar resolves for the name. Only when none exists does
     * it create a Const, and that one is registered in Global.sconst.
     */
    private void DefConst(Script script) {
        String name = script.getStrValue(0);
        int value = script.getIntValue(0);

        Const con = ScFuncLib.getVar(script, name);
        if (con == null) {
            con = new Const(name, value);
            Global.sconst.put(name, con);
        } else {
            con.setValue(value);
        }
        if (Sys.ENABLE_LOG) {
            System.out.println("def " + name + " " + value);
        }
    }

    /**
     * Works only on this script's tempVar: an existing temp variable is overwritten, otherwise a
     * new one is appended.
     */
    private void DefInt(Script script) {
        String name = script.getStrValue(0);
        int value = script.getIntValue(0);

        Const con = script.getTempVar(name);
        if (con == null) {
            con = new Const(name, value);

            script.tempVar.addElement(con);
        } else {
            con.setValue(value);
        }
        if (Sys.ENABLE_LOG) {
            System.out.println("def local " + name + " " + value);
        }
    }

    /**
     * An unknown mission id changes nothing and is only logged.
     */
    private void FinishMission(Script script) {

        int id = script.getIntValue(0);
        Mission m = ScFuncLib.getMission(id);


        if (m != null) {
            m.finishMission();
        } else {
            if (Sys.ENABLE_LOG) {
                System.out.println("脚本逻辑错误：未领取此任务！");
            }
        }
    }

    private void DropMission(Script script) {
        int id = script.getIntValue(0);
        Mission m = ScFuncLib.getMission(id);


        if (m != null) {
            m.dropMission();
        } else {
            if (Sys.ENABLE_LOG) {
                System.out.println("脚本逻辑错误：未领取此任务！");
            }
        }
    }

    private void Goto(Script script) {
        int lineNum = script.getIntValue(0);

        GotoLine(script, lineNum);
    }

    /**
     * Stores one less than the target because runScript increments the pointer after every
     * command.
     */
    private void GotoLine(Script script, int lineNum) {
        //执行完命令后行号会再加一，所以先减一下
        script.currentScriptLine = lineNum - 1;
    }

    /**
     * Jumps when the named variable is less than or equal to the int operand. When no variable has
     * that name, it compares the state of the mission of that name instead. If neither exists, it
     * jumps unconditionally. JME, JMS, JMNE, JMNB and JMNS follow the same lookup order and differ
     * only in the comparison.
     */
    private void JMB(Script script) {
        //不只是检查任务状态
        String param = script.getStrValue(0);
        int var = script.getIntValue(0);
        int jump = script.getIntValue(1);
        Const con = ScFuncLib.getVar(script, param);
        if (con != null) {
            if (con.getValue() <= var) {
                GotoLine(script, jump);
            }
        } else {
            Mission m = ScFuncLib.getMission(param);
            if (m != null) {
                if (m.state <= var) {
                    //满足才跳转
                    GotoLine(script, jump);
                }
            } else {
                GotoLine(script, jump);
            }
        }

    }

    /**
     * Jumps when the value differs from the operand; on equality it falls through to the next
     * line. Example: value 3 and operand 3 continue, value 4 jumps.
     */
    private void JME(Script script) {
        String param = script.getStrValue(0);
        int var = script.getIntValue(0);
        int jump = script.getIntValue(1);
        Const con = ScFuncLib.getVar(script, param);
        if (con != null) {
            if (con.getValue() != var) {
                GotoLine(script, jump);
            }
        } else {
            Mission m = ScFuncLib.getMission(param);
            if (m != null) {
                if (m.state != var) {
                    //满足才跳转
                    GotoLine(script, jump);
                }
            } else {
                GotoLine(script, jump);
            }
        }

    }

    /**
     * Jumps when the value is greater than or equal to the operand.
     */
    private void JMS(Script script) {
        String param = script.getStrValue(0);
        int var = script.getIntValue(0);
        int jump = script.getIntValue(1);

        if (Sys.ENABLE_LOG) {
            System.out.println("jms " + param + " " + var + " " + jump);
        }
        Const con = ScFuncLib.getVar(script, param);
        if (con != null) {
            if (Sys.ENABLE_LOG) {
                System.out.println(con.name + "=" + con.getValue() + "?" + var);
            }
            if (con.getValue() >= var) {
                GotoLine(script, jump);
                if (Sys.ENABLE_LOG) {
                    System.out.println("jump to line " + script.currentScriptLine);
                }
            }
        } else {
            Mission m = ScFuncLib.getMission(param);
            if (m != null) {
                if (m.state >= var) {
                    GotoLine(script, jump);
                }
            } else {
                GotoLine(script, jump);
            }
        }
    }

    /**
     * Jumps when the value equals the operand.
     */
    private void JMNE(Script script) {
        String param = script.getStrValue(0);
        int var = script.getIntValue(0);
        int jump = script.getIntValue(1);

        if (Sys.ENABLE_LOG) {
            System.out.println("jms " + param + " " + var + " " + jump);
        }
        Const con = ScFuncLib.getVar(script, param);
        if (con != null) {
            if (Sys.ENABLE_LOG) {
                System.out.println(con.name + "=" + con.getValue() + "?" + var);
            }
            if (con.getValue() == var) {
                GotoLine(script, jump);
                if (Sys.ENABLE_LOG) {
                    System.out.println("jump to line " + script.currentScriptLine);
                }
            }
        } else {
            Mission m = ScFuncLib.getMission(param);
            if (m != null) {
                if (m.state == var) {
                    GotoLine(script, jump);
                }
            } else {
                GotoLine(script, jump);
            }
        }
    }


    /**
     * Jumps when the value is strictly greater than the operand.
     */
    private void JMNB(Script script) {
        String param = script.getStrValue(0);
        int var = script.getIntValue(0);
        int jump = script.getIntValue(1);

        if (Sys.ENABLE_LOG) {
            System.out.println("jms " + param + " " + var + " " + jump);
        }
        Const con = ScFuncLib.getVar(script, param);
        if (con != null) {
            if (Sys.ENABLE_LOG) {
                System.out.println(con.name + "=" + con.getValue() + "?" + var);
            }
            if (con.getValue() > var) {
                GotoLine(script, jump);
                if (Sys.ENABLE_LOG) {
                    System.out.println("jump to line " + script.currentScriptLine);
                }
            }
        } else {
            Mission m = ScFuncLib.getMission(param);
            if (m != null) {
                if (m.state > var) {
                    GotoLine(script, jump);
                }
            } else {
                GotoLine(script, jump);
            }
        }
    }

    /**
     * Jumps when the value is strictly less than the operand.
     */
    private void JMNS(Script script) {
        String param = script.getStrValue(0);
        int var = script.getIntValue(0);
        int jump = script.getIntValue(1);

        if (Sys.ENABLE_LOG) {
            System.out.println("jms " + param + " " + var + " " + jump);
        }
        Const con = ScFuncLib.getVar(script, param);
        if (con != null) {
            if (Sys.ENABLE_LOG) {
                System.out.println(con.name + "=" + con.getValue() + "?" + var);
            }
            if (con.getValue() < var) {
                GotoLine(script, jump);
                if (Sys.ENABLE_LOG) {
                    System.out.println("jump to line " + script.currentScriptLine);
                }
            }
        } else {
            Mission m = ScFuncLib.getMission(param);
            if (m != null) {
                if (m.state < var) {
                    GotoLine(script, jump);
                }
            } else {
                GotoLine(script, jump);
            }
        }
    }


    /**
     * The level passed on is always 0. Ints 1 and 2 are forwarded as bg1 and bg2.
     */
    private void LoadEnemy(Script script) {
        int id = script.getIntValue(0);
        int lv = 0;
        int bg1 = script.getIntValue(1);
        int bg2 = script.getIntValue(2);

        ScFuncLib.loadEnemy(game.mm, id, lv, bg1, bg2);
    }

    /**
     * Ints in order: style, x, y, width, height, pass flag, id and a final flag. The string is the
     * event's script name. An x or y of -1 chooses a random position.
     */
    private void LoadEvent(Role owner, Script script) {
        int style = script.getIntValue(0);
        int x = script.getIntValue(1);
        int y = script.getIntValue(2);
        int width = script.getIntValue(3);
        int height = script.getIntValue(4);
        if (x == -1 || y == -1) {
            // 代表随机产生位置
            x = Tool.getRandom() % (game.mm.map.tileXSum >> 1);
            y = Tool.getRandom() % (game.mm.map.tileYSum >> 1);
            // 保证不在障碍处
            while (game.mm.map.pass[y][x] != 0) {
                x = Tool.getRandom() % (game.mm.map.tileXSum >> 1);
                y = Tool.getRandom() % (game.mm.map.tileYSum >> 1);
            }
            if (Sys.ENABLE_LOG) {
                System.out.println("x=" + x + " y=" + y);
            }
        }
        String scriptName = script.getStrValue(0);
        boolean  pass= (script.getIntValue(5) == 0) ? false : true;

        int id = script.getIntValue(6);
        boolean z = (script.getIntValue(7) == 0) ? false : true;

        ScFuncLib.loadEvent(game.mm.map, x, y, width, height, style, pass, scriptName, id,  z);

        if (Sys.ENABLE_LOG) {
            System.out.println(scriptName);
        }
    }

    private void LoadMap(Script script) {

        String param = script.getStrValue(0);
        int bornX = script.getIntValue(0);
        int bornY = script.getIntValue(1);

        ScFuncLib.loadMap(game, param, bornX, bornY);
    }

    /**
     * Sets a relative move on the role; runScript then holds the script until the role's moveX and
     * moveY are back to 0.
     */
    private void MoveChr(Script script) {
        int no = script.getIntValue(0);

        currOwner = game.mm.map.roleList.getRole(no);

        if (currOwner != null) {
            currOwner.moveX = script.getIntValue(1);
            currOwner.moveY = script.getIntValue(2);
        }
    }

    /**
     * After ScFuncLib.moveFocus, runScript scrolls the view using Global.focusMoveX and focusMoveY
     * and holds the script until both reach 0.
     */
    private void MoveFocus(Script script) {
        ScFuncLib.moveFocus(game, script.getIntValue(0), script.getIntValue(1));
        if (Sys.ENABLE_LOG) {
            System.out.println("Global.focusMoveX=" + Global.focusMoveX);
        }
        if (Sys.ENABLE_LOG) {
            System.out.println("Global.focusMoveY=" + Global.focusMoveY);
        }

    }

    /**
     * Only sets the pause. The countdown happens in runScript, and a quick script stops chaining
     * after this command.
     */
    private void Pause(Script script) {
        int pauseTime = script.getIntValue(0);
        script.isPaused = true;
        script.pauseTime = pauseTime;
    }

    /**
     * The result of getMission is used without a null check, so the mission id must exist. The
     * mission is only taken when its state is Mission.NEW.
     */
    private void PutMission(Script script) {
        int id = script.getIntValue(0);
        Mission m = ScFuncLib.getMission(id);

        if (m.state == Mission.NEW) {
            m.putMission();
        } else {
            if (Sys.ENABLE_LOG) {
                System.out.println("脚本逻辑错误：已经领取任务！");
            }
        }
    }

    /**
     * With int arguments, only a key in that list is accepted; with none, any nonzero
     * Global.scanKey is. An accepted key is stored in the INPUT global variable and the scan state
     * is cleared. Otherwise the pointer is set one back, so the increment keeps the script on this
     * line. Example: keys {5, 8} with scanKey 8 set INPUT to 8.
     */
    private void Scan(Script script) {
        //等待按键，未按下时停留在本行
        int sum = script.intScript[script.currentScriptLine].length;
        Global.scaning = true;
        if (sum != 0) {
            int[] keyCode = new int[sum];
            for (int i = 0; i < keyCode.length; i++) {
                keyCode[i] = script.getIntValue(i);
            }
            boolean rightKey = false;
            for (int i = 0; i < keyCode.length; i++) {
                if (Global.scanKey == keyCode[i]) {
                    rightKey = true;
                }
            }

            if (!rightKey) {
                script.currentScriptLine = script.currentScriptLine - 1;
            } else {
                int intParam = Global.scanKey;
                Const con = ScFuncLib.getVar(script, ScGlobalVars.vars[ScGlobalVars.INPUT]);
                if (con == null) {
                    con = new Const(ScGlobalVars.vars[ScGlobalVars.INPUT], intParam);
                } else {
                    con.setValue(intParam);
                }
                Global.sconst.put(ScGlobalVars.vars[ScGlobalVars.INPUT], con);
                Global.scaning = false;
                Global.scanKey = 0;
            }
        } else {

            if (Global.scanKey != 0) {
                int intParam = Global.scanKey;
                Const con = ScFuncLib.getVar(script, ScGlobalVars.vars[ScGlobalVars.INPUT]);
                if (con == null) {
                    con = new Const(ScGlobalVars.vars[ScGlobalVars.INPUT], intParam);
                } else {
                    con.setValue(intParam);
                }
                Global.sconst.put(ScGlobalVars.vars[ScGlobalVars.INPUT], con);
                Global.scaning = false;
                Global.scanKey = 0;
            } else {
                script.currentScriptLine = script.currentScriptLine - 1;
            }

        }
        if (Sys.ENABLE_LOG) {
            System.out.println("scan key=" + Global.scanKey);
        }
    }

    /**
     * Looks up the role and also makes it currOwner; a missing role only leaves currOwner null.
     */
    private void SetNpcDir(Script script) {
        int no = script.getIntValue(0);
        currOwner = game.mm.map.roleList.getRole(no);

        if (currOwner != null) {
            currOwner.setDirForce(script.getIntValue(1));
        }
    }


    private void SetNpcStatus(Script script) {
        int no = script.getIntValue(0);
        currOwner = game.mm.map.roleList.getRole(no);

        if (currOwner != null) {
            currOwner.status = script.getIntValue(1);
        }
    }

    /**
     * The coordinates are offset by half a cell, so the role sits in the middle of the cell: with
     * cell width 16, x 32 becomes 40. Sprite sorting and the view offset are then flagged for
     * recalculation.
     */
    private void SetNpcPos(Script script) {
        int no = script.getIntValue(0);
        currOwner = game.mm.map.roleList.getRole(no);


        if (currOwner != null) {
            if (Sys.ENABLE_LOG) {
                System.out.println("setpos owner=" + currOwner.id);
            }
            //坐标取格子中心
            currOwner.x = script.getIntValue(1) + (game.mm.map.getCellWidth() >> 1);
            currOwner.y = script.getIntValue(2) + (game.mm.map.getCellHeight() >> 1);
            game.mm.map.needSortSpr = true;
            game.mm.map.needResetOffset = true;

            if (Sys.ENABLE_LOG) {
                System.out.println("setpos loc=" + currOwner.x + " " + currOwner.y);
            }
        }
    }

    /**
     * The int argument is an index into game.subSys and must be in range.
     */
    private void SetGameState(Script script) {
        int state = script.getIntValue(0);
        game.setCurrSys((SubSys) game.subSys.elementAt(state), -1, true, true, true);

        if (Sys.ENABLE_LOG) {
            System.out.println("不建议使用!");
        }

    }

    /**
     * The string is passed with a "D" prefix. The ints are the speaker's npc id and the face.
     */
    private void ShowBoxMsg(Script script) {

        String param = script.getStrValue(0);
        int npcId = script.getIntValue(0);
        int face = script.getIntValue(1);

        ScFuncLib.showMsgBox(script, npcId, face, "D" + param);


    }

    private void ShowChoice(Script script) {
        String param = script.getStrValue(0);
        String sele1 = script.getStrValue(1);
        String sele2 = script.getStrValue(2);

        ScFuncLib.showChoice(script, param, sele1, sele2);
    }

    /**
     * The first string is the prompt and each later string a choice, so the line must carry at
     * least one string or the array size would be negative.
     */
    private void ShowList(Script script) {
        String param = script.getStrValue(0);
        String[] choice = new String[script.strScript[script.currentScriptLine].length - 1];
        for (int i = 0; i < choice.length; i++) {
            choice[i] = script.getStrValue(i + 1);
        }
        ScFuncLib.showListChoice(script, param, choice);


    }

    private void ShowStory(Script script) {
        ScFuncLib.showStory(game, script);
    }

    /**
     * Example: target x 64 with cell width 16 gives 72; a role at x 40 gets moveX 32, and
     * runScript waits until that movement is consumed.
     */
    private void SetCharLoc(Script script) {
        //按目标位置与角色当前位置之差设置角色的移动量
        int no = script.getIntValue(0);

        currOwner = game.mm.map.roleList.getRole(no);
        if (currOwner != null) {
            int x = script.getIntValue(1) + (game.mm.map.getCellWidth() >> 1);
            int y = script.getIntValue(2) + (game.mm.map.getCellHeight() >> 1);
            int iXDist = x - currOwner.x;
            int iYDist = y - currOwner.y;
            currOwner.moveX = iXDist;
            currOwner.moveY = iYDist;
            if (Sys.ENABLE_LOG) {
                System.out.println("move x=" + iXDist + " y=" + iYDist);
            }
        }
    }

    /**
     * Targets the centre of the given cell, as SetNpcPos does. runScript waits while the role is
     * still walking its path.
     */
    private void WalkNPC(Script script) {
        int no = script.getIntValue(0);
        currOwner = game.mm.map.roleList.getRole(no);

        if (currOwner != null) {
            int x = script.getIntValue(1) + (game.mm.map.getCellWidth() >> 1);
            int y = script.getIntValue(2) + (game.mm.map.getCellHeight() >> 1);
            ScFuncLib.walkNpc(currOwner, x, y);
        }
    }

    public void setExtendScInterface(ExtendScInterface extendScInterface) {
        this.extend = extendScInterface;
    }


    /**
     * Int 0 picks the sub-command and string 0 is its parameter. Most cases parse that string with
     * Integer.valueOf, which throws NumberFormatException on non-numeric text.
     */
    private void ExtendCmd(Script script) {
        int cmdId = script.getIntValue(0);
        String string = script.getStrValue(0);
        switch (cmdId) {
            case 0:
                game.mm.setJianBianHeiPing(Integer.valueOf(string));
                break;
            case 1:
                game.mm.setUiFlag(Integer.valueOf(string).intValue() != 0 ? true : false);
                break;
            case 2:
                game.mm.startXingXing(Integer.valueOf(string).intValue() != 0 ? true : false);
                break;
            case 3://setMaplinkTiShi
                game.mm.map.setMaplinkTiShiFlag(true, Integer.valueOf(string));
                break;
            case 4://setEnemyLogic
                Global.setEnemyLogicFlag(Integer.valueOf(string).intValue() != 0 ? true : false);
                break;
            case 5: {
                // The parameter is "id,count"; the same WuPing object is added count times, and
                // then a notice names the count and the item.
                String[] sa = Tool.split(string, ",");
                int id = Integer.valueOf(sa[0]);
                int num = Integer.valueOf(sa[1]);
                WuPing wPing = new WuPing(id);
                for (int i = 0; i < num; i++) {
                    Global.herobox.add(wPing);
                }
                ScFuncLib.showInfo("得到" + num + "个" + wPing.name, false, false);
                break;
            }
            case 6: {
                String[] sa = Tool.split(string, ",");
                int id = Integer.valueOf(sa[0]);
                int num = Integer.valueOf(sa[1]);
                game.mm.map.setMapjumpFlag(id, num != 0 ? true : false);
                break;
            }
            // This case reads strings 0 to 3 as npc id, face, message key and a delay.
            case 7: {//mytishiS
                String param = script.getStrValue(2);
                int npcId = Integer.valueOf(script.getStrValue(0));
                int face = Integer.valueOf(script.getStrValue(1));
                SimpleGame.mytishiDelay = Integer.valueOf(script.getStrValue(3));
                ScFuncLib.showMsgBox100(null, npcId, face, "D" + param);
                break;
            }
            case 8: {//setjiaoxueFlag
                Global.setJiaoxueFlag(Integer.valueOf(string).intValue() != 0 ? true : false);
                if (Global.jiaoxueFlag == false) {
                    HeroShuXing.bangziDengJi = 0;
                    game.mm.getMainHero().changeAG();
                    Global.heroShuXing.manXue();
                }
                break;
            }
            case 9: {//setfengFlag
                game.mm.getMainHero().setFeng(Integer.valueOf(string).intValue() != 0 ? true : false);
                break;
            }
            case 10: {//setcansiFlag
                game.mm.getMainHero().setCansiFlag(Integer.valueOf(string).intValue() != 0 ? true : false);
                if (game.mm.getMainHero().cansiFlag) {
                    game.mm.getMainHero().scriptNameString  = script.getStrValue(1);
                }
                break;
            }
            case 11: {//setEnemyBusiFlag
                Global.setEnemyBuSiFlag(Integer.valueOf(string).intValue() != 0 ? true : false);
                break;
            }
            // The value 100 only sets game.mm.state to 3. Any other value resets the scene info
            // only when it differs from MapXinXi.nowChangJingId. The map index and jump
            // coordinates then come from strings 1 to 3 before the map is loaded.
            case 12: {//changeMap
                if (Integer.valueOf(string).intValue() == 100) {
                    game.mm.state = 3;
                } else {
                    if (Integer.valueOf(string).intValue() != MapXinXi.nowChangJingId) {
                        MapXinXi.resetChangJingXinXi(Integer.valueOf(string));
                        Global.shuaBossFlag = true;
                    }
                    MapXinXi.setMap(Integer.valueOf(script.getStrValue(1)));
                    PMap.jumpx = Integer.valueOf(script.getStrValue(2));
                    PMap.jumpy = Integer.valueOf(script.getStrValue(3));
                    ScFuncLib.loadMap(game, MapXinXi.nowMapXinXi.filename, -1, -1);
                    if (Global.enableSound) {
                        game.playSound();
                    }
                }
                break;
            }
            case 13://setbianshen
            {
                if (Integer.valueOf(string).intValue() != 0) {
                    ((AHero) game.mm.getMainHero()).changeBianShenAG(Integer.valueOf(string));
                    ((AHero) game.mm.getMainHero()).nextbianshenid = Integer.valueOf(string);
                    ((AHero) game.mm.getMainHero()).changeAction();
                } else {
                    ((AHero) game.mm.getMainHero()).nextbianshenid = 0;
                    ((AHero) game.mm.getMainHero()).changeAction();
                }
                break;
            }
            case 14://chufashuiguo
            {
                game.mm.startCG();
                break;
            }
            // Sets the level and refreshes the hero animation; levels 3 and 6 also zero one entry
            // of Global.HeroMoFaDengJi. The hero is then restored to full health.
            case 15: {//xiuxingshengji
                HeroShuXing.bangziDengJi = Integer.valueOf(string);
                game.mm.getMainHero().changeAG();
                if (HeroShuXing.bangziDengJi == 3) {
                    Global.HeroMoFaDengJi[1] = 0;
                } else if (HeroShuXing.bangziDengJi == 6) {
                    Global.HeroMoFaDengJi[2] = 0;
                }
                Global.heroShuXing.manXue();
                break;
            }
            case 16: {//manxue
                Global.heroShuXing.manXue();
                break;
            }
            // A nonzero value is used as an index into HeroShuXing.bianshenDengJi and that entry
            // is set to 1.
            case 17: {//bianshensj
                if (Integer.valueOf(string).intValue() != 0) {
                    HeroShuXing.bianshenDengJi[Integer.valueOf(string).intValue()] = 1;
                }
                break;
            }
            case 18: {//zbbsjiaoxueflag
                if (Integer.valueOf(string).intValue() == 1) {
                    Global.zbbsJiaoXueFlag = true;
                } else if (Integer.valueOf(string).intValue() == 2) {
                    Global.zzJiaoXueFlag = true;
                    HeroShuXing.money += 300;
                    Global.herobox.add(new WuPing("辉龙神符"));
                }
                break;
            }
            case 19: {//zhuanzhi
                Global.zhuanZhiKaiFlag = true;
                break;
            }
            // game.jiFei(0) runs only while game.jifeiFlag[0] is still false.
            case 20: {//jifei1
                if (game.jifeiFlag[0] == false) {
                    game.jiFei(0);
                }
                break;
            }
        }
    }


    /**
     * Reads what save wrote, in the same order: a byte count, then per script a short role id, its
     * file name and a short line. Scripts come from LoadScript, so a cached one is reused, and
     * they get the saved line. They are added directly rather than through regScript, so they are
     * not reset or run on load.
     */
    @Override
    public void load(DataInputStream din) throws IOException {
        //恢复监听脚本
        int monitorScriptSum = din.readByte();


        for (int i = 0; i < monitorScriptSum; i++) {
            Role role = game.mm.map.roleList.getRole(din.readShort());
            Script sc = LoadScript(
                    din.readUTF(),
                    role,
                    false);
            sc.currentScriptLine = din.readShort();
            sc.isMonitorScript = true;
            sc.alive = true;
            if (!scriptList.contains(sc)) {
                scriptList.addElement(sc);
            }
        }
    }

    /**
     * Counts the monitor scripts first, because load needs the count before the records. The count
     * is cast to a byte, so more than 127 monitor scripts would read back as a negative count and
     * none would be restored. Each monitor script must have an owner, since its id is written.
     */
    @Override
    public void save(DataBase dataBase) {

        //保存监听脚本
        int monitorScriptSum = 0;
        for (int i = 0; i < scriptList.size(); i++) {
            Script sc = (Script) scriptList.elementAt(i);
            if (sc.isMonitorScript) {
                monitorScriptSum++;
            }
        }
        dataBase.putByte((byte) monitorScriptSum);


        for (int i = 0; i < scriptList.size(); i++) {
            Script sc = (Script) scriptList.elementAt(i);
            if (sc.isMonitorScript) {

                dataBase.putShort(sc.owner.id);
                dataBase.putUTF(sc.name);
                dataBase.putShort(sc.currentScriptLine);
            }
        }
    }
}
