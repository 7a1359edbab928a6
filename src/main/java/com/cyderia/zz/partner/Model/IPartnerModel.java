/*
 * Contract for sending one flagged request and reporting its outcome to a listener.
 */
package com.cyderia.zz.partner.Model;

public interface IPartnerModel
{
    void loadUrl(boolean isGet, String url, int flag, PartnerModelImpl.OnLoadDataListener listener);
}
