/*
 * Listens for incoming SMS broadcasts, turns each protocol data unit into a message, and passes
 * the first six-digit run in its body to the registered MessageListener.
 * setOnReceivedMessageListener must be called before a matching message arrives, because onReceive
 * calls the listener directly.
 */
package com.cyderia.zz.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.cyderia.zz.util.LogUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsMessagReceiver extends BroadcastReceiver {

	public static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";
	public static final String TAG = SmsMessagReceiver.class.getSimpleName();
	/**
	 * No word boundaries, so for "code 1234567" the match is "123456".
	 */
	private Pattern pattern = Pattern.compile("(\\d{6})");
	
    private MessageListener mMessageListener;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		if (intent.getAction().equals(SMS_RECEIVED_ACTION)) { 
		
			Object[] pdus = (Object[]) intent.getExtras().get("pdus");  //pdus->protocol data unit
			// Each PDU is handled separately, so a broadcast carrying several PDUs can notify the
			// listener more than once.
			for (Object pdu : pdus) {
				
				SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdu);  //android 短信封装工具
				LogUtil.i(TAG, "sms message received");
				String content = smsMessage.getDisplayMessageBody();
				if (!TextUtils.isEmpty(content)) {
					
					Matcher m = pattern.matcher(content);
					// find() takes only the first six-digit run in the body.
					if (m.find()) {
						
						String vCode = m.group(1);  //验证码
						mMessageListener.onReceived(vCode);
					}
				}
			}
		}
	}

    public void setOnReceivedMessageListener(MessageListener messageListener) {
    	
        this.mMessageListener = messageListener;
    }

    public interface MessageListener {
    	
        public void onReceived(String verifiedCode);
    }
}
