/*
 * Binds the coupon list of LoanQuanActivity to rows and tracks the single selected coupon. The
 * activity fills the list returned by getQuanList and calls setQuanChecked on taps. getView then
 * draws each row's checked, unchecked or disabled icon and its type-specific text. Coupons are
 * compared by their toString value, both for toggling and for marking the checked row.
 */
package com.cyderia.zz.doinvest;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.bean.quan.Quan;
import com.cyderia.zz.commutils.UITextUtils;
import com.evveria.app.R;

import java.util.ArrayList;

public class LoanQuanAdapter extends BaseAdapter
{
	/**
	 * Shared with the activity, which clears it and appends to it directly; getCount and getItem
	 * read from it.
	 */
	private ArrayList<Quan> quanList = new ArrayList<Quan>();
	private Quan quanChecked = null;
	private LoanQuanActivity context;

	public LoanQuanAdapter()
	{

	}

	public LoanQuanAdapter(Activity context)
	{
		// The context must be a LoanQuanActivity; the cast throws for any other Activity.
		this.context = (LoanQuanActivity) context;
	}

	public Quan getQuanChecked()
	{
		return quanChecked;
	}

	public void setQuanChecked(Quan quanChecked)
	{
		// Passing the coupon that is already checked (same toString) clears the selection; any
		// other value, null included, replaces it, and the redraw updates the icons.
		if(quanChecked != null && this.quanChecked != null && this.quanChecked.toString().equals(quanChecked.toString()))
		{
			this.quanChecked = null;
		}
		else
			this.quanChecked = quanChecked;
		
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return quanList.size();
	}
	
	public void setQuanList(ArrayList<Quan> quanList)
	{
		this.quanList = quanList;
	}
	
	public ArrayList<Quan> getQuanList()
	{
		return quanList;
	}

	@Override
	public Quan getItem(int position)
	{
		return quanList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public int getViewTypeCount()
	{
		return 2;
	}

	@Override
	public int getItemViewType(int position)
	{
		// Type 5 coupons use view type 1 and all others use 0, matching the two layouts inflated
		// in getView and the count of 2 above.
		return getItem(position).getCouponTypeId() == 5 ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final Quan quan = getItem(position);
		ViewHolder vh;
		if (convertView == null) 
		{
			vh = new ViewHolder();
			// Experience coupons (type 5) get their own layout; getItemViewType keeps recycled
			// rows to the same layout.
			if (quan.getCouponTypeId() == 5) 
			{
				convertView = LayoutInflater.from(context).inflate(R.layout.loan_quan_item_tiyan, null);
			} 
			else
			{
				convertView = LayoutInflater.from(context).inflate(R.layout.loan_quan_item, null);
			}
			vh.lq_check = (ImageView) convertView.findViewById(R.id.lq_check);
			vh.lq_check_hint = (TextView) convertView.findViewById(R.id.lq_check_hint);
			vh.lq_check_money = (TextView) convertView.findViewById(R.id.lq_check_money);
			vh.lq_check_useable_time = (TextView) convertView.findViewById(R.id.lq_check_useable_time);
			vh.lq_check_jixidays = (TextView) convertView.findViewById(R.id.lq_check_jixidays);
			convertView.setTag(vh);
		}
		vh = (ViewHolder) convertView.getTag();
		vh.lq_check.setTag(position);
		// Hidden on every bind, because a recycled row may still show it from an earlier type 1
		// coupon.
		vh.lq_check_jixidays.setVisibility(View.GONE);
		// 优惠券有效期
		vh.lq_check_useable_time.setText("有效期: " + UITextUtils.formatTimeWithYear(quan.getEndEffectiveTime()) + "到"
				+ UITextUtils.formatTimeWithYear(quan.getEndEffectiveTime()));
		vh.lq_check.setEnabled(true);
		// Checked or unchecked icon comes from the toString comparison; an unusable coupon then
		// gets the disabled icon, overriding either.
		if(quanChecked != null && quanChecked.toString().equals(quan.toString()))
		{
			vh.lq_check.setBackgroundResource(R.drawable.slelectquan_checked_2);
		} else
		{
			vh.lq_check.setBackgroundResource(R.drawable.slelectquan_unchecked_2);
		}
		if (quan.getIsUseable() != 1) 
		{
			vh.lq_check.setBackgroundResource(R.drawable.quan_disable);
		}
		switch (quan.getCouponTypeId())
		{
		case 1: // 加息券
			// The rate is shown as a percent; the bonus-day line appears only when jXDayType is 1.
			vh.lq_check_money.setText(ViewUtil.formatDouble(quan.getCouponReduceAmount()) + "%");
			if (quan.getjXDayType() == 1) {
				vh.lq_check_jixidays.setVisibility(View.VISIBLE);
				String strHintString = "加息天数：" + quan.getMaxJXCount() + "天";
				vh.lq_check_jixidays.setText(strHintString);
			}
			// Principal range runs from minInvestAmt to denomination, truncated to whole yuan.
			vh.lq_check_hint.setText("加息本金： " + (long) quan.getMinInvestAmt() + "~"
					+ (long) quan.getDenomination() + "元");
			break;
		case 3: // 代金券
			vh.lq_check_money.setText("￥" + (long) quan.getCouponReduceAmount());
			vh.lq_check_hint.setText("投资满" + (long) quan.getDenomination() + "元可使用");
			break;
		case 5:// 体验券
			vh.lq_check_money.setText("￥" + (long) quan.getCouponReduceAmount());
			vh.lq_check_hint.setText("体验金：" + quan.getCouponReduceAmount());
			break;
		default:
			break;
		}
		return convertView;
	}

	class ViewHolder
	{
		ImageView lq_check;
		TextView lq_check_money, lq_check_useable_time, lq_check_hint, lq_check_jixidays;
	}
	
}
