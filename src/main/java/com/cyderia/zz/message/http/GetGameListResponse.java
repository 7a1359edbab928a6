/*
 * Collects title and link pairs from the gameList array in cd into GameData objects that callers
 * read through getGameLinkUrls.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.data.GameData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetGameListResponse extends HttpResponseMessage {

	/**
	 * Starts empty rather than null, so getGameLinkUrls never returns null.
	 */
	private List<GameData> gameLinkUrls = new ArrayList<GameData>();

	public GetGameListResponse(String response) {
		super(response);
		// A local copy of the inherited cd object; a missing cd or gameList leaves the list empty.
		JSONObject cdJSONObject = this.cdJSONObject;
		
		try {
			if (cdJSONObject != null
					&& cdJSONObject.has("gameList")) {
				JSONArray jsonArray = cdJSONObject
						.getJSONArray("gameList");
				if (jsonArray == null || jsonArray.length() == 0) {
					return;
				}
				for(int i=0;i<jsonArray.length();i++){
					JSONObject obj=jsonArray.getJSONObject(i);
					GameData data=new GameData();
					String gameLinkUrl=obj.getString("gameLinkUrl");
					String title=obj.getString("gameTitle");
					data.setTitle(title);
					data.setUrl(gameLinkUrl);
					gameLinkUrls.add(data);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<GameData> getGameLinkUrls() {
		return gameLinkUrls;
	}

	@Override
	protected void buildSpecMessage() {

	}

}
