/*
 * A SectionLayout for HotStock lists. After initialization it hides the icon, divider and mark
 * views, performs one expand click, hides the first content child and shows the bottom divider.
 * updateView then fills content child 0 when that child is a StockHotLayout.
 */
package com.cyvivio.app.main.market.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cyvivio.app.entity.HotStock;
import com.cyvivio.app.widget.SectionLayout;
import com.cyvivio.app.widget.StockHotLayout;

import java.util.List;

public class HotSectionLayout extends SectionLayout<HotStock> {

    public HotSectionLayout(Context context) {
        super(context);
    }

    public HotSectionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotSectionLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean shutdownExpandingListener() {
        return true;
    }

    @Override
    protected void afterInitialization() {
        mIconView.setVisibility(GONE);
        mSectionDivideView.setVisibility(GONE);
        mMarkView.setVisibility(INVISIBLE);
        // 模拟一次展开
        performExpandClick();
        // 隐藏第一个子View
        hideFirstContentChild();
        // 显示底部分割线
        showBottomDivideView();
    }

    /**
     * A null or empty list, or a content child 0 that is not a StockHotLayout, leaves the view
     * unchanged. The inherited item listener is set again on every update.
     */
    public void updateView(List<HotStock> list){
        if (list != null && list.size() > 0){
            View contentChild = getContentChild(0);
            if (contentChild instanceof StockHotLayout){
                StockHotLayout layout = (StockHotLayout) contentChild;
                layout.updateView(list);
                layout.setOnItemSelectedListener(mOnItemSelectedListener);
            }
        }
    }
}
