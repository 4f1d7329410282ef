/*
 * Builds an AlertDialog from one custom layout, with a fluent Builder that collects the title,
 * message, buttons, colors, listeners and optional content before create inflates the layout and
 * shows or hides its parts. create picks exactly one body: a list of string items when items is
 * set, otherwise a caller-supplied view, otherwise a scrollable message. A single OnClickListener
 * serves every mode. It receives the row position for list taps and BUTTON_NEGATIVE,
 * BUTTON_POSITIVE or BUTTON_NEUTRAL for the cancel, confirm and close controls. ParamWrap can
 * carry an explicit size for the message area.
 */
package com.cyvivio.app.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.ArrayRes;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.R;
import com.cyvivio.app.base.recycler.IViewHolder;
import com.cyvivio.app.base.recycler.SimpleRecyclerViewAdapter;
import com.cyvivio.app.base.recycler.SimpleViewHolder;

import java.util.Arrays;
import java.util.List;

import net.valvarex.toolkit.UIUtils;

/**
 * <p><B>Description:</B></p>
 * 通用对话框
 */
public class CommonDialog {

    /**
     * Passed to setButtonType; only BTN_TYPE_COLORFUL changes how create styles the buttons.
     */
    public static final int BTN_TYPE_NORMAL = 0;//普通样式按钮
    public static final int BTN_TYPE_COLORFUL = 1;//彩色按钮


    public static class Builder {
        private final Context mContext;

        private String mTitle;
        private String mMsg;
        private String mLeftText;
        private String mRightText;
        /**
         * Shared by list rows and buttons; setItems overwrites it, so whichever of setListener and
         * setItems runs last wins.
         */
        private DialogInterface.OnClickListener mListener;
        private DialogInterface.OnDismissListener mDismissListener;
        private DialogInterface.OnCancelListener mCancelListener;
        /**
         * Forwarded to the AlertDialog to decide whether it can be cancelled.
         */
        private boolean mCancelable = true;
        /**
         * When false, the cancel button and its divider are hidden, and confirm no longer
         * dismisses the dialog by itself.
         */
        private boolean cancelVisibility = true;
        private boolean mCloseable = false;

        private int titleGravity = Gravity.CENTER;
        private int contentGravity = Gravity.START;
        /**
         * Zero means unset: list rows then use 16sp, and the message keeps the layout's size.
         */
        private float contentTextSize;
        /**
         * Integer.MAX_VALUE marks each color as unset, which leaves the layout's text color.
         */
        private int cancelButtonColor = Integer.MAX_VALUE;//取消按钮颜色。
        private int confirmButtonColor = Integer.MAX_VALUE;//确认按钮颜色。

        private int buttonType = BTN_TYPE_NORMAL;//按钮样式，旧版普通和彩色

        /**
         * These hold the drawable resource ids from setButtonLayoutDrawableRes and are applied
         * only when buttonType is BTN_TYPE_COLORFUL.
         */
        private int cancelLayoutColor = Integer.MAX_VALUE;//取消按钮背景样式
        private int confirmLayoutColor = Integer.MAX_VALUE;//确认按钮背景样式

        /**
         * A non-null array switches create to the list body and hides the message, the custom view
         * and the buttons.
         */
        private String[] items;//多个item.

        private View commonView;//添加一个普通的view.

        /**
         * Only a wrap of type CUSTOM_SIZE changes the layout, where it fixes the message scroll
         * area's size instead of applying the 350dp cap.
         */
        private ParamWrap paramWrap;//参数包装类。

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(int resId) {
            return setTitle(mContext.getResources().getString(resId));
        }

        public Builder setTitle(String text) {
            mTitle = text;
            return this;
        }

        public Builder setMessage(int resId) {
            return setMessage(mContext.getResources().getString(resId));
        }

        public Builder setMessage(String text) {
            mMsg = text;
            return this;
        }

        public Builder setContentGravity(int gravity) {
            contentGravity = gravity;
            return this;
        }

        public Builder setTitleGravity(int gravity) {
            titleGravity = gravity;
            return this;
        }

        public Builder setContentTextSize(float textSize) {
            contentTextSize = textSize;
            return this;
        }

        public Builder setLeftButton(int resId) {
            return setLeftButton(mContext.getResources().getString(resId));
        }

        public Builder setLeftButton(String text) {
            mLeftText = text;
            return this;
        }

        public Builder setRightButton(int resId) {
            return setRightButton(mContext.getResources().getString(resId));
        }

        public Builder setRightButton(String text) {
            mRightText = text;
            return this;
        }

        /**
         * 点击事件
         *
         * @param listener 确定，取消都是在这里。
         */
        public Builder setListener(DialogInterface.OnClickListener listener) {
            // The second argument the listener receives depends on the body: the row position for
            // lists, or a DialogInterface button constant for cancel, confirm and close.
            mListener = listener;
            return this;
        }

        /**
         * 消失监听。
         *
         * @param listener OnDismissListener
         */
        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            mDismissListener = listener;
            return this;
        }

        /**
         * 取消监听。
         */
        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            mCancelListener = listener;
            return this;
        }

        public Builder setCancelable(boolean isCancelable) {
            mCancelable = isCancelable;
            return this;
        }

        /**
         * 显示还是隐藏的取消这一个按钮。
         */
        public Builder setCancelButtonEnable(boolean flag) {
            cancelVisibility = flag;
            return this;
        }

        /**
         * 是否可以关闭。显示右上角的X
         */
        public Builder setCloseable(boolean closeable) {
            mCloseable = closeable;
            return this;
        }

        /**
         * 设置取消按钮的颜色。
         */
        public Builder setCancelButtonColor(@ColorInt int color) {
            cancelButtonColor = color;
            return this;
        }

        /**
         * 设置确认按钮的颜色。
         *
         * @return Builder
         */
        public Builder setConfirmButtonColor(@ColorInt int color) {
            confirmButtonColor = color;
            return this;
        }

        /**
         * 设置按钮的样式
         *
         * @param buttonType 按钮样式
         * @return Builder
         * @see #BTN_TYPE_COLORFUL
         * @see #BTN_TYPE_NORMAL
         */
        public Builder setButtonType(int buttonType) {
            this.buttonType = buttonType;
            return this;
        }

        /**
         * 设置两个按钮的背景样式
         *
         * @param cancelResId  取消按钮背景样式
         * @param confirmResId 确认按钮背景样式
         * @return Builder
         */
        public Builder setButtonLayoutDrawableRes(
                @DrawableRes int cancelResId,
                @DrawableRes int confirmResId) {
            this.cancelLayoutColor = cancelResId;
            this.confirmLayoutColor = confirmResId;
            return this;
        }

        /**
         * 选择列表的窗口。
         */
        public Builder setItems(
                @ArrayRes int arrayId,
                DialogInterface.OnClickListener listener) {
            // The array is loaded from resources immediately, so the id must resolve at this call,
            // not at create.
            this.items = mContext.getResources().getStringArray(arrayId);
            return setItems(this.items, listener);
        }

        /**
         * 选择列表的窗口。
         */
        public Builder setItems(String[] items,
                                DialogInterface.OnClickListener listener) {
            this.items = items;
            // Replaces any listener set earlier through setListener.
            this.mListener = listener;
            return this;
        }

        /**
         * 设置一个普通的自定义view.
         */
        public Builder setCommonView(View view) {
            commonView = view;
            return this;
        }

        /**
         * 设置一个参数。
         */
        public Builder setParamWrap(ParamWrap wrap) {
            this.paramWrap = wrap;
            return this;
        }

        public AlertDialog create() {
            final LayoutInflater inflater = LayoutInflater.from(mContext);
            // Every view looked up below comes from this layout, so each id must exist in it or
            // the later calls on that view fail.
            View view = inflater.inflate(R.layout.dialog_common, null);
            TextView title = view.findViewById(R.id.title);
            TextView content = view.findViewById(R.id.content);
            Button cancel = view.findViewById(R.id.cancel);
            Button confirm = view.findViewById(R.id.confirm);
            View closeB = view.findViewById(R.id.close_id);
            View cancelLayout = view.findViewById(R.id.cancel_layout_id);
            View confirmLayout = view.findViewById(R.id.confirm_layout_id);
            View divide = view.findViewById(R.id.divide_id);
            View divide2 = view.findViewById(R.id.divide2_id);
            ScrollView scrollContent = view.findViewById(R.id.dialog_content_scroll_id);
            RecyclerView recyclerView = view.findViewById(R.id.dialog_recycler_view_id);
            View bottomLayout = view.findViewById(R.id.dialog_bottom_layout_id);
            FrameLayout commonLayout = view.findViewById(R.id.content_adding_view_id);//添加普通的控件布局
            View contentRootLayout = view.findViewById(R.id.content_root_layout_id);//主体内容布局

            // The title is hidden when null or empty; its gravity is applied either way.
            if (!TextUtils.isEmpty(mTitle)) {
                title.setText(mTitle);
                title.setVisibility(View.VISIBLE);
            } else {
                title.setVisibility(View.GONE);
            }
            title.setGravity(titleGravity);
            // Built before the body is filled in so that the click lambdas below can capture and
            // dismiss it.
            final AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                    .setView(view)
                    .setOnDismissListener(mDismissListener)
                    .setOnCancelListener(mCancelListener)
                    .setCancelable(mCancelable)
                    .create();
            DialogManager.setDialogWidth(mContext, alertDialog.getWindow(), 60);

            if (items != null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                List<String> list = Arrays.asList(items);
                recyclerView.setAdapter(new SimpleRecyclerViewAdapter<>(mContext, list, new IViewHolder<String>() {
                    @NonNull
                    @Override
                    public View onCreateView(@NonNull ViewGroup parent, int viewType) {
                        TextView textView = new TextView(mContext);
                        // contentTextSize also sets the row text size, falling back to 16sp when
                        // unset.
                        textView.setTextSize(contentTextSize == 0 ? 16 : contentTextSize);
                        textView.setTextColor(UIUtils.getColorByAttr(mContext, R.attr.dialog_list_item_text));
                        int padding = UIUtils.dp2px(mContext, 10);
                        textView.setGravity(Gravity.CENTER_VERTICAL);
                        textView.setPadding(padding * 2, 0, padding, 0);
                        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                UIUtils.dp2px(mContext, 45)));
                        return textView;
                    }

                    @Override
                    public void onBindViewHolder(@NonNull SimpleViewHolder holder, String entity, int position) {
                        TextView contentTextView = (TextView) holder.itemView;
                        contentTextView.setText(entity);
                        // The click listener is set on each bind so the position matches the row
                        // now shown; the listener gets the row index, then the dialog always
                        // dismisses.
                        contentTextView.setOnClickListener(v -> {
                            if (mListener != null) {
                                mListener.onClick(alertDialog, position);
                            }
                            alertDialog.dismiss();
                        });
                    }
                }));
                // Rows are 45dp tall, so 8 rows fill exactly 360dp; 9 rows would need 405dp and
                // are capped at a scrolling 360dp, while 8 or fewer keep the layout's height.
                if (items.length > 8) {
                    //大于8项时显示高度为360dp
                    UIUtils.setViewHeight(recyclerView, UIUtils.dp2px(mContext, 360));
                }
                // A list dialog hides the message, button row, divider and custom view area, so it
                // has no confirm or cancel buttons.
                scrollContent.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                divide.setVisibility(View.GONE);
                commonLayout.setVisibility(View.GONE);

            } else {
                // The non-list body always shows the button row and the top divider; the next
                // branch decides whether the custom view or the message fills it.
                recyclerView.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                divide.setVisibility(View.VISIBLE);
                if (commonView != null) {
                    //显示这个common 的View.
                    scrollContent.setVisibility(View.GONE);
                    commonLayout.setVisibility(View.VISIBLE);
                    // addView rejects a view that already has a parent, so commonView must not be
                    // attached elsewhere when create runs.
                    commonLayout.addView(commonView);
                    // Removes the content root's bottom padding so the custom view reaches down to
                    // the button area.
                    contentRootLayout.setPadding(contentRootLayout.getPaddingStart(), contentRootLayout.getPaddingTop(),contentRootLayout.getPaddingRight(), 0);
                } else {
                    //show 旧版对话框。
                    scrollContent.setVisibility(View.VISIBLE);
                    commonLayout.setVisibility(View.GONE);
                    // CUSTOM_SIZE replaces the scroll view's layout parameters outright, so its
                    // values act as pixel sizes or as layout constants such as MATCH_PARENT.
                    if (paramWrap != null && paramWrap.getParamType() == ParamWrap.CUSTOM_SIZE) {
                        //自定义大小,不做特殊处理。
                        scrollContent.setLayoutParams(new FrameLayout.LayoutParams(paramWrap.getDialogWidth(), paramWrap.getDialogHeight()));
                    } else {
                        // Posted so that the message's measured height is read later rather than
                        // before the dialog is laid out. A message at least 350dp tall caps the
                        // scroll view at 350dp so it scrolls; shorter messages keep the layout's
                        // height.
                        scrollContent.post(() -> {
                            float maxHeight = UIUtils.dp2px(mContext, 350);
                            if (content.getMeasuredHeight() >= maxHeight) {
                                UIUtils.setViewHeight(scrollContent, (int) maxHeight);
                            }
                        });
                    }

                    if (mMsg != null) {
                        // The message is treated as HTML only when it contains both '<' and a
                        // closing-tag '</': '<b>Hi</b>' is parsed, while 'a < b' is shown as plain
                        // text. A null message leaves the layout's text.
                        if (mMsg.contains("<") && mMsg.contains("</")) {
                            content.setText(UIUtils.fromHtml(mMsg));
                        } else {
                            content.setText(mMsg);
                        }
                    }
                    content.setGravity(contentGravity);
                    if (contentTextSize != 0) {
                        content.setTextSize(contentTextSize);
                    }
                }

                // Null or empty button texts keep the layout's default labels.
                if (!TextUtils.isEmpty(mLeftText)) {
                    cancel.setText(mLeftText);
                }
                if (!TextUtils.isEmpty(mRightText)) {
                    confirm.setText(mRightText);
                }
                if (cancelVisibility) {
                    cancelLayout.setVisibility(View.VISIBLE);
                    divide2.setVisibility(View.VISIBLE);
                } else {
                    cancelLayout.setVisibility(View.GONE);
                    divide2.setVisibility(View.GONE);
                    // The cast requires the confirm button's parent to use FrameLayout parameters;
                    // the right margin is zeroed once cancel is hidden.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) confirm.getLayoutParams();
                    if (params != null) {
                        params.rightMargin = 0;
                        confirm.setLayoutParams(params);
                    }
                }

                //样式
                if (buttonType == BTN_TYPE_COLORFUL) {
                    // The colorful style moves the background from the buttons to their enclosing
                    // layouts. It also overrides the divider visibility set above: the top divider
                    // keeps its space but is invisible, and the middle one is removed even when
                    // cancel is shown.
                    cancel.setBackgroundColor(UIUtils.getColor(mContext, android.R.color.transparent));
                    confirm.setBackgroundColor(UIUtils.getColor(mContext, android.R.color.transparent));
                    cancelLayout.setBackgroundResource(cancelLayoutColor);
                    confirmLayout.setBackgroundResource(confirmLayoutColor);
                    divide.setVisibility(View.INVISIBLE);
                    divide2.setVisibility(View.GONE);
                }

                //布局颜色。
                if (cancelButtonColor != Integer.MAX_VALUE) {
                    cancel.setTextColor(cancelButtonColor);
                }
                // Cancel reports BUTTON_NEGATIVE, then always dismisses.
                cancel.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onClick(alertDialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                    alertDialog.dismiss();
                });
                if (confirmButtonColor != Integer.MAX_VALUE) {
                    confirm.setTextColor(confirmButtonColor);
                }
                confirm.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onClick(alertDialog, DialogInterface.BUTTON_POSITIVE);
                    }
                    // Confirm dismisses only when the cancel button is shown; in a single-button
                    // dialog the listener has to dismiss it.
                    if (cancelVisibility) {
                        alertDialog.dismiss();
                    }
                });
                if (mCloseable) {
                    // Reports BUTTON_NEUTRAL only; the dialog stays open unless the listener
                    // dismisses it.
                    closeB.setOnClickListener(v -> {
                        if (mListener != null) {
                            if (mCloseable) {
                                //BUTTON ID ==-3。
                                mListener.onClick(alertDialog, DialogInterface.BUTTON_NEUTRAL);
                            }
                        }
                    });
                    closeB.setVisibility(View.VISIBLE);
                } else {
                    closeB.setVisibility(View.GONE);
                }
            }

            // The decor view is made transparent so that only the inflated layout's own background
            // shows around the content.
            Window window = alertDialog.getWindow();
            if (window != null) {
                //全屏的试图
                View decorView = window.getDecorView();
                //设置背景透明
                decorView.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
            }
            return alertDialog;
        }

        /**
         * @return AlertDialog
         */
        @SuppressWarnings("UnusedReturnValue")
        public AlertDialog show() {
            // Returns the shown dialog so that callers can dismiss it later.
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }

    /**
     * 提供一种方式自定义一个宽高，设置一个可以设置宽高即可。不用每次去计算。
     */
    public static class ParamWrap {
        /**
         * Only the two-argument constructor produces this type, and create compares against it
         * before applying the stored size.
         */
        public static final int CUSTOM_SIZE = 0;//自定义大小。

        private final int dialogWidth;//宽

        private final int dialogHeight;//高;

        private final int paramType;//类型。

        /**
         * Width and height go straight into the message scroll view's FrameLayout.LayoutParams.
         */
        public ParamWrap(int dialogWidth, int dialogHeight) {
            this.dialogHeight = dialogHeight;
            this.dialogWidth = dialogWidth;
            paramType = CUSTOM_SIZE;
        }

        /**
         * Sets type 1, which never equals CUSTOM_SIZE, so create treats such a wrap like having
         * none and applies the 350dp message cap; its size values go unused.
         */
        public ParamWrap() {
            dialogHeight = -1;
            dialogWidth = -2;
            paramType = 1;
        }

        public int getDialogWidth() {
            return dialogWidth;
        }

        public int getDialogHeight() {
            return dialogHeight;
        }

        public int getParamType() {
            return paramType;
        }
    }
}
