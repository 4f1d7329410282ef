/*
 * Shows a horizontal ratio bar of up, even and down counts, with the up count as text at the
 * start, the down count at the end, and an arrow beside each. A nested canvas painter holds the
 * three values, the colors, the corner style and the mode. It draws the bar inside a
 * background-drawing TextView that spans the full width. Each constructor runs init, which builds
 * the children and stores them in the fields the public setters use. The setters update the
 * painter and then invalidate the center view, so the next draw uses the new state.
 */
package com.cyvivio.app.main.market.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.widget.AbsCustomCanvas;
import com.cyvivio.app.widget.CustomBgTextView;
import com.cyvivio.common.BUtils;

/**
 * 比例
 */
public class ProportionLayout extends RelativeLayout {

    /**
     * Mode in which the bar's corner radius is half the view height, giving fully rounded ends;
     * any other mode uses a 2dp radius.
     */
    public final static int CIRCLE_MODE = 1; //圆模式

    /**
     * Height in dp of the bar and of the default child layout params; the bar is drawn no taller
     * than this even when the view is taller.
     */
    private final static int ITEM_HEIGHT_DP = 16;

    private ProportionBackground mProportion;
    private CustomBgTextView mCenterView;
    private TextView mLeftView;
    private TextView mRightView;
    private ImageView mLeftArrow;
    private ImageView mRightArrow;

    public ProportionLayout(Context context) {
        super(context);
        init(context);
    }

    public ProportionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProportionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        //左边View
        TextView leftView  = createTextView(context);
        //右边View
        TextView rightView = createTextView(context);
        //左边的箭头
        ImageView leftArrow = new ImageView(context);
        //右边的箭头
        ImageView rightArrow = new ImageView(context);
        //百分比view
        CustomBgTextView centerView = new CustomBgTextView(context);

        // Ids are needed only for the relative rules below: the left arrow sits END_OF the left
        // text, and the right text sits START_OF the right arrow, so the left arrow itself needs
        // no id.
        leftView.setId(R.id.left_id);
        rightView.setId(R.id.right_id);
        centerView.setId(R.id.center_id);
        rightArrow.setId(R.id.right_arrow_id);

        leftArrow.setImageResource(R.mipmap.icon_white_arrow_up);
        rightArrow.setImageResource(R.mipmap.icon_white_arrow_down);

        leftView.setPadding(BUtils.dp2px(4), 0, 0, 0);
        rightView.setPadding(0, 0, BUtils.dp2px(4), 0);

        // Starts as 0 up, 100 even and 0 down, so before any data arrives the whole width is drawn
        // in the center color.
        mProportion = new ProportionBackground(0, 100, 0, getItemHeight());
        centerView.setAbsCustomCanvas(mProportion);
        LayoutParams centerParams = createLayoutParams();
        centerParams.width = LayoutParams.MATCH_PARENT;
        centerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        centerView.setLayoutParams(centerParams);
        // Added first so the bar is drawn beneath the texts and arrows, which are added after it
        // and overlap it.
        addView(centerView);

        LayoutParams leftParams = createLayoutParams();
        leftParams.width = LayoutParams.WRAP_CONTENT;
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        leftParams.addRule(RelativeLayout.CENTER_VERTICAL);
        leftView.setLayoutParams(leftParams);
        addView(leftView);

        LayoutParams leftArrowParams = createLayoutParams();
        // Arrow heights are WRAP_CONTENT, so each icon keeps its own size instead of the 16dp item
        // height.
        leftArrowParams.height = LayoutParams.WRAP_CONTENT;
        leftArrowParams.leftMargin = BUtils.dp2px(4);
        leftArrowParams.addRule(RelativeLayout.END_OF, R.id.left_id);
        leftArrow.setLayoutParams(leftArrowParams);
        addView(leftArrow);

        LayoutParams rightArrowParams = createLayoutParams();
        rightArrowParams.height = LayoutParams.WRAP_CONTENT;
        rightArrowParams.rightMargin = BUtils.dp2px(4);
        rightArrowParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        rightArrow.setLayoutParams(rightArrowParams);
        addView(rightArrow);

        LayoutParams rightParams = createLayoutParams();
        rightParams.height = LayoutParams.WRAP_CONTENT;
        rightParams.addRule(RelativeLayout.START_OF, R.id.right_arrow_id);
        rightView.setLayoutParams(rightParams);
        addView(rightView);


        mLeftView = leftView;
        mCenterView = centerView;
        mRightView = rightView;
        mLeftArrow = leftArrow;
        mRightArrow = rightArrow;

    }

    /**
     * 创建布局属性
     */
    private LayoutParams createLayoutParams() {
        // Width wraps and height is the 16dp item height; callers override one of them where
        // needed.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                getItemHeight());
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        return layoutParams;
    }

    /**
     * 获取元素的高度
     */
    private int getItemHeight() {
        return BUtils.dp2px(ITEM_HEIGHT_DP);
    }

    /**
     * 创建TextView
     */
    private TextView createTextView(Context context) {
        TextView textView = new TextView(context);
        textView.setTextSize(12);
        textView.setGravity(Gravity.CENTER);
        textView.setLines(1);
        textView.setTextColor(BUtils.getColorByAttr(context,
                R.attr.market_hk_proportion_text));

        return textView;
    }


    /**
     * 设置比例，上涨，平盘，下跌。
     */
    public void setProportion(int up, int even, int down) {
        // Only up and down are shown as text; the even count affects the bar alone.
        mProportion.setProportion(up, even, down);
        mCenterView.invalidate();

        mLeftView.setText(String.valueOf(up));
        mRightView.setText(String.valueOf(down));
    }

    /**
     * 设置颜色，左颜色，中颜色，右颜色。
     */
    public void setColors(int leftColor, int centerColor, int rightColor) {
        mProportion.setColors(leftColor, centerColor, rightColor);
        mCenterView.invalidate();
    }

    /**
     * 设置是圆角。
     */
    public void setRoundRect(boolean isRoundRect) {
        // When false, every segment is drawn as a plain rectangle, because drawRoundRect checks
        // this flag.
        mProportion.isRoundRect = isRoundRect;
        mCenterView.invalidate();
    }

    /**
     * 设置左右的文本和箭头显示。
     */
    public void setLeftRightViewEnable(boolean enable) {
        // INVISIBLE rather than GONE keeps their space, so the right text stays anchored to the
        // right arrow.
        mLeftView.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
        mLeftArrow.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
        mRightView.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
        mRightArrow.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 移除图像
     */
    public void setTextViewDrawableDisable() {
        // Clears the compound drawables on both texts and hides both arrows, while the texts
        // themselves stay visible.
        mLeftView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        mRightView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        mRightArrow.setVisibility(View.INVISIBLE);
        mLeftArrow.setVisibility(View.INVISIBLE);
    }

    public void setLeftRightValue(String up, String down) {
        mLeftView.setText(up);
        mRightView.setText(down);
    }

    public TextView getLeftView() {
        return mLeftView;
    }

    public TextView getRightView() {
        return mRightView;
    }

    /**
     * 设置模式。CIRCLE_MODE:圆，其它:矩形
     */
    public void setMode (int mode) {
        // No invalidate is issued here; the new radius applies on the next draw of the center
        // view.
        mProportion.setMode(mode);
    }

    /**
     * 比例背景
     */
    private static class ProportionBackground extends AbsCustomCanvas<Integer> {

        /**
         * Stored as absolute values, so a negative input counts by its magnitude.
         */
        private double mUp;
        private double mEven;
        private double mDown;

        /**
         * A value of 0 means unset, and the getters below then fall back to theme colors, so 0
         * cannot be chosen as an explicit color.
         */
        private int leftColor = 0;
        private int centerColor = 0;
        private int rightColor = 0;

        private boolean isRoundRect = true;
        private int mItemHeight;

        private int mode = 0;

        ProportionBackground(int initObj, int x, int y, int itemHeight) {
            super(initObj);
            // The first three arguments are up, even and down; initObj is also passed to the base
            // class.
            setProportion(initObj, x, y);
            mItemHeight = itemHeight;
        }

        @Override
        public void draw(Canvas canvas, Paint paint, View view, Integer object) {
            int viewWidth = view.getWidth();
            int viewHeight = view.getHeight();

            // The bar is at most mItemHeight tall and is centered vertically: a 24px view with a
            // 16px item height draws from y 4 to y 20.
            int realHeight = Math.min(viewHeight, mItemHeight);
            int beginY = (viewHeight - realHeight) / 2;

            paint.setStyle(Paint.Style.FILL);

            Context context = view.getContext();
            int leftColor = getLeftColor(context);
            int rightColor = getRightColor(context);
            int centerColor = getCenterColor(context);

            int leftPos, centerPos, rightPos;

            double total = mUp + mEven + mDown;
            //判断模式是否是圆
            //半径
            int r = mode == CIRCLE_MODE ? (viewHeight / 2) : BUtils.dp2px(2);
            // Radius r is half the full view height in circle mode, otherwise 2dp. Segment ends
            // are cumulative and truncated: width 300 with up 2, even 1 and down 3 gives total 6,
            // leftPos 100, centerPos 150 and rightPos 300. Truncation can leave rightPos a pixel
            // or so short of the width.
            if (total > 0.0) {
                leftPos = (int) (viewWidth * mUp / total);
                centerPos = leftPos + (int) (viewWidth * mEven / total);
                rightPos = centerPos + (int) (viewWidth * mDown / total);
                int realBottom = beginY + realHeight;


                //判断该百分比要用什么颜色表示
                if (mEven != 0.0 && mUp != 0.0 && mDown != 0.0) {
                    //居中表示颜色
                    RectF rectF = new RectF(0, beginY, leftPos, realBottom);
                    // When all three values are present, both outer segments are drawn rounded. A
                    // plain center-colored rectangle from leftPos - r to centerPos + r is then
                    // drawn last, so it covers the inner rounded corners and the joins look
                    // square.
                    drawRoundRect(canvas, rectF, r, r, paint, leftColor);
                    rectF.set(centerPos, beginY, rightPos, realBottom);
                    drawRoundRect(canvas, rectF, r, r, paint, rightColor);

                    paint.setColor(centerColor);
                    canvas.drawRect(new Rect(leftPos - r, beginY,
                            centerPos + r, realBottom), paint);

                } else if (mUp != 0.0) {
                    // Up is present here. When even is 0, centerPos equals leftPos, so the down
                    // segment starts right after the up segment.
                    RectF rectF = new RectF(0, beginY, leftPos, realBottom);
                    drawRoundRect(canvas, rectF, r, r, paint, leftColor);
                    if (mEven != 0.0) {
                        rectF.set(leftPos, beginY, centerPos, realBottom);
                        drawRoundRect(canvas, rectF, r, r, paint, centerColor);
                    } else if (mDown != 0.0) {
                        rectF.set(centerPos, beginY, rightPos, realBottom);
                        drawRoundRect(canvas, rectF, r, r, paint, rightColor);
                    }
                    // A square strip of the left color, r wide on each side of leftPos, covers the
                    // rounded corners where the two segments meet.
                    if (mEven != 0.0 || mDown != 0.0) {
                        paint.setColor(leftColor);
                        canvas.drawRect(new Rect(leftPos - r, beginY,
                                leftPos + r, realBottom), paint);
                    }
                } else if (mEven != 0.0) {
                    // Up is 0 here, so leftPos is 0 and the even segment starts at the left edge.
                    RectF rectF = new RectF(leftPos, beginY, centerPos, realBottom);
                    drawRoundRect(canvas, rectF, r, r, paint, centerColor);
                    if (mDown != 0.0) {
                        rectF.set(centerPos, beginY, rightPos, realBottom);
                        drawRoundRect(canvas, rectF, r, r, paint, rightColor);

                        // A center-colored strip around centerPos squares off the join between the
                        // even and down segments.
                        paint.setColor(centerColor);
                        canvas.drawRect(new Rect(centerPos - r, beginY,
                                centerPos + r, realBottom), paint);
                    }
                } else {
                    // Only down is non-zero here, so leftPos and centerPos are 0 and the down
                    // segment fills the width.
                    RectF rectF = new RectF(centerPos, beginY, rightPos, realBottom);
                    drawRoundRect(canvas, rectF, r, r, paint, rightColor);
                }
            } else {
                // All three values are zero, so a single full-width bar is drawn in the center
                // color.
                paint.setColor(centerColor);
                RectF rectF = new RectF(0, beginY, viewWidth, beginY + realHeight);
                drawRoundRect(canvas, rectF, r, r, paint, centerColor);
            }
        }

        private void drawRoundRect(Canvas canvas, RectF rectF, float rx, float ry, Paint paint, int color) {
            paint.setColor(color);
            // Falls back to a plain rectangle when rounding is off or a radius is 0; for example,
            // a circle-mode view of height 1 gives r = 0.
            if (!isRoundRect || rx == 0.0f || ry == 0.0f) {
                canvas.drawRect(rectF, paint);
            } else {
                canvas.drawRoundRect(rectF, rx, ry, paint);
            }
        }


        /**
         * 左颜色。
         */
        private int getLeftColor(Context context) {
            // The default left color comes from BUtils.getColor with a positive value, and the
            // right color from a negative value, matching up and down.
            return leftColor == 0 ? BUtils.getColor(context, 1.0) : leftColor;
        }


        /**
         * 中间颜色。
         */
        private int getCenterColor(Context context) {
            return centerColor == 0 ? BUtils.getColorByAttr(context,
                    R.attr.market_hk_proportion_even_text) : centerColor;
        }


        /**
         * 右颜色。
         */
        private int getRightColor(Context context) {
            return rightColor == 0 ? BUtils.getColor(context, -1.0) : rightColor;
        }


        void setProportion(double up, double even, double down) {
            mUp = Math.abs(up);
            mEven = Math.abs(even);
            mDown = Math.abs(down);
        }

        void setColors(int up, int even, int down) {
            leftColor = up;
            centerColor = even;
            rightColor = down;
        }

        /**
         * 模式。CIRCLE_MODE:圆，其它:矩形
         */
        public void setMode(int mode) {
            this.mode = mode;
        }
    }
}
