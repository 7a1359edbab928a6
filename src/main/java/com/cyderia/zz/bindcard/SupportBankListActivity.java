/*
 * Shows the list of supported banks. onCreate creates a Handler, then starts a thread that runs
 * banklisthttp. That method posts the token (when one is present), channel, sub-channel, version,
 * device id and a timestamp to the bank-list endpoint, and it sends the raw reply to the handler
 * under the key "json". On the main thread, the handler parses the reply's "cd" value into
 * BankBean2 items and attaches the adapter, which shows each bank's name.
 */
package com.cyderia.zz.bindcard;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.bean.doInvest.BankBean2;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.state.AppConfig;
import com.cyderia.zz.state.DeviceInfo;
import com.cyderia.zz.state.Login;
import com.cyderia.zz.util.NetUtil3;
import com.evveria.app.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SupportBankListActivity extends ActionBarActivity{
	NavigationBar mNavigationBar;
	private View mBackView;
	private String TAG="SupportBankListActivity";
	private ListView listView_supportBank;
	
	/**
	 * A field, so each banklisthttp call appends its parameters to the same list.
	 */
	protected List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
	private BasicNameValuePair mTokenParam = null;
	/**
	 * Null until a reply is parsed; the adapter reports zero rows while it is null.
	 */
	private List<BankBean2> bankList=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bindcard_supportbank);
        
        mNavigationBar = ViewUtil.initActionBar(this, "");
        mNavigationBar.setTitle(R.string.bindcard_supportbanklist);
        mBackView=mNavigationBar.addLeftBackView();
        
        listView_supportBank =(ListView) findViewById(R.id.listView_SupportBank);

		//测试
		Log.i(TAG, "log\u65e5\u5fd7\u6253\u5370\u6d4b\u8bd5\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
		
		// 先创建handler，再启动请求线程
		handler = new Handler() {
			
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String jsonresult = msg.getData().getString("json");
					// Only messages with the bank-list code are handled.
					if (msg.what==JSONDATA) {
						
						JSONObject o_jb;
						try {
							o_jb = new JSONObject(jsonresult);
							String a_string = o_jb.getString("cd");
							
							// fastjson maps each element of the "cd" array string to a BankBean2.
							bankList= JSON.parseArray(a_string,BankBean2.class);
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// The adapter is attached even after a JSONException; bankList then keeps
						// its earlier value, null on the first reply, which gives zero rows.
						listView_supportBank.setAdapter(adapter);
						
					}
				}
		};
		
		// The network call runs off the main thread, since Android does not allow network access
		// there.
		new Thread(){
			public void run() {
				
				banklisthttp();
			   };
		}.start();
		
	}
		
		/**
		 * Field initializers run when the activity is constructed, so the adapter exists before
		 * onCreate uses it.
		 */
		private int JSONDATA=1;
		private Handler handler;
		SupportBankAdapter adapter =new SupportBankAdapter();
		
		public void banklisthttp(){
			try {
				// The token is added only when CommonUtils.isNull rejects it; if reading it
				// throws, the request goes ahead without it.
				if (!CommonUtils.isNull(Login.getInstance().getToken())) {
					mTokenParam = new BasicNameValuePair("token",
							Login.getInstance().getToken());
					params.add(mTokenParam);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			params.add(new BasicNameValuePair("channel", "2"));
			params.add(new BasicNameValuePair("subChannel",
					AppConfig.SUB_CHANNEL));
			params.add(new BasicNameValuePair("version",
					CommonUtils.getCurrentVersionName()));
			params.add(new BasicNameValuePair("sourceId",
					DeviceInfo.getUniqueId()));

			// The current time in epoch milliseconds, as a decimal string.
			String timestamp = String.valueOf(System.currentTimeMillis());
			params.add(new BasicNameValuePair("timestamp",
					timestamp));
			
			// Blocks this worker thread, and the result is passed to the handler unchanged.
			String result = NetUtil3.postRequest(AppConfig.getSerVerIp()
					+ "/bankcard/getBankList", params);
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putString("json", result);
			msg.setData(b);
			msg.what = JSONDATA;
			handler.sendMessage(msg);
		}
		
		class SupportBankAdapter extends BaseAdapter{

			@Override
			public int getCount() {
				return bankList == null ? 0 : bankList.size();
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view;
				// A recycled row from the ListView is reused, and item_supportbank is inflated
				// only when none is given. The bank name is set on every call, so a reused row
				// shows the bank for its new position.
				if (convertView==null) {
					view = View.inflate(SupportBankListActivity.this, R.layout.item_supportbank, null);
				} else {
					view=convertView;
				}
				
				BankBean2 bl=bankList.get(position);
				
				TextView tv = (TextView) view.findViewById(R.id.bindcard_tv);
				
				tv.setText(bl.getBankName());
				
				return view;
			}
			
			
		}
}
