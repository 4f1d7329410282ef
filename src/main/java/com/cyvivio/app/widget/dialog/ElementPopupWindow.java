/*
 * Shows a drop-down list of text items in a PopupWindow, highlights preselected entries, and
 * reports clicks and dismissal through OnItemSelectedCallback. show inflates the popup layout.
 * initLayout then fills its CustomBgLinearLayout with one TextView per element plus divider views,
 * and calculateXY gives the drop-down offset. Subclasses change the look and placement by
 * overriding the protected hooks, such as item height, padding, text size, grouping, ids, max
 * height, background canvas and placement, all of which show reads. The width, colour, margin and
 * gravity setters are read while show builds the views, so they must be called before it.
 */
package com.cyvivio.app.widget.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.widget.AbsCustomCanvas;
import com.cyvivio.app.widget.CustomBgLinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.UIUtils;

/**
 * 可自定义的小型PopupWindow（分钟）
 */
public class ElementPopupWindow {
    /**
     * Width in dp, converted to pixels both for the window size and for the x offset in
     * calculateXY.
     */
    protected int popupWidth = 100;
    /**
     * Pixel height of the item rows only (element count × getItemHeight). It is set during show,
     * stays 0 until then, and leaves out divider heights.
     */
    protected int popupHeight = 0;
    private int marginRight = 0;
    protected int mSize = 0;
    protected int backgroundColor = 0x333333;
    protected int defaultTextColor = 0xFFFFFFFF;
    protected int selectedTextColor = 0xFFFFFFFF;
    protected int selectedBgColor = 0x333333;
    protected int divideColor = 0xFFFFFFFF;
    private final Context mContext;
    private int gravity = Gravity.CENTER;

    public ElementPopupWindow(Context context) {
        mContext = context;
    }

    /**
     * elements must be non-null; an empty array gives a popup with no rows. selectedText may hold
     * several values separated by "|".
     */
    public void show(final View parent, String[] elements, String selectedText, final OnItemSelectedCallback callback) {
        mSize = elements.length;
        final Context context = mContext;
        View popupView = LayoutInflater.from(context).inflate(R.layout.popup_minutes, null);
        // getPopupHeight defaults to WRAP_CONTENT, so the window takes the layout's measured
        // height.
        final PopupWindow popupWindow = new PopupWindow(popupView, UIUtils.dp2px(context, popupWidth), getPopupHeight());
        initLayout(popupView, elements, selectedText, popupWindow, callback);
        // 设置可获取焦点
        popupWindow.setFocusable(true);
        // The default getPopupWindowColor of 0 makes the ColorDrawable fully transparent, so the
        // visible shape comes from the custom canvas the layout draws.
        popupWindow.setBackgroundDrawable(new ColorDrawable(getPopupWindowColor()));

        // 设置点击外部区域,自动消失
        popupWindow.setOutsideTouchable(true);

        // 设置对话框消失的监听
        popupWindow.setOnDismissListener(() -> {
            // Runs on every dismissal path: item click, bottom view tap or outside touch. When an
            // item was clicked, onItemClicked has already been called before this.
            if (callback != null) {
                callback.onDismiss();
            }

            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        });
        popupHeight = mSize * getItemHeight();
        final Point point = calculateXY(context);
        // A subclass calculateXY may return null, in which case the popup is shown with no offset.
        final int xPoint = point == null ? 0 : point.x;
        final int yPoint = point == null ? 0 : point.y;
        show(popupWindow, parent, xPoint, yPoint);
    }

    /**
     * Placement hook. By default showAsDropDown puts the popup below parent, shifted by the given
     * offsets from the anchor's bottom-left corner.
     */
    protected void show(final PopupWindow popupWindow, final View parent, final int xPoint, final int yPoint) {
        popupWindow.showAsDropDown(parent, xPoint, yPoint);
    }

    protected Point calculateXY(Context context) {
        // 靠屏幕右侧对齐，并留出右边距
        int widthPixel = context.getResources().getDisplayMetrics().widthPixels;
        int popupWidthPixel = UIUtils.dp2px(context, popupWidth);
        // Example at density 3 on a 1080px screen with popupWidth 100dp and marginRight 10dp: 1080
        // - 300 - 30 = 750px. Because this is added to the anchor's left edge, the popup lines up
        // with the screen's right margin only when the anchor starts at the screen's left edge.
        int xfactor = widthPixel - popupWidthPixel + 0 - UIUtils.dp2px(context, marginRight);
        int yfactor = 0;
        return new Point(xfactor, yfactor);
    }

    private void initLayout(final View viewGroup, String[] elements, String selectedText, final PopupWindow popupWindow,
                            final OnItemSelectedCallback callback) {
        final CustomBgLinearLayout layout = (CustomBgLinearLayout) viewGroup.findViewById(R.id.root_layout_id);
        int size = elements.length;
        final List<TextView> textViews = new ArrayList<>(size);
        int[] ids = getIds();
        int[] groupIndex = getGroupIndex();
        int groupPos = 0;
        for (int i = 0; i < size; i++) {
            TextView textView = createTextView(mContext, elements[i]);
            if (ids != null) {
                // When ids are given, item i gets ids[i], or i itself once the array is shorter
                // than elements.
                textView.setId(ids.length > i ? ids[i] : i);
            }
            // Each row's tag is its index, which stateChanged later uses to find the clicked row.
            textView.setTag(i);
            layout.addView(textView);

            // With group indexes, a divider follows item i only when i equals the next unused
            // entry, so the array must be ascending. For {1, 3} and five items, dividers sit after
            // items 1 and 3; {3, 1} gives only the divider after item 3.
            if (groupIndex != null) {
                boolean isDividerView = false;

                if (groupPos < groupIndex.length) {
                    int index = groupIndex[groupPos];
                    isDividerView = (index == i);
                }

                if (isDividerView) {
                    View divideView = createDivideView(mContext);
                    groupPos++;
                    layout.addView(divideView);
                }
            } else {
                // Without groups a divider sits between every pair of neighbours, so n items get n
                // - 1 dividers.
                if (i != size - 1) {
                    View divideView = createDivideView(mContext);
                    layout.addView(divideView);
                }
            }

            textViews.add(textView);
        }

        // On click: report the text to the callback, recolour the texts, then dismiss, which in
        // turn fires onDismiss.
        View.OnClickListener listener =  v -> {
            TextView textView1 = (TextView) v;
            if (callback != null) {
                callback.onItemClicked(v, textView1.getText().toString());
            }
            stateChanged(textViews, textView1);
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        };

        String[] split = null;
        // Example: "5|15" selects the rows whose text is exactly "5" or "15". Empty segments, as
        // in "5||15", never match, and a null or empty selectedText selects nothing.
        if (!TextUtils.isEmpty(selectedText)) {
            split = selectedText.split("\\|");
        }
        for (TextView textView : textViews) {
            textView.setOnClickListener(listener);
            // Every row is first reset to the default text and background colours, so only
            // matching rows end up with the selected colours.
            textView.setTextColor(defaultTextColor);
            textView.setBackgroundColor(backgroundColor);

            boolean isSelected = false;

            String content = textView.getText().toString();
            if (split != null) {
                for (String value : split) {
                    isSelected = !TextUtils.isEmpty(value) && value.equals(content);
                    if (isSelected) {
                        break;
                    }
                }

                if (isSelected) {
                    textView.setTextColor(selectedTextColor);
                    textView.setBackgroundColor(selectedBgColor);
                }
            } else if (!TextUtils.isEmpty(selectedText) && selectedText.equals(content)) {
                isSelected = true;
            }


            if (isSelected) {
                textView.setTextColor(selectedTextColor);
                textView.setBackgroundColor(selectedBgColor);
            }
        }

        View bottomView = viewGroup.findViewById(R.id.bottom_view_id);
        // Tapping the area below the list closes the popup without calling onItemClicked.
        bottomView.setOnClickListener((view) -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        });
        // Hooks for subclasses to adjust the list container and bottom area after the rows and
        // listeners are in place.
        doSomethingBy(layout);
        doSomethingByBottomView(bottomView);
        layout.setAbsCustomCanvas(createCustomCanvas());

        final int maxHeight = getMaxHeight();
        // getMaxHeight is in dp; 0 or less turns the limit off.
        if (maxHeight > 0) {
            // Posted so the check runs after layout, when getMeasuredHeight holds a real value. If
            // the content reaches the limit, the root's height is fixed to it; otherwise it keeps
            // wrapping.
            viewGroup.post(() -> {
                int layoutHeight = viewGroup.getMeasuredHeight();
                if (layoutHeight >= UIUtils.dp2px(mContext, maxHeight)) {
                    ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.height = UIUtils.dp2px(mContext, maxHeight);
                        viewGroup.setLayoutParams(layoutParams);
                    }
                }
            });
        }
    }

    protected void doSomethingBy(CustomBgLinearLayout layout) {
    }

    protected void doSomethingByBottomView(View bottomView) {
    }

    protected AbsCustomCanvas<?> createCustomCanvas() {
        // Default background: a rounded body in backgroundColor with an arrow on its top edge.
        return new MinutesBackground(backgroundColor);
    }

    /**
     * Matches rows by tag (the item index), so rows with the same text are told apart. Only text
     * colours change here; backgrounds keep what initLayout set.
     */
    private void stateChanged(List<TextView> textViews, TextView view) {
        for (TextView c : textViews) {
            if (c.getTag() != null && c.getTag().equals(view.getTag())) {
                c.setTextColor(selectedTextColor);
            } else {
                c.setTextColor(defaultTextColor);
            }
        }
    }

    /**
     * 箭头的起始X坐标。
     *
     * @param texWidth    最大width
     * @param paddingLeft paddingLeft
     * @return 箭头顶点的X坐标
     */
    protected int getAngleStartX(int texWidth, int paddingLeft) {
        // Example with width 300px and padding 0: 300 - 60 - 0 = 240, so the arrow apex sits four
        // fifths across the view, moved left by the padding.
        return texWidth - texWidth / 5 - paddingLeft;
    }

    private TextView createTextView(Context context, String text) {
        TextView textView = new TextView(context);
        // getItemHeight already returns pixels, so it is used as the row height directly.
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getItemHeight()));
        int padding = getPadding();
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(defaultTextColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSizeBy());
        textView.setText(text);
        textView.setGravity(gravity);
        return textView;
    }

    private View createDivideView(Context context) {
        View dvide = new View(context);
        dvide.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                UIUtils.dp2px(mContext, 0.5f)));
        dvide.setBackgroundColor(divideColor);
        return dvide;
    }

    protected int[] getGroupIndex() {
        // Indexes of the items that are followed by a divider; null puts a divider between all
        // neighbouring items.
        return null;
    }

    public int[] getIds() {
        // Per-item view ids; null leaves the rows without assigned ids.
        return null;
    }

    protected int getMaxHeight() {
        // Maximum popup height in dp; 0 means no limit.
        return 0;
    }

    protected int getItemHeight() {
        // Row height in pixels, 35dp by default. It is also used to compute popupHeight.
        return UIUtils.dp2px(mContext, 35);
    }

    protected int getPopupHeight() {
        return LinearLayout.LayoutParams.WRAP_CONTENT;
    }

    protected int getRealPopupHeight() {
        // Meaningful only after show; see popupHeight.
        return popupHeight;
    }


    /**
     * 文字大小（sp）
     *
     * @return int
     */
    protected int getTextSizeBy() {
        // Applied with COMPLEX_UNIT_SP in createTextView.
        return 13;
    }

    /**
     * PopupWindow的背景色
     */
    protected int getPopupWindowColor() {
        // Colour of the ColorDrawable set as the window background.
        return 0;
    }

    protected int getPadding() {
        return UIUtils.dp2px(mContext, 8);
    }

    public void setPopupWidth(int popupWidth) {
        this.popupWidth = popupWidth;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setDefaultTextColor(int defaultTextColor) {
        this.defaultTextColor = defaultTextColor;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public void setSelectedBackgroundColor(int selectedBgColor) {
        this.selectedBgColor = selectedBgColor;
    }

    public void setDivideColor(int divideColor) {
        this.divideColor = divideColor;
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }

    public final Context getContext() {
        return mContext;
    }

    /**
     * onItemClicked gets the clicked TextView and its text; onDismiss follows every dismissal.
     */
    public interface OnItemSelectedCallback {
        void onItemClicked(View view, String content);

        void onDismiss();
    }

    /**
     * Inner class, so draw calls the overridable getAngleStartX of the popup that created it.
     */
    private class MinutesBackground extends AbsCustomCanvas<String> {

        private MinutesBackground(int color) {
            super("");
            setColor(color);
        }

        @Override
        public void draw(Canvas canvas, Paint paint, View view, String params) {
            final int width = view.getMeasuredWidth();
            final int height = view.getMeasuredHeight();
            final Context context = view.getContext();
            final int dp5 = UIUtils.dp2px(context, 5);
            final int dp6 = UIUtils.dp2px(context, 6);
            // The arrow is 6dp tall with an 8dp base centred on angleStartX, and
            // the body starts 6dp down so the arrow sits on its top edge.
            final int dp8 = UIUtils.dp2px(context, 8);
            final int padding = view.getPaddingLeft();

            // 圆角背景与顶部箭头
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(mColor);
            // The body starts dp6 below the top and keeps the view's horizontal padding; its
            // corners have a 5dp radius.
            RectF rectF = new RectF(view.getPaddingLeft(), dp6, width - view.getPaddingRight(), height);
            canvas.drawRoundRect(rectF, dp5, dp5, paint);
            Path path = new Path();
            final int angleStartX = getAngleStartX(width, padding);
            path.moveTo(angleStartX, 0);
            path.lineTo(angleStartX - dp8 / 2, dp6);
            path.lineTo(angleStartX + dp8 / 2, dp6);
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    /**
     * Public backgrounds that subclasses can return from createCustomCanvas. Both fill the whole
     * canvas and ignore the params argument.
     */
    public static class WhiteBackground extends AbsCustomCanvas<String> {

        public WhiteBackground() {
            super("");
            setColor(Color.WHITE);
        }

        @Override
        public void draw(Canvas canvas, Paint paint, View view, String params) {
            canvas.drawColor(mColor);
        }
    }

    public static class ColorBackground extends AbsCustomCanvas<String> {

        /**
         * Same as WhiteBackground, but with a colour chosen by the caller.
         */
        public ColorBackground(int color) {
            super("");
            setColor(color);
        }

        @Override
        public void draw(Canvas canvas, Paint paint, View view, String params) {
            canvas.drawColor(mColor);
        }
    }

    public void setGravity(int gravity) {
        // Read by createTextView, so it applies only to rows built by later show calls.
        this.gravity = gravity;
    }
}
