/*
 * Shows a screen with a title and a block of text that are passed in as Intent extras. start()
 * stores them under the keys "title" and "object". readBundle copies them into fields, and
 * initContentView puts the title on the screen and the text into the txt_context view.
 */
package com.cyvivio.app.main.market.feature;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.base.AppBaseActivity;

public class DescriptionActivity extends AppBaseActivity {

    private String title;
    private String content;
    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-Activity context, such as
     * the application context.
     */
    public static void start(Context c, String title, String content){
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("object", content);
        Intent intent = new Intent(c, DescriptionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        c.startActivity(intent);
    }

    @Override
    protected void readBundle(Bundle bundle) {
        super.readBundle(bundle);
        // With no bundle, both fields stay null and the screen shows no title or text.
        if(bundle != null){
            this.title = bundle.getString("title");
            this.content = bundle.getString("object");
        }
    }

    @Override
    protected int getContentLayoutResource() {
        return R.layout.activity_description;
    }

    @Override
    protected void initContentData() {
    }

    @Override
    protected void initContentView(View contentView) {
        setTitle(title);
        TextView tvContent = (TextView) contentView.findViewById(R.id.txt_context);
        tvContent.setText(content);
    }
}
