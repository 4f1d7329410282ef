/*
 * Shows a guide page that places a tappable image at a screen point passed in by start. The page
 * closes when that image is tapped, when the configuration changes, or at once if no point
 * arrives.
 */
package com.cyvivio.app.main.market.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import net.valvarex.toolkit.UIUtils;

/**
 * 自定义建议提示页面
 */
public class ContentGuideActivity extends Activity {

    /**
     * The point travels as a Parcelable extra under "point", the same key onCreate reads back.
     */
    public static void start(Context context, Point point){
        Intent intent = new Intent(context, ContentGuideActivity.class);
        intent.putExtra("point", point);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Point point = getIntent().getParcelableExtra("point");

        // Without a point there is nowhere to place the image, so the page closes before any view
        // is built.
        if (point == null) {
            finish();
            return;
        }

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Puts the image's top-left corner 26dp above and left of the point. For example, at 3x
        // density 26dp is 78px, so point (300, 500) gives left 222 and top 422.
        lp.topMargin = point.y - UIUtils.dp2px(this,26);
        lp.leftMargin = point.x - UIUtils.dp2px(this,26);

        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(lp);
        // Tapping the image is the way out of the page.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        linearLayout.addView(imageView);
        setContentView(linearLayout);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes instead of rebuilding, so the image is never left at a point measured in the
        // previous configuration.
        finish();
    }
}
