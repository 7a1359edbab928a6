/*
 * Pair of callbacks that mark the start and the end of a wheel scroll.
 */
package com.cyderia.zz.ui.wheel;

public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
