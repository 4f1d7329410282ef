/*
 * Shows three market-index tiles in a row, each bound to a BaseStock, and reports taps with the
 * tile's tag and a fixed position. The sizing mode comes from XML attributes or the programmatic
 * constructor: either fixed widths of a third of the screen minus 25 dp, or equal weights.
 * updateView fills the tiles in list order; in push mode only entries flagged as copy-push are
 * redrawn, and each redrawn flag is then cleared. Colour, background, margin and name setters
 * apply to all three tiles, and hideEmptyItem decides whether missing entries hide tiles.
 */
package com.cyvivio.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.cyvivio.R;
import com.cyvivio.app.entity.BaseStock;

import java.util.List;

import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.OnItemSelectedListener;

/**
 * 大盘指数布局
 */
public class StockIndexLayout extends LinearLayout {
    private OnItemSelectedListener<BaseStock> mListener;
    private MarketIndexItem mIndexItem1;
    private MarketIndexItem mIndexItem2;
    private MarketIndexItem mIndexItem3;
    private boolean hideEmptyItem = false; // 是否隐藏空数据控件
    private boolean needCalculateWidth = false; // 是否需要计算宽度
    /**
     * Passed to every tile in sp; stays 0 when neither the attribute nor the constructor sets it.
     */
    private float fitNameTextSize = 0;  // 适配名称字体大小

    public StockIndexLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read before initView, because createLayoutParams and createIndexItem
        // read needCalculateWidth and fitNameTextSize.
        readAttrs(context, attrs);
        initView(context);
    }

    public StockIndexLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        readAttrs(context, attrs);
        initView(context);
    }

    public StockIndexLayout(final Context context) {
       // Defaults to weighted widths and a name size of 0.
       this(context, false, 0);
    }

    public StockIndexLayout(final Context context, boolean needCalculateWidth, float fitNameTextSize) {
        super(context);
        // Fields are assigned before initView for the same reason the XML constructors read
        // attributes first.
        this.needCalculateWidth = needCalculateWidth;
        this.fitNameTextSize = fitNameTextSize;
        initView(context);
    }

    private void readAttrs(final Context context, final AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(
                    attrs, R.styleable.StockIndexLayout, 0, 0);
            needCalculateWidth = typedArray.getBoolean(R.styleable.StockIndexLayout_sil_need_calculate_width, false);
            // The dimension is read in pixels and converted to sp; a missing attribute gives 0.
            fitNameTextSize = UIUtils.px2sp(context,
                    typedArray.getDimensionPixelSize(R.styleable.StockIndexLayout_sil_name_text_size, 0));
            // The TypedArray goes back to the system pool here and must not be used afterward.
            typedArray.recycle();
        }
    }

    private void initView(final Context context) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setOrientation(LinearLayout.HORIZONTAL);
        mIndexItem1 = createIndexItem(context, 0);
        mIndexItem2 = createIndexItem(context, 1);
        mIndexItem3 = createIndexItem(context, 2);
        addView(mIndexItem1);
        addView(mIndexItem2);
        addView(mIndexItem3);

        mIndexItem1.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemSelected(v, (BaseStock) v.getTag(), 0);
            }
        });
        mIndexItem2.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemSelected(v, (BaseStock) v.getTag(), 1);
            }
        });
        mIndexItem3.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemSelected(v, (BaseStock) v.getTag(), 2);
            }
        });
    }

    /**
     * Each tile shows an empty "--" stock until the first updateView, and gets the name size fixed
     * at construction.
     */
    private MarketIndexItem createIndexItem(final Context context, final int index) {
        MarketIndexItem item = new MarketIndexItem(context);
        item.setBackgroundResource(R.drawable.layer_market_hot_item);
        item.setLayoutParams(createLayoutParams(index));
        item.setFitNameTextSize(this.fitNameTextSize);
        item.updateView(createEmptyBaseStock());
        return item;
    }

    private LinearLayout.LayoutParams createLayoutParams(int index) {
        LayoutParams params;
        // With needCalculateWidth each tile gets a fixed pixel width; otherwise width 0 with
        // weight 1 splits the free space into equal thirds.
        if (needCalculateWidth) {
            int width = calculateItemWidth();
            params = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
        } else {
            params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            params.weight = 1f;
        }
        // Half margins go between tiles and full margins at the outer edges. Example: a 15 px
        // margin gives subMargin 7 by integer division, so adjacent tiles are 14 px apart and 15
        // px from the edges.
        int margin = UIUtils.dp2px(getContext(), 5);
        int subMargin = margin/2;
        params.topMargin = subMargin;
        params.bottomMargin = subMargin;
        switch (index) {
            case 0:
                params.leftMargin = margin;
                params.rightMargin = subMargin;
                break;
            case 1:
                params.leftMargin = subMargin;
                params.rightMargin = subMargin;
                break;
            case 2:
                params.leftMargin = subMargin;
                params.rightMargin = margin;
                break;
        }
        return params;
    }

    private int calculateItemWidth() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Example: a 1080 px screen where 25 dp is 75 px gives (1080 - 75) / 3 = 335 px per tile.
        int width = metrics.widthPixels - UIUtils.dp2px(getContext(), 25);
        return width / 3;
    }

    private BaseStock createEmptyBaseStock() {
        BaseStock baseStock = new BaseStock();
        baseStock.name = "--";
        baseStock.code = "--";
        // Price and last close are NaN rather than 0, so an empty tile carries no numeric value.
        baseStock.price = Double.NaN;
        baseStock.lastClose = Double.NaN;
        baseStock.dec = 2;
        return baseStock;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<BaseStock> listener) {
        this.mListener = listener;
    }

    /**
     * 更新指数数据
     */
    public void updateView(final List<BaseStock> list) {
        updateView(list, false);
    }

    /**
     * 通过推送的方式更新指数数据
     */
    public void updateViewPushing(final List<BaseStock> list) {
        updateView(list, true);
    }

    public void updateView(final List<BaseStock> list, boolean pushing) {
        if (list != null && list.size() > 0) {
            int count = list.size();
            for (int i = 0; i < count; i++) {
                BaseStock baseStock = list.get(i);
                // In push mode only entries whose copy-push flag is set are redrawn, and each
                // redrawn entry's flag is cleared so a later push call skips it until it is
                // flagged again.
                if (!pushing || baseStock.isCopyPush()) {
                    switch (i) {
                        case 0 :
                            mIndexItem1.updateView(list.get(i));
                            break;
                        case 1 :
                            mIndexItem2.updateView(list.get(i));
                            break;
                        case 2 :
                            mIndexItem3.updateView(list.get(i));
                            break;
                        default:
                            break;
                    }
                    baseStock.setCopyPushState(false);
                }
            }
            // Visibility depends on list size, not on which entries were redrawn. With
            // hideEmptyItem, a 2-item list makes tile 3 INVISIBLE, which keeps its space in the
            // row.
            if (hideEmptyItem) {
                mIndexItem3.setVisibility(count < 3 ? INVISIBLE : VISIBLE);
                mIndexItem2.setVisibility(count < 2 ? INVISIBLE : VISIBLE);
            } else {
                mIndexItem2.setVisibility(VISIBLE);
                mIndexItem3.setVisibility(VISIBLE);
            }
            mIndexItem1.setVisibility(VISIBLE);
        } else {
            // A null or empty list makes all tiles GONE when hideEmptyItem is set; otherwise they
            // stay visible with whatever they last showed.
            mIndexItem3.setVisibility(hideEmptyItem ? GONE : VISIBLE);
            mIndexItem2.setVisibility(hideEmptyItem ? GONE : VISIBLE);
            mIndexItem1.setVisibility(hideEmptyItem ? GONE : VISIBLE);
        }
    }

    public void setHideEmptyItem(boolean hideEmptyItem) {
        // Read only inside updateView, so it takes effect on the next update.
        this.hideEmptyItem = hideEmptyItem;
    }

    /**
     * 设置涨跌红跌绿的样式
     * @param nameColor 股指名称颜色
     * @param infoColor 涨跌幅
     * @param background 背景
     */
    public final void setChangePctRed(final int nameColor, final int infoColor, final int background) {
        mIndexItem1.setChangePctRed(nameColor, infoColor, background);
        mIndexItem2.setChangePctRed(nameColor, infoColor, background);
        mIndexItem3.setChangePctRed(nameColor, infoColor, background);
    }

    /**
     * 设置涨跌绿跌红的样式
     * @param nameColor 股指名称颜色
     * @param infoColor 涨跌幅
     * @param background 背景
     */
    public final void setChangePctDown(final int nameColor, final int infoColor, final int background) {
        mIndexItem1.setChangePctDown(nameColor, infoColor, background);
        mIndexItem2.setChangePctDown(nameColor, infoColor, background);
        mIndexItem3.setChangePctDown(nameColor, infoColor, background);
    }

    /**
     * 设置平盘的样式
     * @param nameColor 股指名称颜色
     * @param infoColor 涨跌幅
     * @param background 背景
     */
    public final void setChangePctEven(final int nameColor, final int infoColor, final int background) {
        mIndexItem1.setChangePctEven(nameColor, infoColor, background);
        mIndexItem2.setChangePctEven(nameColor, infoColor, background);
        mIndexItem3.setChangePctEven(nameColor, infoColor, background);
    }

    public final void setFirstItemLayoutParams(int left, int top, int right, int bottom) {
        // These replace the default margins of one fixed tile, overriding what createLayoutParams
        // set.
        this.setItemLayoutParams(mIndexItem1, left, top, right, bottom);
    }

    public final void setSecondItemLayoutParams(int left, int top, int right, int bottom) {
        this.setItemLayoutParams(mIndexItem2, left, top, right, bottom);
    }

    public final void setThirdItemLayoutParams(int left, int top, int right, int bottom) {
        this.setItemLayoutParams(mIndexItem3, left, top, right, bottom);
    }

    private void setItemLayoutParams(MarketIndexItem indexItem, int left, int top, int right, int bottom) {
        if (indexItem != null) {
            // The cast relies on the LinearLayout params that createLayoutParams set; setting the
            // params again requests a new layout.
            LayoutParams params = (LayoutParams) indexItem.getLayoutParams();
            if (params != null) {
                params.leftMargin = left;
                params.topMargin = top;
                params.rightMargin = right;
                params.bottomMargin = bottom;
                indexItem.setLayoutParams(params);
            }
        }
    }

    /**
     * 设置Item的背景
     * @param resId 背景id
     */
    public final void setItemBackgroundResource(int resId) {
        mIndexItem1.setBackgroundResource(resId);
        mIndexItem2.setBackgroundResource(resId);
        mIndexItem3.setBackgroundResource(resId);
    }

    public final void setNameTextColor(int color) {
        mIndexItem1.setNameTextColor(color);
        mIndexItem2.setNameTextColor(color);
        mIndexItem3.setNameTextColor(color);
    }

    /** 重置Item的样式 */
    public final void resetViewStyle() {
        // Re-runs each tile's no-argument updateView, one call per tile.
        mIndexItem1.updateView();
        mIndexItem2.updateView();
        mIndexItem3.updateView();
    }

    public MarketIndexItem getmIndexItem1() {
        return mIndexItem1;
    }

    public MarketIndexItem getIndexItem(int index) {
        // Index 1 and 2 map to the second and third tile; any other value, including negatives or
        // 3, returns the first.
        switch (index) {
            case 1:
                return mIndexItem2;
            case 2:
                return mIndexItem3;
            default:
                return mIndexItem1;
        }
    }
}
