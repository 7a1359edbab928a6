/*
 * Inflates the tab page layout, finds its buttons and labels, and sets the owning TabDFragment as
 * click listener on the buttons it wires, so those taps reach the fragment's onClick. The fragment
 * reaches the views through the getters, which it compares by identity, and changes labels through
 * setters that do nothing when a view is missing from the layout.
 */
package com.cyderia.zz.maintab.tabd;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyderia.zz.base.BaseViewHolder;
import com.cyderia.zz.state.StateManager;
import com.evveria.app.R;

public class TabDViewHolder extends BaseViewHolder {
	/**
	 * The typed reference to the fragment handed to every button as its click listener.
	 */
	private TabDFragment mMorePageFragment = null;

	private View mView = null;

	private Button about_btn = null;

	private Button zhanneixin_btn = null;

	private TextView zhanneixin_text = null;

	private TextView jiaxiyaojiang_text = null;

	private Button weibo_btn = null;

	private TextView weibo_text = null;

	private Button weixn_btn = null;

	private Button kefu_btn = null;

	private Button mVersionBtn = null;
	private Button mWelcomeBtn = null;
	private TextView mVersionCurrentText = null;
	private Button mFeedbackBtn = null;
	private Button mLogoutBtn = null;
	private Button mYaojiang = null;
	private Button sweep_btn = null;
	private Button game_btn;
	private LinearLayout game_container;

	public TabDViewHolder(TabDFragment morePageFragment, LayoutInflater inflater) {
		super(morePageFragment);

		mMorePageFragment = morePageFragment;
		// Inflated with a null parent, so nothing is attached here; the fragment returns this view
		// from initUI as the page.
		mView = inflater.inflate(R.layout.tab_d_layout, null);
		about_btn = (Button) mView.findViewById(R.id.about_btn);

		zhanneixin_btn = (Button) mView.findViewById(R.id.zhanneixin_btn);
		zhanneixin_text = (TextView) mView.findViewById(R.id.zhanneixin_text);
		jiaxiyaojiang_text = (TextView) mView
				.findViewById(R.id.jiaxiyaojiang_text);

		weibo_btn = (Button) mView.findViewById(R.id.weibo_btn);
		weibo_text = (TextView) mView.findViewById(R.id.weibo_text);

		weixn_btn = (Button) mView.findViewById(R.id.weixn_btn);
		kefu_btn = (Button) mView.findViewById(R.id.kefu_btn);

		mVersionBtn = (Button) mView.findViewById(R.id.more_version);
		mFeedbackBtn = (Button) mView.findViewById(R.id.more_feedback);
		mLogoutBtn = (Button) mView.findViewById(R.id.more_logout);
		mVersionCurrentText = (TextView) mView
				.findViewById(R.id.more_version_current);
		mWelcomeBtn = (Button) mView.findViewById(R.id.more_welcome);
		mYaojiang = (Button) mView.findViewById(R.id.jiaxiyaojiang);
		sweep_btn = (Button) mView.findViewById(R.id.sweep_btn);
		game_btn = (Button) mView.findViewById(R.id.game_btn);
		game_container = (LinearLayout) mView.findViewById(R.id.game_container);

		mWelcomeBtn.setOnClickListener(mMorePageFragment);
		mVersionBtn.setOnClickListener(mMorePageFragment);
		mFeedbackBtn.setOnClickListener(mMorePageFragment);
		mLogoutBtn.setOnClickListener(mMorePageFragment);
		mYaojiang.setOnClickListener(mMorePageFragment);
		game_btn.setOnClickListener(mMorePageFragment);
		about_btn.setOnClickListener(mMorePageFragment);
		zhanneixin_btn.setOnClickListener(mMorePageFragment);
		weibo_btn.setOnClickListener(mMorePageFragment);
		weixn_btn.setOnClickListener(mMorePageFragment);
		kefu_btn.setOnClickListener(mMorePageFragment);
		sweep_btn.setOnClickListener(mMorePageFragment);
		// Sets the logout button's first visibility from login state; the fragment's exeIntent
		// sets it again on each intent.
		if (StateManager.isUserLogined()) {
			mLogoutBtn.setVisibility(View.VISIBLE);
		} else {
			mLogoutBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * These getters let TabDFragment.onClick match a clicked view by identity.
	 */
	public View getFeedbackView() {
		return mFeedbackBtn;
	}

	public View getLogoutView() {
		return mLogoutBtn;
	}

	public View getVersionView() {
		return mVersionBtn;
	}

	public View getWelcomeView() {
		return mWelcomeBtn;
	}

	public void setCurrentVersion(String msg) {
		mVersionCurrentText.setText(msg);
	}

	@Override
	protected void onActivityDestorying() {

	}

	/**
	 * Toggles the whole game container, not just the button; the fragment passes VISIBLE for a
	 * non-empty game list and GONE otherwise.
	 */
	public void setGameVisibility(int visibility) {
		if (game_container != null) {
			game_container.setVisibility(visibility);
		}
	}

	public View getView() {
		return mView;
	}

	/**
	 * Besides setting the text it disables the weibo button, which nothing here enables again.
	 */
	public void updateWeiboText(String text) {
		if (weibo_text != null) {
			weibo_text.setText(text);
			weibo_btn.setEnabled(false);
		}
	}

	/**
	 * The fragment passes a count, the must_login text or an empty string; the null check skips
	 * layouts without this label.
	 */
	public void setZhanneixinCount(String count) {
		if (zhanneixin_text != null) {
			zhanneixin_text.setText(count);
		}
	}

	public void setYaojiangText(String value) {
		if (jiaxiyaojiang_text != null) {
			jiaxiyaojiang_text.setText(value);
		}
	}
}
