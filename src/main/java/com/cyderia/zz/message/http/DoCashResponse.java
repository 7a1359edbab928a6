/*
 * Holds a withdrawal reply as a flat map of each readable key in the cd object, built once in the
 * constructor and left null when the reply had no cd. Values that getString cannot read are logged
 * and dropped, so a key missing from getResult may have been absent or unreadable.
 */
package com.cyderia.zz.message.http;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;

public class DoCashResponse extends HttpResponseMessage {
   private Map<String,String> result = null;

    public DoCashResponse(String responseResult){
        super(responseResult);
        if(cdJSONObject!=null){
            parseCdJSon();
        }
    }

    protected void parseCdJSon(){
        result = new HashMap<String, String>();
        Iterator actions = cdJSONObject.keys();
        while(actions.hasNext()){
            String key = (String) actions.next();
            try {
                String value = cdJSONObject.getString(key);
                result.put(key, value);
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }

    public Map<String, String> getResult() {
        return result;
    }

    @Override
    protected void buildSpecMessage() {
    }
}
