/*
 * Builds the corporation-detail view and fills it from a CorporationDetailHttpResponseMessage. The
 * constructor keeps the activity and calls initUI, which inflates the layout, loads one check
 * drawable, sets the navigation bar title and back view, and looks up the rows. setData then
 * writes two text values. For seven boolean flags, it shows or clears the check icon at the right
 * end of the matching row. getView and getBackView hand the inflated view and back button to the
 * fragment.
 */
package com.cyderia.zz.loandetail;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseFragmentActivity;
import com.cyderia.zz.base.BaseViewHolder;
import com.cyderia.zz.message.http.CorporationDetailHttpResponseMessage;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.evveria.app.R;

public class CorporationDetailViewHolder extends BaseViewHolder {
    private BaseFragmentActivity<BaseViewHolder> mActivity = null;

    private NavigationBar mNavigationBar = null;
    private View mBackView = null;
    private View mView;

    //xml标签
    private TextView mLegalRepresentName = null;
    private TextView mFinancerExperienceDate = null;
    private TextView mCreditGrantingMode = null;
    private TextView mInstitutionCode = null;
    private TextView mBusinessLicense = null;
    private TextView mIsCurrentFinanceRepReal = null;
    private TextView mIsPremisesPlaceVerify = null;
    private TextView mTaxRegCertificate = null;
    private TextView mIsCreditGrantInBank = null;

    /**
     * Loaded once in initUI and shared by all seven flag rows.
     */
    private Drawable mChecked = null;

    public CorporationDetailViewHolder(BaseFragmentActivity<BaseViewHolder> activity) {
        super(activity);
        mActivity = activity;

        // initUI runs only after mActivity is set, because it inflates the layout and builds the
        // navigation bar from that activity.
        initUI();
    }

    @Override
    protected void onActivityDestorying() {

    }

    public void setData(CorporationDetailHttpResponseMessage msg) {
        // A null message leaves every row as it was.
        if (msg != null) {
            mFinancerExperienceDate.setText(msg.getFinancerExperienceDate());
            mCreditGrantingMode.setText(msg.getCreditGrantingMode());
            // The third argument of setCompoundDrawablesWithIntrinsicBounds is the right-hand
            // drawable, so true puts the check after the text. False passes all nulls, so a check
            // from an earlier call is cleared. This row is driven by a boolean, not by a name
            // string.
            if (msg.getLegalRepresentName()) {
                mLegalRepresentName.setCompoundDrawablesWithIntrinsicBounds(null, null, mChecked, null);
            } else {
                mLegalRepresentName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            // The remaining flags follow the same rule, each on its own row.
            if (msg.getInstitutionCode()) {
                mInstitutionCode.setCompoundDrawablesWithIntrinsicBounds(null, null, mChecked, null);
            } else {
                mInstitutionCode.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            if (msg.getBusinessLicense()) {
                mBusinessLicense.setCompoundDrawablesWithIntrinsicBounds(null, null, mChecked, null);
            } else {
                mBusinessLicense.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            if (msg.getIsCurrentFinanceRepReal()) {
                mIsCurrentFinanceRepReal.setCompoundDrawablesWithIntrinsicBounds(null, null, mChecked, null);
            } else {
                mIsCurrentFinanceRepReal.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            if (msg.getIsPremisesPlaceVerify()) {
                mIsPremisesPlaceVerify.setCompoundDrawablesWithIntrinsicBounds(null, null, mChecked, null);
            } else {
                mIsPremisesPlaceVerify.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            if (msg.getTaxRegCertificate()) {
                mTaxRegCertificate.setCompoundDrawablesWithIntrinsicBounds(null, null, mChecked, null);
            } else {
                mTaxRegCertificate.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            if (msg.getIsCreditGrantInBank()) {
                mIsCreditGrantInBank.setCompoundDrawablesWithIntrinsicBounds(null, null, mChecked, null);
            } else {
                mIsCreditGrantInBank.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

        }
    }

    private void initUI() {
        // Inflated without a parent; the fragment attaches it by returning getView from initUI.
        mView = LayoutInflater.from(mActivity).inflate(R.layout.activity_corpdetail, null);

        mChecked = mView.getResources().getDrawable(R.drawable.ic_checked);

        mNavigationBar = ViewUtil.initActionBar(mActivity, "");
        mNavigationBar.setTitle(R.string.corp_title);
        // The back view is kept so callers can fetch it through getBackView.
        mBackView = mNavigationBar.addLeftBackView();

        mLegalRepresentName = (TextView) mView.findViewById(R.id.corp_legalRepresentName);
        mInstitutionCode = (TextView) mView.findViewById(R.id.corp_institutionCode);
        mBusinessLicense = (TextView) mView.findViewById(R.id.corp_businessLicense);
        mIsCurrentFinanceRepReal = (TextView) mView.findViewById(R.id.corp_isCurrentFinanceRepReal);
        mIsPremisesPlaceVerify = (TextView) mView.findViewById(R.id.corp_isPremisesPlaceVerify);
        mTaxRegCertificate = (TextView) mView.findViewById(R.id.corp_taxRegCertificate);
        mIsCreditGrantInBank = (TextView) mView.findViewById(R.id.corp_isCreditGrantInBank);
        // Only these two value views receive text in setData; the other seven are only given icons
        // there.
        mFinancerExperienceDate = (TextView) mView.findViewById(R.id.corp_financerExperienceDate_value);
        mCreditGrantingMode = (TextView) mView.findViewById(R.id.corp_creditGrantingMode_value);
    }

    public View getBackView() {
        return mBackView;
    }

    public View getView() {
        return mView;
    }

}
