/*
 * Inflates activity_welcome into the given StartupActivity during construction, then looks up the
 * welcome image and the "next" text once for the activity's getters. On destruction it clears the
 * image view's bitmap.
 */
package com.cyderia.zz.startup;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyderia.zz.base.BaseViewHolder;
import com.evveria.app.R;

public class StartupViewHolder extends BaseViewHolder{

	private StartupActivity mStartupActivity = null;
	private ImageView mImageView = null;
    private Bitmap bimap;
    private TextView next;
	public StartupViewHolder(StartupActivity startupActivity) {
		super(startupActivity);
		
		mStartupActivity = startupActivity;
		
		initUI();
	}
	
	public ImageView getmImageView() {
		return mImageView;
	}
    
	public TextView getNext(){
        return next;
    }
	private void initUI(){
		// Must run before the lookups, since findViewById searches the layout set here.
		mStartupActivity.setContentView(R.layout.activity_welcome);
		mImageView = (ImageView) mStartupActivity.findViewById(R.id.welcome_image);
        next= (TextView)mStartupActivity.findViewById(R.id.next);
	}
	
	@Override
	protected void onActivityDestorying() {
		// Drops the image view's reference to the startup bitmap, which StartupActivity recycles
		// in onDestroy.
		if(mImageView != null){
			mImageView.setImageBitmap(null);
		}		
	}
}
