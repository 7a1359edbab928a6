/*
 * A plain message, not an HTTP request, that only holds one integer.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.message.IMessage;

public class ChangeFistPageMsgRequest implements IMessage{
	
	private int num  = 0;
	
	public ChangeFistPageMsgRequest(int num){
		
		this.num = num;
		
	}

	public int getNum(){return num;}
}
