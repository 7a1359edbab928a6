/*
 * Shows a screen with a QR image and a copy button, opened through a static event-bus listener
 * that regist() adds to MessageCenter; a posted JumpToMoreWeiXinMessage makes that listener call
 * jumpToActivity with this class. In onCreate the layout is set before initUI, which looks up the
 * views and sends every click to onClick. onClick tells the views apart by identity: the back view
 * closes the screen, the image offers to save the bundled drawable, and the button copies a string
 * resource to the clipboard.
 */
package com.cyderia.zz.maintab.tabd;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseActivity;
import com.cyderia.zz.base.BaseViewHolder;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.commutils.FileUtil;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.jump.JumpMessage;
import com.cyderia.zz.message.jump.JumpToMoreWeiXinMessage;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.evveria.app.R;

public class WeiXinActivity extends BaseActivity<BaseViewHolder> implements View.OnClickListener {

	/**
	 * Static, so one listener exists for the whole process and can be registered before any
	 * instance of this screen exists; MessageCenter skips a second registration of it.
	 */
	private static final IListener<JumpMessage> JumpListener = new IListener<JumpMessage>() {
		// EventBus picks this method by its onEvent name and parameter type, so it runs only for
		// posted JumpToMoreWeiXinMessage objects and forwards them to onMessage.
		public final void onEvent(JumpToMoreWeiXinMessage msg) {
			onMessage(msg);
		}

		@Override
		public void onMessage(JumpMessage message) {
			message.jumpToActivity(WeiXinActivity.class);
		}
	};

	/** 标题 */
	private NavigationBar nav_title = null;

	/** 返回图标 */
	private View backViewBtn = null;

	/** 微信二维码 */
	private ImageView weixin_img = null;

	/** 复制微信号 */
	private Button copy_weixin_btn = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before initUI, because the findViewById calls there look up views in this
		// layout.
		setContentView(R.layout.activity_more_weixin);
		initUI();
	}

	private void initUI() {

		nav_title = ViewUtil.initActionBar(this, "");
		nav_title.setTitle(R.string.more_weixin_title);
		backViewBtn = nav_title.addLeftBackView();

		weixin_img = (ImageView) findViewById(R.id.weixin_img);
		copy_weixin_btn = (Button) findViewById(R.id.copy_weixin_btn);

		weixin_img.setOnClickListener(this);
		copy_weixin_btn.setOnClickListener(this);

		backViewBtn.setOnClickListener(this);

		// Replaces the inherited holder with one whose destroy hook does nothing.
		mViewHolder = new MyBaseViewHolder(this);
	}

	@Override
	public void onClick(View v) {
		if (v == backViewBtn) {
			finish();
		} else if (v == weixin_img) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("保存到SD卡?");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The drawable is decoded again on each confirm, and a null path from
					// saveImage is reported as a failed save.
					Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wxtalk);
					String filePath = FileUtil.saveImage(bitmap, "示例应用微信二维码.png");
					if (filePath != null) {
						Toast.makeText(WeiXinActivity.this, "保存到：" + filePath, Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(WeiXinActivity.this, "保存到失败", Toast.LENGTH_LONG).show();
					}
				}
			});

			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			builder.show();
		} else if (v == copy_weixin_btn) {
			String weixin = CommonUtils.getStringRes(R.string.more_weixin_number);
			ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			clipboardManager.setText(weixin);
			alertCancelableMsg(CommonUtils.getStringRes(R.string.more_weixin_is_copy));
		}

	}

	class MyBaseViewHolder extends BaseViewHolder {

		public MyBaseViewHolder(BaseActivity<? extends BaseViewHolder> activity) {
			super(activity);
		}

		@Override
		protected void onActivityDestorying() {

		}
	}

	public static final void regist() {
		MessageCenter.getInstance().registListener(JumpListener);
	}

}
