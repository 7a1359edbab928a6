/*
 * Reads the CRC-32 that the app's own installed package archive records for its classes.dex entry,
 * logs it and returns it. On an I/O failure, the last stored value is returned, which starts at 0.
 */
package com.cyderia.zz.util;

import android.content.Context;

import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class CheckSage {
	private final String TAG = CheckSage.class.getSimpleName();
	private Context context;
	private long currentCrc;

	public CheckSage(Context context) {
		this.context = context;
	}

	public long checkSafe() {
		String apkPath = context.getPackageCodePath();
		try (ZipFile zipFile = new ZipFile(apkPath)) {
			ZipEntry dexentry = zipFile.getEntry("classes.dex");
			currentCrc = dexentry.getCrc();
			LogUtil.i(TAG, currentCrc + "");
		} catch (IOException e) {
			LogUtil.e(TAG, e, "hash校验异常了");
		}
		return currentCrc;
	}
}
