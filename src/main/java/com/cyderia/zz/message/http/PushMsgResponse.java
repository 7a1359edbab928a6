/*
 * Flattens the reply payload into a map of key to string, so callers can read any returned field
 * without a typed model.
 */
package com.cyderia.zz.message.http;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;

public class PushMsgResponse extends HttpResponseMessage {

    /**
     * Null when the reply had no payload, since parseCdJSon only runs then.
     */
    private Map<String, String> result = null;

    public PushMsgResponse(String cdString) {
        super(cdString);
        if (cdJSONObject != null) {
            parseCdJSon();
        }
    }

    /**
     * Only top-level keys are copied; a key whose getString throws is logged and left out of the
     * map.
     */
    protected void parseCdJSon() {
        result = new HashMap<String, String>();
        for (Iterator<String> it = cdJSONObject.keys(); it.hasNext();) {
            String key = it.next();
            try {
                String value = cdJSONObject.getString(key);
                result.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    protected void buildSpecMessage() {
        
    }
    public Map<String, String> getResult(){
        return result;
    }
}
