/*
 * Drives a two-step province-then-city picker. initDatas shows the activity's progress dialog and
 * requests action 1 (provinces). Each AreaInfoResponse reaching the listener returned by
 * getAreaInfoResListener is forwarded to mHandler, which dismisses the progress dialog and then
 * either shows an error toast or builds a bottom list dialog. Picking a province stores it as
 * pending, and sendNext requests action 2 (cities) for its code. Picking a city commits both
 * choices and hands them to the abstract finish.
 */
package com.cyderia.zz.doinvest;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseSimpleActivity;
import com.cyderia.zz.data.CmCityinfo;
import com.cyderia.zz.data.CmProvinceinfo;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.AreaInfoRequest;
import com.cyderia.zz.message.http.AreaInfoResponse;
import com.evveria.app.R;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.util.List;

/**
 * @description 获取省
 */
public abstract class AreaInfoUtil {

	public CmProvinceinfo getSelectCmProvinceinfo() {
		return selectCmProvinceinfo;
	}

	/**
	 * The committed selection starts as the constructor arguments and changes only when a city is
	 * picked, so choosing a province and then abandoning the city list leaves it as it was.
	 */
	private CmProvinceinfo selectCmProvinceinfo; 
	private CmCityinfo selectCmCityinfo; 
	
	public AreaInfoUtil(BaseSimpleActivity context, CmProvinceinfo selectCmProvinceinfo, CmCityinfo selectCmCityinfo) {
		mContext = context;
		this.selectCmProvinceinfo = selectCmProvinceinfo;
		this.selectCmCityinfo = selectCmCityinfo;
	}

	public CmCityinfo getSelectCmCityinfo() {
		return selectCmCityinfo;
	}

	private BaseSimpleActivity mContext;
	private List<CmProvinceinfo> provinceinfos;

	/**
	 * Needs preSeleProvince to be set, which happens only in the province dialog's click handler
	 * just before this call; its pif code selects which cities come back.
	 */
	void sendNext() {
		mContext.getDialog().show();
		MessageCenter.getInstance().sendMessage(
				new AreaInfoRequest(2,preSeleProvince.getPifCode()));
	}
	/**
	 * The pending province is copied into selectCmProvinceinfo only once a city from its list is
	 * chosen.
	 */
	private CmProvinceinfo preSeleProvince=null;

	private List<CmCityinfo> cityinfos;
	private IListener<AreaInfoResponse> areaInfoResListener = new IListener<AreaInfoResponse>() {
		public void onEventMainThread(AreaInfoResponse msg) {
			onMessage(msg);
		}
	
		public void onMessage(AreaInfoResponse msg) {
			parseResponse(msg);
		}
	
		// Both outcomes go through mHandler: what 2 carries the error text and what 1 carries the
		// whole response, so the dialogs are built in handleMessage.
		private void parseResponse(AreaInfoResponse response) {
			if (!response.isRequestSuccess()) {
				Message msg = mHandler.obtainMessage();
				msg.what = 2;
				msg.obj = response.getErrorMessage();
				mHandler.sendMessage(msg);
				return;
			}
			Message msg = mHandler.obtainMessage();
			msg.what = 1;
			msg.obj = response;
			mHandler.sendMessage(msg);
		}
	};
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try{
			// This closes the progress dialog opened by initDatas or sendNext, whatever the
			// outcome.
			mContext.getDialog().dismiss();
			if (msg.what == 2) {
				Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_LONG)
						.show();
			} else if (msg.what == 1) {
				final AreaInfoResponse response = (AreaInfoResponse) msg.obj;
				// Action 1 means a province list and action 2 a city list; any other action only
				// closes the progress dialog.
				if (response != null)
					if (response.getAction() == 1) {
						provinceinfos = response.getCmProvinceinfos();
						
						dp = new DialogPlusBuilder(mContext).setHeader(R.layout.area_views_header)

						.setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(DialogPlus dialog,
									Object item, View view, int position) {
								// The province dialog closes before the city request, so the
								// progress dialog from sendNext is the only one showing.
								dp.dismiss();
								
								preSeleProvince=(CmProvinceinfo) item;
								sendNext();
							}
						}).setGravity(Gravity.BOTTOM).setExpanded(true)
								.setMargin(0, ViewUtil.dip2px(mContext, 50), 0, 0)
						.setContentHolder(new ListHolder())
						.setAdapter(new BaseAdapter() {
							// This always returns 0; rows are identified by position, and the
							// click handler casts the item it receives to CmProvinceinfo, the type
							// getItem returns.
							public long getItemId(int position) {
								return 0;
							}
		
							public CmProvinceinfo getItem(int position) {
								return provinceinfos.get(position);
							}
		
							public int getCount() {
								return provinceinfos.size();
							}
		
							public View getView(int location, View view, ViewGroup arg2) {
								// The tag caches the row's TextView, so a recycled view skips
								// findViewById.
								if (view == null) {
									view = LayoutInflater.from(mContext).inflate(
											R.layout.text, null);
									view.setTag(view.findViewById(R.id.text));
								}
								((TextView) view.getTag()).setVisibility(View.VISIBLE);
								((TextView) view.getTag()).setText(provinceinfos
										.get(location).getPifName());
								
								return view;
							}
						}).create();
						dp.show();
					} else if (response.getAction() == 2) {
						cityinfos = response.getCmCityinfos();

						cp= new DialogPlusBuilder(mContext).setHeader(R.layout.area_views_header)
						.setOnItemClickListener(new OnItemClickListener() {
						@Override
								public void onItemClick(DialogPlus dialog,
										Object item, View view, int position) {
									
									cp.dismiss();
									// The pending province and the picked city are committed
									// together, so the two getters always describe a matching pair
									// after a city pick.
									selectCmProvinceinfo=preSeleProvince;
									selectCmCityinfo=(CmCityinfo) item;
									finish(selectCmProvinceinfo,selectCmCityinfo);
								}
							}).setGravity(Gravity.BOTTOM).setExpanded(true)
							.setContentHolder(new ListHolder())
							.setAdapter(new BaseAdapter() {
							public long getItemId(int position) {
								return 0;
							}
		
							public CmCityinfo getItem(int position) {
								return cityinfos.get(position);
							}
		
							public int getCount() {
								return cityinfos.size();
							}
	
							public View getView(int location, View view, ViewGroup arg2) {
								if (view == null) {
									view = LayoutInflater.from(mContext).inflate(
											R.layout.text, null);
									view.setTag(view.findViewById(R.id.text));
								}
								((TextView) view.getTag()).setVisibility(View.VISIBLE);
								((TextView) view.getTag()).setText(cityinfos
										.get(location).getCitName());
									
	
								return view;
							}

						}).setMargin(0, ViewUtil.dip2px(mContext, 50), 0, 0).create();
						// The city dialog is already built, and it appears 300 ms later through
						// the same handler.
						mHandler.postDelayed(new Runnable() {
							public void run() {
								cp.show();
							}
						}, 300);
						
					}
			}
			}catch(Throwable t){
				// Any Throwable raised while building or showing a dialog in this block ends in a
				// generic toast instead of propagating.
				Toast.makeText(mContext, R.string.local_unknown, Toast.LENGTH_LONG).show();
			}
		}

		// These hold the latest dialogs built here, and the click handlers dismiss through them.
		private DialogPlus dp;
		private DialogPlus cp;
	};

	public IListener<AreaInfoResponse> getAreaInfoResListener() {
		return areaInfoResListener;
	}

	public void initDatas() {
		mContext.getDialog().show();
		MessageCenter.getInstance().sendMessage(new AreaInfoRequest(1));
	}
	
	/**
	 * Called only from the city dialog's click, with the newly committed province and city.
	 */
	public abstract void finish(CmProvinceinfo selectCmProvinceinfo2, CmCityinfo selectCmCityinfo2);

	public void destroy() {
	}
}
