/*
 * Shows the contact screen with three buttons and a back view, all handled by one click listener.
 * Weixin and weibo taps hand off to jump messages sent through MessageCenter, while the hotline
 * tap places a call directly. The static regist must run before a JumpToContactMessage can open
 * this activity.
 */
package com.cyderia.zz.maintab.tabd;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseActivity;
import com.cyderia.zz.base.BaseViewHolder;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.jump.JumpMessage;
import com.cyderia.zz.message.jump.JumpToContactMessage;
import com.cyderia.zz.message.jump.JumpToMoreWeiXinMessage;
import com.cyderia.zz.message.jump.JumpToMoreWeiboMessage;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.evveria.app.R;

/**
 * 联系我们
 * 
 */
public class ContactActivity extends BaseActivity<BaseViewHolder> implements OnClickListener {
	// 导航栏
	private NavigationBar nav_title = null;
	private View backViewBtn = null;
	// --内容-->

	private Button weibo_btn = null;
	private TextView weibo_text = null;
	private Button weixn_btn = null;
	private Button kefu_btn = null;

	/**
	 * onEvent narrows to JumpToContactMessage and forwards it; onMessage then starts this activity
	 * through the message.
	 */
	private static final IListener<JumpMessage> JumpListener = new IListener<JumpMessage>() {

		public final void onEvent(JumpToContactMessage msg) {
			onMessage(msg);
		}
		
		@Override
		public void onMessage(JumpMessage message) {
			message.jumpToActivity(ContactActivity.class);
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_contact);
		initUI();
		
	}

	private void initUI() {
		nav_title = ViewUtil.initActionBar(this, "");
		nav_title.setTitle(R.string.ke_fu_re_xian);
		backViewBtn = nav_title.addLeftBackView();
		weibo_btn = (Button) findViewById(R.id.weibo_btn);
		weibo_text = (TextView) findViewById(R.id.weibo_text);

		weixn_btn = (Button) findViewById(R.id.weixn_btn);

		kefu_btn = (Button) findViewById(R.id.kefu_btn);

		weibo_btn.setOnClickListener(this);
		weixn_btn.setOnClickListener(this);
		kefu_btn.setOnClickListener(this);
		backViewBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The back view is compared by reference because the navigation bar creates it; the
		// buttons are told apart by layout id.
		if (v == backViewBtn) {
			finish();
		} else {
			switch (v.getId()) {
			case R.id.weixn_btn:
				MessageCenter.getInstance().sendMessage(new JumpToMoreWeiXinMessage(this));
				break;
			case R.id.weibo_btn:
				MessageCenter.getInstance().sendMessage(new JumpToMoreWeiboMessage(this));
				break;
			case R.id.kefu_btn:// 客服热线
				// Without an enabled SIM the user only gets a toast and no call is attempted.
				if (!CommonUtils.isSimEnable()) {
					Toast.makeText(this, "没有找到SIM卡", Toast.LENGTH_LONG).show();
				}else {
					// ACTION_CALL dials at once with no confirmation step and needs the CALL_PHONE
					// permission; the number comes from a string resource.
					Intent intentkef = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + CommonUtils.getStringRes(R.string.ke_fu_re_xian_number)));
					startActivity(intentkef);
				}
				break;
			default:
				break;
			}
		}
	}
	
	public static final void regist() {
    	MessageCenter.getInstance().registListener(JumpListener);
    }
}
