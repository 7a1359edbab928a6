/*
 * Shows a two-step area picker: a province list, then the cities of the chosen province. Data
 * comes from MessageCenter. initDatas registers areaInfoResListener and sends AreaInfoRequest(1).
 * The listener turns each response into a Handler message: what 1 carries the response, what 2
 * carries the error text. handleMessage then fills the province or city adapter, depending on the
 * response action. The submit area switches between the two lists, and moving to cities sends
 * AreaInfoRequest(2, provinceCode). A final selection runs callBack, and the owner reads the
 * result through the getters. The listener is removed only in destroy, so the owner must call it.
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
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.ZzProgressDialog;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.data.CmCityinfo;
import com.cyderia.zz.data.CmProvinceinfo;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.AreaInfoRequest;
import com.cyderia.zz.message.http.AreaInfoResponse;
import com.evveria.app.R;

import java.util.List;

public class AreaInfoDialog extends Dialog implements View.OnClickListener {
	
	protected static final String TAG = "AreaInfoDialog";
	
	private Context  mContext = null;
	private  ZzProgressDialog  progress;
	
	private Button   close_btn;
	private ListView listViewProvince;
	private ListView listViewCity;
	private TextView submit;
	
	private CmProvinceinfoAdapter provinceAdapter;
	private CmCityinfoAdapter cityAdapter;
	
	private List<CmProvinceinfo> provinceinfos = null;
	private List<CmCityinfo> cityinfos = null;
	
	private CmProvinceinfo selectCmProvinceinfo;
	private CmCityinfo selectCmCityinfo;
	private RelativeLayout submitContainer;
	
	/**
	 * Run on the UI thread from item clicks whenever a city (real or fixed) becomes the selection.
	 */
	private Runnable callBack;

	public AreaInfoDialog(Context context,Runnable callBack) {
		
		super(context, R.style.RegBindCardDialog);
		this.mContext = context;
		this.callBack = callBack;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.regist_area_dialog);
		
		this.initUI();
		this.initDatas();
	}
	
	private void initUI() {
		
		this.setCanceledOnTouchOutside(true);
		Window win = this.getWindow();
		WindowManager.LayoutParams params = win.getAttributes();

		int screenH = CommonUtils.getDeviceWidthAndHeightWithPixel()[1];  //设备屏幕的高
		// Makes the dialog three quarters of the screen height; for example, 1920 px gives 1920 -
		// 480 = 1440.
		params.height = screenH - (screenH / 4);
		win.setAttributes(params);
		
		progress = ViewUtil.getProgressDialog(this.getContext());
		
		listViewProvince = (ListView) findViewById(R.id.listViewProvince); 
		listViewCity = (ListView) findViewById(R.id.listViewCity);
		close_btn = (Button) findViewById(R.id.close_btn);
		
		submit = (TextView) findViewById(R.id.submit);
		// The submit label also holds the step state, which onClick reads: "下一步" means the
		// province step.
		submit.setText("下一步");
		listViewCity.setVisibility(View.GONE);
		
		close_btn.setOnClickListener(this);
		submitContainer = (RelativeLayout) findViewById(R.id.submit_container);
		submitContainer.setOnClickListener(this);
		
		this.listViewProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Clears every flag so only the tapped province shows as checked. provinceinfos is
				// filled once the action-1 response has arrived.
				for (CmProvinceinfo provinceinfo : provinceinfos) {
					
					provinceinfo.setSelected(false);
				}
				
				selectCmProvinceinfo = provinceinfos.get(position);
				selectCmProvinceinfo.setSelected(true);
				// Drops any city from a previously chosen province so the getters never return a
				// mismatched pair.
				selectCmCityinfo = null;//设置城市最开始为null
				provinceAdapter.notifyDataSetChanged();
				
				// Provinces 110 and 120 get a fixed city object with a set code and name and
				// finish at once, without a city request.
				if (selectCmProvinceinfo.getPifCode().equals("110")) {
					
					selectCmCityinfo = new CmCityinfo();
					selectCmCityinfo.setCitCode("1000");
					selectCmCityinfo.setCitName("北京市");
					callBack.run();
				}else if (selectCmProvinceinfo.getPifCode().equals("120")) {
					
					selectCmCityinfo = new CmCityinfo();
					selectCmCityinfo.setCitCode("1100");
					selectCmCityinfo.setCitName("天津市");
					callBack.run();
				}
			}
		});
		
		this.listViewCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Same single-selection rule as the province list, applied to the current city
				// list.
				for (CmCityinfo cityinfo : cityinfos) {
					
					cityinfo.setSelected(false);
				}
				
				selectCmCityinfo = cityinfos.get(position);
				selectCmCityinfo.setSelected(true);
				cityAdapter.notifyDataSetChanged();
				
				callBack.run();
			}
		});
	}
	
	private void initDatas() {
		
		progress.show();
		// The guard keeps the same listener from being registered twice on MessageCenter.
		if (!MessageCenter.getInstance().isRegistered(this.areaInfoResListener)) {
			
			MessageCenter.getInstance().registListener(this.areaInfoResListener);
		}
		// Action 1 asks for provinces, and handleMessage routes response action 1 to the province
		// list.
		MessageCenter.getInstance().sendMessage(new AreaInfoRequest(1));
	}

	public void onClick(View v) {
		
		if (v == close_btn) {
			
			this.dismiss();
		}else {
			
			// Without a chosen province, neither forward nor back proceeds.
			if (this.selectCmProvinceinfo == null) {
				
				Toast.makeText(mContext, "请选择省份信息", Toast.LENGTH_LONG).show();
			}else if (this.submit.getText().toString().equals("上一步")) {
				
				this.listViewProvince.setVisibility(View.VISIBLE);
				this.listViewCity.setVisibility(View.GONE);
				this.submit.setText("下一步");
			}else {
				
				this.listViewProvince.setVisibility(View.GONE);
				this.listViewCity.setVisibility(View.VISIBLE);
				this.submit.setText("上一步");
				
				this.progress.show();
				// Action 2 asks for the cities of the chosen province code, and the list is
				// replaced when the response arrives.
				MessageCenter.getInstance().sendMessage(new AreaInfoRequest(2,this.selectCmProvinceinfo.getPifCode()));
			}
		}
	}

	/**
	 * Built with no looper argument, so it handles messages on the thread that created the dialog.
	 * That lets parseResponse post from whichever thread delivers the response.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			
			super.handleMessage(msg);
			try {
				
				// The spinner is hidden for both success and error before the message is examined.
				progress.dismiss();
				if (msg.what == 2) {
					
					Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_LONG).show();
				}else if (msg.what == 1) {
					
					AreaInfoResponse response = (AreaInfoResponse) msg.obj;
					if (response != null) {
						
						if (response.getAction() == 1) {
							
							provinceinfos = response.getCmProvinceinfos();
							// New response objects differ from the stored selection, so the
							// previous choice is matched again by code.
							if (selectCmProvinceinfo != null) {
								
								for (CmProvinceinfo cmProvinceinfo : provinceinfos) {
									
									if (cmProvinceinfo.getPifCode().equals(selectCmProvinceinfo.getPifCode())) {
										
										cmProvinceinfo.setSelected(true);
									}else {
										
										cmProvinceinfo.setSelected(false);
									}
								}
							}
							
							provinceAdapter = new CmProvinceinfoAdapter(mContext, provinceinfos);
							listViewProvince.setAdapter(provinceAdapter);
							provinceAdapter.notifyDataSetChanged();
						}else if (response.getAction() == 2) {
							
							cityinfos = response.getCmCityinfos();
							// Matches by city code, as with provinces.
							if (selectCmCityinfo != null) {

								for (CmCityinfo cmCityinfo : cityinfos) {
									
									if (cmCityinfo.getCitCode().equals(selectCmCityinfo.getCitCode())) {
										
										cmCityinfo.setSelected(true);
									}else {
										cmCityinfo.setSelected(false);
									}
								}
							}
							
							// The city adapter is created once; later responses swap in the new
							// list through setDatas.
							if(cityAdapter == null){
								cityAdapter = new CmCityinfoAdapter(mContext, cityinfos);
								listViewCity.setAdapter(cityAdapter);
							}
							cityAdapter.setDatas(cityinfos);
							cityAdapter.notifyDataSetChanged();
						}
					}
				}
			} catch (Throwable e) {
				
				Log.e(TAG, "handleMessage failed", e);
				Toast.makeText(mContext, "加载地区信息失败", Toast.LENGTH_LONG).show();
			}
		}
	};

	private IListener<AreaInfoResponse> areaInfoResListener = new IListener<AreaInfoResponse>() {

		public void onEventMainThread(AreaInfoResponse eventResponse) {
			
			onMessage(eventResponse);
		}

		// Both entry points end in parseResponse, which only posts to mHandler and never touches
		// views directly.
		public void onMessage(AreaInfoResponse message) {
			
			this.parseResponse(message);
		}

		private void parseResponse(AreaInfoResponse response) {
			
			// Failed requests post what 2 with the error text; successful ones post what 1 with
			// the whole response.
			if (!response.isRequestSuccess()) {
				
				Message msg = mHandler.obtainMessage();
				msg.what = 2;
				msg.obj = response.getErrorMessage();
				mHandler.sendMessage(msg);
			}else {

				Message msg = mHandler.obtainMessage();
				msg.what = 1;
				msg.obj = response;
				mHandler.sendMessage(msg);
			}
		}
	};

	class CmProvinceinfoAdapter extends BaseAdapter {

		private Context mContext;
		private LayoutInflater inflater;
		private List<CmProvinceinfo> datas = null;

		public CmProvinceinfoAdapter(Context mContext, List<CmProvinceinfo> datas) {
			
			this.mContext = mContext;
			this.inflater = LayoutInflater.from(this.mContext);
			this.datas = datas;
		}

		public int getCount() {
			
			return this.datas.size();
		}

		public Object getItem(int position) {
			
			return this.datas.get(position);
		}

		public long getItemId(int position) {
			
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			if (convertView == null) {

				convertView = this.inflater.inflate(R.layout.regist_area_item, null);
				holder = new ViewHolder();
				holder.name_text = (TextView) convertView.findViewById(R.id.name_text);
				holder.is_selected_checkBox = (RadioButton) convertView.findViewById(R.id.is_selected_checkBox);
				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}

			CmProvinceinfo data = this.datas.get(position);
			holder.name_text.setText(data.getPifName());
			holder.is_selected_checkBox.setChecked(data.isSelected());
			
			// Drawing a checked row writes it back as the dialog's selection, so the selection
			// becomes the object from the current list.
			if (data.isSelected()) {
				
				AreaInfoDialog.this.selectCmProvinceinfo = data;
			}
			return convertView;
		}

		private class ViewHolder {

			TextView name_text;
			RadioButton is_selected_checkBox;
		}
		
		/**
		 * Changes the list the adapter shares with provinceinfos: it removes select, appends the
		 * given items, and does not refresh the view.
		 */
		public void addDatas(CmProvinceinfo select, List<CmProvinceinfo> datas) {
			
			this.datas.remove(select);
			this.datas.addAll(datas);
		}
	}
	
	class CmCityinfoAdapter extends BaseAdapter {

		private Context mContext;
		private LayoutInflater inflater;
		private List<CmCityinfo> datas = null;

		public CmCityinfoAdapter(Context mContext, List<CmCityinfo> datas) {
			
			this.mContext = mContext;
			this.inflater = LayoutInflater.from(this.mContext);
			this.datas = datas;
		}

		public int getCount() {
			
			return this.datas.size();
		}

		public Object getItem(int position) {
			
			return this.datas.get(position);
		}

		public long getItemId(int position) {
			
			return position;
		}
		
		public void setDatas(List<CmCityinfo> datas ){
			this.datas = datas;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			if (convertView == null) {

				convertView = this.inflater.inflate(R.layout.regist_area_item, null);
				holder = new ViewHolder();
				holder.name_text = (TextView) convertView.findViewById(R.id.name_text);
				holder.is_selected_checkBox = (RadioButton) convertView.findViewById(R.id.is_selected_checkBox);
				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}

			CmCityinfo data = this.datas.get(position);
			holder.name_text.setText(data.getCitName());
			holder.is_selected_checkBox.setChecked(data.isSelected());
			// Same write-back as the province adapter, applied to the selected city.
			if (data.isSelected()) {
				
				AreaInfoDialog.this.selectCmCityinfo = data;
			}
			return convertView;
		}

		private class ViewHolder {

			TextView name_text;
			RadioButton is_selected_checkBox;
		}
	}

	/**
	 * Read by the owner, usually inside callBack, after a selection is made.
	 */
	public CmProvinceinfo getSelectCmProvinceinfo() {
		return selectCmProvinceinfo;
	}

	public CmCityinfo getSelectCmCityinfo() {
		return selectCmCityinfo;
	}

	public void setSelectCmProvinceinfo(CmProvinceinfo selectCmProvinceinfo) {
		this.selectCmProvinceinfo = selectCmProvinceinfo;
	}

	public void setSelectCmCityinfo(CmCityinfo selectCmCityinfo) {
		this.selectCmCityinfo = selectCmCityinfo;
	}

	/**
	 * Pairs with the registration in initDatas; without this call the listener stays on
	 * MessageCenter after the dialog closes.
	 */
	public void destroy() {
		
		if (MessageCenter.getInstance().isRegistered(this.areaInfoResListener)) {
			
			MessageCenter.getInstance().unRegistListener(this.areaInfoResListener);
		}
	}
}
