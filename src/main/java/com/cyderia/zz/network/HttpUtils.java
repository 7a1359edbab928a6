/*
 * Executes HTTP request messages taken from MessageCenter once regist has added the listener.
 * request checks connectivity, flattens the parameters into form text and posts them through
 * HttpClientUtil. It then wraps the reply with the message's own createResponseMessage. A reply
 * reporting a login on another device or an invalid token is not delivered and leads to a
 * go-to-login message or an automatic login. An auto-login reply stores the session fields in
 * Login, then resends the request that was waiting on it. executeHttpGet is a separate blocking
 * GET helper.
 */
package com.cyderia.zz.network;

import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.commutils.HttpClientUtil;
import com.cyderia.zz.data.UserIntro;
import com.cyderia.zz.message.GotoLoginDueToLoginedAnotherDevice;
import com.cyderia.zz.message.GotoLoginDueToUserNameLost;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.AutoLoginHttpRequestMessage;
import com.cyderia.zz.message.http.AutoLoginHttpResponseMessage;
import com.cyderia.zz.message.http.HttpRequestMessage;
import com.cyderia.zz.message.http.HttpResponseMessage;
import com.cyderia.zz.state.Login;
import com.cyderia.zz.state.StateManager;
import com.cyderia.zz.state.User;
import com.evveria.app.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class HttpUtils {
	
	public static boolean Is_Quit = false;
	
	/**
	 * Both callbacks end in request, so a message takes the same path whichever one MessageCenter
	 * invokes.
	 */
	private static final IListener<HttpRequestMessage<HttpResponseMessage>> HttpRequestListener = new IListener<HttpRequestMessage<HttpResponseMessage>>() {
		public final void onEventBackgroundThread(HttpRequestMessage<HttpResponseMessage> message) {
			onMessage(message);
		}
		
		@Override
		public void onMessage(HttpRequestMessage<HttpResponseMessage> message){
			HttpUtils.request(message);
		}
	};
	
	private static void request(HttpRequestMessage<HttpResponseMessage> httpRequestMessage) {
		// With no network nothing is sent, and the requester receives a response built from the
		// localized no-network text.
		if(!CommonUtils.isNetworkAvailable()){
			MessageCenter.getInstance().sendMessage(httpRequestMessage.createResponseMessage(CommonUtils.getStringRes(R.string.lj_no_network)));
			return;
		}
		
		final String requestURL = httpRequestMessage.getRequestUrl();
		final String requestParams = getSecurityParams(httpRequestMessage.getRequestParams());

		final String result = HttpClientUtil.httpPostRequest(requestURL, requestParams);
		
		// A null body and an empty body are handled alike.
		if(result == null || result.equals("")){
			MessageCenter.getInstance().sendMessage(httpRequestMessage.createResponseMessage(CommonUtils.getStringRes(R.string.lj_response_is_null)));
			return;
		}
		
		HttpResponseMessage response = httpRequestMessage.createResponseMessage(result); 
		// An auto-login reply is consumed here and never posted itself. On success with user data,
		// the token and account fields go into Login, and the stale request is refreshed and
		// posted again. In every other case the user is sent back to login.
		if(response instanceof AutoLoginHttpResponseMessage){
			AutoLoginHttpResponseMessage autoMsg = (AutoLoginHttpResponseMessage)response;
			if(autoMsg.isRequestSuccess()){
				UserIntro userIntroPojo = autoMsg.getUserIntro();
				
		        if(userIntroPojo != null){
		        	Login.getInstance().saveToken(userIntroPojo.getToken());
		        	Login.getInstance().setCash(userIntroPojo.getCash());
        			Login.getInstance().setUserId(userIntroPojo.getUserId());
        			Login.getInstance().setIsInvest(userIntroPojo.isIsInvest());
        			Login.getInstance().setNickName(userIntroPojo.getNickName());
        			Login.getInstance().setToBeCollectedInterest(userIntroPojo.getToBeCollectedInterest());
        			Login.getInstance().setTotalEarnings(userIntroPojo.getTotalEarnings());
        			Login.getInstance().setStatus(userIntroPojo.getStatus());
		        	autoMsg.getNextRequest().updateToken();
		        	MessageCenter.getInstance().sendMessage(autoMsg.getNextRequest());
		        }else{
		    		MessageCenter.getInstance().sendMessage(new GotoLoginDueToUserNameLost());		    		
		        }
			}else{
	        	MessageCenter.getInstance().sendMessage(new GotoLoginDueToUserNameLost());
			}
			return;			
		}
		// This is checked before the token test, so a login elsewhere logs the user out and shows
		// the server's message instead of trying an automatic login.
		if(response.isLoginedAnotherDevice()){	//其它设备登录
			StateManager.callWhenUserLogout();
			MessageCenter.getInstance().sendMessage(new GotoLoginDueToLoginedAnotherDevice(response.getErrorMessage()));
			return;
		}
		
		// The response is dropped, and the original request travels inside the auto-login request
		// as its next request.
		if(response.isTokenInvalid()){			
			StateManager.callWhenTokenOut();
			retryLoginWhenTokenInvalid(httpRequestMessage);
			return;
		}
	
		// All other replies go to listeners unchanged, including server errors not handled above.
		MessageCenter.getInstance().sendMessage(response);//发送response
	}
	
	/**
	 * Needs at least two stored login strings, passed as the first two auto-login arguments. A
	 * null or shorter array sends the user to login instead.
	 */
	private static void retryLoginWhenTokenInvalid(HttpRequestMessage<HttpResponseMessage> nextRequest){
		final String[] names = User.getLogin();				
		if (null != names && names.length > 1){
        	MessageCenter.getInstance().sendMessage(new AutoLoginHttpRequestMessage(names[0], names[1], nextRequest));
		}else{
    		MessageCenter.getInstance().sendMessage(new GotoLoginDueToUserNameLost());			
		}
	}
	
	/**
	 * Must run before request messages are posted, because nothing else here handles them.
	 */
	public static final void regist(){
		MessageCenter.getInstance().registListener(HttpRequestListener);
	}
	
	/**
	 * The output is form text despite the variable name. Pairs (a,1) and (b,2) give "a=1&b=2&",
	 * with a trailing ampersand, and an empty list gives "".
	 */
	private static String getSecurityParams(List<BasicNameValuePair> params){
		StringBuffer jsonParams = new StringBuffer();
		for(BasicNameValuePair bp : params){
			jsonParams.append(bp.getName());
			jsonParams.append("=");
			jsonParams.append(bp.getValue());
			jsonParams.append("&");
		}
		
		return jsonParams.toString();
	}
	
	/**
	 * Returns the body as one string, or null if opening, connecting or reading throws.
	 */
	public static String executeHttpGet(String strUrl) {
	
		URL url = null;
		HttpURLConnection con = null;
		InputStreamReader in = null;
		String result = null;
		try {
			try {
				url = new URL(strUrl);
		   
				con = (HttpURLConnection) url.openConnection();
				in = new InputStreamReader(con.getInputStream());
				BufferedReader bufferedReader = new BufferedReader(in);
				StringBuffer strBuffer = new StringBuffer();
				String line = null;
				// readLine drops line breaks, so a body of "a\nb" comes back as "ab".
				while ((line = bufferedReader.readLine()) != null) {
					strBuffer.append(line);
				}
				result = strBuffer.toString();
			} catch (Exception e) {
				e.printStackTrace();
			} 
		} finally {
			if (con != null) {
				// 关闭连接
				con.disconnect();
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
}
