package com.cyderia.zz.ui.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface
 */
public interface WheelViewAdapter {

    /**
     * Gets items count
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Get a View that displays an item located within the wheel
     * @param index the item index within the wheel
     * @param convertView the old view to reuse, if possible
     * @param parent the parent view that is used for inflating new views
     * @return the wheel item View
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Gets a View that displays an empty item located within the wheel
     * @param convertView the old view to reuse if possible
     * @param parent the parent view that is used for inflating new views
     * @return the empty item View
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this adapter via registerDataSetObserver
     * @param observer the object to unregister
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
