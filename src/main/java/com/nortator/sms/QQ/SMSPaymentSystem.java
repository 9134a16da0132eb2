/*
 * Holds SMS billing settings in static fields shared by every caller, so the single instance from
 * getInstance mainly gives access to the helper methods. The helpers encode and decode command
 * strings with a character shift and a trailing check digit, split text into fields, look up
 * "name:" lines, check destination numbers and codes, and pick a random destination index by mode.
 * readDcnFile loads the bundled /dcn.bin resource as text. setAccessToBillingChannelAndModel fills
 * the uplink content and number, and checkContent reports whether both are set.
 */
package com.nortator.sms.QQ;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

public class SMSPaymentSystem {
	public static final int SMSMODE = 0;
    public static final int DOMODE = 1;
	
	public static final int CHANNEL_ONE = 0;
	public static final int CHANNEL_TWO = 1;
	
	public static final int MODE_FUZZY = 0;
	public static final int MODE_ACCURATE = 1;
	
	public static final int DEFAULT = 0;
	public static final int BWTX = 2;
	public static final int POCKET_PASS = 1;
	public static final int ICSON = 3;
	
	
    public static SMSPaymentSystem stat = null;
    public static Random random = new Random();
	private final String QUDAOId = "Z600";
	
    public static String propsDesc = null;
    public static int propPrice = 0;
	
	public static int CHANNEL_TYPE = 1;
	/**
	 * Send counters; setSmsSendTotalNum resets the current and start counts whenever the total
	 * changes.
	 */
	public static int SEND_CURRENT_NUM = 0;
	public static int SEND_START_NUM = 0;
	public static int SEND_TOTAL_NUM = 0;
	public static int SEND_MODE = 0;
	
	public static String CHANEL_DCN_NAME = "51803201102";
	
	
	public static String CHANNEL_UPLINK_CONTENT;
	public static String CHANNEL_UPLINK_NUMBER = "1066622603";
	public static String CHANNEL_UPLINK_DESC = "";
	public static String CHANNEL_UPLINK_FREE_CONTENT;
	public static String CHANNEL_UPLINK_FREE_NUMBER;
	
	public static String[] DJSMSCodePrefixesAndSuffixes;
	public static String[] DJSMSDest;
	public static String[] DJSMSDesc;
	
	public static String[] DJFreeCodePrefixesAndSuffixes;
	public static String[] DJFreeDest;
	public static boolean ChargesAreCompleted = true;
	public static int SP_NAME = -1;
	
	public static int FEEMODE = 0;
	
    private SMSPaymentSystem(){
		// Registering here lets getInstance hand back the same object on later calls.
		stat = this;
    }
    
    public static SMSPaymentSystem getInstance(){
        return (stat==null)?new SMSPaymentSystem():stat;
    }
    
    //设置道具描述
    public static void setPropsDesc(String desc){
        propsDesc = desc;
    }

	public static void setPropPrice(int price){
		propPrice = price;
	}
	
	public void setChannelType(int type) {
		CHANNEL_TYPE = type;
	}
	
	public void setChannelSendMode(int mode) {
		SEND_MODE = mode;
	}
	
	public static void setSmsSendTotalNum(int num) {
		// Zero or negative totals are rejected before any counter is touched, so the previous
		// values stay.
		if (num <= 0) throw new NumberFormatException("发送的短信数量必须大于或等于 1");
		SEND_TOTAL_NUM = num;
		SEND_CURRENT_NUM = 0;
		SEND_START_NUM = 0;
	}
	
	public void setSmsSp(int smsSp) {
		SP_NAME = smsSp;
	}
	
	public static void setChanelDcnName(String name) {
		// Only an 11-character string of ASCII digits is accepted; anything else prints a message
		// and keeps the old name.
		if (name == null || name.length() != 11) {
			System.out.println("设置当乐分配的模糊指令失败");
			return;
		}
		
		for(int i = 0; i < name.length(); i ++) {
			char c = name.charAt(i);
			if (c < 0x30 || c > 0x39) {
				System.out.println("设置当乐分配的模糊指令失败");
				return;
			}
		}
		
		CHANEL_DCN_NAME = name;
	}
    
    /**
     * Digits 0–6 and letters A–W move up by three, while 7–9 and X–Z wrap to the start, then the
     * byte sum mod 10 is appended. Example: "A1" gives bytes 65 and 49, becoming "D4", and the sum
     * 114 adds "4", so the result is "D44".
     */
    public String encode(String param) {
		byte[] src = param.getBytes();
		byte[] dest = new byte[src.length];
		
		int checkNum = 0;
		
		for(int i = 0; i < src.length; i ++) {
			byte b = src[i];
			
			checkNum += b;
			
			if (b >= 0x30 && b <= 0x39) {
				b += (b >= 0x37)?-7:3;
			}else if (b >= 0x41 && b <= 0x5A) {
				b += (b >= 0x58)?-23:3;
			}
			
			dest[i] = b;
		}
		
		return new String(dest) + String.valueOf(checkNum % 10);
	}
	
	/**
	 * Reverses encode: a trailing carriage return is dropped, then the last character is removed
	 * as the check digit without being compared. "D44" becomes "D4" and shifts back to "A1". A
	 * non-null empty string makes substring throw.
	 */
	public String decode(String param) {
		if (param != null) {
			if (param.length() > 1 && param.endsWith("\r")) {
				param = param.substring(0, param.length() - 1);
			}
			
			param = param.substring(0, param.length() - 1);
			
			byte[] src = param.getBytes();
			byte[] dest = new byte[src.length];
			
			for(int i = 0; i < src.length; i ++) {
				byte b = src[i];
				
				if (b >= 0x30 && b <= 0x39) {
					b += (b <= 0x32)?7:-3;
				}else if (b >= 0x41 && b <= 0x5A) {
					b += (b <= 0x43)?23:-3;
				}
				
				dest[i] = b;
			}
			
			return new String(dest);
		}
		return null;
	}
	
	public String readLine(String[] lines, String name) {
		if (lines == null || name == null) return null;
		
		// trim runs after the colon is appended, so only leading spaces of the key are removed.
		name = name.concat(":").trim();
		
		int len = name.length();
		
		for(int i = 0; i < lines.length; i++) {
			// The first matching line wins and its text after the key is returned untrimmed; a
			// null entry in lines would throw.
			if (lines[i].startsWith(name)) {
				return lines[i].substring(len);
			}
		}
		
		return null;
	}
	
    /**
     * Empty fields between adjacent separators are kept, but a trailing separator adds no empty
     * field: "a,,b," gives ["a","","b"] and "" gives an empty array.
     */
    public String[] parseText(String s, char splitChar) {
		if (s != null) {
            Vector arr = new Vector(1, 1);
            int dotLocation = 0;
            int oldDotLocation = dotLocation;
    
            while (oldDotLocation < s.length()) {
                dotLocation = s.indexOf(splitChar, oldDotLocation);
    
                if (dotLocation != -1) {
                    String word = s.substring(oldDotLocation, dotLocation);
                    arr.addElement(word);
                    oldDotLocation = dotLocation + 1;
                } else {
                    String word = s.substring(oldDotLocation);
                    arr.addElement(word);
                    oldDotLocation = s.length();
                }
            }
    
            String[] ret = new String[arr.size()];
            arr.copyInto(ret);
    
            return ret;
        }
        return null;
    }
	
	/*
	 * 三个参数的含义解释如下：
	 * 参数一为号码数组
	 * 参数二为指令数组，与前面的号码按索引一一对应
	 * 参数三为短信发送模式（精确或模糊），该模式下找不到可用号码时换另一种模式再找一次
	 */
	public int getIdx(String[] codeDest, String[] codeN, int sendMode) {
		if (codeDest == null || codeN == null) return -1;
		int realLen = 0;
		
		// Only indexes present in both arrays are considered.
		if (codeDest.length > codeN.length) {
			realLen = codeN.length;
		}else {
			realLen = codeDest.length;
		}
		
		int idx = -1;
		boolean[] fuzzyArr = new boolean[realLen];
		
		for(int retry = 0; retry < 2; retry ++) {
			int ct = 0;
			
			if (sendMode == MODE_ACCURATE) {
				
				for(int i = 0; i < realLen; i ++) {
					//精确发送，找模糊
					if (codeDest[i] != null && codeN[i] != null && codeDest[i].startsWith("X")) {
						fuzzyArr[i] = true;
						ct ++;
					}
				}
				
				if (ct > 0) {
					for(int i = 0; i < 100; i ++) {
						// The unsigned shift makes the random value non-negative before the
						// modulo; up to 100 draws are tried and the first marked index is
						// returned.
						idx = ((random.nextInt()) >>> 1) % realLen;
						if (fuzzyArr[idx]) return idx;
					}
				}
			}else if (sendMode == MODE_FUZZY) {
				//模糊发送，找精确
				idx = -1;
				
				for(int i = 0; i < fuzzyArr.length; i ++) {
					fuzzyArr[i] = false;
				}
				
				ct = 0;
				for(int i = 0; i < realLen; i ++) {
					// Fuzzy mode collects entries whose destination does not start with "X".
					if (codeDest[i] != null && codeN[i] != null && !codeDest[i].startsWith("X")) {
						fuzzyArr[i] = true;
						ct ++;
					}
				}
				
				if (ct > 0) {
					for(int i = 0; i < 100; i ++) {
						idx = ((random.nextInt()) >>> 1) % realLen;
						if (fuzzyArr[idx]) return idx;
					}
				}
			}
			
			// Swapping the mode gives the second pass of the loop a chance with the other kind of
			// entry.
			if (sendMode == MODE_FUZZY) {
				sendMode = MODE_ACCURATE;
			}else if (sendMode == MODE_ACCURATE) {
				sendMode = MODE_FUZZY;
			}
		}
		
		return idx;
	}
	
	public boolean isHaveOkDJSMSDest(String v) {
		if (v != null) {
			boolean isOk = true;
			for(int i = 0; i < v.length(); i ++) {
				char c = v.charAt(i);
				// Every character must be a digit, except that an 'X' is allowed in the first
				// position; an empty string passes.
				if ((c < 0x30 || c > 0x39) && !(i == 0 && c == 0x58)) {
					isOk = false;
					break;
				}
			}
			return isOk;
		}
		return false;
	}
	
	public boolean isHaveOkDJSMSCode(String v) {
		// Exactly one '|' is required, and not at either end, so "AB|12" passes while "AB" and
		// "A|B|C" fail.
		if (v == null || v.startsWith("|") || v.endsWith("|")) return false;
		int ct = 0;
		int oldIdx = 0;
		
		while(true) {
			int idx = v.indexOf('|', oldIdx);
			if (idx == -1) break;
			ct ++;
			oldIdx = idx + 1;
		}
		
		return ct != 1?false:true;
	}
	
	/**
	 * True when at least one shared index has both a destination and a code.
	 */
	public boolean checkHaveOkNumber(String[] codeDest, String[] codeN) {
		if (codeDest == null || codeN == null) return false;
		
		int realLen = 0;
		
		if (codeDest.length > codeN.length) {
			realLen = codeN.length;
		}else {
			realLen = codeDest.length;
		}
		
		int ct = 0;
		
		for(int i = 0; i < realLen; i ++) {
			if (codeDest[i] != null && codeN[i] != null) {
				ct ++;
			}
		}
		
		return ct > 0;
	}
	
	public String readDcnFile() {
		InputStream in = getClass().getResourceAsStream("/dcn.bin");
		if (in == null) return null;
		int len = 0;
		try {
			len = in.available();
		}catch(IOException ioe) {
			return null;
		}
		
		// The buffer size comes from available() before reading, and bytes are then copied one at
		// a time until end of stream.
		byte[] arr = new byte[len];
		int idx = 0;
		
		while(true) {
			int ch = 0;
			try {
				ch = in.read();
			}catch(IOException ioe) {
				return null;
			}
			
			if (ch == -1) {
				break;
			}
			arr[idx ++] = (byte)ch;
		}
		
		try {
			return new String(arr, "UTF-8").trim();
		}catch(UnsupportedEncodingException e) {
		}
		
		return null;
	}
	
	/**
	 * Returns the 1-based position of the first of three fixed names found inside name, or 0 when
	 * none matches; a null name throws.
	 */
	public int getSpName(String name) {
		 String[] tmp = new String[]{"", 
			"北京掌上通网络技术有限公司",
			"北京北纬通信科技股份有限公司",
			"长沙掌讯公司",
		};
		
		for(int i = 1; i < tmp.length; i ++) {
			if (name.indexOf(tmp[i]) != -1) {
				return i;
			}
		}
		
		return 0;
	}
	
    public boolean setAccessToBillingChannelAndModel(MIDlet aMIDlet, int channelType, int price, int smsSendMode){
		String msg = null;
		String dest = null;
		// The fee mode is fixed to DOMODE here and copied into FEEMODE before any branch runs.
		int feeMode = DOMODE;
		FEEMODE = feeMode;
        if (feeMode == DOMODE){
			try {
				setSmsSendTotalNum(1);
				CHANNEL_UPLINK_CONTENT = msg;
				CHANNEL_UPLINK_NUMBER = dest;
			}catch(Exception e) {
				// The fallback takes its content from the SMSParameter table, indexed through the
				// fee index of GGameScreen.currentPropsType, together with a fixed number, and
				// returns whether both are set.
				setSmsSendTotalNum(1);
				CHANNEL_UPLINK_CONTENT = SMSParameter.DEFAULT_DOCODE[SMSParameter.FEE_Index[GGameScreen.currentPropsType]];
				CHANNEL_UPLINK_NUMBER = "10658077100416";
				new Exception("DO模式读取JAD数据失败！").printStackTrace();
				return checkContent();
			}
        } else if (feeMode != SMSMODE){
			setSmsSendTotalNum(1);
			CHANNEL_UPLINK_CONTENT = SMSParameter.DEFAULT_DOCODE[SMSParameter.FEE_Index[GGameScreen.currentPropsType]];
			CHANNEL_UPLINK_NUMBER = "10658077100416";
			new Exception("计费模式既不是短代模式也不是DO模式！").printStackTrace();
			return checkContent();
        }
        // The result is true only when both uplink content and number are non-null.
        if(!checkContent()) return false;
        return true;
    }
        
    public boolean checkContent(){
        return CHANNEL_UPLINK_CONTENT != null && CHANNEL_UPLINK_NUMBER != null;
    }
}
