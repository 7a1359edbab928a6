/*
 * Looks up banner bitmaps through three tiers keyed by the banner's cache key: a byte-bounded
 * in-memory LRU cache, a small soft-reference overflow map, and PNG files in a private app
 * directory, with a download from the banner's full URL as the last resort. Bitmaps that leave the
 * LRU move into the soft map, and soft hits are promoted back into the LRU. Disk and network hits
 * are written back to the faster tiers, so later lookups stop earlier. One shared instance is
 * created lazily, and its constructor builds both memory caches and resolves the directory before
 * any lookup.
 */
package com.cyderia.zz.image;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;
import android.util.Log;

import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.data.BannerData;
import com.cyderia.zz.statistics.MszzStat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

public class ImageKvCache {

    /**
     * Created on the first getInstance call; the Context passed then is kept, and contexts passed
     * on later calls are ignored.
     */
    private static ImageKvCache instance = null;

    private Context mContext = null;

    /**
     * Both memory tiers are static and are built by the constructor, so every caller of the single
     * instance shares them.
     */
    private static LruCache<String, Bitmap> memoryLruCache;
    private static LinkedHashMap<String, SoftReference<Bitmap>> memorySoftCache;

    private final String TAG = "ImageKvCache";
    /**
     * Upper bound on entries in the soft map; once the map holds more, its eldest access-ordered
     * entry is dropped.
     */
    private final int MEMORY_SOFT_CACHE_SIZE = 15; 
    private final String IMAGE_FILE_CACHE_DIR = "msydimages";
    /**
     * Resolved by initFileCache, and deleted along with its contents by clearFileCache.
     */
    private File imagesDir = null;

    private ImageKvCache(Context context) {
        mContext = context;

        initMemoryCache();
        initFileCache();
    }

    public static synchronized ImageKvCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageKvCache(context);
        }
        return instance;
    }

    public synchronized void clearRamCache() {
        if (memorySoftCache != null) {
            memorySoftCache.clear();
        }

        if (memoryLruCache != null) {
            memoryLruCache.evictAll();
        }
    }

    public synchronized void clearFileCache() {
        // Removes every cached file and the directory itself; addBitmapToFileCache resolves the
        // directory again on its next write.
        deleteFile(imagesDir);
    }

    /**
     * Tries memory, then disk, then the network, and returns null when the banner, its cache key
     * or its full URL is empty, or when every tier fails; it can block on disk and network I/O,
     * which is why ImageLoader calls it from a background task.
     */
    public Bitmap getBitmap(final BannerData pic) {
        Bitmap bitmap = null;

        if (pic != null && !CommonUtils.isNull(pic.getCacheKeyOfPic())) {

            bitmap = getBitmapFromMemoryCache(pic.getCacheKeyOfPic());

            if (bitmap == null) {
                // A disk hit is copied into the LRU so the next lookup for this key returns from
                // memory.
                bitmap = getBitmapFromFileCache(pic.getCacheKeyOfPic());
                
                if (bitmap != null) {
                    addBitmapToMemoryCache(pic.getCacheKeyOfPic(), bitmap);
                }
            }

            if (CommonUtils.isNull(pic.getFullUrlOfPic())) {
                bitmap = null;
            } else {
                if (bitmap == null) { 
                    bitmap = loadImageFromNet(pic);
                    if (bitmap!=null) {
                        // A downloaded bitmap is saved to both disk and memory; a failed download
                        // leaves both untouched and the result stays null.
                        addBitmapToFileCache(pic.getCacheKeyOfPic(), bitmap);
                        addBitmapToMemoryCache(pic.getCacheKeyOfPic(), bitmap);
                    }
                }
            }
        }

        return bitmap;
    }
    
    /**
     * Reads only the disk tier; it neither fills the memory caches nor touches the network.
     */
    public Bitmap getBitmapFromLocalFile(String key) {
        if (CommonUtils.isNull(key)) {
            return null;
        } else {
            return getBitmapFromFileCache(key);
        }
    }
    
    private void initMemoryCache() {
        final ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        final int memClass = activityManager.getMemoryClass();
        // The budget is one eighth of the app's per-process memory class, in bytes: a memory class
        // of 64 gives 1024*1024*64/8 = 8,388,608 bytes.
        final int cacheSize = 1024 * 1024 * memClass / 8;

        memoryLruCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Entries are weighed in bytes so the budget above bounds pixel memory: a 1080x720
                // ARGB_8888 bitmap has 4320 row bytes and weighs 4320*720 = 3,110,400.
                return value != null ? value.getRowBytes() * value.getHeight() : 0;
            }

            @Override
            protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                if (oldValue != null) {
                    memorySoftCache.put(key, new SoftReference<Bitmap>(oldValue));
                }
            }
        };

        // Passing true makes the map access-ordered, so its eldest entry is the one least recently
        // read rather than the one inserted first.
        memorySoftCache = new LinkedHashMap<String, SoftReference<Bitmap>>(MEMORY_SOFT_CACHE_SIZE, 0.75f, true) {

            private static final long serialVersionUID = 201306201006000L;

            @Override
            protected boolean removeEldestEntry(Map.Entry<String, SoftReference<Bitmap>> eldest) {
                return size() > MEMORY_SOFT_CACHE_SIZE;
            }
        };
    }
    
    private Bitmap getBitmapFromMemoryCache(String name) {

        Bitmap bitmap = null;
        Log.d(TAG, "get image: ram : " + name);
        
        synchronized (memoryLruCache) {
            bitmap = memoryLruCache.get(name);
            if (bitmap != null) {
                memoryLruCache.remove(name);
                memoryLruCache.put(name, bitmap);
                return bitmap;
            }
        }

        if (memorySoftCache == null) {
            return null;
        }

        synchronized (memorySoftCache) {
            SoftReference<Bitmap> bitmapReference = memorySoftCache.get(name);
            if (bitmapReference != null) {
                // The referent may already have been collected; a cleared reference is removed so
                // the map does not keep dead keys.
                bitmap = bitmapReference.get();
                if (bitmap != null) {
                    // A live soft hit is promoted back into the LRU and dropped from the soft map.
                    memoryLruCache.put(name, bitmap);
                    memorySoftCache.remove(name);
                    return bitmap;
                } else {
                    memorySoftCache.remove(name);
                }
            }
        }

        return null;
    }
    
    private void addBitmapToMemoryCache(String name, Bitmap bitmap) {
        if (bitmap != null) {
            synchronized (memoryLruCache) {
                Log.d(TAG, "add image: ram : " + name);
                memoryLruCache.put(name, bitmap);
            }
        }
    }
    
    private void initFileCache() {
        imagesDir = mContext.getDir(IMAGE_FILE_CACHE_DIR, Context.MODE_PRIVATE);
    }
    
    private void addBitmapToFileCache(String name, Bitmap bitmap) {
        // The directory can be gone after clearFileCache, so it is resolved again; getDir creates
        // it when it is missing.
        if (imagesDir == null || !imagesDir.exists()) {
            initFileCache();
        }
        
        Log.d(TAG, "add image: disk : " + name);
        File noteFile = new File(imagesDir, name);
        // An existing file is deleted before writing; if it cannot be deleted, the method returns
        // and the older file stays.
        if (noteFile.exists()) {
            if (!noteFile.delete()) {
                return;
            }
        }

        FileOutputStream stream = null;
        try {
            noteFile.createNewFile();
            stream = new FileOutputStream(noteFile);
            // PNG is lossless, so the quality argument of 100 has no effect and the decoded pixels
            // match the cached bitmap.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (FileNotFoundException e) {
            Log.e(TAG, "ImageKvCache save bitmap to file failed!");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    private Bitmap getBitmapFromFileCache(String name) {
        FileInputStream stream = null;
        Bitmap bitmap = null;
        Log.d(TAG, "get image: disk : " + name);

        try {
            // A missing file throws FileNotFoundException and yields null; a file that
            // BitmapFactory cannot decode also yields null.
            File file = new File(imagesDir, name);
            stream = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (FileNotFoundException e) {
            // not cached on disk
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bitmap;
    }
    
    /**
     * Deletes recursively, children before their directory, because a non-empty directory cannot
     * be deleted; a path that is neither a file nor a directory is left alone.
     */
    public static void deleteFile(File file) {
        if (file.isFile() == true) {
            file.delete();
        } else if (file.isDirectory() == true) {
            File[] files = file.listFiles();

            if (files == null || files.length == 0) {
                file.delete();
            } else {
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
                file.delete();
            }
        }
    }
    
    private Bitmap loadImageFromNet(final BannerData pic) {
        Log.d(TAG, "get image: net : " + pic.getCacheKeyOfPic());

        InputStream stream = null;
        Bitmap bitmap;
        try {
            URL url = new URL(pic.getFullUrlOfPic());

            stream = url.openStream();

            final BitmapFactory.Options bitOptions = new BitmapFactory.Options();

            // The first pass reads only the dimensions into outWidth and outHeight; it consumes
            // the stream, so the URL is opened a second time for the real decode.
            bitOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(stream, null, bitOptions);
            stream.close();
            stream = null;
            
            int[] wh = CommonUtils.getDeviceWidthAndHeightWithPixel();

            int w = wh[0];

            // downsample so the longest side roughly fits the device width
            int dx = bitOptions.outWidth;
            int dy = bitOptions.outHeight;
            // viewSize becomes the largest of image width, image height and device width. A
            // 2400x1600 image on a 1080-wide device gives viewSize 2400 and inSampleSize
            // floor(2400/1080) = 2; a 1500x900 image gives floor(1.39) = 1; when both sides are at
            // most 1080, viewSize equals the device width and no sample size is set.
            int viewSize = dx > w ? dx : w;
            viewSize = dy > viewSize ? dy : viewSize;
            if (viewSize != w)
                bitOptions.inSampleSize = (int) Math.floor((float) viewSize / w);

            bitOptions.inJustDecodeBounds = false;

            bitOptions.inInputShareable = true;
            bitOptions.inPurgeable = true;
            bitOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

            stream = url.openStream();
            bitmap = BitmapFactory.decodeStream(stream, null, bitOptions);
            return bitmap;
        } catch (Exception e) {
            // Any exception, such as a malformed URL or an I/O error, is reported as a statistics
            // event carrying the exception text and becomes a null result.
            MszzStat.onEvent(mContext, "error_banner_load_failed", e.toString());
            e.printStackTrace();
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
