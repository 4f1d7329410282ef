package net.valvarex.quote.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal scroller of a quote row. Every offset it takes is handed on to its linked views, so
 * the title row and all rows scroll together.
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

    private final LinkageAdapter linkageAdapter = new LinkageAdapter();

    private boolean canScrollSelf = true;

    private boolean isTouch = false;

    private int lastScrollX;

    public SyncHorizontalScrollView(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public LinkageAdapter getLinkageAdapter() {
        return linkageAdapter;
    }

    /**
     * With false, a new touch does not scroll this view; a drag already under way goes on.
     */
    public void setCanScrollSelf(boolean canScrollSelf) {
        this.canScrollSelf = canScrollSelf;
    }

    public boolean isTouch() {
        return isTouch;
    }

    public int getLastScrollX() {
        return lastScrollX;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            if (!canScrollSelf) return false;
            isTouch = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            isTouch = false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            if (!canScrollSelf) return false;
            isTouch = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            isTouch = false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        lastScrollX = l;
        linkageAdapter.getPositiveLinkage().linkage(l, t);
    }

    public static class LinkageAdapter {

        private final Linkage positiveLinkage = new Linkage();

        public Linkage getPositiveLinkage() {
            return positiveLinkage;
        }
    }

    /**
     * Views that follow the owner's offset. A view the exclusion test accepts is left alone, such
     * as the row a finger is dragging.
     */
    public static class Linkage {

        public interface ViewIterable {
            void onView(View view);
        }

        public interface ExcludeLinkage {
            boolean isExcluded(View view);
        }

        private final List<View> views = new ArrayList<>();

        private ExcludeLinkage excludeLinkage;

        public void addLinkageView(View view) {
            if (view != null && !views.contains(view)) views.add(view);
        }

        public void setExcludeLinkage(ExcludeLinkage excludeLinkage) {
            this.excludeLinkage = excludeLinkage;
        }

        /**
         * Hands every linked view to the given action now.
         */
        public void setViewIterable(ViewIterable iterable) {
            for (View view : new ArrayList<>(views)) {
                iterable.onView(view);
            }
        }

        void linkage(int left, int top) {
            for (View view : new ArrayList<>(views)) {
                if (excludeLinkage != null && excludeLinkage.isExcluded(view)) continue;
                if (view.getScrollX() != left) view.scrollTo(left, view.getScrollY());
            }
        }
    }
}
