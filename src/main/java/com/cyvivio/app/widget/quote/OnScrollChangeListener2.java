package com.cyvivio.app.widget.quote;

/**
 * Told each time a scrolling view's offset changes.
 */
public interface OnScrollChangeListener2 {

    void onScrollChanged(int l, int t, int oldl, int oldt);
}
