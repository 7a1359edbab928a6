/*
 * Checks that MessageCenter delivers a message once to a listener registered twice, and not at all
 * after unregistering.
 */
package com.cyderia.zz.message;

import static org.junit.Assert.assertEquals;

import com.cyderia.zz.AppTestBase;

import org.junit.Test;

public class MessageCenterTest extends AppTestBase {

	/**
	 * Counts the messages it gets; onEvent forwards to onMessage, so both routes add to the same
	 * count.
	 */
	public static class Counter implements IListener<LockAppMessage> {
		int count;

		public void onEvent(LockAppMessage message) {
			onMessage(message);
		}

		@Override
		public void onMessage(LockAppMessage message) {
			count++;
		}
	}

	@Test
	public void deliversOnceToARegisteredListenerAndNotAfterUnregistering() {
		MessageCenter center = MessageCenter.getInstance();
		Counter counter = new Counter();
		center.registListener(counter);
		// Registered a second time on purpose: the count of 1 below shows duplicates are not
		// delivered twice.
		center.registListener(counter);
		center.sendMessage(new LockAppMessage());
		assertEquals(1, counter.count);

		center.unRegistListener(counter);
		center.sendMessage(new LockAppMessage());
		assertEquals(1, counter.count);
	}
}
