/*
 * Builds the account-registration request. The constructor queues the device number, a fixed
 * "android" os value, a generated nickname, the URL-encoded password, the phone, the verification
 * code and the device model. setInviteCode appends a "recommended" pair, so it must be called
 * before the request is sent, and each call adds one more pair. Replies are wrapped as
 * RegistAccountResponse and posted to /regist/regAccount.
 */
package com.cyderia.zz.message.http;

import android.os.Build;

import com.cyderia.zz.MszzApplication;
import com.cyderia.zz.commutils.EncryptUtil;
import com.cyderia.zz.state.AppConfig;

import java.util.Random;

import org.apache.http.message.BasicNameValuePair;

/**
 * 注册账户
 *
 */
public class RegistAccountRequest extends HttpRequestMessage<RegistAccountResponse>{
	
	/**
	 * Alphabet from which the nickname's two random characters are drawn.
	 */
	private String nickPatth = "ABCDEFGHJKMNPQRSTWXYZabcdefhijkmnprstwxyz2345678";
	
	public RegistAccountRequest(String password,String phone,String phoneVerify){
		Random random = new Random();
		params.add(new BasicNameValuePair("deviceNumber", MszzApplication.getmMszzApplication().getDeviceNum()));
		// The nickname is "zz_", two random alphabet characters, "_" and the phone, so phone
		// "12345" can give "zz_Ab_12345". It is not stable across requests.
		String nickname = "zz_" + nickPatth.charAt(random.nextInt(nickPatth.length())) + nickPatth.charAt(random.nextInt(nickPatth.length())) + "_" + phone;
		params.add(new BasicNameValuePair("os", "android"));
		params.add(new BasicNameValuePair("nickname",nickname));
		// The password is passed through EncryptUtil.urlEncode before it is queued, unlike the
		// other values.
		params.add(new BasicNameValuePair("password",EncryptUtil.urlEncode(password)));
		params.add(new BasicNameValuePair("phone",phone));
		params.add(new BasicNameValuePair("phoneVerify",phoneVerify));
		params.add(new BasicNameValuePair("sourceName", Build.MODEL));
	}

	@Override
	public boolean isSupportFakeData() {
		return false;
	}

	@Override
	public RegistAccountResponse createResponseMessage(String result) {
		return new RegistAccountResponse(result);
	}
public void setInviteCode(String inviteCode){
    	
    	// Appends without replacing, so two calls send two "recommended" pairs.
    	params.add(new BasicNameValuePair("recommended", inviteCode));
    }

    /**
     * 获取请求URL
     * @return
     */
    public String getRequestUrl(){
		return AppConfig.getSerVerIp() + "/regist/regAccount";
    }

}
