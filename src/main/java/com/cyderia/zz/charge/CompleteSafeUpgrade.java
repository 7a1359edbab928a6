/*
 * Shows the completion screen after the safety upgrade, with wording and button chosen by the
 * "jumpTag" extra. "ChargeStep0" gives charge texts and a button that opens ChargeStep0; any other
 * value gives invest texts and calls ActivityUtil.ext(). The activity registers itself with
 * ActivityUtil on create and removes itself on destroy.
 */
package com.cyderia.zz.charge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseSimpleActivity;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.util.ActivityUtil;
import com.evveria.app.R;

public class CompleteSafeUpgrade extends BaseSimpleActivity implements View.OnClickListener{
	
	private TextView mSafeUpgrade;
	private TextView mSubmit;
	private final static String IS_WHITE_LIST_USER = "isWhiteListUser";
	private String mJumpTag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.complete_safe_upgrade);
		ActivityUtil.addActivity(this);
		NavigationBar actionBar = ViewUtil.initActionBar(this,"");
		actionBar.addLeftBackView();
		// The extra is required: a null tag makes the equals calls here, in initView and in
		// onClick throw.
		mJumpTag = getIntent().getStringExtra("jumpTag");
		if(mJumpTag.equals("ChargeStep0")){
			actionBar.setTitle("我要充值");
		}else{
			actionBar.setTitle("我要投资");
		}
		initView();
		
		
	}

	@Override
	public void initView() {
		mSafeUpgrade = (TextView) findViewById(R.id.safe_upgrade);
		mSubmit = (TextView) findViewById(R.id.submit);
		mSubmit.setOnClickListener(this);
		
		if(mJumpTag.equals("ChargeStep0")){
			mSafeUpgrade.setText(getString(R.string.complete_safe_upgrade_charge));
			mSubmit.setText(getString(R.string.sumbit_charge));
		}else{
			mSafeUpgrade.setText(getString(R.string.complete_safe_upgrade_invest));
			mSubmit.setText(getString(R.string.sumbit_invest));
		}
		
	}

	@Override
	public void onClick(View v) {
		// 充值流程跳转到充值页面，否则关闭已记录的页面
		if(mJumpTag.equals("ChargeStep0")){
			Intent intent = new Intent();
			intent.setClass(this, ChargeStep0.class);
			startActivity(intent);
		}else{
			ActivityUtil.ext();
		}
		
	}

	@Override
	protected void onDestroy() {
		ActivityUtil.remove(this);
		super.onDestroy();
	}
}
