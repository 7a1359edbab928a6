/*
 * Parses a province or city list from a raw reply, choosing between them by the action code the
 * request passed in. It reads the text itself: ec and em go into the inherited error fields, and
 * then the cd array goes to one of two parsers. Only the list for the given action is filled, and
 * the other stays null.
 */
package com.cyderia.zz.message.http;

import android.util.Log;

import com.cyderia.zz.data.CmCityinfo;
import com.cyderia.zz.data.CmProvinceinfo;
import com.cyderia.zz.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaInfoResponse extends HttpResponseMessage {
    /**
     * 所有省地址
     */
    private List<CmProvinceinfo> cmProvinceinfos = null;
    /**
     * 按省代码获取的市地址
     */
    private List<CmCityinfo> cmCityinfos = null;

    // 1: provinces are parsed, 2: cities are parsed
    private int action;

    /**
     * There is no super(result) call, so the superclass no-argument constructor runs and all
     * parsing happens in the code below.
     */
    public AreaInfoResponse(String result, int action) {
        this.action = action;
        LogUtil.i(TAG, "区域选择" + result);
        if (result != null && !"".equals(result)) {
            try {
                JSONObject json = new JSONObject(result);
                if (json.has("ec")) {
                    this.mEc = json.getString("ec");
                }
                if (json.has("em")) {
                    this.mEm = json.getString("em");
                }

                // getJSONArray throws when cd is missing or is not an array. The Throwable catch
                // logs this and leaves both lists null, while ec and em keep any values already
                // read.
                JSONArray arr = json.getJSONArray("cd");
                if (this.action == 1) {
                    cmProvinceinfos = parseCmProvinceinfos(arr);
                }
                if (this.action == 2) {
                    cmCityinfos = parsecmCityinfos(arr);
                }

            } catch (Throwable e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }

    @Override
    protected void buildSpecMessage() {
    }

    private List<CmProvinceinfo> parseCmProvinceinfos(JSONArray arr) throws JSONException {
        List<CmProvinceinfo> datas = new ArrayList<CmProvinceinfo>();
        // A null or empty array gives an empty list, so a null field means parsing did not run or
        // failed.
        if (arr == null || arr.length() == 0) {
            return datas;
        }
        int size = arr.length();
        for (int i = 0; i < size; i++) {
            JSONObject jsonObject = arr.getJSONObject(i);
            if (jsonObject != null) {
                // getString throws when an entry lacks pifCode or pifName. That aborts the whole
                // parse before the list is assigned, so the field stays null rather than partly
                // filled.
                String pifCode = jsonObject.getString("pifCode");
                String pifName = jsonObject.getString("pifName");
                CmProvinceinfo cmProvinceinfo = new CmProvinceinfo();
                cmProvinceinfo.setPifCode(pifCode);
                cmProvinceinfo.setPifName(pifName);
                datas.add(cmProvinceinfo);
            }
        }
        return datas;
    }

    private List<CmCityinfo> parsecmCityinfos(JSONArray arr) throws JSONException {
        List<CmCityinfo> datas = new ArrayList<CmCityinfo>();
        if (arr == null || arr.length() == 0) {
            return datas;
        }
        int size = arr.length();
        for (int i = 0; i < size; i++) {
            JSONObject jsonObject = arr.getJSONObject(i);
            if (jsonObject != null) {
                // Same rule for cities: a missing citCode or citName aborts the parse and leaves
                // cmCityinfos null.
                String citCode = jsonObject.getString("citCode");
                String citName = jsonObject.getString("citName");
                CmCityinfo cmCityinfo = new CmCityinfo();
                cmCityinfo.setCitCode(citCode);
                cmCityinfo.setCitName(citName);
                datas.add(cmCityinfo);
            }
        }
        return datas;
    }

    public List<CmProvinceinfo> getCmProvinceinfos() {
        return cmProvinceinfos;
    }

    public List<CmCityinfo> getCmCityinfos() {
        return cmCityinfos;
    }

    public int getAction() {
        return action;
    }

}
