package com.cyderia.zz.message;

/**
 * 消息的接口
 * @see LockAppMessage 锁屏
 */
public interface IMessage {

}
