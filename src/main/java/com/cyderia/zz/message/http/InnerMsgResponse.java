/*
 * Parses the cd payload of the message endpoints into one untyped data value whose shape depends
 * on action: a String count, a list of string maps with one per message, or one string map for a
 * detail. The base constructor parses the envelope first. This constructor then stores action and
 * runs the matching parser.
 */
package com.cyderia.zz.message.http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InnerMsgResponse extends HttpResponseMessage {
	private Object data;
	private int action;

	/**
	 * Any exception from the parsers, including a missing messageList, is printed, and data stays
	 * null.
	 */
	protected void parseCdJSon(String result) {
		try {
			switch (action) {
			case 0:
				paserCountData(result);
				break;
			case 1:
				paserListData(result);
				break;
			case 2:
				paserDetailData(result);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void paserCountData(String result) throws JSONException {
		if (result != null && cdJSONObject != null) {
			if (cdJSONObject.has("msgNotRCCount")) {
				// The cast needs a JSON string; a numeric msgNotRCCount throws ClassCastException,
				// which parseCdJSon catches, so data stays null.
				String count = (String) cdJSONObject.get("msgNotRCCount");
				data = count;
			}
		}
	}

	private void paserListData(String result) throws JSONException {
		if (result != null && cdJSONObject != null) {
			JSONArray jsonArray = cdJSONObject.getJSONArray("messageList");
			if (jsonArray != null) {
				int len = jsonArray.length();
				List<Map<String, String>> datas = new ArrayList<Map<String, String>>();
				for (int i = 0; i < len; i++) {
					JSONObject jsObject = jsonArray.getJSONObject(i);
					Map<String, String> mapData = new HashMap<String, String>();
					// Every value is stored as text through getString, so numbers and nested
					// objects arrive in their string form.
					Iterator<String> it = jsObject.keys();
					while (it.hasNext()) {
						String key = it.next();
						String value;
						try {
							value = jsObject.getString(key);
							mapData.put(key, value);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					datas.add(mapData);
				}
				data = datas;
			}
		}
	}

	private void paserDetailData(String result) throws JSONException {
		if (result != null && cdJSONObject != null) {
			Map<String, String> mapData = new HashMap<String, String>();
			if (cdJSONObject.has("msgNotRCCount")) {
				String count = cdJSONObject.getString("msgNotRCCount");
				// The unread count goes under the key "count", and a MessageText field with that
				// name later overwrites it.
				mapData.put("count", count);
			}
			if (cdJSONObject.has("MessageText")) {
				// cdJSONObject is replaced by the inner MessageText object, so getCdJSONObject
				// then returns that inner object; without MessageText the map holds only the
				// count.
				cdJSONObject = cdJSONObject.getJSONObject("MessageText");
				if (cdJSONObject == null) {
					return;
				}
				Iterator<String> it = cdJSONObject.keys();
				while (it.hasNext()) {
					String key = it.next();
					String value;
					try {
						value = cdJSONObject.getString(key);
						mapData.put(key, value);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			data = mapData;
		}
	}

	@Override
	protected void buildSpecMessage() {

	}

	public InnerMsgResponse(String result, int action) {
		super(result);
		this.action = action;
		parseCdJSon(result);
	}

	public Object getData() {
		return data;
	}
}
