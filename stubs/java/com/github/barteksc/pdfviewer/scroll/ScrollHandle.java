// Stand-in for the android-pdf-viewer library (not served; a renderer that is not rebuilt): checks the document, shows its first page through the platform PdfRenderer where that works, else a plain placeholder.
package com.github.barteksc.pdfviewer.scroll;

/** The handle shown beside the pages for fast scrolling. */
public interface ScrollHandle {
}
