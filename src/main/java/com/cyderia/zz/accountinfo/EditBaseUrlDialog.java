/*
 * Builds a DialogPlus list with a single row for editing the server address. The row is prefilled
 * from AppConfig, and its button saves the trimmed text back to AppConfig, toasts it and dismisses
 * the dialog. The constructor only creates the dialog; callers show it through getDp.
 */
package com.cyderia.zz.accountinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.state.AppConfig;
import com.evveria.app.R;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnDismissListener;

public class EditBaseUrlDialog {
	Context context;
	private DialogPlus dp;

	public DialogPlus getDp() {
		return dp;
	}

	public EditBaseUrlDialog(Context context) {
		this.context = context;
		dp = new DialogPlusBuilder(context)
				.setContentHolder(new ListHolder())
				.setOnDismissListener(new OnDismissListener() {
					@Override
					public void onDismiss(DialogPlus dialog) {

					}
				})
				.setAdapter(new BaseAdapter(){

					@Override
					public View getView(int position, View convertView,
							ViewGroup parent) {
						// A recycled row is reused as is, but the field and button are still
						// looked up and rebound on each call, so the text always reflects the
						// stored address at that moment.
						if(convertView==null){
							View view = LayoutInflater.from(context).inflate(R.layout.edit_baseurl, null);
							convertView = view;
						}
						EditText edit = (EditText) convertView.findViewById(R.id.edit);
						convertView.setTag(edit);
						View do_all = convertView.findViewById(R.id.do_all);
						edit.setText(AppConfig.getSerVerIp());
						// The button carries its row's EditText as its tag, letting the click
						// handler read the text from the view it receives.
						do_all.setTag(edit);
						do_all.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								String txtString = ((EditText) v.getTag()).getText().toString().trim();
								ViewUtil.showToast(context, txtString);
								AppConfig.setSerVerIp(txtString);
								dp.dismiss();
							}
						});
						return convertView;
					}
					
					@Override
					public long getItemId(int position) {
						return 0;
					}
					
					@Override
					public Object getItem(int position) {
						return null;
					}
					
					@Override
					public int getCount() {
						// The list holds exactly one row, the edit form.
						return 1;
					}
				})
				.create();
	}
}
