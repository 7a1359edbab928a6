/*
 * A header view that inflates its own layout into itself and shows three amounts, given as text
 * with the yuan unit character removed.
 */
package com.cyderia.zz.maintab.tabc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evveria.app.R;

public class HomeHeadView extends RelativeLayout {

    private Context mContext = null;

    private TextView mTotalText = null; // 总资产
    private TextView mExpectText = null; // 待收收益
    private TextView mMoneyText = null; // 本息总计

    public HomeHeadView(Context context) {
        super(context);
        mContext = context;
        initUI(null);
    }

    public HomeHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initUI(attrs);
    }

    private void initUI(AttributeSet attrs) {
        // Inflating with this view as parent attaches the layout's children directly, so the
        // findViewById calls below can reach them; attrs is not read.
        LayoutInflater.from(mContext).inflate(R.layout.view_homeheadview, this);

        mTotalText = (TextView) findViewById(R.id.homeheadview_total_value);
        mExpectText = (TextView) findViewById(R.id.homeheadview_expect_value);
        mMoneyText = (TextView) findViewById(R.id.homeheadview_money_value);
    }

    /**
     * Each argument must be non-null because replace is called on it; every occurrence of 元 is
     * dropped, so "1200.00元" displays as "1200.00".
     */
    public void setValues(String total, String expect, String money) {
        mTotalText.setText(total.replace("元",""));
        mExpectText.setText(expect.replace("元",""));
        mMoneyText.setText(money.replace("元",""));
    }
}
