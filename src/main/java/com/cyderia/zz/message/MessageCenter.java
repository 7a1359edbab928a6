/*
 * Wraps the default EventBus as a lazily built singleton through which listeners register and
 * messages are posted, ignoring null input.
 */
package com.cyderia.zz.message;

import de.greenrobot.event.EventBus;

/**
 * 消息中心
 * @see com.cyderia.zz.message.IMessage;
 */
public class MessageCenter{
	private EventBus mBus = null;
	
	public static MessageCenter getInstance(){
		return InstanceHolder.mInstance;
	}
	
	private MessageCenter(){
		mBus = EventBus.getDefault();
	}
	
	public void registListener(IListener<? extends IMessage> listener){
		// EventBus rejects registering the same object twice, so this check turns a repeated call
		// into a no-op.
		if(listener != null && !mBus.isRegistered(listener)){
			mBus.register(listener);
		}
	}
	
	public void unRegistListener(IListener<? extends IMessage> listener){
		if(listener != null){
			mBus.unregister(listener);
		}
	}
	
	public boolean isRegistered(IListener<? extends IMessage> listener){
		return mBus.isRegistered(listener);
	}
	
	public void sendMessage(IMessage message){
		if(message != null){
			mBus.post(message);
		}
	}
	
	/**
	 * The holder class loads on the first getInstance call, so the JVM builds the single instance
	 * once without explicit locking.
	 */
	private static class InstanceHolder{
		private static MessageCenter mInstance = new MessageCenter();
	}
}
