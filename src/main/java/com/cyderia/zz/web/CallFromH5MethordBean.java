/*
 * Holds the page name and its raw JSON parameter text that a web page sends with a toAppPage
 * command; fastjson fills it in.
 */
package com.cyderia.zz.web;

import com.cyderia.zz.bean.productList.BaseBean;

public class CallFromH5MethordBean  extends BaseBean{
	private String pageName ;
	private String pageParams ;
	public String getPageName() {
		return pageName;
	} 
	public void setPageName(String pageName) {
		this.pageName = pageName;
	}
	public String getPageParams() {
		return pageParams;
	} 
	public void setPageParams(String pageParams) {
		this.pageParams = pageParams;
	} 
 
	
	
	
}
