/*
 * Builds the form parameters for one HTTP request and ties it to the response type that parses the
 * reply. The base constructor fills the common fields: the login token when present, channel,
 * version, device id, timestamp and phone description. Subclass constructors run afterwards, so
 * their own pairs always follow the common ones. Subclasses supply the URL and turn the raw reply
 * text into their response object.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.message.IMessage;
import com.cyderia.zz.state.AppConfig;
import com.cyderia.zz.state.DeviceInfo;
import com.cyderia.zz.state.Login;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public abstract class HttpRequestMessage<T extends HttpResponseMessage> implements IMessage
  {
  protected final String TAG = HttpRequestMessage.class.getSimpleName();
  protected String mTag=null;
 /**
  * Both getters return this same live list, so anything added later is sent too; a repeated name
  * is kept as a separate pair.
  */
 protected List<BasicNameValuePair> params= new ArrayList<BasicNameValuePair>();
  private BasicNameValuePair mTokenParam=null;
  public List<BasicNameValuePair>  getParams(){
	  return this.params;
  }
  public HttpRequestMessage(){
	  super();
    try{
    	// Token and authTypeEnumValue are sent only when a token is stored; any exception from the
    	// login lookup is printed, and the request goes out without them.
    	if(!CommonUtils.isNull(Login.getInstance().getToken())){
	    	mTokenParam=new BasicNameValuePair("token", Login.getInstance().getToken());
	    	params.add(mTokenParam);
	    	params.add(new BasicNameValuePair("authTypeEnumValue", Login.getInstance().getAuthTyp()));
    	}
    }catch(Exception e){
    	e.printStackTrace();
    }
	
    params.add(new BasicNameValuePair("channel", "2"));
    params.add(new BasicNameValuePair("subChannel", AppConfig.SUB_CHANNEL));
    params.add(new BasicNameValuePair("version", CommonUtils.getCurrentVersionName()));
    params.add(new BasicNameValuePair("sourceId", DeviceInfo.getUniqueId()));
    // Taken once, when the message is built.
    String timestamp = String.valueOf(System.currentTimeMillis());
    params.add(new BasicNameValuePair("timestamp", timestamp));
    // Joined as manufacturer, space, model, colon and system version, e.g. "M P:9"; a null
    // manufacturer becomes the text "null" through String.valueOf.
    params.add(new BasicNameValuePair("phoneType", new StringBuilder(String.valueOf(CommonUtils.getPhoneManufacturer())).append(" ").append(CommonUtils.getPhoneModel()).append(":").append(CommonUtils.getSystemVersion()).toString()));
	  
  }
  public HttpRequestMessage(String tag){
	  this();
	  mTag=tag;
  }
  /**
   * 用当前登录的token替换请求参数中的token
   */
  public void updateToken(){
	  // With no stored token nothing changes and the old token pair stays. Otherwise the earlier
	  // token pair is removed and the new one appended at the end; authTypeEnumValue is never
	  // added or changed here.
	  if(!CommonUtils.isNull(Login.getInstance().getToken())){
		  if(mTokenParam!=null){
			  params.remove(mTokenParam);
		  }
		   mTokenParam=new BasicNameValuePair("token", Login.getInstance().getToken());
		   params.add(mTokenParam);
	  }
  }
 
  
 
  

public abstract  String getRequestUrl();
public List<BasicNameValuePair> getRequestParams(){
	return this.params;
}
public boolean isSupportFakeData(){
	return false;
}
public T createFakeResponseMessage(){
	return null;
}
public abstract  T createResponseMessage(final String result);
 


}
