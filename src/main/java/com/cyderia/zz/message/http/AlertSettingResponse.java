/*
 * Holds the pop-up settings read from the cd object: whether to show it, the image and its link,
 * the link type, the operation and loan it concerns, how often it may appear, and an id. Its
 * public constants name a preferences file, the two frequency kinds and a key prefix, and this
 * class reads none of them. Keys missing from cd leave fields at Java defaults (false, 0, null).
 */
package com.cyderia.zz.message.http;

import org.json.JSONException;

public class AlertSettingResponse extends HttpResponseMessage {
    public static final String SP_FILE_NAME = "sp_active_dialog";
    public static final String COUNT_TYPE_DAY = "day";
    public static final String COUNT_TYPE_TIME = "time";
    public static final String KEY_ID_PREFIX = "active_dialog";
    /**
     * Joins the prefix, an underscore and "day", which gives "active_dialog_day".
     */
    public static final String KEY_TIME = KEY_ID_PREFIX + "_" + "day";

    /** 是否展示弹框 */
    private boolean flag;
    /** 图片URL */
    private String picUrl;
    /** 链接URL */
    private String picLinkUrl;
    /** 跳转类型 */
    private int picLinkType;
    /** 操作类别 */
    private int operateType;
    /** 标的ID */
    private long loanId;
    /** 频次类型 day按天次day time按次 time */
    private String limitCountType;
    /** 频次 */
    private int limitCount;
    /** 标示ID */
    private String id;

    public AlertSettingResponse(String result) {
        super(result);
        if (cdJSONObject != null) {
            // One try covers every field, so a value of the wrong type stops parsing at that
            // point. For example, with "picLinkType":"x", flag, picUrl and picLinkUrl keep their
            // parsed values, the later fields stay at their defaults, and no error code is set.
            try {
                if (cdJSONObject.has("flag")) {
                    this.flag = cdJSONObject.getBoolean("flag");
                }
                if (cdJSONObject.has("picUrl")) {
                    this.picUrl = cdJSONObject.getString("picUrl");
                }
                if (cdJSONObject.has("picLinkUrl")) {
                    this.picLinkUrl = cdJSONObject.getString("picLinkUrl");
                }
                if (cdJSONObject.has("picLinkType")) {
                    this.picLinkType = cdJSONObject.getInt("picLinkType");
                }
                if (cdJSONObject.has("operateType")) {
                    this.operateType = cdJSONObject.getInt("operateType");
                }
                if (cdJSONObject.has("loanId")) {
                    this.loanId = cdJSONObject.getLong("loanId");
                }
                if (cdJSONObject.has("limitCountType")) {
                    this.limitCountType = cdJSONObject.getString("limitCountType");
                }
                if (cdJSONObject.has("limitCount")) {
                    this.limitCount = cdJSONObject.getInt("limitCount");
                }
                if (cdJSONObject.has("id")) {
                    this.id = cdJSONObject.getString("id");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isFlag() {
        return flag;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPicLinkUrl() {
        return picLinkUrl;
    }

    public int getPicLinkType() {
        return picLinkType;
    }

    public int getOperateType() {
        return operateType;
    }

    public String getLimitCountType() {
        return limitCountType;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public String getId() {
        return id;
    }

    public long getLoanId() {
        return loanId;
    }

    /**
     * Left empty, so this response adds no message of its own.
     */
    @Override
    protected void buildSpecMessage() {
    }
}
