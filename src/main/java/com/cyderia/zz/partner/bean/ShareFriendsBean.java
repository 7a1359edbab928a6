/*
 * Holds the share config returned by the partner share request: title, text, link, image address,
 * invite code and user id. RedPacketDialog reads these to fill ShareActivity. The class is plain
 * getters and setters and does not check or default any field.
 */
package com.cyderia.zz.partner.bean;

import java.io.Serializable;

/**
 * Result for flag 1 (shareConfig). Fields missing from the response stay null or 0.
 */
public class ShareFriendsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 分享标题 */
	private String title;
	/** 分享内容 */
	private String content;
	/** 用户ID */
	private long userId;
	/** 分享图片地址，来自 imgUrl */
	private String imageUrl;
	/** 分享链接 */
	private String link;
	/** 邀请码 */
	private String inviteCode;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * A long, which RedPacketDialog turns into a string with String.valueOf. A missing id is
	 * therefore sent as "0".
	 */
	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}
}
