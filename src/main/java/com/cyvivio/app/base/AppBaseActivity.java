package com.cyvivio.app.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvivio.R;

/**
 * Activity with the common title bar (layout activity_app_base): back, title, right text and
 * search button; the subclass's own layout is inflated into the content container. The title
 * comes from the "title" entry of the starting bundle unless the subclass sets one.
 */
public abstract class AppBaseActivity extends BaseActivity {

    protected TextView mBackView;
    protected TextView mTitleView;
    protected TextView mRightTextView;
    private View mChildContentView;
    private String mBundleTitle;

    @Override
    protected final int getLayoutResource() {
        return R.layout.activity_app_base;
    }

    /** The subclass's layout, inflated into the content container; 0 for none. */
    protected int getContentLayoutResource() {
        return 0;
    }

    protected abstract void initContentView(View contentView);

    protected abstract void initContentData();

    @Override
    protected void readBundle(Bundle bundle) {
        if (bundle != null) {
            mBundleTitle = bundle.getString(KEY_TITLE);
        }
    }

    @Override
    protected void initView() {
        mBackView = findViewById(R.id.back_text_id);
        mTitleView = findViewById(R.id.title_id);
        mRightTextView = findViewById(R.id.right_text_id);
        findViewById(R.id.back_icon_layout_id).setOnClickListener(v -> onBackClicked());
        mRightTextView.setOnClickListener(v -> onRightTextClicked());
        findViewById(R.id.search_layout_id).setOnClickListener(v -> onSearchClicked());
        mTitleView.setText(TextUtils.isEmpty(mBundleTitle) ? getDefaultAppTitle() : mBundleTitle);
        ViewGroup container = findViewById(R.id.app_base_content_layout_id);
        if (getContentLayoutResource() != 0) {
            mChildContentView = LayoutInflater.from(this).inflate(getContentLayoutResource(), container, false);
            container.addView(mChildContentView);
        }
        initContentView(mChildContentView);
    }

    @Override
    protected void initData() {
        initContentData();
    }

    /** The title shown when the starting bundle gives none. */
    protected String getDefaultAppTitle() {
        return "";
    }

    public View getChildContentView() {
        return mChildContentView;
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getText(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    protected void showSearchButton() {
        findViewById(R.id.search_layout_id).setVisibility(View.VISIBLE);
    }

    protected void onBackClicked() {
        finish();
    }

    protected void onRightTextClicked() {
    }

    protected void onSearchClicked() {
    }
}
