/*
 * Shows the red-packet award and drives sharing. The share button sends a JSON body through a
 * PartnerPresenterImpl, which reports back through the IPartnerView callbacks on this dialog.
 * refreshUI and showLoadFailMsg move to the main thread through mHandler before touching any view.
 * On a share config result the dialog closes itself and opens ShareActivity as a bottom panel,
 * built from the bean plus this dialog's investment id and type.
 */
package com.cyderia.zz.partner;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.partner.Presenter.PartnerPresenterImpl;
import com.cyderia.zz.partner.View.IPartnerView;
import com.cyderia.zz.partner.bean.ShareFriendsBean;
import com.cyderia.zz.partnershare.ShareActivity;
import com.cyderia.zz.state.AppConfig;
import com.cyderia.zz.state.Login;
import com.evveria.app.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Red packet won by an investment: shows the award and offers to share it. 立即分享 loads the share
 * config (flag 1) and opens the share panel for this investment, which reports a completed share
 * to the award process.
 */
public class RedPacketDialog extends Dialog implements IPartnerView {

	/**
	 * Kept so the share panel and toasts can still use the host activity after this dialog is
	 * dismissed.
	 */
	private final Activity mActivity;
	private final long mInvestId;
	private final String mInvestType;
	/**
	 * Bound to the main looper so that callbacks arriving on a worker thread can post their UI
	 * work here.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private RedPacketDialog(Activity activity, long investId, double amount, String investType) {
		super(activity);
		mActivity = activity;
		mInvestId = investId;
		mInvestType = investType;
		// Must come before setContentView, because requesting a window feature after content is
		// set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background lets the layout draw its own shape instead of the
		// default dialog frame.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setContentView(R.layout.partner_red_packet_dialog);
		((TextView) findViewById(R.id.red_packet_amount)).setText(String.format("%.2f元", amount));
		findViewById(R.id.red_packet_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		findViewById(R.id.red_packet_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadShareConfig();
			}
		});
	}

	/**
	 * @param investType the invest and invite type sent with the share, "2" for an investment
	 */
	public static void showDialog(Activity activity, long investId, double amount, String investType) {
		// Each call builds and shows a new dialog, so two calls stack two dialogs.
		new RedPacketDialog(activity, investId, amount, investType).show();
	}

	private void loadShareConfig() {
		JSONObject json = new JSONObject();
		try {
			json.put("userId", String.valueOf(Login.getInstance().getUserId()));
			json.put("inviteType", mInvestType);
			// Sent as the string "2", the same channel value that UrlUtils.getPublicParam uses.
			json.put("msydChannel", String.valueOf(2));
			json.put("subChannel", AppConfig.SUB_CHANNEL);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The JSON is appended without URL encoding. A new presenter is made on each tap, so
		// repeated taps send repeated requests. The result comes back through refreshUI with the
		// same flag.
		new PartnerPresenterImpl(this).loadUrl(false, "body=" + json.toString(), Constants.FLAG_SHARE_CONFIG);
	}

	/** Called off the main thread with the share config. */
	@Override
	public void refreshUI(final Object object, int flag) {
		// Other flags and a null result return early, so a failed load leaves the red packet open.
		if (flag != Constants.FLAG_SHARE_CONFIG || object == null) {
			return;
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				ShareFriendsBean bean = (ShareFriendsBean) object;
				// Closes the red packet first so that only the share panel stays on screen.
				dismiss();
				// The literal 1 and true are passed straight through to ShareActivity. The
				// investment type appears twice, on either side of the investment id, which is
				// sent as a string.
				ShareActivity share = new ShareActivity(mActivity, R.style.shareDialog, String.valueOf(bean.getUserId()),
						bean.getTitle(), bean.getContent(), bean.getLink(), bean.getImageUrl(), bean.getInviteCode(), 1,
						mInvestType, String.valueOf(mInvestId), mInvestType, true);
				Window window = share.getWindow();
				// Bottom gravity, zero decor padding and a full-width layout make the panel run
				// edge to edge along the bottom, using the input-method slide animation.
				window.setGravity(Gravity.BOTTOM);
				window.getDecorView().setPadding(0, 0, 0, 0);
				window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
				window.setWindowAnimations(android.R.style.Animation_InputMethod);
				share.setCancelable(true);
				share.show();
			}
		});
	}

	@Override
	public void showLoadFailMsg(final String msg, int flag) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// msg is passed to the toast helper as given, even when it is null.
				ViewUtil.showToast(mActivity, msg);
			}
		});
	}

	@Override
	public void reLogin(int flag) {
	}

}
