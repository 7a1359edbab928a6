package com.cyderia.bannerview.SliderTypes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveria.app.R;

/**
 * Slide with the image filling it and the description on a dark bar along its bottom edge. An
 * empty description hides the bar.
 */
public class TextSliderView extends BaseSliderView {

	public TextSliderView(Context context) {
		super(context);
	}

	@Override
	public View getView() {
		View v = LayoutInflater.from(mContext).inflate(R.layout.bannerview_render_type_text, null);
		ImageView target = (ImageView) v.findViewById(R.id.slider_image);
		TextView description = (TextView) v.findViewById(R.id.slider_description);
		description.setText(getDescription());
		if (getDescription() == null || getDescription().length() == 0) {
			v.findViewById(R.id.slider_description_layout).setVisibility(View.GONE);
		}
		bindEventAndShow(v, target);
		return v;
	}

}
