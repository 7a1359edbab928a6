/*
 * Mutable holder for one share's content. shareImg is the image address and shareBitmap is the
 * decoded image; the two are set separately. The bitmap can therefore be null while the address is
 * set, for example before a download finishes or after one fails.
 */
package com.cyderia.zz.partnershare;

import android.graphics.Bitmap;

/**
 * 分享内容：标题、内容、链接、图片地址，以及已加载的图片。
 */
public class ShareResultMessage {

	/** 分享标题 */
	private String shareTitle;
	/** 分享内容 */
	private String shareContent;
	/** 分享链接 */
	private String shareUrl;
	/** 分享图片地址 */
	private String shareImg;
	/** 分享图片 */
	private Bitmap shareBitmap;

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getShareImg() {
		return shareImg;
	}

	public void setShareImg(String shareImg) {
		this.shareImg = shareImg;
	}

	public Bitmap getShareBitmap() {
		return shareBitmap;
	}

	/**
	 * Only the reference is stored, so the caller and this holder share the same Bitmap object.
	 */
	public void setShareBitmap(Bitmap shareBitmap) {
		this.shareBitmap = shareBitmap;
	}
}
