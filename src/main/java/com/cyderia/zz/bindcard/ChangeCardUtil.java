/*
 * Shows a confirmation dialog whose accept button opens ChangeCardActivity and whose cancel button
 * dismisses it.
 */
package com.cyderia.zz.bindcard;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyderia.material.widgets.CustomDialog;

public class ChangeCardUtil {
	private CustomDialog mDialog;

	public  void showMsg(final Context context) {
		// The dialog is built once per instance, with the first context passed in; later calls
		// reuse it, along with that context.
		if (mDialog==null) {
			mDialog = new CustomDialog(context, "提示",
					"您已通过人工绑卡，请确认信息", "确定", "取消");
			mDialog.setOnAcceptButtonClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context,
							ChangeCardActivity.class));
				}
			});
			mDialog.setOnCancelButtonClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					mDialog.cancel();
				}
			});
		}
		mDialog.show();
	}
}
