/*
 * Reads seven numeric check flags and two text fields from a reply's cd object and exposes each
 * flag as a boolean. The constructor runs parseCdJSon only when the base class produced
 * cdJSONObject. A JSONException there does not propagate; instead it sets the local error code
 * L103 and the invalid-cd message. Keys missing from cd leave their field at its default, 0 (read
 * as false) or null.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.commutils.CommonUtils;
import com.evveria.app.R;

import org.json.JSONException;

public class CorporationDetailHttpResponseMessage extends HttpResponseMessage{
    
    /**
     * Only the value 1 counts as on: 0, 2 or any other number makes the matching getter return
     * false.
     */
    private static final int STATUS_ON 	= 1;
    private static final int STATUS_OFF	= 0;
	  
	private int institutionCode = 0;
	private int isCurrentFinanceRepReal = 0;
	private int isPremisesPlaceVerify = 0;
	private int taxRegCertificate = 0;
	private int businessLicense = 0;
	private int isCreditGrantInBank = 0;
	private int legalRepresentName = 0;
	private String creditGrantingMode = null;
	private String financerExperienceDate = null;
	
	
	public CorporationDetailHttpResponseMessage(String responseResult) {
	    super(responseResult);
	    if(cdJSONObject != null){
	    	try {
				parseCdJSon();
			} catch (JSONException e) {
				// Fields parsed before the bad key keep their values, and the rest stay at their
				// defaults.
				mEc = "L103";
		        mEm = CommonUtils.getStringRes(R.string.local_json_cd_invalid);
		        e.printStackTrace();
			}
	    }
	}


    @Override
    protected void buildSpecMessage() {
        // Supplies the generic unknown-error text as this response's message.
        mEm = CommonUtils.getStringRes(R.string.local_unknown);
    }

	
    /**
     * Each key is read only if present, so a partial cd changes only the fields it names. A
     * present value that getInt cannot turn into an int throws, and parsing stops at that key.
     */
    private void parseCdJSon() throws JSONException {
        if (cdJSONObject != null) {
        	if(cdJSONObject.has("institutionCode")) {
        		institutionCode 				= cdJSONObject.getInt("institutionCode");
        	}
        	if(cdJSONObject.has("isCurrentFinanceRepReal")) {
        		isCurrentFinanceRepReal	= cdJSONObject.getInt("isCurrentFinanceRepReal");
        	}
        	if(cdJSONObject.has("isPremisesPlaceVerify")) {
        		isPremisesPlaceVerify 	= cdJSONObject.getInt("isPremisesPlaceVerify");
        	}
        	if(cdJSONObject.has("taxRegCertificate")) {
        		taxRegCertificate 		= cdJSONObject.getInt("taxRegCertificate");
        	}
        	if(cdJSONObject.has("businessLicense")) {
        		businessLicense 			= cdJSONObject.getInt("businessLicense");
        	}
        	if(cdJSONObject.has("isCreditGrantInBank")) {
        		isCreditGrantInBank		= cdJSONObject.getInt("isCreditGrantInBank");
        	}
        	if(cdJSONObject.has("legalRepresentName")) {
        		legalRepresentName 		= cdJSONObject.getInt("legalRepresentName");
        	}
        	if(cdJSONObject.has("creditGrantingMode")) {
        		creditGrantingMode 		= cdJSONObject.getString("creditGrantingMode");
        	}
        	if(cdJSONObject.has("financerExperienceDate")) {
        		financerExperienceDate 	= cdJSONObject.getString("financerExperienceDate");
        	}
        }
    }


	/**
	 * For example, institutionCode 1 gives true, while 0 or a missing key gives false.
	 */
	public boolean getInstitutionCode() {
		return institutionCode == STATUS_ON;
	}


	public boolean getIsCurrentFinanceRepReal() {
		return isCurrentFinanceRepReal	== STATUS_ON;
	}


	public boolean getIsPremisesPlaceVerify() {
		return isPremisesPlaceVerify == STATUS_ON;
	}


	public boolean getTaxRegCertificate() {
		return taxRegCertificate == STATUS_ON ;
	}


	public boolean getBusinessLicense() {
		return businessLicense == STATUS_ON;
	}


	public boolean getIsCreditGrantInBank() {
		return isCreditGrantInBank == STATUS_ON;
	}


	public boolean getLegalRepresentName() {
		return legalRepresentName == STATUS_ON;
	}


	public String getCreditGrantingMode() {
		return creditGrantingMode;
	}


	public String getFinancerExperienceDate() {
		return financerExperienceDate;
	}


	
}
