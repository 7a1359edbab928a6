/*
 * Pop-up window listing loans. Each row shows the title, the rate with a percent sign and the term
 * in days, and a tap on a row starts that loan's purchase flow. initUI inflates the list, sizes
 * the window to the full screen width and its measured content height, and makes the host
 * activity's window translucent while the pop-up is open. The dismiss listener restores full
 * opacity and drops the list, after which the adapter reports no rows. The context must be an
 * Activity, because it is cast to reach the window and to start the jump.
 */
package com.cyderia.zz.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyderia.zz.data.LoanIntro;
import com.cyderia.zz.message.jump.JumpToLoanDetailMessage;
import com.evveria.app.R;

import java.util.ArrayList;

public class QuanInvestListWindow extends PopupWindow {

	private Context mContext;

	private ArrayList<LoanIntro> mLoanList = null;

	private ListView mListView;

	private WindowManager wm;

	public QuanInvestListWindow(Context context, ArrayList<LoanIntro> list) {
		super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Only the reference is stored, so the rows reflect the list's contents whenever they are
		// drawn.
		mLoanList = list;
		mContext = context;
		initUI();
	}

	private void initUI() {
		View convertView = LayoutInflater.from(mContext).inflate(
				R.layout.quan_inverst_list_window, null);
		mListView = (ListView) convertView.findViewById(R.id.mListview);
		mListView.setAdapter(new QuanInvestListAdapter());
		setContentView(convertView);
		// Together with the background drawable set below, these settings let a tap outside the
		// window dismiss it.
		this.setOutsideTouchable(true);
		setFocusable(true);
		DisplayMetrics metric = new DisplayMetrics();
		wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metric);
		int w = metric.widthPixels; // 屏幕宽度（像素）
		setWidth(w);

		// measure(0, 0) passes UNSPECIFIED specs, so the height is the content's natural height
		// and is not limited by the screen.
		convertView.measure(0, 0);
		int h = convertView.getMeasuredHeight();
		setHeight(h);
		setBackgroundDrawable(new ColorDrawable(0x00000000));

		// 弹出时调暗背景，关闭时恢复
		WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
				.getAttributes();
		// Alpha applies to the whole activity window, so everything behind the pop-up is drawn at
		// 40% opacity until the pop-up is dismissed.
		lp.alpha = 0.4f;
		((Activity) mContext).getWindow().setAttributes(lp);
		setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = ((Activity) mContext)
						.getWindow().getAttributes();
				lp.alpha = 1f;
				((Activity) mContext).getWindow().setAttributes(lp);
				// From here on, getCount returns 0 and getView skips binding.
				mLoanList = null;
			}
		});

	}

	/*
	 * 标的列表弹框
	 */
	public class QuanInvestListAdapter extends BaseAdapter {

		public QuanInvestListAdapter() {

		}

		@Override
		public int getCount() {
			return mLoanList == null ? 0 : mLoanList.size();
		}

		@Override
		public LoanIntro getItem(int position) {
			return mLoanList == null ? null : mLoanList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.quan_invest_list_item, null);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.rate = (TextView) convertView.findViewById(R.id.rate);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.parent = convertView.findViewById(R.id.parent);
				convertView.setTag(holder);
			}
			// Rows are recycled, so the click listener is replaced on each bind to point at the
			// loan at the current position.
			holder = (ViewHolder) convertView.getTag();
			if (mLoanList != null) {
				final LoanIntro info = mLoanList.get(position);
				holder.name.setText(info.title);
				holder.rate.setText(info.annualInterestRate + "%");
				holder.time.setText(info.termCount + "天");
				holder.parent.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Starts the purchase flow for the tapped loan, passing its id, the doBuy
						// action string and the whole LoanIntro.
						JumpToLoanDetailMessage msg = new JumpToLoanDetailMessage(
								(Activity) mContext, info.loanId, "doBuy",
								false, "0", info);
						msg.addIntentDatas();
					}
				});
			}
			return convertView;
		}

		public class ViewHolder {
			TextView name;
			TextView rate;
			TextView time;
			View parent;
		}

	}

}
