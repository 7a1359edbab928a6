/*
 * Shows a sharing dialog with a QR code for the share URL, and sends a title, text, link and image
 * to WeChat friends, WeChat moments or QQ through the Umeng social service. onCreate registers the
 * platform handlers, may load a bitmap (downloaded on a background thread for type 0, decoded from
 * the app logo for type 1), binds the buttons and draws the QR code. Each click registers a
 * message-center listener, then builds a ShareResultMessage snapshot that a platform-specific
 * shareTo method copies into SDK content before postShare. A result code of 200, or a
 * ShareCallBack message, passes the user, invite and invest fields to ShareCallbackUtil; the
 * listener is unregistered when the dialog leaves its window.
 */
package com.cyderia.zz.partnershare;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.cyderia.zz.MszzApplication;
import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.evveria.app.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.Hashtable;

public class ShareActivity extends Dialog implements View.OnClickListener,
        Handler.Callback {
    private static ShareActivity shareActivity;
    /**
     * Per instance, so each dialog uses the context it was constructed with.
     */
    private Context mContext;
    /**
     * Created on the first getWXAPI call and shared by every dialog instance, so the app registers
     * with wxAppId once per process.
     */
    private static IWXAPI api;
    /**
     * Rebuilt on every share click; the shareTo methods read only from this snapshot, so share()
     * must assign it before calling shareTo.
     */
    protected ShareResultMessage share;
    RelativeLayout btnWx;
    RelativeLayout btnWxLine;
    RelativeLayout btnQq;
    RelativeLayout btnWeibo;
    RelativeLayout btnQzone;
    LinearLayout llClose;
    ImageView ivQrcode;
    /**
     * Values of mShareType checked in onCreate: 0 downloads mShareImg, 1 decodes the app logo, and
     * 2 matches neither branch, so no bitmap is loaded.
     */
    private final int SHARE_TYPE_IMAGE_NET = 0;
    private final int SHARE_TYPE_IMAGE_LOCAL_PARTNER = 1;
    private final int SHARE_TYPE_IMAGE_LOCAL_INSURANCE = 2;

    /**
     * Only copies arguments into fields; views and SDK handlers are set up in onCreate, and
     * context must be an Activity because prepareShare casts it.
     */
    public ShareActivity(Context context, int theme, String userId, String shareTitle, String shareContent,
                         String shareUrl, String shareImg, String inviteCode, int type, String inviteType,
                         String investId, String investType, boolean isNeedCallback) {
        super(context, theme);
        mContext = context;
        mUserId = userId;
        mShareTitle = shareTitle;
        mShareContent = shareContent;
        mShareUrl = shareUrl;
        mShareImg = shareImg;
        mShareType = type;
        mInviteCode = inviteCode;
        mInviteType = inviteType;
        mInvestId = investId;
        mInvestType = investType;
    }

    private String mUserId;
    private String mShareTitle;
    private String mShareContent;
    private String mShareUrl;
    private String mShareImg;
    private int mShareType;
    private String mInviteCode;
    /**
     * These defaults are overwritten by the constructor with whatever is passed, null included.
     */
    public String mInviteType = "";
    private Bitmap mBitmap = null;
    public String mInvestType = "";
    public String mInvestId = "";

    /**
     * Internal platform codes passed from onClick through share() to shareTo; they are not view
     * ids.
     */
    private final int wx = 1;
    private final int wx_quan = 2;
    private final int qq = 3;
    private final int weibo = 4;
    private final int qzone = 5;
    /**
     * The message code the download thread sends to handler when the image fetch finishes.
     */
    private static final int IMG = 0;

    /**
     * Static because the static getWXAPI needs it without an instance.
     */
    private static String wxAppId = "YOUR_WX_APP_ID";
    private String wxAppSecret = "YOUR_WX_APP_SECRET";

    private String qqAppId = "YOUR_QQ_APP_ID";
    private String qqAppKey = "YOUR_QQ_APP_KEY";
    /**
     * setShareMedia stores the content that the next postShare sends, so each shareTo method calls
     * the two back to back on this one service.
     */
    private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share",
            RequestType.SOCIAL);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any findViewById, or those lookups return null.
        setContentView(R.layout.activity_share);
        // Handlers have to be registered with the SDK before any postShare runs.
        prepareShare();

        // Asynchronous: if the user clicks before the download ends, mBitmap is still null in the
        // snapshot.
        if (mShareType == SHARE_TYPE_IMAGE_NET) {
            parseIntent();
        }

        if (mShareType == SHARE_TYPE_IMAGE_LOCAL_PARTNER) {
            mBitmap = BitmapFactory.decodeResource(MszzApplication.getAppContext().getResources(), R.drawable.ic_logo);
        }

        ivQrcode = (ImageView) findViewById(R.id.iv_qrcode);
        btnWx = (RelativeLayout) findViewById(R.id.btn_wx);
        btnWx.setOnClickListener(this);
        btnWxLine = (RelativeLayout) findViewById(R.id.btn_friend);
        btnWxLine.setOnClickListener(this);
        btnQq = (RelativeLayout) findViewById(R.id.btn_qq);
        btnQq.setOnClickListener(this);
        llClose = (LinearLayout) findViewById(R.id.ll_close);
        llClose.setOnClickListener(this);
        TextView inviteCode = (TextView) findViewById(R.id.invite_code);
        // Only null hides the label; an empty code still shows "(邀请码:)".
        if (mInviteCode == null) {
            inviteCode.setVisibility(View.GONE);
        } else {
            inviteCode.setVisibility(View.VISIBLE);
            inviteCode.setText("(邀请码:" + mInviteCode + ")");
        }
        // Runs after ivQrcode is assigned because it writes the image there.
        createQRImage(mShareUrl);
    }

    /**
     * Registers four handlers: WeChat friend, WeChat moments (setToCircle marks the second one),
     * QQ and QZone. A non-Activity context throws ClassCastException at the QQ cast.
     */
    private void prepareShare() {
        // 设置微信好友分享内容
        UMWXHandler umwxHandler = new UMWXHandler(mContext, wxAppId, wxAppSecret);
        umwxHandler.addToSocialSDK();

        // 设置微信朋友圈分享内容
        UMWXHandler wxCircleHandler = new UMWXHandler(mContext, wxAppId, wxAppSecret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();

        // 参数1为当前Activity， 参数2为开发者在QQ互联申请的APP ID， 参数3为开发者在QQ互联申请的APP kEY.
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity) mContext, qqAppId, qqAppKey);
        qqSsoHandler.addToSocialSDK();

        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler((Activity) mContext, qqAppId, qqAppKey);
        qZoneSsoHandler.addToSocialSDK();
    }

    /**
     * Starts a new thread on every call.
     */
    private void parseIntent() {
        new Thread(runnable).start();
    }

    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The network fetch runs off the main thread; mBitmap is written from this background
            // thread.
            mBitmap = BitmapUtil.getBitmapFromUrl(mShareImg);
            handler.sendEmptyMessage(IMG);
        }
    };

    /**
     * 获取微信的api
     */
    public static IWXAPI getWXAPI() {
        // The first call creates and registers the API; later calls return the same object.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(MszzApplication.getAppContext(), wxAppId);
            api.registerApp(wxAppId);
        }
        return api;
    }

    @Override
    public void onClick(View v) {
        // Registered on each click before the switch, and removed only in onDetachedFromWindow.
        MessageCenter.getInstance().registListener(shareCallBackIListener);
        switch (v.getId()) {
            case R.id.btn_wx:
                // Only the WeChat options check for the installed app; QQ shares without a check,
                // and close just dismisses.
                if (getWXAPI().isWXAppInstalled()) {
                    share(wx);
                } else {
                    ViewUtil.showToast(mContext, "没有微信");
                }
                break;
            case R.id.btn_friend:
                if (getWXAPI().isWXAppInstalled()) {
                    share(wx_quan);
                } else {
                    ViewUtil.showToast(mContext, "没有微信");
                }
                break;
            case R.id.btn_qq:
                share(qq);
                break;
            case R.id.ll_close:
                this.dismiss();
                break;
        }
    }

    /**
     * Captures the field values at click time, including mBitmap, which may still be null after a
     * type 0 download or for type 2.
     */
    private void share(int shareType) {
        share = new ShareResultMessage();
        share.setShareContent(mShareContent);
        share.setShareTitle(mShareTitle);
        share.setShareUrl(mShareUrl);
        share.setShareImg(mShareImg);
        share.setShareBitmap(mBitmap);
        shareTo(shareType);
    }

    @SuppressLint("NewApi")
    private void shareTo(int shareType) {
        switch (shareType) {
            case wx:
                shareToWxFriend(mContext, mController, SHARE_MEDIA.WEIXIN, new WeiXinShareContent());
                break;
            case wx_quan:
                shareToCircleFriend(mContext, mController, SHARE_MEDIA.WEIXIN_CIRCLE, new CircleShareContent());
                break;
            case qq:
                shareToQQFriend(mContext, mController, SHARE_MEDIA.QQ, new QQShareContent());
                break;
            case weibo:
                shareToSinaWeibo(mContext, mController, SHARE_MEDIA.SINA, new SinaShareContent());
                break;
        }
    }

    /**
     * Like the other three builders, it copies text, title, target URL and a UMImage built from
     * the image URL string; only the order of the setters differs.
     */
    private void shareToCircleFriend(Context mContext, UMSocialService mController, SHARE_MEDIA platform, BaseShareContent shareContent) {
        shareContent.setShareContent(share.getShareContent());
        shareContent.setTitle(share.getShareTitle());
        shareContent.setTargetUrl(share.getShareUrl());
        shareContent.setShareImage(new UMImage(mContext, share.getShareImg()));
        mController.setShareMedia(shareContent);
        setShareListener(mContext, mController, platform);
    }

    private void shareToQQFriend(Context mContext, UMSocialService mController, SHARE_MEDIA platform, BaseShareContent shareContent) {
        shareContent.setShareContent(share.getShareContent());
        shareContent.setShareImage(new UMImage(mContext, share.getShareImg()));
        shareContent.setTitle(share.getShareTitle());
        shareContent.setTargetUrl(share.getShareUrl());
        mController.setShareMedia(shareContent);
        setShareListener(mContext, mController, platform);
    }

    private void shareToWxFriend(Context mContext, UMSocialService mController, SHARE_MEDIA platform, BaseShareContent shareContent) {
        shareContent.setShareContent(share.getShareContent());
        shareContent.setTitle(share.getShareTitle());
        shareContent.setShareImage(new UMImage(mContext, share.getShareImg()));
        shareContent.setTargetUrl(share.getShareUrl());
        mController.setShareMedia(shareContent);
        setShareListener(mContext, mController, platform);
    }

    private void shareToSinaWeibo(Context mContext, UMSocialService mController, SHARE_MEDIA platform, BaseShareContent shareContent) {
        shareContent.setTitle(share.getShareTitle());
        shareContent.setShareImage(new UMImage(mContext, share.getShareImg()));
        shareContent.setTargetUrl(share.getShareUrl());
        shareContent.setShareContent(share.getShareContent());
        mController.setShareMedia(shareContent);
        setShareListener(mContext, mController, platform);
    }

    /**
     * 分享监听器
     */
    private void setShareListener(Context mContext, UMSocialService mController, SHARE_MEDIA platform) {
        // onComplete treats only eCode 200 as success; any other code is silently ignored.
        mController.postShare(mContext, platform, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                if (eCode == 200) {
                    // 友盟分享回调
                    ShareCallbackUtil.getInstance().shareCallBack(getContext(), mUserId, mInviteCode, mInviteType, mInvestId, mInvestType);
                }
            }

        });
    }

    /**
     * Returns at once for a null or empty URL and leaves the layout's image unchanged. Otherwise
     * it encodes a square QR matrix and copies it into an ARGB bitmap.
     */
    private void createQRImage(String url) {
        try {
            if (url == null || "".equals(url) || url.length() < 1) {
                return;
            }
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            // UTF-8 lets URLs with non-ASCII characters encode correctly.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 图像数据转换，使用了矩阵转换
            int QR_WIDTH = CommonUtils.dip2px(mContext, 150);
            int QR_HEIGHT = CommonUtils.dip2px(mContext, 150);
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    // Row-major index matching the setPixels stride of QR_WIDTH; for example, x=5,
                    // y=2, width 300 gives 2*300+5=605. Set modules are opaque black, the rest
                    // opaque white.
                    if (bitMatrix.get(x, y))
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    else
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                }
            }
            // 生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            ivQrcode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets IMG on the main thread after the download; the case does no work, so the bitmap is read
     * only later, by share().
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case IMG:
                    break;
            }
        }
    };

    /**
     * Returning false reports the message as unhandled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Pairs with the registration in onClick, so a dismissed dialog stops reporting ShareCallBack
     * messages.
     */
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MessageCenter.getInstance().unRegistListener(shareCallBackIListener);
    }

    public void dismiss() {
        super.dismiss();
    }

    /**
     * Both entry points end in onMessage, which reports the same fields as the postShare success
     * path.
     */
    private final IListener<ShareCallBack> shareCallBackIListener = new IListener<ShareCallBack>() {
        public void onEventMainThread(ShareCallBack shareCallBack) {
            onMessage(shareCallBack);
        }

        @Override
        public void onMessage(ShareCallBack message) {
            ShareCallbackUtil.getInstance().shareCallBack(mContext, mUserId, mInviteCode, mInviteType,
                    mInvestId, mInvestType);
        }
    };

}
