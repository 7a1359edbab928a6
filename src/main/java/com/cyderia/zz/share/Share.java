/*
 * Sets up sharing to WeChat and WeChat Moments through the Umeng social SDK. The constructor
 * registers both WeChat handlers on one controller and sets the platform list. setShareContent
 * builds one image, from a URL or a drawable id with the default logo as fallback. It copies
 * title, text, link and image into both content objects and hands them to the controller. doShare
 * then limits the board to the two WeChat targets and opens it, so content should be set before it
 * is called; setters return this for chaining.
 */
package com.cyderia.zz.share;

import android.app.Activity;

import com.cyderia.zz.state.AppConfig;
import com.evveria.app.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class Share {
	/**
	 * Drawable used when the caller gives a null URL or a resource id of 0.
	 */
	private int defaultLog = R.drawable.ic_logo;
	private Activity acti;

	/**
	 * Every configuration and content call in this class goes through this one controller,
	 * obtained by the "com.umeng.share" descriptor.
	 */
	private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	/**
	 * One content object for chat and one for Moments; setShareContent fills both with identical
	 * values.
	 */
	private BaseShareContent[] shareDatas = {new WeiXinShareContent(),new CircleShareContent()};

	public Share(Activity acti) {
		this.acti = acti;
		onCreate();

	}

	/**
	 * Calling this again registers the WeChat handlers again on the same controller.
	 */
	public Share onCreate() {
		configPlatforms();
		return this;
	}

	private void configPlatforms() {
		// 添加第三方平台
		addCustomPlatforms();
	}

	public void doShare() {
		// Replaces the three-platform list set in addCustomPlatforms, so only the two WeChat
		// targets appear on the board.
		mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE);
		mController.getConfig().closeToast();
		// Both callbacks are empty, so showing or dismissing the board has no effect here.
		mController.setShareBoardListener(new SocializeListeners.UMShareBoardListener(){

			@Override
			public void onShow() {
			}

			@Override
			public void onDismiss() {
			}
		});
		mController.openShare(acti, false);
	}

	public Activity getActivity() {
		return acti;
	}

	/**
	 * Only null selects the default logo; an empty string is passed to UMImage as given.
	 */
	public Share setShareContent(String title, String content, String imgUrl, String link) {
		
		UMImage imge =null;
		if(imgUrl != null){
			imge = new UMImage(getActivity(),imgUrl);
		}else{
			imge = new UMImage(getActivity(),defaultLog);
		}
		// Each call installs a new TencentWBSsoHandler on the controller.
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
		mController.setShareContent(content);
		// The link is used both as app website and as target URL for each medium.
		for (int i =0 ; i < shareDatas.length;i++) {
			BaseShareContent shareDm = shareDatas[i];
			shareDm.setTitle(title);
			shareDm.setAppWebSite(link);
			shareDm.setTargetUrl(link);
			shareDm.setShareContent(content);
			shareDm.setShareImage(imge);
			mController.setShareMedia(shareDm);
		}
		return this;
	}
	public Share setShareContent(String title, String content, int imgUrl, String link) {
		
		UMImage imge =null;
		// A resource id of 0 means none was given, so the default logo is used.
		if(imgUrl != 0){
			imge = new UMImage(getActivity(),imgUrl);
		}else{
			imge = new UMImage(getActivity(),defaultLog);
		}
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
		mController.setShareContent(content);
		for (int i =0 ; i < shareDatas.length;i++) {
			BaseShareContent shareDm = shareDatas[i];
			shareDm.setTitle(title);
			shareDm.setAppWebSite(link);
			shareDm.setTargetUrl(link);
			shareDm.setShareContent(content);
			shareDm.setShareImage(imge);
			mController.setShareMedia(shareDm);
		}
		return this;
	}

	/**
	 * @功能描述 : 添加第三方平台
	 */
	private void addCustomPlatforms() {
		addWXPlatform();
		mController.getConfig().closeToast();
		mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.TENCENT);
	}

	/**
	 * @功能描述 : 添加短信平台
	 */
	private void addSMS() {

		// 添加短信
		SmsHandler smsHandler = new SmsHandler();
		smsHandler.addToSocialSDK();
	}

	/**
	 * @功能描述 : 添加微信平台分享
	 */
	private void addWXPlatform() {
		// Both handlers below share this id and secret.
		String appId = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(getActivity(), appId, appSecret);
		wxHandler.addToSocialSDK();

		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(getActivity(), appId,
				appSecret);
		// This flag makes the second handler target Moments rather than a chat.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	/**
	 * @功能描述 : 添加 qq,qq空间

	 */
	private void addQQQZonePlatform() {
		String appId = "YOUR_QQ_APP_ID";
		String appKey = "YOUR_QQ_APP_KEY";
		// 添加QQ支持, 并且设置QQ分享内容的target url
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(getActivity(), appId, appKey);
		// QQ shares point to the app download link, not to any link passed to setShareContent.
		qqSsoHandler.setTargetUrl(AppConfig.DOWNLOAD_LINK);
		qqSsoHandler.addToSocialSDK();

		// 添加QZone平台
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(getActivity(), appId, appKey);
		qZoneSsoHandler.addToSocialSDK();
	}
}
