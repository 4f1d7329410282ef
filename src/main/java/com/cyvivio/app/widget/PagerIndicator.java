/*
 * Draws a row of page indicators in one of three modes: drawable backgrounds per page,
 * custom-drawn circles with a wider bar for the current page, or a single rounded track with the
 * current segment highlighted. fill rebuilds the children from a count, position and mode, copying
 * the colors and drawable ids current at that moment, so setters must run before fill to take
 * effect. The constructors read theme colors and fill a single item, so a newly made view starts
 * hidden.
 */
package com.cyvivio.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.cyvivio.R;
import com.cyvivio.common.BUtils;

import net.valvarex.toolkit.UIUtils;

public class PagerIndicator extends LinearLayout {
    public static final int IMAGE_MODE = 0;
    public static final int RECT_CIRCLE_MODE = 1;
    public static final int RECT_ROUND_MODE = 2;

    /**
     * Drawable backgrounds for IMAGE_MODE items and for setSelectedItem.
     */
    private int normalDrawableId = R.drawable.bg_shape_circle_gray;
    private int selectedDrawableId = R.drawable.bg_shape_circle_white;
    private int rectCircleColor;
    private int defaultColor;
    private int selectedColor;

    public PagerIndicator(Context context){
        super(context);
        initView(context);
    }

    public PagerIndicator(Context context, int count, int position, int mode){
        super(context);
        initView(context, count, position, mode);
    }

    public PagerIndicator(Context context, AttributeSet attrs){
        super(context, attrs);
        initView(context);
    }

    public PagerIndicator(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        initView(context, 1, 0, 0);
    }

    private void initView(Context context, int count, int position, int mode){
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        setRectCircleColor(BUtils.getColorByAttr(context, R.attr.indicator_rect_circle));
        // The dot color and the unselected track color come from the same theme attribute.
        setDefaultColor(BUtils.getColorByAttr(context, R.attr.indicator_rect_circle));
        setSelectedColor(BUtils.getColorByAttr(context, R.attr.blue));
        fill(count, position, mode);
    }

    public void setNormalDrawableId(int resId){
        normalDrawableId = resId;
    }

    public void setSelectedDrawableId(int resId){
        selectedDrawableId = resId;
    }

    public void setRectCircleColor(int color) {
        rectCircleColor = color;
    }

    public void setDefaultColor(int color){
        defaultColor = color;
    }

    public void setSelectedColor(int color){
        selectedColor = color;
    }

    /**
     * Swaps drawable backgrounds only, which matches IMAGE_MODE; the custom-drawn modes move their
     * highlight through fill with the new position. A position outside the children does nothing.
     */
    public void setSelectedItem(int position){
        int childCount = getChildCount();

        if(position >= childCount || position < 0){
            return;
        }

        for(int i=0 ; i<childCount; ++i){
            int resId = normalDrawableId;
            if(i == position){
                resId = selectedDrawableId;
            }

            getChildAt(i).setBackgroundResource(resId);
        }
    }

    public void fill(int count, int position, int mode){
        removeAllViews();

        // Clamping, e.g. count 0 becomes 1, and position 3 with count 3 becomes 0.
        if(count <= 0){
            count = 1;
        }

        if(position >= count || position < 0){
            position = 0;
        }

        boolean isChecked;
        if (mode == RECT_ROUND_MODE) {
            // RECT_ROUND_MODE uses one child that paints all pages itself.
            CustomBgTextView textView = createItem(mode, count, false);
            textView.setAbsCustomCanvas(new RectRoundBackground(position, count, defaultColor, selectedColor));
            addView(textView);
        } else {
            for(int i=0 ; i<count; ++i){
                isChecked = i == position;
                CustomBgTextView textView = createItem(mode, count, isChecked);
                if (mode == IMAGE_MODE) {
                    textView.setBackgroundResource(isChecked ? selectedDrawableId:normalDrawableId);
                } else if (RECT_CIRCLE_MODE == mode) {
                    textView.setAbsCustomCanvas(new RectCircleBackground(isChecked, rectCircleColor));
                }

                addView(textView);
            }
        }

        // Only a count of one changes visibility here; fill sets GONE and never sets VISIBLE.
        if(count == 1){
            setVisibility(GONE);
        }
    }

    private CustomBgTextView createItem(int mode, int count, boolean isChecked) {
        Context context = getContext();
        // size is 6dp and margin 4dp, so each side of an item gets a 2dp margin.
        int size = UIUtils.dp2px(context, 6);
        int margin = UIUtils.dp2px(context, 4);
        int rangeMargin = margin / 2;
        CustomBgTextView textView = new CustomBgTextView(context);
        LayoutParams layoutParams;
        if (mode == RECT_ROUND_MODE) {
            // The track is 18dp per page and 6dp high, e.g. 72dp wide for 4 pages.
            layoutParams = createLayoutParams(size * 3 * count, size, 0, 0, 0, 0);

        } else if (mode == RECT_CIRCLE_MODE) {

            // The current page is a 12dp by 4dp bar and every other page a 4dp square drawn as a
            // circle.
            layoutParams = createLayoutParams(isChecked ? size * 2 : margin, margin, rangeMargin, rangeMargin, rangeMargin, rangeMargin);
        } else {
            layoutParams = createLayoutParams(size, size, rangeMargin, rangeMargin, rangeMargin, rangeMargin);
        }
        textView.setLayoutParams(layoutParams);
        return textView;

    }

    /**
     * Arguments go width, height, then left, top, right and bottom margins.
     */
    private LayoutParams createLayoutParams(int w, int h, int leftMargin, int topMargin,int rightMargin, int bookMar) {
        LayoutParams layoutParams = new LayoutParams(w, h);
        layoutParams.leftMargin = leftMargin;
        layoutParams.rightMargin = rightMargin;
        layoutParams.topMargin = topMargin;
        layoutParams.bottomMargin = bookMar;
        return layoutParams;
    }

    private static class RectRoundBackground extends AbsCustomCanvas<String> {
        private int selectedColor;
        private int defaultColor;
        private int position;
        private int count;

        RectRoundBackground(int position, int count, int defaultColor, int selectedColor) {
            super("");
            this.selectedColor = selectedColor;
            this.defaultColor = defaultColor;
            // Clamps again so draw never divides by zero or starts left of the track.
            this.position = position > 0 ? position : 0;
            this.count = count > 0 ? count : 1;
            setColor(defaultColor);
        }

        @Override
        public void draw(Canvas canvas, Paint paint, View convertView, String data) {
            int width = convertView.getWidth();
            int height = convertView.getHeight();
            int r = BUtils.dp2px(3);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(defaultColor);
            RectF outRect=new RectF(0,0,width , height);
            canvas.drawRoundRect(outRect, r,r,paint);

            // Integer division, e.g. width 216 px and count 4 give 54 px per segment, so position
            // 2 highlights 108 to 162.
            int itemWidth = convertView.getWidth() / count;
            int startX = position * itemWidth;
            paint.setColor(selectedColor);
            canvas.drawRoundRect(new RectF(startX, 0, ((position + 1) * itemWidth), height), r,r, paint);
        }
    }

    private static class RectCircleBackground extends AbsCustomCanvas<String> {
        private boolean isChecked;

        RectCircleBackground(boolean isChecked, int color) {
            super("");
            this.isChecked = isChecked;
            setColor(color);
        }

        @Override
        public void draw(Canvas canvas, Paint paint, View convertView, String data) {
            int width = convertView.getWidth();
            int height = convertView.getHeight();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(mColor);
            int r = BUtils.dp2px(3);
            // The checked item fills its bounds as a rounded rectangle with a 3dp radius.
            if (isChecked) {
                RectF outRect=new RectF(0,0,width,height);
                canvas.drawRoundRect(outRect, r,r,paint);
            } else {
                // The circle fits the smaller side, e.g. a 12 by 12 px item gets radius 6 centered
                // at (6, 6).
                canvas.drawCircle(width / 2, height /2, Math.min(width, height) / 2, paint);
            }
        }
    }
}
