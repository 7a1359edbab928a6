// Stand-in for the DialogPlus library, which cannot be had here: a small replacement written from
// this app's calls, with views built in code. Not the library itself.
package com.orhanobut.dialogplus;

/** Told when the dialog goes away. */
public interface OnDismissListener {
	void onDismiss(DialogPlus dialog);
}
