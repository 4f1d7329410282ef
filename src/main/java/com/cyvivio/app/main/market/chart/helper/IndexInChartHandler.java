/*
 * Builds an overlay of chart controls from a layout and routes the zoom, move and landscape
 * buttons to a single OnItemCheckListener, which receives one of the int codes declared here. An
 * expand button slides the operation row in or out and swaps its icon. The index strip is shown or
 * hidden by animating its width. inflate() runs once and must come before setVisible, because
 * mIndexViews is assigned only there. showLandscapeView, visible and invisible do nothing before
 * inflation.
 */
package com.cyvivio.app.main.market.chart.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.cyvivio.R;
import com.cyvivio.common.AppUtil;

import net.valvarex.toolkit.UIUtils;

public class IndexInChartHandler {

    private boolean isInflated = false;
    private final Context mContext;
    private View mRootView;

    /**
     * Codes passed to OnItemCheckListener.onItemChecked to say which control was pressed.
     */
    public static final int ZOOM_OUT = 0;
    public static final int MOVE_LEFT = 1;
    public static final int MOVE_RIGHT = 2;
    public static final int LANDSCAPE = 3;
    public static final int ZOOM_IN = 4;
    public static final int AB_HANDICAP = 5;

    public View chartActionOperationLayout;
    public ImageView chartExpandView;
    public ImageView chartEnlargeView;
    public ImageView chartNarrowView;
    public ImageView chartRightMoveView;
    public ImageView chartLeftMoveView;
    public ImageView go2Landscape;

    /**
     * Read only inside inflate(), so it must be set beforehand. When it is true, the landscape
     * button keeps the visibility given in the layout.
     */
    public boolean isOpenFullScreen;

    private View mGo2LandscapeView;
    private OnItemCheckListener mListener;

    public IndexInChartHandler(Context context) {
        mContext = context;
    }

    public View inflate() {
        if (isInflated) {
            return mRootView;
        }

        // Inflated with no root, so the caller must attach the returned view, and the layout
        // root's XML layout params are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_index_in_chart, null);
        chartActionOperationLayout = view.findViewById(R.id.chart_action_operation_layout);
        chartExpandView = view.findViewById(R.id.chart_expand_id);
        chartEnlargeView = view.findViewById(R.id.chart_enlarge_id);
        chartNarrowView = view.findViewById(R.id.chart_narrow_id);
        chartRightMoveView = view.findViewById(R.id.chart_right_move_id);
        chartLeftMoveView = view.findViewById(R.id.chart_left_move_id);
        go2Landscape = view.findViewById(R.id.chart_landscape_id);
        if (!isOpenFullScreen) {
            go2Landscape.setVisibility(View.VISIBLE);
        }
        mGo2LandscapeView = go2Landscape;
        mIndexViews = view.findViewById(R.id.index_layout_id);

        // Each click handler reads mListener when the click happens, so a listener set after
        // inflate() still receives clicks. Clicks with no listener are dropped.
        chartEnlargeView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemChecked(ZOOM_IN);
            }
        });
        chartNarrowView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemChecked(ZOOM_OUT);
            }
        });
        chartLeftMoveView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemChecked(MOVE_LEFT);
            }
        });

        chartRightMoveView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemChecked(MOVE_RIGHT);
            }
        });

        go2Landscape.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemChecked(LANDSCAPE);
            }
        });

        //滚动动画
        final int translateDX = -UIUtils.dp2px(mContext, 30.0F);
        chartExpandView.setOnClickListener(v -> {
            // GONE means collapsed: the row is shown first and then slid in, and the landscape
            // button slides with it only when it is visible. When collapsing, the row is set to
            // GONE only when the slide-out animation ends, so it stays visible while it moves.
            if (chartActionOperationLayout.getVisibility() == View.GONE) {
                chartActionOperationLayout.setVisibility(View.VISIBLE);
                AppUtil.translateViewFromLeft(chartActionOperationLayout, 100L, translateDX);
                if (go2Landscape.getVisibility() == View.VISIBLE) {
                    AppUtil.translateViewFromLeft(go2Landscape, 100L, translateDX);
                }
                chartExpandView.setImageResource(UIUtils.getResourceIdByAttr(mContext, R.attr.market_stock_detail_chart_collect));
            } else {
                AppUtil.translateViewToLeft(chartActionOperationLayout, 100L, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        chartActionOperationLayout.setVisibility(View.GONE);
                    }
                }, translateDX);
                chartExpandView.setImageResource(UIUtils.getResourceIdByAttr(mContext, R.attr.market_stock_detail_chart_expand));
            }
        });

        mRootView = view;
        isInflated = true;

        return view;
    }

    private View mIndexViews;

    public interface OnItemCheckListener {
        void onItemChecked(int activeItem);
    }

    public void setVisible(boolean visible) {
        if (visible) {
            setVisible();
        } else {
            setInvisible2();
        }
    }

    private void setVisible() {
        // Measured with UNSPECIFIED specs to get the strip's natural width, then animated from 0
        // to that width over 500 ms.
        mIndexViews.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        AppUtil.startAnimationByWidth(mIndexViews, 0, mIndexViews.getMeasuredWidth(), 500L);
    }

    private void setInvisible2() {
        AppUtil.startAnimationByWidth(mIndexViews, 0, 0, 500L);
    }


    public void setOnItemCheckListener(OnItemCheckListener l) {
        mListener = l;
    }

    /**
     * INVISIBLE hides the landscape button but keeps its space in the layout.
     */
    public void showLandscapeView(boolean isShown) {
        if (mGo2LandscapeView != null) {
            mGo2LandscapeView.setVisibility(isShown ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 显示窗口
     */
    public void visible() {
        if (mRootView != null) {
            mRootView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏窗口
     */
    public void invisible() {
        if (mRootView != null) {
            // GONE also frees the root's layout space, unlike the INVISIBLE used in
            // showLandscapeView.
            mRootView.setVisibility(View.GONE);
        }
    }
}
