/*
 * Shows the details of one debt transfer, fetched by the "transId" extra. onCreate shows a
 * progress dialog, registers the response listener with MessageCenter and sends the detail
 * request. The listener closes the dialog and either fills the screen through initUI or shows a
 * toast and finishes. initUI fills a "current" panel and an "original" panel, then changes the
 * labels and the countdown row to match the "from" extra, which is one of the three tab types
 * MyZhuanRangList passes to its fragments. onDestroy unregisters the listener.
 */
package com.cyderia.zz.zhuanrang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.ZzProgressDialog;
import com.cyderia.zz.base.BaseSimpleActivity;
import com.cyderia.zz.bean.zhuanrang.TransLoan;
import com.cyderia.zz.bean.zhuanrang.ZhuanRangDetailBean;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.ZhuanRangDetailRequestMessage;
import com.cyderia.zz.message.http.ZhuangDetailResponse;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.util.DaoJiShi;
import com.evveria.app.R;

/***
 * 
 * 债权转让详情
 */
public class MyZhuanRangDetail extends BaseSimpleActivity
{
	private ZzProgressDialog progress;
	private long transId;
	private TextView zd_left_time;

	private final IListener<ZhuangDetailResponse> loanInfoResponseListener = new IListener<ZhuangDetailResponse>()
	{
		// Forwards to onMessage so both delivery paths share one handler.
		public void onEventMainThread(final ZhuangDetailResponse loanInfoHttpResponseMessage)
		{
			onMessage(loanInfoHttpResponseMessage);
		}

		@Override
		public void onMessage(final ZhuangDetailResponse loanInfoHttpResponseMessage)
		{
			// The dialog is cancelled whatever the outcome, so it never stays on screen after a
			// response.
			progress.cancel();
			if (loanInfoHttpResponseMessage.isRequestSuccess())
			{
				initUI(loanInfoHttpResponseMessage.getmLoanDetail());
			}
			else
			{
				// 发生错误
				ViewUtil.showToast(MyZhuanRangDetail.this, "网络请求失败");
				// On failure the activity closes instead of leaving an unfilled layout.
				finish();
			}
		}
	};

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.my_zhuanrang_detail);
		initActionBar();

		progress = super.getProgressdialog();
		progress.show();
		// Falls back to 0 when the caller passes no "transId".
		transId = getIntent().getLongExtra("transId", 0);
		
		// The listener is registered before the request goes out, so the response has somewhere to
		// arrive.
		MessageCenter.getInstance().registListener(loanInfoResponseListener);
		MessageCenter.getInstance().sendMessage(new ZhuanRangDetailRequestMessage(transId));
	}

	public void initActionBar()
	{
		NavigationBar mNavigationBar = ViewUtil.initActionBar(this, "");
		mNavigationBar.setTitle("转让详情");

		mNavigationBar.addLeftBackView();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		MessageCenter.getInstance().unRegistListener(loanInfoResponseListener);
	}

	protected void initUI(final ZhuanRangDetailBean detail)
	{
		final TransLoan mTransLoan = detail.getTransLoan();

		zd_left_time = (TextView)findViewById(R.id.zd_left_time);
		setText(R.id.zd_title, detail.title);
		setText(R.id.zd_amount, ViewUtil.formatDouble(mTransLoan.amount) + "元");

		// Both panels use the same child ids (needshow1..6, titi2..6), so every lookup below is
		// scoped to its container view.
		View nowInform = findViewById(R.id.zd_content1);
		View yuanshiInform = findViewById(R.id.zd_content2);

		setText(nowInform, R.id.needshow1, ViewUtil.formatDouble(mTransLoan.realRate) + "%");
		setText(nowInform, R.id.needshow2, mTransLoan.leftDays);
		// Shows the total still to be collected: 1000 principal plus 50 interest is shown as
		// formatDouble(1050).
		setText(nowInform, R.id.needshow3, ViewUtil.formatDouble(mTransLoan.toBeCollectedInterest + mTransLoan.toBeCollectedPrincipal));
		setText(nowInform, R.id.needshow4, ViewUtil.formatDouble(mTransLoan.buyerCharge));
		setText(nowInform, R.id.needshow6, ViewUtil.formatDouble(mTransLoan.toBeCollectedPrincipal), getResources().getColor(R.color.red1));
		setText(nowInform, R.id.needshow5, ViewUtil.formatDouble(mTransLoan.toBeCollectedInterest), getResources().getColor(R.color.red1));

		setText(yuanshiInform, R.id.needshow1, ViewUtil.formatDouble(detail.annualInterestRate) + "%");
		setText(yuanshiInform, R.id.needshow2, mTransLoan.allDays);
		setText(yuanshiInform, R.id.needshow3, ViewUtil.formatDouble(detail.amount));
		// Only productId 2 writes needshow4, so other products keep whatever the layout already
		// shows there.
		if (detail.productId == 2)
			setText(yuanshiInform, R.id.needshow4, getString(R.string.loan_way_2));
		setText(yuanshiInform, R.id.needshow5, detail.borrowBearingStartDate);
		setText(yuanshiInform, R.id.needshow6, detail.borrowBearingEndDate);

		// The original panel relabels its rows because it shares its layout with the current
		// panel.
		setText(yuanshiInform, R.id.titi2, "还款期限");
		setText(yuanshiInform, R.id.titi3, "项目总额（元）");
		setText(yuanshiInform, R.id.titi4, "收益方式");
		setText(yuanshiInform, R.id.titi5, "项目起息日");
		setText(yuanshiInform, R.id.titi6, "项目到期日");

		String from = getIntent().getStringExtra("from");
		if (from.equals("transLoaning"))
		{
			setText(R.id.zhuanrang_hint1, "转让价格");
			setText(R.id.zhuanrang_hint2, "转让剩余时间");

			final DaoJiShi djs = new DaoJiShi(detail.getLoanId())
			{

				@Override
				public void onRefesh(final String time, final int code)
				{

					// Code 1 means the countdown has ended and replaces the time with "转让结束". Any
					// other code shows the formatted time.
					switch (code)
					{
						case 1:
							zd_left_time.setText("转让结束");
							return;
					}

					zd_left_time.setText(time);

				}
			};
			// remainingTime is added to currentTimeMillis, so it is treated as milliseconds: 60000
			// remaining gives an end time one minute from now.
			djs.Create(mTransLoan.remainingTime + System.currentTimeMillis(), "");

		}

		if (from.equals("transLoanable"))
		{
			setText(R.id.zhuanrang_hint1, "投资总额");
			findViewById(R.id.line2).setVisibility(View.GONE);
		}

		if (from.equals("trnasLoanRecord"))
		{
			setText(R.id.zhuanrang_hint1, "转让价格");
			setText(R.id.zhuanrang_hint2, "转让结果");
			// Status 400 shows "成功" and any other status shows "失败".
			zd_left_time.setText(400 == mTransLoan.status ? "成功" : "失败");
		}

		findViewById(R.id.more_introduce).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(final View v)
			{
				final Intent intent = new Intent(MyZhuanRangDetail.this, ZhuanrangMoreDetail.class);
				// putExtra takes the whole bean, so ZhuanRangDetailBean must be Serializable or
				// Parcelable for this to compile.
				intent.putExtra("detail", detail);
				startActivity(intent);
			}
		});

	}
}
