/*
 * Shows the about screen. Its rows either open About_us_detail with an integer "from" extra or,
 * for the contact row, offer to dial the service number and record an analytics event tagged with
 * the current user id.
 */
package com.cyderia.zz.accountinfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cn.soltafen.dc.deviceagent.MobclickAgent;

import com.cyderia.material.widgets.CustomDialog;
import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseSimpleActivity;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.state.Login;
import com.evveria.app.R;

import java.util.HashMap;

public class AboutUs extends BaseSimpleActivity implements View.OnClickListener{
	/**
	 * Kept as a field so the dial button's listener, which is created before the dialog is
	 * assigned, can cancel it after starting the call.
	 */
	private CustomDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		init();
	}

	void init() {
		NavigationBar nav_title = ViewUtil.initActionBar(this, "");
		nav_title.addLeftBackView();
		nav_title.setTitle("关于我们");
		findViewById(R.id.about_sina).setOnClickListener(this);
		findViewById(R.id.about_us_fankui).setOnClickListener(this);
		findViewById(R.id.about_us_weixin).setOnClickListener(this);
		findViewById(R.id.about_us_contact).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent inte = new Intent();
		inte.setClass(this, About_us_detail.class);
		// All three detail rows share one intent and differ only in "from": the Sina row sends 0,
		// the WeChat row 1 and the feedback row 2, matching the cases About_us_detail switches on.
		switch (v.getId()) {
		case R.id.about_sina:
			int to = 0;
			inte.putExtra("from", to);
			startActivity(inte);
			break;
		case R.id.about_us_weixin:
			to = 1;
			inte.putExtra("from", to);
			startActivity(inte);
			break;
		case R.id.about_us_fankui:
			to = 2;
			inte.putExtra("from", to);
			startActivity(inte);
			break;
		case R.id.about_us_contact:
			dialog = ViewUtil.showTowBtnDialog(AboutUs.this, "客服电话", getResources().getString(R.string.contacnt_num), "拨打", "取消", new View.OnClickListener() {
				public void onClick(View v) {
					// ACTION_CALL places the call without showing the dialer first, so the app
					// needs the call-phone permission for this to work.
					Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getResources().getString(R.string.service_number)));
					startActivity(i);
					dialog.cancel();
				}
			}, null);
			dialog.show();

			// Logged each time the contact row is tapped, whether or not the user goes on to dial.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("userid", String.valueOf((Login.getInstance().getUserId())));

			MobclickAgent.onEvent(this, "dc_customer_service", map);
			break;

		default:
			break;
		}
	}
}
