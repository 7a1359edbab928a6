/*
 * Remembers which banner picture the load page should show by storing its cache key in a private
 * preferences file. The key is stored only after the image loader delivers a bitmap for that
 * banner, and getLoadPageName reads it back, or null if none is stored. clearLockPattern empties
 * the whole preferences file and returns whether that commit succeeded.
 */
package com.cyderia.zz.maintab;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.cyderia.zz.data.BannerData;
import com.cyderia.zz.image.ImageLoader;

public class LoadPageCenter {
    private static final String NAME_LOAD_PAGE = "NameOfLoadPage";
    private static final String PREFERENCES_LOAD_PAGE = "PreferencesLoadPage";
    
    public static void setLoadPagePic(final Context context, final BannerData pic){
        ImageLoader loader = new ImageLoader(context);
        loader.loadImage(pic, new ImageLoader.ImageLoadCallback() {
            @Override
            public void imageLoaded(BannerData pic, Bitmap bitmap) {
                // A null bitmap leaves the previously stored key unchanged, so a failed load never
                // replaces a picture that already loaded.
                if(bitmap == null){
                    return;
                } else {
                    SharedPreferences sp =  context.getSharedPreferences(PREFERENCES_LOAD_PAGE, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString(NAME_LOAD_PAGE, pic.getCacheKeyOfPic());
                    // commit writes synchronously, so getLoadPageName sees the new key as soon as
                    // this returns.
                    editor.commit();
                }
            }
        });
    }
    
    public static String getLoadPageName(Context context){
        SharedPreferences sp =  context.getSharedPreferences(PREFERENCES_LOAD_PAGE, Context.MODE_PRIVATE);
        return sp.getString(NAME_LOAD_PAGE, null);
    }
    
    public static boolean clearLockPattern(Context context){
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_LOAD_PAGE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        return editor.commit();
    }
}
