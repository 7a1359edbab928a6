package com.cyderia.zz.ui.wheel;

/**
 * Wheel changed listener interface.
 * <p>The onChanged() method is called whenever current wheel positions is changed:
 * <ul>
 * <li/> New Wheel position is set
 * <li/> Wheel view is scrolled
 * </ul>
 */
public interface OnWheelChangedListener {

    public void onChanged(WheelView wheel, int oldValue, int newValue);
}
