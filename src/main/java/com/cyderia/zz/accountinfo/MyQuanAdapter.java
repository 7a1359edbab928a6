/*
 * Binds coupon records to list rows for the coupon screen. Each row's look depends on two
 * switches: the coupon kind from getCouponTypeId (1, 2, 3 or 5) sets the title, the amount format
 * and the hint, and the adapter-wide type (the tab's status code) then adds the used-date and
 * extra hint lines or the expired styling. The activity fills and clears the list through
 * getQuanList and calls notifyDataSetChanged itself.
 */
package com.cyderia.zz.accountinfo;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyderia.zz.bean.quan.Quan;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.commutils.UITextUtils;
import com.evveria.app.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MyQuanAdapter extends BaseAdapter {

	/**
	 * The activity mutates this list in place through getQuanList; setQuanList swaps in a new list
	 * object instead.
	 */
	private ArrayList<Quan> quanList = new ArrayList<Quan>();
	/**
	 * Tab status code that decides each row's styling; it starts at 1 (unused), which matches the
	 * activity's first tab.
	 */
	private int type = 1;

	public MyQuanAdapter() {
		super();
	}

	private Activity context;

	public MyQuanAdapter(Activity context) {
		this.context = context;
	}

	public int getType() {
		return type;
	}

	/***
	 * @param type
	 *            1：未使用，2：已使用，0：已过期
	 */
	public void setType(int type) {
		this.type = type;
	}

	@Override
	public int getCount() {
		return quanList.size();
	}

	public void setQuanList(ArrayList<Quan> quanList) {
		this.quanList = quanList;
	}

	public ArrayList<Quan> getQuanList() {
		return this.quanList;
	}

	/**
	 * Maps a clicked position to the entry one index lower; the activity's item click listener
	 * passes its raw position here, while getView reads quanList at the position unchanged.
	 */
	@Override
	public Quan getItem(int position) {
		return quanList.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public class ViewHolder {
		ImageView qi_used_iv, qi_out_iv;
		View qi_bg, qi_round;
		TextView qi_amount, qi_type, qi_hint, qi_time, qi_hint2, qi_hint3,
        qi_hint_jiaxi;
		ImageView ic_woring;
		public TextView $;
	}

	/**
	 * true gives the active colours (brand colour for the amount and currency sign, black text,
	 * the coloured warning icon); false greys every text and uses the grey icon, for used and
	 * expired rows.
	 */
	void setColor(ViewHolder vh, boolean isUse) {
		vh.qi_amount.setTextColor(isUse ? context.getResources().getColor(
        R.color.zhuanzhuan) : context.getResources().getColor(
        R.color.textcolor_gray));
		vh.qi_hint.setTextColor(isUse ? context.getResources().getColor(
        R.color.textcolor_black) : context.getResources().getColor(
        R.color.textcolor_gray));
		vh.qi_hint2.setTextColor(isUse ? context.getResources().getColor(
        R.color.textcolor_black) : context.getResources().getColor(
        R.color.textcolor_gray));
		vh.qi_hint3.setTextColor(isUse ? context.getResources().getColor(
        R.color.textcolor_black) : context.getResources().getColor(
        R.color.textcolor_gray));
		vh.qi_hint_jiaxi.setTextColor(isUse ? context.getResources().getColor(
        R.color.textcolor_black) : context.getResources().getColor(
        R.color.textcolor_gray));
		vh.qi_time.setTextColor(isUse ? context.getResources().getColor(
        R.color.textcolor_black) : context.getResources().getColor(
        R.color.textcolor_gray));
		vh.qi_type.setTextColor(isUse ? context.getResources().getColor(
        R.color.textcolor_black) : context.getResources().getColor(
        R.color.textcolor_gray));

		vh.$.setTextColor(isUse ? context.getResources().getColor(
        R.color.zhuanzhuan) : context.getResources().getColor(
        R.color.textcolor_gray));
		vh.ic_woring.setImageResource(isUse ? R.drawable.ic_warning
        : R.drawable.woring_gray);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// Rows are inflated once and their child views cached in a ViewHolder tag; a recycled
		// convertView reuses the holder it already carries.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
        R.layout.quan_item2, null);

			vh.qi_amount = (TextView) convertView.findViewById(R.id.qi_amount);
			vh.qi_hint = (TextView) convertView.findViewById(R.id.qi_hint);
			vh.qi_hint2 = (TextView) convertView.findViewById(R.id.qi_hint2);
			vh.qi_hint3 = (TextView) convertView.findViewById(R.id.qi_hint3);
			vh.qi_hint_jiaxi = (TextView) convertView
        .findViewById(R.id.qi_hint_jiaxi);
			vh.qi_time = (TextView) convertView.findViewById(R.id.qi_time);
			vh.qi_type = (TextView) convertView.findViewById(R.id.qi_type);
			vh.qi_bg = convertView.findViewById(R.id.qi_bg);
			vh.qi_round = convertView.findViewById(R.id.qi_round);
			vh.qi_used_iv = (ImageView) convertView
        .findViewById(R.id.qi_used_iv);
			vh.qi_out_iv = (ImageView) convertView.findViewById(R.id.qi_out_iv);
			vh.ic_woring = (ImageView) convertView.findViewById(R.id.ic_woring);
			vh.$ = (TextView) convertView.findViewById(R.id.$);
			convertView.setTag(vh);
		}

		Quan quan = quanList.get(position);
		vh = (ViewHolder) convertView.getTag();

		// Every bound field is reset first, because a recycled row may still show the hint lines,
		// stamps or colours of a used or expired coupon.
		vh.qi_time.setVisibility(View.VISIBLE);
		vh.qi_hint.setVisibility(View.VISIBLE);
		vh.qi_hint2.setVisibility(View.GONE);
		vh.qi_hint3.setVisibility(View.GONE);
		vh.qi_hint_jiaxi.setVisibility(View.GONE);

		// The amount is cast to long, so decimals are dropped: 12.9 shows as "12". The
		// interest-rate branch below overwrites it.
		vh.qi_amount.setText(new StringBuilder().append(
        (long) quan.getCouponReduceAmount()).toString());
		vh.qi_time.setText("有效期："
        + UITextUtils.formatTimeWithYear(quan.getStartEffectiveTime()) + "至"
        + UITextUtils.formatTimeWithYear(quan.getEndEffectiveTime()));

		vh.qi_used_iv.setVisibility(View.GONE);
		vh.qi_out_iv.setVisibility(View.GONE);
		setColor(vh, true);

		// Assumes the qi_bg and qi_round backgrounds in the layout are GradientDrawables; any
		// other drawable type makes these casts throw ClassCastException.
		GradientDrawable bgGrad = (GradientDrawable) vh.qi_bg.getBackground();
		GradientDrawable roundGrad = (GradientDrawable) vh.qi_round
        .getBackground();

		bgGrad.setColor(context.getResources().getColor(R.color.zhuanzhuan));

		roundGrad.setStroke(CommonUtils.dip2px(context, 1), context
        .getResources().getColor(R.color.line_color));

		// Coupon kind: 1 is a rate-boost coupon, 3 a cash voucher, 5 a trial coupon, and 2 blanks
		// the title and hint. Kinds 1 and 2 differ in that only kind 1 hides the currency sign.
		switch (quan.getCouponTypeId()) {
		case 1:
			// 加息卷
			vh.qi_type.setText("加息券");
			vh.$.setVisibility(View.GONE);
			// The boost rate is shown with two decimals and a percent sign, for example 1.5
			// becomes "1.50%".
			DecimalFormat df = new DecimalFormat("#0.00");
			String amount = df.format(quan.getCouponReduceAmount());
			vh.qi_amount.setText((new StringBuilder().append(amount)).append(
        "%").toString());
			String strHint = (new StringBuilder().append(quan.getCName()))
        .append("，加息本金： ").append((long) quan.getMinInvestAmt())
        .append("~").append((long) quan.getDenomination()).append("元")
        .toString();
			// Only when the day type is 1 is the maximum number of boost days added, for example
			// "，加息天数：10天".
			if (quan.getjXDayType() == 1) {
				strHint += "，加息天数：" + quan.getMaxJXCount() + "天";
			}
			vh.qi_hint.setText((strHint).toString());

			break;
		case 2:
			vh.qi_type.setText("");
			vh.qi_hint.setText("");
			vh.$.setVisibility(View.VISIBLE);
			break;
		case 3:
			// 代金卷
			vh.qi_type.setText("代金券");
			vh.$.setVisibility(View.VISIBLE);
			vh.qi_hint.setText((new StringBuilder()
        .append(quan.getCName())).append("，投资满")
        .append((long) quan.getDenomination()).append("元可使用")
        .toString());
			break;
		case 5:
			// 体验卷
			vh.qi_type.setText("体验券");
			vh.$.setVisibility(View.VISIBLE);
			vh.qi_hint.setText((new StringBuilder()
        .append(quan.getCName())).append("，仅用于投资体验标").toString());
			break;
		}
		// Second pass by tab status: 2 (used) swaps the validity line for the use date and shows
		// the project title, and 0 (expired) shows the expired stamp; 1 keeps the active styling
		// set above.
		switch (type) {

		case 2:

			vh.qi_time.setText("使用日期："
        + UITextUtils.formatTimeWithYear(quan.getTime()));
			vh.qi_used_iv.setVisibility(View.VISIBLE);
			vh.qi_out_iv.setVisibility(View.GONE);
			vh.qi_hint.setText("抵扣项目：" + quan.getTitle());
			vh.qi_hint2.setVisibility(View.VISIBLE);
			if (quan.getCouponTypeId() == 1) {
				String strHint_jiaxi = "";
				if (quan.getjXDayType() == 1) {
					// With day type 1 the boosted days are capped by the loan term: maximum 10 and
					// term 30 gives 10天, and maximum 40 with term 30 gives 30天; any other day type
					// shows the full term.
					strHint_jiaxi += "加息天数：" + Math.min(quan.getMaxJXCount(), quan.getTermCount()) + "天";
				} else {
					strHint_jiaxi += "加息天数：" + quan.getTermCount() + "天";
				}
				vh.qi_hint_jiaxi.setText(strHint_jiaxi);
				vh.qi_hint_jiaxi.setVisibility(View.VISIBLE);
				vh.qi_hint3.setVisibility(View.VISIBLE);
				vh.qi_hint.setText(new StringBuilder().append(quan.getCName())
        .append("，加息本金： ").append((long) quan.getMinInvestAmt())
        .append("~").append((long) quan.getDenomination()).append("元")
        .toString());
				vh.qi_hint2.setText("预计加息收益：" + quan.getExtraIncome() + "元");
				vh.qi_hint3.setText("抵扣项目：" + quan.getTitle());

			} else if (quan.getCouponTypeId() == 5) {
				vh.qi_hint3.setVisibility(View.VISIBLE);
				vh.qi_hint.setText(new StringBuilder().append(quan.getCName()).append("，仅用于投资体验标").toString());
				vh.qi_hint2.setText("预计加息收益：" + quan.getExtraIncome() + "元");
				vh.qi_hint3.setText("抵扣项目：" + quan.getTitle());
			} else if (quan.getCouponTypeId() == 3) {
				vh.qi_hint.setText(new StringBuilder().append(quan.getCName()).append("，满").append((long) quan.getDenomination()).append("使用").toString());
				vh.qi_hint2.setText("抵扣项目：" + quan.getTitle());
				vh.qi_hint3.setVisibility(View.GONE);
			}

			// Used rows are greyed and their background and border take the used colour; this
			// replaces the brand colour set before the kind switch.
			setColor(vh, false);
			bgGrad.setColor(context.getResources().getColor(R.color.quan_used));

			roundGrad.setStroke(CommonUtils.dip2px(context, 1), context
          .getResources().getColor(R.color.quan_used));

			break;
		case 0:

			// Expired rows are greyed and show only the expired stamp; their text keeps the
			// kind-specific content from above.
			setColor(vh, false);

			vh.qi_used_iv.setVisibility(View.GONE);
			vh.qi_out_iv.setVisibility(View.VISIBLE);
			bgGrad.setColor(context.getResources().getColor(
        R.color.quan_timeout));

			roundGrad.setStroke(CommonUtils.dip2px(context, 1), context
        .getResources().getColor(R.color.quan_timeout));
			break;
		}
		return convertView;
	}

}
