/*
 * Twelve-key grid keypad: a GridView adapter renders the labels in res and reports the array index
 * of the tapped key to a keyboardLayoutListener. Only the one-argument constructor inflates the
 * layout and sets up the grid.
 */
package com.cyderia.zz.ui.paypwd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evveria.app.R;

public class PayPwdKeyboardLayout extends LinearLayout {
	private GridView dialor_grid;
	/**
	 * PayPwdKeyboard relies on this index order: 9 is OK, 10 is the zero digit and 11 is DEL.
	 */
	private String[] res = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "OK",
			"0", "DEL" };
	private keyboardLayoutListener mListener;

	public PayPwdKeyboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnkeyboardListener(keyboardLayoutListener mListener) {
		this.mListener = mListener;
	}

	public interface keyboardLayoutListener {
		public void keyPressed(int keyCode);
	}

	public PayPwdKeyboardLayout(Context context) {
		this(context, null);
		LayoutInflater.from(getContext()).inflate(R.layout.paypwd_layout,
				this);
		dialor_grid = (GridView) findViewById(R.id.dialor_grid);
		initView();
	}

	private void initView() {
		dialor_grid.setAdapter(new BaseAdapter() {
			@Override
			public View getView(final int position, View convertView,
					ViewGroup parent) {
				// The click listener is attached once per new cell and reads the position from the
				// key's tag, so a recycled cell reports whichever position it was last bound to.
				if (convertView == null) {
					ViewHolder holder = new ViewHolder();
					convertView = LayoutInflater.from(getContext()).inflate(
							R.layout.paypwd_layout_item, null);
					holder.key = (TextView) convertView.findViewById(R.id.key);
					holder.key.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (mListener != null) {
								mListener.keyPressed((Integer) v.getTag());
							}
						}
					});
					convertView.setTag(holder);
				}
				ViewHolder holder = (ViewHolder) convertView.getTag();
				holder.key.setText(res[position]);
				// Set again on every getView call so that the tag always matches the label shown.
				holder.key.setTag(position);
				return convertView;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public int getCount() {
				return res.length;
			}
		});
	}

	// 减少对象的创建,优化listview
	class ViewHolder {
		TextView key;
	}
}
