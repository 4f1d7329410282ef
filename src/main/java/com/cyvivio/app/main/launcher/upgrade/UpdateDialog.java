/*
 * Dialog announcing a new version: release text, a version label and confirm/cancel buttons.
 * onCreate sizes the header, caps the text area at 180dp once layout has run, and hides the cancel
 * row for forced updates. Button actions go to listeners the caller supplies. Those are read when
 * a button is clicked, so they can be set before or after show().
 */
package com.cyvivio.app.main.launcher.upgrade;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyvivio.R;

import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.log.LogUtils;

/**
 * 更新对话框
 */
public class UpdateDialog extends AlertDialog {

    /**
     * Fixed at construction and applied only in onCreate, so changing them needs a new dialog.
     */
    private final String contentStr, newVersion;
    private final boolean isForceUpdate;

    private View.OnClickListener updateClickListener, cancelClickListener;

    private Button btnCancel, btnConfirm;

    public UpdateDialog(Context context, String contentStr, String newVersion, boolean isForce) {
        super(context);
        this.contentStr = contentStr;
        this.newVersion = newVersion;
        this.isForceUpdate = isForce;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);

        TextView content = (TextView) findViewById(R.id.content);
        TextView newVersionTV = (TextView) findViewById(R.id.dialog_new_version_id);
        ScrollView scrollView = (ScrollView) findViewById(R.id.dialog_content_scroll_id);
        ImageView headImageView = (ImageView) findViewById(R.id.dialog_head_iv_id);
        View divideIV2 = findViewById(R.id.divide2_id);
        View cancelBtnLayout = findViewById(R.id.cancel_layout_id);
        this.btnCancel = (Button) findViewById(R.id.cancel);
        this.btnConfirm = (Button) findViewById(R.id.confirm);

        content.setText(contentStr);

        /*避免拉伸图片*/
        UIUtils.setViewHeightBy(headImageView, (float) 4/(float)0.9/2);

        /*显示新版本号*/
        String newVersionStr = UIUtils.getString(getContext(), R.string.dialog_find_new_version);
        // A null or empty version leaves just the localized prefix, with no trailing space.
        if (!TextUtils.isEmpty(newVersion)) {
            newVersionStr = newVersionStr + " " + newVersion;
        }
        newVersionTV.setText(newVersionStr);

        //动态的内容部分滚动显示
        scrollView.post(() -> {
            float height = content.getMeasuredHeight();
            float maxHeight = UIUtils.dp2px(getContext(), 180);
            if (height >= maxHeight) {
                UIUtils.setViewHeight(scrollView, (int) maxHeight);
            }
            LogUtils.DEBUG.d("UpdateDialog", "textHeight=" + height + ", maxHeight=" + maxHeight);
        });

        // A forced update hides both the cancel row and its divider, leaving confirm as the only
        // action.
        cancelBtnLayout.setVisibility(isForceUpdate ? View.GONE : View.VISIBLE);
        divideIV2.setVisibility(isForceUpdate ? View.GONE : View.VISIBLE);

        setClickListener();

        if (getWindow() != null) {
            // Clears the window background so only the layout's own background shows.
            getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        }
    }

    private void setClickListener() {
        // Cancel always dismisses after the optional listener runs.
        this.btnCancel.setOnClickListener(v -> {
            if (cancelClickListener != null) {
                cancelClickListener.onClick(v);
            }
            dismiss();
        });

        // Confirm does not dismiss; the update listener decides whether the dialog closes.
        this.btnConfirm.setOnClickListener(v -> {
            if (updateClickListener != null) {
                updateClickListener.onClick(v);
            }
        });
    }

    public void setUpdateClickListener(View.OnClickListener updateClickListener) {
        this.updateClickListener = updateClickListener;
    }

    public void setCancelClickListener(View.OnClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }
}
