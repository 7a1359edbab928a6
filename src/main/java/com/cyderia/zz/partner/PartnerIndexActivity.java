/*
 * Turns the inherited web page into an invite screen by adding a bottom bar with buttons for a
 * face-to-face invite, a WeChat friend share, a WeChat Moments share and copying the invite code.
 * Every button except copy calls getShareConfig, which asks a PartnerPresenterImpl for invite
 * data, and the presenter replies through refreshUI with flag 1. The isShare field decides what
 * that reply does. When true, the reply runs the static ShareCallback, which posts a WeChat share
 * through the social SDK. When false, the reply draws a QR code from the link and shows the invite
 * code.
 */
package com.cyderia.zz.partner;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.cyderia.zz.MszzApplication;
import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.partner.Presenter.PartnerPresenterImpl;
import com.cyderia.zz.partner.View.IPartnerView;
import com.cyderia.zz.partner.bean.ShareFriendsBean;
import com.cyderia.zz.partnershare.ShareResultMessage;
import com.cyderia.zz.state.Login;
import com.cyderia.zz.web.WebActivityNomal;
import com.evveria.app.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class PartnerIndexActivity extends WebActivityNomal implements IPartnerView, OnClickListener {
	/**
	 * Static and single: each share() call replaces the previous callback, and onDestroy clears
	 * it.
	 */
	private static ShareCallback mCallback;

	/**
	 * initUI runs after super.onCreate because it reads getWebView() and getRootView() from the
	 * parent. prepareShare registers the platforms before any share button can be pressed.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initUI();
		prepareShare();
	}

	private void initUI() {
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The 60dp bottom margin leaves room for the button bar, which is aligned to the parent's
		// bottom below, so the bar does not cover the end of the page.
		layoutParams.setMargins(0, 0, 0, CommonUtils.dip2px(this, 60));
		getWebView().setLayoutParams(layoutParams);
		View btnView = View.inflate(this, R.layout.activity_partner_index, null);
		LayoutParams btnViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		btnViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		btnView.setLayoutParams(btnViewParams);
		getRootView().addView(btnView);
		btnFaceInvite = (RelativeLayout) btnView.findViewById(R.id.btn_face_invite);
		btnFaceInvite.setOnClickListener(this);
		btnWx = (RelativeLayout) btnView.findViewById(R.id.btn_wx);
		btnWx.setOnClickListener(this);
		btnFriend = (RelativeLayout) btnView.findViewById(R.id.btn_friend);
		btnFriend.setOnClickListener(this);
		tvCopyInviteCode = (TextView) btnView.findViewById(R.id.copy_invite_code);
		tvCopyInviteCode.setOnClickListener(this);

		// These are looked up on the activity after btnView has been added to the root view, so
		// views inside the inflated bar can be found this way too.
		llLayScanInvitecode= (LinearLayout) findViewById(R.id.lay_scan_invitecode);
		ivQrcode= (ImageView) findViewById(R.id.iv_qrcode);
		tvInviteCode= (TextView) findViewById(R.id.invite_code);
	}

	/**
	 * Registers four handlers with the social SDK: WeChat chat, WeChat Moments (the same WeChat
	 * keys with setToCircle(true)), QQ and QZone.
	 */
	private void prepareShare() {
		// 注册各个平台需要的key
		// 添加微信平台
        UMWXHandler umwxHandler = new UMWXHandler(this, wxAppId, wxAppSecret);
        umwxHandler.addToSocialSDK();
		// 添加微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(this, wxAppId,wxAppSecret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
        // 添加QQ
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, qqAppId, qqAppKey);
        qqSsoHandler.addToSocialSDK();
        //添加QZone
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, qqAppId, qqAppKey);
        qZoneSsoHandler.addToSocialSDK();
	}

	private static final String APPKEY = "YOUR_APP_KEY";
	private ShareResultMessage share;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.copy_invite_code:
			// 复制邀请码
			ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			// The text exists only after a face-invite reply, because initData sets it. Before
			// that it is empty and the click does nothing.
			String inviteCode=tvInviteCode.getText().toString().trim();
			if (CommonUtils.isNull(inviteCode)){
				return;
			}else {
				tvCopyInviteCode.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
				// initData shows the code as "(邀请码:CODE)", so the wrapper is stripped and only the
				// bare code is copied. For example, "(邀请码:AB12)" becomes "AB12".
				cm.setText(inviteCode.replace("(邀请码:","").replace(")",""));
				ViewUtil.showToast(this, "邀请码已经复制到剪贴板");
			}
			break;
		case R.id.btn_wx:
			if (getWXAPI().isWXAppInstalled()) {
				share(wx);
			} else {
				ViewUtil.showToast(this, "没有微信");
			}
			break;
		case R.id.btn_friend:
			if (getWXAPI().isWXAppInstalled()) {
				share(wx_quan);
			} else {
				ViewUtil.showToast(this, "没有微信");

			}
			break;
		case R.id.btn_face_invite:
			// Clearing isShare makes the coming reply show the QR panel instead of sharing.
			isShare = false;
			getShareConfig();
			break;

		default:
			break;
		}
	}
	private Handler mHandler = new Handler();
	/**
	 * Sends a JSON body with the user id and fixed invite, channel and sub-channel values, using
	 * request flag 1. A new presenter is made on each call. Results come back through refreshUI,
	 * or through showLoadFailMsg on failure.
	 */
	private void getShareConfig() {
		JSONObject body=new JSONObject();
		try {
			body.put("userId",String.valueOf(Login.getInstance().getUserId()));
			body.put("inviteType",String.valueOf(1));
			body.put("msydChannel",String.valueOf(1));//渠道：1：手机客户端
			body.put("subChannel",String.valueOf(101));//子渠道：101、非微信上申请
			PartnerPresenterImpl mPartnerPresenterImpl = new PartnerPresenterImpl(this);
			mPartnerPresenterImpl.loadUrl(false, "body=" + body.toString(), 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public static final String APPID = "YOUR_WX_APP_ID";
	private static IWXAPI api;
	/**
	 * Creates one static IWXAPI from the application context on first use and registers it with
	 * APPID. Later calls reuse that instance.
	 */
	public static IWXAPI getWXAPI() {
		if (api == null) {
			api = WXAPIFactory.createWXAPI(MszzApplication.getAppContext(), APPID);
			api.registerApp(APPID);
		}
		return api;
	}

	/**
	 * Type codes that share() passes on to shareTo. Any other value makes shareTo do nothing.
	 */
	private final int wx = 1;
	private final int wx_quan = 2;

	/**
	 * The callback can be set after the request has started because refreshUI only runs it from a
	 * handler post. That post runs on a later turn of the main loop, by which time setCallback on
	 * this thread has finished. The closure keeps type, so the reply shares to the platform that
	 * was tapped.
	 */
	private void share(final int type) {
		isShare = true;
		// 调用分享接口获取数据
		getShareConfig();
		setCallback(new ShareCallback() {

			@Override
			public void onShare() {

				// Copies the server's share fields into a fresh message each time. The bitmap is
				// null, so the image comes from the image URL instead.
				share = new ShareResultMessage();
				share.setShareContent(mShareFriendsBean.getContent());
				share.setShareTitle(mShareFriendsBean.getTitle());
				share.setShareUrl(mShareFriendsBean.getLink());
				share.setShareImg(mShareFriendsBean.getImageUrl());
				share.setShareBitmap(null);

				shareTo(type);

			}
		});
	}

	@SuppressLint("NewApi")
	private void shareTo(int type) {
		switch (type) {
		case wx:
			// 分享微信好友
			shareToWxFriend();
			break;
		case wx_quan:
			// 分享微信朋友圈
			shareToCircleFriend();
			break;
		default:
			break;
		}
	}

	private void shareToCircleFriend() {
		// This and shareToWxFriend set the content on mController and then post the share.
		UMImage image = new UMImage(PartnerIndexActivity.this, share.getShareImg());// 分享图片。传入参数为shareimage的url
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(share.getShareContent());
		circleMedia.setTitle(share.getShareTitle());
		circleMedia.setTargetUrl(share.getShareUrl());// 网页地址
		circleMedia.setShareImage(image);
		mController.setShareMedia(circleMedia);
		setShareListener(PartnerIndexActivity.this, mController, SHARE_MEDIA.WEIXIN_CIRCLE);
	}

	private void shareToWxFriend() {
		WeiXinShareContent weiXinShareContent = new WeiXinShareContent();
		weiXinShareContent.setShareContent(share.getShareContent());
		weiXinShareContent.setTitle(share.getShareTitle());
		UMImage image = new UMImage(PartnerIndexActivity.this, share.getShareImg());
		weiXinShareContent.setShareImage(image);
		weiXinShareContent.setTargetUrl(share.getShareUrl());
		mController.setShareMedia(weiXinShareContent);
		setShareListener(PartnerIndexActivity.this, mController, SHARE_MEDIA.WEIXIN);

	}
	private boolean isShare=false;
	/**
	 * A single SDK service, fetched under the "com.umeng.share" descriptor, holds the current
	 * share content between setShareMedia and postShare.
	 */
	private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
	/**
	 * Posts whatever content is currently set on the controller. Only status code 200 shows the
	 * success toast; any other code gives the user no feedback.
	 */
	private void setShareListener(final Context mContext, final UMSocialService mController,
			final SHARE_MEDIA shareMedia) {
		mController.postShare(mContext, shareMedia, new SnsPostListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
				if (stCode == 200) {
					ViewUtil.showToast(mContext, "分享成功");

				}
			}
		});
	}

	private ShareFriendsBean mShareFriendsBean;
	private RelativeLayout btnFriend;
	private RelativeLayout btnWx;
	private RelativeLayout btnFaceInvite;
	private TextView tvCopyInviteCode;
	private static String wxAppId = "YOUR_WX_SHARE_APP_ID";
	private String wxAppSecret = "YOUR_WX_APP_SECRET";
	private String qqAppId="YOUR_QQ_APP_ID";
	private String qqAppKey="YOUR_QQ_APP_KEY";
	private LinearLayout llLayScanInvitecode;
	private ImageView ivQrcode;
	private TextView tvInviteCode;

	/**
	 * Clears the static callback so it no longer holds a closure over this activity after the
	 * activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		setCallback(null);
		super.onDestroy();
	}

	@Override
	public void refreshUI(final Object data, int flag) {
		switch (flag) {
		case 1:
			if (data != null) {
				if (isShare) {
					// The bean is stored before the post so the callback can read it when it runs.
					mShareFriendsBean = (ShareFriendsBean) data;
					// Shared on the main thread, as posting the share shows a toast.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							if (mCallback != null) {
								mCallback.onShare();
							}
						}
					});
				} else {
					//这里用ShareFriendsBean的Link字段生成二维码 与分享无关
					// Views are changed through the main-thread handler because this reply may
					// arrive off the UI thread.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							initData(data);
							llLayScanInvitecode.setVisibility(View.VISIBLE);
						}
					});

				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 把网络数据转换成二维码和邀请码
	 */
	private void initData(Object data) {
		// The link becomes the QR code, and the invite code is wrapped in the "(邀请码:…)" text that
		// the copy button strips again.
		createQRImage(((ShareFriendsBean) data).getLink());
		String inviteCode= ((ShareFriendsBean) data).getInviteCode();
		tvInviteCode.setText("(邀请码:"+inviteCode+")");
	}

	@Override
	public void showLoadFailMsg(final String msg, final int flag) {
		// The toast is posted to the main thread because this may be called from the request's
		// thread.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				ViewUtil.showToast(PartnerIndexActivity.this, msg);
			}
		});

	}

	@Override
	public void reLogin(int flag) {
	}
	/**
	 * Implemented by share() to do the actual posting once the config reply arrives. Only one can
	 * be held at a time.
	 */
	public interface ShareCallback {
		public void onShare();
	}

	/**
	 * Static, so the callback replaces the previous one for every instance.
	 */
	public static void setCallback(ShareCallback callback) {
		mCallback = callback;
	}
	/**
	 * 用字符串生成二维码
	 *
	 */
	private void createQRImage(String url)
	{
		try
		{
			//判断URL合法性
			if (url == null || "".equals(url) || url.length() < 1)
			{
				return;
			}
			Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			//图像数据转换，使用了矩阵转换
			int QR_WIDTH=CommonUtils.dip2px(this,150);
			int QR_HEIGHT=CommonUtils.dip2px(this,150);
			BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
			int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
			// Fills the pixels row by row at index y*width+x: black where the matrix bit is set,
			// white elsewhere. For example, at width 300 the point (5,2) lands at index 605.
			for (int y = 0; y < QR_HEIGHT; y++)
			{
				for (int x = 0; x < QR_WIDTH; x++)
				{
					if (bitMatrix.get(x, y))
					{
						pixels[y * QR_WIDTH + x] = 0xff000000;
					}
					else
					{
						pixels[y * QR_WIDTH + x] = 0xffffffff;
					}
				}
			}
			// 生成二维码图片的格式，使用ARGB_8888
			Bitmap  bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
			// The stride equals the width because the array holds rows with no gaps between them.
			bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
			ivQrcode.setImageBitmap(bitmap);
		}
		catch (WriterException e)
		{
			// If encoding fails, the error is only logged and the image view keeps its previous
			// content.
			e.printStackTrace();
		}
	}
}
