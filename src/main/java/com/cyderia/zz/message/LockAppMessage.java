package com.cyderia.zz.message;

/**
 * 锁屏消息
 */
public class LockAppMessage implements IMessage {
}
