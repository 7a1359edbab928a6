/*
 * The static helpers fetch a bitmap over HTTP and write bitmaps to files; the instance methods run
 * the avatar flow against the Activity passed as context. ShowPickDialog starts the camera or the
 * gallery, and the matching getResultFrom method turns that result into a square crop request.
 * getResultFinal then pulls out the cropped bitmap, and getCircleBitmap and saveMyBitmap shape it
 * and store it as header.png for readHeader. The caller starts each returned intent and routes the
 * results back under its own request codes.
 */
package com.cyderia.zz.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.cyderia.zz.state.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片工具：网络图片下载与保存（静态方法），以及头像的拍照/相册选取、裁剪、圆形处理和保存（实例方法）。
 * 图片文件都放在 AppConfig.SDCARD_APP_PATH 下。
 */
public class PicManager {
	private static final String TAG = "PicManager";
	private static final String HEADER_NAME = "header.png";
	private static final String CAMERA_NAME = "camera.jpg";
	/** 头像裁剪后的边长 */
	private static final int HEADER_SIZE = 150;

	private Context mContext;

	public PicManager(Context context) {
		mContext = context;
	}

	/**
	 * 下载网络图片，须在后台线程调用
	 */
	public static Bitmap loadImageFromUrl(String url) throws IOException {
		// Connecting and reading each time out after 15 seconds, which surfaces as an IOException.
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setConnectTimeout(15000);
		con.setReadTimeout(15000);
		InputStream in = null;
		try {
			in = con.getInputStream();
			// decodeStream returns null for data it cannot decode instead of throwing.
			return BitmapFactory.decodeStream(in);
		} finally {
			if (in != null) {
				in.close();
			}
			con.disconnect();
		}
	}

	/**
	 * 保存图片到文件，文件名以 .png 结尾时存为 PNG，否则存为 JPEG
	 */
	public static void saveBitmap(Bitmap bitmap, File file) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		try {
			Bitmap.CompressFormat format = file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG
					: Bitmap.CompressFormat.JPEG;
			// Quality 100 only matters for JPEG, since PNG is lossless.
			bitmap.compress(format, 100, out);
			out.flush();
		} finally {
			out.close();
		}
	}

	/**
	 * 保存图片到应用目录下的 name 文件
	 */
	public static void saveFile(Bitmap bitmap, String name) throws IOException {
		saveBitmap(bitmap, new File(AppConfig.SDCARD_APP_PATH, name));
	}

	/**
	 * 读取保存的头像，没有时返回 null
	 */
	public Bitmap readHeader() {
		File file = new File(AppConfig.SDCARD_APP_PATH, HEADER_NAME);
		if (!file.exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	/**
	 * 保存头像，供 readHeader 读取
	 */
	public void saveMyBitmap(Bitmap bitmap) {
		try {
			saveBitmap(bitmap, new File(AppConfig.SDCARD_APP_PATH, HEADER_NAME));
		} catch (IOException e) {
			LogUtil.e(TAG, e);
		}
	}

	/**
	 * 选择拍照或相册，结果分别以 cameraRequestCode、galleryRequestCode 返回给当前 Activity
	 */
	public void ShowPickDialog(final int cameraRequestCode, final int galleryRequestCode) {
		// The context must be an Activity, or this cast throws.
		final Activity activity = (Activity) mContext;
		new AlertDialog.Builder(activity).setTitle("设置头像")
				.setItems(new String[] { "拍照", "从相册选择" }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// which is the index of the tapped item: 0 is the camera and 1 is the
						// gallery.
						if (which == 0) {
							activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE),
									cameraRequestCode);
						} else {
							Intent intent = new Intent(Intent.ACTION_PICK);
							intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
							activity.startActivityForResult(intent, galleryRequestCode);
						}
					}
				}).show();
	}

	/**
	 * 由拍照结果生成裁剪请求。相机返回的是缩略图时先存成文件再裁剪。
	 */
	public Intent getResultFromCamera(Intent data) {
		// A camera that returns a Uri is cropped from that Uri directly.
		if (data != null && data.getData() != null) {
			return getCropIntent(data.getData());
		}
		// Otherwise the thumbnail in the data extra is saved to camera.jpg, and the crop request
		// points at that file whether or not the save happened.
		File file = new File(AppConfig.SDCARD_APP_PATH, CAMERA_NAME);
		Bundle extras = data == null ? null : data.getExtras();
		if (extras != null && extras.get("data") instanceof Bitmap) {
			try {
				saveBitmap((Bitmap) extras.get("data"), file);
			} catch (IOException e) {
				LogUtil.e(TAG, e);
				file.delete();
			}
		}
		return getCropIntent(Uri.fromFile(file));
	}

	/**
	 * 由相册选取结果生成裁剪请求
	 */
	public Intent getResultFromGallery(Intent data) {
		// A missing result gives a crop request with no data Uri.
		return getCropIntent(data == null ? null : data.getData());
	}

	private Intent getCropIntent(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// Lets the crop activity read a content Uri that it was not granted itself.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", HEADER_SIZE);
		intent.putExtra("outputY", HEADER_SIZE);
		// Asks for the cropped bitmap back in the data extra, which getResultFinal reads; the 1:1
		// aspect and the HEADER_SIZE output make it a 150 px square.
		intent.putExtra("return-data", true);
		return intent;
	}

	/**
	 * 取出裁剪后的图片，没有时返回 null
	 */
	public Bitmap getResultFinal(Intent data) {
		if (data == null || data.getExtras() == null) {
			return null;
		}
		Object bitmap = data.getExtras().get("data");
		return bitmap instanceof Bitmap ? (Bitmap) bitmap : null;
	}

	/**
	 * 以短边为直径从中间截出圆形图片
	 */
	public Bitmap getCircleBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// Cuts a centred square: a 200x150 bitmap gives size 150 and is drawn at an x offset of
		// (150 - 200) / 2 = -25.
		int size = Math.min(width, height);
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		// SRC_IN keeps bitmap pixels only where the circle was drawn, so the corners stay
		// transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, (size - width) / 2f, (size - height) / 2f, paint);
		return output;
	}
}
