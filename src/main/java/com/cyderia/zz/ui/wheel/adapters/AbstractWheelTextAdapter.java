/*
 * Gives the wheel single-line, centred TextViews whose text comes from the subclass's getItemText.
 * Data-set observers are kept in a DataSetObservable through the register and unregister calls.
 */
package com.cyderia.zz.ui.wheel.adapters;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter that shows each item as a centred line of text. Subclasses give the count and the
 * text of each item.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

	private static final int TEXT_SIZE = 24;
	private static final int TEXT_COLOR = 0xFF333333;

	protected Context context;
	private final DataSetObservable observable = new DataSetObservable();

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	/** The text shown for the item at index. */
	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// A recycled TextView is reused as it is; anything else, including null, gets a newly
		// styled one.
		TextView view = textView(convertView);
		view.setText(getItemText(index));
		return view;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		TextView view = textView(convertView);
		view.setText("");
		return view;
	}

	private TextView textView(View convertView) {
		if (convertView instanceof TextView) {
			return (TextView) convertView;
		}
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		// setTextSize with one argument uses sp units.
		view.setTextSize(TEXT_SIZE);
		view.setTextColor(TEXT_COLOR);
		view.setSingleLine();
		return view;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}

}
