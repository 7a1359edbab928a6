// Stand-in for the DialogPlus library, which cannot be had here: a small replacement written from
// this app's calls, with views built in code. Not the library itself.
package com.orhanobut.dialogplus;

import android.view.View;

/** Told when a row of the dialog's list is tapped; item is the adapter's item at position. */
public interface OnItemClickListener {
	void onItemClick(DialogPlus dialog, Object item, View view, int position);
}
