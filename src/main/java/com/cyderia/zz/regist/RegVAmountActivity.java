/*
 * Asks the user to confirm a small amount transferred to their bank card during registration. On
 * creation it registers two response listeners and requests the card's bank name and number to
 * show in the instructions. It submits the entered amount only after checking its format and
 * value. The listeners post numbered messages to mHandler (2 error, 3 bank info, 4 success), which
 * dismisses the progress dialog and updates views on the main thread. A separate link opens
 * BindBankCardActivity as another way to bind the card.
 */
package com.cyderia.zz.regist;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyderia.zz.MszzApplication;
import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseActivity;
import com.cyderia.zz.base.BaseViewHolder;
import com.cyderia.zz.bindcard.BindBankCardActivity;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.GetVBankInfoRequest;
import com.cyderia.zz.message.http.GetVBankInfoResponse;
import com.cyderia.zz.message.http.VerifyAmountRequest;
import com.cyderia.zz.message.http.VerifyAmountResponse;
import com.cyderia.zz.message.jump.JumpMessage;
import com.cyderia.zz.message.jump.JumpToRegCompleteMessage;
import com.cyderia.zz.message.jump.JumpToVAmountMessage;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.state.Login;
import com.evveria.app.R;

import java.math.BigDecimal;
import java.util.regex.Pattern;

public class RegVAmountActivity extends BaseActivity<BaseViewHolder> implements View.OnClickListener {

	 protected static final String TAG = "RegVAmountActivity";
	 private TextView title_txt = null;
	 private EditText amount_edit = null;
	 private Button submit = null;
	 private NavigationBar nav_title = null;
	 private View backViewBtn = null;
	 /**
	  * Read from the launching intent's "action" extra, and 0 when the extra is absent.
	  */
	 private int action = 0;
	 
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_vamount);
		action = this.getIntent().getIntExtra("action", 0);
		// Keeps the same listener from being registered twice with the MessageCenter singleton;
		// unRegistListener removes both.
		if(!MessageCenter.getInstance().isRegistered(getVBankInfoResListener)){
    		MessageCenter.getInstance().registListener(getVBankInfoResListener);
    	}
		if(!MessageCenter.getInstance().isRegistered(verifyAmountResListener)){
    		MessageCenter.getInstance().registListener(verifyAmountResListener);
    	}
		
        initUI();
        initDatas();
	}
	
	
	private void initUI() {
		nav_title = ViewUtil.initActionBar(this, "");
		nav_title.setTitle(R.string.reg_bindbank_title);
		backViewBtn = nav_title.addLeftBackView();
		
		title_txt = (TextView) findViewById(R.id.title_txt);
		amount_edit = (EditText) findViewById(R.id.amount_edit);
		submit = (Button) findViewById(R.id.submit);
		
		this.findViewById(R.id.bank_fast).setOnClickListener(this);
		submit.setOnClickListener(this);
		backViewBtn.setOnClickListener(this);
		mViewHolder = new MyViewHolder(this);
	}

	
	private void initDatas() {
		// The dialog is dismissed by mHandler when either response arrives.
		progressdialog.show();
		MessageCenter.getInstance().sendMessage(new GetVBankInfoRequest());
	}
	
	@Override
	public void onClick(View v) {
		if(v == backViewBtn){
			finishActivityAndNotSetResult();
		}else{
			// Checked by id because bank_fast is not kept in a field; it opens
			// BindBankCardActivity without closing this screen.
			if(v.getId() ==  R.id.bank_fast){
				Intent intent = new Intent(this, BindBankCardActivity.class);
				this.startActivity(intent);
			}
			if(v == submit){
				submit();
			}
		}
	}
	
	/**
	 * Allows up to eight integer digits with no leading zero, or a single 0, optionally followed
	 * by one or two decimals: "12.5" and "0.01" match, while "012", "1.234" and "-1" do not.
	 */
	private Pattern pattern1 = Pattern.compile("^([1-9][\\d]{0,7}|0)(\\.[\\d]{1,2})?$");
	private void submit(){
		String mAmount = amount_edit.getText().toString();
		// the pattern is checked first so BigDecimal only sees well-formed amounts
		if(mAmount == null || mAmount.length() == 0 || !pattern1.matcher(mAmount).matches()
				|| new BigDecimal(mAmount).compareTo(new BigDecimal("0.00")) < 0){
	    	alertCancelableMsg(CommonUtils.getStringRes(R.string.reg_bindbank_amount_msg_1));
		}else if(new BigDecimal(mAmount).compareTo(new BigDecimal("0.00")) == 0){
			alertCancelableMsg(CommonUtils.getStringRes(R.string.reg_bindbank_amount_msg_1));
		}else{
			progressdialog.show();
			// The entered text is sent as typed, for example "12.5" rather than "12.50".
			MessageCenter.getInstance().sendMessage(new VerifyAmountRequest(mAmount));
		}
	}
	
	/**
	 * Created on the main thread, so listener results are applied to views there.
	 */
	private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
            	// Every message closes the dialog first, including the bank-info result that
            	// follows initDatas.
            	progressdialog.dismiss();
                if(msg.what == 2){
                	String resID = RegVAmountActivity.getRegistValues(String.valueOf(msg.what));
        			if(resID != null)
        				alertCancelableMsgByCode((String) msg.obj, 1);
                }else if(msg.what == 3){
                	// obj is {bankName, cardNo} from getVBankInfoResListener; both go into HTML,
                	// where the card number and the quick-bind hint are highlighted.
                	Object[] datas = (Object[]) msg.obj;
                	String bankName = (String) datas[0];
                	String cardNo = (String) datas[1];
                	String content = "系统已向您的"+bankName+" <font color='#ff7802'>"+cardNo+"</font> 的银行卡转账,"+
                	"请查看短信或者网银的资金流水信息 获取小金额，若无小金额信息，请前往 <font color='#ff7802'>快捷支付绑卡</font>";
                	// Html.fromHtml turns the font tags into colored spans.
                	title_txt.setText(Html.fromHtml(content));
                }else if(msg.what == 4){
                	// Amount verified: the login status is updated, the completion screen is
                	// opened, and this screen is closed.
                	Login.getInstance().setStatus(3);
                	MessageCenter.getInstance().sendMessage(new JumpToRegCompleteMessage(RegVAmountActivity.this, 2, null, null));
                	finishActivityAndNotSetResult();
                }
            } catch (Exception e) {
            	e.printStackTrace();
            }
        }
    };
    
    /**
     * Maps the verification result to message 4 on success, or to message 2 with the error text on
     * failure.
     */
    private IListener<VerifyAmountResponse> verifyAmountResListener = new IListener<VerifyAmountResponse>() {
    	
    	public void onEventMainThread(VerifyAmountResponse response) {
    		onMessage(response);
    	}
    	
        @Override
        public void onMessage(VerifyAmountResponse response) {
            parseResponse(response);
        }
        
        private void parseResponse(VerifyAmountResponse response){
            if(!response.isRequestSuccess()){
            	Message msg = mHandler.obtainMessage();
            	msg.what = 2;
            	msg.obj = response.getErrorMessage();
    			mHandler.sendMessage(msg);
            }else{
            	Message msg = mHandler.obtainMessage();
            	msg.what = 4;
    			mHandler.sendMessage(msg);
            }
        }
    };
    
    
    private IListener<GetVBankInfoResponse> getVBankInfoResListener = new IListener<GetVBankInfoResponse>() {
    	
    	public void onEventMainThread(GetVBankInfoResponse response) {
    		onMessage(response);
    	}
    	
        @Override
        public void onMessage(GetVBankInfoResponse response) {
            parseResponse(response);
        }
        
        private void parseResponse(GetVBankInfoResponse response){
            if(!response.isRequestSuccess()){
            	Message msg = mHandler.obtainMessage();
            	msg.what = 2;
            	msg.obj = response.getErrorMessage();
    			mHandler.sendMessage(msg);
            }else{
            	Message msg = mHandler.obtainMessage();
            	msg.what = 3;
            	// The order must match how mHandler's message 3 branch unpacks the array.
            	msg.obj = new Object[]{response.getBankName(), response.getCardNo()};
    			mHandler.sendMessage(msg);
            }
        }
    };
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The MessageCenter singleton holds the listeners, so they are removed here when the
		// activity goes away.
		unRegistListener();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void unRegistListener(){
		super.unRegistListener();
		MessageCenter.getInstance().unRegistListener(getVBankInfoResListener);
		MessageCenter.getInstance().unRegistListener(verifyAmountResListener);
	}
	
	/**
	 * Static jump listener registered through regist(); when a jump message arrives it opens this
	 * activity.
	 */
	private  final static IListener<JumpMessage> JumpListener = new IListener<JumpMessage>() {
        public final void onEvent(JumpToVAmountMessage messge) {
            onMessage(messge);
        }
        
        @Override
        public void onMessage(JumpMessage message) {
            message.jumpToActivity(RegVAmountActivity.class);
        }
    };

    public final static void regist() {
        MessageCenter.getInstance().registListener(JumpListener);
    }
    
    /**
     * Takes the hashCode of the first signature the package manager reports for this app, or 0
     * when there is none or the lookup throws, and appends "regist"; for example, a hash of 123
     * gives "123regist".
     */
    public static String getRegistValues(String value) {
    	Context context = MszzApplication.getAppContext();
        PackageManager pm = context.getPackageManager();
        int sig = 0;
        try {
            Signature[] s = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (s != null && s.length > 0) {
            	sig = s[0].hashCode();
            }
        } catch (Exception e) {
        }
        String va = String.valueOf(sig);
        return va + "regist";
    }
	
	/**
	 * Minimal holder required by BaseActivity; it has nothing to release on destroy.
	 */
	class MyViewHolder extends BaseViewHolder {

		public MyViewHolder(BaseActivity<? extends BaseViewHolder> activity) {
			super(activity);
		}

		@Override
		protected void onActivityDestorying() {
		}
	}
}
