/*
 * Builds the UI for SelfActivity. It sets the maintab layout, creates a navigation bar titled with
 * the logged-in user's nickname, and wires its back arrow to the activity's back handling.
 * addFragment places a new TabCFragment into the maintab_root container, and SelfActivity calls it
 * only when no saved state exists.
 */
package com.cyderia.zz.maintab;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseViewHolder;
import com.cyderia.zz.maintab.tabc.TabCFragment;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.state.Login;
import com.evveria.app.R;

public class SelfTabViewHolder extends BaseViewHolder {
	private SelfActivity mMainTabActivity = null;
	private NavigationBar mNavigationBar = null;
	public SelfTabViewHolder(SelfActivity mainTabActivity) {
		super(mainTabActivity);
		mMainTabActivity = mainTabActivity;
		initUI();
	}
	@SuppressLint("NewApi")
	private void initUI() {
		mMainTabActivity.setContentView(R.layout.activity_maintab);
        mNavigationBar = ViewUtil.initActionBar(mMainTabActivity, "民生转赚");
        // The fixed title passed to initActionBar is replaced straight away by the user's
        // nickname.
        mNavigationBar.setTitle(Login.getInstance().getNickName());
		ImageView sefBack = (ImageView) mNavigationBar.addLeftBackView();
        sefBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// Going through onBackPressed makes the toolbar arrow relaunch MainTabActivity,
            	// exactly like the hardware back key.
            	mMainTabActivity.onBackPressed();
            }
        });
	}

	@Override
	protected void onActivityDestorying() {

	}

	public void addFragment() {
		TabCFragment content = new TabCFragment();
		mMainTabActivity.getSupportFragmentManager().beginTransaction().add(R.id.maintab_root, content)
				.commit();
	}
}
