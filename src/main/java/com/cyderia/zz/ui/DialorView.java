/*
 * Keypad view that inflates a twelve-cell grid of digit keys with letter captions and builds a
 * string of at most six digits from taps. The adapter draws each cell from the parallel res and
 * strs arrays. The click listener edits inputTxt by grid position. After every tap, the current
 * string is passed to the TouchDial listener if one is set.
 */
package com.cyderia.zz.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evveria.app.R;

public class DialorView extends LinearLayout {
	private String inputTxt = "";
	/**
	 * Indexed in step with strs: position 9 is a blank cell, 10 is zero and 11 is delete. The
	 * click handler depends on these positions.
	 */
	private String res[] = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "",
			"0", "DEL" };
	private String strs[] = { "", "ABC", "DEF", "GHI", "JKL", "MNO", "PQRS",
			"TUV", "WXYZ", "", "", "" };
	private GridView dialor_grid;

	public DialorView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(getContext()).inflate(R.layout.dialor, this);
		dialor_grid = (GridView) findViewById(R.id.dialor_grid);
		initView();
	}

	public TouchDial getTouchDial() {
		return TouchDial;
	}

	public void setTouchDial(TouchDial touchDial) {
		TouchDial = touchDial;
	}

	void initView() {
		dialor_grid.setAdapter(new BaseAdapter() {

			@Override
			public View getView(int position, View convertView,
					ViewGroup parent) {
				if (convertView == null) {
					viewHolder mviewHolder = new viewHolder();

					convertView = LayoutInflater.from(getContext()).inflate(
							R.layout.dialor_item, null);
					mviewHolder.btn_txt = (TextView) convertView
							.findViewById(R.id.btn_txt);
					mviewHolder.img = (TextView) convertView
							.findViewById(R.id.img);
					convertView.setTag(mviewHolder);
				}
				viewHolder mviewHolder = (viewHolder) convertView.getTag();
				mviewHolder.img.setText(res[position]);
				mviewHolder.btn_txt.setText(strs[position]);
				return convertView;
			}

			class viewHolder {
				TextView btn_txt, img;
			}

			@Override
			public long getItemId(int position) {
				return 0;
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
		dialor_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int arg2,
					long arg3) {

				// Maps grid position to digit. For example, position 4 appends 5 and position 10
				// appends 0. Position 9 does nothing. Position 11 reaches default but appends
				// nothing, because neither branch below matches it.
				switch (arg2) {
				case 9:
					break;
				default:
					// 密码
					if (inputTxt.length() < 6) {
						if (arg2 < 9) {
							inputTxt += (arg2 + 1);
						}
						if (arg2 == 10) {
							inputTxt += 0;
						}
					}
					break;
				}
				// 退格
				if (arg2 == 11) {
					// Delete on an empty string is ignored; otherwise the last digit is removed.
					if (inputTxt.length() > 0) {
						inputTxt = inputTxt.substring(0, inputTxt.length() - 1);
					}
				}
				// The listener is called even when the string did not change, for example after
				// the blank key or a seventh digit.
				if (TouchDial != null) {
					TouchDial.touch(inputTxt);
				}
			}
		});
	}

	private TouchDial TouchDial;

	public interface TouchDial {
		public void touch(String str);
	}
}
