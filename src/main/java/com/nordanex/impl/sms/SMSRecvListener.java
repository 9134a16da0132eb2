/*
 * Callback interface through which received SMS messages reach a listener.
 */
package com.nordanex.impl.sms;

import android.telephony.gsm.SmsMessage;

/**
 * 接收短信
 *
 */
public interface SMSRecvListener {
	
	public void recv(SmsMessage sms);
}
