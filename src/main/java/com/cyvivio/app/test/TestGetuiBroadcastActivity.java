/*
 * Test screen with two buttons: the first calls testGetuiBroadcast, and the second cycles the root
 * layout's background through a fixed list of eight colours.
 */
package com.cyvivio.app.test;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.cyvivio.R;
import com.cyvivio.app.base.AppBaseActivity;

/**
 * 测试悬浮弹窗
 */
public class TestGetuiBroadcastActivity extends AppBaseActivity {

    public static void start(Context context){
        Bundle bundle=new Bundle();
        bundle.putString("title","测试悬浮弹窗");
        start(context, false, bundle,TestGetuiBroadcastActivity.class);
    }

    /**
     * Index into COLORS of the colour last applied; it starts at 0, but nothing is applied until
     * the first click.
     */
    private int position = 0;

    private final static int[] COLORS = new int[]{Color.WHITE,Color.RED,Color.GREEN,Color.BLUE
            ,Color.GRAY,Color.MAGENTA,Color.YELLOW,Color.BLACK};

    @Override
    protected int getContentLayoutResource() {
        return R.layout.test_getui_broadcast;
    }

    @Override
    protected void initContentData() {

    }

    @Override
    protected void initContentView(View contentView) {
        View v = contentView.findViewById(R.id.test_root_content_layout_id);
        Button button1 = (Button) contentView.findViewById(R.id.button1_id);
        Button button2 = (Button) contentView.findViewById(R.id.button2_id);

        button1.setOnClickListener(view -> testGetuiBroadcast());

        button2.setOnClickListener(view -> {
            // Increments before use and wraps to 0 at COLORS.length. So the first click shows red,
            // and from position 7 the next click gives 8, wraps to 0 and shows white.
            position++;
            if (position>=COLORS.length){
                position =0;
            }
            v.setBackgroundColor(COLORS[position]);
        });

    }

    private void testGetuiBroadcast() {
    }

}
