package framework.script;

/**
 * Each command id indexes intVarSum, strVarSum and host, so all three tables hold one entry per
 * id, 0 to 80, in this order. A new command needs a constant and an entry in every table at the
 * same position.
 */
public interface ScCmdList {
	public static final int COMMAND_DEFCONST = 0;

	/**
	 * JME, JMB and JMS each take two integers and one string, as do JMNE, JMNS and JMNB.
	 */
	public static final int COMMAND_JME = 1;

	public static final int COMMAND_JMB = 2;

	public static final int COMMAND_JMS = 3;

	/**
	 * CONST takes no integers and marks its string count with -1.
	 */
	public static final int COMMAND_CONST = 4;

	public static final int COMMAND_SETPOS = 5;

	public static final int COMMAND_MOVECHAR = 6;

	public static final int COMMAND_SETCHARDIR = 7;

	public static final int COMMAND_SETCHARLOC = 8;

	public static final int COMMAND_SHOWTEXTBOX = 9;

	public static final int COMMAND_HIDETEXTBOX = 10;

	public static final int COMMAND_SHOWSTORYSCREEN = 11;

	public static final int COMMAND_HIDESTORYSCREEN = 12;

	public static final int COMMAND_PAUSE = 13;

	public static final int COMMAND_GOTO = 14;

	public static final int COMMAND_SHOWLIST = 15;

	public static final int COMMAND_HIDELIST = 16;

	/**
	 * SHOWCHOICE takes three strings and no integers.
	 */
	public static final int COMMAND_SHOWCHOICE = 17;

	public static final int COMMAND_HIDECHOICE = 18;

	public static final int COMMAND_SCANINPUT = 19;

	public static final int COMMAND_PUTMISSION = 20;

	public static final int COMMAND_FINISHMISSION = 21;

	public static final int COMMAND_SETGAMESTATE = 22;

	public static final int COMMAND_LOADENEMY = 23;

	/**
	 * LOADEVENT takes eight integers and one string; only ADDBULLET, with eleven, takes more.
	 */
	public static final int COMMAND_LOADEVENT = 24;

	public static final int COMMAND_EMPTY = 25;

	public static final int COMMAND_MOVEFOCUS = 26;

	public static final int COMMAND_LOADMAP = 27;

	public static final int COMMAND_SETNPCSTATUS = 28;

	public static final int COMMAND_CHANGEATTRIBUTE = 29;

	public static final int COMMAND_RANDOM = 30;

	public static final int COMMAND_ADDTEAM = 31;

	public static final int COMMAND_REMOVETEAM = 32;

	public static final int COMMAND_SAVEGAME = 33;

	public static final int COMMAND_LOADGAME = 34;

	public static final int COMMAND_SHOWINFO = 35;

	public static final int COMMAND_HIDEINFO = 36;

	public static final int COMMAND_SHOP = 37;

	public static final int COMMAND_PLAYANIM = 38;

	public static final int COMMAND_BLOCKVISIBLE = 39;

	public static final int COMMAND_PLAYSOUND = 40;

	public static final int COMMAND_STOPSOUND = 41;

	public static final int COMMAND_NPCVISIBLE = 42;

	/**
	 * SEFOCUSNPC keeps its spelling; its host name is SetFocusNpc.
	 */
	public static final int COMMAND_SEFOCUSNPC = 43;

	public static final int COMMAND_SETNPCEMO = 44;

	public static final int COMMAND_PRESSKEY = 45;

	public static final int COMMAND_WALKNPC = 46;

	public static final int COMMAND_DROPMISSION = 47;

	public static final int COMMAND_SWITCHHERO = 48;

	public static final int COMMAND_MULTICMD = 49;

	public static final int COMMAND_WEATHER = 50;

	public static final int COMMAND_TRAILER = 51;

	public static final int COMMAND_BREAK = 52;

	public static final int COMMAND_SETNPCAI = 53;

	public static final int COMMAND_GAMEFINISH = 54;

	public static final int COMMAND_REVIVE = 55;

	public static final int COMMAND_GAMEOVER = 56;

	public static final int COMMAND_ADDBULLET = 57;

	public static final int COMMAND_BLACKSCREEN = 58;

	/**
	 * PlayUIANIM keeps its mixed-case name; it takes five integers and two strings.
	 */
	public static final int COMMAND_PlayUIANIM = 59;

	public static final int COMMAND_DEFINT = 60;

	/**
	 * PUSH and POP take one string each and no integers.
	 */
	public static final int COMMAND_PUSH = 61;

	public static final int COMMAND_POP = 62;

	public static final int COMMAND_RETURN = 63;

	public static final int COMMAND_GETOWNERATTR = 64;

	public static final int COMMAND_GETHEROATTR = 65;

	/**
	 * IN_METHOD takes no arguments of either kind.
	 */
	public static final int COMMAND_IN_METHOD = 66;

	public static final int COMMAND_RELEASE_CONST = 67;

	public static final int COMMAND_SHOCK = 68;

	public static final int COMMAND_SPLUSH = 69;

	public static final int COMMAND_SHUTDOWN_MAP = 70;

	/**
	 * EXTEND is the only command with -1 in both count tables.
	 */
	public static final int COMMAND_EXTEND = 71;

	public static final int COMMAND_SETSCENESIZE = 72;

	public static final int COMMAND_JMNE = 73;

	public static final int COMMAND_STOP_UIANIM = 74;

	public static final int COMMAND_SET_CAMERA = 75;

	public static final int COMMAND_JMNS = 76;

	public static final int COMMAND_JMNB = 77;

	public static final int COMMAND_LOADMONITORSCRIPT = 78;

	public static final int COMMAND_LOCKHERO = 79;

	/**
	 * Last id; the next command takes 81, and each table must grow by one entry.
	 */
	public static final int COMMAND_NPCPLAYACTION = 80;

	/**
	 * Integer argument count per command id. -1 is not a count; SCANINPUT, SHOP, REVIVE and EXTEND
	 * use it, so any reader must handle it apart from real counts.
	 */
	public static final int intVarSum[] = {

	1,// DEFCONST

			2,// JME

			2,// JMB

			2,// JMS

			0,// CONST

			3,// SETPOS

			3,// MOVECHAR

			2,// SETCHARDIR

			3,// SETCHARLOC

			2,// SHOWTEXTBOX

			0,// HIDETEXTBOX

			0,// SHOWSTORYSCREEN

			0,// HIDESTORYSCREEN

			1,// PAUSE

			1,// GOTO

			0,// SHOWLIST

			0,// HIDELIST

			0,// SHOWCHOICE

			0,// HIDECHOICE

			-1,// SCANINPUT

			1,// PUTMISSION

			1,// FINISHMISSION

			1,// SETGAMESTATE

			3,// LOADENEMY

			8,// LOADEVENT

			0,// EMPTY

			2,// MOVEFOCUS

			2,// LOADMAP

			2,// SETNPCSTATUS

			3,// CHANGEATTRIBUTE

			2,// RANDOM

			1,// ADDTEAM

			1,// REMOVETEAM

			1,// SAVEGAME

			1,// LOADGAME

			1,// SHOWINFO

			0,// HIDEINFO

			-1,// SHOP

			6,// PLAYANIM

			3,// BLOCKVISIBLE

			1,// PLAYSOUND

			0,// STOPSOUND

			2,// NPCVISIBLE

			1,// SEFOCUSNPC

			2,// SETNPCEMO

			1,// PRESSKEY

			3,// WALKNPC

			1,// DROPMISSION

			1,// SWITCHHERO

			1,// MULTICMD

			3,// WEATHER

			0,// TRAILER

			0,// BREAK

			2,// SETNPCAI

			0,// GAMEFINISH

			-1,// REVIVE

			0,// GAMEOVER

			11,// ADDBULLET

			1,// BLACKSCREEN

			5,// PlayUIANIM

			1,// DEFINT

			0,// PUSH

			0,// POP

			0,// RETURN

			1,// GETOWNERATTR

			1,// GETHEROATTR

			0,// IN_METHOD

			0,// RELEASE_CONST

			2,// SHOCK

			1,// SPLUSH

			1,// SHUTDOWN_MAP

			-1,// EXTEND

			4,// SETSCENESIZE

			2,// JMNE

			0,// STOP_UIANIM

			2,// SET_CAMERA

			2,// JMNS

			2,// JMNB

			0,// LOADMONITORSCRIPT

			1,// LOCKHERO

			3,// NPCPLAYACTION

	};

	/**
	 * String argument count per command id, with -1 on CONST, SHOWLIST and EXTEND as the same
	 * special value.
	 */
	public static final int strVarSum[] = {

	1,// DEFCONST

			1,// JME

			1,// JMB

			1,// JMS

			-1,// CONST

			0,// SETPOS

			0,// MOVECHAR

			0,// SETCHARDIR

			0,// SETCHARLOC

			1,// SHOWTEXTBOX

			0,// HIDETEXTBOX

			2,// SHOWSTORYSCREEN

			0,// HIDESTORYSCREEN

			0,// PAUSE

			0,// GOTO

			-1,// SHOWLIST

			0,// HIDELIST

			3,// SHOWCHOICE

			0,// HIDECHOICE

			0,// SCANINPUT

			0,// PUTMISSION

			0,// FINISHMISSION

			0,// SETGAMESTATE

			0,// LOADENEMY

			1,// LOADEVENT

			0,// EMPTY

			0,// MOVEFOCUS

			1,// LOADMAP

			0,// SETNPCSTATUS

			0,// CHANGEATTRIBUTE

			1,// RANDOM

			0,// ADDTEAM

			0,// REMOVETEAM

			0,// SAVEGAME

			0,// LOADGAME

			1,// SHOWINFO

			0,// HIDEINFO

			0,// SHOP

			1,// PLAYANIM

			0,// BLOCKVISIBLE

			1,// PLAYSOUND

			0,// STOPSOUND

			0,// NPCVISIBLE

			0,// SEFOCUSNPC

			0,// SETNPCEMO

			0,// PRESSKEY

			0,// WALKNPC

			0,// DROPMISSION

			0,// SWITCHHERO

			0,// MULTICMD

			0,// WEATHER

			1,// TRAILER

			0,// BREAK

			0,// SETNPCAI

			0,// GAMEFINISH

			0,// REVIVE

			0,// GAMEOVER

			1,// ADDBULLET

			0,// BLACKSCREEN

			2,// PlayUIANIM

			1,// DEFINT

			1,// PUSH

			1,// POP

			0,// RETURN

			1,// GETOWNERATTR

			1,// GETHEROATTR

			0,// IN_METHOD

			1,// RELEASE_CONST

			0,// SHOCK

			2,// SPLUSH

			0,// SHUTDOWN_MAP

			-1,// EXTEND

			0,// SETSCENESIZE

			1,// JMNE

			1,// STOP_UIANIM

			0,// SET_CAMERA

			1,// JMNS

			1,// JMNB

			1,// LOADMONITORSCRIPT

			0,// LOCKHERO

			0,// NPCPLAYACTION

	};

	/**
	 * Script name of each command id. Spellings such as PLayAnimation, Splush and AddTeamate are
	 * literal text, so any lookup against this table compares them exactly.
	 */
	public static final String[] host = {

			"DefConst",// DEFCONST

			"JME",// JME

			"JMB",// JMB

			"JMS",// JMS

			"Const",// CONST

			"SetPos",// SETPOS

			"MoveChar",// MOVECHAR

			"SetCharDir",// SETCHARDIR

			"SetCharLoc",// SETCHARLOC

			"ShowTextBox",// SHOWTEXTBOX

			"HideTextBox",// HIDETEXTBOX

			"ShowStoryScreen",// SHOWSTORYSCREEN

			"HideStoryScreen",// HIDESTORYSCREEN

			"Pause",// PAUSE

			"Goto",// GOTO

			"ShowList",// SHOWLIST

			"HideList",// HIDELIST

			"ShowChoice",// SHOWCHOICE

			"HideChoice",// HIDECHOICE

			"ScanInput",// SCANINPUT

			"PutMission",// PUTMISSION

			"FinishMission",// FINISHMISSION

			"SetGameState",// SETGAMESTATE

			"LoadEnemy",// LOADENEMY

			"LoadEvent",// LOADEVENT

			"Empty",// EMPTY

			"MoveFocus",// MOVEFOCUS

			"LoadMap",// LOADMAP

			"SetNpcStatus",// SETNPCSTATUS

			"ChangeAttribute",// CHANGEATTRIBUTE

			"Random",// RANDOM

			"AddTeamate",// ADDTEAM

			"RemoveTeamate",// REMOVETEAM

			"SaveGame",// SAVEGAME

			"LoadGame",// LOADGAME

			"ShowInfo",// SHOWINFO

			"HideInfo",// HIDEINFO

			"Shop",// SHOP

			"PLayAnimation",// PLAYANIM

			"SetBlockVisible",// BLOCKVISIBLE

			"PlaySound",// PLAYSOUND

			"StopSound",// STOPSOUND

			"SetNpcVisible",// NPCVISIBLE

			"SetFocusNpc",// SEFOCUSNPC

			"SetNpcEmo",// SETNPCEMO

			"PressKey",// PRESSKEY

			"WalkNpc",// WALKNPC

			"DropMission",// DROPMISSION

			"SwitchHero",// SWITCHHERO

			"SetMultiCmd",// MULTICMD

			"SetWeather",// WEATHER

			"Trailer",// TRAILER

			"Break",// BREAK

			"SetNpcAI",// SETNPCAI

			"GameFinish",// GAMEFINISH

			"Revive",// REVIVE

			"GameOver",// GAMEOVER

			"AddBullet",// ADDBULLET

			"BlackScreen",// BLACKSCREEN

			"PlayUIAnim",// PlayUIANIM

			"DefInt",// DEFINT

			"Push",// PUSH

			"Pop",// POP

			"Return",// RETURN

			"GetOwnerAttr",// GETOWNERATTR

			"GetHeroAttr",// GETHEROATTR

			"IntoMethod",// IN_METHOD

			"ReleaseConst",// RELEASE_CONST

			"Shock",// SHOCK

			"Splush",// SPLUSH

			"ShutDownMap",// SHUTDOWN_MAP

			"ExtendCmd",// EXTEND

			"SetSceneRect",// SETSCENESIZE

			"JMNE",// JMNE

			"StopUIAnim",// STOP_UIANIM

			"SetCameraLoc",// SET_CAMERA

			"JMNS",// JMNS

			"JMNB",// JMNB

			"LoadMonitorScript",// LOADMONITORSCRIPT

			"LockHero",// LOCKHERO

			"NpcPlayAction",// NPCPLAYACTION

	};
}
