/*
 * Drives a loan list with a banner carousel in its header. Each loan row is built by a
 * LoanItemViewHolder, which is stored as the row view's tag so recycled rows are only rebound.
 * initBanner must run before setBannerList, because it creates the banner holder that
 * initBannerData writes into. A banner click reaches onSliderClick and then toH5, which records an
 * analytics event and then either hands the link to the fragment's login path or opens it in
 * WebActivityNomal.
 */
package com.cyderia.zz.maintab.tabb;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.soltafen.dc.deviceagent.MobclickAgent;

import com.cyderia.bannerview.Animations.DescriptionAnimation;
import com.cyderia.bannerview.SliderLayout;
import com.cyderia.bannerview.SliderTypes.BaseSliderView;
import com.cyderia.bannerview.SliderTypes.TextSliderView;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.data.BannerData;
import com.cyderia.zz.data.LoanIntro;
import com.cyderia.zz.state.Login;
import com.cyderia.zz.state.StateManager;
import com.cyderia.zz.util.LogUtil;
import com.cyderia.zz.web.WebActivityNomal;
import com.evveria.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LoanListAdapter extends BaseAdapter implements BaseSliderView.OnSliderClickListener {

    /**
     * Supplies the Activity used for inflating, building slider views and starting intents, and
     * receives banner links that need a login first.
     */
    private TabInvestFragment mHomePageFragment = null;

    /**
     * Used to hide the banner's progress overlay after a delay.
     */
    private Handler hander = new Handler();
    private LayoutInflater mInflater = null;
    /**
     * Grows only through setLoanList and empties only through clearLoanList, so a list position
     * maps straight to an item index.
     */
    private List<LoanIntro> mLoanList = new ArrayList<LoanIntro>();

    /**
     * Created by initBanner. initBannerData reads it, so it must exist before any banner data
     * arrives.
     */
    private BannerHoder bHoder;

    private List<BannerData> bannerlist = null;

    /**
     * 广告栏
     */
    private SliderLayout mDemoSlider;

    public LoanListAdapter(TabInvestFragment morePageFragment) {
        mHomePageFragment = morePageFragment;
        mInflater = LayoutInflater.from(mHomePageFragment.getActivity());
    }

    /**
     * Appends rather than replaces, so successive pages build up one list. A null list adds
     * nothing but still notifies the list.
     */
    public void setLoanList(List<LoanIntro> loanList) {
        if (loanList != null) {
            mLoanList.addAll(loanList);
        }
        notifyDataSetChanged();
    }

    public void clearLoanList() {
        mLoanList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mLoanList == null ? 0 : mLoanList.size();
    }

    public SliderLayout getmDemoSlider() {
        return mDemoSlider;
    }

    public void setmDemoSlider(SliderLayout mDemoSlider) {
        this.mDemoSlider = mDemoSlider;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // On first inflation the holder is kept as the view's tag. Recycled views take that holder
        // back and only bind the new item.
        if (convertView == null) {
            LoanItemViewHolder holder = new LoanItemViewHolder(mHomePageFragment, mInflater);
            convertView = holder.getView();
            convertView.setTag(holder);
        }
        LoanItemViewHolder holder = (LoanItemViewHolder) convertView.getTag();
        holder.setLoan(getItem(position), this);
        return convertView;
    }

    /**
     * Inflates the header with the slider disabled and a visible progress overlay over it. The
     * overlay stays until initBannerData hides it.
     */
    public View initBanner() {
        View bannerviews = mInflater.inflate(R.layout.tab_b_header, null);
        bHoder = new BannerHoder();

        View progress = bannerviews.findViewById(R.id.progress);
        bHoder.progress = progress;

        SliderLayout slder = (SliderLayout) bannerviews.findViewById(R.id.slider);
        bHoder.slder = slder;
        bHoder.slder.setEnabled(false);
        bHoder.progress.setVisibility(View.VISIBLE);
        bHoder.progress.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so the slider beneath cannot be reached
                // while the overlay is visible.
                return true;
            }
        });
        return bannerviews;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    class BannerHoder {
        View progress;
        SliderLayout slder;
    }

    @Override
    public LoanIntro getItem(int position) {
        // A position outside the list throws from List.get.
        return mLoanList == null ? null : mLoanList.get(position);
    }

    protected void initBannerData(List<BannerData> list) {
        // Clearing first makes each call replace the slides rather than add to them.
        bHoder.slder.removeAllSliders();
        for (BannerData name : list) {
            TextSliderView textSliderView = new TextSliderView(mHomePageFragment.getActivity());
            LogUtil.e("图片", name.getFullUrlOfPic());
            textSliderView.description(name.getDescription()).image(name.getFullUrlOfPic())
                    .setScaleType(BaseSliderView.ScaleType.FitCenterCrop)
                    .empty(name.getDefaultImg()).setOnSliderClickListener(this).setTag(name);
            bHoder.slder.addSlider(textSliderView);
        }
        bHoder.slder.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        bHoder.slder.setCustomAnimation(new DescriptionAnimation());
        if (bHoder != null) {
            // The overlay is hidden 1000 ms after the slides are added, which ends the touch
            // blocking set up in initBanner.
            hander.postDelayed(new Runnable() {

                @Override
                public void run() {
                    bHoder.progress.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    /**
     * 滑块点击事件
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
        // Any exception, including a ClassCastException from a tag that is not BannerData, is
        // printed and the click is ignored.
        try {
            BannerData name = (BannerData) slider.getTag();
            toH5(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void toH5(BannerData name) {
        String url = name.getPicLinkUrl();
        // A link that CommonUtils.isNull rejects, or one not starting with "http", is ignored.
        // "https" links pass because they also start with "http".
        if (CommonUtils.isNull(url) || !url.startsWith("http")) {
            return;
        }
        try {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("userid", String.valueOf(Login.getInstance().getUserId()));
            hashMap.put("banner_code", url);
            MobclickAgent.onEvent(mHomePageFragment.getActivity(), "dc_check_banner",
                    hashMap);
            // A click-auto-login flag of 0 with no logged-in user sends the link to the fragment's
            // login flow. Otherwise the link, after CommonUtils.initBannerUrl, is opened under the
            // "URLKey" extra.
            if (name.getClickAutoLogin() == 0 && !StateManager.isUserLogined()) {
                mHomePageFragment.bannerToLogin(url);
            } else {
                Intent intent = new Intent(mHomePageFragment.getActivity(), WebActivityNomal.class);
                intent.putExtra("URLKey", CommonUtils.initBannerUrl(url));
                mHomePageFragment.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list must be non-null, since initBannerData iterates over it.
     */
    public void setBannerList(List<BannerData> list) {
        bannerlist = list;
        initBannerData(list);
    }
}
