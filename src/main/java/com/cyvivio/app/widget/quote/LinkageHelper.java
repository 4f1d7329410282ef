/*
 * Scrolls a group of views to the same position together, creating the list only when the first
 * view is added. The Linkage interface is implemented by LinkageAdapter.
 */
package com.cyvivio.app.widget.quote;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LinkageHelper {

    private List<View> mLinkageView;

    void linkage(final int left, final int top) {
        // Stays null until the first add, so linkage does nothing before then.
        if (this.mLinkageView != null) {
            for (View positiveLinkage : mLinkageView) {
                positiveLinkage.scrollTo(left, top);
            }
        }
    }

    public void addLinkageView(final View view) {
        if (this.mLinkageView == null) {
            this.mLinkageView = new ArrayList<View>(4);
        }
        // Duplicates are not checked; a view added twice is scrolled twice to the same spot.
        mLinkageView.add(view);
    }


    public interface Linkage {
        public void linkage(final int left, final int top);

        public int getMaxScrollX();

        public void addPositiveLinkageView(final View view);

        public void addNegativeLinkageView(final View view);

        public void setItemWidth(final int itemWidth);

        public void setVisibleCount(final int visibleCount);
    }
}
