/*
 * Loads a network image by URL into an ImageView. The public methods differ only in the scale type
 * and callback they pass to display, which starts BitmapLoader.downloadImage and sends both
 * success and error into one show step. The callback sees the result first and can take over.
 * Otherwise a loaded image is set, and a failure leaves the view as it was.
 */
package net.valvarex.toolkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** Shows network images in ImageViews (downloaded through BitmapLoader). */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Told the loaded image (null when it could not be had), on the main thread. Returning true
     * means the caller has dealt with the view; false lets the image be shown.
     */
    public interface Callback {
        boolean useDefaultIcon(Drawable resource);
    }

    public static void displayNormalImage(Context context, String url, ImageView imageView) {
        display(context, url, imageView, null, null);
    }

    /**
     * Sets the given bitmap at once, with no download, scale type or callback.
     */
    public static void displayNormalImage(Context context, Bitmap bitmap, ImageView imageView) {
        imageView.setImageBitmap(bitmap);
    }

    public static void displayImage(Context context, String url, ImageView imageView, Callback callback) {
        display(context, url, imageView, null, callback);
    }

    public static void displayImageCenterCrop(Context context, String url, ImageView imageView, Callback callback) {
        display(context, url, imageView, ImageView.ScaleType.CENTER_CROP, callback);
    }

    public static void displayImageFitCenter(Context context, String url, ImageView imageView, Callback callback) {
        display(context, url, imageView, ImageView.ScaleType.FIT_CENTER, callback);
    }

    private static void display(final Context context, String url, final ImageView imageView,
                                final ImageView.ScaleType scaleType, final Callback callback) {
        BitmapLoader.downloadImage(url, new BitmapLoader.HttpImageResponseAdapter() {
            @Override
            public void onSuccess(String url, Bitmap bitmap) {
                // Building the drawable with the context's Resources gives it the screen density,
                // so it is sized for the display.
                show(new BitmapDrawable(context.getResources(), bitmap));
            }

            @Override
            public void onError(String description, Throwable e) {
                show(null);
            }

            private void show(Drawable drawable) {
                boolean handled = callback != null && callback.useDefaultIcon(drawable);
                // On error the drawable is null, so an unhandled failure keeps the view's current
                // image. A null scaleType keeps the view's own scale type.
                if (!handled && drawable != null) {
                    if (scaleType != null) {
                        imageView.setScaleType(scaleType);
                    }
                    imageView.setImageDrawable(drawable);
                }
            }
        });
    }
}
