/*
 * Turns a reply's cd object into a string map after the base class has parsed the reply text, and
 * also carries the tag the request supplied.
 */
package com.cyderia.zz.message.http;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;

/**
 * 通用响应，将cd中的键值对以字符串形式保存，并携带请求方指定的tag
 */
public class CommonResponse extends HttpResponseMessage {
    private Map<String,String> result = null;
    private String tag;
    @Override
    public String getTag() {
        return tag;
    }

    public CommonResponse(String responseResult,String tag){
        super(responseResult);
        this.tag = tag;
        // With no cd object the map is never built, so getResult returns null rather than an empty
        // map.
        if(cdJSONObject!=null){
            parseCdJSon();
        }
    }
    
    @Override
    protected void buildSpecMessage() {
    }

    protected void parseCdJSon(){
        result = new HashMap<String, String>();
        Iterator actions = cdJSONObject.keys();
        while(actions.hasNext()){
            String key = (String) actions.next();
            try {
                // A key whose value getString rejects is logged and skipped, and the loop goes on
                // with the remaining keys.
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


}
