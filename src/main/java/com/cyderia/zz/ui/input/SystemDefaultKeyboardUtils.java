/*
 * Static helpers that hide or show the system soft keyboard for an EditText through
 * InputMethodManager.
 */
package com.cyderia.zz.ui.input;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SystemDefaultKeyboardUtils {
	
	public static void collapse(Context context, EditText inputView) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS hides the keyboard unless it was opened with SHOW_FORCED.
		imm.hideSoftInputFromWindow(inputView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	public static void show(Context context, EditText inputView) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);  
	}


}
