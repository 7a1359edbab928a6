/*
 * A confirmation screen shown after a transfer is published. It displays the "name" and "num"
 * extras from the intent. Tapping the list button opens MyZhuanRangList. Any other registered
 * click, either the home button or the navigation back view, opens MainTabActivity, and so does
 * the back key.
 */
package com.cyderia.zz.zhuanrang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseSimpleActivity;
import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.evveria.app.R;

/****
 * 转让成功界面
 *
 */
public class MyZhuanRangSucessActivity extends BaseSimpleActivity implements View.OnClickListener
{

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhuan_rang_sucess);

		initUI();
	}

	private void initUI()
	{
		final NavigationBar mNavigationBar = ViewUtil.initActionBar(this, "");
		mNavigationBar.setTitle("转让发布成功");
		setText(R.id.zhuanrang_txt, "转让金额：");
		setText(R.id.investresult_result, "恭喜您，转让发布成功");
		mNavigationBar.addLeftBackView().setOnClickListener(this);

		TextView sucess_name = (TextView)findViewById(R.id.sucess_name);
		TextView sucess_num = (TextView)findViewById(R.id.sucess_num);
		sucess_name.setText(getIntent().getStringExtra("name"));
		sucess_num.setText(getIntent().getStringExtra("num"));
		Button btn = (Button)findViewById(R.id.sucess_list);
		btn.setOnClickListener(this);
		btn.setText("查看转让记录");
		findViewById(R.id.sucess_list).setOnClickListener(this);
		findViewById(R.id.sucess_home).setOnClickListener(this);
	}

	@Override
	public void onClick(final View v)
	{

		// Only sucess_list is matched explicitly. The default branch serves both sucess_home and
		// the navigation back view, since all three share this listener.
		switch (v.getId())
		{
			case R.id.sucess_list:
				startActivity(new Intent(MyZhuanRangSucessActivity.this, MyZhuanRangList.class));

				break;
			// 回首页
			default:
				startActivity(new Intent(MyZhuanRangSucessActivity.this, MainTabActivity.class));
				break;
		}

	}

	@Override
	public void onBackPressed()
	{
		// super.onBackPressed is not called, so back starts MainTabActivity instead of simply
		// closing this screen.
		startActivity(new Intent(MyZhuanRangSucessActivity.this, MainTabActivity.class));
	}
}
