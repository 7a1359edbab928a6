/*
 * Shows the charge result screen. It reads a balance text, an invest-button flag, an amount and
 * two coupon lists from the launching intent or from saved state. ChargeResultViewHolder builds
 * the layout from the balance and flag, and it points the back, invest and record clicks at this
 * activity's onClick. The coupon row is visible only when a list has items, and tapping it fills a
 * bottom dialog. A static listener, registered through regist(), opens this activity when a jump
 * message arrives.
 */
package com.cyderia.zz.charge;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.accountinfo.MyAllQuanAdapter;
import com.cyderia.zz.base.BaseActivity;
import com.cyderia.zz.bean.quan.LiveConponBean;
import com.cyderia.zz.bean.quan.Quan;
import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.AlertSettingRequest;
import com.cyderia.zz.message.http.ChangeFistPageMsgRequest;
import com.cyderia.zz.message.jump.JumpMessage;
import com.cyderia.zz.message.jump.JumpToAccountFlowMessage;
import com.cyderia.zz.message.jump.JumpToChargeResultMessage;
import com.cyderia.zz.ui.activedialog.ActiveDialogResBean;
import com.cyderia.zz.util.SPUtils;
import com.evveria.app.R;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ListHolder;

import java.util.ArrayList;

/**
 * Implements the click listener because the view holder and the coupon row attach this activity as
 * their handler.
 */
public class ChargeResultActivity extends BaseActivity<ChargeResultViewHolder> implements View.OnClickListener {

	//传入参数Keys
	private static final String INTENT_KEY_YUE = "INTENT_KEY_YUE";
	private static final String INTENT_KEY_SHOW_GOTO_INVEST = "INTENT_KEY_SHOW_GOTO_INVEST";
	private static final String INTENT_KEY_AMOUNT = "INTENT_KEY_AMOUNT";
	
	private String mYue = null;
	/**
	 * Used only for the alert request, where String.valueOf turns 100 into "100.0".
	 */
	private double amount;
	private boolean mShowGotoInvest = false;

	private MyAllQuanAdapter adapter;
	private DialogPlus conponDialog;
	private View conponlistLay;
	private ArrayList<Quan> conponList;
	private ArrayList<LiveConponBean> thirdList;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// The balance text, the invest-button flag, the amount and both coupon lists survive
		// recreation.
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			if (intent != null) {
				mYue = intent.getStringExtra(INTENT_KEY_YUE);
				amount = intent.getDoubleExtra(INTENT_KEY_AMOUNT, 0);
				mShowGotoInvest = intent.getBooleanExtra(INTENT_KEY_SHOW_GOTO_INVEST, false);

				// The coupon extras use literal keys rather than the constants above, and the saved
				// state uses the same keys.
				conponList = (ArrayList<Quan>) getIntent().getSerializableExtra("conponList");	
				thirdList = (ArrayList<LiveConponBean>) getIntent().getSerializableExtra("thirdList");	
			}	
		} else {
			mYue = savedInstanceState.getString(INTENT_KEY_YUE);
			mShowGotoInvest = savedInstanceState.getBoolean(INTENT_KEY_SHOW_GOTO_INVEST, false);
			amount = savedInstanceState.getDouble(INTENT_KEY_AMOUNT, 0);
			conponList = (ArrayList<Quan>) savedInstanceState.getSerializable("conponList");
			thirdList = (ArrayList<LiveConponBean>) savedInstanceState.getSerializable("thirdList");
		}

		// The view holder's constructor calls setContentView, so the findViewById call below must
		// come after it, or it would find nothing.
		mViewHolder = new ChargeResultViewHolder(this);

		conponlistLay = findViewById(R.id.conponlist);
		// The row is hidden when both lists are null or empty, for example an empty conponList
		// together with a null thirdList.
		if((conponList != null && conponList.size() >0 ) || (thirdList != null && thirdList.size() >0 ))
		{
			conponlistLay.setVisibility(View.VISIBLE);
		}
		else
		{
			conponlistLay.setVisibility(View.GONE);	
		}
		
		conponlistLay.setOnClickListener(this);
		//初始化一大波优惠券
		adapter = new MyAllQuanAdapter(this);
		// The adapter and dialog are created once and reused on every tap of the coupon row. The
		// top margin is two fifths of the screen height, so a 1920 px screen leaves 768 px above
		// the list.
		conponDialog = new DialogPlusBuilder(this).setAdapter(adapter)
				.setExpanded(false) 					// 是否覆盖滚动区域
				.setGravity(Gravity.BOTTOM)  			// 设置 dialog 位置
				.setContentHolder(new ListHolder())
				.setMargin(0, ViewUtil.getScreenH(this)*2/5, 0, 0)
				.setCancelable(true).create();   //是否允许撤销
		
		mViewHolder.setData(mYue, mShowGotoInvest);

		// The preference value comes back as an Object and is cast to Boolean, with false as the
		// default when the key is absent. When it is true, a request with operate type 4 and the
		// amount as text is sent.
		if ((Boolean) SPUtils.get(this, "active_dialog_recharge", false)) {
			ActiveDialogResBean bean = new ActiveDialogResBean();
			bean.operateType = 4;
			bean.amount = String.valueOf(amount);
			MessageCenter.getInstance().sendMessage(new AlertSettingRequest(bean));
		}

	}

	/**
	 * The three holder views are matched by identity against the holder's getters. The coupon row
	 * is checked separately by id, after that chain.
	 */
	public void onClick(View v) {
		if (v == mViewHolder.getBackView()) {
			onBackPressed();

		} else if (v == mViewHolder.getGotoTouzi()) {
			// Starts the main tab screen and then sends a page-change request with index 0.
			Intent intent = new Intent(ChargeResultActivity.this,MainTabActivity.class);
			startActivity(intent);
			MessageCenter.getInstance().sendMessage(new ChangeFistPageMsgRequest(0));

		} else if (v ==  mViewHolder.getGotoRecord()) {

			MessageCenter.getInstance().sendMessage(new JumpToAccountFlowMessage(this, 1));

		}

	

		// The dialog opens whenever either list is non-null. The data is set before show, and the
		// adapter is notified afterwards so the list draws the new items.
		if (v.getId() == R.id.conponlist) {
			//一大波优惠劵
			if((conponList != null  ) || (thirdList != null  ))
			{
			adapter.setData(conponList, thirdList);
			conponDialog.show();
			adapter.notifyDataSetChanged();
			}
		} 

	
	}	

	/**
	 * Writes the same keys that onCreate reads back when it receives saved state, so the screen is
	 * restored without the intent.
	 */
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putString(INTENT_KEY_YUE, mYue);
		outState.putBoolean(INTENT_KEY_SHOW_GOTO_INVEST, mShowGotoInvest);
		outState.putDouble(INTENT_KEY_AMOUNT, amount);
		outState.putSerializable("conponList", conponList);
		outState.putSerializable("thirdList", thirdList);
	}

	//************************************************************************************************************
	// 消息相关
	//************************************************************************************************************
	private static final IListener<JumpMessage> JumpListener = new IListener<JumpMessage>() {
		// Forwards to onMessage, so both entry points open this activity.
		public void onEvent(JumpToChargeResultMessage message) {
			onMessage(message); 
		}

		public void onMessage(JumpMessage message) {
			message.jumpToActivity(ChargeResultActivity.class);
		}
	};

	/**
	 * Must run before a jump message for this screen is sent, or nothing will open it. The
	 * listener is static, so it holds no activity instance.
	 */
	public static final void regist() {
		MessageCenter.getInstance().registListener(JumpListener);
	}
}
