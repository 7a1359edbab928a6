/*
 * Contract through which a view asks for one request by flag.
 */
package com.cyderia.zz.partner.Presenter;

public interface IPartnerPresenter {
    void loadUrl(boolean isGet, String url, int flag);
}
