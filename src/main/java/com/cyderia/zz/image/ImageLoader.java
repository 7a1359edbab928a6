/*
 * Delivers banner bitmaps to callers asynchronously: each request starts an AsyncTask whose
 * background step asks the shared ImageKvCache for the bitmap, and the result is handed to the
 * caller's callback on the main thread. One path resolves a BannerData through every cache tier
 * and the network; the other reads only the disk cache by key. A request without a usable URL or
 * key is answered at once with a null bitmap on the calling thread.
 */
package com.cyderia.zz.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.data.BannerData;

public class ImageLoader {

    public static interface ImageLoadCallback {
        public void imageLoaded(BannerData pic, Bitmap bitmap);
    }
    
    public static interface ImageLoadCallbackLocal {
        public void imageLoaded(String key, Bitmap bitmap);
    }

    private Context mContext = null;

    public ImageLoader(Context context) {
        mContext = context;
    }

    /**
     * The callback must be non-null; it runs on the calling thread for an empty request and on the
     * main thread otherwise.
     */
    public void loadImage(BannerData pic, ImageLoadCallback callback) {
        if (pic == null || CommonUtils.isNull(pic.getFullUrlOfPic())) {
            callback.imageLoaded(pic, null);
        } else {
            final ImageAsyncTask task = new ImageAsyncTask(pic, callback);
            // Each call starts a new task, so two requests for the same banner run independently
            // and may both download it.
            task.execute();
        }
    }
    
    public void loadImageFromLocal(String key, ImageLoadCallbackLocal callback) {
        if (CommonUtils.isNull(key)) {
            callback.imageLoaded(key, null);
        } else {
            final ImageAsyncLocalTask task = new ImageAsyncLocalTask(key, callback);
            task.execute();
        }
    }

    private class ImageAsyncTask extends AsyncTask<String, Integer, Bitmap> {
        private ImageLoadCallback mCallback = null;
        private BannerData mPic = null;

        private ImageAsyncTask(BannerData pic, ImageLoadCallback callback) {
            mPic = pic;
            mCallback = callback;
        }

        /**
         * AsyncTask skips this step for a cancelled task, so in that case the callback never
         * fires.
         */
        @Override
        protected void onPostExecute(Bitmap result) {
            mCallback.imageLoaded(mPic, result);
        }

        /**
         * Runs on a worker thread because getBitmap can block on disk and network I/O.
         */
        @Override
        protected Bitmap doInBackground(String... params) {
            return ImageKvCache.getInstance(mContext).getBitmap(mPic);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }
    
    private class ImageAsyncLocalTask extends AsyncTask<String, Integer, Bitmap> {
        private ImageLoadCallbackLocal mCallback = null;
        private String mKey = null;

        private ImageAsyncLocalTask(String key, ImageLoadCallbackLocal callback) {
            mKey = key;
            mCallback = callback;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            mCallback.imageLoaded(mKey, result);
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            return ImageKvCache.getInstance(mContext).getBitmapFromLocalFile(mKey);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }
}
