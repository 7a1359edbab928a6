/*
 * Lets the user choose a bank for quick binding. onCreate sizes the window, wires the views, then
 * registers a MessageCenter listener and sends a quick-bank list request. The listener posts the
 * response to a Handler that builds the adapter and restores any preset choice. Row taps update
 * the marks, or expand the "-1" row into the secondary list, and the submit area invokes the
 * caller's Runnable for a real choice. destroy() must be called by the owner to drop the listener.
 */
package com.cyderia.zz.regist;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.data.BankInfo;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.quickbank.QuickBandBankInfoResponse;
import com.cyderia.zz.message.http.quickbank.QuickBankBankListRequest;
import com.evveria.app.R;

import java.util.Iterator;
import java.util.List;

public class QuickBankCodeDialog extends Dialog implements View.OnClickListener {
	protected static final String TAG = "QuickBankCodeDialog";
	private Context mContext = null;
	private Button close_btn;
	private RelativeLayout submit;
	private ListView listView;
	private ProgressBar progressbar;
	/**
	 * The response's main list. It is the very list given to the adapter, so entries appended by
	 * addDatas show up here too and a tapped position is a valid index.
	 */
	private List<BankInfo> bankInfo = null;
	/**
	 * Extra entries, shown only after the "-1" row is chosen or when a preset bank is not in the
	 * main list.
	 */
	private List<BankInfo> bankInfoOther = null;
	private BankInfoAdapter adapter;
	/**
	 * Chosen bank. A value set before the response arrives is re-applied by comparing bank codes.
	 */
	private BankInfo selectBankInfo;
	
	private Runnable callBack;

	/**
	 * Bound to the Looper of the constructing thread. Code 2 shows the error string as a toast,
	 * and code 1 renders the response. Either way the spinner disappears.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			try {
				progressbar.setVisibility(View.GONE);
				if (msg.what == 2) {
					Toast.makeText(mContext, (String) msg.obj,
							Toast.LENGTH_LONG).show();
				} else if (msg.what == 1) {
					QuickBandBankInfoResponse response = (QuickBandBankInfoResponse) msg.obj;

					if (response != null) {
						bankInfo = response.getBankInfo();
						bankInfoOther = response.getBankInfoOther();
						adapter = new BankInfoAdapter(mContext, bankInfo);
						listView.setAdapter(adapter);
						
						// Restoring a preset: for example, if its code is only in the extra list,
						// no main entry matches, so isExist stays false, the extra entry gets
						// marked, and the "-1" row is replaced by the extra entries.
						if (selectBankInfo != null) {
							boolean isExist = false;
							BankInfo otherInfo = null;
							for (BankInfo info : bankInfo) {
								if (info.getBankCode().equals(selectBankInfo.getBankCode())) {
									isExist = true;
									info.setSelected(true);
									continue;
								} else {
									info.setSelected(false);
								}
								if ("-1".equals(info.getBankCode())) {
									otherInfo = info;
								}
							}
							if (!isExist) {
								for (BankInfo info : bankInfoOther) {
									if (info.getBankCode().equals(selectBankInfo.getBankCode())) {
										info.setSelected(true);
									} else {
										info.setSelected(false);
									}
								}
								adapter.addDatas(otherInfo, bankInfoOther);
							}
						}
						
						adapter.notifyDataSetChanged();
					}
				}
			} catch (Throwable e) {
				// Any failure while rendering is only logged, and the list keeps whatever state it
				// reached.
				Log.e(TAG, "handleMessage failed", e);
			}
		}
	};

	private IListener<QuickBandBankInfoResponse> getBankInfoResListener = new IListener<QuickBandBankInfoResponse>() {
		public void onEventMainThread(
				QuickBandBankInfoResponse response) {
			onMessage(response);
		}

		@Override
		public void onMessage(QuickBandBankInfoResponse response) {
			parseResponse(response);
		}

		// Splits success from failure and hands both to mHandler, so the listener never touches
		// views directly.
		private void parseResponse(QuickBandBankInfoResponse response) {
			if (!response.isRequestSuccess()) {
				Message msg = mHandler.obtainMessage();
				msg.what = 2;
				msg.obj = response.getErrorMessage();
				mHandler.sendMessage(msg);
			} else {

				Message msg = mHandler.obtainMessage();
				msg.what = 1;
				msg.obj = response;
				mHandler.sendMessage(msg);
			}
		}
	};

	public QuickBankCodeDialog(Context context, Runnable callBack) {
		super(context, R.style.RegBindCardDialog);
		this.mContext = context;
		this.callBack = callBack;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_bankinfo_dialog);
		initUI();
		initDatas();
	}

	private void initUI() {
		setCanceledOnTouchOutside(true);

		Window win = this.getWindow();
		WindowManager.LayoutParams params = win.getAttributes();

		int ScreenH = CommonUtils.getDeviceWidthAndHeightWithPixel()[1];
		// Window height is ScreenH minus a quarter of it, for example 1001 - 250 = 751 because the
		// division truncates.
		params.height = ScreenH - ScreenH / 4;

		win.setAttributes(params);

		progressbar = findViewById(R.id.progressBar);
		listView = findViewById(R.id.listView);
		close_btn = findViewById(R.id.close_btn);
		submit = findViewById(R.id.submit_container);

		close_btn.setOnClickListener(this);
		submit.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Unmarks every entry before applying the tap, keeping a single checked row.
				for (Iterator iterator = bankInfo.iterator(); iterator
						.hasNext();) {
					BankInfo info = (BankInfo) iterator.next();
					info.setSelected(false);
				}
				selectBankInfo = bankInfo.get(position);

				// Tapping "-1" expands the list instead of marking it. selectBankInfo still points
				// at that row, which onClick treats as no choice.
				if ("-1".equals(selectBankInfo.getBankCode())) {
					adapter.addDatas(selectBankInfo, bankInfoOther);
				} else {
					selectBankInfo.setSelected(true);
				}
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Runs after initUI, which assigns progressbar. Registration precedes the request so the reply
	 * is received, and it is skipped if already present.
	 */
	private void initDatas() {
		progressbar.setVisibility(View.VISIBLE);
		if (!MessageCenter.getInstance()
				.isRegistered(getBankInfoResListener)) {
			MessageCenter.getInstance().registListener(getBankInfoResListener);
		}
			MessageCenter.getInstance().sendMessage(new QuickBankBankListRequest());
	}

	@Override
	public void onClick(View v) {
		if (v == close_btn) {
			dismiss();
		} else {
			// The callback fires only when a bank other than "-1" is selected, and the dialog is
			// not dismissed here. Otherwise a toast asks the user to choose.
			if (selectBankInfo != null && !selectBankInfo.getBankCode().equals("-1")) {
				callBack.run();
			} else {
				Toast.makeText(mContext, "请选择开户行", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	public BankInfo getSelectBankInfo() {
		return selectBankInfo;
	}

	public void setSelectBankInfo(BankInfo selectBankInfo) {
		this.selectBankInfo = selectBankInfo;
	}

	/**
	 * The owner calls this when finished, since nothing in the dialog unregisters the listener.
	 */
	public void destroy() {
		if (MessageCenter.getInstance().isRegistered(getBankInfoResListener)) {
			MessageCenter.getInstance().unRegistListener(getBankInfoResListener);
		}
	}

	class BankInfoAdapter extends BaseAdapter {

		private Context mContext;
		private LayoutInflater inflater;
		private List<BankInfo> datas = null;

		private class ViewHolder {
			TextView name_text;
			RadioButton is_selected_checkBox;
		}

		public BankInfoAdapter(Context mContext, List<BankInfo> datas) {
			this.mContext = mContext;
			inflater = LayoutInflater.from(this.mContext);
			this.datas = datas;
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.regist_bankinfo_item,
						null);
				holder = new ViewHolder();

				holder.name_text = convertView.findViewById(R.id.name_text);
				holder.is_selected_checkBox = convertView
						.findViewById(R.id.is_selected_checkBox);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			BankInfo data = datas.get(position);
			holder.name_text.setText(data.getBankName());
			holder.is_selected_checkBox.setChecked(data.isSelected());

			return convertView;
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		/**
		 * Edits the list shared with the dialog: it drops select, then appends every given entry.
		 * notifyDataSetChanged must follow for the rows to update.
		 */
		public void addDatas(BankInfo select, List<BankInfo> datas) {
			this.datas.remove(select);
			this.datas.addAll(datas);
		}

	}

}
