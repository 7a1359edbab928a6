/*
 * Inflates one row of the transfer list and binds a ZhuanRangItemBean to it. setLoan first paints
 * the action button grey and disabled, sets its label from the status code, then makes it an
 * enabled purchase button when the item's ONT field is "1".
 */
package com.cyderia.zz.maintab.tabb;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.bean.zhuanrang.ZhuanRangItemBean;
import com.cyderia.zz.commutils.UITextUtils;
import com.evveria.app.R;

public class ZhuanRangItemViewHolder {

	private TabBZhuanRangFragment mHomePageFragment = null;
	private View mView = null;
	private TextView mTitleView = null;
	private TextView mNianhuaView = null;
	private TextView mTotalView = null;
	private TextView mTimeView = null;
	private TextView mStatusView = null;
	private TextView biao_logo;

	public ZhuanRangItemViewHolder(TabBZhuanRangFragment homePageFragment, LayoutInflater inflater) {
		mHomePageFragment = homePageFragment;
		mView = inflater.inflate(R.layout.zhuanranglist_item, null);
		mTitleView = (TextView) mView.findViewById(R.id.itemview_biao_title);
		mNianhuaView = (TextView) mView.findViewById(R.id.itemview_biao_nianhua_value);
		mTotalView = (TextView) mView.findViewById(R.id.itemview_biao_total_value);
		mTimeView = (TextView) mView.findViewById(R.id.itemview_biao_time_value);
		mStatusView = (TextView) mView.findViewById(R.id.to_zhuanrang);
		biao_logo = (TextView) mView.findViewById(R.id.biao_logo);
		// Starts disabled; only the ONT check in setLoan enables it.
		mStatusView.setEnabled(false);
		mView.setTag(this);
	}

	public void setLoan(final ZhuanRangItemBean loan, ZhuanRangListAdapter adapter) {
		mStatusView.setText("已结束");
		mStatusView.setTag(loan);
		mStatusView.setBackgroundResource(R.drawable.colock_bg_grey);
		mStatusView.setTextColor(mHomePageFragment.getResources().getColor(R.color.textcolor_gray));
		mTitleView.setText(loan.title);
		mNianhuaView.setText(UITextUtils.formatDoubleToPercent(loan.realRate, false));
		try {
			// An amount that is not a number leaves the total at its layout default, and the error
			// is only printed.
			mTotalView.setText(ViewUtil.formatDouble(Double.parseDouble(loan.amount)));

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		mTimeView.setText(loan.leftDays);
		// Every status code disables the button; 400 gets its own label, while 700 and the default
		// case share one.
		switch (loan.status) {
		case 400:
			mStatusView.setEnabled(false);
			mStatusView.setText("已转让");
			break;

		case 700:
			mStatusView.setEnabled(false);
			mStatusView.setText("转让结束");
			break;
		default:
			mStatusView.setEnabled(false);
			mStatusView.setText("转让结束");
			break;

		}
		// ONT equal to "1" overrides all the status styling above; ONT must be non-null here.
		if (loan.ONT.equals("1")){
			mStatusView.setBackgroundResource(R.drawable.colock_bg);
			mStatusView.setTextColor(mHomePageFragment.getResources().getColor(R.color.zhuanzhuan));
			mStatusView.setEnabled(true);
			biao_logo.setText("可购买");
			mStatusView.setText("受让");
		}
	}

	public View getView() {
		return mView;
	}

}
