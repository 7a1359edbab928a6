/*
 * Builds one row view for a list of transfer items, with labels and button behaviour chosen by a
 * type string fixed at construction: items in transfer, transferable items, or past transfer
 * records. The activity passed in is cast to MyZhuanRangList, whose dialog is shown while a cancel
 * request is sent. For transferable items the action button registers a listener on MessageCenter
 * and sends an authority request. responsed unregisters that listener, records the outcome, and,
 * if the tapped item was transferable, either opens the transfer screen with it or shows the error
 * as a toast on the UI thread. Each call to setLoan resets the button state and rewires both click
 * listeners for the given item.
 */
package com.cyderia.zz.zhuanrang;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyderia.material.views.ButtonFlat;
import com.cyderia.material.widgets.CustomDialog;
import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.ZzProgressDialog;
import com.cyderia.zz.bean.zhuanrang.MyZhuangrangItemBean;
import com.cyderia.zz.commutils.UITextUtils;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.MyZhuanRangAuthorityRequest;
import com.cyderia.zz.message.http.MyZhuanRangAuthorityResponse;
import com.cyderia.zz.message.http.ZhuanRangCancellRequestMessage;
import com.cyderia.zz.message.jump.JumpToWebMessage;
import com.cyderia.zz.state.AppConfig;
import com.evveria.app.R;

public class MyZhuanrangItemViewHoder {

    private TextView item_tilte;
    private ButtonFlat item_lost_day;
    private TextView lin1_1;
    private TextView lin1_2;
    private TextView lin1_3;
    private TextView lin1_4;
    private TextView lin2_1;
    private TextView lin2_2;
    private TextView lin2_3;
    private ButtonFlat lin2_4;
    private View mView = null;
    private String mType = "";
    private MyZhuanRangList acti;
    private CustomDialog dialogComfireCancell;
    private String mErrorMessage;
    /**
     * The last authority outcome, overwritten by every response that reaches responsed.
     */
    private boolean isUserPermit;
    /**
     * The item awaiting an authority answer, or null when a response should only update the flags.
     */
    private MyZhuangrangItemBean mPendingBean;

    public MyZhuanrangItemViewHoder(LayoutInflater inflater, String type, Activity acti) {
        mType = type;
        this.acti = (MyZhuanRangList) acti;
        mView = inflater.inflate(R.layout.my_zhuanrang_item, null);
        item_tilte = (TextView) mView.findViewById(R.id.item_tilte);
        item_lost_day = (ButtonFlat) mView.findViewById(R.id.item_lost_day);
        lin1_1 = (TextView) mView.findViewById(R.id.lin1_1);
        lin1_2 = (TextView) mView.findViewById(R.id.lin1_2);
        lin1_3 = (TextView) mView.findViewById(R.id.lin1_3);
        lin1_4 = (TextView) mView.findViewById(R.id.lin1_4);
        lin2_1 = (TextView) mView.findViewById(R.id.lin2_1);
        lin2_2 = (TextView) mView.findViewById(R.id.lin2_2);
        lin2_3 = (TextView) mView.findViewById(R.id.lin2_3);
        lin2_4 = (ButtonFlat) mView.findViewById(R.id.lin2_4);
        // Tags the view with this holder, so callers can get it back through getTag.
        mView.setTag(this);
    }

    public void setLoan(final MyZhuangrangItemBean myZhuangrangItemBean) {
        // Enabled state and header colour are reset on every bind, because only some branches
        // below change them.
        lin2_4.setEnabled(true);
        item_lost_day.setTextColor(acti.getResources().getColor(R.color.gray));
        item_tilte.setText(myZhuangrangItemBean.getTitle());//项目名称
        // Only the three exact type strings below fill the row; any other type leaves the labels
        // as inflated.
        if (mType.equals("transLoaning")) {
            item_lost_day.setVisibility(View.INVISIBLE);
            lin1_1.setText("债权价值（元）");
            lin2_1.setText(ViewUtil.formatDouble(myZhuangrangItemBean.getToBeCollectedInterest() + myZhuangrangItemBean.getToBeCollectedPrincipal()));//"待收利息+待收本金"
            lin1_2.setText("转让价格（元）");
            lin2_2.setText(myZhuangrangItemBean.getAmount());//amount
            lin1_3.setText("结束时间");
            lin2_3.setText(UITextUtils.formatTimeMMdd(myZhuangrangItemBean.getOpenEndTime()));//过期时间
            lin1_4.setText("操作");
            lin2_4.setText("取消");
        }
        if (mType.equals("transLoanable")) {
            item_lost_day.setVisibility(View.VISIBLE);
            item_lost_day.setText(" 剩余期限/项目期限(天): " + myZhuangrangItemBean.getRemainDays() + "/" + myZhuangrangItemBean.getTermCount());//剩余天数
            lin1_1.setText("待收本金（元）");
            lin2_1.setText(ViewUtil.formatDouble(myZhuangrangItemBean.getTransferableAmount()));//transferableAmount 待收本金
            lin1_2.setText("待收利息（元）");
            lin2_2.setText(ViewUtil.formatDouble(myZhuangrangItemBean.getTransferableInterest()));//"transferableInterest"   待收利息
            lin1_3.setText("持有额度（元）");
            lin2_3.setText((myZhuangrangItemBean.getTransferableShares() * myZhuangrangItemBean.getMinInvestUnit()) + "");//待转让份数*份数预算单位
            lin1_4.setText("操作");
            // Transferability is the exact string "true"; otherwise the button shows the wait days
            // and stays clickable, but a tap sets no pending item.
            if (myZhuangrangItemBean.getIsTransferable().equals("true")) {
                //p判断按钮是否可转让
                lin2_4.setText("转让");
                lin2_4.setTextColor(acti.getResources().getColor(R.color.zhuanzhuan));
            } else {
                lin2_4.setText((myZhuangrangItemBean.getWaitDays()) + "天后");
                lin2_4.setTextColor(acti.getResources().getColor(R.color.gray));
            }

        }
        if (mType.equals("trnasLoanRecord")) {
            lin2_4.setEnabled(false);
            item_lost_day.setVisibility(View.INVISIBLE);
            lin1_1.setText("债权价值(元)");
            lin2_1.setText(ViewUtil.formatDouble(myZhuangrangItemBean.getToBeCollectedInterest() + myZhuangrangItemBean.getToBeCollectedPrincipal()));//"待收利息+待收本金"
            lin1_2.setText("转让价格(元)");
            lin2_2.setText(myZhuangrangItemBean.getAmount());//amount
            lin1_3.setText("手续费(元)");
            lin2_3.setText(myZhuangrangItemBean.getSellerFees() + "");//转让手续费

            lin1_4.setText("结果");
            lin2_4.setTextColor(Color.GRAY);
            // Record rows get their result text from the status code, and only status 400 also
            // shows the header as a link to the agreement.
            switch (myZhuangrangItemBean.getStatus()) {
                case 400:
                    lin2_4.setText("成功");
                    item_lost_day.setVisibility(View.VISIBLE);
                    item_lost_day.setTextColor(acti.getResources().getColor(R.color.zhuanzhuan));
                    item_lost_day.setText("转让协议");
                    break;
                case 700:
                    lin2_4.setText("已取消");
                    break;
                default:
                    lin2_4.setText("失败");
                    break;
            }
        }
        // The listener is replaced on each bind, so it always acts on the item bound last.
        lin2_4.setOnClickListener(new View.OnClickListener() {
            //dialog的等待
            private ZzProgressDialog progressDialog;

            @Override
            public void onClick(View v) {
                //如果身为转让中
                if (mType.equals("transLoaning")) {
                    // Confirming closes this dialog, shows the list activity's dialog and sends a
                    // cancel request carrying the transfer id and the row type.
                    dialogComfireCancell = ViewUtil.showTowBtnDialog(acti, "提示", "确定取消转让该资产？", "确定", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //转让项目取消业务关系
                            dialogComfireCancell.cancel();
                            acti.getDialog().show();
                            MessageCenter.getInstance().sendMessage(new ZhuanRangCancellRequestMessage(myZhuangrangItemBean.getTransId(), mType));
                        }
                    }, null);
                    dialogComfireCancell.show();
                }
                if (mType.equals("transLoanable")) {
                    progressDialog = ViewUtil.getProgressDialog(acti);
                    // For items that are not transferable the request still goes out, but
                    // responsed finds no pending item and only updates the flags.
                    if (myZhuangrangItemBean.getIsTransferable().equals("true")) {
                        // The permission is decided when the authority response for this tap
                        // arrives.
                        mPendingBean = myZhuangrangItemBean;
                    }
                    // The holder listens only until the answer to this request arrives, and every
                    // answer reaching it updates isUserPermit and mErrorMessage.
                    MessageCenter.getInstance().registListener(myZhuanRangAuthorityListener);
                    MessageCenter.getInstance().sendMessage(new MyZhuanRangAuthorityRequest(myZhuangrangItemBean));
                }
            }
        });
        //转让协议
        item_lost_day.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only record rows open the agreement page; for other types a tap on the header
                // does nothing.
                if (mType.equals("trnasLoanRecord")) {
                    String url = AppConfig.getSerVerIp() + "/transLoan/getTransProtocol?transId=" + myZhuangrangItemBean.getTransId();
                    MessageCenter.getInstance().sendMessage(new JumpToWebMessage(acti, url, "转让协议"));
                }
            }
        });
    }

    public View getView() {
        return mView;
    }

    //是否有权限
    private final IListener<MyZhuanRangAuthorityResponse> myZhuanRangAuthorityListener = new IListener<MyZhuanRangAuthorityResponse>() {

        // Both entry points end in responsed.
        public void onEventMainThread(MyZhuanRangAuthorityResponse msg) {
            onMessage(msg);
        }

        @Override
        public void onMessage(MyZhuanRangAuthorityResponse message) {
            responsed(message);
        }
    };

    protected void responsed(MyZhuanRangAuthorityResponse message) {
        // Unregistering first means the listener handles one response per registration.
        MessageCenter.getInstance().unRegistListener(myZhuanRangAuthorityListener);
        if (message.isRequestSuccess()) {
            isUserPermit = true;
        } else {
            isUserPermit = false;
            mErrorMessage = message.getErrorMessage();
        }
        if (mPendingBean != null) {
            // The pending values are copied and the field cleared before posting, so a later
            // response cannot act on the same item again.
            final MyZhuangrangItemBean bean = mPendingBean;
            final boolean permit = isUserPermit;
            final String error = mErrorMessage;
            mPendingBean = null;
            // The navigation or toast is posted to the activity's UI thread, because the response
            // may arrive on another thread.
            acti.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (permit) {
                        Intent intent = new Intent(acti, MyZhuanRangToZhuanRangActivity.class);
                        intent.putExtra("detail", bean);
                        acti.startActivity(intent);
                    } else {
                        ViewUtil.showToast(acti, error);
                    }
                }
            });
        }
    }
}
