/*
 * Shows three hot-stock tiles side by side and reports taps on them. Each tile starts with an
 * empty HotStock and gets weight 1; only the outer tiles get a 5 dp margin, on the screen side.
 * updateView fills the tiles in list order. Each click listener passes the clicked tile, its tag
 * cast to HotStock and a fixed position 0–2 to the registered listener.
 */
package com.cyvivio.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.cyvivio.R;
import com.cyvivio.app.entity.HotStock;

import java.util.List;

import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.OnItemSelectedListener;

public class StockHotLayout extends LinearLayout {
    private OnItemSelectedListener<HotStock> mListener;
    private MarketHotItem mHotItem1;
    private MarketHotItem mHotItem2;
    private MarketHotItem mHotItem3;

    public StockHotLayout(final Context context) {
        super(context);
        initView(context);
    }

    public StockHotLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StockHotLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(final Context context) {
        // The whole row and its tiles are drawn with a software layer instead of hardware
        // acceleration.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setOrientation(LinearLayout.HORIZONTAL);
        mHotItem1 = createHotItem(context, 0);
        mHotItem2 = createHotItem(context, 1);
        mHotItem3 = createHotItem(context, 2);
        addView(mHotItem1);
        addView(mHotItem2);
        addView(mHotItem3);

        // The position is fixed per tile, and the data comes from the tile's tag; with no listener
        // set, taps are ignored.
        mHotItem1.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemSelected(v, (HotStock) v.getTag(), 0);
            }
        });

        mHotItem2.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemSelected(v, (HotStock) v.getTag(), 1);
            }
        });

        mHotItem3.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemSelected(v, (HotStock) v.getTag(), 2);
            }
        });
    }

    private MarketHotItem createHotItem(final Context context, final int index) {
        MarketHotItem marketHotItem = new MarketHotItem(context);
        marketHotItem.setLayoutParams(createLayoutParams(index));
        marketHotItem.updateView(HotStock.createEmptyHotStock());
        marketHotItem.setBackgroundResource(R.drawable.layer_market_hot_bg);
        return marketHotItem;
    }

    private LinearLayout.LayoutParams createLayoutParams(int index) {
        // The start width is a third of the screen minus 12 dp, and weight 1 lets LinearLayout
        // split leftover or missing space evenly among the tiles.
        int width = calculateItemWidth();
        LayoutParams params = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
        params.weight = 1f;
        int topMargin = UIUtils.dp2px(getContext(), 10);
        int margin = UIUtils.dp2px(getContext(), 5);
        params.topMargin = topMargin;
        params.bottomMargin = margin;
        // Only the outer edges get side margins, so the three tiles touch each other in the
        // middle; every tile has a 10 dp top and 5 dp bottom margin.
        switch (index) {
            case 0:
                params.leftMargin = margin;
                params.rightMargin = 0;
                break;
            case 1:
                params.leftMargin = 0;
                params.rightMargin = 0;
                break;
            case 2:
                params.leftMargin = 0;
                params.rightMargin = margin;
                break;
        }
        return params;
    }

    private int calculateItemWidth() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Example: a 1080 px wide screen where 12 dp is 36 px gives (1080 - 36) / 3 = 348 px per
        // tile.
        int width = metrics.widthPixels - UIUtils.dp2px(getContext(), 12);
        return width / 3;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<HotStock> listener) {
        this.mListener = listener;
    }

    /**
     * 更新热门股票数据
     */
    public void updateView(List<HotStock> bean) {
        // A null or empty list leaves the tiles showing their previous data. Longer lists are
        // walked fully, but only indices 0 to 2 reach a tile.
        if (bean != null && bean.size() > 0) {
            int count = bean.size();
            for (int i = 0; i < count; i++) {
                switch (i) {
                    case 0 :
                        mHotItem1.updateView(bean.get(i));
                        break;
                    case 1 :
                        mHotItem2.updateView(bean.get(i));
                        break;
                    case 2 :
                        mHotItem3.updateView(bean.get(i));
                        break;
                }
            }
        }
    }
}
