/*
 * Drives a detail page header. It routes taps on the back, left, right and search views to one
 * OnCommonDetailTitleClickListener, and the AvoidDoubleClickListener base filters out double taps.
 * The subtitle switches between a stock code and a price-plus-change line, and showMode records
 * which one is shown. Each switch runs AppUtil.startAnimationForView from 1.0f to 0.0f over
 * ANIMATE_DURATION ms and writes the new text when the animation ends. The margin and connected
 * flags are shown only in code mode and are re-applied ANIMATE_DURATION ms after each switch,
 * using the values last passed to setFlags.
 */
package com.cyvivio.app.main.market.widget;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.cyvivio.common.AppUtil;
import com.cyvivio.common.BUtils;

import dz.astock.gdd.R;

import net.valvarex.toolkit.listener.AvoidDoubleClickListener;

/**
 * 详情页通用头部
 */
public class CommonDetailTitleHandler extends AvoidDoubleClickListener {
    private static final int ANIMATE_DURATION = 200;
    private final TextView mTitleView;
    private final TextView mSubtitleView;

    private final View mLeftLayout;
    private final View mRightLayout;

    private final View mMarginLayout;
    private final View mConnectedLayout;

    private OnCommonDetailTitleClickListener mListener;

    //是否动画播完了
    private boolean isAnimationEnd = false;
    //0 代码， 1涨跌幅
    private int showMode = 0;
    /**
     * These hold the last flag values given to setFlags, so the delayed re-apply after a subtitle
     * switch shows the current flags.
     */
    private boolean isMarginEnable = false;
    private boolean isHKConnected = false;

    private static final  int STOCK_CODE = 0;
    private static final  int CHANGE_PCT = 1;

    /**
     * Every view looked up here must exist in rootView. Both the back icon and its layout
     * register, so a tap on either one reaches onBackClicked.
     */
    public CommonDetailTitleHandler(View rootView){
        mTitleView = rootView.findViewById(R.id.title_id);
        mSubtitleView = rootView.findViewById(com.cyvivio.R.id.sub_title_id);
        mLeftLayout = rootView.findViewById(com.cyvivio.R.id.left_icon_layout_id);
        mRightLayout = rootView.findViewById(com.cyvivio.R.id.right_icon_layout_id);

        mMarginLayout = rootView.findViewById(com.cyvivio.R.id.margin_flag_id);
        mConnectedLayout = rootView.findViewById(com.cyvivio.R.id.connected_flag_id);

        rootView.findViewById(R.id.back_icon_layout_id).setOnClickListener(this);
        rootView.findViewById(com.cyvivio.R.id.back_icon_id).setOnClickListener(this);
        mLeftLayout.setOnClickListener(this);
        mRightLayout.setOnClickListener(this);

        rootView.findViewById(com.cyvivio.R.id.search_layout_id).setOnClickListener(this);
    }

    public void setOnCommonDetailTitleClickListener(OnCommonDetailTitleClickListener listener){
        mListener = listener;
    }

    /**
     * The text is set on a later turn of the view's message queue, so a getTitle call made right
     * after this may still return the old title.
     */
    public void setTitle(final String title){
        if(mTitleView != null){
            mTitleView.post(() -> mTitleView.setText(title));
        }
    }

    public void setSubtitle(String subtitle){
        mSubtitleView.setText(subtitle);
    }

    public String getTitle(){
        return mTitleView.getText().toString();
    }

    /**
     * 隐藏或者显示副标题
     * @param visibility visibility
     */
    public void setSubtitleVisible(int visibility){
        mSubtitleView.setVisibility(visibility);
    }

    public void hideLeftRightChangeIcon(){
        if (mLeftLayout != null){
            mLeftLayout.setVisibility(View.INVISIBLE);
        }
        if (mRightLayout != null){
            mRightLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void hideOrShowOpenOtherAppView(boolean visible){

    }

    /**
     * A tap on any other view, or any tap while no listener is set, does nothing.
     */
    @Override
    public void onAvoidDoubleClick(View view) {
        if (mListener != null){
            int id = view.getId();
            if (id == com.cyvivio.R.id.back_icon_id || id == R.id.back_icon_layout_id){
                mListener.onBackClicked(view);
            }else if(id == com.cyvivio.R.id.left_icon_layout_id){
                mListener.onLeftIconClicked(view);
            }else if(id == com.cyvivio.R.id.right_icon_layout_id){
                mListener.onRightIconClicked(view);
            }else if(id == com.cyvivio.R.id.search_layout_id){
                mListener.onSearchClicked(view);
            }
        }
    }

    /**
     * 处理价格和涨跌幅
     * @param price 价格
     * @param changePct 涨跌幅
     * @param color 颜色
     */
    public void handlePriceAndChangePct(String price, String changePct, final int color) {
        // If the subtitle is hidden, the call is dropped and showMode stays unchanged, so the
        // flags are not re-applied either.
        if (mSubtitleView.getVisibility() != View.VISIBLE){
            return;
        }
        // For example, price "10.50" and changePct "+2.30%" give "10.50\t\t+2.30%".
        final String text = price + "\t\t" + changePct;
        // When switching from code mode, the text and colour are written only when the animation
        // ends. Until then isAnimationEnd stays false, so further price updates fall into the else
        // branch and are skipped.
        if (showMode == STOCK_CODE){
            isAnimationEnd = false;
            AppUtil.startAnimationForView(mSubtitleView, 1.0f, 0.0f, ANIMATE_DURATION,
                    new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            isAnimationEnd = true;
                            mSubtitleView.setTextColor(color);
                            mSubtitleView.setText(text);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
        }else{
            // Once already in price mode, updates apply straight away, but only after the
            // switching animation has finished.
            if (isAnimationEnd){
                mSubtitleView.setTextColor(color);
                mSubtitleView.setText(text);
            }
        }
        showMode = CHANGE_PCT;

        // This runs after the animation time. showMode is then CHANGE_PCT unless another switch
        // happened first, so setFlags hides both flags.
        mSubtitleView.postDelayed(() -> setFlags(isMarginEnable, isHKConnected),ANIMATE_DURATION);
    }

    /**
     * 处理股票代码
     * @param code 股票代码
     */
    public void handleStockCode(final String code) {
        if (mSubtitleView.getVisibility() != View.VISIBLE){
            return;
        }
        // When switching from price mode, the animation runs first and the code is set with the
        // app_subtitle theme colour when it ends. A repeat call in code mode sets the code
        // directly.
        if (showMode == CHANGE_PCT){
            Animation.AnimationListener listener = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mSubtitleView.setTextColor(BUtils.getColorByAttr(mSubtitleView.getContext(), com.cyvivio.R.attr.app_subtitle));
                    mSubtitleView.setText(code);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            };
            AppUtil.startAnimationForView(mSubtitleView, 1.0f, 0.0f,
                    ANIMATE_DURATION, listener);
        }else{
            mSubtitleView.setTextColor(BUtils.getColorByAttr(mSubtitleView.getContext(),com.cyvivio.R.attr.app_subtitle));
            mSubtitleView.setText(code);
        }
        showMode = STOCK_CODE;

        // By the time this runs, showMode is STOCK_CODE unless a price update came in between, so
        // the flags take their stored values.
        mSubtitleView.postDelayed(() -> setFlags(isMarginEnable,isHKConnected),ANIMATE_DURATION);
    }

    /**
     * Both values are stored even outside code mode, where both flag views are hidden. They then
     * show on the next switch back to the code.
     */
    public void setFlags(boolean isMarginType,boolean isHKConnected) {
        isMarginEnable = isMarginType;
        this.isHKConnected = isHKConnected;
        if (showMode == STOCK_CODE){
            mMarginLayout.setVisibility(isMarginType ? View.VISIBLE : View.GONE);
            mConnectedLayout.setVisibility(isHKConnected ? View.VISIBLE : View.GONE);
        }else{
            mMarginLayout.setVisibility(View.GONE);
            mConnectedLayout.setVisibility(View.GONE);
        }
    }

    public interface OnCommonDetailTitleClickListener{
        /**
         * 返回按钮被点击
         * @param view 按钮所在view
         */
        void onBackClicked(View view);

        /**
         * 左边icon被点击
         * @param view 按钮所在view
         */
        void onLeftIconClicked(View view);

        /**
         * 右边icon被点击
         * @param view 按钮所在view
         */
        void onRightIconClicked(View view);

        /**
         * 搜索被点击
         * @param view 按钮所在view
         */
        void onSearchClicked(View view);

        /**
         * 第三方App被点击
         * @param view 页面View
         */
        void onOpenOtherAppClicked(View view);
    }
}
