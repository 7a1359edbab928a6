/*
 * Downloads a file over HTTP into the app's storage directory and shows progress in a
 * notification. The constructor builds the notification, keyed by the URL's hash code, and starts
 * an AsyncTask at once. onPreExecute posts a 0% notification and a toast. doInBackground deletes
 * any old file and streams the new one through downloadFile, which calls updateProgress after each
 * chunk. onPostExecute then opens the package installer, adds an install action to the
 * notification, or reports failure. Exceptions become a false result reported to MszzStat instead
 * of propagating.
 */
package com.cyderia.zz.update;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.cyderia.zz.state.AppConfig;
import com.cyderia.zz.statistics.MszzStat;
import com.evveria.app.R;
import com.umeng.socialize.utils.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownload {
	private String mDownloadUrl = null;
	private String mStoreFileName = null;
	private File mStoreFile = null;
	/**
	 * Notification id; the constructor replaces -1 with the URL's hash code, so repeated downloads
	 * of one URL update the same notification.
	 */
	private int mNotiCode = -1;
	private boolean mAutoOpen = false;
	private Context mContext = null;
	private NotificationCompat.Builder notiBuilder = null;
	private NotificationManager notiManager = null;

	public FileDownload(Context context, String downloadUrl, String storeFileName, boolean autoOpen) {
		mContext = context;
		mDownloadUrl = downloadUrl;
		Log.d("down", mDownloadUrl);
		mStoreFileName = storeFileName;
		mStoreFile = new File(AppConfig.SDCARD_APP_PATH, storeFileName);
		mAutoOpen = autoOpen;

		// 初始化Notification	
		notiManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notiBuilder = new NotificationCompat.Builder(context);
		notiBuilder.setSmallIcon(R.drawable.ic_logo).setContentTitle(context.getString(R.string.app_name));
		notiBuilder.setAutoCancel(true);
		// 通知栏NotificationID，每个下载地址分配独立的ID
		mNotiCode = downloadUrl.hashCode();

		// Constructing the object starts the download; there is no separate start call.
		startDownloadTask();
	}

	private void startDownloadTask() {
		new AsyncTask<String, Integer, Boolean>() {

			@Override
			protected void onPreExecute() {
				notiBuilder.setContentText(mContext.getString(R.string.download_ing, mStoreFileName, 0)).setProgress(100, 0, false);
				notiManager.notify(mNotiCode, notiBuilder.build());

				Toast.makeText(mContext, mContext.getString(R.string.download_start, mStoreFileName), Toast.LENGTH_LONG).show();
			}

			@Override
			protected Boolean doInBackground(String... params) {
				boolean isSuccess = false;
				try {

					// Clears a file left by an earlier download under the same name before
					// writing.
					if (mStoreFile.exists()) {
						mStoreFile.delete();
					}
					downloadFile(mDownloadUrl, mStoreFile);
					isSuccess = true;
				} catch (Exception e) {
					isSuccess = false;
					// Any exception in the transfer, such as a bad URL or I/O error, is logged as
					// an event, and the task returns false.
					MszzStat.onEvent(mContext, "error_download_apk", e.toString());
				}

				return isSuccess;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				if (result) {
					if (mAutoOpen) {
						mContext.startActivity(createOpenApkIntent(mStoreFile));
						// Auto-open launches the installer directly and removes the notification;
						// otherwise the notification stays and gains an install action.
						notiManager.cancel(mNotiCode);
					} else if (!mAutoOpen) {
						// Click Notificaiton to install
						PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, createOpenApkIntent(mStoreFile),
								PendingIntent.FLAG_CANCEL_CURRENT);
						notiBuilder.addAction(R.drawable.ic_logo, mContext.getString(R.string.download_click_install), contentIntent);

						notiBuilder.setContentText(mContext.getString(R.string.download_success)).setProgress(100, 100, false);
						notiManager.notify(mNotiCode, notiBuilder.build());
					}
				} else {
					Toast.makeText(mContext, mContext.getString(R.string.download_failed), Toast.LENGTH_LONG).show();

					notiBuilder.setContentText(mContext.getString(R.string.download_failed)).setProgress(100, 100, false);
					notiManager.notify(mNotiCode, notiBuilder.build());

					// The failure text is posted and then cancelled at once, so the toast is what
					// the user sees.
					notiManager.cancel(mNotiCode);
				}
			}
		}.execute();
	}

	private Intent createOpenApkIntent(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file://" + file.getAbsolutePath()), "application/vnd.android.package-archive");
		return intent;
	}

	/**
	 * fileSize is the number of bytes received so far and downloadFileSize the expected total. For
	 * example, 512000 of 1024000 gives 50. A total of zero or less gives 0 and an indeterminate
	 * bar.
	 */
	private void updateProgress(double fileSize, double downloadFileSize) {
		int progressVal = downloadFileSize > 0 ? (int) (100.0 * fileSize / downloadFileSize) : 0;
		notiBuilder.setContentText(mContext.getString(R.string.download_ing, mStoreFileName, progressVal)).setProgress(100, progressVal, downloadFileSize <= 0);
		notiManager.notify(mNotiCode, notiBuilder.build());
	}

	private void downloadFile(String fileUrl, File file) throws Exception {
		InputStream inputStream = null;
		FileOutputStream outputStream = null;

		try {
			URL url = new URL(fileUrl);
			HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
			httpURLConnection.connect();
			outputStream = new FileOutputStream(file);
			inputStream = httpURLConnection.getInputStream();
			// HttpURLConnection returns -1 when the server sends no Content-Length, and
			// updateProgress treats that as unknown.
			long downloadFileSize = httpURLConnection.getContentLength();
			double fileSize = 0;
			int buffer = 1024;
			byte[] bytes = new byte[buffer];
			int readCount = 0;
			// Copies 1 KB chunks until read returns -1 at end of stream, refreshing the
			// notification after every chunk.
			while ((readCount = inputStream.read(bytes)) > 0) {
				outputStream.write(bytes, 0, readCount);
				fileSize += readCount;
				updateProgress(fileSize, downloadFileSize);
			}
		} catch (Exception err) {
			// A failed transfer deletes the partial file, then rethrows so doInBackground marks
			// the task as failed.
			if (file.exists()) {
				file.delete();
			}
			throw err;
		} finally {
			// Close errors are swallowed so they cannot replace the download's own result or
			// exception.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
