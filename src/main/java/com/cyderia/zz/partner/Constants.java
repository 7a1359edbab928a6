/*
 * Holds the integer tags that label each partner-area request and the server and H5 addresses
 * those requests use. The addresses are built once, when the class is initialized, from the hosts
 * AppConfig returns at that moment. A host change after that does not reach them.
 */
package com.cyderia.zz.partner;

import com.cyderia.zz.state.AppConfig;

/**
 * The tags cover 1 to 7 with no gaps or repeats, though 4 and 5 are declared out of order. The
 * page-config addresses differ only in pageType: 1 for the index page, 7 for binding, 6 for
 * investing. H5 addresses ending in "?" let parameters be appended directly.
 */
public class Constants {
	// 分享奖励配置接口请求标记
	public static final int FLAG_SHARE_CONFIG = 1;
	// 分享奖励流程接口请求标记
	public static final int FLAG_SHARE_AWARD_PROCESS = 2;
	// 计算奖励金接口请求标记
	public static final int FLAG_CACULATE_AWARD_AMOUNT = 3;
	// 获取合伙人开关标记
	public static final int FLAG_PARTNEER_SWITCH = 5;
	// 活动页配置请求标记首页
	public static final int FLAG_ACTIVITY_PAGE_CONFIG_INDEX = 4;
	// 活动页配置请求标记绑卡页
	public static final int FLAG_ACTIVITY_PAGE_CONFIG_BIND = 6;
	// 活动页配置请求标记投资页
	public static final int FLAG_ACTIVITY_PAGE_CONFIG_INVEST = 7;

	
	// 服务器地址
	public static final String BASE_WEB_URL= AppConfig.getHhrServerIp();	
	
	// H5服务器地址
	public static final String BASE_H5_URL= AppConfig.getHhrH5Ip();

	// 获取首页活动页配置
	public static final String ACTIVITY_PAGE_CONFIG_URL_INDEX =  BASE_WEB_URL
			+"/app/activityPageConfig/getPageDetailByChannel?pageType=1&msydChannel=2";
	// 获取用户绑卡活动页配置
	public static final String ACTIVITY_PAGE_CONFIG_URL_BIND =  BASE_WEB_URL
			+"/app/activityPageConfig/getPageDetailByChannel?pageType=7&msydChannel=2";
	// 获取投资活动页配置
	public static final String ACTIVITY_PAGE_CONFIG_URL_INVEST =  BASE_WEB_URL
			+"/app/activityPageConfig/getPageDetailByChannel?pageType=6&msydChannel=2";

	
 // 活动分享页面配置地址
	public static final String SHRAE_CONFIG_URL = BASE_WEB_URL
			+"/app/share/in?functionId=shareConfig";

	 // 分享奖励流程地址
		public static final String SHARE_AWARD_PROCESS_URL = BASE_WEB_URL
				+"/app/awards/in?functionId=shareAwardProcess";
		
		 // 获取合伙人开关
		public static final String PARTNEER_SWITCH = BASE_WEB_URL
				+"/app/partner/switch?msydChannel=2";

 // 计算奖励金地址
		public static final String CALCUATE_AWARD_AMOUNT_URL = BASE_WEB_URL
				+"/app/awards/in?functionId=calculateAwardAmount";

	// 合伙人活动首页APP
		public static final String PARTNER_APP_INDEX_URL = BASE_H5_URL
				+"/h5/app/inviteFriends/partnerPage?";

	// 邀请好友分享页
	public static final String PARTNER_SHARE_INDEX = BASE_H5_URL
			+"/h5/app/inviteFriends/invite-friend/?fType=1";
	
	// 分享奖励明细
	public static final String PARTNER_AWRARD_DETAIL =BASE_H5_URL
			+"/h5/app/inviteFriends/award-detail?";
	

	// 活动入口列表
	public static final String PARTNER_ACTIVITY_LIST = BASE_H5_URL
			+"/h5/app/inviteFriends/entranceList?";
	
}
