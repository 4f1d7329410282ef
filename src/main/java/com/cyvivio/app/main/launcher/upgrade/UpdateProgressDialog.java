/*
 * Dialog showing download progress with a cancel button. The caller pushes progress through
 * setProgress and handles cancel through a listener. Cancel does not dismiss the dialog by itself.
 */
package com.cyvivio.app.main.launcher.upgrade;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.cyvivio.R;

/**
 * 更新进度对话框
 */
public class UpdateProgressDialog extends AlertDialog {

    private ProgressBar pb;
    private Button btnCancel;

    public UpdateProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_progress);
        if (getWindow() != null) {
            getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        }

        this.pb = (ProgressBar) findViewById(R.id.pb);
        this.btnCancel = (Button) findViewById(R.id.cancel);
        setClickListener();
    }

    // 设置进度条当前进度
    public void setProgress(int position) {
        // pb is assigned only in onCreate, so this must not be called before the dialog has been
        // created (shown).
        pb.setProgress(position);
    }

    private void setClickListener() {
        this.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike UpdateDialog, nothing dismisses here; the listener must close the dialog
                // if needed.
                if (cancelClickListener != null) {
                    cancelClickListener.onClick(v);
                }
            }
        });
    }

    /**
     * Read at click time, so it may be set before or after the dialog is shown.
     */
    private View.OnClickListener cancelClickListener;

    public void setCancelClickListener(View.OnClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }
}
