/*
 * Declares callbacks that prepare, then complete, the leaving current view and the arriving next
 * view.
 */
package com.cyderia.bannerview.Animations;

import android.view.View;

public interface BaseAnimationInterface {

	void onPrepareCurrentItemLeaveScreen(View current);

	void onPrepareNextItemShowInScreen(View next);

	void onCurrentItemDisappear(View view);

	void onNextItemAppear(View view);

}
