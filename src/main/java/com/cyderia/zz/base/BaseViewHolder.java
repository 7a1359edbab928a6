/*
 * Holds the view-side state of a screen and supplies its alert, message and loading dialogs. Each
 * constructor takes a host activity or fragment and uses it as the context source, the OK listener
 * and the confirm listener. Every host type therefore implements both nested interfaces. Alert
 * dialogs report the latest alert code through onOKClicked. Message dialogs report, through
 * onConfirm, the code captured when they were built.
 */
package com.cyderia.zz.base;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import com.cyderia.zz.ZzProgressDialog;
import com.cyderia.zz.maintab.TabPageFragment;
import com.cyderia.zz.ui.MyAlertDialog;

public abstract class BaseViewHolder {
	protected LinearLayout rootView; //根View
	public Resources res;
	protected Context context;
	protected ZzProgressDialog mLoadingDialog = null; //读取中框
	private OnOKClickedListener onQuitListener;
	private OnMsgConfirmedListener onMsgListener;
	private int mAlertCode = -1;
	private int mMsgCode = -1;
	protected OnMsgConfirmedListener mMsgConfirmListener = null;

	public BaseViewHolder(BaseActivity<? extends BaseViewHolder> activity) {
		init(activity, activity, activity);
	}

	/**
	 * getActivity must be non-null here because init reads resources from it, so the holder can
	 * only be built once the fragment is attached.
	 */
	public BaseViewHolder(BaseFragment<? extends BaseViewHolder> fragment) {
		init(fragment.getActivity(), fragment, fragment);
	}

	public BaseViewHolder(BaseFragmentActivity<? extends BaseViewHolder> activity) {
		init(activity, activity, activity);
	}
	
	public BaseViewHolder(TabPageFragment<? extends BaseViewHolder> fragment) {
		init(fragment.getActivity(), fragment, fragment);
	}
	
	private void init(Context context, OnOKClickedListener onQuitListener, OnMsgConfirmedListener onMsgListener) {
		this.context = context;
		this.res = context.getResources();
		// Created eagerly, so showProgress and dismissProgress work with one reused instance.
		mLoadingDialog = new ZzProgressDialog(context);
		this.onQuitListener = onQuitListener;
		this.onMsgListener = onMsgListener;
	}

	MyAlertDialog.Bulider getDialogBulider() {
		final MyAlertDialog.Bulider bulder = new MyAlertDialog.Bulider(context);
		// With no OK listener, no click handler is set here, and the alert code is never reported.
		if (onQuitListener != null)
			bulder.setQueDing(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					bulder.dialog.cancel();
					// mAlertCode is read at click time, so the code from the most recent
					// showAlertDialog call is delivered.
					onQuitListener.onOKClicked(mAlertCode);
				}
			});

		return bulder;
	}
	MyAlertDialog.Bulider getMsgBulider() {
		final MyAlertDialog.Bulider bulder = new MyAlertDialog.Bulider(context);
		// The code is copied when the builder is made, so each showMsg sets mMsgCode before
		// calling this, and a later showMsg does not change what an already open dialog reports.
		final int code = mMsgCode;
		if (onMsgListener != null)
			bulder.setQueDing(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					bulder.dialog.cancel();
					onMsgListener.onConfirm(code);
				}
			});

		return bulder;
	}

	public void showAlertDialog(String msg, int alertCode) {
		MyAlertDialog.Bulider bulider = this.getDialogBulider().setMsg(msg);
		// Setting the code after building works because the click handler reads mAlertCode only
		// when pressed.
		mAlertCode = alertCode;
		bulider.createDialog().show();
	}

	public void showAlertDialog(String msg, String positiveText, int alertCode) {
		MyAlertDialog.Bulider bulider = this.getDialogBulider().setMsg(msg).setQueDingText(positiveText);
		mAlertCode = alertCode;
		bulider.createDialog().show();
		mAlertCode = alertCode;
	}

	public void dismissAlert() {

	}
	public void showMsg(String msg){
		// Reset to -1 so a plain message reports -1 on confirm rather than a code left from an
		// earlier dialog.
		mMsgCode = -1;
		getMsgBulider().setMsg(msg).setMsgMode(true).setCanCancell(true).createDialog().show();
	}
	public void showMsg(int msgCode, boolean cancelable, String msg){
		this.mMsgCode = msgCode;
		getMsgBulider().setMsg(msg).setMsgMode(cancelable).setCanCancell(true).createDialog().show();
	}
	public void showMsg(int msgCode, boolean cancelable, String msg,
			String btnText) {
		this.mMsgCode = msgCode;
		getMsgBulider().setMsg(msg).setMsgMode(cancelable).setCanCancell(true)
				.setQueDingText(btnText).createDialog().show();
	}
	/**
	 * 
	 * @param msgCode 消息码
	 * @param title 标题
	 * @param msg 消息内容
	 * @param cancleText “取消”按钮文字
	 * @param btnText “确定”按钮文字
	 */
	public void showMsg(int msgCode, String title, String msg,String cancleText,
			String btnText) {
		this.mMsgCode = msgCode;
		getMsgBulider().setTitle(title).setMsg(msg).setMsgMode(false).setCanCancell(true)
				.setQuXiaoText(cancleText).setQueDingText(btnText).createDialog().show();
	}

	public void dismissMsg() {

	}

	/**
	 * Uses the single reused instance, so repeated calls show the same dialog rather than stacking
	 * new ones.
	 */
	public void showProgress() {
		if (mLoadingDialog != null) {
			mLoadingDialog.show();
		}
	}

	public void dismissProgress() {
		// Only a showing dialog is dismissed, so calling this when nothing is loading does
		// nothing.
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}

	public boolean isLoadingDialogShowing() {
		return mLoadingDialog != null ? mLoadingDialog.isShowing() : false;
	}

	/**
	 * Subclasses implement this to release what they hold; when it is called depends on the host.
	 */
	protected abstract void onActivityDestorying();

	public interface OnOKClickedListener {
		void onOKClicked(int dialogCode);
	}

	public interface OnMsgConfirmedListener {
		void onConfirm(int msgCode);
	}
}
