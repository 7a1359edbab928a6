package com.cyderia.zz.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;

import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.web.WebActivityNomal;
import com.cyderia.zz.zxing.ZxingActivity;
import com.evveria.app.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import org.junit.Test;

/** The scanner of the more page decodes a QR code in a picture from the gallery (the camera preview is the device's). */
public class QrScanTest extends ExtrasTestBase {

	/** A picture of a QR code of the text (or a blank one for null), saved as PNG, as the gallery hands it back. */
	private static Uri picture(Activity a, String text) throws Exception {
		int size = 300;
		int[] px = new int[size * size];
		BitMatrix m = text == null ? null : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size,
				Collections.singletonMap(EncodeHintType.CHARACTER_SET, "utf-8"));
		for (int i = 0; i < px.length; i++) {
			px[i] = m != null && m.get(i % size, i / size) ? 0xff000000 : 0xffffffff;
		}
		File f = new File(a.getCacheDir(), "pick" + System.nanoTime() + ".png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(px, size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return Uri.fromFile(f);
	}

	/** Opens the scanner from the more page, taps 相册 and hands back the picture. */
	private static ZxingActivity scan(String text) throws Exception {
		MainTabActivity main = launch(MainTabActivity.class);
		main.findViewById(R.id.sweep_btn).performClick();
		ZxingActivity zx = follow(main, ZxingActivity.class);
		withText(zx.getWindow().getDecorView(), "相册").performClick();
		Intent pick = shadowOf(zx).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(zx).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture(zx, text)));
		return zx;
	}

	@Test
	public void aPickedCodeOfALinkOpensThePage() throws Exception {
		String link = "http://localhost:" + server.port() + "/common/activity-rateList";
		ZxingActivity zx = scan(link);
		WebActivityNomal web = follow(zx, WebActivityNomal.class);
		String url = shadowOf((WebView) web.getWebView()).getLastLoadedUrl();
		assertTrue(url, url.startsWith(link + "?"));
		assertTrue(zx.isFinishing());
	}

	@Test
	public void otherTextIsShownAndAPictureWithoutCodeIsSaidSo() throws Exception {
		ZxingActivity zx = scan("邀请码Z1001");
		assertTrue(dialogText(), dialogText().contains("邀请码Z1001"));
		assertFalse(zx.isFinishing());

		scan(null);
		assertEquals("未识别到二维码", toast());
	}
}
