/*
 * Reads the coupon serialized under the "quan" extra, fills the text views from it, and renders a
 * QR bitmap when the coupon is flagged for one. If the extra is absent the screen shows only the
 * navigation bar over the layout's default content.
 */
package com.cyderia.zz.accountinfo;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseSimpleActivity;
import com.cyderia.zz.bean.quan.LiveConponBean;
import com.cyderia.zz.commutils.UITextUtils;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.evveria.app.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * 生活券详情: the LiveConponBean passed as "quan", with its code, validity and remarks. A coupon
 * with hasQRCode 1 also shows its code as a QR code.
 */
public class LiveQuanShowActivity extends BaseSimpleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_quan_show);
		NavigationBar nav_title = ViewUtil.initActionBar(this, "");
		nav_title.addLeftBackView();
		nav_title.setTitle("券详情");
		// The extra must be a Serializable LiveConponBean; if it is missing, the cast gets null
		// and onCreate stops here.
		LiveConponBean quan = (LiveConponBean) getIntent().getSerializableExtra("quan");
		if (quan == null) {
			return;
		}
		((TextView) findViewById(R.id.live_quan_name)).setText(quan.getCouponName());
		((TextView) findViewById(R.id.live_quan_subname)).setText(quan.getCouponSubName());
		((TextView) findViewById(R.id.live_quan_code)).setText("券号：" + quan.getCouponCode());
		((TextView) findViewById(R.id.live_quan_time)).setText("有效期：" + UITextUtils.formatTimeWithYear(quan.getBeginDate())
				+ "至" + UITextUtils.formatTimeWithYear(quan.getEndDate()));
		((TextView) findViewById(R.id.live_quan_remarks)).setText(quan.getRemarks());
		// A QR code also needs a non-empty code; otherwise the ImageView keeps whatever visibility
		// the layout gives it.
		if (quan.getHasQRCode() == 1 && quan.getCouponCode() != null && quan.getCouponCode().length() > 0) {
			ImageView qrcode = (ImageView) findViewById(R.id.live_quan_qrcode);
			// 180 dp becomes pixels for the bitmap. At density 3 that is 540 px, so the square
			// bitmap holds 540 * 540 = 291,600 pixels.
			qrcode.setImageBitmap(createQRImage(quan.getCouponCode(), ViewUtil.dip2px(this, 180)));
			qrcode.setVisibility(View.VISIBLE);
		}
	}

	/** A black on white QR code of text, size pixels square, or null if it cannot be encoded. */
	private static Bitmap createQRImage(String text, int size) {
		try {
			Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
			// Encoding as UTF-8 lets codes with non-ASCII characters be written into the QR code.
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
			// Pixels are stored row by row, at index y * size + x. With size 540, the pixel at x
			// 2, y 1 is at index 542.
			int[] pixels = new int[size * size];
			for (int y = 0; y < size; y++) {
				for (int x = 0; x < size; x++) {
					pixels[y * size + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
				}
			}
			return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
		} catch (Exception e) {
			// Any encoding failure returns null, and the caller passes that null to
			// setImageBitmap.
			e.printStackTrace();
			return null;
		}
	}

}
