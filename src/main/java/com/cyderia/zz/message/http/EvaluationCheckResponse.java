/*
 * Reads the risk-evaluation status from a reply's cd object in the constructor. It takes a need
 * flag, a main switch string and a nested riskEvaluation object, from which it draws the risk type
 * and the remaining attempts. Missing data keeps the defaults: riskType "", remainAppraiseTimes
 * -1, isNeedEvaluation 0, and null for the rest. A JSONException is only logged, so fields read
 * before it keep their values.
 */
package com.cyderia.zz.message.http;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 风险评估查询响应
 */
public class EvaluationCheckResponse extends HttpResponseMessage {
    private String riskType = "";
    /**
     * Stays -1 when riskEvaluation or its remainAppraiseTimes key is absent, so this case can be
     * told apart from a real 0.
     */
    private int remainAppraiseTimes = -1;
    private int isNeedEvaluation;
    private String mainSwitch;
    private JSONObject riskEvaluation;
    
    public EvaluationCheckResponse(String result) {
        super(result);
        if(cdJSONObject!=null){
            try {
                if(cdJSONObject.has("isNeedEvaluation")) {
                	isNeedEvaluation = cdJSONObject.getInt("isNeedEvaluation");
                }
                if(cdJSONObject.has("mainSwitch")) {
                    mainSwitch = cdJSONObject.getString("mainSwitch");
                }
                if(cdJSONObject.has("riskEvaluation")) {
                	riskEvaluation = cdJSONObject.getJSONObject("riskEvaluation");
                	if(riskEvaluation!=null && riskEvaluation.has("riskType")) {
                		riskType = riskEvaluation.getString("riskType");
                	}
                	if(riskEvaluation!=null && riskEvaluation.has("remainAppraiseTimes")) {
                        remainAppraiseTimes = riskEvaluation.getInt("remainAppraiseTimes");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void buildSpecMessage() {
    }

	public int getIsNeedEvaluation() {
		return isNeedEvaluation;
	}

	public void setIsNeedEvaluation(int isNeedEvaluation) {
		this.isNeedEvaluation = isNeedEvaluation;
	}

	public String getRiskType() {
		return riskType;
	}

    public String getMainSwitch() {
        return mainSwitch;
    }

    /**
     * Returns true whenever riskEvaluation was present in cd, even as an empty object, because its
     * text "{}" is not empty.
     */
    public boolean isEvaled() {
        if(riskEvaluation!=null
                && !TextUtils.isEmpty(riskEvaluation.toString())) return true;
        else return false;
    }

    public int getRemainAppraiseTimes() {
        return remainAppraiseTimes;
    }

}
