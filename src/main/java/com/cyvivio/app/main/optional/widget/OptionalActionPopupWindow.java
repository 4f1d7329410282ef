/*
 * Builds and shows a small action popup for one list entry. show inflates the layout and lets
 * initLayout paint its custom background and wire the buttons. It then enables focus and
 * outside-touch dismissal and places the window horizontally centered, 30 dp above the anchor's
 * top. Each button calls its callback method with the position given to show, except select-all,
 * which gets the tapped view, and then closes the popup. Every call creates a new PopupWindow and
 * nothing is kept between calls.
 */
package com.cyvivio.app.main.optional.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cyvivio.R;
import com.cyvivio.app.widget.AbsCustomCanvas;
import com.cyvivio.app.widget.CustomBgLinearLayout;

import net.valvarex.toolkit.UIUtils;

public class OptionalActionPopupWindow {

    public void show(final Context context, final View view, final PopupWindowCallback callback, final int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.popup_optional_action, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The layout root must be a CustomBgLinearLayout, since initLayout casts it. The buttons
        // are wired before the window is shown.
        initLayout(popupWindow, contentView, callback, position);
        //设置能获取焦点，如果不设置在pop上的点击事件将无效
        popupWindow.setFocusable(true);
        //由于我们需要点击外部来关闭pop，所以背景不能为null
        Drawable drawable = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(drawable);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(() -> {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        });
        int height = UIUtils.dp2px(context, 60);
        int width = UIUtils.dp2px(context, 61);
        int w = context.getResources().getDisplayMetrics().widthPixels;

        int[] iLocationInWindow = new int[2];
        //获得控件相对于屏幕左侧的X轴和Y轴坐标
        view.getLocationOnScreen(iLocationInWindow);
        // Centers a span four 61 dp widths wide. On a 1080 px screen at density 3, width is 183,
        // so x = (1080 - 732) / 2 = 174. y puts the window's top 30 dp, half of 60 dp, above the
        // anchor's top: an anchor at 360 px gives 360 - 90 = 270.
        int x = (w - width * 4)/2;
        int y = iLocationInWindow[1] - height/2;
        popupWindow.setAnimationStyle(R.style.gradual_anim_style);
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
    }

    private void initLayout(final PopupWindow popupWindow, View contentView, final PopupWindowCallback callback, final int index) {
        CustomBgLinearLayout customBgLinearLayout = (CustomBgLinearLayout) contentView;
        customBgLinearLayout.getPaint().setColor(UIUtils.getColorByAttr(contentView.getContext(), R.attr.popup_optional_bg));
        customBgLinearLayout.setAbsCustomCanvas(new PopupWindowBackground());

        // With a null callback no listener is set, so taps on the buttons neither notify nor
        // dismiss. Only an outside touch closes the popup then.
        if (callback != null) {
            View deleteView = contentView.findViewById(R.id.delete_id);
            deleteView.setOnClickListener((view) -> {
                callback.onDelete(index);
                popupWindow.dismiss();
            });

            View warningView = contentView.findViewById(R.id.optional_list_top_warning_id);
            warningView.setOnClickListener((view) -> {
                callback.onOpenWarning(index);
                popupWindow.dismiss();
            });

            View setupTopView = contentView.findViewById(R.id.optional_list_top_totop_id);
            setupTopView.setOnClickListener((view) -> {
                callback.onSetupTop(index);
                popupWindow.dismiss();
            });
            View selectAll = contentView.findViewById(R.id.select_all_id);
            selectAll.setOnClickListener((v) -> {
                callback.onSelectAll(v);
                popupWindow.dismiss();
            });
        }
    }

    public interface PopupWindowCallback {
        void onDelete(int index);
        void onOpenWarning(int index);
        void onSetupTop(int index);
        void onSelectAll(View ll);
    }

    /**
     * Draws the popup's shape with the layout's own paint: a rounded body above a small downward
     * triangle. The string passed to super is not read by draw.
     */
    private static class PopupWindowBackground extends AbsCustomCanvas<String> {
        private PopupWindowBackground() {
            super("");
        }

        @Override
        public void draw(Canvas canvas, Paint paint, View parent, String data) {
            Context context = parent.getContext();
            int arc = UIUtils.dp2px(context, 5);
            int pointHeight = UIUtils.dp2px(context, 5);
            int width = parent.getMeasuredWidth();
            int height = parent.getMeasuredHeight();
            paint.setStyle(Paint.Style.FILL);
            // The body stops 5 dp above the bottom to leave room for the pointer.
            RectF rectF = new RectF(0, 0, width, height - pointHeight);
            canvas.drawRoundRect(rectF, arc, arc, paint);
            //draw point
            int pointBottomHeight = UIUtils.dp2px(context, 6);
            int pointTopHeight = UIUtils.dp2px(context, 8);
            int px = UIUtils.dp2px(context, 10) * 3;
            Path path = new Path();
            // The pointer's tip touches the bottom edge 30 dp from the left. Its 12 dp base lies 8
            // dp above the bottom, 3 dp inside the body, so the two shapes join without a gap. At
            // density 2 the tip is at (60, h) and the base runs from x 48 to 72 at h - 16.
            path.moveTo(px, height);
            path.lineTo(px - pointBottomHeight, height - pointTopHeight);
            path.lineTo(px + pointBottomHeight, height - pointTopHeight);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
