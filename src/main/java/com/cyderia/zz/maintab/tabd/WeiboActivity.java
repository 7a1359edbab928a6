/*
 * Shows a screen whose only action is the back view in its navigation bar, which finishes the
 * activity. It is opened through a static listener that regist() adds to MessageCenter; a posted
 * JumpToMoreWeiboMessage reaches onEvent, which forwards to onMessage to call jumpToActivity with
 * this class.
 */
package com.cyderia.zz.maintab.tabd;

import android.os.Bundle;
import android.view.View;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseActivity;
import com.cyderia.zz.base.BaseViewHolder;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.jump.JumpMessage;
import com.cyderia.zz.message.jump.JumpToMoreWeiboMessage;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.evveria.app.R;

public class WeiboActivity extends BaseActivity<BaseViewHolder> implements View.OnClickListener {

	private static final IListener<JumpMessage> JumpListener = new IListener<JumpMessage>() {

		// EventBus chooses this method by its onEvent name and parameter type; onMessage alone
		// would not be dispatched.
		public final void onEvent(JumpToMoreWeiboMessage msg) {
			onMessage(msg);
		}

		@Override
		public void onMessage(JumpMessage message) {
			message.jumpToActivity(WeiboActivity.class);
		}
	};
	/** 标题 */
	private NavigationBar nav_title = null;

	/** 返回图标 */
	private View backViewBtn = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_weibo);

		initUI();
	}

	private void initUI() {

		nav_title = ViewUtil.initActionBar(this, "");
		nav_title.setTitle("官方微博");
		backViewBtn = nav_title.addLeftBackView();

		backViewBtn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		if (v == backViewBtn) {
			finish();
		}
	}

	public static final void regist() {
		MessageCenter.getInstance().registListener(JumpListener);
	}
}
