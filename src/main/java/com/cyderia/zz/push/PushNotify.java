/*
 * Single-slot, process-wide mailbox for the latest push message: write overwrites,
 * hasUnReadMessage checks the slot, and readMessage returns the message and empties the slot.
 */
package com.cyderia.zz.push;

public class PushNotify {
    private PushNotify() {
        mNotifyMessage = null;
    }
    
    private NotifyMessage mNotifyMessage = null;
    
    public void writeMessage(NotifyMessage msg) {
        mNotifyMessage = msg;
    }
    
    public boolean hasUnReadMessage() {
        return mNotifyMessage != null;
    }
    
    public NotifyMessage readMessage() {
        NotifyMessage m = mNotifyMessage;
        mNotifyMessage = null;
        return m;
    }
    
    private static class InstanceHolder {
        /**
         * Created on first getInstance call, when the holder class is loaded.
         */
        private static PushNotify instance = new PushNotify();
    }
    
    public static PushNotify getInstance() {
        return PushNotify.InstanceHolder.instance;
    }
    
}
