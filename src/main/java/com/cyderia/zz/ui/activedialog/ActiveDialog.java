/*
 * Shows a promotional popup whose picture comes from an AlertSettingResponse and whose tap opens a
 * target screen. showDialog builds the dialog, then loads the picture through Picasso, then shows
 * it. The constructor inflates the layout and wires both click handlers, so setBackground must
 * come after construction because ivBackground is only found there. Tapping the picture reads the
 * link type: 0 opens a web page, and 2 opens a loan page for a logged-in user or the login screen
 * otherwise.
 */
package com.cyderia.zz.ui.activedialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.doinvest.LoanContentActivity;
import com.cyderia.zz.login.LoginActivity;
import com.cyderia.zz.message.http.AlertSettingResponse;
import com.cyderia.zz.state.StateManager;
import com.cyderia.zz.web.WebActivityNomal;
import com.evveria.app.R;
import com.squareup.picasso.Picasso;

public class ActiveDialog extends Dialog {

	private Context mContext;
	
	private ImageView ivClose, ivBackground;
	
	// 操作类型
	public static final String ACTIVE_DIALOG_INDEX = "active_dialog_index";
	public static final String ACTIVE_DIALOG_REGISTER = "active_dialog_register";
	public static final String ACTIVE_DIALOG_BINDCARD = "active_dialog_bindCard";
	public static final String ACTIVE_DIALOG_RECHARGE = "active_dialog_recharge";
	public static final String ACTIVE_DIALOG_INVEST = "active_dialog_invest";
	

	public ActiveDialog(Context context, final AlertSettingResponse response) {
		super(context, R.style.dialog);
		mContext = context;

		setContentView(R.layout.dialog_active);
		
		ivClose = (ImageView) findViewById(R.id.active_close);
		ivBackground = (ImageView) findViewById(R.id.active_bg);
		
		ivClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		// Every tap dismisses the dialog after handling it, including link types other than 0 and
		// 2, which open nothing.
		ivBackground.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (response.getPicLinkType() == 0) {
					Intent intent = new Intent (mContext, WebActivityNomal.class);
					// The link URL is passed through CommonUtils.initBannerUrl and handed to the
					// web screen under the "URLKey" extra.
					intent.putExtra("URLKey",
							CommonUtils.initBannerUrl(response.getPicLinkUrl()));
					mContext.startActivity(intent);
				} else if (response.getPicLinkType() == 2) {
					
					// When toWhere returns false it has already started LoginActivity, so the loan
					// page is skipped and the dialog still closes.
					if(toWhere()){
						Intent intent = new Intent (mContext, LoanContentActivity.class);
						intent.putExtra("IntentKeyOfLoanId", response.getLoanId());
						mContext.startActivity(intent);
					}
				}
				
				dismiss();
			}
		});
	}
	
	
	 /**
	  * Returns true when StateManager reports a logged-in user. Otherwise it starts LoginActivity
	  * from the dialog's context and returns false, so callers only need to act on true.
	  */
	 boolean toWhere(){
		if (StateManager.isUserLogined()) {
			return true;
			
		} else {
			mContext.startActivity(new Intent(mContext, LoginActivity.class));
		}
		return false;
		
	}


	/**
	 * 设置活动图片
	 * @param response
	 */
	public void setBackground(AlertSettingResponse response) {
		// Loads asynchronously, so the image view keeps its layout content until Picasso finishes.
		Picasso.with(mContext).load(response.getPicUrl())
        .into(ivBackground);
	}
	
	/**
	 * 显示弹窗
	 * @param context
	 * @param response
	 */
	public static void showDialog(Context context, final AlertSettingResponse response) {
		ActiveDialog dialog = new ActiveDialog(context, response);
		dialog.setBackground(response);
		dialog.show();
	}
}
