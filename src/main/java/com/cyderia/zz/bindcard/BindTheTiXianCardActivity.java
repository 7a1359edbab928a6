/*
 * Shows the bind-card layout with a navigation bar carrying the bind-bank title and a back button,
 * and keeps a reference to the real-name input.
 */
package com.cyderia.zz.bindcard;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseSimpleActivity;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.evveria.app.R;

/**
 *
 * 绑定提现银行卡页面
 */
public class BindTheTiXianCardActivity extends BaseSimpleActivity {
    /**
     * Self reference passed to ViewUtil when building the action bar.
     */
    private BindTheTiXianCardActivity mActivity = this;

    private NavigationBar mNavigationBar = null;

    private View mBackView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindcard);

        initUi();
    }

    private void initUi() {
        // The bar is created with an empty title and then given the string resource.
        mNavigationBar = ViewUtil.initActionBar(mActivity, "");
        mNavigationBar.setTitle(R.string.reg_bindbank_title);
        mBackView = mNavigationBar.addLeftBackView();
        mBackView.setOnClickListener((View.OnClickListener) this);
        realname = (EditText)findViewById(R.id.realname_edit);

    }

    private EditText realname;
}
