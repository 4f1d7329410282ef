/*
 * Moves a header's child views between an in-content source layout and a floating shadow layout as
 * a scroll position crosses a threshold. setSourceHeaderLayout must be called first; until then
 * mDivideTop stays -1 and scroll events are ignored. Scrolling down past the threshold moves the
 * children into the shadow layout and shows it. Scrolling back up to or above the threshold moves
 * them back and hides it. The listener is notified only when the shown state actually changes.
 */
package com.cyvivio.app.main.market.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 浮动头布局处理。
 */
public final class ShadowHeaderLayoutHandler {

    /**
     * 分割线顶部值
     */
    private int mDivideTop = -1;
    /**
     * 浮动头部布局
     */
    private final LinearLayout mShadowHeaderLayout;
    /**
     * 源布局
     */
    private LinearLayout mSourceHeaderLayout;
    /**
     * 源布局高度
     */
    private int mSourceHeaderHeight;
    /**
     * 状态改变监听器
     */
    private OnStateChangeListener mListener;
    /**
     * 当前浮动头布局状态，true:可见;false:不可见
     */
    private boolean isShowShadowHeader = false;

    /**
     * 构造方法。
     *
     * @param shadowHeaderLayout 浮动头布局参数。
     */
    public ShadowHeaderLayoutHandler(LinearLayout shadowHeaderLayout) {
        // Throws NullPointerException with the given message when the layout is null.
        mShadowHeaderLayout = shadowHeaderLayout;
        Objects.requireNonNull(
                shadowHeaderLayout,
                "浮动布局不能为null。");
    }

    /**
     * 设置源布局。
     *
     * @param sourceHeaderLayout 源布局参数。
     * @param sourceHeaderHeight 原始布局的高度。
     * @param divideTop          分割线的Y轴距离。
     */
    public void setSourceHeaderLayout(
            LinearLayout sourceHeaderLayout,
            int sourceHeaderHeight,
            int divideTop) {
        mSourceHeaderLayout = sourceHeaderLayout;
        mSourceHeaderHeight = sourceHeaderHeight;
        mDivideTop = divideTop;
    }

    /**
     * 处理当前的拖动事件。
     *
     * @param t    当前滑动条Y坐标
     * @param oldT 上次滑动条Y坐标
     */
    public void handleShadowHeaderLayout(int t, int oldT) {
        // A value of -1 marks that no source has been set yet.
        if (mDivideTop == -1) return;

        // The shadow is shown only when scrolling downward with t at or past divideTop. With
        // divideTop 200, t 210 and oldT 190 show it; t 195 and oldT 210 then hide it. Equal t and
        // oldT change nothing.
        if (t > oldT && t >= mDivideTop) {
            //需要向上滑动
            if (null != mSourceHeaderLayout) {
                transferChildView(mSourceHeaderLayout, mShadowHeaderLayout);
                mShadowHeaderLayout.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams lp = mShadowHeaderLayout.getLayoutParams();
                // Matches the shadow height to the source height, so the floating header occupies
                // the same space.
                if (null != lp && lp.height != mSourceHeaderHeight) {
                    lp.height = mSourceHeaderHeight;
                    mShadowHeaderLayout.setLayoutParams(lp);
                }
                if (!isShowShadowHeader) {
                    isShowShadowHeader = true;
                    if (mListener != null) {
                        mListener.onStateChanged(isShowShadowHeader);
                    }
                }
            }
        } else if (oldT > t && t <= mDivideTop) {
            //需要向下滑动
            if (null != mSourceHeaderLayout) {
                transferChildView(mShadowHeaderLayout, mSourceHeaderLayout);
            }
            // The shadow is hidden even when no source layout has been set.
            mShadowHeaderLayout.setVisibility(View.GONE);
            if (isShowShadowHeader) {
                isShowShadowHeader = false;
                if (mListener != null) {
                    mListener.onStateChanged(isShowShadowHeader);
                }
            }
        }
    }

    /**
     * 判断当前的浮动布局是否显示。
     *
     * @return true:显示;false:不显示。
     */
    public boolean isShadowHeaderLayoutShown() {
        // Reads the view's visibility rather than the isShowShadowHeader flag.
        return mShadowHeaderLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * 设置状态改变监听器。
     *
     * @param listener 监听器参数。
     */
    public void setOnStateChangeListener(OnStateChangeListener listener) {
        mListener = listener;
    }

    /**
     * 将一个头部布局里的孩子节点移入到另一个头部布局中。
     */
    private void transferChildView(LinearLayout fromHeaderLayout, LinearLayout toHeaderLayout) {
        int toHeaderLayoutCount = toHeaderLayout.getChildCount();
        // If the target already has children, the move happened earlier, so repeated scroll events
        // only relayout it.
        if (toHeaderLayoutCount > 0) {
            toHeaderLayout.requestLayout();
            return;
        }

        int fromHeaderLayoutChildCount = fromHeaderLayout.getChildCount();
        // Children are copied to a list first, because removing them from the source shifts the
        // indices that getChildAt uses.
        List<View> sourceHeaderLayoutViews = new ArrayList<>(fromHeaderLayoutChildCount);
        toHeaderLayout.removeAllViews();
        for (int i = 0; i < fromHeaderLayoutChildCount; i++) {
            sourceHeaderLayoutViews.add(fromHeaderLayout.getChildAt(i));
        }
        for (int i = 0; i < fromHeaderLayoutChildCount; i++) {
            View source = sourceHeaderLayoutViews.get(i);
            fromHeaderLayout.removeView(source);
            toHeaderLayout.addView(source);
        }
    }

    public interface OnStateChangeListener {
        void onStateChanged(boolean stateChanged);
    }
}
