/*
 * A process-wide single-slot mailbox for one push message. Writing replaces any unread message,
 * and reading returns the message and empties the slot, so each message is returned at most once.
 */
package com.cyderia.zz;

import com.cyderia.zz.data.NotifyMessage;

public class MszzPushNotify {
	private NotifyMessage mNotifyMessage = null;

	private MszzPushNotify() {
		mNotifyMessage = null;
	}

	public void writeMessage(NotifyMessage msg) {
		mNotifyMessage = msg;
	}

	public boolean hasUnReadMessage() {
		return mNotifyMessage != null;
	}

	/**
	 * Returns null when the slot is empty.
	 */
	public NotifyMessage readMessage() {
		NotifyMessage msg = mNotifyMessage;
		mNotifyMessage = null;
		return msg;
	}

	private static class InstanceHolder {
		/**
		 * The holder class creates the instance on the first getInstance call, under the JVM's
		 * class-initialisation locking.
		 */
		private static MszzPushNotify instance = new MszzPushNotify();
	}

	public static MszzPushNotify getInstance() {
		return InstanceHolder.instance;
	}

}
