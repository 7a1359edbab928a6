package com.cyderia.zz.commutils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.cyderia.zz.state.AppConfig;
import com.cyderia.zz.util.LogUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shows the image code (captcha) that the server draws for one random key. The same key goes with
 * the typed code as rand/randkey in the SMS requests. show() fetches a new image; tapping the image
 * does the same.
 */
public class BPUtil {

	private static final String TAG = BPUtil.class.getSimpleName();

	private final Activity mActivity;
	private final ImageView mImageView;
	private final String mRandomKey;

	public BPUtil(Activity activity, ImageView imageView, String randomKey) {
		mActivity = activity;
		mImageView = imageView;
		mRandomKey = randomKey;
		mImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show();
			}
		});
	}

	/**
	 * Loads the image off the main thread and sets it on the UI thread. A failed load leaves the
	 * previous image.
	 */
	public void show() {
		final String url = AppConfig.getSerVerIp() + "/login/getVerifyCode?randkey=" + EncryptUtil.urlEncode(mRandomKey);
		new Thread() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				if (bitmap == null) {
					return;
				}
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mImageView.setImageBitmap(bitmap);
					}
				});
			}
		}.start();
	}

	private static Bitmap load(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setUseCaches(false);
			InputStream is = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(is);
			} finally {
				is.close();
			}
		} catch (Exception e) {
			LogUtil.e(TAG, e, "image code not loaded: " + url);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
