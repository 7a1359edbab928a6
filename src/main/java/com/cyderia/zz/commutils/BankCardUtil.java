package com.cyderia.zz.commutils;

/**
 * Bank card helpers.
 */
public class BankCardUtil {

	/**
	 * Tells the issuing bank from the first digits (BIN) of a card number.
	 */
	public static class BankUtil {

		/** Card number prefixes and the bank that issues them. */
		private static final String[][] BINS = {
				{"622202", "622203", "622208", "621226", "621225", "955880", "工商银行"},
				{"622848", "622845", "622846", "622841", "95599", "农业银行"},
				{"621660", "621661", "456351", "601382", "中国银行"},
				{"622700", "621700", "622280", "436742", "436745", "建设银行"},
				{"622260", "622262", "405512", "交通银行"},
				{"622588", "622580", "622609", "621483", "621485", "410062", "招商银行"},
				{"622188", "621799", "621098", "955100", "邮储银行"},
				{"622690", "622691", "622692", "621768", "中信银行"},
				{"622660", "622661", "622662", "622663", "光大银行"},
				{"622622", "622615", "622617", "622618", "民生银行"},
				{"622908", "622909", "966666", "兴业银行"},
				{"622521", "622522", "622523", "浦发银行"},
				{"622568", "广发银行"},
				{"622155", "622156", "622157", "621626", "平安银行"},
				{"622630", "622631", "622632", "622633", "华夏银行"},
		};

		/**
		 * @return the bank name, or "" when the number is empty or its prefix is not known
		 */
		public static String getNameOfBank(String cardNo) {
			if (cardNo == null) {
				return "";
			}
			String no = cardNo.replace(" ", "");
			for (String[] bank : BINS) {
				for (int i = 0; i < bank.length - 1; i++) {
					if (no.startsWith(bank[i])) {
						return bank[bank.length - 1];
					}
				}
			}
			return "";
		}
	}
}
