/*
 * Turns a numeric flag into one of seven fixed endpoints, sends a GET or POST request through
 * HttpUtil, and converts the reply into a bean chosen by the same flag. loadUrl picks the endpoint
 * and request style. doGetRequest and doPostRequest register a callback that hands the raw text to
 * JsonUtil, then reports to OnLoadDataListener through onSuccess with the parsed bean or onFailure
 * with the error message, plus onTokenValid when JsonUtil flags the token. The flag travels
 * unchanged through every step and back to the listener, so one listener can tell replies to
 * different requests apart.
 */
package com.cyderia.zz.partner.Model;

import android.util.Log;

import com.cyderia.zz.partner.Constants;
import com.cyderia.zz.partner.HttpUtil;
import com.cyderia.zz.partner.JsonUtil;
import com.cyderia.zz.partner.UrlUtils;
import com.cyderia.zz.partner.bean.AwardAmountBean;
import com.cyderia.zz.partner.bean.MsgBean;
import com.cyderia.zz.partner.bean.PageDetailBean;
import com.cyderia.zz.partner.bean.PartnerSwitchBean;
import com.cyderia.zz.partner.bean.ShareFriendsBean;

import org.json.JSONException;
import org.json.JSONObject;

public class PartnerModelImpl implements IPartnerModel
{

    /**
     * Maps flags 1 to 7 onto Constants URLs; any other flag leaves shareUrl null when it reaches
     * UrlUtils.initUrl. For GET the caller's url string becomes the tail of the request URL, and
     * for POST it becomes the request body instead.
     */
    @Override
    public void loadUrl(boolean isGet, String url, int flag, OnLoadDataListener listener)
    {
        String shareUrl = null;
        switch (flag)
        {
            case 1:
                shareUrl = Constants.SHRAE_CONFIG_URL;

                break;
            case 2:
                shareUrl = Constants.SHARE_AWARD_PROCESS_URL;
                break;
            case 3:
                shareUrl = Constants.CALCUATE_AWARD_AMOUNT_URL;
                break;
            case 4:
                shareUrl = Constants.ACTIVITY_PAGE_CONFIG_URL_INDEX;
                break;
            case 5:
                shareUrl = Constants.PARTNEER_SWITCH;
                break;
            case 6:
                shareUrl = Constants.ACTIVITY_PAGE_CONFIG_URL_BIND;
                break;
            case 7:
                shareUrl = Constants.ACTIVITY_PAGE_CONFIG_URL_INVEST;
                break;
            default:
                break;
        }

        // Runs for every flag, including unmatched ones where shareUrl is still null.
        shareUrl = UrlUtils.initUrl(shareUrl);

        if (isGet)
        {
            // No separator is added here, so a url of "&id=5" is appended character for character
            // to whatever initUrl returned.
            shareUrl += url;
            doGetRequest(shareUrl, url, flag, listener);
        }

        else
        {
            // The POST body is the caller's form string with the public parameters added as one
            // more field, e.g. "a=1" becomes "a=1&params=" followed by UrlUtils.getPublicParam().
            url += "&params=" + UrlUtils.getPublicParam();

            doPostRequest(shareUrl, url, flag, listener);
        }

    }

    /**
     * 发post 请求
     *
     * @param url
     * @param param
     * @param flag
     * @param listener
     */
    private void doPostRequest(String url, String param, final int flag, final OnLoadDataListener listener)
    {

        // Anything thrown by the doPostAsyn call itself is printed here and the listener hears
        // nothing, so no onFailure follows.
        try
        {
            HttpUtil.doPostAsyn(url, param, new HttpUtil.CallBack()
            {

                @Override
                public void onRequestComplete(String result)
                {
                    // Parsing runs before the listener check, so the reply is parsed and logged
                    // even without a listener; the no-argument JsonUtil calls below are made only
                    // after praseJson has been handed this result.
                    JsonUtil.praseJson(result);
                    Log.e("Test", "flag:" + flag + "result:" + result);

                    if (null != listener)
                    {
                        // Exactly one of onSuccess and onFailure fires per reply.
                        if (JsonUtil.isRequestSuccess())
                        {
                            // The same flag that chose the endpoint now chooses which bean
                            // parseCommonJson builds from this object.
                            JSONObject requestJSONObject = JsonUtil.getCdJSONObject();
                            Object object = parseCommonJson(requestJSONObject, flag);
                            listener.onSuccess(object, flag);
                        }
                        else
                        {
                            listener.onFailure(JsonUtil.getErrorMessage(), flag);
                        }

                        // Checked independently of success, so one reply can trigger onFailure and
                        // then onTokenValid for the same flag.
                        if (JsonUtil.isTokanInvalid())
                        {
                            listener.onTokenValid(flag);
                        }
                    }

                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 发GEt 请求
     *
     * @param url
     * @param param
     * @param flag
     * @param listener
     */
    private void doGetRequest(String url, String param, final int flag, final OnLoadDataListener listener)
    {

        try
        {
            HttpUtil.doGetAsyn(url, new HttpUtil.CallBack()
            {

                @Override
                public void onRequestComplete(String result)
                {
                    // Same handling as the POST callback: parse and log, then success or failure,
                    // then the token check.
                    JsonUtil.praseJson(result);
                    Log.e("Test", "flag:" + flag + "result:" + result);
                    if (null != listener)
                    {
                        if (JsonUtil.isRequestSuccess())
                        {
                            JSONObject requestJSONObject = JsonUtil.getCdJSONObject();
                            Object object = parseCommonJson(requestJSONObject, flag);
                            listener.onSuccess(object, flag);
                        }
                        else
                        {
                            listener.onFailure(JsonUtil.getErrorMessage(), flag);
                        }

                        if (JsonUtil.isTokanInvalid())
                        {
                            listener.onTokenValid(flag);
                        }
                    }

                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }



    /**
     * Every callback receives the flag originally passed to loadUrl; onSuccess gets the bean from
     * parseCommonJson, which is null for flags outside 1 to 7.
     */
    public interface OnLoadDataListener
    {
        void onSuccess(Object object, int flag);

        void onFailure(String msg, int flag);

        void onTokenValid(int flag);
    }

    /**
     * Builds a bean by flag: 4, 6 and 7 give PageDetailBean, 2 MsgBean, 1 ShareFriendsBean, 3
     * AwardAmountBean, 5 PartnerSwitchBean, anything else null. Each key is copied only if
     * present, so absent keys leave the bean's defaults. A JSONException, such as a value of the
     * wrong type, is printed and skips the remaining keys in that block, but the partly filled
     * bean is still returned.
     */
    protected Object parseCommonJson(JSONObject requestJSONObject, final int flag)
    {
        Object object = null;
        if (flag == 4 || flag == 6 || flag == 7)
        {

            PageDetailBean pageDetailBean = new PageDetailBean();
            try
            {
                if (requestJSONObject.has("bgImageUrl"))
                {
                    pageDetailBean.setBgImageUrl(requestJSONObject.getString("bgImageUrl"));
                }

                if (requestJSONObject.has("hasActivityImage"))
                {
                    pageDetailBean.setHasActivityImage(requestJSONObject.getBoolean("hasActivityImage"));
                }

                if (requestJSONObject.has("hasExecutingActivity"))
                {
                    pageDetailBean.setHasExecutingActivity(requestJSONObject.getBoolean("hasExecutingActivity"));
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            object = pageDetailBean;
        }
        else if (flag == 2)
        {
            
            MsgBean msgBean = new MsgBean();

            try
            {
                if (requestJSONObject.has("msg"))
                {
                    msgBean.setMsg(requestJSONObject.getString("msg"));
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            object = msgBean;
        }

        else if (flag == 1)
        {

            ShareFriendsBean bean = new ShareFriendsBean();
            {
                try
                {
                    if (requestJSONObject.has("title"))
                    {
                        bean.setTitle(requestJSONObject.getString("title"));
                    }

                    if (requestJSONObject.has("content"))
                    {
                        bean.setContent(requestJSONObject.getString("content"));
                    }

                    if (requestJSONObject.has("userId"))
                    {
                        // If userId holds text that is not a number, getLong throws and imgUrl,
                        // link and inviteCode stay unset.
                        bean.setUserId(requestJSONObject.getLong("userId"));
                    }
                    if (requestJSONObject.has("imgUrl"))
                    {
                        bean.setImageUrl(requestJSONObject.getString("imgUrl"));
                    }
                    if (requestJSONObject.has("link"))
                    {
                        bean.setLink(requestJSONObject.getString("link"));
                    }
                    if (requestJSONObject.has("inviteCode")) {
                        bean.setInviteCode(requestJSONObject.getString("inviteCode"));
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            object = bean;
        }
        else if (flag == 3)
        {

            AwardAmountBean awardAmountBean = new AwardAmountBean();
            try
            {
                if (requestJSONObject.has("awardAmount"))
                {
                    // getDouble also accepts numeric strings, so "12.5" yields 12.5.
                    awardAmountBean.setAwardAmount(requestJSONObject.getDouble("awardAmount"));
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            object = awardAmountBean;
        }
        else if (flag == 5)
        {

            PartnerSwitchBean switchBean = new PartnerSwitchBean();

            try
            {
                if (requestJSONObject.has("isOpen"))
                {
                    // A reply without isOpen leaves the switch at false.
                    switchBean.setIsOpne(requestJSONObject.getBoolean("isOpen"));
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            object = switchBean;
        }

        return object;
    }
}
