/*
 * Shows a bank picker dialog that loads its list through MessageCenter, lets the user check one
 * entry and hands control back through a Runnable. onCreate sizes the window and wires the views.
 * initDatas then registers the response listener and sends the list request. The listener turns
 * each response into a Handler message, and handleMessage fills the ListView on the Handler's
 * thread. The chosen bean lives in selectBankInfo, which the caller reads with getSelectBankInfo
 * inside the callback; the owner calls destroy to unregister the listener.
 */
package com.cyderia.zz.zhuanrang;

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

import com.cyderia.zz.bean.doInvest.BankBean2;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.GetBankListMsgRequest;
import com.cyderia.zz.message.http.GetBankListMsgResponse;
import com.evveria.app.R;

import java.util.Iterator;
import java.util.List;

public class BankListDialog extends Dialog implements View.OnClickListener {

	protected static final String TAG = "BankListDialog";
	private Context mContext = null;
	private List<BankBean2> bankInfo = null;
	private BankInfoAdapter adapter;

	private ProgressBar progressbar;
	private ListView listView;
	private Button close_btn;
	private RelativeLayout submit;
	/**
	 * Chosen bank; stays null until a row is clicked or setSelectBankInfo is called, and it is
	 * carried over onto a freshly loaded list by bank code.
	 */
	private BankBean2 selectBankInfo;
	/**
	 * Run only from onClick, and only once a bank is chosen; it gets no argument, so it must read
	 * getSelectBankInfo.
	 */
	private Runnable callBack;
	public BankListDialog(Context context, Runnable callBack) {
		super(context, R.style.RegBindCardDialog);
		mContext = context;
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
		Window win = getWindow();
		WindowManager.LayoutParams params = win.getAttributes();
		int screenH = CommonUtils.getDeviceWidthAndHeightWithPixel()[1];
		// The dialog takes three quarters of the screen height, e.g. 1920 px gives 1920 - 480 =
		// 1440 px.
		params.height = screenH - (screenH / 4);
		win.setAttributes(params);

		progressbar = (ProgressBar) findViewById(R.id.progressBar);
		listView = (ListView) findViewById(R.id.listView);
		close_btn = (Button)findViewById(R.id.close_btn);
		submit = (RelativeLayout)findViewById(R.id.submit_container);
		close_btn.setOnClickListener(this);
		submit.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clears every flag first so only the clicked row stays checked, since each
				// RadioButton is drawn from its bean's flag rather than from a button group.
				for (Iterator iterator = BankListDialog.this.bankInfo.iterator(); iterator.hasNext();) {
					BankBean2 bean = (BankBean2) iterator.next();
					bean.setSelected(false);
				}
				selectBankInfo = bankInfo.get(position);
				selectBankInfo.setSelected(true);
				adapter.notifyDataSetChanged();
			}
		});
	}
	
	private void initDatas() {
		progressbar.setVisibility(View.VISIBLE);
		// The guard keeps a repeated onCreate from adding the same listener twice; it stays
		// registered until destroy removes it.
		if (!MessageCenter.getInstance().isRegistered(getBankInfoResListener)) {
			MessageCenter.getInstance().registListener(getBankInfoResListener);
		}
		MessageCenter.getInstance().sendMessage(new GetBankListMsgRequest("zhuanrang"));
	}

	@Override
	public void onClick(View v) {
		if (v == close_btn) {
			dismiss();
		} else {
			// Any click other than close comes from the submit container, the only other view
			// given this listener.
			if (selectBankInfo == null) {
				Toast.makeText(mContext, "请选择开户行", Toast.LENGTH_LONG).show();
			} else {
				callBack.run();
			}
		}
	}

	/**
	 * Built without a Looper argument, so it runs on the thread that constructs the dialog; what 1
	 * carries the response and what 2 an error string.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				progressbar.setVisibility(View.GONE);
				if (msg.what == 2) {
					Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_LONG).show();
				} else if (msg.what == 1) {
					GetBankListMsgResponse response = (GetBankListMsgResponse) msg.obj;
					if (response != null) {
						bankInfo = response.getBankList();
						adapter = new BankInfoAdapter(mContext, bankInfo);
						listView.setAdapter(adapter);
						// Re-applies an earlier choice to the new beans, since each response
						// brings a fresh list whose flags know nothing of selectBankInfo.
						if (selectBankInfo != null) {
							for (BankBean2 bean : bankInfo) {
								if (bean.getBankCode() == selectBankInfo.getBankCode()) {
									bean.setSelected(true);
								} else
									bean.setSelected(false);
							}
						}

						adapter.notifyDataSetChanged();
					}
				}
			} catch (Throwable e) {
				Log.e("BankListDialog", e.getMessage());
			}
		}
	};

	class BankInfoAdapter extends BaseAdapter {
		private List<BankBean2> datas = null;
		private LayoutInflater inflater;
		private Context mContext;

		public BankInfoAdapter(Context mContext, List<BankBean2> datas) {
			this.mContext = mContext;
			this.inflater = LayoutInflater.from(this.mContext);
			this.datas = datas;
		}

		public int getCount() {
			return datas.size();
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses a recycled row through its ViewHolder and sets the RadioButton from the bean flag
		 * every time, so recycled rows keep no stale check.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.regist_bankinfo_item, null);
				holder = new ViewHolder();
				holder.name_text = (TextView) convertView.findViewById(R.id.name_text);
				holder.is_selected_checkBox = (RadioButton) convertView.findViewById(R.id.is_selected_checkBox);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			BankBean2 data = datas.get(position);
			holder.name_text.setText(data.getBankName());
			holder.is_selected_checkBox.setChecked(data.isSelected());

			return convertView;
		}

		private class ViewHolder {
			TextView name_text;
			RadioButton is_selected_checkBox;
		}

		public Object getItem(int position) {
			return datas.get(position);
		}

		/**
		 * Drops the given bean from the current list, then appends the new entries to the same
		 * list object given to the constructor.
		 */
		public void addDatas(BankBean2 select, List<BankBean2> datas) {
			this.datas.remove(select);
			this.datas.addAll(datas);
		}
	}

	private IListener<GetBankListMsgResponse> getBankInfoResListener = new IListener<GetBankListMsgResponse>() {
		// Both entry points lead to parseResponse, which only posts to mHandler, so views are
		// touched on the Handler's thread.
		public void onEventMainThread(GetBankListMsgResponse msg) {
			onMessage(msg);
		}

		public void onMessage(GetBankListMsgResponse msg) {
			parseResponse(msg);
		}

		private void parseResponse(GetBankListMsgResponse msg) {
			if (!msg.isRequestSuccess()) {
				Message message = mHandler.obtainMessage();
				message.what = 2;
				message.obj = msg.getErrorMessage();
				mHandler.sendMessage(message);
			} else {
				Message message = mHandler.obtainMessage();
				message.what = 1;
				message.obj = msg;
				mHandler.sendMessage(message);
			}

		}
	};

	public BankBean2 getSelectBankInfo() {
		return this.selectBankInfo;
	}

	public void setSelectBankInfo(BankBean2 bankInfo) {
		this.selectBankInfo = bankInfo;
	}

	/**
	 * Called by whoever shows the dialog, since dismiss on its own leaves the listener registered
	 * with MessageCenter.
	 */
	public void destroy() {
		if (MessageCenter.getInstance().isRegistered(getBankInfoResListener)) {
			MessageCenter.getInstance().unRegistListener(getBankInfoResListener);
		}
	}
}
