// Stand-in for the android-pdf-viewer library (not served; a renderer that is not rebuilt): checks the document, shows its first page through the platform PdfRenderer where that works, else a plain placeholder.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

public class DefaultScrollHandle implements ScrollHandle {

    private final Context context;

    public DefaultScrollHandle(Context context) {
        this.context = context;
    }
}
