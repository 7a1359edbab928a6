/*
 * Compound placeholder view that inflates a layout holding a circular progress bar, a failure view
 * and a status label, then switches between a loading state and an empty-result state. Both
 * constructors go through initUI, so the child references are set before showQuery or showFail can
 * be called.
 */
package com.cyderia.zz.ui.nodataview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyderia.material.views.ProgressBarCircularIndetermininate;
import com.evveria.app.R;

public class NoDataView extends LinearLayout {
	private Context mContext = null;
	private ProgressBarCircularIndetermininate progres;
	private TextView no_data;
	private View failed;
	
	public NoDataView(Context context) {
		super(context);
		mContext = context;
		initUI(null);
	}
	public NoDataView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initUI(attrs);
	}
	/**
	 * Loading state; using GONE rather than INVISIBLE means the failure view takes up no space
	 * while the spinner shows.
	 */
	public void showQuery(){
		progres.setVisibility(View.VISIBLE);
		failed.setVisibility(View.GONE);
		no_data.setText("加载中...");
	}
	/**
	 * The reverse of showQuery: the spinner is removed, the failure view is shown and the label
	 * text changes.
	 */
	public void showFail(){
		progres.setVisibility(View.GONE);
		failed.setVisibility(View.VISIBLE);
		no_data.setText("暂无数据");
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
	private void initUI(AttributeSet attrs) {
		inflate(mContext, R.layout.view_nodataview, this);
		progres = (ProgressBarCircularIndetermininate) findViewById(R.id.progressBarCircularIndetermininate);
		no_data = (TextView) findViewById(R.id.no_data);
		failed = findViewById(R.id.failed);
	}
}
