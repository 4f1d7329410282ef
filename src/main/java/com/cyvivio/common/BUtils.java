/*
 * Static helpers for the app's UI layer: resource and screen lookups through the application
 * object, price and volume text formatting, and the rise/fall colouring of quote values.
 * getColor(Context, double, int) does the colouring. checkChangePct, checkChange and changePrice
 * first send NaN through isNaN, which writes "--" in the neutral colour, and otherwise format the
 * number and colour it by a sign. The colour scheme is read from a stored preference on every call
 * through isPositive, so a changed setting applies on the next render with no other state
 * involved. Market codes map to badge images, and downloaded images can be handed to a
 * BitmapCacheMap.
 */
package com.cyvivio.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.base.CyvivioApplication;
import com.cyvivio.app.main.market.quotation.Stocks;

import java.text.DecimalFormat;

import net.valvarex.toolkit.ArithmeticUtil;
import net.valvarex.toolkit.BitmapLoader;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.PreferencesUtils;
import net.valvarex.toolkit.UIUtils;

/**
 * Description：工具类
 */
public class BUtils {

    /**
     * Every helper here that takes no Context resolves resources against the application object
     * returned by CyvivioApplication.getApp().
     */
    public static CyvivioApplication getApp() {
        return CyvivioApplication.getApp();
    }

    public static int dp2px(int dp) {
        return UIUtils.dp2px(getApp(), dp);
    }

    public static int sp2px(int sp) {
        return UIUtils.sp2px(getApp(), sp);
    }

    public static int getColor(int colorRid) {
        return UIUtils.getColor(getApp(), colorRid);
    }

    public static String getString(int stringRid) {
        return UIUtils.getString(getApp(), stringRid);
    }

    public static int getDimen(int dimen) {
        return getDimen(getApp(), dimen);
    }

    /**
     * The cast truncates the dimension from UIUtils toward zero, so 10.7 becomes 10.
     */
    public static int getDimen(Context context, int dimenRes) {
        return (int) UIUtils.getDimen(context, dimenRes);
    }

    public static int getWidth() {
        return UIUtils.getDisplayMetrics(getApp()).widthPixels;
    }

    public static int getHeight() {
        return UIUtils.getDisplayMetrics(getApp()).heightPixels;
    }


    /**
     * Parses the text before formatting, so null or non-numeric input yields "--" instead of
     * throwing. For example "12.5" goes on to format(12.5, market), while "abc" returns "--".
     */
    public static String format(String prices, int market) {
        double value;
        try {
            value = Double.parseDouble(prices);
        } catch (NumberFormatException | NullPointerException e) {
            return "--";
        }
        return format(value, market);
    }

    /**
     * 格式化成交额
     *
     * @param dec           小数点位
     * @param volume        实际成交额
     * @return              格式化后的成交额带后缀
     */
    public static String formatVolume(int dec, String volume) {
        // Values of 10000 and above use the Chinese-unit formatter, and smaller ones use the plain
        // formatter with the same decimal count.
        double value = NumberUtils.toDouble(volume);
        if (value >= 10000) {
            return NumberUtils.formatToChinese(value, dec, true);
        } else {
            return NumberUtils.format(value, dec, true);
        }
    }

    public static String format(double prices, int market) {
        // The number of decimal places comes from the market through Stocks.getDecByMarket, so the
        // same price prints with a different precision per market.
        return NumberUtils.format(prices, Stocks.getDecByMarket(market), true);
    }

    /**
     * 根据属性 ID 获取颜色
     *
     * @param context   上下文对象
     * @param attr      属性
     * @return          颜色值
     */
    public static int getColorByAttr(Context context, int attr) {
        return UIUtils.getColorByAttr(context, attr);
    }

    /**
     * 根据属性 ID 获取颜色
     *
     * @param context   上下文对象
     * @param attr      属性
     * @return          颜色值
     */
    public static int[] getColorsByAttr(Context context, int[] attr) {
        return UIUtils.getColorsByAttr(context, attr);
    }

    /**
     * 获取指定值的颜色，根据红绿涨跌配色原则
     *
     * @param context   上下文对象
     * @param value     判断值
     * @return          颜色值
     */
    public static int getColor(Context context, double value) {
        return getColor(context, value, -1);
    }

    /**
     * Resolves the up, down and neutral colours from theme attributes in one call. When even is
     * not -1, the fourth resolved attribute replaces the neutral colour. Zero, NaN and -999999.99
     * get the neutral colour, and otherwise the stored scheme decides the mapping. With the
     * default setting, where isPositive is true, 1.5 gives up_color and -1.5 gives down_color;
     * with the other setting the two swap.
     */
    public static int getColor(Context context, double value, int even) {
        int[] colors = getColorsByAttr(context,
                new int[]{R.attr.up_color, R.attr.down_color, R.attr.even_color, even});
        int positiveColor = colors[0];
        int negativeColor = colors[1];
        int evenColor = colors[2];
        int targetGrayColor = colors[3];
        if (even != -1) {
            evenColor = targetGrayColor;
        }
        if (isPositive()) {
            // 绿涨红跌
            if (illegalValue(value))
                return evenColor;
            else if (ArithmeticUtil.isPositive(value))
                return positiveColor;
            else
                return negativeColor;
        } else {
            // 绿跌红涨
            if (illegalValue(value))
                return evenColor;
            else if (!ArithmeticUtil.isPositive(value))
                return positiveColor;
            else return negativeColor;
        }
    }

    private static boolean illegalValue(double value) {
        // -999999.99 is grouped with NaN and zero, so all three give the neutral colour.
        return Double.isNaN(value) || value == 0 || value == -999999.99;
    }

    /**
     * 根据指定值获取显示的背景色
     * @param value 判断值
     * @return 背景色值
     */
    public static int getDrawable(double value) {
        // Uses a plain sign test and ignores the colour preference. NaN or zero gives the gray
        // background, a positive value the red one and a negative value the green one.
        if (Double.isNaN(value) || value == 0) return R.drawable.bg_rect_corner_gray;
        else if (value > 0) return R.drawable.bg_rect_corner_red;
        else return R.drawable.bg_rect_corner_green;
    }

    /**
     * Returns true after writing "--" in the neutral colour (getColor with 0), so callers can stop
     * early. Otherwise it leaves the view untouched and returns false.
     */
    public static boolean isNaN(TextView textView, double value) {
        if (Double.isNaN(value)) {
            textView.setText("--");
            textView.setTextColor(getColor(textView.getContext(), 0));
            return true;
        }
        return false;
    }

    public static String formatNull(String value, String defaultText) {
        // Both null and "" fall back to defaultText.
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        return defaultText;
    }

    /**
     * 检查涨跌幅，带颜色更新并格式化
     *
     * @param textView      显示涨跌幅的控件
     * @param doubleChange  涨跌幅值
     * @param decimal       保留小数位
     */
    public static void checkChangePct(TextView textView, double doubleChange, int decimal) {
        if (isNaN(textView, doubleChange)) return;
        textView.setText(NumberUtils.formatPercentWithSign(doubleChange, decimal));
        textView.setTextColor(getColor(textView.getContext(), doubleChange));
    }

    /**
     * 检查涨跌额，带颜色更新并格式化
     *
     * @param textView      显示涨跌额的控件
     * @param doubleChange  涨跌额值
     * @param decimal       保留小数位
     */
    public static void checkChange(TextView textView, double doubleChange, int decimal) {
        if (isNaN(textView, doubleChange)) return;
        textView.setText(NumberUtils.formatWithSign(doubleChange, decimal));
        textView.setTextColor(getColor(textView.getContext(), doubleChange));
    }

    /**
     * 仅带颜色更新价格
     *
     * @param textView      显示价格的控件
     * @param price         价格值
     * @param change        参考值
     * @param decimal       保留小数位
     */
    public static void changePrice(TextView textView, double price, double change, int decimal) {
        if (isNaN(textView, price)) return;
        textView.setText(NumberUtils.format(price, decimal, true));
        // The text shows the price, but the colour follows the change argument, so a price is
        // coloured by its movement rather than by its own sign.
        textView.setTextColor(getColor(textView.getContext(), change));
    }

    /**
     * 将传入的double类型数值乘以100后，按指定小数位返回带符号的数值串
     */
    public static String getSignDoubleValueString(double value, boolean isPercent, int decimaldigits) {
        // NaN or -999999.99 yields "--" before any scaling.
        if (Double.isNaN(value)
                || ArithmeticUtil.isEqual(value, -999999.99)) {
            return "--";
        }

        String str = "";
        if (isPercent) {
            str = "%";
        }
        // Builds a DecimalFormat pattern with decimaldigits places: 0 gives "0", 2 gives "0.00"
        // and 3 gives "0.000".
        String formatStr = "0";
        for (int i = 0; i < decimaldigits; i++) {
            if (i == 0) {
                formatStr += ".0";
            } else {
                formatStr += "0";
            }
        }
        DecimalFormat df = new DecimalFormat(formatStr);
        // Scaling by 100 happens after the pattern is built. For example, 0.01234 with 2 digits
        // and isPercent becomes 1.234 and prints "+1.23%".
        value = ArithmeticUtil.mul(value, 100);

        // Only values that ArithmeticUtil reports as positive get an explicit "+"; negative values
        // already carry "-" from DecimalFormat.
        if (ArithmeticUtil.isPositive(value)) {
            return "+" + df.format(value) + str;
        } else {
            return df.format(value) + str;
        }
    }

    public static void downloadImage(final Activity activity, final String url, final ImageView imageView, final
                                     int defImageResId, final BitmapCacheMap bitmapCacheMap) {
        // BitmapLoader handles the image view and the placeholder. The callback only stores the
        // result in the cache, and only when both an activity and a cache are given.
        BitmapLoader.downloadImage(url, imageView, defImageResId, (bitmap, errorCode, msg) -> {
            // 缓存
            if (activity != null && bitmapCacheMap != null) {
                bitmapCacheMap.put(activity, url, bitmap);
            }
        });
    }

    /**
     * 当前颜色配色是否是"绿涨红跌"，以区别常规的(红涨绿跌)
     *
     * @return true，"绿涨红跌"，false，"红涨绿跌"
     */
    public static boolean isPositive() {
        // Reads "stock_color_setting" from the "sp_data" preferences on each call; only the value
        // 0, which is also the default, returns true.
        int option = PreferencesUtils.getInt(CyvivioApplication.getApp(), "sp_data",
                "stock_color_setting", 0);
        return option == 0;
    }

    /**
     * 将sparseArray的所有key值返回
     */
    public static int[] keys(SparseArray sparseArray) {
        // Null input gives an empty array, not null.
        if (sparseArray == null) {
            return new int[0];
        }
        int[] keys = new int[sparseArray.size()];
        // Keys are copied in index order, which for a SparseArray is ascending key order.
        for (int i = 0; i < keys.length; i++) {
            keys[i] = sparseArray.keyAt(i);
        }
        return keys;
    }

    /**
     * 设置市场标签, 如：HK， US等
     * */
    public static void setMarketView(ImageView imgView, String mar) {
        // Unknown codes, including null, hide the view. "INDEX" is hidden here too, although
        // getMarkIcon has an icon for it.
        if ("HK".equals(mar)) {
            imgView.setImageResource(R.mipmap.icon_mark_hk);
            imgView.setVisibility(View.VISIBLE);
        } else if ("US".equals(mar)) {
            imgView.setImageResource(R.mipmap.icon_mark_us);
            imgView.setVisibility(View.VISIBLE);
        } else if ("SH".equals(mar)) {
            imgView.setImageResource(R.mipmap.icon_mark_sh);
            imgView.setVisibility(View.VISIBLE);
        } else if ("SZ".equals(mar)) {
            imgView.setImageResource(R.mipmap.icon_mark_sz);
            imgView.setVisibility(View.VISIBLE);
        } else if ("CAS".equals(mar)) {
            imgView.setImageResource(R.mipmap.icon_mark_cas);
            imgView.setVisibility(View.VISIBLE);
        } else {
            imgView.setVisibility(View.GONE);
        }
    }

    public static int getMarkIcon(String mar) {
        if ("HK".equals(mar)) {
            return R.mipmap.icon_mark_hk;
        } else if ("US".equals(mar)) {
            return R.mipmap.icon_mark_us;
        } else if ("SH".equals(mar)) {
            return R.mipmap.icon_mark_sh;
        } else if ("SZ".equals(mar)) {
            return R.mipmap.icon_mark_sz;
        } else if ("CAS".equals(mar)) {
            return R.mipmap.icon_mark_cas;
        } else if ("INDEX".equals(mar)) {
            return R.mipmap.icon_mark_index;
        }

        // 0 means there is no icon for an unrecognized or null code.
        return 0;
    }

    /**
     * 显示标签颜色更改为涨跌的颜色（前两个字改为一种颜色，其余改为另一种颜色）
     * @param textView1 前半部分为涨色的控件
     * @param textView2 前半部分为跌色的控件
     */
    public static void setUpDownColor(TextView textView1, TextView textView2) {
        // The first view gets the red resource on its first two characters and green on the rest;
        // the second view gets the reverse.
        String up = UIUtils.toStringColor(getColor(R.color.stock_red));
        String down = UIUtils.toStringColor(getColor(R.color.stock_green));
        setUpDownColor(textView1, up, down);
        setUpDownColor(textView2, down, up);
    }

    public static void setUpDownColor(TextView textView, String color1, String color2) {
        if (textView != null) {
            String strText = textView.getText().toString();
            // Text shorter than four characters is left unchanged. For example, "UpDn" becomes
            // "Up" in color1 followed by "Dn" in color2.
            if (strText.length() >= 4) {
                String text = "<font color=" + color1 + ">" + strText.substring(0, 2) + "</font>" +
                        "<font color=" + color2 + ">" + strText.substring(2) + "</font>";
                // The text is wrapped in font tags and parsed as HTML, so the view ends up holding
                // styled text instead of the plain string.
                textView.setText(UIUtils.fromHtml(text));
            }
        }
    }

    public static String getDelayQuoteTips(Context context) {
        return UIUtils.getString(context, R.string.delay_quote_text);
    }
}
