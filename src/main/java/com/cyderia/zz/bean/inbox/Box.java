/*
 * Describes one inbox message for listing: its id, sender id and name, title, read flag, send
 * time, type and a sort marker. Every field is private with a matching getter and setter, and
 * nothing is validated. Unset ints read as 0, strings as null and the read flag as false.
 */
package com.cyderia.zz.bean.inbox;

import java.io.Serializable;

public class Box implements Serializable {

	//一条信息
	private  int  id;//信息ID
	private  int  sender;//发送人ID
	private  String  title;//信息标题
	private  String  senderName;//发送人名字
	private boolean isread;//是否已读
	private  String  sendtime;//发送时间
	private  int  messageType;//信息类型
	private  int  timeOrder;//排序，-1,0,1
	public void setId(int id) {
		this.id = id;
	}
	public int getId() {
		return id;
	}
	public void setSender(int sender) {
		this.sender = sender;
	}
	public int getSender() {
		return sender;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}
	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}
	public String getSenderName() {
		return senderName;
	}
	public void setIsread(boolean isread) {
		this.isread = isread;
	}
	public boolean getIsread() {
		return isread;
	}
	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}
	public String getSendtime() {
		return sendtime;
	}
	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}
	public int getMessageType() {
		return messageType;
	}
	public void setTimeOrder(int timeOrder) {
		this.timeOrder = timeOrder;
	}
	public int getTimeOrder() {
		return timeOrder;
	}

}
