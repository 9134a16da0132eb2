package com.nordanex.impl;

import android.telephony.SmsManager;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/** An "sms://number" connection: its text messages go out through SmsManager. */
public class AndroidMessageConnection implements MessageConnection {
	private String number;

	public AndroidMessageConnection(String name) {
		number = name.substring("sms://".length());
	}

	public TextMessage newMessage(String type) {
		return new TextMessage() {
			private String text;

			public void setPayloadText(String data) {
				text = data;
			}

			public String getPayloadText() {
				return text;
			}
		};
	}

	public void send(TextMessage msg) {
		SmsManager.getDefault().sendTextMessage(number, null, msg.getPayloadText(), null, null);
	}

	public void close() {
	}
}
