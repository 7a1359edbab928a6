/*
 * Risk-assessment prompt shown before or after an investment. showDialog creates a new dialog on
 * each call, sets its text by stage and shows it. It keeps the instance in a static field, which
 * isshow reads and which is cleared when that dialog detaches from its window. The OK button and
 * the back key report to the caller's CallBack. The second button opens the questionnaire page in
 * WebActivityNomal instead and reports nothing.
 */
package com.cyderia.zz.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.state.AppConfig;
import com.cyderia.zz.web.WebActivityNomal;
import com.evveria.app.R;

/**
 * 风险评估dialog
 */
public class RiskEvaluationDialog extends Dialog {
	private Context mContext;
	private TextView tvRiskDes;
	private Button tvBtnOk,tvBtnAgain;
	private CallBack mCallBack;
	private static RiskEvaluationDialog dialog;
	/**
	 * Computed once when the class loads, so these use whatever server address AppConfig returns
	 * at that moment.
	 */
	public static final String RISK_MAIN_URL = AppConfig.getSerVerIp()+"/evaluation/toEvaluation";
	public static final String RISK_QUES_URL = AppConfig.getSerVerIp()+"/evaluation/toQuestion";
	/**
	 * 投前
	 */
	public static final int RISK_INVEST_FRONT = 1;
	/**
	 * 投后
	 */
	public static final int RISK_INVEST_AFTER = 2;

	/**
	 * callBack must not be null: both the OK button and the back key call it without a check.
	 */
	public RiskEvaluationDialog(Context context,CallBack callBack) {
		super(context,  R.style.outsideNoCloseDialog);
		mContext = context;
		this.mCallBack = callBack;
		setContentView(R.layout.dialog_riskevaluation);
		tvRiskDes = (TextView) findViewById(R.id.dialog_risk_text);
		tvBtnOk = (Button) findViewById(R.id.dialog_risk_ok);
		tvBtnAgain = (Button) findViewById(R.id.dialog_risk_again);
		tvBtnOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mCallBack.onOk();
				dismiss();
			}
		});
		tvBtnAgain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String url = RISK_QUES_URL;
				Intent intent = new Intent(mContext, WebActivityNomal.class);
				intent.putExtra("URLKey", CommonUtils.initBannerUrl(url));
				mContext.startActivity(intent);
				dismiss();
			}
		});
	}

	/**
	 * The front stage invites the user to take the test and relabels OK as a skip option at 17sp.
	 * The after stage shows an HTML result with a coloured span and a plain confirm label at 20sp.
	 * Any other value leaves the text empty and the button as the layout defines it.
	 */
	private void setDialogText(int investStatus) {
		String riskText = "";
		if (RISK_INVEST_FRONT == investStatus) {
			riskText = "亲爱的用户，为更好的给您提供投资服务，特邀请您先完成财富偏好测评";
			tvBtnOk.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			tvBtnOk.setText("不用测评，我就是\"稳健型\"");
			tvBtnOk.setTextColor(mContext.getResources().getColorStateList(
					R.drawable.bg_common_textcolor_selector));
		} else if (RISK_INVEST_AFTER == investStatus) {
			riskText = "亲爱的用户，根据您的良好投资记录，初步诊断您的财富投资偏好为<font color='#1C86EE'>“稳健型”</font>";
			tvBtnOk.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			tvBtnOk.setText("确定");
		}
		Spanned dayRateHintStr = Html
				.fromHtml(riskText);
		tvRiskDes.setText(dayRateHintStr);
	}

	public static void showDialog(Context context,int investStatus,CallBack callBack) {
		if (dialog != null) {
			dialog = null;
		}
		dialog = new RiskEvaluationDialog(context,callBack);
		dialog.setDialogText(investStatus);
		dialog.show();
	}

	@Override
	public void onBackPressed() {
		// Back dismisses the dialog first and then notifies the caller.
		dismiss();
		mCallBack.onBackPressed();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Clears the field only if it still points at this dialog, so a newer dialog from
		// showDialog stays tracked when an older one detaches.
		if (dialog == this) {
			dialog = null;
		}
	}
	
	/**
	 * Returns false when no dialog has been created or the last one has detached.
	 */
	public static boolean isshow(){
		return (dialog == null) ? false : dialog.isShowing();
	}

	public interface CallBack {
		/**
		 * ok按钮回调
		 */
		void onOk();

		/**
		 * 返回按钮
		 */
		void onBackPressed();
	}

}
