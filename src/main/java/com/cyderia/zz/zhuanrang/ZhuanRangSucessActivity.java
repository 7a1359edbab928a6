/*
 * Confirms a completed transfer purchase, showing the name and num passed as intent extras. The
 * list button sends JumpToMyInvestMessage, while any other click and the system back key start
 * MainTabActivity. On creation, one evaluation check is sent. If the main switch is not "0" and
 * isNeedEvaluation is 2, risk dialog type 2 is shown, and its OK sends an insert request whose
 * response is not listened for here.
 */
package com.cyderia.zz.zhuanrang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseSimpleActivity;
import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.EvaluationCheckRequest;
import com.cyderia.zz.message.http.EvaluationCheckResponse;
import com.cyderia.zz.message.http.InsertEvaluationRequest;
import com.cyderia.zz.message.jump.JumpToMyInvestMessage;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.ui.RiskEvaluationDialog;
import com.evveria.app.R;

/**
 * 类名称：ZhuanRangSucessActivity 类描述： 转让成功提示页面
 */
public class ZhuanRangSucessActivity extends BaseSimpleActivity implements View.OnClickListener {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhuan_rang_sucess);

		// 初始化控件
		initUI();
		// Registered before the request so the single response is received.
		MessageCenter.getInstance().registListener(evaluationCheckResponse);
		MessageCenter.getInstance().sendMessage(new EvaluationCheckRequest());
	}

	private void initUI() {
		// 初始化actionbar
		NavigationBar mNavigationBar = ViewUtil.initActionBar(this, "");
		mNavigationBar.setTitle("受让成功");
		mNavigationBar.addLeftBackView().setOnClickListener(this);

		TextView sucess_name = (TextView) findViewById(R.id.sucess_name);
		TextView sucess_num = (TextView) findViewById(R.id.sucess_num);

		// 载入数据
		String name = getIntent().getStringExtra("name");
		String num = getIntent().getStringExtra("num");
		sucess_name.setText(name);
		sucess_num.setText(num);

		// 监听
		findViewById(R.id.sucess_home).setOnClickListener(this);
		findViewById(R.id.sucess_list).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sucess_list:
			MessageCenter.getInstance().sendMessage(new JumpToMyInvestMessage(this));
			break;
		// The default branch catches every view other than sucess_list, including the home button
		// and the back arrow.
		default:
			Intent intent = new Intent(this, MainTabActivity.class);
			startActivity(intent);
			break;
		}
	}
	
	private IListener<EvaluationCheckResponse> evaluationCheckResponse = new IListener<EvaluationCheckResponse>() {
		
		public final void onEventMainThread(EvaluationCheckResponse response) {
			onMessage(response);
		}
		
		@Override
		public void onMessage(EvaluationCheckResponse response) {
			// Unregisters on the first response, so the check runs once per screen.
			MessageCenter.getInstance().unRegistListener(evaluationCheckResponse);
			if (response.isRequestSuccess()) {
				if (!"0".equals(response.getMainSwitch())) {
					if (response.getIsNeedEvaluation() == 2) { // 弹提示框
						RiskEvaluationDialog.showDialog(ZhuanRangSucessActivity.this, 2, new RiskEvaluationDialog.CallBack() {
							
							@Override
							public void onOk() {
								// No listener is registered for this request's response.
								MessageCenter.getInstance().sendMessage(new InsertEvaluationRequest("50"));
							}
							
							@Override
							public void onBackPressed() {
							}
						});
					}
				}
			}
		}
	};
	
	@Override
	public void onBackPressed() {
		// super is not called, so the back key starts the main tab instead of finishing this
		// screen.
		Intent intent = new Intent(this, MainTabActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		// Also unregisters here in case the screen closes before the check responds.
		MessageCenter.getInstance().unRegistListener(evaluationCheckResponse);
		super.onDestroy();
	}
}
