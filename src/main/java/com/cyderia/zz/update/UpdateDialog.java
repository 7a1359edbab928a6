/*
 * Shows an update prompt with release notes and downloads the new package when the user accepts.
 * isUpdate selects the mode. With 0 the update is optional: the cancel button offers to postpone,
 * and once downloading starts it becomes a background-download choice. Any other value makes the
 * update forced, and cancelling quits the application. When the download finishes, the dialog is
 * closed and the package installer is launched with the resulting path.
 */
package com.cyderia.zz.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyderia.zz.MszzApplication;
import com.evveria.app.R;

public class UpdateDialog {

	private Context mContext = null;

	String url = "http://p.gdown.baidu.com/b75acbb003a2a1f0633eddd84afcceac6c984bd992b9f9b2d5e0b90f106d70c05bd7e062a70f0c7bb7469fe37a795901c054c780dd9367722541c9501fd315b3657080996ff994ea65ec46ae75814fdbf136dbc33871e05ce17a09303eff143f847b27cb0471e1386df048d7424ae24a9d7115d905f19dcabd657931fa2327af97f3a69112f1033f7b26e30e150ec5c82bf6534cf86ffa1d16c9ad53b830cb0212eb095fd9a9a57f0810947c6ecb4c54b6817aa11a31abffce84a4dd228098afaa32cbc72afbbe3394984abbf739d056ce93bf45290da73d141cf0cf4368df61c4ae6852b747c7606bf05d5feadb14cc4ea60afacee1db0061d026951227a16092fa3f6a1ab5fe83c39d19ca099b5eade2e8ef4f7be8c84a3bf2304789171f4301833603887ba5e3";

	private AlertDialog dialog;
	private Button update_go, update_cancell;
	private ProgressBar progressBar;
	private View title, update_btm;
	String remark, appVersion;
	int isUpdate;
	/**
	 * Optional; only the second constructor sets it, and it is notified after every cancel click.
	 */
	private CallBack callBack;

	public UpdateDialog(Context c, String remark, String version, int isUpdate, String url) {
		mContext = c;
		this.url = url;
		this.remark = remark;
		this.appVersion = version;
		this.isUpdate = isUpdate;
	}

	public UpdateDialog(Context c, String remark, String version, int isUpdate, String url, CallBack callBack) {
		this(c, remark, version, isUpdate, url);
		this.callBack = callBack;
	}

	/**
	 * Builds and shows the dialog and looks up the views that doUpdate later changes, so this must
	 * run before the update button can trigger doUpdate.
	 */
	public void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.dialog);
		View layout = LayoutInflater.from(mContext).inflate(R.layout.update_dialog, null);
		update_go = (Button) layout.findViewById(R.id.update_go);
		update_cancell = (Button) layout.findViewById(R.id.update_cancell);
		progressBar = (ProgressBar) layout.findViewById(R.id.progressBar);
		title = layout.findViewById(R.id.title);
		update_btm = layout.findViewById(R.id.update_btm);
		TextView update_note = (TextView) layout.findViewById(R.id.update_note);
		update_note.setText(remark);
		update_cancell.setText(isUpdate == 0 ? "下次再说" : "退出应用");
		builder.setView(layout);
		// Back presses and outside taps cannot close it; within this class it closes through the
		// cancel button or a finished download.
		builder.setCancelable(false);
		dialog = builder.create();
		dialog.show();
		update_go.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doUpdate();
			}
		});
		update_cancell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// In forced mode cancelling exits the app; the callback still runs afterwards if
				// one is set.
				if (isUpdate != 0) {
					MszzApplication.getmMszzApplication().quit();
				}
				if (callBack != null)
					callBack.onCancel();
			}
		});
	}

	void doUpdate() {
		// In optional mode the start button is hidden and cancel is relabelled as a
		// background-download choice; in forced mode the update_btm view is hidden instead.
		if (isUpdate == 0) {
			update_btm.setVisibility(View.VISIBLE);
			update_go.setVisibility(View.GONE);
			update_cancell.setText("后台下载");
		} else {
			update_btm.setVisibility(View.GONE);
		}

		progressBar.setVisibility(View.VISIBLE);
		// The anonymous subclass overrides Download's finish hook to close the dialog and open the
		// installer for the given path.
		new Download(progressBar, url) {
			@Override
			void finish(String path) {
				dialog.cancel();
				mContext.startActivity(createOpenApkIntent(path));
			}
		}.download();
	}

	private Intent createOpenApkIntent(String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file://" + path), "application/vnd.android.package-archive");
		return intent;
	}

	public interface CallBack {
		public void onCancel();
	}
}
