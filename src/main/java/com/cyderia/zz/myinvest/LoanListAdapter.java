/*
 * Adapts a growing list of LoanIntro items to rows built by LoanItemViewHolder, all in the mode
 * given by type. setLoanList appends rather than replaces, so the list is emptied with
 * clearLoanList before a fresh first page is added. getView reuses a recycled row through the
 * holder stored in its tag.
 */
package com.cyderia.zz.myinvest;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyderia.zz.data.LoanIntro;

import java.util.ArrayList;
import java.util.List;

public class LoanListAdapter extends BaseAdapter {

    private Activity mActivity = null;
    private LayoutInflater mInflater = null;
    private List<LoanIntro> mLoanList = new ArrayList<LoanIntro>();
    private int mType = -1;

    public LoanListAdapter(Activity activity, int type) {
        this.mActivity = activity;
        this.mType = type;
        mInflater = LayoutInflater.from(mActivity);
    }

    public void setLoanList(List<LoanIntro> loanList) {
        if (loanList != null) {
            // Appends to the current items; a null list only triggers a refresh.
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

    @Override
    public LoanIntro getItem(int position) {
        return mLoanList == null ? null : mLoanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LoanItemViewHolder holder = null;
        if (convertView == null) {
            holder = new LoanItemViewHolder(mInflater, mType);
        } else {
            // A recycled view without a LoanItemViewHolder tag makes this return null instead of a
            // row.
            if (convertView.getTag() != null && (convertView.getTag() instanceof LoanItemViewHolder)) {
                holder = (LoanItemViewHolder) convertView.getTag();
            } else {
                return null;
            }
        }

        holder.setLoan(getItem(position));
        return holder.getView();
    }

}
