// Stand-in for the android-pdf-viewer library (not served; a renderer that is not rebuilt): checks the document, shows its first page through the platform PdfRenderer where that works, else a plain placeholder.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Shows a PDF document. The document is read off the main thread; a source that cannot be read
 * or is no PDF reaches onError, otherwise onLoad is told the page count (0 where the platform
 * cannot render it, and then a placeholder stands for the pages).
 */
public class PDFView extends FrameLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file, null);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(null, stream);
    }

    public class Configurator {
        private final File file;
        private final InputStream stream;
        private OnLoadCompleteListener onLoad;
        private OnErrorListener onError;
        private ScrollHandle scrollHandle;
        private boolean annotationRendering;
        private int spacing;
        private int defaultPage;

        Configurator(File file, InputStream stream) {
            this.file = file;
            this.stream = stream;
        }

        /**
         * Only stored and never read in this stub, so annotations are not drawn, unlike the
         * library, which renders them when this is enabled.
         */
        public Configurator enableAnnotationRendering(boolean enable) {
            annotationRendering = enable;
            return this;
        }

        /**
         * Stored but never shown in this stub, while the library draws the handle beside the
         * pages.
         */
        public Configurator scrollHandle(ScrollHandle handle) {
            scrollHandle = handle;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onError = listener;
            return this;
        }

        /**
         * Stored but never applied in this stub, unlike the library, which puts this gap between
         * pages.
         */
        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public void load() {
            new Thread(() -> {
                try {
                    File pdf = file != null ? file : copyToCache(stream);
                    checkHeader(pdf);
                    Bitmap page = null;
                    int pages = 0;
                    try (PdfRenderer renderer = new PdfRenderer(
                            ParcelFileDescriptor.open(pdf, ParcelFileDescriptor.MODE_READ_ONLY))) {
                        pages = renderer.getPageCount();
                        // This stub renders only one page, defaultPage clamped into range, as a
                        // still image, unlike the library, which lays out every page for scrolling
                        // and zooming.
                        page = renderPage(renderer, Math.min(Math.max(defaultPage, 0), pages - 1));
                    } catch (IOException e) {
                        throw e;
                    } catch (Throwable e) {
                        // The platform renderer is missing here (as under Robolectric): the placeholder stands in.
                        page = null;
                        // When the platform renderer fails, onLoad receives 0 pages in this stub,
                        // whereas the library reports the document's page count.
                        pages = 0;
                    }
                    Bitmap shown = page;
                    int count = pages;
                    mainHandler.post(() -> {
                        show(shown);
                        if (onLoad != null) {
                            onLoad.loadComplete(count);
                        }
                    });
                } catch (IOException | RuntimeException e) {
                    mainHandler.post(() -> {
                        if (onError != null) {
                            onError.onError(e);
                        }
                    });
                }
            }, "PDFView-load").start();
        }
    }

    private File copyToCache(InputStream in) throws IOException {
        File out = File.createTempFile("pdfview", ".pdf", getContext().getCacheDir());
        try (OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                os.write(buffer, 0, n);
            }
        }
        return out;
    }

    private static void checkHeader(File pdf) throws IOException {
        byte[] head = new byte[5];
        try (InputStream in = new FileInputStream(pdf)) {
            if (in.read(head) != head.length || !"%PDF-".equals(new String(head, StandardCharsets.US_ASCII))) {
                throw new IOException("not a PDF document: " + pdf.getName());
            }
        }
    }

    private Bitmap renderPage(PdfRenderer renderer, int index) {
        if (index < 0) {
            return null;
        }
        try (PdfRenderer.Page page = renderer.openPage(index)) {
            int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        }
    }

    private void show(Bitmap page) {
        removeAllViews();
        if (page != null) {
            ImageView image = new ImageView(getContext());
            image.setAdjustViewBounds(true);
            image.setImageBitmap(page);
            addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        } else {
            TextView placeholder = new TextView(getContext());
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setText("PDF");
            addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}
