/*
 * Lets the user pick a gallery picture and reads the code in it, starting from onClick. The
 * picker's answer comes back in onActivityResult, which passes the picture's uri to decode and
 * then routes the text it gets back. The decoded text opens the web screen or a message, and a
 * null result shows a toast. regist must be called before a jump message can open this screen.
 */
package com.cyderia.zz.zxing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseActivity;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.jump.JumpMessage;
import com.cyderia.zz.message.jump.JumpToZxingMessage;
import com.cyderia.zz.web.WebActivityNomal;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码扫描. The camera preview is the device's own and is not shown here; the viewfinder marks
 * where it would be. "相册" picks a picture and decodes the code in it: a web link opens in
 * WebActivityNomal, any other text is shown in a message.
 */
public class ZxingActivity extends BaseActivity<ZxingViewHolder> implements OnClickListener {

	private static final int REQUEST_CODE_PHOTO = 101;
	/** Pictures are scaled down to at most this many pixels a side before decoding. */
	private static final int MAX_SIDE = 1024;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mViewHolder = new ZxingViewHolder(this);
	}

	@Override
	public void onClick(View v) {
		if (v == mViewHolder.getBackView()) {
			finishActivityAndNotSetResult();
		} else if (v == mViewHolder.getToPhotoBtn()) {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			startActivityForResult(intent, REQUEST_CODE_PHOTO);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Backing out of the picker gives RESULT_CANCELED or no data, and other request codes
		// belong to the base class, so all of these end here without a toast.
		if (requestCode != REQUEST_CODE_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		String text = decode(data.getData());
		if (text == null) {
			ViewUtil.showToast(this, "未识别到二维码");
		} else if (text.startsWith("http://") || text.startsWith("https://")) {
			Intent intent = new Intent(this, WebActivityNomal.class);
			intent.putExtra("URLKey", text);
			startActivity(intent);
			// Closing the scanner after starting the web page means going back from that page
			// skips it.
			finishActivityAndNotSetResult();
		} else {
			alertCancelableMsg(text);
		}
	}

	/** The text of the code in the picture, or null if the picture has none or cannot be read. */
	private String decode(Uri uri) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass only measures the picture and allocates no pixels; it uses up the
			// stream, so the second pass must open a new one.
			options.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			options.inSampleSize = 1;
			// Halves the size until both sides fit. For example, a 4000x3000 picture gives 4000 at
			// 1 and 2000 at 2, and stops at 4 with about 1000x750.
			while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			in = getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			if (bitmap == null) {
				return null;
			}
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			// getPixels fills one ARGB int per pixel, row by row, with the row stride equal to the
			// width, which is the layout RGBLuminanceSource expects.
			int[] pixels = new int[width * height];
			bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
			Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
			hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
			hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
			BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
			return new MultiFormatReader().decode(binaryBitmap, hints).getText();
		} catch (NotFoundException e) {
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The listener is static, so it does not hold an activity. On a jump message it starts this
	 * screen; onEvent only forwards a JumpToZxingMessage to onMessage.
	 */
	private static final IListener<JumpMessage> JumpListener = new IListener<JumpMessage>() {
		public final void onEvent(JumpToZxingMessage message) {
			onMessage(message);
		}

		@Override
		public void onMessage(JumpMessage message) {
			message.jumpToActivity(ZxingActivity.class);
		}
	};

	public static final void regist() {
		MessageCenter.getInstance().registListener(JumpListener);
	}

}
