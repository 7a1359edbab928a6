/*
 * Builds and fills the account summary view for the tab-C fragment. The constructor inflates
 * tabc_lay and sends clicks on the balance text and on every layout_scc* row to the fragment. It
 * also creates a loading dialog that setProgressVisible shows or hides. setData copies a UserIntro
 * into the Login singleton and writes its amounts into the views; updateCash later re-reads total
 * assets from that singleton, so it relies on setData having stored a user first. addGuideImage
 * lays a one-time guide overlay over the activity window, placed from the on-screen position of
 * lable_daishou.
 */
package com.cyderia.zz.maintab.tabc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseViewHolder;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.data.UserIntro;
import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.state.Login;
import com.cyderia.zz.ui.shimmer.AutoEarnText;
import com.cyderia.zz.ui.viewpage.VerticalViewPager.LayoutParams;
import com.cyderia.zz.util.SPUtils;
import com.cyderia.zz.util.VersionHelper;
import com.evveria.app.R;

public class TabCViewHolder extends BaseViewHolder {

	private final String TAG = TabCViewHolder.class.getSimpleName();
	private TabCFragment mFragment = null;
	private View mView = null;
	private AutoEarnText account_balance_text = null;
	private TextView account_total_qiwang_text;
	/**
	 * Preference key whose boolean marks the guide overlay as dismissed; a missing entry reads as
	 * false, so the overlay keeps appearing until the user taps it once.
	 */
	private static final String IS_DAISHOU_GUIDE = "daishou_guide";

	private TextView scc_dongjie, lable_daishou;

	@SuppressLint("InflateParams")
	public TabCViewHolder(TabCFragment fragment, LayoutInflater inflater) {
		super(fragment);
		mFragment = fragment;
		mView = inflater.inflate(R.layout.tabc_lay, null);
		account_balance_text = (AutoEarnText) mView.findViewById(R.id.account_balance_text);
		account_balance_text.setOnClickListener(mFragment);

		account_total_qiwang_text = (TextView) mView
				.findViewById(R.id.account_total_qiwang_text);

		mLoadingDialog = ViewUtil.getProgressDialog(mFragment.getActivity());

		initMainContent();

		int deviceW[] = CommonUtils.getDeviceWidthAndHeightWithPixel();
		// Caps the balance text at half the screen width in pixels, e.g. 540 px on a 1080-px-wide
		// screen.
		account_balance_text.setMaxWidth(deviceW[0] / 2);
		scc_dongjie = (TextView) mView.findViewById(R.id.scc_dongjie);
		lable_daishou = (TextView) mView.findViewById(R.id.lable_daishou);
	}

	/** 初始化第一层数据详情 */
	void initMainContent() {
		// All rows share the fragment as their listener, so it must tell them apart by view id,
		// and each id must exist in tabc_lay or the constructor fails here.
		mView.findViewById(R.id.layout_scc2).setOnClickListener(mFragment);
		mView.findViewById(R.id.layout_scc3).setOnClickListener(mFragment);
		mView.findViewById(R.id.layout_scc4).setOnClickListener(mFragment);
		mView.findViewById(R.id.layout_scc5).setOnClickListener(mFragment);
		mView.findViewById(R.id.layout_scc6).setOnClickListener(mFragment);
		mView.findViewById(R.id.layout_scc7).setOnClickListener(mFragment);
		mView.findViewById(R.id.layout_scc8).setOnClickListener(mFragment);
		mView.findViewById(R.id.layout_scc10).setOnClickListener(mFragment);
		mView.findViewById(R.id.layout_scc15).setOnClickListener(mFragment);
		mView.findViewById(R.id.layout_scc16).setOnClickListener(mFragment);
		mView.findViewById(R.id.layout_scc17).setOnClickListener(mFragment);
		mView.findViewById(R.id.layout_jxyj).setOnClickListener(mFragment);
	}

	/**
	 * 返回数据
	 * 
	 * @param user
	 */
	void setData(UserIntro user) {
		// One try covers the whole update, so a malformed amount stops it at that point: the Login
		// fields are already set, but later views, the balance and the title refresh are skipped.
		// A host activity that is not a MainTabActivity fails at the last step and is caught the
		// same way.
		try {
			if (user != null) {
				// Login is filled before any formatting, so updateCash and other readers of the
				// singleton see the new values even if parsing below fails.
				Login.getInstance().setmUser(user);
				Login.getInstance().setCash(user.getCash());
				Login.getInstance().setIsInvest(user.isIsInvest());
				Login.getInstance().setNickName(user.getNickName());
				Login.getInstance().setToBeCollectedInterest(user.getToBeCollectedInterest());
				Login.getInstance().setTotalEarnings(user.getTotalEarnings());
				Login.getInstance().setCTI(user.getCTI());
				Login.getInstance().setTotalEarnedInterest(user.getTotalEarnedInterest());
				Login.getInstance().setToCollectPrincipal(user.getToCollectPrincipal());

				TextView scc_left = (TextView) mView.findViewById(R.id.scc_left);
				// Only the currency suffix is removed here; the cash text keeps its thousands
				// separators and is shown as text, not reparsed.
				String temp_scc_left = user.getCash().replace("元", "");
				scc_left.setText(temp_scc_left);
				TextView scc_yuji = (TextView) mView.findViewById(R.id.scc_yuji);
				// Suffix and separators are stripped before parsing, e.g. "1,234.5元" becomes
				// "1234.5", then 1234.5, which formatDouble renders.
				double temp_scc_yuji = Double.parseDouble(user.getCTI().replace("元", "").replace(",", ""));
				scc_yuji.setText(ViewUtil.formatDouble(temp_scc_yuji));
				TextView scc_daishou = (TextView) mView.findViewById(R.id.scc_daishou);
				double temp_scc_daishou = Double.parseDouble(user.getToBeCollectedInterest().replace("元", "")
						.replace(",", ""));
				scc_daishou.setText(ViewUtil.formatDouble(temp_scc_daishou));

				// Separate try, so a bad frozen amount only leaves scc_dongjie as it was and does
				// not stop the balance and title updates; the value shown is the sum of both
				// frozen amounts, e.g. 100 + 50 gives 150.
				try {
					double temp_scc_dongjie = Double.parseDouble(user.getFrozenBiddingCash().replace("元", "").replace(",", ""));
					double temp_scc_dongjie2 = Double.parseDouble(user.getFrozenWithDrawCash().replace("元", "").replace(",", ""));
					scc_dongjie.setText(ViewUtil.formatDouble(temp_scc_dongjie+temp_scc_dongjie2));
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				account_balance_text.setText(user.getTotalAssets());
				account_balance_text.startEarn();
				String earn = user.getTotalEarnedInterest();
				// An empty or null total keeps the previous value on screen.
				if (!TextUtils.isEmpty(earn)) {
					account_total_qiwang_text.setText(earn.replace("元", ""));
				}
				((MainTabActivity) mFragment.getActivity()).getmViewHolder()
						.UpdateLoginTableCTitle();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addGuideImage() {

		// context comes from the base holder and must be an Activity; the overlay is attached to
		// its decor view so it covers the whole window.
		final ViewGroup view = (ViewGroup) ((Activity) context).getWindow().getDecorView();
		if (null == view) {
			return;
		}

		// The guide appears only when VersionHelper reports exactly "3.9"; any other version
		// returns before the preference is read.
		if (!VersionHelper.getVersion(context).equals("3.9")) {
			return;
		}

		final boolean isShow = (Boolean) SPUtils.get(context, IS_DAISHOU_GUIDE, false);

		if (!isShow) {
			final LinearLayout layout = new LinearLayout(context);
			LayoutParams layoutParams = new LayoutParams();
			layoutParams.width = LayoutParams.FILL_PARENT;
			layoutParams.height = LayoutParams.FILL_PARENT;
			layout.setOrientation(LinearLayout.VERTICAL);
			// Focusable and clickable so the full-screen layout takes touches that would otherwise
			// reach the screen beneath it.
			layout.setFocusable(true);
			layout.setClickable(true);
			layout.setLayoutParams(layoutParams);

			ImageView imgTop = new ImageView(context);
			imgTop.setBackgroundResource(R.drawable.tabc_daishou_guide_bg);
			LayoutParams params_top = new LayoutParams();
			params_top.width = LayoutParams.FILL_PARENT;
			int[] location = new int[2];
			// The label's screen y, less 20 px, sets the top image height, so the content image
			// starts just above the label; this gives a real position only after the label has
			// been laid out.
			lable_daishou.getLocationOnScreen(location);
			params_top.height = location[1] - 20;
			imgTop.setScaleType(ScaleType.FIT_CENTER);
			imgTop.setLayoutParams(params_top);
			layout.addView(imgTop);

			final ImageView imgContent = new ImageView(context);
			imgContent.setBackgroundResource(R.drawable.tabc_daishou_guide_content);
			LayoutParams params_height = new LayoutParams();
			params_height.width = LayoutParams.FILL_PARENT;
			params_height.height = LayoutParams.WRAP_CONTENT;
			imgContent.setScaleType(ScaleType.FIT_CENTER);
			imgContent.setLayoutParams(params_height);
			layout.addView(imgContent);

			ImageView imgBottom = new ImageView(context);
			imgBottom.setBackgroundResource(R.drawable.tabc_daishou_guide_bg);
			LayoutParams params_bottom = new LayoutParams();
			params_bottom.width = LayoutParams.FILL_PARENT;
			params_bottom.height = LayoutParams.FILL_PARENT;
			imgBottom.setScaleType(ScaleType.FIT_CENTER);
			imgBottom.setLayoutParams(params_bottom);
			layout.addView(imgBottom);
			view.addView(layout);

			// Only the content image dismisses the overlay; removing it and storing true makes
			// later calls skip building it.
			imgContent.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					view.removeView(layout);
					SPUtils.put(context, IS_DAISHOU_GUIDE, true);
				}
			});

		}

	}

	@Override
	protected void onActivityDestorying() {

	}

	void setProgressVisible(boolean is) {
		if (is) {
			mLoadingDialog.show();
		}else {
			mLoadingDialog.dismiss();
		}
	}

	View getView() {
		return mView;
	}

	void updateCash() {
		// Reads the user that setData last stored in Login; appending the empty string turns the
		// value into text.
		account_balance_text.setText(Login.getInstance().getmUser().getTotalAssets()+"");
	}
}
