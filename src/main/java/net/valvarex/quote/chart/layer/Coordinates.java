/*
 * Draws a chart's background grid and its axis labels on an Android canvas. The draw pass strokes
 * vertical and horizontal lines, and drawText is a separate pass that draws the bottom and side
 * labels, so the caller picks the order of the two. Label text comes from a pluggable
 * CoordinateScaleAdapter, which receives the data list, the first visible index and the visible
 * point count as they were last set here. Sizes, paddings, the visibility flag and the Y value
 * range come from the parent container. Any exception in either pass is caught and printed, so a
 * bad layout draws nothing instead of crashing.
 */
package net.valvarex.quote.chart.layer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathEffect;

import java.util.List;

import net.valvarex.quote.chart.CUtils;
import net.valvarex.quote.chart.R;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.UIUtils;

/**
 * Grid spacing is derived from the line counts: N lines split the usable extent into N - 1 equal
 * gaps, with the first and last lines pinned to the edges.
 */
public final class Coordinates extends ViewContainer {
    private static final float TEXT_SIZE_SP = 11f;
    private Paint leftTextPaint = null;
    private Paint rightTextPaint = null;
    private Paint bottomTextPaint = null;
    /**
     * Paint for the vertical lines. The first vertical line always uses it, so a path effect set
     * here also reaches the axis line.
     */
    private Paint longitudeLinePaint = null;//经度
    private Paint latitudeLinePaint = null;//纬度
    private CoordinateScaleAdapter coordinateScaleAdapter;
    /**
     * Raw list handed to the adapter as is and never read here, so its element type only has to
     * match the adapter's type parameter.
     */
    private List dataList = null;
    private int longitudeNums = 0;//经度刻度数量
    private int latitudeNums = 0;//纬度刻度数量
    /**
     * This index and the visible point count below are only passed through to the adapter, which
     * uses them to pick the visible slice of the data.
     */
    private int drawPointIndex = 0;
    private int showPointNums = 0;
    /**
     * Holds the latest text color chosen in drawLatitudeText; each row recomputes it from the
     * adapter or the theme.
     */
    private int leftRightTextColor;
    /**
     * Gap, 2dp, kept between label text and the chart edges.
     */
    private float space = 0f;
    private boolean isFiveDayAdapter = false;

    private boolean needChangeYLeftScaleColor;
    private Context context;
    private boolean isAxisOnly;//只画实心坐标轴

    public Coordinates(Context context, CoordinateScaleAdapter coordinateScaleAdapter) {
        this.context = context;
        this.coordinateScaleAdapter = coordinateScaleAdapter;
        this.needChangeYLeftScaleColor = false;
        initPaint();
    }

    /**
     * No adapter is set here, so until setCoordinateScaleAdapter is called the grid lines draw and
     * every label is an empty string.
     */
    public Coordinates(Context context, boolean needChangeYLeftScaleColor) {
        this.context = context;
        this.needChangeYLeftScaleColor = needChangeYLeftScaleColor;
        initPaint();
    }

    public Coordinates(Context context) {
        this(context, false);
    }

    private PathEffect nonLongitudeAxisLinePath;
    private PathEffect nonLatitudeAxisLinePath;
    /**
     * -1 means reuse the matching axis paint's color. As an ARGB int, -1 is also opaque white, so
     * white takes that same path.
     */
    private int nonLongitudeAxisLineColor = -1;
    private int nonLatitudeAxisLineColor = -1;

    private void initPaint() {
        longitudeLinePaint = new Paint();
        longitudeLinePaint.setStyle(Style.STROKE);
        longitudeLinePaint.setColor(Color.BLACK);
        longitudeLinePaint.setStrokeWidth(2f);

        latitudeLinePaint = new Paint();
        latitudeLinePaint.setStyle(Style.STROKE);
        latitudeLinePaint.setColor(Color.BLACK);
        latitudeLinePaint.setStrokeWidth(2f);

        // All three text paints start with the same theme color at 11sp. drawLatitudeText later
        // overwrites the left and right colors on every row.
        int defaultTextColor = leftRightTextColor = CUtils.getColorByAttr(context, R.attr.market_stock_detail_chart_default_title);
        leftTextPaint = new Paint();
        leftTextPaint.setTextSize(UIUtils.sp2px(context, TEXT_SIZE_SP));
        leftTextPaint.setAntiAlias(true);
        leftTextPaint.setColor(defaultTextColor);

        rightTextPaint = new Paint();
        rightTextPaint.setTextSize(UIUtils.sp2px(context, TEXT_SIZE_SP));
        rightTextPaint.setAntiAlias(true);
        rightTextPaint.setColor(defaultTextColor);

        bottomTextPaint = new Paint();
        bottomTextPaint.setTextSize(UIUtils.sp2px(context, TEXT_SIZE_SP));
        bottomTextPaint.setAntiAlias(true);
        bottomTextPaint.setColor(defaultTextColor);
        space = UIUtils.dp2px(context, 2f);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        try {
            if (isShow) {
                //check parameter
                checkParameter();
                // Longitude lines are drawn first, then latitude lines, so horizontal lines paint
                // over vertical ones where they cross.
                drawLongitude(canvas);
                drawLatitude(canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void drawText(Canvas canvas) {
        try {
            if (isShow) {
                //check parameter
                checkParameter();
                drawLongitudeText(canvas);
                drawLatitudeText(canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /** 绘制x轴刻度 */
    @SuppressWarnings("unchecked")
    private void drawLongitudeText(Canvas canvas) {
        // Gap between bottom labels. With a real width of 400 and 5 labels the gap is 100, and
        // label 2 is centered at paddingStart + 200.
        float scaleWidth = getRealCoordinateWidth() / (longitudeNums - 1);
        Paint.FontMetrics fm = new Paint.FontMetrics();
        String scaleStr;
        float textWidth;
        for (int i = 0; i < longitudeNums; i++) {
            scaleStr = "";
            if (coordinateScaleAdapter != null) {
                scaleStr = coordinateScaleAdapter.getXBottomScaleString(dataList, drawPointIndex, showPointNums, i,
                        longitudeNums);
            }
            textWidth = bottomTextPaint.measureText(scaleStr);
            // 五日走势时刻度文字居中于两条经线之间
            bottomTextPaint.getFontMetrics(fm);
            // Moving the baseline down by 0.4 of the ascent roughly centers the glyphs vertically
            // on the middle of the bottom padding band.
            float x = Math.abs(fm.ascent) * 2 / 5;
            float y = coordinateHeight - paddingBottom / 2f + x;
            // In five-day mode each label is centered inside its own day column, from scaleWidth *
            // i to scaleWidth * (i + 1), rather than on a grid line. paddingStart is not added in
            // this branch.
            if (coordinateScaleAdapter != null && isFiveDayAdapter) {
                canvas.drawText(scaleStr, scaleWidth * i + (scaleWidth - textWidth) / 2, y, bottomTextPaint);
            } else {
                // Otherwise the first label is left-aligned and the last is right-aligned so
                // neither runs off the canvas, and the labels between them are centered on their
                // grid lines.
                if (i == 0) {
                    canvas.drawText(scaleStr, space + paddingStart, y, bottomTextPaint);
                } else if (i == longitudeNums - 1) {
                    canvas.drawText(scaleStr, coordinateWidth - textWidth - space, y, bottomTextPaint);
                } else {
                    canvas.drawText(scaleStr, paddingStart + scaleWidth * i - textWidth / 2, y, bottomTextPaint);
                }
            }
        }

    }

    /** 根据 指定刻度 画竖线 */
    private void drawLongitude(Canvas canvas) {
        // Example: a width of 400, paddingStart 0 and 5 lines give an offset of 100, so the middle
        // lines sit at 100, 200 and 300, each moved left by the stroke width.
        float longitudeOffset = (coordinateWidth - paddingStart) / (longitudeNums - 1);
        Path path = new Path();
        // Axis-only mode draws just the left solid axis and skips the rest of the grid. The line
        // moves in by the stroke width because a stroke is centered on its path and would
        // otherwise hang past paddingStart.
        if (isAxisOnly && longitudeNums > 0) {
            path.moveTo(paddingStart + longitudeLinePaint.getStrokeWidth(), 0);
            path.lineTo(paddingStart + longitudeLinePaint.getStrokeWidth(), coordinateHeight - paddingBottom);
            canvas.drawPath(path, longitudeLinePaint);
            path.reset();
            return;
        }
        // The paint is built on every call. It is only used when a non-axis effect is set,
        // otherwise the default line paint draws every line.
        Paint nonAxisPaint = new Paint();
        if (nonLongitudeAxisLinePath != null) {
            nonAxisPaint.setStyle(Style.STROKE);
            nonAxisPaint.setColor(nonLongitudeAxisLineColor == -1 ? longitudeLinePaint.getColor() : nonLongitudeAxisLineColor);
            nonAxisPaint.setStrokeWidth(2f);
            nonAxisPaint.setPathEffect(nonLongitudeAxisLinePath);
        }
        for (int i = 0; i < longitudeNums; i++) {
            // The left axis always uses the solid longitude paint. The right edge and the inner
            // lines take the non-axis dashed style when one is set.
            if (i == 0) {
                path.moveTo(paddingStart + longitudeLinePaint.getStrokeWidth(), 0);
                path.lineTo(paddingStart + longitudeLinePaint.getStrokeWidth(), coordinateHeight - paddingBottom);
                canvas.drawPath(path, longitudeLinePaint);
                path.reset();
            } else if (i == longitudeNums - 1) {
                // The right edge is pulled in by the stroke width so the whole stroke stays inside
                // coordinateWidth.
                path.moveTo(coordinateWidth - longitudeLinePaint.getStrokeWidth(), 0);
                path.lineTo(coordinateWidth - longitudeLinePaint.getStrokeWidth(), coordinateHeight - paddingBottom);
                canvas.drawPath(path, nonLongitudeAxisLinePath == null ? longitudeLinePaint : nonAxisPaint);
                path.reset();
            } else {
                float x = paddingStart + longitudeOffset * i;
                path.moveTo(x - longitudeLinePaint.getStrokeWidth(), 0);
                path.lineTo(x - longitudeLinePaint.getStrokeWidth(), coordinateHeight - paddingBottom);
                canvas.drawPath(path, nonLongitudeAxisLinePath == null ? longitudeLinePaint : nonAxisPaint);
                path.reset();
            }
        }
    }

    /** 绘制Y轴刻度 */
    @SuppressWarnings("unchecked")
    private void drawLatitudeText(Canvas canvas) {
        // At least three rows are always labeled (top, bottom and one middle), even when
        // latitudeNums is 0, 1 or 2. That also keeps the divisor below from being zero.
        int scaleCount = Math.max(3, latitudeNums);
        // Example: a height of 200, paddingBottom 20 and 5 rows give a row gap of 45, so the row-2
        // baseline is 90 + ascent / 2.
        float scaleHeight = (coordinateHeight - paddingBottom) / (scaleCount - 1);
        String leftScaleStr;// 左边标识
        String rightScaleStr;// 右边标识
        float x;
        Paint.FontMetrics fm = new Paint.FontMetrics();
        int commentColor;
        for (int i = 0; i < scaleCount; i++) {
            leftScaleStr = "";
            rightScaleStr = "";
            // Integer.MAX_VALUE is the adapter's "no color" sentinel, and it is also the value
            // when there is no adapter. Any other value sets both side paints for this row.
            commentColor = Integer.MAX_VALUE;
            if (coordinateScaleAdapter != null) {
                leftScaleStr = this.coordinateScaleAdapter.getYLeftScaleString(dataList, drawPointIndex, showPointNums, i, scaleCount);// 左边标识
                commentColor = this.coordinateScaleAdapter.getYLeftScaleColor(dataList, drawPointIndex, showPointNums, i, scaleCount);
                rightScaleStr = this.coordinateScaleAdapter.getYRightScaleString(dataList, drawPointIndex, showPointNums, i, scaleCount);// 右边标识
            }
            this.leftTextPaint.getFontMetrics(fm);
            x = Math.abs(fm.ascent);
            rightTextPaint.getFontMetrics(fm);
            float textWidth = rightTextPaint.measureText(rightScaleStr);// y右边刻度实际长度
            // The color is set again on every row, so an up or down color forced on an earlier row
            // does not carry over into the next one.
            if (commentColor != Integer.MAX_VALUE) {
                leftRightTextColor = commentColor;
                leftTextPaint.setColor(leftRightTextColor);
                rightTextPaint.setColor(leftRightTextColor);
            } else {
                leftRightTextColor = CUtils.getColorByAttr(context, R.attr.market_stock_detail_chart_default_title);
                leftTextPaint.setColor(leftRightTextColor);
                rightTextPaint.setColor(leftRightTextColor);
            }
            int color;
            // With the baseline at the ascent height, the top of the glyphs lines up with y = 0.
            if (i == 0) {
                // 在第一行顶格绘制文字
                if (needChangeYLeftScaleColor) {
                    color = CUtils.getColorByAttr(context, R.attr.up_color);
                    leftTextPaint.setColor(color);
                    rightTextPaint.setColor(color);
                }
                canvas.drawText(leftScaleStr, space, x, leftTextPaint);
                // Right labels are right-aligned: they end `space` pixels before the right edge.
                canvas.drawText(rightScaleStr, coordinateWidth - textWidth - space, x, rightTextPaint);
            } else if (i == scaleCount - 1) {
                // 最后一行
                if (needChangeYLeftScaleColor) {
                    color = CUtils.getColorByAttr(context, R.attr.down_color);
                    leftTextPaint.setColor(color);
                    rightTextPaint.setColor(color);
                }
                // The bottom row's baseline sits `space` above the plot's bottom edge, so the text
                // stays inside the plot instead of entering the bottom label band.
                canvas.drawText(leftScaleStr, space, coordinateHeight - space - paddingBottom, leftTextPaint);
                canvas.drawText(rightScaleStr, coordinateWidth - textWidth - space,
                        coordinateHeight - space - paddingBottom, rightTextPaint);
            } else {
                //如果有5个而且有指定涨跌色的情况下.
                if (scaleCount == 5 && needChangeYLeftScaleColor) {
                    if (i == 1) {
                        color = CUtils.getColorByAttr(context, R.attr.up_color);
                        leftTextPaint.setColor(color);
                        rightTextPaint.setColor(color);
                    } else if (i == 3) {
                        color = CUtils.getColorByAttr(context, R.attr.down_color);
                        leftTextPaint.setColor(color);
                        rightTextPaint.setColor(color);
                    }
                }
                // Adding half the ascent to the row's y centers the digits vertically on that
                // row's grid line.
                canvas.drawText(leftScaleStr, space, scaleHeight * i + x / 2, leftTextPaint);
                canvas.drawText(rightScaleStr, coordinateWidth - textWidth - space, scaleHeight * i + x / 2,
                        rightTextPaint);
            }
        }
        // Value-placed labels are drawn last with leftTextPaint in whatever color the final row
        // left on it.
        drawLatitudeTextByValue(canvas);
    }

    /**
     * Places extra left labels at the heights their numbers map to within YMin..YMax, not at fixed
     * row slots.
     */
    private void drawLatitudeTextByValue(Canvas canvas) {
        if (coordinateScaleAdapter == null) {
            return;
        }
        // This local list shadows the dataList field. It holds label strings from the adapter, not
        // chart data.
        List<String> dataList = coordinateScaleAdapter.getYLeftScaleValueList();
        float numberHeight = coordinateHeight - paddingBottom;
        float valueUnit = YMax - YMin;

        // A range of zero or less is skipped, so the division below never uses a zero or negative
        // span.
        if (dataList == null || dataList.size() <= 0 || valueUnit <= 0) {
            return;
        }
        Paint.FontMetrics fm = new Paint.FontMetrics();
        float x;
        for (String numberStr : dataList) {
            float value = NumberUtils.toFloat(numberStr);
            // Linear map with YMax at the top (y = 0) and YMin at the plot bottom. With YMin 10,
            // YMax 20, a height of 180 and the value 15, y is 90.
            float y = (1 - (value - YMin) / valueUnit) * numberHeight;
            leftTextPaint.getFontMetrics(fm);
            float deltaTextSize = Math.abs(fm.ascent);
            // 文字基线限制在绘制区域内
            y += deltaTextSize / 2 - CUtils.dp2px(1);
            // Clamping keeps the baseline between one ascent from the top and the plot bottom, so
            // labels near the extremes stay fully visible.
            if (y <= deltaTextSize) {
                x = deltaTextSize;
            } else if (y >= numberHeight) {
                x = numberHeight;
            } else {
                x = y;
            }

            canvas.drawText(numberStr, space, x, leftTextPaint);
        }
    }

    /** 根据 指定刻度 画横线 */
    private void drawLatitude(Canvas canvas) {
        // Example: a plot height of 180 and 4 lines put the inner lines at y = 60 and 120.
        float height = (coordinateHeight - paddingBottom) / (latitudeNums - 1);
        Path path = new Path();
        if (isAxisOnly && latitudeNums > 0) {
            // The bottom line is drawn 1px above the plot edge so its stroke is not clipped by the
            // bottom label band.
            path.moveTo(paddingStart, coordinateHeight - 1f - paddingBottom);
            path.lineTo(coordinateWidth, coordinateHeight - 1f - paddingBottom);
            canvas.drawPath(path, latitudeLinePaint);
            path.reset();
            return;
        }
        Paint nonAxisPaint = new Paint();
        if (nonLatitudeAxisLinePath != null) {
            nonAxisPaint.setStyle(Style.STROKE);
            nonAxisPaint.setColor(nonLatitudeAxisLineColor == -1 ? latitudeLinePaint.getColor() : nonLatitudeAxisLineColor);
            nonAxisPaint.setStrokeWidth(2f);
            nonAxisPaint.setPathEffect(nonLatitudeAxisLinePath);
        }
        for (int i = 0; i < latitudeNums; i++) {
            // Both the top and bottom lines always use the solid latitude paint. Only inner lines
            // take the non-axis effect.
            if (i == 0) {
                path.moveTo(paddingStart, 0);
                path.lineTo(coordinateWidth, 0);
                canvas.drawPath(path, latitudeLinePaint);
                path.reset();
            } else if (i == latitudeNums - 1) {
                path.moveTo(paddingStart, coordinateHeight - 1f - paddingBottom);
                path.lineTo(coordinateWidth, coordinateHeight - 1f - paddingBottom);
                canvas.drawPath(path, latitudeLinePaint);
                path.reset();
            } else {
                float y = height * i;
                path.moveTo(paddingStart, y);
                path.lineTo(coordinateWidth, y);
                canvas.drawPath(path, nonLatitudeAxisLinePath != null ? nonAxisPaint : latitudeLinePaint);
                path.reset();
            }
        }
    }

    public void setBottomTextSize(float textSize) {
        bottomTextPaint.setTextSize(textSize);
    }

    public void setBottomTextColor(int textColor) {
        bottomTextPaint.setColor(textColor);
    }

    @Override
    public void setCoordinateHeight(float coordinateHeight) {
        super.setCoordinateHeight(coordinateHeight);
    }

    @Override
    public void setCoordinateWidth(float coordinateWidth) {
        super.setCoordinateWidth(coordinateWidth);
    }

    /**
     * Intentionally ignored: the grid layout depends only on the line counts, not on a minimum
     * point count.
     */
    @Override
    public void setMinPointNumbers(int minPointNumbers) {
    }

    public CoordinateScaleAdapter getCoordinateScaleAdapter() {
        return coordinateScaleAdapter;
    }

    public void setCoordinateScaleAdapter(CoordinateScaleAdapter coordinateScaleAdapter) {
        this.coordinateScaleAdapter = coordinateScaleAdapter;
    }

    public int getDrawPointIndex() {
        return drawPointIndex;
    }

    public void setDrawPointIndex(int drawPointIndex) {
        this.drawPointIndex = drawPointIndex;
    }

    public int getShowPointNums() {
        return showPointNums;
    }

    public void setShowPointNums(int showPointNums) {
        this.showPointNums = showPointNums;
    }

    /**
     * Forwards the container-wide visible point count so the adapter can label the current window.
     */
    @Override
    public void setShowPointNumber(int showPointNumber) {
        //设置当前可显示的点的数量 ---对应 坐标轴的显示
        setShowPointNums(showPointNumber);
    }

    public int getLatitudeNums() {
        return latitudeNums;
    }

    public void setLatitudeNums(int latitudeNums) {
        this.latitudeNums = latitudeNums;
    }

    public int getLongitudeNums() {
        return longitudeNums;
    }

    /**
     * Must be at least 2 for a regular grid, because spacing divides by longitudeNums - 1.
     */
    public void setLongitudeNums(int longitudeNums) {
        this.longitudeNums = longitudeNums;
    }

    public void setDataList(List dataList) {
        this.dataList = dataList;
    }

    /**
     * Changes the axis paint itself, so the effect reaches every line that paint draws, unlike
     * setNonAxisLineEffect.
     */
    public void setLongitudeLineEffect(PathEffect pathEffect) {
        longitudeLinePaint.setPathEffect(pathEffect);
    }

    public void setLatitudeLineEffect(PathEffect pathEffect) {
        latitudeLinePaint.setPathEffect(pathEffect);
    }

    /**
     * Passing null for one direction keeps all of that direction's lines on its axis paint. Colors
     * of -1 fall back to the axis paint colors.
     */
    public void setNonAxisLineEffect(PathEffect longitudePathEffect, int longitudePathEffectColor, PathEffect latitudePathEffect, int latitudePathEffectColor) {
        this.nonLongitudeAxisLinePath = longitudePathEffect;
        this.nonLatitudeAxisLinePath = latitudePathEffect;
        this.nonLongitudeAxisLineColor = longitudePathEffectColor;
        this.nonLatitudeAxisLineColor = latitudePathEffectColor;
    }

    public void setLongitudeLineColor(int color) {
        longitudeLinePaint.setColor(color);
    }

    public void setLatitudeLineColor(int color) {
        latitudeLinePaint.setColor(color);
    }

    /**
     * Returns the live paint. A text size set on it persists, but its color is replaced on every
     * drawLatitudeText pass.
     */
    public Paint getLeftTextPaint() {
        return leftTextPaint;
    }

    public void needChangeYLeftScaleColor(boolean needChangeYLeftScaleColor) {
        this.needChangeYLeftScaleColor = needChangeYLeftScaleColor;
    }

    public boolean isAxisOnly() {
        return isAxisOnly;
    }

    public void setAxisOnly(boolean axisOnly) {
        isAxisOnly = axisOnly;
    }

    /**
     * 特殊数据处理。仅仅是为了五日走势图的x轴的特殊计算
     *
     * @param isRequiredToCenter 是否五日走势。
     */
    public void setFiveDayAdapterState(boolean isRequiredToCenter) {
        // Has no effect while no adapter is set, because the label layout only switches when an
        // adapter exists.
        this.isFiveDayAdapter = isRequiredToCenter;
    }

    /**
     * Coordinates stores this adapter as a raw type and calls it with its raw data list, so T is
     * not checked at the call sites.
     */
    public static abstract class CoordinateScaleAdapter<T> {
        /**
         * 获取Y轴左边刻度显示字符,如 9.11
         *
         * @param dataList      绘制数据
         * @param drawIndex     绘制数据起始下标
         * @param showPointNums 一屏显示点的个数
         * @param scaleIndex    Y轴刻度下标
         * @return 刻度字符串
         */
        public abstract String getYLeftScaleString(List<T> dataList, int drawIndex, int showPointNums,
                                                   int scaleIndex, int scaleCount);

        /**
         * @param dataList 绘制数据列表
         * @param drawIndex     绘制数据起始下标
         * @param showPointNums 一屏显示点的个数
         * @param scaleIndex    当前要显示的刻度下标
         * @param scaleCount    总共刻度的数量
         */
        protected int getYLeftScaleColor(List<T> dataList, int drawIndex, int showPointNums, int scaleIndex,
                                         int scaleCount) {
            // The default value makes the row use the theme's default chart title color.
            return Integer.MAX_VALUE;
        }


        /**
         * 获取Y轴右边刻度显示字符, 如 0.25%
         *
         * @param dataList   绘制数据
         * @param drawIndex  绘制数据起始下标
         * @param showPointNums 一屏显示点的个数
         * @param scaleIndex 当前要显示的刻度下标
         * @param scaleCount    总共刻度的数量
         * @return 刻度字符串
         */
        public abstract String getYRightScaleString(List<T> dataList, int drawIndex, int showPointNums,
                                                    int scaleIndex, int scaleCount);

        /**
         * 获取Y轴左边要显示的数值,比如ppo可能存在需要的刻度值和显示的刻度值不一样
         *
         * @return 待显示的字符串的List
         */
        public List<String> getYLeftScaleValueList() {

            // Null means "no value-placed labels", so drawLatitudeTextByValue draws nothing extra.
            return null;
        }

        /**
         * 获取X轴底部刻度显示字符 ,如 09:30
         *
         * @param dataList   绘制数据
         * @param drawIndex  绘制数据起始下标
         * @param showPointNums 一屏显示点的个数
         * @param scaleIndex 当前要显示的刻度下标
         * @param scaleCount    总共刻度的数量
         * @return 刻度字符串
         */
        public abstract String getXBottomScaleString(List<T> dataList, int drawIndex, int showPointNums,
                                                     int scaleIndex, int scaleCount);

        /**
         * The default does nothing. Coordinates never calls this method.
         */
        public void setYScaleList(List<String> yScaleList) {

        }
    }
}
