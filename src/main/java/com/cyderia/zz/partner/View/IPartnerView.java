/*
 * Callbacks the presenter uses to hand results, errors and re-login requests to the view.
 */
package com.cyderia.zz.partner.View;

public interface IPartnerView
{

	void refreshUI(Object object, int flag);

	void showLoadFailMsg(String msg, int flag);

	void reLogin(int flag);
}
