/*
 * Three-button tab bar, without line views, kept in step with an optional ViewPager. A tap reaches
 * onCheckedChanged, which moves the pager, and a swipe reaches onPageSelected, which checks the
 * matching button. Both call updateLinesVisibility, which here only notifies
 * OnPageSwitchedListener and records the index in mOldCheckedIndex. Each side detaches the other's
 * listener while it writes, so one change is handled once.
 */
package com.cyderia.zz.ui.indicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evveria.app.R;

public class IndicatorViewBtm extends LinearLayout implements RadioGroup.OnCheckedChangeListener,
        ViewPager.OnPageChangeListener {

    private Context mContext = null;
    private RadioGroup mRadioGroup = null;
    /**
     * initUI fills only slots 0 to 2, so only those indexes hold buttons.
     */
    private RadioButton[] mRadioTitleButtons = new RadioButton[5];
    private ViewPager mViewPager = null;
    private int mTabsCount = 0;
    private int mOldCheckedIndex = 0;
    private OnPageSwitchedListener mOnPageSwitchedListener = null;



    public IndicatorViewBtm(Context context) {
        super(context);
        mContext = context;
        initUI(null);
    }

    public IndicatorViewBtm(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initUI(attrs);
    }

    private void initUI(AttributeSet attrs) {
        inflate(mContext, R.layout.rg_btm, this);
        mRadioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        mRadioTitleButtons[0] = (RadioButton) findViewById(R.id.radiobutton_1);
        mRadioTitleButtons[1] = (RadioButton) findViewById(R.id.radiobutton_2);
        mRadioTitleButtons[2] = (RadioButton) findViewById(R.id.radiobutton_3);
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    public void setTabs(String[] tabs) {
        if (null != tabs) {
            // Caps at three: two titles fill slots 0 and 1, and five titles fill all three. No
            // button is checked and nothing is hidden here.
            mTabsCount = (3 > tabs.length) ? tabs.length : 3;
            for (int i = 0; i < mTabsCount; i++) {
                mRadioTitleButtons[i].setVisibility(View.VISIBLE);
                mRadioTitleButtons[i].setText(tabs[i]);

            }
            for (int i = mTabsCount; i < 3; i++) {
            }
        }
    }


    /**
     * Reports (old, new) to the listener and stores new as old; going from 1 to 2 reports (1, 2),
     * and the following change then reports 2 as old.
     */
    private void updateLinesVisibility(int checkedIndex) {
        if (null != mOnPageSwitchedListener) {
            mOnPageSwitchedListener.onPageSwitched(mOldCheckedIndex, checkedIndex);
        }
        for (int i = 0; i < mTabsCount; i++) {

        }
        mOldCheckedIndex = checkedIndex;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Stays -1 for ids other than the three buttons, leaving the pager where it is.
        int index = -1;
        switch (checkedId) {
            case R.id.radiobutton_1:
                updateLinesVisibility(0);
                index = 0;
                break;
            case R.id.radiobutton_2:
                updateLinesVisibility(1);
                index = 1;
                break;
            case R.id.radiobutton_3:
                updateLinesVisibility(2);
                index = 2;
                break;
            default:
                break;
        }

        if (null != mViewPager) {
            // Detached so that the onPageSelected call from setCurrentItem does not repeat the
            // notification.
            mViewPager.setOnPageChangeListener(null);
            if (isIndexValidForViewPager(index)) {
                mViewPager.setCurrentItem(index);
            }
            mViewPager.setOnPageChangeListener(this);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Positions 0 to 2 check the matching button, and the notification fires for any position.
     */
    @Override
    public void onPageSelected(int position) {
        updateLinesVisibility(position);
        // Detached so that check() does not reach onCheckedChanged and move the pager again.
        mRadioGroup.setOnCheckedChangeListener(null);
        switch (position) {
            case 0:
                mRadioGroup.check(R.id.radiobutton_1);
                break;
            case 1:
                mRadioGroup.check(R.id.radiobutton_2);
                break;
            case 2:
                mRadioGroup.check(R.id.radiobutton_3);
                break;
            case 3:
                mRadioGroup.check(R.id.radiobutton_4);
                break;
            case 4:
                mRadioGroup.check(R.id.radiobutton_5);
                break;
        }
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    /**
     * Needs a pager with an adapter and 0 <= index < count; with a count of 2, index 2 fails.
     */
    private boolean isIndexValidForViewPager(int index) {
        if (index >= 0 && null != mViewPager && null != mViewPager.getAdapter() &&
                index < mViewPager.getAdapter().getCount()) {
            return true;
        }
        return false;
    }

    /**
     * viewPager must not be null; this replaces any page change listener set on it before.
     */
    public void linkViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mViewPager.setOnPageChangeListener(this);
    }

    public void setOnPageSwitchedListener(OnPageSwitchedListener onPageSwitchedListener) {
        mOnPageSwitchedListener = onPageSwitchedListener;
    }

    /**
     * Receives the previous and the new index on every tap or page change.
     */
    public interface OnPageSwitchedListener{
        public void onPageSwitched(int oldIndex, int newIndex);
    }
}
