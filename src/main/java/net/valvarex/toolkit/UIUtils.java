/*
 * Static helpers that screens call directly: conversion between dp, sp and px by the display
 * metrics; colours, drawables and ids resolved from the current theme or resources; view sizing,
 * focus and touch areas; soft keyboard and layout tracking; popups, screenshots, locale and HTML;
 * and small list and SDK-level checks. Nothing is held between calls; each method reads the
 * Context, Resources or View it is given. The keyboard helpers build on addOnGlobalLayoutListener,
 * which measures the visible window frame on every layout pass and hands the numbers to an
 * OnLayoutListener.
 */
package net.valvarex.toolkit;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import net.valvarex.toolkit.common.IStock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** View, resource and theme helpers. The *ByAttr methods resolve an attribute of the context's theme. */
public final class UIUtils {

    /** Text sizes that autoFitTextSize may not go below, in sp. */
    private static final float MIN_TEXT_SP = 8f;

    private UIUtils() {
    }

    /** Reports, on every layout pass: the height hidden below the visible frame (the soft keyboard),
     * the visible frame's top (notch and status bar inset) and the status bar height, in px. */
    public interface OnLayoutListener {
        /**
         * Called from the view tree's global layout callback each time layout changes;
         * hiddenHeight is never negative.
         */
        void onGlobalLayout(int hiddenHeight, int top, int statusBarHeight);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds a positive value to nearest: 10 dp at density 2.75
        // is 27.5 + 0.5, giving 28 px. A negative value is truncated toward zero instead, so -10
        // dp gives -27.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    public static int px2dp(Context context, float px) {
        // The same rounding in reverse: 28 px at density 2.75 is 10.18, plus 0.5, cast to 10 dp.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, int px) {
        return px2dp(context, (float) px);
    }

    public static int sp2px(Context context, float sp) {
        // Uses scaledDensity, which includes the user's font scale, so sp results grow with the
        // system text size; dp uses density, which does not.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int sp2px(Context context, int sp) {
        return sp2px(context, (float) sp);
    }

    public static int px2sp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    private static TypedValue resolve(Context context, int attr) {
        TypedValue value = new TypedValue();
        // The boolean result of resolveAttribute is not checked; callers decide by resourceId
        // whether the value names a resource or holds its data inline.
        context.getTheme().resolveAttribute(attr, value, true);
        return value;
    }

    public static int getColorByAttr(Context context, int attr) {
        TypedValue value = resolve(context, attr);
        // A colour that resolves to a resource is loaded through ContextCompat; a literal colour
        // written in the theme has resourceId 0 and sits in data.
        if (value.resourceId != 0) {
            return ContextCompat.getColor(context, value.resourceId);
        }
        return value.data;
    }

    public static int[] getColorsByAttr(Context context, int[] attrs) {
        int[] colors = new int[attrs.length];
        for (int i = 0; i < attrs.length; i++) {
            colors[i] = getColorByAttr(context, attrs[i]);
        }
        return colors;
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static ColorStateList getColorStateList(Context context, int id) {
        return ContextCompat.getColorStateList(context, id);
    }

    /** The color with its alpha set to alpha (0..1). */
    public static int getColorWithAlpha(float alpha, int color) {
        // Alpha 0.5 rounds to 128 and goes into the top byte; the mask keeps the RGB, so
        // 0xFF112233 becomes 0x80112233.
        return (Math.round(alpha * 255) << 24) | (color & 0x00FFFFFF);
    }

    /** "#RRGGBB" of the color, for HTML. */
    public static String toStringColor(int color) {
        // Masking drops the alpha byte, so the output is six hex digits: 0x80112233 gives #112233.
        return String.format("#%06X", color & 0xFFFFFF);
    }

    /** A formula file's colour (a decimal RGB number, or already "0x"/"#" hex) as "0xRRGGBB". */
    public static String colorParseToHex(String value) {
        if (value == null) {
            return null;
        }
        String s = value.trim();
        // Input already prefixed with 0x, 0X or # passes through trimmed but otherwise unchanged.
        if (s.startsWith("0x") || s.startsWith("0X") || s.startsWith("#")) {
            return s;
        }
        try {
            // Only the low 24 bits are kept: 16711680 gives 0xFF0000. Text that is neither
            // prefixed hex nor a whole number comes back trimmed.
            return String.format("0x%06X", Long.parseLong(s) & 0xFFFFFF);
        } catch (NumberFormatException e) {
            return s;
        }
    }

    public static Drawable getDrawableByAttr(Context context, int attr) {
        TypedValue value = resolve(context, attr);
        if (value.resourceId != 0) {
            return ContextCompat.getDrawable(context, value.resourceId);
        }
        // A theme attribute that holds an inline colour rather than a drawable reference becomes a
        // ColorDrawable of that colour.
        return new ColorDrawable(value.data);
    }

    public static Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }

    public static int getResourceIdByAttr(Context context, int attr) {
        return resolve(context, attr).resourceId;
    }

    /** The resource ids held by an array resource (e.g. an array of drawables). */
    public static int[] getResourceIds(Resources resources, int arrayId) {
        // getResourceId gives 0 for an item that is not a resource reference. The TypedArray is
        // recycled once read and must not be used after that.
        TypedArray array = resources.obtainTypedArray(arrayId);
        int[] ids = new int[array.length()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        return ids;
    }

    public static String getString(Context context, int id) {
        return context.getString(id);
    }

    public static String[] getStrings(Context context, int[] ids) {
        String[] strings = new String[ids.length];
        // ids and results line up by index; an unknown id makes getString throw.
        for (int i = 0; i < ids.length; i++) {
            strings[i] = context.getString(ids[i]);
        }
        return strings;
    }

    public static String[] getStringArray(Resources resources, int id) {
        return resources.getStringArray(id);
    }

    public static float getDimen(Context context, int id) {
        return context.getResources().getDimension(id);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static Rect getScreenRect(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        return new Rect(0, 0, dm.widthPixels, dm.heightPixels);
    }

    /** first: the screen's height/width ratio; second: the ratio of the 16:9 reference screen. The
     * launch art is chosen by comparing the two. */
    public static Pair<Float, Float> calculateWidthHeightRate(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        // Long side over short side, so the result does not depend on orientation and is at least
        // 1; Math.max(1, ...) keeps a zero size from dividing by zero. A 1080 x 2340 screen gives
        // 2.1667 against 1.7778.
        float rate = (float) Math.max(dm.widthPixels, dm.heightPixels) / Math.max(1, Math.min(dm.widthPixels, dm.heightPixels));
        return new Pair<>(rate, 16f / 9f);
    }

    public static float getPaintHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so descent minus ascent is the full height of the font's glyph band.
        return fm.descent - fm.ascent;
    }

    public static void autoFitTextSize(TextView view) {
        // Converts the current px size back to sp so that it becomes the starting maximum.
        autoFitTextSize(view, view.getTextSize() / view.getResources().getDisplayMetrics().scaledDensity);
    }

    /** Shrinks the text from maxSp until it fits the view's width on one line. */
    public static void autoFitTextSize(final TextView view, final float maxSp) {
        // Posted so it runs after the view has been laid out and has a width.
        view.post(new Runnable() {
            @Override
            public void run() {
                // Before layout, or with no room left after padding, it returns and leaves the
                // text size as it is.
                int available = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
                if (available <= 0) {
                    return;
                }
                float sp = maxSp;
                // A copy of the view's paint is resized and measured, so the view is touched only
                // once the final size is known.
                Paint paint = new Paint(view.getPaint());
                String text = String.valueOf(view.getText());
                float scaled = view.getResources().getDisplayMetrics().scaledDensity;
                paint.setTextSize(sp * scaled);
                // Steps down by 0.5 sp until the text fits or sp is no longer above MIN_TEXT_SP,
                // so text can still overflow at the floor. From 16 sp, text 1.2 times too wide
                // stops at 13 sp, the first step at or below 16 / 1.2.
                while (sp > MIN_TEXT_SP && paint.measureText(text) > available) {
                    sp -= 0.5f;
                    paint.setTextSize(sp * scaled);
                }
                // Set in sp, so the font scale applies here exactly as it did in the measurement.
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            }
        });
    }

    public static void setViewHeight(View view, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A view with no layout params yet gets plain ViewGroup.LayoutParams with a MATCH_PARENT
        // width; setViewWidth does the same with a WRAP_CONTENT height.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        lp.height = height;
        view.setLayoutParams(lp);
    }

    public static void setViewWidth(View view, int width) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.width = width;
        view.setLayoutParams(lp);
    }

    /** Sets the height from the width (its layout width, else the screen's) by width / height = ratio. */
    public static void setViewHeightBy(View view, float widthToHeightRatio) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // MATCH_PARENT and WRAP_CONTENT are negative, so only an explicit px width is used, else
        // the screen width. A 1080 px screen with ratio 16/9 gives a height of 607.
        int width = lp != null && lp.width > 0 ? lp.width : getDisplayMetrics(view.getContext()).widthPixels;
        setViewHeight(view, (int) (width / widthToHeightRatio));
    }

    public static void removeParent(View view) {
        // Only a ViewGroup parent can remove a child; a view with no parent is left as it is.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void requestFocus(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    /** Grows the view's touch area by the given px on each side. */
    public static void expandViewTouchDelegate(final View view, final int top, final int bottom, final int left, final int right) {
        // The view must already have a parent that is a View. The hit rect is read after a post so
        // the child has been laid out, and each call replaces the parent's single TouchDelegate,
        // so one child per parent has a grown area.
        final View parent = (View) view.getParent();
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                // The hit rect is in the parent's coordinates, which is what TouchDelegate
                // expects.
                view.getHitRect(bounds);
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }

    private static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        // Looks up the platform's status_bar_height dimension by name; 0 when no such id is found.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static void addOnGlobalLayoutListener(final View root, final OnLayoutListener listener) {
        if (root == null) {
            return;
        }
        // Each call adds another listener; nothing here removes it, so it runs on every layout
        // pass while the view tree lives.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                root.getWindowVisibleDisplayFrame(frame);
                // The root view's full height minus the visible frame's bottom is what lies below
                // the visible area: a root 2340 px tall with the frame ending at 1500 gives 840.
                int hidden = root.getRootView().getHeight() - frame.bottom;
                listener.onGlobalLayout(Math.max(0, hidden), frame.top, getStatusBarHeight(root.getContext()));
            }
        });
    }

    /** Scrolls root up while the soft keyboard would cover button, and back when it goes. */
    public static void keepButtonDoNotOverride(final View root, final View button) {
        addOnGlobalLayoutListener(root, new OnLayoutListener() {
            @Override
            public void onGlobalLayout(int hiddenHeight, int top, int statusBarHeight) {
                Rect frame = new Rect();
                root.getWindowVisibleDisplayFrame(frame);
                int[] location = new int[2];
                button.getLocationInWindow(location);
                // Button bottom in window coordinates, plus the current scroll to undo the shift
                // already made, minus the visible bottom; a positive result is how much is
                // covered. A button at 1400 with height 120, scroll 0 and frame bottom 1300 gives
                // 220.
                int overlap = location[1] + root.getScrollY() + button.getHeight() - frame.bottom;
                // With the keyboard gone or nothing covered, root scrolls back to 0, so the shift
                // is undone when the keyboard closes.
                root.scrollTo(0, hiddenHeight > 0 && overlap > 0 ? overlap : 0);
            }
        });
    }

    public static void hideSoftKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Only an Activity supplies a view here; for any other Context nothing is hidden. With no
        // focused view, the decor view's window token is used.
        View focus = context instanceof Activity ? ((Activity) context).getCurrentFocus() : null;
        if (focus == null && context instanceof Activity) {
            focus = ((Activity) context).getWindow().getDecorView();
        }
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(EditText editText) {
        // Focus comes first because showSoftInput works on the view that has input focus;
        // SHOW_IMPLICIT lets the system decline when the user did not ask for input.
        requestFocus(editText);
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** A wrap-content popup that leaves the window behind it undimmed. */
    public static PopupWindow initPopupWindowNoDim(Context context, View content, boolean focusable, boolean outsideTouchable, PopupWindow.OnDismissListener listener) {
        PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        window.setOutsideTouchable(outsideTouchable);
        // A transparent background drawable gives the popup a background while drawing nothing
        // behind the content.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOnDismissListener(listener);
        return window;
    }

    /** Shows the animation drawable as the bar's indeterminate drawable and starts it. */
    public static void setProgressBarAnimation(Context context, ProgressBar progressBar, int animDrawable) {
        Drawable drawable = ContextCompat.getDrawable(context, animDrawable);
        progressBar.setIndeterminateDrawable(drawable);
        // Only an AnimationDrawable is started here; any other drawable is set and shown as the
        // bar draws it.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    public static Bitmap screenShots(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // Size is at least 1 x 1 because createBitmap rejects a zero width or height, as for a
        // window not yet laid out; the decor view is drawn into a new ARGB_8888 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Removes the notification with this id (a push that opened the page); -1 is none. */
    public static void deleteNotificationChannel(Context context, int notifyId) {
        // -1 means there is nothing to remove; cancel then acts on the notification with this id
        // and no tag.
        if (notifyId == -1) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(notifyId);
        }
    }

    public static void updateLocale(Context context, Locale locale) {
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        // Sets the locale on these Resources' configuration and pushes it with
        // updateConfiguration, so strings loaded from them afterwards use it; text already shown
        // is not reloaded.
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    public static Spanned fromHtml(String html) {
        // Null becomes empty text; the legacy mode separates block elements with blank lines.
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    /** Wraps an HTML fragment in a page styled with the given background, text and divider colours. */
    public static String fromHtml(String content, int bgColor, int textColor, int dividerColor) {
        // Colours go in as #RRGGBB without alpha, and content is inserted as given. The viewport
        // meta sizes the page to the device width, and the img rule keeps pictures within it.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"/><style>"
                + "body{background-color:" + toStringColor(bgColor) + ";color:" + toStringColor(textColor) + ";word-wrap:break-word;}"
                + "hr{border:0;border-top:1px solid " + toStringColor(dividerColor) + ";}"
                + "img{max-width:100%;height:auto;}</style></head><body>" + content + "</body></html>";
    }

    /** A mutable list of the array's items. */
    public static <T> List<T> asList(T[] array) {
        // Arrays.asList is fixed-size and backed by the array, so it is copied into an ArrayList
        // that can grow and shrink.
        return new ArrayList<>(Arrays.asList(array));
    }

    public static String toString(List<String> list, String separator) {
        StringBuilder sb = new StringBuilder();
        // The separator goes only between items: [a, b, c] with "," gives "a,b,c", and an empty
        // list gives "".
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    /** The index in list of the stock with item's market and code, or -1. */
    public static int find(List<? extends IStock> list, IStock item) {
        if (list == null || item == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            IStock stock = list.get(i);
            // A stock matches when its market equals item's by == and its code, as text through
            // String.valueOf, equals item's code; null entries are skipped and the first match
            // wins.
            if (stock != null && stock.getIStockMarket() == item.getIStockMarket()
                    && String.valueOf(stock.getIStockCode()).equals(item.getIStockCode())) {
                return i;
            }
        }
        return -1;
    }

    /** Moves the item at from to position to. */
    public static <T> void move(List<T> list, int from, int to) {
        // Indices out of range leave the list unchanged.
        if (list == null || from < 0 || from >= list.size() || to < 0 || to >= list.size()) {
            return;
        }
        // Removal comes first, so to indexes the shortened list: moving 0 to 2 in [a, b, c] gives
        // [b, c, a].
        list.add(to, list.remove(from));
    }

    public static String getKey(int marketId, String code) {
        // Same key as quote maps use: market 1 and code 600000 give "1_600000".
        return QuoteUtils.getKey(marketId, code);
    }

    /** Drops the conversions still queued on the handler: a newer message replaces them. */
    public static void sendCancelConvertMsg(Handler handler) {
        if (handler != null) {
            // A null token removes every pending callback and message on the handler, not only
            // conversions.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public static boolean isAPILevelUp21() {
        // Each of these checks compares the running SDK level with one fixed API level: 21, 23,
        // 24, 26 or 30.
        return Build.VERSION.SDK_INT >= 21;
    }

    public static boolean isAPILevelUp23() {
        return Build.VERSION.SDK_INT >= 23;
    }

    public static boolean isAPILevelUp24() {
        return Build.VERSION.SDK_INT >= 24;
    }

    public static boolean isAPILevelUp26() {
        return Build.VERSION.SDK_INT >= 26;
    }

    public static boolean isAPILevelUp30() {
        return Build.VERSION.SDK_INT >= 30;
    }
}
