/*
 * Owns the verify screen's views and turns the activity's status into what is shown. The
 * constructor sets the layout, finds the views, sets the header image, and wires the pattern
 * listener and both buttons' clicks back to the activity. updateView maps a status and attempt
 * count to the tip's colour and text and the pattern view's state. freezePatternView and
 * clearPatternView are called by the activity after a local match.
 */
package com.cyderia.zz.lockpattern;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseViewHolder;
import com.evveria.app.R;

public class VerifyLockPatternViewHolder extends BaseViewHolder {

    private VerifyLockPatternActivity mActivity = null;
    private LockPatternView mLockPatternView = null;
    private TextView mTipTextView = null;
    private Button mForgetPatternBtn = null;
    private Button mReLoginBtn = null;
    private ImageView user_header;


    public VerifyLockPatternViewHolder(VerifyLockPatternActivity activity) {
        super(activity);
        this.mActivity = activity;
        // The layout has to be set before any findViewById call below, or those lookups cannot
        // find the views.
        this.mActivity.setContentView(R.layout.activity_verify_lockpattern);
        this.mLockPatternView = (LockPatternView) this.mActivity.findViewById(R.id.lockpattern_verify_lockpatternview);
        this.mLockPatternView.setOnPatternListener(this.mActivity);
        user_header = (ImageView) mActivity.findViewById(R.id.user_header);
        ViewUtil.setHeader(mActivity, user_header);
        this.mTipTextView = (TextView) this.mActivity.findViewById(R.id.lockpattern_verify_tip);
        this.mForgetPatternBtn = (Button) this.mActivity.findViewById(R.id.lockpattern_verify_forget);
        this.mReLoginBtn = (Button) mActivity.findViewById(R.id.lockpattern_verify_relogin);
        this.mForgetPatternBtn.setOnClickListener(activity);
        this.mReLoginBtn.setOnClickListener(activity);
    }

    /**
     * Intentionally empty hook; no view here needs releasing.
     */
    @Override
    protected void onActivityDestorying() {
    }

    public View getForgetPatternView() {
        return this.mForgetPatternBtn;
    }

    public View getReLoginView() {
        return this.mReLoginBtn;
    }

    public void freezePatternView() {
        this.mLockPatternView.setEnabled(false);
    }

    public void clearPatternView() {
        this.mLockPatternView.clearPattern();
    }

    /**
     * READY enables the pattern view and shows the input tip in white. ERROR shows a red tip with
     * leftTimes formatted in, so 3 fills the format's placeholder with 3, then clears the drawn
     * pattern. Any other value changes nothing.
     */
    public void updateView(int currentStatus, int leftTimes) {
        switch (currentStatus) {
            case VerifyLockPatternActivity.VERIFY_STATUS_READY:
                this.mLockPatternView.setEnabled(true);
                this.mTipTextView.setTextColor(this.mActivity.getResources().getColor(android.R.color.white));
                this.mTipTextView.setText(R.string.lockp_verify_tip_input);
                break;
            // ERROR leaves the enabled state untouched, so drawing stays possible between
            // attempts.
            case VerifyLockPatternActivity.VERIFY_STATUS_ERROR:
                this.mTipTextView.setTextColor(this.mActivity.getResources().getColor(R.color.red1));
                this.mTipTextView.setText(String.format(mActivity.getResources().getString(R.string.lockp_verify_tip_error), leftTimes));
                this.clearPattern();
                break;
        }
    }

    private void clearPattern() {
		this.mLockPatternView.clearPattern();
    }


}
