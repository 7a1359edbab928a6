/*
 * Parses the common envelope of a server reply: the result code ec, the text em and the payload
 * object cd. The constructor runs the parse. When ec is not "M00000" and em is empty, a local text
 * is taken from a fixed code table, and any other code falls to the subclass's buildSpecMessage.
 * Subclasses read cdJSONObject in their own constructors once super(result) returns.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.message.IMessage;
import com.cyderia.zz.util.LogUtil;
import com.evveria.app.R;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HttpResponseMessage implements IMessage
{
	protected final String TAG = HttpResponseMessage.class.getSimpleName();
	protected String mTag=null;
	public String getmTag() {
		return mTag;
	}
	public String getmEc() {
		return mEc;
	}
	public JSONObject getCdJSONObject() {
		return cdJSONObject;
	}
	public HttpResponseMessage()
	{
		super();
	}
	public HttpResponseMessage(final String result,final String tag)
	{
		this(result);
		mTag=tag;	
	}
	/**
	 * 判断业务操作是否成功（true-成功；false-失败）
	 */
	public boolean isRequestSuccess() {
		// True only for exactly "M00000"; a missing ec has already been turned into "L100", so it
		// counts as a failure.
		return CommonUtils.isNull(mEc) ? false : mEc.equals("M00000");
		
	}
	/**
	 * 判断token是否失效（M00003 / M01005）
	 */
	public boolean isTokenInvalid(){
		return CommonUtils.isNull(mEc) ? false : (mEc.equals("M00003")||mEc.equals("M01005"));
	}
	
	/**
	 * 当前账户已在其他设备上登录
	 */
	public boolean isLoginedAnotherDevice(){
		return CommonUtils.isNull(mEc) ? false : (mEc.equals("M00012"));
	}
	
	/**
	 * 获取错误信息
	 */
	public String getErrorMessage() {
		return mEm;
	}
	
	private void parseCommonJSon(String str) throws JSONException
	{

			JSONObject json = new JSONObject(str);
		
			if(json.has("ec")){
				mEc = json.getString("ec");
			}
			// "L100" is not in the code table, so with no em from the server its text comes from
			// buildSpecMessage.
			if(CommonUtils.isNull(mEc)){
				mEc = "L100";
			}
			
			// em is read before buildCommMessage runs, so a server-sent em is kept and only an
			// empty one is filled locally.
			if(json.has("em")){
				 mEm = json.getString("em");
			}
			if(CommonUtils.isNull(mEc) ||!mEc.equals("M00000")){
				buildCommMessage();
			}	
			// cd is kept only when it is a JSON object. Any other non-empty cd makes getJSONObject
			// throw, the error is swallowed and cdJSONObject stays null, so subclasses skip their
			// payload parse; {"ec":"M00000","cd":[1]} is a success with no payload.
			if(json.has("cd")){
				String cdStr =  json.getString("cd");
				if(!CommonUtils.isNull(cdStr))
				{
				    try
				    {  
						cdJSONObject =  json.getJSONObject("cd");
				    } catch (Exception e)
				    {
				    }  
				}
			}
				

		
	}
	private void buildCommMessage()
	{
		// Example: {"ec":"M00002"} with no em takes its text from server_comm_miss_param, while
		// "M00012" is not listed and goes to buildSpecMessage.
		if((CommonUtils.isNull(mEc) || !mEc.equals("M00000"))&& CommonUtils.isNull(mEm))
		{
			if(mEc.equals("MW0000")){
				mEm=CommonUtils.getStringRes(R.string.server_comm_unknown);
				
			}else if(mEc.equals("M00001")){
				mEm=CommonUtils.getStringRes(R.string.server_comm_invalid_request_msg);
				
			}else if(mEc.equals("M00002")){
				mEm=CommonUtils.getStringRes(R.string.server_comm_miss_param);
				
			}else if(mEc.equals("M00003")){
				mEm=CommonUtils.getStringRes(R.string.server_comm_unlogined);
				
			}else if(mEc.equals("M00004")){
				mEm=CommonUtils.getStringRes(R.string.server_comm_verify_failed);
				
			}else if(mEc.equals("M00005")){
				mEm=CommonUtils.getStringRes(R.string.server_comm_not_json);
				
			}else if(mEc.equals("M00006")){
				mEm=CommonUtils.getStringRes(R.string.server_comm_pic_code_error);
				
			}else if(mEc.equals("M00007")){
				mEm=CommonUtils.getStringRes(R.string.server_comm_phone_code_error);
				
			}else if(mEc.equals("M00008")){
				mEm=CommonUtils.getStringRes(R.string.SERVER_COMM_NEED_TO_RENZHENG);
				
			}else if(mEc.equals("M00009")){
				mEm=CommonUtils.getStringRes(R.string.SERVER_COMM_PAY_PWD_ERROR);
				
			}else if(mEc.equals("M00010")){
				mEm=CommonUtils.getStringRes(R.string.SERVER_COMM_PAY_PWD_LOCKED);
				
			}else if(mEc.equals("M00011")){
				mEm=CommonUtils.getStringRes(R.string.SERVER_COMM_PHONE_TAKEN);
				
			}else{
				buildSpecMessage();
			}
			
				
		}
	}
	/**
	 * 构建特殊消息，子类必须构建自己的mEm
	 */
	protected abstract void buildSpecMessage();
	protected JSONObject cdJSONObject=null;
	protected String mEc=null;
	protected String mEm=null;
	public String getTag() {
		return mTag;
	}
	/**
	 * 构造函数，调用方式为super(result);
	 * @param result result为空或JSON格式非法时，使用本地化的ec/em
	 */
	public HttpResponseMessage(final String result){
		super();
		String newStrResult;
		// Null or empty input is replaced by a localized resource text, which is then parsed as
		// the reply.
		if(CommonUtils.isNull(result)){
			newStrResult=CommonUtils.getStringRes(R.string.lj_response_is_null);
		}else{
			newStrResult=result;
		}
           try {
    				parseCommonJSon(newStrResult);
    			} catch (JSONException e) {
    				// Text that is not valid JSON is replaced by a fallback resource text, so the
    				// fields come from that; if it fails too, ec stays null and isRequestSuccess
    				// returns false.
    				String mStrJson = CommonUtils.getStringRes(R.string.lj_json_parse_error);
    			    if(mStrJson!=null){
    				try {
    					parseCommonJSon(mStrJson);
    				} catch (JSONException e1) {
    					LogUtil.e(TAG, e1);
    				}
    			  }
    				LogUtil.e(TAG, e);
    			}
        
	
	}
}
