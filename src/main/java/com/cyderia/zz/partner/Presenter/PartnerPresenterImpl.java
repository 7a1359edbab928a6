/*
 * Connects a view to PartnerModelImpl: each request goes straight to the model with this presenter
 * as listener, and each model callback is forwarded with its flag to the matching view method.
 * Success goes to refreshUI, failure to showLoadFailMsg, and the token callback to reLogin.
 */
package com.cyderia.zz.partner.Presenter;

import com.cyderia.zz.partner.Model.IPartnerModel;
import com.cyderia.zz.partner.Model.PartnerModelImpl;
import com.cyderia.zz.partner.View.IPartnerView;

public class PartnerPresenterImpl implements IPartnerPresenter, PartnerModelImpl.OnLoadDataListener {


	private IPartnerModel mPartnerModel;
	private IPartnerView mPartnerView;


	public PartnerPresenterImpl(IPartnerView partnerView) {
		this.mPartnerView = partnerView;
		this.mPartnerModel = new PartnerModelImpl();
	}


	@Override
	public void loadUrl(boolean isGet, String url, int flag) {
		mPartnerModel.loadUrl(isGet, url, flag, this);
	}

	@Override
	public void onSuccess(Object object, int flag) {
		mPartnerView.refreshUI(object, flag);
	}

	@Override
	public void onFailure(String msg, int flag) {
		mPartnerView.showLoadFailMsg(msg, flag);
	}

	@Override
	public void onTokenValid(int flag) {
		mPartnerView.reLogin(flag);
	}

}
