/*
 * Shows a ProgressDialog whose window is 80 percent of the screen width and whose indeterminate
 * spinner is replaced by an app drawable. All of this customising happens in onCreate, after the
 * base class has built its views.
 */
package com.cyvivio.app.widget.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.cyvivio.R;

public class CustomColorProgressDialog extends ProgressDialog {

    /**
     * Kept so onCreate can reach the Activity's WindowManager and the resources.
     */
    private Context context;

    // 构造方法
    public CustomColorProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    // 构造方法
    public CustomColorProgressDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The context must be an Activity, because the code below casts it to reach the
        // WindowManager. The width becomes 80 percent of the screen width, for example 864px on a
        // 1080px screen.
        super.onCreate(savedInstanceState);

        // 得到屏幕的宽度和高度
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 得到窗口对象
        Window window = getWindow();
        // 得到布局参数
        WindowManager.LayoutParams params = window.getAttributes();

        // 设置宽
        params.width = (int) (dm.widthPixels * 0.8);
        // 设置布局参数
        window.setAttributes(params);

        // 设置自定义的动画图标
        ProgressBar mProgress = (ProgressBar) findViewById(android.R.id.progress);
        if (mProgress != null) {
            Resources res = context.getResources();
            // 更换掉原有的BAR动画图标
            Drawable d = res.getDrawable(R.drawable.loading_anim);
            // Copies the old indeterminate drawable's bounds so the replacement occupies the same
            // area.
            Rect bound = mProgress.getIndeterminateDrawable().getBounds();
            d.setBounds(bound.left, bound.top, bound.right, bound.bottom);
            mProgress.setIndeterminateDrawable(d);
        }
    }
}
