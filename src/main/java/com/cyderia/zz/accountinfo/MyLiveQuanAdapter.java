/*
 * Binds life coupons to list rows and colors each row by the type the activity sets. Type 1 draws
 * active colors. Types 0, 2 and any other value draw gray, and type 2 also shows an expired or
 * used badge taken from the coupon's own status. The activity fills the list through getQuanList
 * and calls notifyDataSetChanged itself. Each row has a copy button that puts the coupon code on
 * the system clipboard, and a checkbox that shows or hides the detail section.
 */
package com.cyderia.zz.accountinfo;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.cyderia.zz.commutils.UITextUtils;
import com.evveria.app.R;

import java.util.ArrayList;

public class MyLiveQuanAdapter extends BaseAdapter {
	private ArrayList<LiveConponBean> quanList = new ArrayList<LiveConponBean>();
	private Activity context;
	ViewHolder vh;
	/**
	 * Selects the row style and is 1 by default. getView shows how each value is drawn.
	 */
	private int type = 1;
	private ClipboardManager copyManager;
	/**
	 * Holds the last code copied to the clipboard.
	 */
	private String chioceText = "";

	/**
	 * This constructor leaves context and the clipboard manager null, so getView and copy clicks
	 * need the Activity constructor.
	 */
	public MyLiveQuanAdapter() {

	}

	public MyLiveQuanAdapter(Activity context) {
		this.context = context;
		// 获取系统剪贴板服务
		copyManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public int getCount() {
		return quanList.size();
	}

	/**
	 * Replaces the list reference. The activity instead edits the list returned by getQuanList in
	 * place.
	 */
	public void setQuanList(ArrayList<LiveConponBean> quanList) {
		this.quanList = quanList;
	}

	public ArrayList<LiveConponBean> getQuanList() {
		return quanList;
	}

	/**
	 * Reads index position - 1, so position 1 maps to the first coupon and position 0 is out of
	 * range. getView instead indexes by position directly.
	 */
	@Override
	public LiveConponBean getItem(int position) {
		return quanList.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * When isUse is true, the title and badge background get the brand color and the other texts
	 * get black. When it is false, all of them turn gray and the copy and check icons are swapped
	 * for gray ones. The background is cast to GradientDrawable, so the qi_bg view needs a shape
	 * drawable as its background.
	 */
	void setColor(ViewHolder vh, boolean isUse) {
		vh.title.setTextColor(isUse ? context.getResources().getColor(R.color.zhuanzhuan) : context.getResources().getColor(R.color.textcolor_gray));
		vh.hint.setTextColor(isUse ? context.getResources().getColor(R.color.textcolor_black) : context.getResources().getColor(R.color.textcolor_gray));
		vh.time.setTextColor(isUse ? context.getResources().getColor(R.color.textcolor_black) : context.getResources().getColor(R.color.textcolor_gray));
		vh.code.setTextColor(isUse ? context.getResources().getColor(R.color.textcolor_black) : context.getResources().getColor(R.color.textcolor_gray));
		vh.copy.setImageResource(isUse ? R.drawable.copy_coupon : R.drawable.copy_gray);
		Drawable drawable = context.getResources().getDrawable(isUse ? R.drawable.dui : R.drawable.dui_gray);
		// setCompoundDrawables uses the bounds already on the drawable, so the icon is sized to
		// its minimum width and height first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		vh.code.setCompoundDrawables(drawable, null, null, null);
		GradientDrawable bgGrad = (GradientDrawable) vh.qi_bg.getBackground();
		bgGrad.setColor(isUse ? context.getResources().getColor(R.color.zhuanzhuan) : context.getResources().getColor(R.color.textcolor_gray));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not read, so every call inflates a new row and builds and tags a new
		// holder.
		View view = null;
		if (view == null) {
			vh = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.quan_item, null);
			vh.title = (TextView) view.findViewById(R.id.l_title);// 标题
			vh.time = (TextView) view.findViewById(R.id.l_time);// 时间
			vh.hint = (TextView) view.findViewById(R.id.l_more);// 明细
			vh.llMoreLay = (LinearLayout) view.findViewById(R.id.l_more_lay);
			vh.code = (TextView) view.findViewById(R.id.l_code);// 券号
			vh.checkBox = (CheckBox) view.findViewById(R.id.l_check);// 复选框
			vh.qi_bg = view.findViewById(R.id.qi_bg);
			vh.copy = (ImageView) view.findViewById(R.id.l_copy);// 复制
			vh.ivQiOut = (ImageView) view.findViewById(R.id.qi_out_iv);// 已过期
			vh.ivQiUsed = (ImageView) view.findViewById(R.id.qi_used_iv);// 已使用
			view.setTag(vh);
		}
		final LiveConponBean quan = quanList.get(position);
		vh = (ViewHolder) view.getTag();

		// Every row starts in active colors, and the switch below turns it gray where the type
		// calls for it.
		setColor(vh, true);

		vh.hint.setText(quan.getRemarks());
		// The detail section starts hidden and the checkbox starts cleared. The listener set
		// further down shows the section when the box is checked.
		vh.llMoreLay.setVisibility(View.GONE);
		vh.code.setText(quan.getCouponCode());
		// The code is stored on the button so the click handler can read it back from the view it
		// receives.
		vh.copy.setTag(quan.getCouponCode());
		vh.checkBox.setChecked(false);
		vh.copy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chioceText = (String) v.getTag();
				copyManager.setText(chioceText);
				Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
			}
		});
		vh.time.setText("有效期至:"+UITextUtils.formatTimeWithYear(quan.getEndDate()));
		vh.title.setText(quan.getCouponName());
		switch (type) {
		case 0:
			setColor(vh, false);

			break;
		case 1:
			break;
		case 2://无效的券
			setColor(vh, false);
			// Status 1 shows the expired badge and status 2 the used badge. Any other value shows
			// neither.
			if (quan.getStatus() == 1) {
				vh.ivQiOut.setVisibility(View.VISIBLE);
			} else if (quan.getStatus() == 2) {
				vh.ivQiUsed.setVisibility(View.VISIBLE);
			}
			break;
		default:
			setColor(vh, false);
			break;
		}
		// The detail layout is stored on the checkbox so the listener can toggle it without the
		// holder.
		vh.checkBox.setTag(vh.llMoreLay);
		vh.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked)
					((View) buttonView.getTag()).setVisibility(View.VISIBLE);
				else
					((View) buttonView.getTag()).setVisibility(View.GONE);
			}
		});
		return view;
	}

	class ViewHolder {
		TextView title;
		TextView hint;
		TextView time;
		TextView code;
		CheckBox checkBox;
		ImageView copy;
		LinearLayout llMoreLay;
		View qi_bg;
		ImageView ivQiUsed;
		ImageView ivQiOut;
	}
}
