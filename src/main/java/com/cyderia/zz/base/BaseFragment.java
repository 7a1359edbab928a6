/*
 * Base for fragments that build their view in initUI and then load data in loadData: onCreateView
 * stores the host activity and calls initUI, and onViewCreated then calls loadData. onDestroy runs
 * the subclass's unRegistListener before super. Resume and pause report page start and end to
 * MszzStat under the concrete class name.
 */
package com.cyderia.zz.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyderia.zz.statistics.MszzStat;

public abstract class BaseFragment<T extends BaseViewHolder>  extends Fragment implements BaseViewHolder.OnOKClickedListener, BaseViewHolder.OnMsgConfirmedListener {
    /**
     * Not set here; findViewById reads it, so subclasses must assign it, for example in initUI,
     * before looking up views.
     */
    protected View rootView;
    protected Activity context;
    
    
    
    protected T mViewHolder = null;


    protected abstract View initUI(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState);
    
    protected abstract void loadData();
    
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        // Captured before initUI runs so subclasses can use context while building the view.
        context=getActivity();
        return initUI(inflater, container, savedInstanceState);
    }
    
    @Override  
    public void onViewCreated(View view, Bundle savedInstanceState) {  
        super.onViewCreated(view, savedInstanceState);  
        loadData();  
     }  
    
    protected View findViewById(int id) {
        return rootView.findViewById(id);
    }
    

    /**
     * Empty; subclasses override this and onOKClicked to act on their own codes.
     */
    @Override
    public void onConfirm(int msgCode) {

    }


    @Override
    public void onOKClicked(int alertCode) {
        
    }
    
    
    @Override
    public void onDestroy() {
        unRegistListener();
        super.onDestroy();
    }
    
    protected abstract void unRegistListener();
    
 
    
    public void alertCancelableMsg(int msgResId, int msgCode, int btnResId) {
       // Needs mViewHolder assigned by the subclass; it is used without a null check.
       mViewHolder.showMsg(msgCode, true, getString(msgResId), getString(btnResId));
    }
    
    @Override
    public void onResume() {
        super.onResume();
        MszzStat.onPageStart(getActivity(),this.getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MszzStat.onPageEnd(getActivity(),this.getClass().getName());
    }

}
