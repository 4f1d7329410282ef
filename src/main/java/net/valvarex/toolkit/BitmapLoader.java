/*
 * Fetches images asynchronously through one shared OkHttp client (15 s connect, 30 s read timeout)
 * and decodes them with BitmapFactory. Network outcomes are posted to the main thread, so adapters
 * may touch views; a malformed URL is reported at once on the caller's thread. The ImageView
 * overloads wrap an adapter that sets the bitmap and tells an optional OnLoadListener. readBitmap
 * and writeBitmap work on local files synchronously.
 */
package net.valvarex.toolkit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Downloads images over HTTP (OkHttp) and reads and writes bitmap files. Results come on the main thread. */
public final class BitmapLoader {

    /**
     * OkHttp runs its callbacks on worker threads, so every download result is re-posted through
     * this main-looper handler before it reaches the adapter.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    /** Error code of a failed download in OnLoadListener. */
    public static final int ERROR_DOWNLOAD = -1;

    private BitmapLoader() {
    }

    /** Receives a downloaded image, or the reason it could not be had. */
    public abstract static class HttpImageResponseAdapter {
        public abstract void onSuccess(String url, Bitmap bitmap);

        public void onError(String description, Throwable e) {
        }
    }

    /** Receives the bitmap (null on failure) with 0 or ERROR_DOWNLOAD and a message. */
    public interface OnLoadListener {
        void onResult(Bitmap bitmap, int errorCode, String msg);
    }

    public static void downloadImage(final String url, final HttpImageResponseAdapter adapter) {
        final Request request;
        try {
            // A null, malformed or non-HTTP URL throws here, and it is reported before any network
            // call is made.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException | NullPointerException e) {
            adapter.onError("bad url: " + url, e);
            return;
        }
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.onError(String.valueOf(e.getMessage()), e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Exactly one of bitmap and error ends up set; the final copies below let the
                // posted Runnable capture them.
                Bitmap bitmap = null;
                String error = null;
                // try-with-resources closes the body on every path, including non-2xx responses.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        error = "HTTP " + response.code();
                    } else {
                        // decodeStream returns null for bytes it cannot decode, and that null
                        // becomes the "not an image" error.
                        bitmap = BitmapFactory.decodeStream(body.byteStream());
                        if (bitmap == null) {
                            error = "not an image";
                        }
                    }
                }
                final Bitmap result = bitmap;
                final String reason = error;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            adapter.onSuccess(url, result);
                        } else {
                            // The exception is null here because HTTP-status and decode failures
                            // carry none.
                            adapter.onError(reason, null);
                        }
                    }
                });
            }
        });
    }

    /** Shows defResId (unless -1) until the image arrives, then the image. */
    public static void downloadImage(String url, ImageView imageView, int defResId) {
        downloadImage(url, imageView, defResId, null);
    }

    public static void downloadImage(String url, final ImageView imageView, int defResId, final OnLoadListener listener) {
        // With -1 the view keeps what it already shows; any other resource id is shown at once,
        // before the request starts.
        if (defResId != -1) {
            imageView.setImageResource(defResId);
        }
        downloadImage(url, new HttpImageResponseAdapter() {
            @Override
            public void onSuccess(String url, Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
                if (listener != null) {
                    listener.onResult(bitmap, 0, "");
                }
            }

            @Override
            public void onError(String description, Throwable e) {
                // On failure the view keeps its placeholder or earlier image, and only the
                // listener hears of it.
                if (listener != null) {
                    listener.onResult(null, ERROR_DOWNLOAD, description);
                }
            }
        });
    }

    public static Bitmap readBitmap(String path) {
        return readBitmap(path, 1);
    }

    /** The bitmap file decoded at 1/sampleSize of its size; null when it can't be read. */
    public static Bitmap readBitmap(String path, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Values below 1 are raised to 1, meaning full size; 4, for example, decodes a quarter of
        // the width and height.
        options.inSampleSize = Math.max(1, sampleSize);
        return BitmapFactory.decodeFile(path, options);
    }

    public static boolean writeBitmap(Bitmap bitmap, String path) {
        return writeBitmap(bitmap, path, Bitmap.CompressFormat.PNG, 100);
    }

    public static boolean writeBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null || path == null) {
            return false;
        }
        File parent = new File(path).getParentFile();
        // mkdirs' result is not checked; if the directory can't be made, FileOutputStream throws
        // and the method returns false.
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            return false;
        }
    }
}
