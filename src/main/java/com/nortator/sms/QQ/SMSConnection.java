/*
 * Sends one text message on a background thread and reports the outcome in STATE, which callers
 * poll. open sets ISDING and starts run. run moves STATE to ISOK after the send, or to USECANCEL
 * or FAILT when a caught exception ends it, then closes the connection.
 */
package com.nortator.sms.QQ;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class SMSConnection implements Runnable {
	public static final int ISDING = 0; // 提交
	public static final int ISOK = 1; // 成功
	public static final int FAILT = 2; // 失败
	public static final int USECANCEL = 3; // 用户取消

	public String number = "";
	public String content = "";
	private MessageConnection _messageConn;
	/**
	 * Any exception other than the three caught ones leaves this at ISDING.
	 */
	public int STATE;

	Thread thread;

	public SMSConnection(String number, String content) {
		super();
		this.number = number;
		this.content = content;
	}

	public void open() {
		STATE = ISDING;
		thread = new Thread(this);
		thread.start();
	}

	public void run() {
		try {
			STATE = ISDING;
			_messageConn = (MessageConnection) Connector.open("sms://" + number);
			if (_messageConn != null) {
				TextMessage msg = (TextMessage) _messageConn.newMessage(MessageConnection.TEXT_MESSAGE);
				msg.setPayloadText(content);
				_messageConn.send(msg);
				STATE = ISOK;
			}
		} catch (SecurityException e) {
			STATE = USECANCEL;
		} catch (IllegalArgumentException e2) {
			STATE = FAILT;
		} catch (IOException e1) {
			{
				STATE = FAILT;
			}
		} finally {
			if (_messageConn != null) {
				try {
					_messageConn.close();
				} catch (IOException e) {
				}
			}
			_messageConn = null;
			thread = null;
		}
	}
}
