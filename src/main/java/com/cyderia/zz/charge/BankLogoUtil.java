/*
 * Maps a bank code string to the drawable resource id of that bank's logo. It is a single
 * stateless static lookup, and it returns -1 when the code is null or is not one of the listed
 * codes.
 */
package com.cyderia.zz.charge;

import com.evveria.app.R;

/**
 * 银行logo
 * 
 */
public class BankLogoUtil {
	/**
	 * Each branch tests for an exact string match, so "305" yields R.drawable.bk_305, while "311",
	 * " 305" or "0305" match no branch and leave the result at -1. The first matching branch wins,
	 * and the codes are distinct, so at most one can match.
	 */
	public static int getLogoResId(String bankCode) {
		// -1 when the code is unknown
		int bank = -1;
		// Without this guard, the first equals call would throw on a null code; with it, null
		// returns -1.
		if (bankCode != null) {
			if (bankCode.equals("102")) {
				bank = R.drawable.bk_102;
			} else if (bankCode.equals("103")) {
				bank = R.drawable.bk_103;
			} else if (bankCode.equals("104")) {
				bank = R.drawable.bk_104;
			} else if (bankCode.equals("105")) {
				bank = R.drawable.bk_105;
			} else if (bankCode.equals("201")) {
				bank = R.drawable.bk_201;
			} else if (bankCode.equals("202")) {
				bank = R.drawable.bk_202;
			} else if (bankCode.equals("203")) {
				bank = R.drawable.bk_203;
			} else if (bankCode.equals("301")) {
				bank = R.drawable.bk_301;
			} else if (bankCode.equals("302")) {
				bank = R.drawable.bk_302;
			} else if (bankCode.equals("303")) {
				bank = R.drawable.bk_303;
			} else if (bankCode.equals("304")) {
				bank = R.drawable.bk_304;
			} else if (bankCode.equals("305")) {
				bank = R.drawable.bk_305;
			} else if (bankCode.equals("306")) {
				bank = R.drawable.bk_306;
			} else if (bankCode.equals("307")) {
				bank = R.drawable.bk_307;
			} else if (bankCode.equals("308")) {
				bank = R.drawable.bk_308;
			} else if (bankCode.equals("309")) {
				bank = R.drawable.bk_309;
			} else if (bankCode.equals("310")) {
				bank = R.drawable.bk_310;
			} else if (bankCode.equals("315")) {
				bank = R.drawable.bk_315;
			} else if (bankCode.equals("316")) {
				bank = R.drawable.bk_316;
			} else if (bankCode.equals("403")) {
				bank = R.drawable.bk_403;
			} else if (bankCode.equals("501")) {
				bank = R.drawable.bk_501;
			} else if (bankCode.equals("502")) {
				bank = R.drawable.bk_502;
			} else if (bankCode.equals("503")) {
				bank = R.drawable.bk_503;
			} else if (bankCode.equals("504")) {
				bank = R.drawable.bk_504;
			} else if (bankCode.equals("505")) {
				bank = R.drawable.bk_505;
			} else if (bankCode.equals("506")) {
				bank = R.drawable.bk_506;
			} else if (bankCode.equals("507")) {
				bank = R.drawable.bk_507;
			} else if (bankCode.equals("508")) {
				bank = R.drawable.bk_508;
			} else if (bankCode.equals("509")) {
				bank = R.drawable.bk_509;
			} else if (bankCode.equals("510")) {
				bank = R.drawable.bk_510;
			}
		}
		// The result is either a generated drawable id or the -1 sentinel, so a caller has to tell
		// the two apart before using it as a resource.
		return bank;
	}

}
