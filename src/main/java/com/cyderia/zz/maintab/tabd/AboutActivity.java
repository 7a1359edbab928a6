/*
 * Shows the about screen: a navigation bar titled from more_about_title, with a back view that
 * finishes the activity, and two text views rendered from HTML string resources. The static regist
 * method must run once before a jump message can open this screen.
 */
package com.cyderia.zz.maintab.tabd;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseActivity;
import com.cyderia.zz.base.BaseViewHolder;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.jump.JumpMessage;
import com.cyderia.zz.message.jump.JumpToMoreAboutMessage;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.evveria.app.R;

/**
 * 关于我们
 * 
 */
public class AboutActivity extends BaseActivity<BaseViewHolder> implements OnClickListener {
	// 导航栏
	private NavigationBar nav_title = null;
	private View backViewBtn = null;
	// --内容-->
	private TextView content_text1;
	private TextView content_text2;

	/**
	 * Static, so one listener serves every instance; onEvent accepts only JumpToMoreAboutMessage
	 * and forwards it, and onMessage starts this activity through the message.
	 */
	private static final IListener<JumpMessage> JumpListener = new IListener<JumpMessage>() {

		public final void onEvent(JumpToMoreAboutMessage msg) {
			onMessage(msg);
		}
		
		@Override
		public void onMessage(JumpMessage message) {
			message.jumpToActivity(AboutActivity.class);
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_about);
		initUI();
		
	};

	private void initUI() {
		nav_title = ViewUtil.initActionBar(this, "");
		nav_title.setTitle(R.string.more_about_title);
		backViewBtn = nav_title.addLeftBackView();		
	
		content_text1=(TextView) findViewById(R.id.content_text1);
		content_text2=(TextView) findViewById(R.id.content_text2);
		// Html.fromHtml turns the markup in the string resources into styled text.
		content_text1.setText(Html.fromHtml(CommonUtils.getStringRes(R.string.more_about_txt2)));
		content_text2.setText(Html.fromHtml(CommonUtils.getStringRes(R.string.more_about_txt3)));
		backViewBtn.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Only the back view is wired to this listener, so other taps do nothing.
		if (v == backViewBtn) {
			finish();
		}
	}

	public static final void regist() {
    	MessageCenter.getInstance().registListener(JumpListener);
    }
}
