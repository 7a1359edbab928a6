/*
 * Shows one agreement's HTML text on a screen with a back button. onCreate wires the views and
 * starts initData, which shows a progress dialog, registers responseListener and sends a request
 * for the id taken from the launching intent. The reply comes back through the listener to
 * responsed, which closes the dialog and either renders the content or shows a toast. onDestroy
 * unregisters the listener and closes the dialog, undoing both steps taken in initData when the
 * activity goes away.
 */
package com.cyderia.zz.loandetail;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.widget.TextView;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.ZzProgressDialog;
import com.cyderia.zz.data.AgreementDetail;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.AgreementDetailHttpRequestMessage;
import com.cyderia.zz.message.http.AgreementDetailHttpResponseMessage;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.evveria.app.R;

public class AgreeDetailActivity extends ActionBarActivity {
    private TextView mAgreementContent;
    private ZzProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreementdetail);
        mAgreementContent = (TextView) findViewById(R.id.agreementdetail_content);
        dialog = ViewUtil.getProgressDialog(this);
        NavigationBar header = ViewUtil.initActionBar(this, "");
        header.addLeftBackView();
        header.setTitle("协议详情");
        initData();
    }

    void initData() {
        dialog.show();
        MessageCenter.getInstance().registListener(responseListener);
        // A missing "id" extra sends 0. The listener is registered before the request goes out, so
        // a reply delivered right away still finds it.
        MessageCenter.getInstance().sendMessage(new AgreementDetailHttpRequestMessage(getIntent().getLongExtra("id", 0)));
    }

    public void setData(AgreementDetail detail) {
        // A null detail leaves the text view as it was; the content string is parsed as HTML, so
        // its tags become styling rather than visible text.
        if (detail != null)
            mAgreementContent.setText(Html.fromHtml(detail.content));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageCenter.getInstance().unRegistListener(responseListener);
        dialog.dismiss();
    }

    /**
     * Field initializers run when the activity is constructed, so this listener already exists
     * when onCreate reaches initData.
     */
    private final IListener<AgreementDetailHttpResponseMessage> responseListener = new IListener<AgreementDetailHttpResponseMessage>() {

        public void onEventMainThread(AgreementDetailHttpResponseMessage message) {
            onMessage(message);
        }

        @Override
        public void onMessage(AgreementDetailHttpResponseMessage message) {
            responsed(message);
        }
    };

    private void responsed(AgreementDetailHttpResponseMessage msg) {
        dialog.dismiss();
        if (msg == null) {
            ViewUtil.showToast(AgreeDetailActivity.this, R.string.local_unknown);
        } else {
            if (msg.isRequestSuccess()) {
                setData(msg.getAgreementDetail());
            } else {
                ViewUtil.showToast(AgreeDetailActivity.this, msg.getErrorMessage());
            }
        }
    }
}
