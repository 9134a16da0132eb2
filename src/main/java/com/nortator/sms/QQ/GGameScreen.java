/*
 * Runs a full-screen canvas that takes the user through paying by SMS. The static byte GameState
 * chooses which text is shown and what the left and right soft keys or touch boxes do.
 * initializationParameter sets up the billing channel, checks the "SMS_DATA" record store for an
 * unfinished send count and enters the first visible state. start launches a thread that reads
 * input, polls the send result and repaints every 100 ms; when the state becomes GS_EXIT, the
 * thread copies paymentState into paymentResult and shows the parent screen again. Each confirmed
 * send raises SMSPaymentSystem.SEND_CURRENT_NUM and stores it per props type, so a later run can
 * resume.
 */
package com.nortator.sms.QQ;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class GGameScreen extends Canvas implements Runnable 
{
	
	public static final int ISDOING=-1;
	public static final int LOOK=0;
	public static final int HALF=1;
	public static final int FINISH=2;
	public static final int SECONDLOOK=3;
	public static final int SECONDHALF=4;
	public static final int SECONDSFINISH=5;
	
	/**
	 * Filled by isHaveArrears from the first stored entry whose count is below its total, then
	 * copied into the SMSPaymentSystem send counters by initializationParameter.
	 */
	static int arrearsCur;
	static int arrearsTotal;

	
	public static final byte GS_EXIT 		= 0;
	public static final byte GS_INFO		= 1;//需要进行短信操作
	public static final byte GS_PAYMENT	= 2;//计费界面
	public static final byte GS_SUCCESS	= 3;//计费成功界面
	public static final byte GS_ALERT		= 4;//提示是否放弃付费
	public static final byte GS_INFOARREARS = 5;	//短信描述欠发状态
	public static final byte GS_SENDING	= 6;
	public static final byte GS_FAILT		= 7;
	public static final byte GS_DCN_BIN_FAILT = 8;
	public static final byte GS_USECANCEL=9;		//用户在短信中心 或手机短信设置中取消了短信的发送
	
	/**
	 * Static and shared by every instance; -1 matches no case in the switches, so no soft keys are
	 * drawn or handled until updateDescription sets a real state. The run loop ends only when this
	 * becomes GS_EXIT (0).
	 */
	public static byte GameState = -1;
	/**
	 * updateDescription overwrites this on every call with the state being left; GS_ALERT uses it
	 * to go back, and cancel in states 1 and 5 tests it against -1.
	 */
	public static byte last_state;

	/**
	 * These are only defaults until the constructor and each paint overwrite them with the real
	 * canvas size.
	 */
	public static int srcWidth = 640;
	public static int srcHeight = 360;

	public static String okMessage = "信息发送成功！请注意保存游戏。";
	public static String alertMessage = "您还未完成付费，建议你继续付费。";
	public static String propsDesc = "";
	public static int price = 0;
	public static int currentPropsType = 0;		//标识当前道具类别
	
	public static String servicePhoneNumber = "010-00000000";
	
	/**
	 * Stays -1 while the screen runs; run copies paymentState here after the loop, and
	 * initializationParameter resets it to -1.
	 */
	public static int paymentResult = -1;	//短信计费结果，退出时取自paymentState，-1表示未完成
	
	static boolean isSendFree = false;

	
	static Font font=Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	
	boolean isNormalPayment;		//正常付费流程
	
	/**
	 * 0 to 2 mean first payment with nothing sent, some sent, or all sent; 3 to 5 mean the same
	 * for a resumed payment. Cancelling leaves whichever value was last set.
	 */
	private int paymentState;		//当前付费状态，退出时写入paymentResult
	
	public static String totalDesc="";
	public static String spStartDesc="";
	public static String spEndDesc="";
	
	/**
	 * Each pass of the run loop handles input, logic and repaint, then sleeps this long.
	 */
	final int UNIT_TIMER= 100;		//主循环间隔时间 ms

	SMSConnection sms;
	int count = 0;
	public int price_new = 0;
	
	/**
	 * Set by hideNotify; cleared by showNotify, by any key in updateInput, or by a tap in
	 * pointerPressed.
	 */
	public boolean isPause = false;
	
	/**
	 * Java fills field initializers before the constructor body runs, so these boxes use the
	 * srcWidth and srcHeight held before getWidth is read. With 640x360, box 0 spans x 3..45 and
	 * box 1 spans x 595..639, both on y 321..359, because touch_button uses strict comparisons.
	 */
	public int[][] BUTTON_BOX={{2,srcHeight-40,46,srcHeight},//0
			{srcWidth-46,srcHeight-40,srcWidth,srcHeight}};//1
	
	/**
	 * -10 marks no pending tap, since it lies outside both boxes.
	 */
	public int point_x=-10;//触摸点的x坐标
	public int point_y=-10;//触摸点的y坐标
	
	
	Display display;
	Displayable displayable;
	/**
	 * Full-screen mode is set before getWidth and getHeight are read so the stored size covers the
	 * whole screen.
	 */
	public GGameScreen(MIDlet midlet, Display display, Displayable parent, int propsType, int price, String description, int channelSequence, int item)
	{	
		//全屏
		setFullScreenMode(true);
		price_new = price;
		this.display = display;
		displayable = parent;
		
		srcWidth = getWidth();
		srcHeight = getHeight();
		KeyOptimization.loadSpecKey();
		returnflag = false;
		// returnflag is true when the laid-out text has lines below the visible page; in that case
		// confirm pages down instead of sending.
		if(AutoTextLineObj.getInstance().getBeginLine() < AutoTextLineObj.getInstance().getTotalLine()-AutoTextLineObj.getInstance().getCurrentMaxRows())
		{
			
			returnflag = true;
			
		}
		
		isPause = false;
		
		this.display.setCurrent(this);
	}
	
	
	/**
	 * Each call starts a new thread running the loop in run.
	 */
	public void start()
	{
		Thread thread = new Thread(this);
		thread.start();
	}
	
	
	
	public void run() 
	{	
		while(GameState != GGameScreen.GS_EXIT)//GS_EXIT时退出循环。
		{
			updateInput();
			updateLogical();
			repaint();
			
			try {
				Thread.sleep(UNIT_TIMER);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} 
		}
		
		// paymentResult is written only after the loop ends, so callers see the final state and
		// never a value from midway through the payment.
		paymentResult = paymentState;
		
		display.setCurrent(displayable);
	}
	
	 protected void paint(Graphics g) 
	{
		 // The size is read again on every paint, and drawCommand, the arrows and the title bar
		 // use it.
		 srcWidth = getWidth();
		 srcHeight = getHeight();
		g.setColor(0);
		g.fillRect(0, 0, srcWidth, srcHeight);
		if(GameState != GGameScreen.GS_EXIT)
		{
			// While paused, only the resume prompt is drawn over black.
			if(isPause)
			{
				g.setColor(0xffffff);
				g.drawString("按任意键继续~", srcWidth>>1, srcHeight>>1, Graphics.BOTTOM|Graphics.HCENTER);
				return;
			}
			g.setColor(0xe9e8e8);
			g.fillRect(0, 0, srcWidth, srcHeight);
			// draw the text
			AutoTextLineObj.getInstance().drawObj(g, 0, font.getHeight(), 0, 20);

			//draw title
			g.setColor(0x999595);
			// The title bar is one font height tall and covers the top of the text area.
			g.fillRect(0, 0, srcWidth, font.getHeight());			
			g.setColor(0xebe9e9);
			g.drawString("订购", srcWidth/2, 0, Graphics.TOP|Graphics.HCENTER);
			//draw command
			g.setFont(font);
			// GS_SENDING (6) falls to default, so no soft-key labels are drawn while a message is
			// being sent.
			switch(GameState)
			{
			//需要进行短信操作
			case 1:
			//计费界面
			case 2:
				if(returnflag)
				{
					//更多页面
					this.drawCommand(g, "下页", "返回");
				}
				else
				{
					//一般确定状态
					this.drawCommand(g, "确定", "返回");
				}
				
				break;
			//计费成功界面
			case 3:
				drawCommand(g, "确定", null);
				break;
				//提示
			case 4:
				// 付费 退出
				drawCommand(g, "付费", "退出");
				break;
			case 5:
				drawCommand(g, "确定", "返回");
				break;
			case 7:
				drawCommand(g, "确定", null);
				break;
			case 8:
			case 9:
				drawCommand(g,"确定",null);
				break;
			default:
				break;
			}
			//draw the move triangle
			count++;
			// count%12 cycles 0..11 once per paint. The up arrow shows for 0..7 and the down arrow
			// for 5..11, so the two blink out of step and overlap on 5..7.
			if(AutoTextLineObj.getInstance().getBeginLine()>0 && count%12<8)
			{
				g.setColor(0xffffff);
				g.fillTriangle(srcWidth/2-14, srcHeight-3, srcWidth/2-4, srcHeight-3, srcWidth/2-9, srcHeight-12);
			}
			if(AutoTextLineObj.getInstance().getBeginLine()<AutoTextLineObj.getInstance().getTotalLine()-AutoTextLineObj.getInstance().getCurrentMaxRows() && count%12>4)
			{
				g.setColor(0xffffff);
				g.fillTriangle(srcWidth/2+14, srcHeight-12, srcWidth/2+3, srcHeight-12, srcWidth/2+9, srcHeight-3);
			}
		// When the user has scrolled to the last page, returnflag is cleared so confirm in state 2
		// sends instead of paging. For example, with 10 lines and 6 rows, a begin line of 4 clears
		// it.
		if(AutoTextLineObj.getInstance().getBeginLine()>0)
		{
			if(AutoTextLineObj.getInstance().getBeginLine()>=AutoTextLineObj.getInstance().getTotalLine()-AutoTextLineObj.getInstance().getCurrentMaxRows())
				returnflag = false;
		}
		
		}	
	}
	 
	 /**
	  * Key events are only recorded here; updateInput polls them once per loop pass.
	  */
	 protected void keyPressed(int keyCode)
	{
		KeyOptimization.keyPressed(keyCode);
	}
		
	protected void keyReleased(int keyCode)
	{
		KeyOptimization.keyReleased(keyCode);
	}
	
	 //判断框框有没按中
	public boolean touch_button(int button)
	{
	// Both comparisons are strict, and the non-short-circuit & evaluates both axes. A hit calls
	// cleanpoint, so one tap triggers only one action.
	int iisXeat=point_x>BUTTON_BOX[button][0]&point_x<BUTTON_BOX[button][2]?1:0;
	if(((point_y>BUTTON_BOX[button][1]&point_y<BUTTON_BOX[button][3]?1:0) & iisXeat)!=0)

	{ 
		cleanpoint(); return true;
	}
	else
	{
	return false;
	}
	}
	
	protected void pointerPressed(int x, int y)
	{
		point_x=x;
		point_y=y;
		// A tap that resumes from pause is cleared, so it cannot also press a button on the next
		// pass.
		if(isPause)
		{
			isPause = false;
			cleanpoint();
		}
	}
	
	 //清除触摸点
	public void cleanpoint()
	{
	point_x=-10;
	point_y=-10;
	}
	
	void updateInput()
	{
		
		
		// The key that resumes from pause is used up by this and is not treated as a command.
		if(isPause && KeyOptimization.isPressedAnyKey())
		{
			isPause = false;
			KeyOptimization.updateKeys();
			return;
		}
		
		// Confirm input is key index 5 or a tap in the left box.
		if(KeyOptimization.isClickKey(5)||touch_button(0))//确定
		{
			switch(GameState)
			{
			//需要进行短信操作
			case 1:
				updateDescription(GS_PAYMENT);
				break;
			//计费界面
			case 2:
				if(returnflag)
				{
					
					// Confirm on a page with more text below scrolls three lines rather than
					// sending.
					AutoTextLineObj.getInstance().addBeginLine(3);
					
				}
				else
					{
				
					
					// A new connection is opened only while messages remain. The state then moves
					// to GS_SENDING, and updateLogical polls the result.
					if(SMSPaymentSystem.SEND_CURRENT_NUM < SMSPaymentSystem.SEND_TOTAL_NUM)
					{
						sms=null;
						sms = new SMSConnection(SMSPaymentSystem.CHANNEL_UPLINK_NUMBER, SMSPaymentSystem.CHANNEL_UPLINK_CONTENT); 
						sms.open();
						
 						updateDescription(GS_SENDING);
					}
				}
				break;
			case 3:
				// Confirming success records whether a first payment or a resumed payment
				// completed, then ends the loop.
				if(isNormalPayment)
				{
					paymentState = 2;
				}
				else 
				{
					paymentState = 5;
				}
				GameState=GS_EXIT;
				break;
				//提示
			case 4:
				// Confirming the alert returns to the state that was active before the alert.
				updateDescription(last_state);
				break;
			case 5:		//点击确定欠费状态	画面流转到下页付费画面
				updateDescription(GS_PAYMENT);
				break;
			// After a failure or a cancelled send, confirm goes back to the payment page to try
			// again.
			case 7:
			case 9:
				updateDescription(GS_PAYMENT);
				break;
			case 8:
				// After a configuration failure, the loop exits with paymentState left as it was.
				GameState=GS_EXIT;
			break;
			default:
				break;
			}
			
		}
		else if(KeyOptimization.isClickKey(6)||touch_button(1))
		{
			switch(GameState)
			{
			//需要进行短信操作
			case 1:
			case 5:
				// last_state is -1 only when this state was entered from the initial state, so the
				// first cancel asks for confirmation; otherwise cancel exits.
				if(last_state==-1)	//没有上一个状态
				{
					updateDescription(GS_ALERT);
				}
				else
				{
					GameState=GS_EXIT;
				}
				break;
				//计费界面
			case 2:
				// Cancel on the payment page raises the alert only while messages remain;
				// otherwise it does nothing.
				if(SMSPaymentSystem.SEND_CURRENT_NUM < SMSPaymentSystem.SEND_TOTAL_NUM)
				{
					//弹出提示
					updateDescription(GS_ALERT);
				}
				break;
				//提示
			case 4:
				// Cancel on the alert exits with paymentState left at its last value, for example
				// 0, 1, 3 or 4.
				GameState=GS_EXIT;
				break;
			default:
				break;
			}
		}
        else if(KeyOptimization.isClickKey(0))//向上
        {
        	
        	// The begin line is kept within 0 and total minus visible rows.
        	if(AutoTextLineObj.getInstance().getBeginLine() > 0)
        	{
				
        		AutoTextLineObj.getInstance().addBeginLine(-1);
				
			}
        }
        else if(KeyOptimization.isClickKey(1))//向下
        {
        	if(AutoTextLineObj.getInstance().getBeginLine()<AutoTextLineObj.getInstance().getTotalLine()-AutoTextLineObj.getInstance().getCurrentMaxRows())
        	{
				
        		AutoTextLineObj.getInstance().addBeginLine(1);
				
			}
        }
		KeyOptimization.updateKeys();
		
	}
	
	/**
	 * True while laid-out text remains below the visible page; it decides whether confirm in state
	 * 2 pages or sends.
	 */
	boolean returnflag;
	
	void updateLogical()
	{
		if(GameState==GS_SENDING)
		{
			// This runs on every pass while sending. A STATE of 1, 2 or 3 chooses success, failure
			// or cancel; any other value keeps waiting.
			if(sms.STATE == 1)	//发送成功
			{
				SMSPaymentSystem.SEND_CURRENT_NUM++;
				// The new count is saved before the next screen is chosen, so a restart resumes
				// after the last confirmed message. With a total of 3, the second success stores
				// (type, 2, 3).
				saveGameData(currentPropsType, SMSPaymentSystem.SEND_CURRENT_NUM, SMSPaymentSystem.SEND_TOTAL_NUM);
				if(SMSPaymentSystem.SEND_CURRENT_NUM == SMSPaymentSystem.SEND_TOTAL_NUM)
				{
					updateDescription(GS_SUCCESS);
				}
				else
				{					
					if(isNormalPayment)
					{
						// A count above SEND_START_NUM means this session sent at least one
						// message. For example, if START is 1, the next success gives 2, so a
						// resumed payment gets state 4.
						if(SMSPaymentSystem.SEND_CURRENT_NUM > SMSPaymentSystem.SEND_START_NUM )
						{
							paymentState = 1;			//部分发送
						}
						else
						{
							paymentState = 0;
						}
					}
					else
					{
						if(SMSPaymentSystem.SEND_CURRENT_NUM > SMSPaymentSystem.SEND_START_NUM)
						{
							paymentState = 4;			//补发部分发送
						}
						else 
						{
							paymentState = 3;
						}
					}
					// With messages left, the payment page is shown again; it now uses the
					// continuation text because SEND_CURRENT_NUM is nonzero.
					updateDescription(GS_PAYMENT);
					
				}
			}
				else if(sms.STATE == 2)	//发送失败
				{
					updateDescription(GS_FAILT);
				}
				else if(sms.STATE == 3)	//用户取消发送
				{
					updateDescription(GS_USECANCEL);
				}
				
			
		}
	}
	
	public void drawCommand(Graphics g,String lab,String rab)
	{
		// A black strip one font height tall is drawn at the bottom; a null label leaves that side
		// empty.
		g.setColor(0);
		g.fillRect(0,srcHeight-font.getHeight(),srcWidth,font.getHeight());
		g.setColor(0xebe9e9);
		if(lab!=null)
			g.drawString(lab,0,srcHeight,Graphics.BOTTOM|Graphics.LEFT);
		if(rab!=null)
			g.drawString(rab,srcWidth,srcHeight,Graphics.BOTTOM|Graphics.RIGHT);
	}
	
	public void initializationParameter(MIDlet midlet, int propsType, int price, String description, int channelSequence, int item)
	{
		// The result and flags are reset, and price, description and type are stored before
		// updateDescription builds text from them.
		paymentResult = -1;
		isSendFree = false;
		
		GGameScreen.price = price;
		GGameScreen.propsDesc = description;
		currentPropsType = propsType;
		
		boolean result = SMSPaymentSystem.getInstance().setAccessToBillingChannelAndModel(midlet, channelSequence, price, item);
		
		if(!result)
		{
			// If the channel cannot be set up, only the configuration-error state is shown.
			updateDescription(GS_DCN_BIN_FAILT);
		}
		else
		{
			//有欠发记录时从欠发处继续发送
			boolean haveArrears = isHaveArrears();
			if(haveArrears)
			{
				isNormalPayment = false;	//非首次付费
				paymentState = 3;
				// In SEND_MODE 1, the saved count is moved back by one so the last recorded
				// message is sent again. For example, stored 2 of 3 resumes from 1.
				if(SMSPaymentSystem.SEND_MODE == 1)	
				{
					isSendFree = true;
					arrearsCur -= 1;
				}			
				// START and CURRENT both begin at the resume point, so the partial-send check in
				// updateLogical counts only this session's sends.
				SMSPaymentSystem.SEND_START_NUM = arrearsCur;
				SMSPaymentSystem.SEND_CURRENT_NUM = arrearsCur;
				SMSPaymentSystem.SEND_TOTAL_NUM = arrearsTotal;
				updateDescription(GS_INFOARREARS);
			}
			else
			{
				paymentState = 0;
				isNormalPayment = true;		//正常付费
				updateDescription(GS_PAYMENT);		//短信计费界面
			}
		}
	}
	
	/**
	 * The platform calls this when the canvas is hidden; paint then shows only the resume prompt.
	 */
	public void hideNotify() {
		isPause = true;
	}
	
	public void showNotify() {
		isPause = false;
		
	}
	
	//切换界面状态并更新描述文字
	public static void updateDescription(byte state)					
	{
		// The outgoing state is saved before switching. totalDesc is rebuilt for the new state,
		// and the scrolling text is laid out again.
		last_state = GameState;
		GameState = state;
		totalDesc = null;
		switch(GameState)
		{
		case 1:	//*************************需要进行短信操作
					spStartDesc = getSpStartDescription(SMSPaymentSystem.SP_NAME).concat("\n");
					spEndDesc = getSpEndDescription(SMSPaymentSystem.SP_NAME).concat("\n");
					totalDesc = spStartDesc.concat(SMSPaymentSystem.CHANNEL_UPLINK_DESC);
					break;
		case 2:	//*****************计费界面
				spStartDesc = getSpStartDescription(SMSPaymentSystem.SP_NAME).concat("\n");
				spEndDesc = getSpEndDescription(SMSPaymentSystem.SP_NAME).concat("\n");
				// Before any message has been sent, the first-payment text is shown; after that,
				// the continuation text is shown.
				if(SMSPaymentSystem.SEND_CURRENT_NUM == 0)
				{
					totalDesc = spStartDesc.concat(SMSPaymentSystem.CHANNEL_UPLINK_DESC);
				}
				else
				{
					totalDesc = spEndDesc.concat(SMSPaymentSystem.CHANNEL_UPLINK_DESC).concat("\n");
				}
			break;
		case 3:	//***************短信计费成功界面
					totalDesc = "共需发送".concat(Integer.toString(SMSPaymentSystem.SEND_TOTAL_NUM)).
					concat("条短信。\n已成功发送").concat(Integer.toString(SMSPaymentSystem.SEND_CURRENT_NUM)).concat("条。\n")
					.concat(okMessage).concat("\n");
					break;
		case 4:	//*****************提示**************，
					totalDesc = alertMessage.concat("\n");
					break;
		case 5:	//*******************短信欠费状态描述
					// k is the number of messages still owed; for example, a total of 3 with 1
					// sent gives 2.
					int k = SMSPaymentSystem.SEND_TOTAL_NUM - SMSPaymentSystem.SEND_CURRENT_NUM;
					totalDesc = "您上次还欠发 <"+ SMSParameter.STR_DESC2[currentPropsType] + 
								"> 短信".concat(Integer.toString(k)).concat("条，总共").concat(Integer.toString(SMSPaymentSystem.SEND_TOTAL_NUM))
								.concat("条，点击\"确定\"继续。\n").concat(SMSPaymentSystem.CHANNEL_UPLINK_DESC);
					break;
		case 6:	//*******************短信发送中，请稍等。
					totalDesc = "信息发送中，请稍等...\n";
					break;
		case 7:
			totalDesc = "信息发送失败，请检查手机网络状态以及是否欠费。\n";
			break;
		case 8:	//*********************游戏配置文件读取失败
			totalDesc = "游戏配置文件读取失败，请检查jad文件中信息是否正确。\n";
			break;
		case 9:
			
			totalDesc="用户取消短信发送\n"+"或者您的手机设置为Java程序禁止发送短信，请退出游戏检查短信发送设置。\n";
			break;
		}
		// The text area height leaves room for the title bar and the command bar, one font height
		// each.
		AutoTextLineObj.getInstance().initAutoLines(totalDesc, font, srcWidth, srcHeight - font.getHeight()*2, 0);
		
	}
	
	/*
	 * @param	SP服务提供商名字
	 * @call just use when the payment is the first times.
	 * @return	the description at first pay.
	 */
	public static String getSpStartDescription(int spName){
		// With FEEMODE 0, the props description is replaced by a price line where each message
		// costs 1 or 2 by CHANNEL_TYPE; for example, price 4 over 4 messages on channel type 0
		// shows 1 per message.
		String desc = propsDesc;
		if (SMSPaymentSystem.FEEMODE == 0)
		{
			int i;
			if(SMSPaymentSystem.CHANNEL_TYPE == 0)
			{
				i = 1;
			}
			else
			{
				i = 2;
			}
			desc = new StringBuilder(String.valueOf(SMSParameter.STR_DESC2[currentPropsType])).append("只需信息费").append(price).append("元，需发送").append(SMSPaymentSystem.SEND_TOTAL_NUM).append("条短信，").append(i).append("元/条(不含通信费)").toString();
		}
		return new StringBuilder(String.valueOf(desc)).append("。点击确定开始享受服务，返回则不扣费。").toString();
	}
	
	/*
	 * @param	SP服务提供商名字
	 * @call just use when payment again or making payment again.
	 * @return	the description when payment again.
	 */
	public static String getSpEndDescription(int spName)
	{
		// Builds the text shown between messages. For example, CURRENT 1 of total 3 reads sent 1,
		// next is message 2. With FEEMODE other than 0, the per-message figure is the whole price.
		String desc = "";
		int tmpPrice;
		if (SMSPaymentSystem.FEEMODE == 0)
		{
			if(SMSPaymentSystem.CHANNEL_TYPE == 0)
			{
				tmpPrice = 1;
				
			}
			else
			{
				tmpPrice = 2;
			}
		}
		else
		{
			tmpPrice = GGameScreen.price;
		}	
		desc = desc.concat("已成功发送").concat(Integer.toString(SMSPaymentSystem.SEND_CURRENT_NUM)).concat("条短信，\n将要发送第"
				).concat(Integer.toString(SMSPaymentSystem.SEND_CURRENT_NUM + 1)).concat("条，点击\"确定\"继续。");
		String tempstr = new StringBuilder(String.valueOf(desc)).append("信息费").append(tmpPrice).append("元/条,共需发送"
			.concat(Integer.toString(SMSPaymentSystem.SEND_TOTAL_NUM)).concat("条（不含通信费），共计" + price + "元。")).toString();
		return tempstr;
	}
	
	/**
	 * Record 1 holds a flat list of int triples (props type, sent, total). A matching triple is
	 * updated in place; otherwise a new triple is appended, and the whole record is rewritten.
	 * Errors are printed and not passed to the caller.
	 */
	public static void saveGameData(int propsType, int currentSend, int totalSend) {
		try {
			// 记录存储体对象。
			RecordStore rs = RecordStore.openRecordStore("SMS_DATA", true);
			if (rs.getNumRecords() > 0) {
				byte[] bt = rs.getRecord(1);				
				ByteArrayInputStream bais = new ByteArrayInputStream(bt);
				DataInputStream dis = new DataInputStream(bais);

				// Each int takes 4 bytes, so available()/4 gives the number of stored ints.
				int len = dis.available() / 4;
				int[] arrInt = new int[len];
				for (int i = 0; i < len; i++) {
					arrInt[i] = dis.readInt();
				}

				int i = 0;
				boolean isok = false;
				for (i = 0; i < arrInt.length; i += 3) {
					if (arrInt[i] == propsType) {
						arrInt[i + 1] = currentSend;
						arrInt[i + 2] = totalSend;
						isok = true;
						break;
					}
				}

				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(baos);

				for (i = 0; i < arrInt.length; i++) {
					dos.writeInt(arrInt[i]);
				}
				if (!isok) {
					// 把数据写入二进制
					dos.writeInt(propsType);
					dos.writeInt(currentSend);
					dos.writeInt(totalSend);
				}
				bt = baos.toByteArray();
				rs.setRecord(1, bt, 0, bt.length);
				rs.closeRecordStore();
			} else {
				// An empty store gets its first record holding just this triple.
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(baos);
				dos.writeInt(propsType);
				dos.writeInt(currentSend);
				dos.writeInt(totalSend);				
				byte[] bt = baos.toByteArray();
				
				rs.addRecord(bt, 0, bt.length);
				rs.closeRecordStore();
			}
		} catch (javax.microedition.rms.RecordStoreFullException e1) {
			e1.printStackTrace();
		} catch (javax.microedition.rms.RecordStoreNotFoundException e2) {
			e2.printStackTrace();
		} catch (Exception e3) {
			e3.printStackTrace();
		}
	}

	/**
	 * Returns true for the first triple that matches currentPropsType with sent below total, and
	 * stores its counts in arrearsCur and arrearsTotal. For example, the triple (2, 1, 3) for type
	 * 2 gives true with arrearsCur 1. It returns false when nothing matches or on an error.
	 */
	public boolean isHaveArrears() {		//是否欠费
		try {
			// 记录存储体对象。
			RecordStore rs = RecordStore.openRecordStore("SMS_DATA", true);
			if (rs.getNumRecords() > 0) {
				byte[] bt = rs.getRecord(1);				
				ByteArrayInputStream bais = new ByteArrayInputStream(bt);
				DataInputStream dis = new DataInputStream(bais);

				int len = dis.available() / 4;
				int[] arrInt = new int[len];
				for (int i = 0; i < len; i++) {
					arrInt[i] = dis.readInt();
				}
				
				int pros;
				int cur;
				int total;
				
				for (int i = 0; i < arrInt.length; i += 3) {
					pros = arrInt[i];
					cur = arrInt[i + 1];
					total = arrInt[i + 2];
					
					if (pros == currentPropsType && cur<total) {	
						arrearsCur = cur;
						arrearsTotal = total;
						return true;
					}				
				}
				rs.closeRecordStore();
			}
		} catch (javax.microedition.rms.RecordStoreFullException e1) {
			e1.printStackTrace();
		} catch (javax.microedition.rms.RecordStoreNotFoundException e2) {
			e2.printStackTrace();
		} catch (Exception e3) {
			e3.printStackTrace();
		}
		return false;
	}
}
