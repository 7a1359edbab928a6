// Stand-in for the DialogPlus library, which cannot be had here: a small replacement written from
// this app's calls, with views built in code. Not the library itself.
package com.orhanobut.dialogplus;

import android.content.Context;
import android.view.Gravity;
import android.widget.ListAdapter;

/** Collects the settings of a DialogPlus; create() builds it. */
public class DialogPlusBuilder {

	final Context context;
	int headerId;
	ListAdapter adapter;
	ListHolder holder;
	OnItemClickListener onItemClickListener;
	OnDismissListener onDismissListener;
	int gravity = Gravity.BOTTOM;
	final int[] margin = new int[4];
	boolean expanded;
	boolean cancelable = true;

	public DialogPlusBuilder(Context context) {
		this.context = context;
	}

	/** Layout shown above the content. */
	public DialogPlusBuilder setHeader(int layoutId) {
		headerId = layoutId;
		return this;
	}

	public DialogPlusBuilder setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		return this;
	}

	public DialogPlusBuilder setContentHolder(ListHolder holder) {
		this.holder = holder;
		return this;
	}

	public DialogPlusBuilder setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
		return this;
	}

	public DialogPlusBuilder setOnDismissListener(OnDismissListener listener) {
		onDismissListener = listener;
		return this;
	}

	/** Where the dialog sits on the screen (Gravity.BOTTOM by default). */
	public DialogPlusBuilder setGravity(int gravity) {
		this.gravity = gravity;
		return this;
	}

	/** Space in pixels kept free around the dialog; the content never grows into it. */
	public DialogPlusBuilder setMargin(int left, int top, int right, int bottom) {
		margin[0] = left;
		margin[1] = top;
		margin[2] = right;
		margin[3] = bottom;
		return this;
	}

	/** true: the dialog fills the screen up to the margins; false: it is as tall as its content. */
	public DialogPlusBuilder setExpanded(boolean expanded) {
		this.expanded = expanded;
		return this;
	}

	/** Whether back and a tap outside the content close the dialog (true by default). */
	public DialogPlusBuilder setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		return this;
	}

	public DialogPlus create() {
		return new DialogPlus(this);
	}
}
