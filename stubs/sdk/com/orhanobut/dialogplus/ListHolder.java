// Stand-in for the DialogPlus library, which cannot be had here: a small replacement written from
// this app's calls, with views built in code. Not the library itself.
package com.orhanobut.dialogplus;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/** Content of a dialog shown as a list of the adapter's rows. */
public class ListHolder {

	View createView(Context context, ListAdapter adapter, final DialogPlus dialog,
			final OnItemClickListener listener) {
		ListView list = new ListView(context);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listener != null) {
					listener.onItemClick(dialog, parent.getItemAtPosition(position), view, position);
				}
			}
		});
		return list;
	}
}
