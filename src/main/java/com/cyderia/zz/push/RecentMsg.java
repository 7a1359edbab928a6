/*
 * Saves one title and content pair for the most recent push message in private shared preferences
 * and reads it back as a two-element array.
 */
package com.cyderia.zz.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyderia.zz.MszzApplication;
import com.cyderia.zz.commutils.CommonUtils;

public class RecentMsg {
    private static String MSG = "RECENT_MSG";
    
    private static String MSG_T = "MSG_T";
    private static String MSG_C = "MSG_C";
    
    public static boolean saveMsg(String msgT,String msgC) {
        boolean res = false;
        // Nothing is written when CommonUtils.isNull(msgC) is true, and false is returned;
        // otherwise the result of commit is returned.
        if (!CommonUtils.isNull(msgC)) {
            SharedPreferences sp = MszzApplication.getAppContext().getSharedPreferences(MSG, Context.MODE_PRIVATE);
            SharedPreferences.Editor e = sp.edit();
            e.putString(MSG_T, msgT);
            e.putString(MSG_C, msgC);
            res = e.commit();
        }
        return res;
    }
    
    static boolean clear() {
        SharedPreferences sp = MszzApplication.getAppContext().getSharedPreferences(MSG, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = sp.edit();
        // Removes every key in this preferences file, not only the two written here.
        e.clear();
        return e.commit();
    }
    
    public static String[] getMsg() {
        SharedPreferences sp = MszzApplication.getSp(MSG);
        // Index 0 is the title and index 1 the content; each is null when not stored.
        String[] msg = new String[2];
        msg[0] = sp.getString(MSG_T, null);
        msg[1] = sp.getString(MSG_C, null);
        return msg;
    }
}
