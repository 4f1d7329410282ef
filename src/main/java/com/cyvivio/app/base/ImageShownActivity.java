/*
 * Full-screen viewer for one image. start packs a title, an image URL and a fallback drawable id
 * into the launch bundle, and readBundle unpacks them. initContentData loads the URL fit-centered,
 * or shows the drawable when the URL is empty. Tapping the image closes the screen.
 */
package com.cyvivio.app.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.cyvivio.R;

import net.valvarex.toolkit.ImageUtils;
import net.valvarex.toolkit.UIUtils;

public class ImageShownActivity extends AppBaseActivity {
    private ImageView mImageShownView;
    private String mUrl;
    private int mIconId;

    public static void start(Context context, String title, String url, int defIconId) {
        // An empty or null title is replaced with the image_shown string before packing.
        if (TextUtils.isEmpty(title)) {
            title = UIUtils.getString(context, R.string.image_shown);
        }
        Bundle bundle = new Bundle();
        bundle.putString(KeyManager.KEY_TITLE, title);
        bundle.putString(KeyManager.KEY_OBJECT, url);
        bundle.putInt(KeyManager.KEY_ARG, defIconId);
        start(context, false, bundle, ImageShownActivity.class);
    }

    /**
     * Passes a null title, so the default title string is used.
     */
    public static void start(Context context, String url, int defIconId) {
        start(context, null, url, defIconId);
    }

    @Override
    protected int getContentLayoutResource() {
        return R.layout.activity_image_shown;
    }

    @Override
    protected void initContentView(View rootView) {
        mImageShownView = (ImageView) rootView.findViewById(R.id.image_shown_id);
        mImageShownView.setOnClickListener(v -> finish());
    }

    @Override
    protected void onBackClicked() {
        super.onBackClicked();
    }

    @Override
    protected void initContentData() {
        setTitle(R.string.image_shown);
        if(!TextUtils.isEmpty(mUrl)) {
            ImageUtils.displayImageFitCenter(this, mUrl, mImageShownView, new ImageUtils.Callback() {
                @Override
                public boolean useDefaultIcon(Drawable resource) {
                    return false;
                }
            });
        } else {
            mImageShownView.setImageResource(mIconId);
        }
    }

    @Override
    protected void readBundle(Bundle extras) {
        if (extras != null) {
            mUrl = extras.getString(KeyManager.KEY_OBJECT);
            // Without a KEY_ARG entry the default avatar mipmap is used. With a null bundle both
            // fields keep their defaults: a null URL and id 0.
            mIconId = extras.getInt(KeyManager.KEY_ARG, R.mipmap.icon_default_avatar);
        }
    }
}
