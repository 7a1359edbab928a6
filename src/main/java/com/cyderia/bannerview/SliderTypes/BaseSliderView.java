package com.cyderia.bannerview.SliderTypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * One slide of a SliderLayout: an image loaded from a URL, a description and a click listener.
 * The setters return the slide so they can be chained. Subclasses build the slide's view.
 */
public abstract class BaseSliderView {

	public enum ScaleType {
		/** Fits the image to the view, cropping the overflow around the centre. */
		FitCenterCrop
	}

	public interface OnSliderClickListener {
		void onSliderClick(BaseSliderView slider);
	}

	protected Context mContext;
	private String mDescription;
	private String mUrl;
	private int mEmptyPlaceHolderRes;
	private ScaleType mScaleType = ScaleType.FitCenterCrop;
	private OnSliderClickListener mOnSliderClickListener;
	private Object mTag;

	protected BaseSliderView(Context context) {
		mContext = context;
	}

	public BaseSliderView description(String description) {
		mDescription = description;
		return this;
	}

	public String getDescription() {
		return mDescription;
	}

	public BaseSliderView image(String url) {
		mUrl = url;
		return this;
	}

	/** Image shown when the URL is missing or fails to load; 0 for none. */
	public BaseSliderView empty(int resId) {
		mEmptyPlaceHolderRes = resId;
		return this;
	}

	public BaseSliderView setScaleType(ScaleType scaleType) {
		mScaleType = scaleType;
		return this;
	}

	public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
		mOnSliderClickListener = listener;
		return this;
	}

	public BaseSliderView setTag(Object tag) {
		mTag = tag;
		return this;
	}

	public Object getTag() {
		return mTag;
	}

	/** Builds a new view for this slide. */
	public abstract View getView();

	/** Reports clicks on v to the listener and loads the image into target. */
	protected void bindEventAndShow(View v, ImageView target) {
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mOnSliderClickListener != null) {
					mOnSliderClickListener.onSliderClick(BaseSliderView.this);
				}
			}
		});
		if (mUrl == null || mUrl.length() == 0) {
			if (mEmptyPlaceHolderRes != 0) {
				target.setImageResource(mEmptyPlaceHolderRes);
			}
			return;
		}
		RequestCreator request = Picasso.with(mContext).load(mUrl);
		if (mEmptyPlaceHolderRes != 0) {
			request.placeholder(mEmptyPlaceHolderRes).error(mEmptyPlaceHolderRes);
		}
		if (mScaleType == ScaleType.FitCenterCrop) {
			target.setScaleType(ImageView.ScaleType.CENTER_CROP);
			request.fit().centerCrop();
		}
		request.into(target);
	}

}
