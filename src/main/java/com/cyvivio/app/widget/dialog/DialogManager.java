/*
 * Static helpers that build, style and show the app's dialogs and popups: upgrade prompts,
 * font-size pickers, wait spinners, confirm, input and list dialogs, image dialogs, and protocol
 * or reason windows. Most text confirm overloads end in one private overload that fills a
 * CommonDialog.Builder and turns button clicks into TCallback.nextStep calls, tagging a positive
 * click "exit" and any other click with the left-button text. The class keeps no state, so callers
 * hold the returned dialog, popup or pair to update or dismiss it later. Width helpers such as
 * setDialogWidth work on a dialog's Window, which getTemplateDialog uses before the caller shows
 * the dialog.
 */
package com.cyvivio.app.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.main.launcher.upgrade.UpdateDialog;
import com.cyvivio.app.main.launcher.upgrade.UpdateProgressDialog;
import com.cyvivio.common.ThemeUtil;
import com.cyvivio.common.listener.Callback;

import java.lang.reflect.Field;

import net.valvarex.toolkit.FileUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.TCallback;
import net.valvarex.toolkit.log.LogUtils;

/**
 * 用于创建弹出框
 */
public class DialogManager {
    /**
     * 设置弹出框的宽度
     *
     * @param window dialog实例的window
     */
    public static void setDialogWidth(Context context, Window window, int marginDp) {
        // A null window is skipped, so the dialog keeps its default width.
        if (window != null) {
            Resources res = context.getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            // The margin is taken off both sides; for example a 1080px wide screen at density 3
            // with marginDp 16 gives 1080 - dp2px(32) = 1080 - 96 = 984px.
            int w = dm.widthPixels - UIUtils.dp2px(context, marginDp * 2);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = w;
            // The changed attributes must be pushed back through setAttributes for the window to
            // take the new width.
            window.setAttributes(params);
        }
    }

    /**
     * 显示正在下载的进度条弹出框
     *
     * @return 返回弹出框实例
     */
    public static UpdateProgressDialog showProgressDialog(Context ctx) {
        // Shown at once; the caller keeps the returned instance to report download progress and
        // dismiss it.
        UpdateProgressDialog dialog = new UpdateProgressDialog(ctx);
        dialog.show();
        return dialog;
    }

    /**
     * 显示安装弹出框
     *
     * @param notes 升级日志的内容
     * @return 返回弹出框的实例
     */
    public static UpdateDialog showUpdateDialog(Context ctx, final String notes, final String version, boolean isForce) {
        UpdateDialog dialog = new UpdateDialog(ctx, notes, version, isForce);
        // 如果是强制安装，用户不能取消下载
        dialog.setCancelable(!isForce);
        dialog.show();
        return dialog;
    }

    /**
     * 设置字体大小的弹出框
     *
     * @param listener 弹出框的监听
     * @return 弹出框实例
     */
    public static AlertDialog showSetFontSizeDialog(Context ctx, int pos, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        // pos is the index in the font_size array that starts checked; the listener gets the
        // chosen index and the dialog, and a single-choice click does not close the dialog by
        // itself.
        builder.setTitle(R.string.dialog_font_size)
                .setSingleChoiceItems(R.array.font_size, pos, listener);
        AlertDialog alertDialog = builder.create();
        // Lets a tap outside the dialog close it without a choice.
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        return alertDialog;
    }

    /**
     * @param progressDialog 上次生成的对象，为空时新建
     */
    public static ProgressDialog showWaitDialog(Context ctx, ProgressDialog progressDialog, String msg) {
        // Passing back the instance from an earlier call reuses it, so repeated calls do not stack
        // spinners; only a null argument creates a new indeterminate, cancelable
        // CustomColorProgressDialog.
        if (progressDialog == null) {
            progressDialog = new CustomColorProgressDialog(ctx);
            progressDialog.setIndeterminate(true);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.setCancelable(true);
        }
        // Both branches set the message; show is called only when hidden, so calling again while
        // visible just swaps the text.
        if (progressDialog.isShowing()) {
            progressDialog.setMessage(msg);
        } else {
            progressDialog.setMessage(msg);
            progressDialog.show();
        }
        return progressDialog;
    }

    /**
     * 关闭弹出框
     *
     * @param dialog dialog实例
     */
    public static void dismissDialog(Dialog dialog) {
        // Accepts null so callers can dismiss a dialog that may never have been created.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 显示设置字体大小
     *
     * @param context 当前环境对话框
     * @param view    弹窗依附的view
     */
    public static void showSetFontWindow(final Context context,
                                         View view, int fontSize, final FontSizeChangeListener listener) {
        // Inflated without a parent, so the popup's MATCH_PARENT by WRAP_CONTENT size set below
        // decides the layout.
        final View contentView = LayoutInflater.from(context).inflate(R.layout.popup_font_set,
                null);
        final Button cancel = contentView.findViewById(R.id.btn_cancel_font_set);
        final SeekBar sb_font_size = contentView.findViewById(R.id.sb_font_size);
        // The starting value is set before the change listener is attached, so this initial
        // setProgress does not report a font change.
        sb_font_size.setProgress(fontSize);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // The transparent background, together with focusable and outside-touchable, lets a tap
        // outside the popup close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);

        popupWindow.setOnDismissListener(() -> {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        });

        // Progress is reported on every change while dragging, not only when the drag stops, so
        // the caller can preview each size live.
        sb_font_size
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar,
                                                  int progress, boolean fromUser) {
                        if (listener != null) {
                            listener.onFontSizeChange(progress);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });

        // Cancel only closes the popup; sizes already sent to the listener are not undone.
        cancel.setOnClickListener(v -> popupWindow.dismiss());
        // Anchored to the bottom of the window that holds view, spanning the full width.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 显示相机和相册选择框
     */
    public static void showCameraOrPhotoDialog(final Context context, DialogInterface.OnClickListener listener) {
        // The options come from the upload_file array; the listener gets the clicked row's index
        // and the dialog.
        String[] upload_file = UIUtils.getStringArray(context.getResources(), R.array.upload_file);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                context,
                R.layout.dialog_list_item,
                upload_file
        );

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setAdapter(adapter, listener);

        AlertDialog dialog = builder.create();
        // The dialog is shown first and its window styled afterwards.
        dialog.show();

        Window win = dialog.getWindow();
        if (win != null) {
            win.setBackgroundDrawableResource(R.drawable.bg_rect_corner_frame_gray_fill_white);
            win.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = win.getAttributes();
            // dimAmount 0 leaves the screen behind undimmed, and the width is fixed at 300dp
            // whatever the screen size.
            lp.dimAmount = 0.0f;
            lp.width = UIUtils.dp2px(context, 300);
            win.setAttributes(lp);
        }
    }

    /**
     * 退出当前界面的确认按钮
     *
     * @param callback 回调函数
     */
    public static androidx.appcompat.app.AlertDialog showConfirmDialog(Context context,
                                                final String message,
                                                final TCallback<String> callback) {
        // Uses the cancel and exit strings with a centered message and the tips title.
        return showConfirmDialog(context, message, R.string.btn_cancel, R.string.exit, true, callback);
    }

    /**
     * 账户注销
     *
     * @param callback 回调函数
     */
    public static androidx.appcompat.app.AlertDialog showCancellation(Context context,
                                               final String message,
                                               final TCallback<String> callback) {
        // Same as the exit confirm but with the OK string on the second button.
        return showConfirmDialog(context, message, R.string.btn_cancel, R.string.btn_ok, true, callback);
    }

    public static androidx.appcompat.app.AlertDialog showConfirmDialog(Context context,
                                                final String message,
                                                int cancelStringId,
                                                int okStringId,
                                                boolean contentCenter,
                                                final TCallback<String> callback) {
        // The text of cancelStringId goes into ok, which the core overload puts on the left
        // button, and okStringId's text goes into cancel, shown on the right.
        String ok = context.getResources().getString(cancelStringId);
        String cancel = context.getResources().getString(okStringId);

        return showConfirmDialog(context, message, context.getResources().getString(R.string.tips), ok, cancel,
                contentCenter, null, callback);
    }

    public static androidx.appcompat.app.AlertDialog showConfirmDialog(final Context context,
                                                final String message,
                                                int cancelStringId,
                                                int okStringId,
                                                final TCallback<String> callback) {
        // Here the cancel button is enabled unless cancelStringId is 0 or -1, so either value
        // gives a one-button dialog. Only a positive click reaches the callback, with tag "exit";
        // every click closes the dialog.
        return new CommonDialog.Builder(context)
                .setTitle(R.string.tips)
                .setMessage(message)
                .setLeftButton(cancelStringId)
                .setRightButton(okStringId)
                .setCancelButtonEnable(cancelStringId != 0 && cancelStringId != -1)
                .setListener((dialog, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        if (callback != null) {
                            callback.nextStep(message, which, "exit");
                        }
                    }
                    dialog.dismiss();
                })
                .show();
    }


    /**
     * Left-aligned message and no size wrap.
     */
    public static androidx.appcompat.app.AlertDialog showConfirmDialog(final Context context,
                                                final String message,
                                                String title,
                                                String ok,
                                                String cancel,
                                                final TCallback<String> callback) {
        return showConfirmDialog(context, message, title, ok, cancel, false, null, callback);
    }

    /**
     * Like the overload above but passes a ParamWrap to size the dialog.
     */
    public static androidx.appcompat.app.AlertDialog showConfirmDialog(final Context context,
                                                final String message,
                                                String title,
                                                String ok,
                                                String cancel,
                                                CommonDialog.ParamWrap paramWrap,
                                                final TCallback<String> callback) {
        return showConfirmDialog(context, message, title, ok, cancel, false, paramWrap, callback);
    }

    public static androidx.appcompat.app.AlertDialog showConfirmDialog(final Context context,
                                                final String message,
                                                final String title,
                                                final TCallback<String> callback) {
        // ok is null, so TextUtils.isEmpty turns the cancel button off and the dialog has one
        // button labeled with btn_ok.
        return showConfirmDialog(context, message, title, null, UIUtils.getString(context, R.string.btn_ok), false, null, callback);
    }

    private static androidx.appcompat.app.AlertDialog showConfirmDialog(final Context context,
                                                 final String message,
                                                 String title,
                                                 String ok,
                                                 String cancel,
                                                 final boolean centerMessage,
                                                 final CommonDialog.ParamWrap paramWrap,
                                                 final TCallback<String> callback) {
        // Core text confirm: ok labels the left button and cancel the right; the cancel button is
        // enabled only when ok is non-empty, and centerMessage picks CENTER or START for the
        // message.
        return new CommonDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setLeftButton(ok)
                .setRightButton(cancel)
                .setParamWrap(paramWrap)
                .setContentGravity(centerMessage ? Gravity.CENTER : Gravity.START)
                .setCancelButtonEnable(!TextUtils.isEmpty(ok))
                .setListener((dialog, which) -> {
                    // A positive click reports tag "exit"; any other click reports the left-button
                    // text as tag. The dialog is closed after every click.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        if (callback != null) {
                            callback.nextStep(message, which, "exit");
                        }
                    } else {
                        if (callback != null) {
                            callback.nextStep(message, which, ok);
                        }
                    }
                    dialog.dismiss();
                })
                .show();
    }

    public static androidx.appcompat.app.AlertDialog showConfirmDialog(final Context context,
                                                String title,
                                                View contentView,
                                                String ok,
                                                String cancel,
                                                final boolean centerMessage,
                                                final CommonDialog.ParamWrap paramWrap,
                                                final TCallback<View> callback) {
        // Same flow as the core overload but with a caller view as the body; the callback gets
        // that view back so values can be read from it.
        return new CommonDialog.Builder(context)
                .setTitle(title)
                .setCommonView(contentView)
                .setLeftButton(ok)
                .setRightButton(cancel)
                .setParamWrap(paramWrap)
                .setContentGravity(centerMessage ? Gravity.CENTER : Gravity.START)
                .setCancelButtonEnable(!TextUtils.isEmpty(ok))
                .setListener((dialog, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        if (callback != null) {
                            callback.nextStep(contentView, which, "exit");
                        }
                    } else {
                        if (callback != null) {
                            callback.nextStep(contentView, which, ok);
                        }
                    }
                    dialog.dismiss();
                })
                .show();
    }

    public static androidx.appcompat.app.AlertDialog showNewCommonDialog(final Context context,
                                                  String title,
                                                  final String message,
                                                  final TCallback<DialogInterface> callback) {
        // Not cancelable, so it closes only through the buttons. The listener does not dismiss, so
        // the callback receives the dialog and must close it itself.
        return new NewCommonDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setListener((dialog, which) -> {
                    if (callback != null) {
                        // Positive maps to code 0 with "click", negative to -1 with "close"; any
                        // other which value is ignored.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            callback.nextStep(dialog, 0, "click");
                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                            callback.nextStep(dialog, -1, "close");
                        }
                    }
                })
                .show();
    }

    public static androidx.appcompat.app.AlertDialog showNewCommonDialog(final Context context,
                                                  final int imgRes,
                                                  final TCallback<DialogInterface> callback) {
        // Builder mode 1 with a drawable resource as the body; click mapping is the same as the
        // text version.
        return new NewCommonDialog.Builder(context, 1)
                .setCancelable(false)
                .setImageResources(imgRes)
                .setListener((dialog, which) -> {
                    if (callback != null) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            callback.nextStep(dialog, 0, "click");
                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                            callback.nextStep(dialog, -1, "close");
                        }
                    }
                })
                .show();
    }

    public static androidx.appcompat.app.AlertDialog showNewCommonDialog(final Context context,
                                                  final Bitmap bmp,
                                                  final TCallback<DialogInterface> callback) {
        // Same as the resource version but the body is a Bitmap.
        return new NewCommonDialog.Builder(context, 1)
                .setCancelable(false)
                .setImageBitmap(bmp)
                .setListener((dialog, which) -> {
                    if (callback != null) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            callback.nextStep(dialog, 0, "click");
                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                            callback.nextStep(dialog, -1, "close");
                        }
                    }
                })
                .show();
    }

    /**
     * 通用的模板对话框
     */
    public static AlertDialog getTemplateDialog(Context context,
                                                View contentView,
                                                boolean cancelable,
                                                int marginDp) {
        // The dialog is created but not shown; the caller calls show.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(contentView)
                .setCancelable(cancelable)
                .create();

        Window win = dialog.getWindow();
        if (win != null) {
            // A marginDp of 0 or less keeps the default width, as the two-argument overload does
            // with -1.
            if (marginDp > 0) {
                setDialogWidth(context, win, marginDp);
            }
            // A transparent decor view lets the content view's own background and corners show.
            win.getDecorView().setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        }

        return dialog;
    }

    public static AlertDialog getTemplateDialog(Context context, View contentView) {
        // Not cancelable and default width.
        return getTemplateDialog(context, contentView, false, -1);
    }

    /**
     * 弹出一个显示单行输入内容的对话框
     */
    public static Pair<EditText, androidx.appcompat.app.AlertDialog> showInputDialog(Context context,
                                                              String title,              // 标题
                                                              String hint,               // 提示词
                                                              String content,            // 输入文字
                                                              String left,               // 左边按钮
                                                              String right,              // 右边按钮
                                                              boolean cancelable,        // 能否取消
                                                              int maxWords,              // 最大行数
                                                              TCallback<String> callback // 回调函数
    ) {
        // The input field is built in code, not inflated, with 10dp side padding, 5dp vertical
        // padding, 40dp minimum height and theme colors read from attributes.
        EditText et = new EditText(context);
        int padding = UIUtils.dp2px(context, 10);
        int height = UIUtils.dp2px(context, 40);
        et.setMinHeight(height);
        et.setPadding(padding, padding / 2, padding, padding / 2);
        et.setTextSize(Float.valueOf(16));
        et.setTextColor(UIUtils.getColorByAttr(context, R.attr.optional_edit_dialog_create_group_et_text));
        et.setHintTextColor(UIUtils.getColorByAttr(context, R.attr.optional_edit_dialog_create_group_et_hint));
        et.setHint(hint);
        et.setText(content);
        et.setMaxLines(maxWords);
        et.setBackgroundColor(UIUtils.getColorByAttr(context, R.attr.optional_edit_dialog_create_group_et_bg));
        // The field's height is its minimum height and it keeps 10dp margins on each side inside
        // the dialog body.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, et.getMinHeight());
        params.leftMargin = padding;
        params.rightMargin = padding;
        et.setLayoutParams(params);
        et.setSingleLine(true);
        // Sets the private cursor drawable field of TextView by reflection; when the field cannot
        // be found or set, the exception is logged and the default cursor stays.
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(et, R.drawable.text_black_cursor);
        } catch (Exception e) {
            LogUtils.ERROR.e(">>获取mCursorDrawableRes属性失败：" + e);
        }

        // An empty right label falls back to the btn_ok text, and the left button is enabled only
        // when left is non-empty.
        androidx.appcompat.app.AlertDialog dialog = new CommonDialog.Builder(context)
                .setTitle(title)
                .setRightButton(TextUtils.isEmpty(right) ? UIUtils.getString(context, R.string.btn_ok) : right)
                .setCancelButtonEnable(!TextUtils.isEmpty(left))
                .setLeftButton(left)
                .setCommonView(et)
                .setCancelable(cancelable)
                .setOnCancelListener(dialog1 -> {
                    // Cancelling by back or outside touch, when allowed, reports null text with
                    // BUTTON_NEUTRAL and tag "cancel".
                    if (callback != null) {
                        callback.nextStep(null, DialogInterface.BUTTON_NEUTRAL, "cancel");
                    }
                })
                .setListener((dialog1, which) -> {
                    if (callback != null) {
                        // Clicks report the current text and the button code; the tag joins the
                        // code to the words, e.g. BUTTON_POSITIVE (-1) gives "click which-1".
                        callback.nextStep(et.getText().toString(), which, "click which" + which);
                    }
                })
                .show();
        // Returns the field with the dialog so the caller can read or change the text and close
        // the dialog.
        return new Pair<>(et, dialog);
    }

    /**
     * Receives each SeekBar progress value from showSetFontWindow.
     */
    public interface FontSizeChangeListener {
        /**
         * 改变字体大小
         */
        void onFontSizeChange(int pos);
    }

    /**
     * 显示列表对话框
     */
    public static androidx.appcompat.app.AlertDialog showListDialog(final Context context,
                                             final String[] items,
                                             final String title,
                                             float itemSize,
                                             final TCallback<String> callback) {
        // Item clicks pass the item text, its index and an empty tag, then close the dialog; the
        // title sits at the start.
        return new CommonDialog.Builder(context)
                .setTitle(title)
                .setContentTextSize(itemSize)
                .setTitleGravity(Gravity.CENTER_VERTICAL | Gravity.START)
                .setItems(items, (dialog, which) -> {
                    if (callback != null) {
                        callback.nextStep(items[which], which, "");
                    }
                    dialog.dismiss();
                })
                .show();
    }

    /**
     * 显示风险提示对话框
     */
    public static void showRiskProtocolDialog(final Context context, final Callback callback) {
        // The theme check picks which of two asset text files fills the protocol body.
        final boolean tw = ThemeUtil.isTW(context);
        // The dialog is sized 350dp tall, and the scroll view inside is set to 250dp below so the
        // long protocol text scrolls within it.
        CommonDialog.ParamWrap wrap = new CommonDialog.ParamWrap(LayoutParams.MATCH_PARENT, UIUtils.dp2px(context, 350));
        CharSequence protocol = FileUtils.readAssetsTxt(context, tw ? "registerProtocol_cn_rTW" : "registerProtocol_cn");
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_risk_protocal, null, false);
        View sv = contentView.findViewById(R.id.dialog_rp_scroll_view);
        TextView subtitleTv = contentView.findViewById(R.id.dialog_rp_subtitle_id);
        TextView contentTv = contentView.findViewById(R.id.dialog_rp_content_id);
        subtitleTv.setText(R.string.risk_dialog_subtitle);
        contentTv.setText(protocol);
        sv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, UIUtils.dp2px(context, 250)));

        // Left button is the not-agree text and right is agree; the callback gets which with tag
        // "exit" for a positive click, or the not-agree text for others.
        androidx.appcompat.app.AlertDialog dialog = DialogManager.showConfirmDialog(
                context,
                UIUtils.getString(context, R.string.risk_dialog_title),
                contentView,
                UIUtils.getString(context, R.string.risk_dialog_not_agree),
                UIUtils.getString(context, R.string.risk_dialog_agree),
                false,
                wrap, (data, which, tag) -> {
                    if (callback != null) {
                        callback.nextStep(which, tag);
                    }
                });

        // Set after showing so back and outside taps cannot close it; the user must pick a button.
        dialog.setCancelable(false);
    }

    /**
     * 显示涨停原因弹窗
     */
    public static void showLimitRiseReasonWindow(Context ctx, String content) {
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View contentView = inflater.inflate(R.layout.dialog_limit_rise_reason, null);
        View closeIv = contentView.findViewById(R.id.dialog_limit_rise_reason_close_id);
        TextView textView = contentView.findViewById(R.id.dialog_limit_rise_reason_content_id);
        textView.setText(content);
        // Created without buttons; the close icon wired below is the way to close it.
        AlertDialog dialog = new AlertDialog.Builder(ctx)
                .setView(contentView)
                .create();
        Window win = dialog.getWindow();
        // The close icon dismisses the dialog.
        closeIv.setOnClickListener(v -> {
            dialog.dismiss();
        });
        if (win != null) {
            win.getDecorView().setPadding(0, 0, 0, 0);
            win.getDecorView().setBackgroundResource(R.drawable.shape_dialog_top_lr_round12_bg);
            WindowManager.LayoutParams layoutParams = win.getAttributes();
            // The sheet is 45% of screen height, e.g. a 2000px tall screen gives 900px, and full
            // screen width.
            int height = (int) (UIUtils.getScreenRect(ctx).height() * 0.45f);
            layoutParams.width = UIUtils.getScreenRect(ctx).width();
            layoutParams.height = height;
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.horizontalMargin = 0;
            layoutParams.verticalMargin = 0;
            // The dialog is shown only when a window exists, after the attribute object has been
            // edited in place.
            dialog.show();
        }

    }
}
