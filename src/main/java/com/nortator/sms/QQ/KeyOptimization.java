/*
 * Tracks an input state for each of 19 logical key slots, and maps raw device key codes onto those
 * slots through specKeyCode. The device callbacks keyPressed and keyReleased write states into
 * KEY_BUFFER via operateKey. updateKeys, called once per frame, turns keys held over 500 ms into
 * repeats and drops released keys back to free. The query methods read those states, and some of
 * them consume them. loadSpecKey or bindKeys must fill specKeyCode first; until then every slot
 * holds 0, so only key code 0 maps, to slot 0.
 */
package com.nortator.sms.QQ;

public final class KeyOptimization
{
	public static boolean SKIP_APPPROPERTY = false;
	
	// 其他常量
	public static final byte	KEY_MAXNUM		= 19;
	// 键值定义
	public static final byte	KEY_FREE = 0;
	public static final byte	KEY_RELEASED	= 1;
	public static final byte	KEY_PRESSED		= 2;
	public static final byte	KEY_REPEAT		= 3;
	public static final byte	KEY_PRESSED_RESPONSE	= 4;

	public static final byte	KEY_STAR		= 7;
	public static final byte	KEY_POUND		= 8;
	public static final byte	KEY_NUM0		= 9;
	public static final byte	KEY_NUM1		= 10;
	public static final byte	KEY_NUM2		= 11;
	public static final byte	KEY_NUM3		= 12;
	public static final byte	KEY_NUM4		= 13;
	public static final byte	KEY_NUM5		= 14;
	public static final byte	KEY_NUM6		= 15;
	public static final byte	KEY_NUM7		= 16;
	public static final byte	KEY_NUM8		= 17;
	public static final byte	KEY_NUM9		= 18;

	// 处理按键的操作定义
	public static final byte	OPTKEY_PRESS			= KEY_FREE;
	public static final byte	OPTKEY_RELEASD			= KEY_RELEASED;
	public static final byte	OPTKEY_REPEAT			= KEY_PRESSED;
	public static final byte	OPTKEY_CLEAR			= KEY_REPEAT;
	public static final byte	OPTKEY_CLEARALL			= KEY_REPEAT + 1;
	public static final byte	OPTKEY_GETPRESS			= KEY_REPEAT + 2;
	public static final byte	OPTKEY_GETREPAT			= KEY_REPEAT + 3;
	public static final byte	OPTKEY_GETRELEASED		= KEY_REPEAT + 4;
	public static final byte	OPTKEY_GETANY			= KEY_REPEAT + 5;
	public static final byte	OPTKEY_GETPRESSANY		= KEY_REPEAT + 6;

	// 特殊的功能键定义
	public static final byte	SPECKEY_UP				= 1 - 1;
	public static final byte	SPECKEY_DOWN			= 2 - 1;
	public static final byte	SPECKEY_LEFT			= 3 - 1;
	public static final byte	SPECKEY_RIGHT			= 4 - 1;
	public static final byte	SPECKEY_FIRE			= 5 - 1;
	public static final byte	SPECKEY_LEFTSOFT		= 6 - 1;
	public static final byte	SPECKEY_RIGHTSOFT		= 7 - 1;

	public static boolean isNeedCombinedAction = false;
	// 特殊键对应的实际键值
	private static final byte[][] keyDef ={
	{ 1, 3, 2, 1, 1, 1, 1, 2 ,4 },
	{ 1, 2, 3, 4, 5, 6, 7, 42, 35, 48, 49, 50, 51, 52,
		53, 54, 55, 56, 57, },
	{ 1, 6, 2, 5, 20, 21, 22, 42, 35, 48, 49, 50, 51, 52,
			53, 54, 55, 56, 57, },
	{ 1, 2, 3, 4, 5, 21, 22, 42, 35, 48, 49, 50, 51, 52,
			53, 54, 55, 56, 57, },
	{ KEY_NUM6, KEY_NUM7, KEY_NUM8, KEY_NUM9, 24, 22, 21, 42, 35, 48, 49, 50, 51, 52,
			53, 54, 55, 56, 57, }, };

	// 以下bullt-in keys均可被用户重新设定
	// 上下左右 + 左右软键/fire
	public static byte[] specKeyCode = new byte[KEY_MAXNUM]; // 按照上述的先后顺序排列
	
	// 按键操作状态缓存，按照之前的逻辑，适合绑定到新的键码时，为确保按键的状态是可控的，
	// 应在切换逻辑时清理所有的按键状态，这里也采取这样的逻辑；更加安全的做法，应该说清空
	// 要绑定的键码的状态，但这么做似乎会使按键操作细化到每一个键，下次再考虑
	public static byte[]		KEY_BUFFER	= new byte[KEY_MAXNUM];
	public static long[]		lastTime	= new long[KEY_MAXNUM];
	
	//左右软键的键值
	public static int key_SoftLeft =6;
	public static int key_SoftRight =7;
	
	/**
	 * Copies the first row, from 1 upward, whose slot 5 equals key_SoftLeft or whose slot 6 equals
	 * key_SoftRight; with the defaults 6 and 7, row 1 matches. On a screen 320 or 149 high, row 2
	 * is swapped for row 3. For example, key_SoftLeft = 21 on a 320-high screen loads row 3. If no
	 * row matches, specKeyCode is left unchanged.
	 */
	public static void loadSpecKey(){
		for (int i = 1; i < keyDef.length; i++){
			if(keyDef[i][5] == key_SoftLeft || keyDef[i][6] == key_SoftRight ){
				if(i == 2 && (GGameScreen.srcHeight==320 || GGameScreen.srcHeight ==149)){
					i=3;//改变左中右
				}
				System.arraycopy(keyDef[i], 0, specKeyCode, 0, KEY_MAXNUM);
				break;
			}
		}
	}

	/**
	 * Each code is narrowed to byte, so 300 is stored as 44 and a device code of 300 will then
	 * never match it.
	 */
	public static void bindKeys(int[] keyCodes)
	{
		// 清理按键状态
		clear();
		// Clearing runs before this check, so a rejected call still resets every key state;
		// keyCodes must have exactly 19 entries.
		if (keyCodes.length != specKeyCode.length)
			throw new ArrayIndexOutOfBoundsException("索引越界");
		// int 键码逐个转存到 byte 数组
		for (int i = 0; i < keyCodes.length; i++)
			specKeyCode[i] = (byte) keyCodes[i];
	}

	public static void bindKeys(int idx, int[] keyCodes)
	{
		// 清理按键状态
		clear();
	}

	/**
	 * Sets every slot to FREE and its press time to 0.
	 */
	public static void clear()
	{
		operateKey(OPTKEY_CLEARALL, KEY_FREE);
	}

	// 键盘按下
	public static void keyPressed(int keyCode)
	{
		operateKey(OPTKEY_PRESS, keyCode);
	}

	// 键盘松开
	public static void keyReleased(int keyCode)
	{
		operateKey(OPTKEY_RELEASD, keyCode);
	}

	// 更新键盘状态
	public static void updateKeys()
	{
		for (int i = 0; i < KEY_BUFFER.length; i++)
		{
			switch (KEY_BUFFER[i])
			{
			// A RELEASED slot survives exactly one update, so isReleasedKey and getReleasedKey
			// only see it between a release and the next updateKeys.
			case 1:
				operateKey(OPTKEY_CLEAR, specKeyCode[i]);
				break;
			case 2:
				// Example: pressed at 1000 ms, an update at 1600 sees 600 > 500 and switches to
				// REPEAT; an update at 1400 leaves it PRESSED.
				if (System.currentTimeMillis() - lastTime[i] > 500)
					operateKey(OPTKEY_REPEAT, specKeyCode[i]);
				break;
			// A press already consumed by isClickKey still becomes REPEAT on the same timer.
			case 4:
				if (System.currentTimeMillis() - lastTime[i] > 500)
					operateKey(OPTKEY_REPEAT, specKeyCode[i]);
				break;
			default:
				break;

			}
		}
	}

	// 判断是否有按键按下
	public static boolean isPressedKey(int keyIndex)
	{
		// True only in REPEAT, so a fresh press reads false until it has been held over 500 ms and
		// updated; keyIndex must be 0 to 18.
		return operateKey(OPTKEY_GETREPAT, specKeyCode[keyIndex]);
	}

	// 判断是否有按键按下
	public static boolean isPressedAnyKey()
	{
		// True for any non-free slot, including RELEASED, and changes nothing.
		return operateKey(OPTKEY_GETPRESSANY, KEY_FREE);
	}
	
	// 是否按了一次键
	public static boolean isClickKey(int keyIndex)
	{
		// The first call after a press returns true and marks the slot PRESSED_RESPONSE, so later
		// calls return false until the next press.
		return operateKey(OPTKEY_GETPRESS, specKeyCode[keyIndex]);
	}
	
	// 是否按了一次键
	public static boolean isClickAnyKey()
	{
		// Clears every non-free slot, so it also discards pending releases and repeats for all
		// keys.
		return operateKey(OPTKEY_GETANY, KEY_FREE);
	}

	// 判断按键是否已释放
	public static boolean isReleasedKey(int keyIndex)
	{
		return operateKey(OPTKEY_GETRELEASED, specKeyCode[keyIndex]);
	}

	// 获取释放的键的键值
	public static int getReleasedKey()
	{
		// Returns the code of the lowest released slot, or -1 when none is released.
		for (int i = 0; i < KEY_BUFFER.length; i++)
		{
			if (KEY_BUFFER[i] == KEY_RELEASED)
				return specKeyCode[i];
		}
		return -1;
	}

	// 将负数形式的特殊键码转换回直接键码
	public static int convertKey(int keyCode)
	{
		// -3 becomes 3, so a negative device code and its absolute value reach the same slot.
		if (keyCode < 0)
			return -keyCode;
		return keyCode;
	}

	private static int getIdx(int keyCode)
	{
		keyCode = convertKey(keyCode);
		// Linear search where the first match wins, so a code bound to two slots only ever updates
		// the lower slot.
		for (int i = 0; i < specKeyCode.length; i++)
		{
			if (specKeyCode[i] == keyCode)
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * Single path for every read and write of KEY_BUFFER and lastTime; an unmapped code or an
	 * unknown cmd returns false and changes nothing.
	 */
	public static boolean operateKey(int cmd, int keyCode)
	{
		int idx = -1;
		boolean isOk = false;
		switch (cmd)
		{
		case OPTKEY_GETREPAT:
			idx = getIdx(keyCode);
			if (idx >= 0)
			{
				if (KEY_BUFFER[idx] == KEY_REPEAT)
				{
					isOk = true;
				}
			}
			break;
		case OPTKEY_GETPRESS:
			idx = getIdx(keyCode);
			if (idx >= 0)
			{
				if (KEY_BUFFER[idx] == KEY_PRESSED)
				{
					KEY_BUFFER[idx] = KEY_PRESSED_RESPONSE;
					isOk = true;
				}
			}
			break;
		// A release is accepted from any state, even FREE.
		case OPTKEY_RELEASD:
			idx = getIdx(keyCode);
			if (idx >= 0)
			{
				KEY_BUFFER[idx] = KEY_RELEASED;
				isOk = true;
			}
			break;
		case OPTKEY_GETRELEASED:
			idx = getIdx(keyCode);
			if (idx >= 0)
			{
				if (KEY_BUFFER[idx] == KEY_RELEASED)
				{
					isOk = true;
				}
			}
			break;
		case OPTKEY_PRESS:
			idx = getIdx(keyCode);
			if (idx >= 0)
			{
				KEY_BUFFER[idx] = KEY_PRESSED;
				isOk = true;
				// This starts the 500 ms repeat timer checked in updateKeys, and a new press
				// restarts it.
				lastTime[idx] = System.currentTimeMillis();
			}
			break;
		case OPTKEY_REPEAT:
			idx = getIdx(keyCode);
			if (idx >= 0)
			{
				KEY_BUFFER[idx] = KEY_REPEAT;
				isOk = true;
			}
			break;
		case OPTKEY_CLEAR:
			idx = getIdx(keyCode);
			if (idx >= 0)
			{
				KEY_BUFFER[idx] = KEY_FREE;
				lastTime[idx]=0;
				isOk = true;
			}
			break;
		case OPTKEY_CLEARALL:
			for (int i = 0; i < KEY_BUFFER.length; i++)
			{
					KEY_BUFFER[i] = KEY_FREE;
					lastTime[i]=0;
			}
			isOk = true;
			break;
		case OPTKEY_GETPRESSANY:
			for (int i = 0; i < KEY_BUFFER.length; i++)
			{
				if (KEY_BUFFER[i] != KEY_FREE)
				{
					isOk = true;
					break;
				}
			}
			break;
		// Non-free slots are counted while they are cleared, so the result reflects the state
		// before the call.
		case OPTKEY_GETANY:
			{
				int count=0;
				for (int i = 0; i < KEY_BUFFER.length; i++)
				{
					if (KEY_BUFFER[i] != KEY_FREE)
					{
						count++;
						KEY_BUFFER[i] = KEY_FREE;
						lastTime[i]=0;
					}
				}
				if(count>0){isOk=true;}
			}
			break;
		}
		return isOk;
	}
}
