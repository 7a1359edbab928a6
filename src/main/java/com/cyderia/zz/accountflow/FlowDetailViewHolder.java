/*
 * Builds the flow detail screen for FlowDetailActivity and fills it from one AccountFlow. initUI
 * sets the layout and a titled navigation bar whose back button is wired to the activity, then
 * finds the four text fields. setData copies the record into those fields.
 */
package com.cyderia.zz.accountflow;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseViewHolder;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.data.AccountFlow;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.evveria.app.R;

//流水详情
public class FlowDetailViewHolder extends BaseViewHolder {

    private FlowDetailActivity mActivity = null;
    private View backViewBtn = null;
    private NavigationBar nav_title = null;
    private TextView mTypeName = null;
    private TextView mAmount = null;
    private TextView mTime = null;
    private TextView mComment = null;

    /**
     * mActivity has to be assigned before initUI, which uses it for every view lookup.
     */
    public FlowDetailViewHolder(FlowDetailActivity activity) {
        super(activity);
        this.mActivity = activity;
        initUI();
    }

    public void setData(AccountFlow af) {
        // A null record leaves every field as it is.
        if (af != null) {
            mTypeName.setText(af.typeName);
            mAmount.setText(af.amount);
            mTime.setText(af.tradeTime);
            // An empty comment skips this block and leaves the comment field untouched.
            if (!CommonUtils.isNull(af.tradeComment)) {
                // The comment is split on the full-width semicolon and each part is followed by a
                // br tag, so Html.fromHtml puts every part on its own line; for example, parts a
                // and b become a<br>b<br>.
                String[] strs = af.tradeComment.split("；");
                if (strs != null && strs.length > 0) {
                    StringBuffer sb = new StringBuffer();
                    for (String str : strs) {
                        sb.append(str);
                        sb.append("<br>");
                    }
                    mComment.setText(Html.fromHtml(sb.toString()));
                }
            }
        }

    }

    private void initUI() {
        mActivity.setContentView(R.layout.activity_account_flow_detail);
        nav_title = ViewUtil.initActionBar(mActivity, "");
        nav_title.setTitle(R.string.account_flow_detail);
        backViewBtn = nav_title.addLeftBackView();
        // The activity's onClick recognises this button by comparing against getBackView.
        backViewBtn.setOnClickListener(mActivity);
        mTypeName = (TextView) mActivity.findViewById(R.id.flowdetail_typename);
        mAmount = (TextView) mActivity.findViewById(R.id.flowdetail_amount);
        mTime = (TextView) mActivity.findViewById(R.id.flowdetail_tradetime);
        mComment = (TextView) mActivity.findViewById(R.id.flowdetail_tradecomment);
    }

    @Override
    protected void onActivityDestorying() {

    }

    public View getBackView() {
        return backViewBtn;
    }

}
