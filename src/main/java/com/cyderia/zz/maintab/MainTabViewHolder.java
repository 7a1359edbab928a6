/*
 * Builds the main tab screen for MainTabActivity. It sets the layout, adds header and "more"
 * buttons to the navigation bar, and links a ViewPager of four fragments to a bottom indicator
 * given three labels. Each page switch adjusts the navigation bar. For the first three pages it
 * also sends a "dc_category" analytics event, and for the fourth it forwards the activity intent
 * to that page's fragment. setHeader, UpdateLoginTableCTitle and jumpToTab refresh the header
 * icon, the title or the selected page on demand.
 */
package com.cyderia.zz.maintab;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.soltafen.dc.deviceagent.MobclickAgent;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.accountinfo.AccountInfoActivity;
import com.cyderia.zz.accountinfo.MyMsgListActivity;
import com.cyderia.zz.base.BaseViewHolder;
import com.cyderia.zz.login.LoginActivity;
import com.cyderia.zz.maintab.tabb.TabBZhuanRangFragment;
import com.cyderia.zz.maintab.tabb.TabInvestFragment;
import com.cyderia.zz.maintab.tabc.TabCFragment;
import com.cyderia.zz.maintab.tabd.TabDFragment;
import com.cyderia.zz.message.jump.JumpToMainTabMessage;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.state.Login;
import com.cyderia.zz.state.StateManager;
import com.cyderia.zz.ui.indicator.IndicatorViewBtm;
import com.cyderia.zz.util.PicManager;
import com.evveria.app.R;

import java.util.HashMap;

public class MainTabViewHolder extends BaseViewHolder {
    private MainTabActivity mMainTabActivity = null;
    private NavigationBar mNavigationBar = null;
    private ImageView header;

    private String tag = "MainTabViewHolder";
    private IndicatorViewBtm mIndicatorView;
    private ViewPager pager;
    private PageFragmentAdapter adapter;
    private TabInvestFragment mInvestFragment;
    private PicManager PicManager;
    public MainTabViewHolder(MainTabActivity mainTabActivity) {
        super(mainTabActivity);
        mMainTabActivity = mainTabActivity;
        // initUI must run first, because it creates mInvestFragment, which the check below uses.
        initUI();
        // When indexfromlogin is 1, the maintab_root container is replaced with the invest
        // fragment, the same instance the pager adapter holds at index 0.
        if(mMainTabActivity.indexfromlogin==1){
            mMainTabActivity.getSupportFragmentManager().beginTransaction()
            .replace(R.id.maintab_root, mInvestFragment).commit();
        }   
    }
    public NavigationBar getmNavigationBar(){
        return mNavigationBar;
    }
    @Override
    protected void onActivityDestorying() {

    }

    /**
     * When logged in, PicManager is created once on first use and the stored header bitmap is
     * shown. If that bitmap is null or reading it throws, the header keeps its current image. When
     * logged out, the settings icon is restored.
     */
    void setHeader() {
        if (StateManager.isUserLogined()) {
            try {
                if(PicManager==null){
                    PicManager=new PicManager(mMainTabActivity);
                }
                Bitmap icon = PicManager.readHeader();
                if (icon != null) {
                header.setImageBitmap(icon);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
      
        } else {
            header.setImageBitmap(BitmapFactory.decodeResource(mMainTabActivity.getResources()
                    , R.drawable.icon_setting));
        }
        
    }

    @SuppressLint("NewApi")
    private void initUI() {
        mMainTabActivity.setContentView(R.layout.home_activity);
        mNavigationBar =
                ViewUtil.initActionBar(mMainTabActivity, mMainTabActivity.getString(R.string.app_name));
        header = (ImageView) mNavigationBar.addLeftBackView(R.drawable.icon_setting);
        mNavigationBar.addRightView(R.drawable.icon_more_letter);
        header.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Account info opens only when noToLogin returns true; otherwise nothing is
                // started here.
                if(mMainTabActivity.noToLogin()){
                    Intent intent = new Intent(mMainTabActivity, AccountInfoActivity.class);
                    mMainTabActivity.startActivity(intent);
                }
            }
        });
        mNavigationBar.getHead_more().setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Logged-in users go to their message list; anyone else is sent to the login
                // screen.
                if(StateManager.isUserLogined()){
                    mMainTabActivity.startActivity(new Intent(mMainTabActivity,MyMsgListActivity.class));
                }else{
                 mMainTabActivity.startActivity(new Intent(mMainTabActivity,LoginActivity.class));
                }
                
            }
        });

        mIndicatorView = (IndicatorViewBtm) mMainTabActivity.findViewById(R.id.indicator);

        final String[] tabStrs = {"受让","转让" ,"资产"};
        mIndicatorView.setTabs(tabStrs);

        pager = (ViewPager) mMainTabActivity.findViewById(R.id.viewpager);

        mInvestFragment = new TabInvestFragment();
        TabBZhuanRangFragment mTransferFragment = new TabBZhuanRangFragment(mMainTabActivity);
        TabCFragment mTabCFragment = new TabCFragment();

        // Page order matters: the switch listener and jumpToTab cast adapter items by index, so
        // index 2 must stay TabCFragment and index 3 TabDFragment.
        adapter = new PageFragmentAdapter(mMainTabActivity.getSupportFragmentManager(),
                new Fragment[] {mInvestFragment,mTransferFragment,mTabCFragment,new TabDFragment()});

        pager.setAdapter(adapter);
        // With four pages, a limit of 3 keeps all fragments alive while switching.
        pager.setOffscreenPageLimit(3);
        mIndicatorView.linkViewPager(pager);
        // A single map is reused for every event. Each case overwrites all three keys before
        // sending, so no value from an earlier switch is carried over. userid is null when no one
        // is logged in.
        final HashMap<String, String> map = new HashMap<String, String>();
        mIndicatorView.setOnPageSwitchedListener(new IndicatorViewBtm.OnPageSwitchedListener() {

            @Override
            public void onPageSwitched(int oldIndex, int newIndex) {
                // Fetched on every switch because tabCFragment.onResume runs at the end whatever
                // page was selected.
                TabCFragment tabCFragment = (TabCFragment) adapter.getItem(2);
                switch (newIndex) {
                    case 0:
                        mNavigationBar.showHeaderImage();
                        mNavigationBar.getHead_back().setVisibility(View.VISIBLE);
                        mNavigationBar.invisiableRight();
                        if (StateManager.isUserLogined()) {
                            map.put("userid", String.valueOf(Login.getInstance().getUserId()));
                        } else {
                            map.put("userid", null);
                        }
                        // Each tracked page has its own category id: page 0 sends 201, page 1
                        // sends 202 and page 2 sends 203, each with its tab label as the name.
                        map.put("categoryid", "201");
                        map.put("categoryname", "受让");
                        MobclickAgent.onEvent(mMainTabActivity, "dc_category", map);
                    break;
                    case 1:
                        mNavigationBar.showHeaderImage();
                        mNavigationBar.invisiableRight();
                        mNavigationBar.getHead_back().setVisibility(View.VISIBLE);
                        if (StateManager.isUserLogined()) {
                            map.put("userid", String.valueOf(Login.getInstance().getUserId()));
                        } else {
                            map.put("userid", null);
                        }
                        map.put("categoryid", "202");
                        map.put("categoryname", "转让");
                        MobclickAgent.onEvent(mMainTabActivity, "dc_category", map);
                    break;
                    case 2:
                        // The right view appears on this page only for a logged-in user, and the
                        // title becomes their mobile number.
                        mNavigationBar.getHead_back().setVisibility(View.VISIBLE);
                        if (StateManager.isUserLogined()) {
                            mNavigationBar.visiableRight();
                        }
                        UpdateLoginTableCTitle();
                        tabCFragment.getmViewHolder().addGuideImage();
                        if (StateManager.isUserLogined()) {
                            map.put("userid", String.valueOf(Login.getInstance().getUserId()));
                        } else {
                            map.put("userid", null);
                        }
                        map.put("categoryid", "203");
                        map.put("categoryname", "资产");
                        MobclickAgent.onEvent(mMainTabActivity, "dc_category", map);
                    break;
                    // The fourth page sends no analytics event; it receives the activity's current
                    // intent instead.
                    case 3:
                        ((TabDFragment) adapter.getItem(3)).jumpToTab(mMainTabActivity.getIntent());
                    break;
                }
                // Runs after every page change, not just when switching to page 2, so the tab C
                // fragment refreshes each time.
                tabCFragment.onResume();

            }
        });

    }
    
    /**
     * Changes the title only for a logged-in user; otherwise whatever title is already shown
     * stays.
     */
    public void UpdateLoginTableCTitle() {
        if (StateManager.isUserLogined()) {
            mNavigationBar.setTitle(Login.getInstance().getMobile());
        }
    }
    protected void setPagerNum(int intentPage) {
        pager.setCurrentItem(intentPage);
    }

    /** Shows the page a jump names (KEY_INDEX) and hands the jump's intent to that page. */
    protected void jumpToTab(Intent intent) {
        // A missing extra defaults to page 0. For example, an index of 2 shows the third page and
        // passes the intent to TabCFragment. The index must match an adapter position whose
        // fragment is a TabPageFragment, or the cast fails.
        int index = intent.getIntExtra(JumpToMainTabMessage.KEY_INDEX, 0);
        setPagerNum(index);
        ((TabPageFragment) adapter.getItem(index)).jumpToTab(intent);
    }
}
