/*
 * Adapter that shows two coupon lists as one list: every Quan comes first, then every
 * LiveConponBean, and a position past quanList is shifted down by quanList.size(). Quan rows use
 * quan_item2 and the ViewHolder nested in MyQuanAdapter, and the coupon type id picks their
 * wording. Live coupon rows use quan_item and the ViewHolder nested in MyLiveQuanAdapter. In those
 * rows a copy icon puts the coupon code on the clipboard, and a checkbox shows or hides the
 * remarks. getView inflates a new row on every call and never reuses convertView.
 */
package com.cyderia.zz.accountinfo;

import android.app.Activity;
import android.content.ClipboardManager;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyderia.zz.bean.quan.LiveConponBean;
import com.cyderia.zz.bean.quan.Quan;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.commutils.UITextUtils;
import com.evveria.app.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 自定义优惠券
 */
public class MyAllQuanAdapter extends BaseAdapter {

	private ArrayList<Quan> quanList = new ArrayList<>();
	private ArrayList<LiveConponBean> liveConpon = new ArrayList<LiveConponBean>();
	
	private Activity context;
	public MyAllQuanAdapter(Activity context) {
		this.context = context;
		// The clipboard service is fetched once here and is used by every copy button.
		copyManager = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);      
 	}


	private ClipboardManager copyManager = null;
	private String chioceText = "";

	void setText(TextView tx, String txt) {
		tx.setVisibility(View.VISIBLE);
		tx.setText(txt);
	}
	
	/**
	 * A null argument keeps the current list. A non-null list is stored as the same object, and
	 * the caller must refresh the adapter afterwards.
	 */
	public void setData(ArrayList<Quan> list,ArrayList<LiveConponBean> list2) {
		if (list != null) {
			quanList = list;
		}
		if (list2 != null) {
			liveConpon = list2;
		}
	}

	@Override
	public int getCount() {
		// For example, 3 Quan and 2 live coupons give 5 rows: positions 0 to 2 are Quan, and
		// positions 3 and 4 map to live indices 0 and 1.
		return quanList.size()+liveConpon.size();
	}
	
	@Override
	public int getItemViewType(int position) {
		if(position<quanList.size()){
			return 0;
		}
		return 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}
	@Override
	public Object getItem(int position) {
		if(position<quanList.size()){
			return quanList.get(position);
		}
		return liveConpon.get(position-quanList.size());
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position)==0) {
			// The holder is an inner class, so an outer adapter instance has to be created just to
			// build it.
			MyQuanAdapter.ViewHolder quanViewHolder =new MyQuanAdapter().new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.quan_item2, null);
			quanViewHolder.qi_amount = (TextView) convertView.findViewById(R.id.qi_amount);
			quanViewHolder.qi_hint = (TextView) convertView.findViewById(R.id.qi_hint);
			quanViewHolder.qi_hint2 = (TextView) convertView.findViewById(R.id.qi_hint2);
			quanViewHolder.qi_hint3 = (TextView) convertView.findViewById(R.id.qi_hint3);
			quanViewHolder.qi_time = (TextView) convertView.findViewById(R.id.qi_time);
			quanViewHolder.qi_type = (TextView) convertView.findViewById(R.id.qi_type);
			quanViewHolder.qi_bg = convertView.findViewById(R.id.qi_bg);
			quanViewHolder.qi_round = convertView.findViewById(R.id.qi_round);
			
			quanViewHolder.qi_used_iv = (ImageView) convertView.findViewById(R.id.qi_used_iv);
			quanViewHolder.qi_out_iv = (ImageView) convertView.findViewById(R.id.qi_out_iv);
			quanViewHolder.ic_woring = (ImageView) convertView.findViewById(R.id.ic_woring);
			quanViewHolder.$ = (TextView) convertView.findViewById(R.id.$);
			
		
			Quan quan = quanList.get(position);
			
			quanViewHolder.qi_time.setVisibility(View.VISIBLE);
			
			quanViewHolder.qi_hint.setVisibility(View.VISIBLE);
			quanViewHolder.qi_hint2.setVisibility(View.GONE);
			quanViewHolder.qi_hint3.setVisibility(View.GONE);
			// By default the amount is cut to a whole number, so 50.8 shows as "50". Type 1 below
			// replaces this with two decimals and a percent sign, so 1.5 shows as "1.50%".
			quanViewHolder.qi_amount.setText((long)quan.getCouponReduceAmount()+"");
			quanViewHolder.qi_time.setText("有效期："+UITextUtils.formatTimeWithYear(quan.getStartEffectiveTime())+"至"+UITextUtils.formatTimeWithYear(quan.getEndEffectiveTime()));
			quanViewHolder.qi_used_iv.setVisibility(View.GONE);
			quanViewHolder.qi_out_iv.setVisibility(View.GONE);
			// Both casts assume the layout backgrounds are GradientDrawable shapes.
			GradientDrawable background = (GradientDrawable) quanViewHolder.qi_bg.getBackground();
			GradientDrawable background2 = (GradientDrawable) quanViewHolder.qi_round.getBackground();
			background.setColor(context.getResources().getColor(R.color.zhuanzhuan));
			background2.setStroke(CommonUtils.dip2px(context, 1), context.getResources().getColor(R.color.line_color));
			// Type ids other than 1, 3 and 5 leave the type label and hint text as the layout
			// defines them.
			switch(quan.getCouponTypeId()){
			case 1:
				quanViewHolder.qi_type.setText("加息券");
				quanViewHolder.$.setVisibility(View.GONE);
				DecimalFormat df=new DecimalFormat("#0.00");
				String jiaxi = df.format(quan.getCouponReduceAmount());
				quanViewHolder.qi_amount.setText(jiaxi+"%");
				// The hint shows the principal range from the minimum investment up to the
				// denomination, both cut to whole numbers.
				quanViewHolder.qi_hint.setText(quan.getCName()+"，加息本金： "+(long)quan.getMinInvestAmt()+"~"+(long)quan.getDenomination()+"元");
				break;
			case 3:
				quanViewHolder.qi_type.setText("代金券");
				quanViewHolder.$.setVisibility(View.VISIBLE);
				quanViewHolder.qi_hint.setText(quan.getCName()+"，投资满"+(long)quan.getDenomination()+"元可使用");
				break;
			case 5:
				quanViewHolder.qi_type.setText("体验券");
				quanViewHolder.$.setVisibility(View.VISIBLE);
				quanViewHolder.qi_hint.setText(quan.getCName()+"，仅用于投资体验标");
				break;
			}
					
		}else{
			MyLiveQuanAdapter.ViewHolder quanViewHolder =new MyLiveQuanAdapter().new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.quan_item, null);
			quanViewHolder.title = (TextView) convertView.findViewById(R.id.l_title);
			quanViewHolder.time = (TextView) convertView.findViewById(R.id.l_time);
			quanViewHolder.hint = (TextView) convertView.findViewById(R.id.l_more);
			quanViewHolder.llMoreLay = (LinearLayout) convertView.findViewById(R.id.l_more_lay);
			quanViewHolder.code = (TextView) convertView.findViewById(R.id.l_code);
			quanViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.l_check);
			quanViewHolder.qi_bg = convertView.findViewById(R.id.qi_bg);
			quanViewHolder.copy =(ImageView) convertView.findViewById(R.id.l_copy);
		
			// Live coupons are indexed after all Quan rows, so the Quan count is subtracted here.
			LiveConponBean quan = liveConpon.get(position-quanList.size());
			
			quanViewHolder.hint.setText(quan.getRemarks());
			quanViewHolder.llMoreLay.setVisibility(View.GONE);
			quanViewHolder.code.setText(quan.getCouponCode());
			// The code is kept in the icon's tag so the shared click logic copies the code of this
			// row.
			quanViewHolder.copy.setTag(quan.getCouponCode());
			// Each new row starts unchecked, so its remarks section starts hidden.
			quanViewHolder.checkBox.setChecked(false);

		
			
			quanViewHolder.copy.setImageResource(R.drawable.copy_coupon);
			quanViewHolder.copy.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					chioceText = (String) v.getTag();
			        copyManager.setText(chioceText);
					Toast.makeText(context, "复制成功",   Toast.LENGTH_SHORT).show();
				}
			});
			
			quanViewHolder.time.setText("有效期至:"+ UITextUtils.formatTimeWithYear(quan.getEndDate()));
			quanViewHolder.title.setText(quan.getCouponName());
			
			// The checkbox tag holds the remarks layout, so the listener toggles that view without
			// needing the holder.
			quanViewHolder.checkBox.setTag(quanViewHolder.llMoreLay);
			
			quanViewHolder.checkBox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (isChecked) {
								((View) buttonView.getTag())
										.setVisibility(View.VISIBLE);
							} else {
								((View) buttonView.getTag())
										.setVisibility(View.GONE);
							}

						}
					});
		}
		
		
		return convertView;
	}
	
	

}
