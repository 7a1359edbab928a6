/*
 * Shows the coupons that can be applied to one loan investment and returns the chosen one to the
 * caller. onCreate reads the loan, amount, loan type and preselected coupon from the intent,
 * builds the views, shows the coupon summary and asks for page 1. Requests go out through
 * MessageCenter, and the registered responseListener fills the shared LoanQuanAdapter page by
 * page. Tapping a row toggles the adapter's selection, and UpdateTitle recomputes the summary and
 * sets checkQuan. The bottom button hands checkQuan back as the "data" extra with RESULT_OK.
 */
package com.cyderia.zz.doinvest;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseSimpleActivity;
import com.cyderia.zz.bean.quan.Quan;
import com.cyderia.zz.commutils.UITextUtils;
import com.cyderia.zz.data.LoanDetail;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.LoanQuanRequest;
import com.cyderia.zz.message.http.LoanQuanResponse;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.ui.pulllistview.PullListView;
import com.evveria.app.R;

import java.text.DecimalFormat;

/**
 * 使用优惠券
 */
public class LoanQuanActivity extends BaseSimpleActivity implements PullListView.IXListViewListener {

	private final static int  CODE_WITHOUT_QUAN = 161208;
	
	private LoanQuanAdapter 		adapter;
	private PullListView 			lq_list;
	/**
	 * Sent as the first argument of every LoanQuanRequest and never changed here.
	 */
	private int         	 		status = 1;
	/**
	 * Page being requested: onRefresh resets it to 1, onLoadMore increments it, and responsed
	 * reads it to choose between replacing and appending.
	 */
	private int						mCurrentPage = 1;
	private int						mPageSize = 20;
	private int						mPageCount = 0;
	private double          		amount;					//投资金额
	private LoanDetail     	 		loanDetail;				//标信息
	private int 					loanType;				//标类型
	private View    				lq_header;
	private TextView    			lq_header_now;
	private TextView				ld_buy;
	private TextView    			do_quan_hint;
	private TextView 				do_quan_num;
	
	/**
	 * Coupon the bottom button returns; only UpdateTitle sets it, and it is null when nothing is
	 * selected.
	 */
	private Quan					checkQuan;
	
	
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loan_quan_activity);
		// The extras must be read before initView, which uses loanDetail.title, and before the
		// first request, which sends amount and loanDetail.loanId.
		loanDetail = (LoanDetail)getIntent().getSerializableExtra("loanDetail");
		amount = getIntent().getDoubleExtra("amount", 0d);
		loanType = getIntent().getIntExtra("loanType", 0);
		checkQuan = (Quan)getIntent().getSerializableExtra("quan");
		// initView must run before UpdateTitle, whose branches write to do_quan_hint.
		initView();
		UpdateTitle(checkQuan);
		// This progress dialog is cancelled when the first response reaches onMessage.
		getDialog().show();
		onRefresh();
	}

	@Override
	protected void regListener()
	{
		super.regListener();
		MessageCenter.getInstance().registListener(responseListener);
	}

	@Override
	protected void unRegListener()
	{
		super.unRegListener();
		MessageCenter.getInstance().unRegistListener(responseListener);
	}

	@Override
	protected void initView()
	{
		//set top bar
		NavigationBar bar = ViewUtil.initActionBar(this, "");
		bar.setTitle(loanDetail.title);
		bar.addLeftBackView();
		//set list view
		lq_list = (PullListView)findViewById(R.id.lq_list);
		lq_header = LayoutInflater.from(this).inflate(R.layout.loan_quan_header, null);
		lq_header_now = (TextView)lq_header.findViewById(R.id.lq_header_now);
		lq_list.addHeaderView(lq_header);
		ld_buy = (TextView)findViewById(R.id.ld_buy);
		do_quan_hint = (TextView)findViewById(R.id.do_quan_hint);
		do_quan_num = (TextView)findViewById(R.id.do_quan_num);
		adapter = new LoanQuanAdapter(this);
		// Marks the coupon passed in by the caller so its row starts checked.
		adapter.setQuanChecked(checkQuan);
		lq_list.setXListViewListener(this);
		lq_list.setPullLoadEnable(true);
		lq_list.setPullRefreshEnable(true);
		lq_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				if(view != lq_header)
				{
					// Adapter index is the list position minus 2; clicks on lq_header are filtered
					// out above. Selecting the already checked coupon clears it in setQuanChecked,
					// and UpdateTitle(null) then resets the summary through its catch block.
					if (adapter.getItem(position - 2).getIsUseable() == 1) 
					{
						adapter.setQuanChecked(adapter.getItem(position - 2));
						UpdateTitle(adapter.getQuanChecked());
						
					} 
					else 
					{
						ViewUtil.showToast(LoanQuanActivity.this, "该优惠券不可用于购买此标");
					}

					// The button label follows the adapter's selection after the toggle.
					if (adapter.getQuanChecked() != null)
					{
						ld_buy.setText("确认使用");
					} 
					else 
					{
						ld_buy.setText("不使用优惠券");
					}
				}
			}
		});
		lq_list.setAdapter(adapter);
		ld_buy.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent();
				// checkQuan is null here when no coupon is selected, so the caller receives no
				// coupon.
				intent.putExtra("data", checkQuan);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	/**
	 * 取投资金额与优惠券面额中较小者
	 */
	private double getPrefMoney(Quan quan){
		// Amount 3000 with denomination 5000 gives 3000; amount 8000 gives 5000.
		return amount < quan.getDenomination() ? amount : quan.getDenomination();
	}

	/**
	 * update ld_title
	 */
	public void UpdateTitle(Quan quan)
	{
		// A null coupon throws on its first getter call, so the catch block is also how a
		// selection is cleared: it restores the default hint, empties the title and header text
		// and sets checkQuan to null.
		try {
			checkQuan = quan;
			setText(R.id.ld_title, quan.getCouponCName());
			switch (quan.getCouponTypeId()) {
			case 1:
				// Type 1 is an interest coupon; the bonus days start from the loan term converted
				// to days.
				int jxDays = UITextUtils.formatInvestTimeToDays(loanDetail.getTermCount(), loanDetail.getTermUnit());
				//如果限定了加息天数，则加息天数取项目期限的最小值
				if (checkQuan.getjXDayType() == 1) {
					jxDays = Math.min(checkQuan.getMaxJXCount(), jxDays);
				}
				// Principal × rate% / 365 × days: 5000 × 0.05 / 365 × 30 ≈ 20.55, before
				// ViewUtil.formateDoubleDown adjusts the precision.
				double jxsy = (getPrefMoney(quan) * (quan.getCouponReduceAmount() / 100d) / 365) * jxDays;
				// 处理精度
				jxsy = ViewUtil.formateDoubleDown(jxsy);
				setText(R.id.lq_header_now, "对本金" + (long) getPrefMoney(quan) + "加息" + quan.getCouponReduceAmount()
						+ "%");
				do_quan_hint.setText("加息收益" + new DecimalFormat("0.00").format(jxsy) + "元");
				break;
			case 3:
				// For type 3 the denomination is the spending threshold and couponReduceAmount the
				// amount taken off.
				setText(R.id.lq_header_now, "满" + (long) quan.getDenomination() + "减" + (long) quan.getCouponReduceAmount());
				do_quan_hint.setText("代金券" + quan.getCouponReduceAmount() + "元");
				break;
			case 5:
				// Type 5 shows only the experience amount; other type ids leave the summary
				// unchanged.
				setText(R.id.lq_header_now, "体验金：" + (long) quan.getCouponReduceAmount());
				do_quan_hint.setText("体验券" + quan.getCouponReduceAmount() + "元");
				break;
			default:
				break;
			}
		} catch (Exception e) {
			do_quan_hint.setText(getResources().getString(R.string.invest_quan_pay_num));
			setText(R.id.ld_title, "");
			setText(R.id.lq_header_now, "");
			checkQuan = null;
		}
	}

	@Override
	public void onRefresh()
	{
		// Going back to page 1 re-enables pull-to-load, which responsed turns off once the last
		// page has arrived.
		mCurrentPage = 1;
		lq_list.setPullLoadEnable(true);
		LoanQuanRequest req = new LoanQuanRequest(status, mCurrentPage, mPageSize, amount, loanDetail.loanId);
		req.setLoanType(loanType);
		MessageCenter.getInstance().sendMessage(req);
	}

	@Override
	public void onLoadMore()
	{
		// The page is advanced before sending, and responsed appends the result.
		mCurrentPage++;
		LoanQuanRequest req = new LoanQuanRequest(status, mCurrentPage, mPageSize, amount, loanDetail.loanId);
		req.setLoanType(loanType);
		MessageCenter.getInstance().sendMessage(req);
	}
	
	private final IListener<LoanQuanResponse> responseListener = new IListener<LoanQuanResponse>()
	{
		public void onEventMainThread(LoanQuanResponse msg) {
			onMessage(msg);
		}
		
		@Override
		public void onMessage(LoanQuanResponse msg)
		{
			// Dismisses the dialog shown in onCreate; it is called for every response.
			getDialog().cancel();
			responsed(msg);
		}

		private void responsed(LoanQuanResponse msg)
		{
			lq_list.stopRefresh();
			lq_list.stopLoadMore();
			lq_list.setRefreshTime(UITextUtils.formatCurrentTime());
			mPageCount = msg.getPageCount();
			// A page-1 response replaces the list, and the empty view appears only when page 1
			// returns no coupons.
			if (mCurrentPage == 1) {
				adapter.getQuanList().clear();
				if (msg.getQuanList().size() == 0)
				{
					findViewById(R.id.lq_empty).setVisibility(View.VISIBLE);
				}
				else
				{
					findViewById(R.id.lq_empty).setVisibility(View.GONE);
				}
			}
			
			// With pageCount 3, load-more is disabled after page 3; with pageCount 0 or 1, it is
			// disabled after page 1.
			if(mCurrentPage >= msg.getPageCount())
			{
				lq_list.setPullLoadEnable(false);
			}
			adapter.getQuanList().addAll(msg.getQuanList());
			adapter.notifyDataSetChanged();
		}
	};

}
