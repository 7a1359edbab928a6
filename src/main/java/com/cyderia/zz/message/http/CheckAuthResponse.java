/*
 * Reads one flag, completedArea, from the payload.
 */
package com.cyderia.zz.message.http;

public class CheckAuthResponse extends HttpResponseMessage {
	private boolean completedArea = false;
	
	
	/**
	 * 构造函数
	 * @param result
	 */
	public CheckAuthResponse(String result,String tag) {
		super(result);
		mTag = tag;
		// A missing or non-boolean value throws and is caught, leaving the flag false; an absent
		// payload leaves it false as well.
		try {
			if(cdJSONObject != null){
				completedArea = cdJSONObject.getBoolean("completedArea");
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	@Override
	protected void buildSpecMessage() {
	}
	

	public boolean isCompletedArea() {
		return completedArea;
	}

	
	
}
