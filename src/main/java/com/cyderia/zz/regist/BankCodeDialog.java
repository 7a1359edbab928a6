/*
 * Shows a bank picker dialog. On creation it registers a listener with MessageCenter and sends a
 * bank-list request, and the listener forwards the outcome to a Handler, which fills the ListView
 * through the inner adapter and marks any preset selection. Tapping a row marks it, or for the row
 * whose code is "-1" replaces that row with the secondary bank list. The submit area runs the
 * caller's Runnable only once a real bank is chosen, and the owner must call destroy() to
 * unregister the listener.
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
import com.cyderia.zz.message.http.GetBankInfoRequest;
import com.cyderia.zz.message.http.GetBankInfoResponse;
import com.evveria.app.R;

import java.util.Iterator;
import java.util.List;

public class BankCodeDialog extends Dialog implements View.OnClickListener {
	protected static final String TAG = "BankCodeDialog";
	private Context mContext = null;
	private Button close_btn;
	private RelativeLayout submit;
	private ListView listView;
	private ProgressBar progressbar;
	/**
	 * Primary list from the response. The adapter holds this same list object, so after addDatas
	 * it also contains the secondary entries and click positions index it directly.
	 */
	private List<BankInfo> bankInfo = null;
	/**
	 * Secondary entries, appended when the "-1" row is tapped or when a preset selection is absent
	 * from the primary list.
	 */
	private List<BankInfo> bankInfoOther = null;
	private BankInfoAdapter adapter;
	/**
	 * Current choice, possibly preset through setSelectBankInfo before the response arrives. It is
	 * matched to list entries by bank code, not by identity.
	 */
	private BankInfo selectBankInfo;
	
	private Runnable callBack;

	/**
	 * The no-argument Handler runs on the Looper of the thread that builds the dialog. A message
	 * with what 2 carries error text for a toast, and one with what 1 carries the response to
	 * render. The progress bar is hidden in both cases.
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
					GetBankInfoResponse response = (GetBankInfoResponse) msg.obj;

					if (response != null) {
						bankInfo = response.getBankInfo();
						bankInfoOther = response.getBankInfoOther();
						adapter = new BankInfoAdapter(mContext, bankInfo);
						listView.setAdapter(adapter);
						
						// Applies a preset by marking the entry with the same code in the primary
						// list. If none matches, the mark goes into the secondary list and the
						// "-1" row is swapped for those entries so the preset is visible.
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
				// Catching Throwable means a malformed response is logged instead of crashing the
				// handler's thread.
				Log.e(TAG, "handleMessage failed", e);
			}
		}
	};

	private IListener<GetBankInfoResponse> getBankInfoResListener = new IListener<GetBankInfoResponse>() {
		public void onEventMainThread(
				GetBankInfoResponse response) {
			onMessage(response);
		}

		@Override
		public void onMessage(GetBankInfoResponse response) {
			parseResponse(response);
		}

		// Both outcomes are posted to mHandler, so every view update happens on the handler's
		// thread rather than the caller's.
		private void parseResponse(GetBankInfoResponse response) {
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

	public BankCodeDialog(Context context, Runnable callBack) {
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
		// Three quarters of the screen height with integer division: 1920 gives 1920 - 480 = 1440.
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
				// Clears every mark first so that at most one row shows as checked.
				for (Iterator iterator = bankInfo.iterator(); iterator
						.hasNext();) {
					BankInfo info = (BankInfo) iterator.next();
					info.setSelected(false);
				}
				selectBankInfo = bankInfo.get(position);

				// The "-1" row is not marked. It is removed and the secondary entries are
				// appended, while the selection stays on it, so submit keeps refusing until a real
				// bank is tapped.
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
	 * Must follow initUI because it uses progressbar. The listener is registered before the
	 * request goes out so the response has a receiver, and the isRegistered check prevents a
	 * double registration.
	 */
	private void initDatas() {
		progressbar.setVisibility(View.VISIBLE);
		if (!MessageCenter.getInstance()
				.isRegistered(getBankInfoResListener)) {
			MessageCenter.getInstance().registListener(getBankInfoResListener);
		}
			MessageCenter.getInstance().sendMessage(new GetBankInfoRequest());
	}

	@Override
	public void onClick(View v) {
		if (v == close_btn) {
			dismiss();
		} else {
			// The callback runs only for a non-null selection whose code is not "-1". The dialog
			// stays open, so the callback reads getSelectBankInfo and decides whether to dismiss.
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
	 * Not called on dismiss. The owner must call it, or the listener stays registered with
	 * MessageCenter.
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
		 * Changes the shared list in place: it removes select (by equals) and appends every entry
		 * of datas. The caller refreshes the view afterwards.
		 */
		public void addDatas(BankInfo select, List<BankInfo> datas) {
			this.datas.remove(select);
			this.datas.addAll(datas);
		}

	}

}
