/*
 * Streams the file at mUrl into update.apk under AppConfig.SDCARD_APP_PATH on an AsyncTask,
 * publishing percentages to the progress bar. The background step returns the file's path or null,
 * and onPostExecute on the main thread then calls the subclass's finish or shows a failure toast.
 * finish is package-private, so subclasses must live in this package.
 */
package com.cyderia.zz.update;

import android.os.AsyncTask;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.cyderia.zz.state.AppConfig;
import com.cyderia.zz.util.LogUtil;
import com.evveria.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在后台下载安装包到 AppConfig.SDCARD_APP_PATH，进度（0-100）显示在进度条上，
 * 成功后在主线程调用 finish(path)，失败时提示下载失败。
 */
public abstract class Download {
	private static final String TAG = "Download";
	private static final String FILE_NAME = "update.apk";

	private ProgressBar mProgressBar;
	private String mUrl;

	public Download(ProgressBar progressBar, String url) {
		mProgressBar = progressBar;
		mUrl = url;
	}

	public void download() {
		new AsyncTask<Void, Integer, String>() {

			@Override
			protected void onPreExecute() {
				mProgressBar.setMax(100);
				mProgressBar.setProgress(0);
			}

			@Override
			protected String doInBackground(Void... params) {
				File file = new File(AppConfig.SDCARD_APP_PATH, FILE_NAME);
				InputStream in = null;
				FileOutputStream out = null;
				HttpURLConnection con = null;
				try {
					con = (HttpURLConnection) new URL(mUrl).openConnection();
					con.setConnectTimeout(15000);
					con.setReadTimeout(15000);
					// getContentLength returns -1 when the length is unknown, so percentages are
					// published only for a known length: 2048 of 8192 bytes gives 25.
					long total = con.getContentLength();
					in = con.getInputStream();
					// Any earlier update.apk is overwritten.
					out = new FileOutputStream(file);
					byte[] buffer = new byte[4096];
					long count = 0;
					int len;
					while ((len = in.read(buffer)) > 0) {
						out.write(buffer, 0, len);
						count += len;
						if (total > 0) {
							publishProgress((int) (count * 100 / total));
						}
					}
					// Sent even when the length is unknown, so the bar always ends full on
					// success.
					publishProgress(100);
					return file.getAbsolutePath();
				} catch (Exception e) {
					LogUtil.e(TAG, e);
					// A failed download leaves no partial file behind.
					file.delete();
					return null;
				} finally {
					try {
						if (in != null) {
							in.close();
						}
						if (out != null) {
							out.close();
						}
					} catch (Exception e) {
						LogUtil.e(TAG, e);
					}
					if (con != null) {
						con.disconnect();
					}
				}
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				mProgressBar.setProgress(values[0]);
			}

			@Override
			protected void onPostExecute(String path) {
				if (path != null) {
					finish(path);
				} else {
					Toast.makeText(mProgressBar.getContext(), R.string.download_failed, Toast.LENGTH_LONG).show();
				}
			}
		}.execute();
	}

	/**
	 * 下载完成，path 为安装包的绝对路径
	 */
	abstract void finish(String path);
}
