/*
 * Lets the user set a new six-digit payment password, typed on a custom keypad bound to the
 * pay_pass field. Tapping next sends a ModifyPwdRequest built with 2 and null through
 * MessageCenter while a dialog is shown. The registered listener closes the dialog and, on
 * success, opens the main tab screen; otherwise it shows the error text.
 */
package com.cyderia.zz.accountinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseSimpleActivity;
import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.ModifyPwdRequest;
import com.cyderia.zz.message.http.ModifyPwdResponse;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.ui.paypwd.PayPwdKeyboard;
import com.evveria.app.R;

public class ModifyPayPwdActivity extends BaseSimpleActivity {
	/**
	 * Created in initView; holds the typed digits and is dismissed and cleared in onDestroy.
	 */
	private PayPwdKeyboard mPayPwdKeyboard;
	private EditText pay_pass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_paypwd);
		NavigationBar nb = ViewUtil.initActionBar(this, "");
		nb.setTitle("修改支付密码");
		nb.addLeftBackView();
		initView();
	}

	@Override
	protected void initView() {
		super.initView();

		findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the length is checked here; a five-digit entry shows a toast and nothing is
				// sent.
				if (mPayPwdKeyboard.getPayPwd().length() < 6) {
					ViewUtil.showToast(context, "请输入六位数字密码");
				} else {
					ModifyPwdRequest req = new ModifyPwdRequest(2, null);
					req.setNewPayPwd(mPayPwdKeyboard.getPayPwd());
					getDialog().show();
					MessageCenter.getInstance().sendMessage(req);
				}

			}
		});

		pay_pass = (EditText) findViewById(R.id.pay_pass);
		mPayPwdKeyboard = new PayPwdKeyboard(this, pay_pass);
	}

	@Override
	protected void regListener() {
		super.regListener();
		// Paired with unRegListener, so the listener is removed through the base class's matching
		// hook.
		MessageCenter.getInstance().registListener(modifyPwdResListener);
	}

	@Override
	protected void unRegListener() {
		super.unRegListener();
		MessageCenter.getInstance().unRegistListener(modifyPwdResListener);
	}

	private IListener<ModifyPwdResponse> modifyPwdResListener = new IListener<ModifyPwdResponse>() {
		public void onEventMainThread(ModifyPwdResponse notification) {
			// Null notifications are dropped before reaching onMessage.
			if (notification != null) {
				onMessage(notification);
			}
		}

		@Override
		public void onMessage(ModifyPwdResponse mesage) {
			getDialog().cancel();
			if (mesage.isRequestSuccess()) {
				ViewUtil.showToast(context, "支付密码修改成功");
				startActivity(new Intent(context, MainTabActivity.class));

			} else {
				ViewUtil.showToast(context, mesage.getErrorMessage());
			}
		}
	};

	@Override
	protected void onDestroy() {
		if (mPayPwdKeyboard != null) {
			// Dismissed before the base teardown runs, and the field is nulled so this block runs
			// at most once.
			mPayPwdKeyboard.dismiss();
			mPayPwdKeyboard = null;
		}
		super.onDestroy();
	}
}
