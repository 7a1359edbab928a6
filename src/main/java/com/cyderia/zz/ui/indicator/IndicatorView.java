/*
 * Tab strip of up to five radio buttons, each with a highlighted line and a plain line beneath,
 * kept in step with an optional ViewPager. A tap goes through onCheckedChanged to move the pager,
 * and a swipe goes through onPageSelected to check the button. Both paths call
 * updateLinesVisibility, which notifies OnPageSwitchedListener and remembers the index in
 * mOldCheckedIndex. Each path detaches the other side's listener while it writes, so a change is
 * handled once. setTabs must run first, since line updates only cover mTabsCount slots.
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

public class IndicatorView extends LinearLayout implements RadioGroup.OnCheckedChangeListener,
        ViewPager.OnPageChangeListener {

    private Context mContext = null;
    private RadioGroup mRadioGroup = null;
    /**
     * Slots 0 to 4 line up across these three arrays, and initUI fills every slot from the layout
     * ids.
     */
    private RadioButton[] mRadioTitleButtons = new RadioButton[5];
    private View[] mCheckLine = new View[5];
    private View[] mUnCheckLine = new View[5];
    private ViewPager mViewPager = null;
    /**
     * Number of slots in use, set by setTabs; while it is 0, line updates change nothing.
     */
    private int mTabsCount = 0;
    /**
     * Reported as oldIndex to the switch listener; starts at 0 to match the first tab that setTabs
     * checks.
     */
    private int mOldCheckedIndex = 0;
    private OnPageSwitchedListener mOnPageSwitchedListener = null;

    public IndicatorView(Context context) {
        super(context);
        mContext = context;
        initUI(null);
    }

    /**
     * Returns the field itself, so changes made to its buttons show up in this view.
     */
    public RadioButton[] getmRadioTitleButtons() {
		return mRadioTitleButtons;
	}

    /**
     * 隐藏View
     * @param i
     * 序号
     */
	public void unDisplayItem(int i){
		// i must be 0 to 4 or the array access throws; this hides both lines and the button of
		// that slot.
		mCheckLine[i].setVisibility(View.GONE);
		mUnCheckLine[i].setVisibility(View.GONE);
		mRadioTitleButtons[i].setVisibility(View.GONE);
	}
    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initUI(attrs);
    }

    private void initUI(AttributeSet attrs) {
        inflate(mContext, R.layout.view_indicatorview, this);
        mRadioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        mRadioTitleButtons[0] = (RadioButton) findViewById(R.id.radiobutton_1);
        mRadioTitleButtons[1] = (RadioButton) findViewById(R.id.radiobutton_2);
        mRadioTitleButtons[2] = (RadioButton) findViewById(R.id.radiobutton_3);
        mRadioTitleButtons[3] = (RadioButton) findViewById(R.id.radiobutton_4);
        mRadioTitleButtons[4] = (RadioButton) findViewById(R.id.radiobutton_5);
        mRadioGroup.setOnCheckedChangeListener(this);
        mCheckLine[0] = findViewById(R.id.line_1);
        mCheckLine[1] = findViewById(R.id.line_2);
        mCheckLine[2] = findViewById(R.id.line_3);
        mCheckLine[3] = findViewById(R.id.line_4);
        mCheckLine[4] = findViewById(R.id.line_5);
        mUnCheckLine[0] = findViewById(R.id.line_11);
        mUnCheckLine[1] = findViewById(R.id.line_21);
        mUnCheckLine[2] = findViewById(R.id.line_31);
        mUnCheckLine[3] = findViewById(R.id.line_41);
        mUnCheckLine[4] = findViewById(R.id.line_51);

    }

    public void setTabs(String[] tabs) {
        if (null != tabs) {
            // Caps at five: seven titles show the first five, while three titles fill slots 0 to 2
            // and the loop below hides the lines of slots 3 and 4.
            mTabsCount = (5 > tabs.length) ? tabs.length : 5;
            for (int i = 0; i < mTabsCount; i++) {
                mRadioTitleButtons[i].setVisibility(View.VISIBLE);
                mRadioTitleButtons[i].setText(tabs[i]);

                mCheckLine[i].setVisibility(View.GONE);
                mUnCheckLine[i].setVisibility(View.VISIBLE);
                if (0 == i) {
                    // If the first button was not already checked, RadioGroup passes this to
                    // onCheckedChanged, which runs the line update and pager sync for index 0.
                    mRadioTitleButtons[i].setChecked(true);
                    mCheckLine[i].setVisibility(View.VISIBLE);
                    mUnCheckLine[i].setVisibility(View.GONE);
                }
            }
            // Only the lines are hidden here; buttons past the count keep whatever visibility they
            // already had.
            for (int i = mTabsCount; i < 5; i++) {
                mCheckLine[i].setVisibility(View.GONE);
                mUnCheckLine[i].setVisibility(View.GONE);
            }
        }
    }

    private void updateLinesVisibility(int checkedIndex) {
        // Fires before the lines change, even when the old and new index are equal; from tab 0,
        // picking tab 2 reports (0, 2) and then stores 2.
        if (null != mOnPageSwitchedListener) {
            mOnPageSwitchedListener.onPageSwitched(mOldCheckedIndex, checkedIndex);
        }
        for (int i = 0; i < mTabsCount; i++) {
            if (i == checkedIndex) {
                mCheckLine[i].setVisibility(View.VISIBLE);
                mUnCheckLine[i].setVisibility(View.GONE);
                mCheckLine[i].setBackgroundColor(mContext.getResources().getColor(R.color.white));
            } else {
                mCheckLine[i].setVisibility(View.GONE);
                mUnCheckLine[i].setVisibility(View.VISIBLE);
                mCheckLine[i].setBackgroundColor(mContext.getResources().getColor(R.color.progress_uncheck));
            }
        }
        mOldCheckedIndex = checkedIndex;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Stays -1 for an unknown id, so no line update and no page move happen.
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
            case R.id.radiobutton_4:
                updateLinesVisibility(3);
                index = 3;
                break;
            case R.id.radiobutton_5:
                updateLinesVisibility(4);
                index = 4;
                break;
            default:
                break;
        }

        if (null != mViewPager) {
            // setCurrentItem would call onPageSelected; detaching first stops a second line update
            // and a second switch notification.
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
     * Runs when the pager settles on a page; a position at or beyond mTabsCount leaves every used
     * slot unhighlighted, and a position above 4 checks no button.
     */
    @Override
    public void onPageSelected(int position) {
        updateLinesVisibility(position);
        // Detached so that check() does not reach onCheckedChanged and push the pager again
        // through setCurrentItem.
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
     * True only with a pager and adapter present and 0 <= index < count; with a count of 3, index
     * 3 is rejected.
     */
    private boolean isIndexValidForViewPager(int index) {
        if (index >= 0 && null != mViewPager && null != mViewPager.getAdapter() &&
                index < mViewPager.getAdapter().getCount()) {
            return true;
        }
        return false;
    }

    /**
     * viewPager must not be null. setOnPageChangeListener holds a single listener, so this
     * replaces any set before.
     */
    public void linkViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mViewPager.setOnPageChangeListener(this);
    }

    public void setOnPageSwitchedListener(OnPageSwitchedListener onPageSwitchedListener) {
        mOnPageSwitchedListener = onPageSwitchedListener;
    }

    /**
     * Receives the previous and the new index on every tab tap or page change.
     */
    public interface OnPageSwitchedListener{
        public void onPageSwitched(int oldIndex, int newIndex);
    }
}
