/*
 * Callback for one message type T; MessageCenter accepts any implementation for bus registration.
 */
package com.cyderia.zz.message;

public interface IListener<T extends IMessage> {
	public void onMessage(T message);
}
