package com.cyderia.zz.commutils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.cyderia.zz.MszzApplication;
import com.cyderia.zz.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves pictures where the gallery finds them.
 */
public class FileUtil {

	private static final String TAG = FileUtil.class.getSimpleName();

	/**
	 * Writes the bitmap as PNG into the public pictures folder and tells the media scanner.
	 *
	 * @return the path of the file, or null when it could not be written
	 */
	public static String saveImage(Bitmap bitmap, String fileName) {
		if (bitmap == null) {
			return null;
		}
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		if (!dir.exists() && !dir.mkdirs()) {
			return null;
		}
		File file = new File(dir, fileName);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
				return null;
			}
			out.flush();
		} catch (Exception e) {
			LogUtil.e(TAG, e, "save image failed: " + file);
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		MszzApplication.getAppContext().sendBroadcast(
				new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
		return file.getAbsolutePath();
	}
}
