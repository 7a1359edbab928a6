/*
 * Parses one page of the loan list reply. When cdJSONObject is present, it reads the paging
 * counters, the server time and the promotion list before the loan array, because each LoanIntro
 * built from that array is stamped with the server time and matched against the promotions. A
 * JSONException anywhere in this sequence switches the reply to the local code "L103", and fields
 * read before the failure keep their values.
 */
package com.cyderia.zz.message.http;

import com.alibaba.fastjson.JSON;
import com.cyderia.zz.bean.productList.Promotion;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.data.LoanIntro;
import com.cyderia.zz.util.LogUtil;
import com.evveria.app.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投资列表的返回消息
 *
 */
public class LoanListHttpResponseMessage extends HttpResponseMessage {

    /**
     * These defaults hold when the reply omits a key, so a reply without paging fields reports
     * page 1, size 20, and zero records and pages.
     */
    private int mCurrentPage = 1;
    private int mPageSize = 20;
    private int mRecordCount = 0;
    private int mPageCount = 0;
    /**
     * Empty string until a "systemTime" key is read; it is then copied into every parsed loan.
     */
    public String mSystemTime = "";
    /**
     * Null when cdJSONObject or "loanList" is missing, so callers must check it before iterating.
     */
    private List<LoanIntro> mLoanList = null;
    /**
     * Null unless the reply has "promotionLst"; it then holds the fastjson-parsed entries that
     * getProMotion searches.
     */
    private ArrayList<Promotion> promotionLst;

    public LoanListHttpResponseMessage(String result) {
        super(result);
        LogUtil.i(TAG, "投资列表返回" + result);
        if (cdJSONObject != null) {
            try {
                parseCdJSon();
            } catch (JSONException e) {
                mEc = "L103";
                mEm = CommonUtils.getStringRes(R.string.local_json_cd_invalid);
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void buildSpecMessage() {
        mEm = CommonUtils.getStringRes(R.string.local_unknown);
    }

    protected void parseCdJSon() throws JSONException {
        if (cdJSONObject != null) {
            if (cdJSONObject.has("currentPage")) {
                mCurrentPage = cdJSONObject.getInt("currentPage");
            }

            if (cdJSONObject.has("pageSize")) {
                mPageSize = cdJSONObject.getInt("pageSize");
            }

            if (cdJSONObject.has("recordCount")) {
                mRecordCount = cdJSONObject.getInt("recordCount");
            }

            if (cdJSONObject.has("pageCount")) {
                mPageCount = cdJSONObject.getInt("pageCount");
            }

            if (cdJSONObject.has("systemTime")) {
                mSystemTime = cdJSONObject.getString("systemTime");
            }

            // Must run before the "loanList" block, since getProMotion reads promotionLst while
            // each loan is built.
            if (cdJSONObject.has("promotionLst")) {
                promotionLst = (ArrayList<Promotion>) JSON.parseArray(cdJSONObject.getString("promotionLst"),
                        Promotion.class);
            }

            if (cdJSONObject.has("loanList")) {
                JSONArray jsonArray = cdJSONObject.getJSONArray("loanList");
                if (jsonArray != null) {
                    mLoanList = new ArrayList<LoanIntro>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        if (obj != null) {
                            LoanIntro loan = new LoanIntro();
                            loan = JSON.parseObject(obj.toString(), LoanIntro.class);
                            // Copied onto each loan so every LoanIntro carries the server time of
                            // this page.
                            loan.systemTime=mSystemTime;
                            getProMotion(loan);
                            mLoanList.add(loan);
                        }
                    }
                }
            }
        }
    }

    /**
     * Attaches the promotion whose promoType equals the loan's, and leaves the loan untouched when
     * there is no promotion list or the loan type is null. The loop does not stop at a match, so
     * when two promotions share a type the later one wins: with types A, B, A, a loan of type A
     * gets the third entry.
     */
    void getProMotion(LoanIntro loan) {
        if (null != promotionLst && null != loan.getPromoType()) {
            for (Promotion promotion : promotionLst) {
                if (loan.getPromoType().equals(promotion.getPromoType())) {
                    loan.setmPromotion(promotion);
                }
            }
        }
    }

    /**
     * @return 获取mCurrentPage
     */
    public int getCurrentPage() {
        return mCurrentPage;
    }

    /**
     * @return 获取mPageSize
     */
    public int getPageSize() {
        return mPageSize;
    }

    /**
     * @return 获取mRecordCount
     */
    public int getRecordCount() {
        return mRecordCount;
    }

    /**
     * @return 获取mPageCount
     */
    public int getPageCount() {
        return mPageCount;
    }

    /**
     * @return 获取mSystemTime
     */
    public String getSystemTime() {
        return mSystemTime;
    }

    /**
     * @return 获取mLoanList
     */
    public List<LoanIntro> getLoanList() {
        return mLoanList;
    }
}
