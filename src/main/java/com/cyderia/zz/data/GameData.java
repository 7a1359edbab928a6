package com.cyderia.zz.data;

/**
 * 游戏。
 * Filled by hand from gameList (gameTitle, gameLinkUrl) of /gameSetting/getGameSettingList.
 */
public class GameData {

	/** 游戏标题 */
	private String title;
	/** 游戏链接 */
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
