/*
 * Shows one contact channel chosen by the integer "from" extra. It sets the title, the logo
 * background and the button text, and tapping the button copies that channel's account text to the
 * clipboard with a confirming toast.
 */
package com.cyderia.zz.accountinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cyderia.material.views.ButtonFlat;
import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseSimpleActivity;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.evveria.app.R;

public class About_us_detail extends BaseSimpleActivity{
	public static final String FROM = "from";
	private ImageView about_logo;
	private ButtonFlat about_text;
	private String title;
	private int from;
	private String needCopy;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us_img);
		NavigationBar nav_title = ViewUtil.initActionBar(this,"");
		nav_title.addLeftBackView();
		// A missing extra falls back to 0, the Sina case.
		from = getIntent().getIntExtra(FROM, 0);

		title = "";
		about_logo = (ImageView) findViewById(R.id.about_logo);
		about_text = (ButtonFlat) findViewById(R.id.about_text);
		// These defaults apply to any "from" outside 0–2: an empty title, background resource 0,
		// the plain app name as text and an empty string to copy.
		int bg = 0;
		String name = "示例应用";
		needCopy = "";
		url = null;
		switch (from) {
		case 0:
			title = "新浪微博";
			bg = R.drawable.sina;
			url = "http://weibo.com/exampleaccount";
			needCopy = "示例应用";
			break;
		case 1:
			title = "微信";
			bg = R.drawable.weixin;
			needCopy = "示例应用";
			break;
		case 2:
			title = "反馈交流";
			bg = R.drawable.skin_about_brand;
			// The feedback case puts the QQ group number into both the shown text and the copied
			// text.
			name = "客户交流qq群  "+getResources().getString(R.string.qq_response);
			needCopy = getResources().getString(R.string.qq_response);
			break;
		}
		nav_title.setTitle(title);
		about_logo.setBackgroundResource(bg);
		about_text.setText(name);
		about_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ViewUtil.copyToBoard(About_us_detail.this, needCopy);
				ViewUtil.showToast(About_us_detail.this, title + "号已复制到剪贴板");
			}
		});
	}
}
