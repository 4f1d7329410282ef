/*
 * Two-level bitmap cache: an in-memory CacheMap keyed by id, optionally backed by PNG files on
 * storage whose paths are kept in SharedPreferences under the same id. get checks memory first. On
 * a miss with local caching on, it reloads the file recorded for the id and puts it back into
 * memory. put always fills memory, but writes a file only when local caching is on, an activity is
 * given and storage permission is granted. Subclasses can override the preferences name and the
 * directory section, and get and put synchronize on the instance.
 */
package com.cyvivio.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.velvono.util.CacheMap;

import java.io.File;

import net.valvarex.toolkit.BitmapLoader;
import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.PreferencesUtils;
import net.valvarex.toolkit.log.Utils;

public class BitmapCacheMap extends CacheMap<Bitmap>
{
    /**
     * Set once per instance; when false, only the memory level is used.
     */
    private boolean needLocalCache;

    public BitmapCacheMap(int size, boolean localCache)
    {
        super(size);
        this.needLocalCache = localCache;
    }

    @SuppressWarnings("unused")
    public BitmapCacheMap(boolean localCache) {
        // Same as the two-argument constructor with a capacity of 10.
        super(10);
        this.needLocalCache = localCache;
    }

    public synchronized Bitmap get(Activity activity, String id)
    {
        return get(activity, id, false);
    }

    /**
     * The only effect of isHeadIcon is to pass 2 as the extra argument to BitmapLoader.readBitmap.
     */
    public synchronized Bitmap get(Activity activity, String id, boolean isHeadIcon)
    {
        Bitmap bitmap = get(id);
        if(bitmap == null && activity != null)
        {
            if (needLocalCache) {
                String filePath = getCacheFilePath(activity, id);
                if (!TextUtils.isEmpty(filePath)) {
                    bitmap = isHeadIcon ? BitmapLoader.readBitmap(filePath, 2) : BitmapLoader.readBitmap(filePath);
                }

                if(bitmap != null) {
                    // Promotes the decoded file into memory so the next call skips the disk.
                    put(id, bitmap);
                }
            }
        }

        return bitmap;
    }

    public synchronized void put(Activity activity, String id, Bitmap bmp)
    {
        // The memory insert comes before any check, so it happens even when the disk write is
        // skipped.
        put(id, bmp);

        PermissionHelper permissionHelper = new PermissionHelper(activity);
        if (!needLocalCache || activity == null || !permissionHelper.checkStoragePermissionOnly()) {
            return;
        }

        String basePath = getCachePath(activity, getSectionPath());
        // Fallback name for a new entry: a timestamped PNG in the section directory.
        String filePath = basePath + DateTimeUtils.getTimeWithYMDHMSS() + ".png";

        File file = new File(basePath);
        // Only a successful mkdirs is logged; a failure is not acted on here.
        if (!file.exists() && file.mkdirs())
        {
            Log.i("BitmapCacheMap", "创建高手缓存路径成功");
        }

        if(!TextUtils.isEmpty(id) && bmp != null)
        {
            // An id that already has a recorded path reuses it, so rewriting an id overwrites the
            // same file instead of adding a new one.
            String fp = getCacheFilePath(activity, id);
            if(!TextUtils.isEmpty(fp)){
                filePath = fp;
            }

            if(BitmapLoader.writeBitmap(bmp, filePath))
            {
                // The id-to-path entry is stored only after writeBitmap reports success.
                PreferencesUtils.putString(activity, getPreferencesName(), id, filePath);
            }
        }
    }

    /**
     * 过滤内存过大的图片：字节数超过屏幕像素数*3时，按比例缩小到每像素4字节不超过该上限
     * @param context context
     * @param bitmap 图片对象
     * @return 生成后结果
     */
    public Bitmap filterBigBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) return null;
        if (context == null) return bitmap;

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The budget is three bytes per screen pixel; a 1080x1920 screen gives 6,220,800.
        int maxSize = metrics.widthPixels * metrics.heightPixels * 3;
        int byteCount = bitmap.getByteCount();
        if (maxSize < byteCount) {
            Log.d("BitmapCacheMap", "过滤太大的图片， byteCount=" + byteCount + ", maxSize=" + maxSize);
            int targetWidth = bitmap.getWidth();
            int targetHeight = bitmap.getHeight();
            int totalCount = targetWidth * targetHeight;
            // Each pass cuts both sides by 5%, truncated to int by the compound assignment, until
            // four bytes per pixel fit the budget. With the 1080x1920 budget, a 2000x2000 image
            // ends at 1194x1194.
            while (totalCount * 4 > maxSize) {
                targetWidth *= 0.95f;
                targetHeight *= 0.95f;
                totalCount = targetWidth * targetHeight;
            }

            Matrix matrix = new Matrix();
            matrix.postScale((float) targetWidth / (float) bitmap.getWidth(), (float) targetHeight / (float) bitmap.getHeight());
            // Scales with filtering through the matrix. If createBitmap returns null, the original
            // bitmap is returned unchanged.
            Bitmap parsedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (parsedBitmap != null) {
                return parsedBitmap;
            }
        }

        return bitmap;
    }

    private String getCacheFilePath(Activity activity, String id)
    {
        return PreferencesUtils.getString(activity, getPreferencesName(), id);
    }

    protected String getPreferencesName()
    {
        return "sp_data";
    }

    protected String getSectionPath()
    {
        return "picture";
    }

    // 在sd卡中的路径
    public static String getSDCardPath()
    {
        return Utils.getSDCardRootPath();
    }

    /**
     * 得到缓存路径
     * @param context 上下文对象
     * @param section 模块名
     * @return path
     */
    public static String getCachePath(Context context, String section)
    {
        String sdPath = getSDCardPath();
        // When the storage root is "/" and a context is given, the app's internal cache directory
        // is used and the section argument is ignored.
        if("/".equals(sdPath) && context != null)
        {
            return context.getCacheDir() + "/";
        }
        // Otherwise the path is the storage root, a fixed subdirectory and the section, ending
        // with "/".
        return sdPath + "dz3in1/release/1.x/" + section + "/";
    }
}
