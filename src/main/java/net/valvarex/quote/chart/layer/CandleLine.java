/*
 * Draws a candlestick series onto a canvas and turns touch gestures into changes of the visible
 * window. The window is drawCandleIndex (first data index on screen) plus showCandleNums (bars per
 * screen); zoom changes both, horizontal drags shift the start, and each gesture ends with
 * calculateData, which resets the YMax/YMin range that calculateY maps prices through. draw,
 * zoomIn, zoomOut, move and setDataList lock the instance, so a frame never sees the window or
 * list change halfway. candleWidth is only recomputed while a bar is drawn, so the x/index
 * conversion helpers use the width from the last drawn frame.
 */
package net.valvarex.quote.chart.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Triple;

import net.valvarex.quote.chart.CUtils;
import net.valvarex.toolkit.DelayInterval;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.common.AppContext;
import net.valvarex.toolkit.listener.KeyMark;
import net.valvarex.toolkit.log.LogUtils;

/**
 * The nested CandleLineBean is the per-bar record; the outer class keeps the window state, paints
 * and gesture state that the draw and touch paths share.
 */
@SuppressWarnings("all")
public class CandleLine extends BaseViewContainer {
    /**
     * 数据列表
     */
    protected List<? extends CandleLineBean> dataList = new ArrayList<>();
    /**
     * K线画笔
     */
    private Paint candlePaint = null;
    /**
     * 文字画笔
     */
    private Paint textPaint;
    /**
     * 填充区域画笔
     */
    private Paint abPaint;
    /**
     * 虚线画笔
     */
    private Paint abDashPaint;
    /**
     * 当前屏幕数据数量
     */
    private int showCandleNums = 0;
    /**
     * 最小数据数量要求
     */
    private int minCandleNums = 1;
    /**
     * 默认显示的数据绘制数量
     */
    private int defaultShowCandleNums = 0;
    /**
     * 数据绘制起始坐标点
     */
    private int drawCandleIndex = 0;
    /**
     * 缩放中心点坐标位置
     */
    private int zoomCandleIndex = -1;
    /**
     * 上涨曲线的颜色
     */
    private int upColor = Color.parseColor("#ff322e");
    /**
     * 下跌曲线的颜色
     */
    private int downColor = Color.parseColor("#2eff2e");
    /**
     * 缩放距离
     */
    private float distance = 0.0f;
    /**
     * Set on the second finger down and cleared on ACTION_UP; move(MotionEvent) returns early
     * while it is set, so a pinch never also scrolls.
     */
    private boolean isZooming = false;
    /**
     * 阴阳线宽度
     */
    private float candleWidth = 0.0f;
    /**
     * 是否已绘制最大值的文字
     */
    private boolean alreadyShowMax = false;
    /**
     * 是否已绘制最小值的文字<br>
     */
    private boolean alreadyShowMin = false;
    /**
     * 上涨蜡烛是否只描边
     */
    private boolean isRedStroke = true;
    /**
     * 蜡烛是否全填充
     */
    private boolean isCandleLineFill = false;
    /**
     * 防止左移多次回调滚动到边界的时间间隔
     */
    private final DelayInterval mInterval = new DelayInterval(1500);

    /**
     * maxMinColor is declared further down but is still set here, because field initializers run
     * before any constructor body.
     */
    public CandleLine() {
        initPaint();
    }

    /**
     * Seeds the price range that calculateY uses until calculateData replaces it.
     */
    public CandleLine(float YMin, float YMax) {
        this.YMin = YMin;
        this.YMax = YMax;
        setCalculateDataExtremum(true);
        initPaint();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        // Bars default to outline style; setFill and the fill flags change this later.
        candlePaint = new Paint();
        candlePaint.setAntiAlias(true);
        candlePaint.setStrokeWidth(1.5f);
        candlePaint.setColor(Color.BLACK);
        candlePaint.setStyle(Paint.Style.STROKE);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(1.5f);
        textPaint.setColor(maxMinColor);
        // Label size is 10sp, converted through the application context, which must be available
        // when the layer is built.
        textPaint.setTextSize(UIUtils.sp2px(AppContext.getInstance().getContext(), 10));// 设置字体大小
    }

    /**
     * Built lazily on first call and cached, so later calls return the same Paint.
     */
    private Paint createAbPaint() {
        if (abPaint == null) {
            abPaint = new Paint();
            abPaint.setAntiAlias(true);
            abPaint.setStrokeWidth(1);
            abPaint.setColor(Color.parseColor("#4CCEE9FF"));
            abPaint.setStyle(Paint.Style.FILL);
        }
        return abPaint;
    }

    private Paint createAbDashPaint() {
        if (abDashPaint == null) {
            abDashPaint = new Paint();
            abDashPaint.setAntiAlias(true);
            abDashPaint.setStrokeWidth(1);
            abDashPaint.setColor(Color.parseColor("#0450FF"));
            abDashPaint.setStyle(Paint.Style.STROKE);
            // Dash pattern of 5px on and 5px off, repeated, starting one pixel into the pattern.
            DashPathEffect effect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
            abDashPaint.setPathEffect(effect);
        }
        return abDashPaint;
    }

    /**
     * 绘制完整的线段
     *
     * @param canvas
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        try {
            if (!isShow) {
                return;
            }

            // Reset every frame so each frame labels the high and the low once.
            alreadyShowMax = alreadyShowMin = false;
            checkParameter();

            // 防止绘制过程中，蜡烛图被修改
            synchronized (this) {
                int size = dataList.size();
                // Stops at whichever comes first, a full screen of bars or the end of the list;
                // with 100 bars, start 95 and 10 per screen, only i 0..4 are drawn.
                for (int i = 0; i < showCandleNums; i++) {
                    if (i >= size || i + drawCandleIndex >= size) {
                        break;
                    }

                    drawCandle(dataList.get(drawCandleIndex + i), i, canvas);
                }

                // Labels are drawn in a second pass so their text lands on top of every candle
                // body.
                for (int i = 0; i < showCandleNums; i++) {
                    if (i >= size || i + drawCandleIndex >= size) {
                        break;
                    }

                    drawHighLowPrice(dataList.get(drawCandleIndex + i), i, canvas);
                }

                notifyCoordinateChange(canvas, drawCandleIndex, showCandleNums);
                drawCanvasRenders(canvas);
            }
        } catch (Exception e) {
            // Any exception during a frame is logged and swallowed, so one bad frame leaves the
            // view up.
            LogUtils.ERROR.e(getClass().getSimpleName(), "K线绘制异常>>" + e.toString(), e);
        }
    }

    /**
     * 绘制单根蜡烛
     *
     * @param candleLineBean
     * @param drawIndex      当前绘制的第几根蜡烛
     * @param canvas         画板
     */
    private void drawCandle(CandleLineBean candleLineBean, int drawIndex, Canvas canvas) {
        // 没数据时，不绘制
        if (candleLineBean.closePrice == 0 && candleLineBean.openPrice == 0 && candleLineBean.heightPrice == 0 && candleLineBean.lowPrice == 0) {
            // A bar whose four prices are all zero counts as empty and leaves its slot blank.
            return;
        }

        float max = Math.max(candleLineBean.closePrice, candleLineBean.openPrice);
        float min = Math.min(candleLineBean.closePrice, candleLineBean.openPrice);

        // Screen y grows downward, so openY is the top of the body (the higher of open and close)
        // and closeY its bottom.
        float highY = calculateY(candleLineBean.heightPrice);
        float openY = calculateY(max);
        float closeY = calculateY(min);
        float lowY = calculateY(candleLineBean.lowPrice);

        // Each bar gets an equal share of the width, e.g. 600px over 60 bars gives 10px; this
        // value is what calculateX and the other converters read later.
        candleWidth = getNewCoordinateWidth() / showCandleNums;
        // 设置画笔颜色
        if (candleLineBean.openPrice < candleLineBean.closePrice) {
            candlePaint.setColor(upColor);
        } else if (candleLineBean.openPrice > candleLineBean.closePrice) {
            candlePaint.setColor(downColor);
        } else {
            // With open equal to close the colour comes from the change against the previous
            // close; a fully flat bar stays in the up colour.
            if (candleLineBean.closePrice > candleLineBean.yesterdayPrice) {
                candlePaint.setColor(upColor);
            } else if (candleLineBean.closePrice < candleLineBean.yesterdayPrice) {
                candlePaint.setColor(downColor);
            } else {
                candlePaint.setColor(upColor);
            }
        }
        // 根据每个蜡烛的宽度，对画笔宽度缩放显示
        candlePaint.setStrokeWidth(getStrokeWidthScale(candleWidth));

        // Gap is a seventh of the slot but at least 1.5px: a 10px slot gives 1.43, raised to 1.5,
        // so the body spans 1.5 to 8.5 inside the slot.
        float space = getSpaceWhileDrawing();
        float left = candleWidth * drawIndex + space + paddingStart;
        float right = (candleWidth * drawIndex) + candleWidth - space + paddingStart;
        // Bodies less than about one pixel tall are drawn as a horizontal line at openY so they
        // still show.
        if (openY != closeY && Math.abs(openY - closeY) > 1) {
            // Adding 0.5 before the int cast rounds the non-negative y values to the nearest
            // pixel.
            candleRect.set((int) left, (int) (openY + 0.5f), (int) right, (int) (closeY + 0.5f));
            if (isCandleLineFill) {
                // This sets FILL on the shared paint and leaves it set for later bars and wicks.
                candlePaint.setStyle(Paint.Style.FILL);
                canvas.drawRect(candleRect, candlePaint);
            } else {
                // 涨时，只描边；其他情况，按画笔当前样式绘制
                if (candleLineBean.openPrice <= candleLineBean.closePrice && isRedStroke) {
                    // Rising or flat bars are outlined when isRedStroke is on; the previous style
                    // is restored so the wicks and falling bars keep the style from setFill.
                    Paint.Style oldStyle = candlePaint.getStyle();
                    candlePaint.setStyle(Paint.Style.STROKE);
                    canvas.drawRect(candleRect, candlePaint);
                    candlePaint.setStyle(oldStyle);
                } else {
                    canvas.drawRect(candleRect, candlePaint);
                }
            }
        } else {
            // 开盘和收盘点几乎相等，绘制直线
            canvas.drawLine(left, openY, right, openY, candlePaint);
        }

        // Despite its name this is the x of the bar's centre, where both wicks are drawn.
        float baseY = calculateX(drawIndex);
        if (needDrawMaxMinLine()) {
            // Upper wick runs from the high to the top of the body and lower wick from the body
            // bottom to the low, so wicks never cross the body.
            canvas.drawLine(baseY, highY, baseY, openY, candlePaint);
            canvas.drawLine(baseY, closeY, baseY, lowY, candlePaint);
        }
    }

    /***
     * 蜡烛图的中心x坐标
     *
     * @param drawPointIndex 当前蜡烛的序号
     * @return
     */
    public float calculateX(int drawPointIndex) {
        // Slot centre shifted left by a quarter of the stroke width; width 10, index 3 and no
        // padding give 35 minus stroke/4.
        return candleWidth * drawPointIndex + (candleWidth / 2) + paddingStart - candlePaint.getStrokeWidth() / 4;
    }

    public float calculateY(float value) {
        // Linear map with YMax at y 0 and YMin at the full height: range 10..20 over 200px puts 15
        // at y 100.
        return (1 - (value - YMin) / (YMax - YMin)) * getRealCoordinateHeight();
    }

    /**
     * 需要绘制最大最小线，因为有的K线不显示最大最小线（比如分时图）
     *
     * @return
     */
    protected boolean needDrawMaxMinLine() {
        // Subclasses can return false to drop the high/low wicks.
        return true;
    }

    /**
     * y转Price
     *
     * @param y
     * @return
     */
    protected float calculatePrice(float y) {
        // Inverse of calculateY: with range 10..20 over 200px, y 100 maps back to 15.
        return YMax - (YMax - YMin) * (y / getRealCoordinateHeight());
    }

    /**
     * x转蜡烛线的index
     *
     * @param x
     * @return
     */
    public int calculateDrawIndex(float x) {
        // Returns a screen slot, not a data index, and rounds to the nearest slot boundary: with
        // 10px slots, x 14 past the padding gives (14+5)/10 = 1 and x 16 gives 2.
        return (int) (((x - paddingStart) + candleWidth / 2) / candleWidth);
    }

    /**
     * WindowLeftIndex 转x
     *
     * @param drawIndex
     * @return
     */
    public float calculateXByDrawIndex(int drawIndex) {
        // Takes an absolute data index; the window start is subtracted below so the result is a
        // screen x. The quarter stroke is added here, where calculateX subtracts it.
        float ret = drawIndex * candleWidth + paddingStart + candlePaint.getStrokeWidth() / 4;
        ret += candleWidth / 2;
        ret -= drawCandleIndex * candleWidth;
        return ret;
    }

    /**
     * 根据绘制的位置X获取显示的数据
     */
    public Triple<Integer, Integer, List<? extends CandleLineBean>> getDataListByStartEndX(float startX, float endX) {
        // Both x values become screen slots here and absolute data indices on the next lines.
        int startDrawIndex = calculateDrawIndex(startX);// 获取可视区域起始元素的位置
        int endDrawIndex = calculateDrawIndex(endX);// 获取可视区域结束元素的位置

        startDrawIndex += drawCandleIndex;
        endDrawIndex += drawCandleIndex;

        if (endDrawIndex > dataList.size()) {
            endDrawIndex = dataList.size();
        }

        List<CandleLineBean> ret = new ArrayList<>();
        // Starts one bar before startDrawIndex and stops before endDrawIndex, skipping
        // out-of-range indices; 10px slots, x 14 and 56 and start 20 give indices 21 and 26 and
        // bars 20..25.
        for (int i = startDrawIndex - 1; i < endDrawIndex; i++) {
            if (i < dataList.size() && i >= 0) {
                ret.add(dataList.get(i));
            }
        }

        // The end index is clamped to the list size, the start index is not.
        return new Triple<>(startDrawIndex, endDrawIndex, ret);
    }

    /**
     * 每根柱子之间的间隔
     */
    public float getSpaceWhileDrawing() {
        // Minimum of 1.5px keeps a visible gap between narrow bars.
        return Math.max(candleWidth / 7F, 1.5f);
    }

    /**
     * Reused by every bar to avoid allocating a Rect per draw.
     */
    private final Rect candleRect = new Rect();
    private final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();

    /**
     * 绘制最大最小值
     */
    private void drawHighLowPrice(CandleLineBean candle, int drawIndex, Canvas canvas) {
        // Same centre-x and price-to-y formulas as calculateX and calculateY, written out inline.
        float baseY = candleWidth * drawIndex + (candleWidth / 2) + paddingStart - candlePaint.getStrokeWidth() / 4;
        float baseHeightY = (1 - (candle.heightPrice - YMin) / (YMax - YMin)) * getRealCoordinateHeight();
        float baseLowPY = (1 - (candle.lowPrice - YMin) / (YMax - YMin)) * getRealCoordinateHeight();
        // Bars in the right half of the screen put their label to the left so the text stays
        // inside the chart.
        boolean arrow = drawIndex > showCandleNums / 2;
        String candleHeightPrice = NumberUtils.format(candle.heightPrice, getDec(), true);
        String candleLowPrice = NumberUtils.format(candle.lowPrice, getDec(), true);
        // Comparison is between strings formatted to the display decimals, so a bar matches the
        // extreme when it equals it at that precision.
        String realHeightPrice = NumberUtils.format(getMaxDataValue(), getDec(), true);
        String realLowPrice = NumberUtils.format(getMinDataValue(), getDec(), true);
        //最高值
        if (candleHeightPrice.equals(realHeightPrice) && !alreadyShowMax) {
            drawHighLowPrice(canvas, candleHeightPrice, arrow, baseY, baseHeightY);
            alreadyShowMax = true;
        }
        //最低值
        if (candleLowPrice.equals(realLowPrice) && !alreadyShowMin) {
            drawHighLowPrice(canvas, candleLowPrice, arrow, baseY, baseLowPY);
            alreadyShowMin = true;
        }
    }

    /**
     * 画出最大点最小点的价格
     *
     * @param canvas   画布
     * @param valueStr 需要显示的数字,已经格式化好的字符
     * @param xyType   true 文字在左侧 ,false 文字在右侧
     * @param baseX    数字的x坐标
     * @param baseY    数字的y坐标
     */
    private void drawHighLowPrice(Canvas canvas, String valueStr, boolean xyType, float baseX, float baseY) {
        // 求出文字的长度
        float textLength = textPaint.measureText(valueStr);
        // Fills the reused metrics object instead of allocating a new one per label.
        textPaint.getFontMetrics(fontMetrics);

        // Colour is set on every call so a later setMaxMinColor takes effect on the next frame.
        textPaint.setColor(maxMinColor);

        if (xyType) {
            // A 30px leader line from the bar centre, with the text right-aligned at its far end.
            canvas.drawLine(baseX - 30, baseY, baseX, baseY, textPaint);
            float topLength = Math.abs(fontMetrics.ascent);
            // Moving the baseline down by half the ascent roughly centres the text on the leader
            // line.
            canvas.drawText(valueStr, baseX - 30 - textLength, baseY + topLength / 2, textPaint);
        } else {
            canvas.drawLine(baseX + 30, baseY, baseX, baseY, textPaint);
            float topLength = Math.abs(fontMetrics.ascent);
            canvas.drawText(valueStr, baseX + 30, baseY + topLength / 2, textPaint);
        }
    }

    public void setFill(boolean isFill) {
        if (isFill) {
            // Only affects bodies drawn with the paint's current style, i.e. when full fill is off
            // and the outline-on-rise case does not apply.
            candlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        } else {
            candlePaint.setStyle(Paint.Style.STROKE);
        }
    }

    public void setRedStroke(boolean isRedStroke) {
        this.isRedStroke = isRedStroke;
    }

    public void setCandleLineFill(boolean candleLineFill) {
        isCandleLineFill = candleLineFill;
    }

    public void setEvenColor(int color) {
        // CandleLine不需要，忽略
    }

    /**
     * evenColor is accepted for the shared signature but ignored; flat bars use the up colour.
     */
    public void setColor(int upColor, int evenColor, int downColor) {
        this.upColor = upColor;
        // 一般k线图不显示平盘颜色。
        this.downColor = downColor;
    }

    @Override
    public void zoom(MotionEvent event) {
        // Masking the action is needed so ACTION_POINTER_DOWN is recognised for the second finger.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_UP:
                // 当前手势为抬起手指时，标记缩放结束
                isZooming = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() < 2) {
                    // 只有一个触摸点，不处理
                    break;
                }

                // 滑动过程中。手指个数为2个，进行缩放
                float spacing = spacing(event);
                float diff = (spacing - distance);
                // Changes under 10px are ignored, and distance is left unchanged, so small pinch
                // movements add up until they pass the threshold.
                if (Math.abs(diff) < 10) {
                    break;
                }
                // One step per 10px of change: a 35px change gives scale 3.
                int zoomScale = Math.max((int) Math.abs(diff) / 10, 1);
                distance = spacing;
                // Fingers closing shows more bars (zoomOut); fingers spreading shows fewer
                // (zoomIn).
                if (diff < 0) {
                    zoomOut(zoomScale);
                } else {
                    zoomIn(zoomScale);
                }
                calculateData();// 当K线绘制完后，需要计算最大最小值时调用
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                isZooming = true;
                // Fixes the zoom anchor once per pinch so later zoom steps keep that bar on
                // screen.
                zoomCandleIndex = getZoomCenterCandleIndex(event);// 记录按下时两个点的中心点的位置
                distance = spacing(event);
                break;
        }
    }

    /**
     * 获取双指按下时中心点所在的蜡烛序号
     *
     * @param event
     * @return
     */
    private int getZoomCenterCandleIndex(MotionEvent event) {
        float x1 = Math.min(event.getX(0), event.getX(1));
        float x2 = Math.max(event.getX(0), event.getX(1));
        // Maps each finger's x to a slot in proportion to the width, without padding: 60 bars over
        // 600px turn x 100 and 300 into slots 10 and 30, midpoint 20, plus the window start.
        int i1 = (int) (x1 * showCandleNums / getNewCoordinateWidth());
        int i2 = (int) (x2 * showCandleNums / getNewCoordinateWidth());
        int index = ((i2 - i1) / 2) + i1;
        return index + drawCandleIndex;
    }

    /**
     * 计算数据
     */
    @Override
    public void calculateData() {
        // An external calculator, when set, supplies the range as {max, min} and replaces the
        // built-in calculation.
        if (mZoomAndMoveCalculateInterface != null) {
            float[] data = mZoomAndMoveCalculateInterface.onCalculateMaxMin(drawCandleIndex, showCandleNums);
            if (data != null && data.length >= 2) {
                YMax = data[0];
                YMin = data[1];
            }
        } else {
            int dataSize = dataList.size();
            // Skipped when the window starts past the end of the data, leaving the previous range.
            if (dataSize > drawCandleIndex) {
                List<String> valueList = CUtils.getYLeftValues(dataList, drawCandleIndex, showCandleNums, getCoordinates().getLatitudeNums(), getDec());
                if (!valueList.isEmpty()) {
                    // The first label value is taken as the top of the range and the last as the
                    // bottom.
                    YMax = NumberUtils.toFloat(valueList.get(0));
                    YMin = NumberUtils.toFloat(valueList.get(valueList.size() - 1));
                }
            }
        }
    }

    @Override
    public void zoomIn(int scale) {
        // 防止绘制过程中，蜡烛图被修改
        synchronized (this) {
            // Below the minimum the count is snapped back to the minimum and the start is left
            // alone.
            if (showCandleNums > minCandleNums) {
                showCandleNums -= scaleShowNumber(scale);
                drawCandleIndex += scaleDrawIndex(scale);
                // If shrinking left the window ending before the zoom anchor, the start is pushed
                // right again so the anchor stays near the visible range.
                if (showCandleNums + drawCandleIndex < zoomCandleIndex) {
                    drawCandleIndex += scaleShowNumber(scale);
                }
                showCandleNums = Math.max(showCandleNums, minCandleNums);// 最小蜡烛数量，其余的以比例缩小
                checkZoomCenterPoint();// 缩放中心点未设置时，取当前屏幕末尾作为中心点
                // Keeps the start three bars before the anchor if it has reached or passed it.
                drawCandleIndex = drawCandleIndex >= zoomCandleIndex ? zoomCandleIndex - 3 : drawCandleIndex;// 防止缩放超过中心点
                drawCandleIndex = Math.max(drawCandleIndex, 0);// 缩放到达最小蜡烛的序列时
            } else {
                showCandleNums = minCandleNums;
            }
        }
    }

    @Override
    public void zoomOut(int scale) {
        synchronized (this) {
            // defaultShowCandleNums is the upper bound, so zooming out never shows more than the
            // default screen.
            if (showCandleNums < defaultShowCandleNums) {
                showCandleNums += scaleShowNumber(scale);
                drawCandleIndex -= scaleDrawIndex(scale);
                showCandleNums = Math.min(showCandleNums, defaultShowCandleNums);
                // The cap is applied before the floor at zero, so when the list is shorter than a
                // screen the start ends at 0.
                drawCandleIndex = Math.min(drawCandleIndex, dataList.size() - defaultShowCandleNums - 1);
                drawCandleIndex = Math.max(drawCandleIndex, 0);
            } else {
                showCandleNums = defaultShowCandleNums;
            }
        }
    }

    /**
     * 计算两个触摸点之间的距离
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        // Euclidean distance between the first two pointers, used as the pinch size.
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * K线图往右移动drawCandleIndex值会改变，向左移动是drawCandleIndex-step
     *
     * int step 步长，一次滑动的个数
     */
    private final PointF moveDownPointF = new PointF();

    @Override
    public void move(MotionEvent event) {
        if (isZooming) {
            return;
        }

        // The unmasked action is compared, so only single-finger DOWN and MOVE events reach the
        // cases below.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moveDownPointF.x = event.getX();
                moveDownPointF.y = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves left, which moves the window toward later data.
                float difX = moveDownPointF.x - event.getX();
                // One bar per 10px moved, at least one: a 25px move steps 2 bars.
                int step = Math.max((int) Math.abs(difX) / 10, 1);
                // Moves under 5px in one event are dropped, because the stored point is updated
                // anyway below.
                if (Math.abs(difX) >= 5) {
                    move(difX, step);
                    calculateData();
                }

                moveDownPointF.x = event.getX();
                moveDownPointF.y = event.getY();
                break;
        }
    }

    private OnCandleLineScrollListener scrollListener;
    /**
     * Once set, the edge callback stays off until setScrollEnd(false) re-arms it.
     */
    private boolean isScrollEnd;

    public interface OnCandleLineScrollListener {
        /**
         * 滚动到边界监听
         */
        void scrollEnd();
    }

    public void setOnCandleLineScrollListener(OnCandleLineScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setScrollEnd(boolean scrollEnd) {
        isScrollEnd = scrollEnd;
    }

    @Override
    public void move(float distance, int step) {
        // 防止绘制过程中，蜡烛图被修改
        synchronized (this) {
            if (!isScrollEnd && scrollListener != null) {
                // Fires when scrolling toward earlier data within 10 bars of the start and the
                // list fills at least one screen; mInterval limits how often it can fire.
                if (distance < 0 && drawCandleIndex <= 10 && dataList.size() >= defaultShowCandleNums) {
                    if (mInterval.beyond()) {
                        scrollListener.scrollEnd();
                        isScrollEnd = true;
                    }
                }
            }

            OnKlineAbHandicapChangeListener movement = null;
            if (injectionObject != null) {
                movement = injectionObject.getOnKlineAbHandicapChangeListener();
            }

            if (movement != null) {
                OnKlineAbHandicapChangeListener finalMovement = movement;
                // An injected handler decides the move: code 0 scrolls the bars, any other code
                // passes the negated distance to onMarginChanged.
                movement.getMoveStateObject().doUpdateMovement(distance, paddingEnd, drawCandleIndex, showCandleNums, dataList.size(), this, (code, message) -> {
                    if (code == 0) {
                        doMoving(distance, step);
                    } else {
                        finalMovement.onMarginChanged(-(int) distance);
                    }
                });
            } else {
                doMoving(distance, step);
            }
        }
    }

    private void doMoving(float distance, int step) {
        int size = dataList != null ? dataList.size() : 0; // 数据总点数
        // K线图往右移动drawCandleIndex值会改变，向左移动是drawCandleIndex-step
        if (distance > 0) {
            // getMarginRightScale allows extra blank slots after the last bar: 200 bars, 60 per
            // screen and a margin of 5 cap the start at 145.
            int maxDrawCandleIndex = size - showCandleNums + getMarginRightScale();
            drawCandleIndex = Math.min(drawCandleIndex + step, maxDrawCandleIndex);
            // Floor applied after the cap so a list shorter than a screen pins the start at 0.
            drawCandleIndex = Math.max(drawCandleIndex, 0);
        } else if (distance < 0) {
            drawCandleIndex = Math.max(drawCandleIndex - step, 0);
        }
    }

    public int getShowCandleNums() {
        return showCandleNums;
    }

    @Override
    public void setShowPointNumber(int candleNumbers) {
        // Sets only the current count; the zoom-out limit stays as set by
        // setDefaultShowPointNumbers.
        showCandleNums = candleNumbers;
    }

    @Override
    public void setDefaultShowPointNumbers(int showCandles) {
        // Also resets the current count, so a new default restores a full screen immediately.
        defaultShowCandleNums = showCandles;
        showCandleNums = showCandles;
    }

    @Override
    public int getDefaultShowPointNumbers() {
        return defaultShowCandleNums;
    }

    @Override
    public void setMinPointNumbers(int minCandles) {
        minCandleNums = minCandles;
    }

    public void setUpColor(int upColor) {
        this.upColor = upColor;
    }

    public void setDownColor(int downColor) {
        this.downColor = downColor;
    }

    public synchronized List<? extends CandleLineBean> getDataList() {
        return dataList;
    }

    @Override
    public int getDataSize() {
        return dataList.size();
    }

    /**
     * Null or empty input is ignored and the previous list is kept; the caller's list object is
     * stored as is, so later changes to it show up in following draws.
     */
    public synchronized void setDataList(List<? extends CandleLineBean> dataList) {
        if (dataList != null && !dataList.isEmpty()) {
            this.dataList = dataList;
        }
    }

    public int getDrawCandleIndex() {
        synchronized (this) {
            return drawCandleIndex;
        }
    }

    @Override
    public int getDrawPointIndex() {
        synchronized (this) {
            return drawCandleIndex;
        }
    }

    public int getZoomCandleIndex() {
        return zoomCandleIndex;
    }

    @Override
    public void setDrawPointIndex(int index) {
        synchronized (this) {
            drawCandleIndex = index;
        }
    }

    @Override
    public float getPxWidth() {
        return candleWidth;
    }

    // utils

    /**
     * 是否显示虚线K线
     */
    public void setDashPathEffect(boolean isNeedDashPath) {
        if (isNeedDashPath) {
            // Dashes of 5px on and 5px off apply to bodies and wicks alike, since both use this
            // paint.
            candlePaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
        } else {
            candlePaint.setPathEffect(null);
        }
    }

    private int maxMinColor = Color.parseColor("#666666");

    public void setMaxMinColor(int maxMinColor) {
        this.maxMinColor = maxMinColor;
    }

    public boolean isZooming() {
        return isZooming;
    }

    // getter/setter
    @Override
    public int getShowPointNums() {
        return showCandleNums;
    }

    @Override
    public int getMinPointNumbers() {
        return minCandleNums;
    }

    private void checkZoomCenterPoint() {
        // -1 means no anchor has been recorded; the end of the current window is used instead.
        if (zoomCandleIndex == -1) {
            zoomCandleIndex = drawCandleIndex + showCandleNums;
        }
    }

    /**
     * One bar of price data; heightPrice holds the bar's high, and the annotated fields map JSON
     * keys through Gson.
     */
    public static class CandleLineBean implements Serializable, KeyMark {
        /**
         * Starts at -1, the value it keeps until setIndex is called.
         */
        private int index = -1;
        private float heightPrice = 0;
        private float lowPrice = 0;
        private float openPrice = 0;
        private float closePrice = 0;
        private float volume = 0;
        private float amount = 0;
        private String time;
        private long timeMills = 0;
        private int type = 0;
        private float yesterdayPrice = 0;
        private String colorString;
        @SerializedName("turnover_rate")
        private double turnoverRate;
        @SerializedName("circ_share")
        private double circShare;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public float getHeightPrice() {
            return heightPrice;
        }

        public void setHeightPrice(float heightPrice) {
            this.heightPrice = heightPrice;
        }

        public float getLowPrice() {
            return lowPrice;
        }

        public void setLowPrice(float lowPrice) {
            this.lowPrice = lowPrice;
        }

        public float getOpenPrice() {
            return openPrice;
        }

        public void setOpenPrice(float openPrice) {
            this.openPrice = openPrice;
        }

        public float getClosePrice() {
            return closePrice;
        }

        public void setClosePrice(float closePrice) {
            this.closePrice = closePrice;
        }

        public float getVolume() {
            return volume;
        }

        public void setVolume(float volume) {
            this.volume = volume;
        }

        public float getAmount() {
            return amount;
        }

        public void setAmount(float amount) {
            this.amount = amount;
        }

        public long getTimeMills() {
            return timeMills;
        }

        public void setTimeMills(long timeMills) {
            this.timeMills = timeMills;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public float getYesterdayPrice() {
            return yesterdayPrice;
        }

        public void setYesterdayPrice(float fclose) {
            this.yesterdayPrice = fclose;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getColorString() {
            return colorString;
        }

        public void setColorString(String colorString) {
            this.colorString = colorString;
        }

        public double getTurnoverRate() {
            return turnoverRate;
        }

        public void setTurnoverRate(double turnoverRate) {
            this.turnoverRate = turnoverRate;
        }

        public double getCircShare() {
            return circShare;
        }

        public void setCircShare(double circShare) {
            this.circShare = circShare;
        }

        @Override
        public String toString() {
            // Falls back to the default Object text when no time string is set.
            return time == null ? super.toString() : time;
        }

        public String getTime(String pattern) {
            // An empty or null pattern falls back to a date-only format.
            if (TextUtils.isEmpty(pattern)) {
                pattern = "yyyy-MM-dd";
            }

            // A new formatter per call, using Chinese locale conventions, on the millisecond
            // timestamp.
            SimpleDateFormat df = new SimpleDateFormat(pattern, Locale.CHINA);
            return df.format(new Date(timeMills));
        }

        /**
         * 根据涨跌获取颜色值
         */
        public String getColorInString() {
            // Same up/down decision as drawCandle, except a fully flat bar gets its own grey here.
            if (openPrice < closePrice) {
                return "#ffff00";
            } else if (openPrice > closePrice) {
                return "#0000ff";
            } else {
                if (closePrice > yesterdayPrice) {
                    return "#ffff00";
                } else if (closePrice < yesterdayPrice) {
                    return "#0000ff";
                } else {
                    return "#999999";
                }
            }
        }

        @Override
        public String getKey() {
            // Key joins the time string and timestamp, so two bars with both the same count as the
            // same key.
            return time + "=" + timeMills;
        }

        public void copy(CandleLineBean realData) {
            if (realData != null) {
                // Turns this bar into a flat bar at the source's close; time, volume and amount
                // are left unchanged.
                heightPrice = lowPrice = openPrice = closePrice = realData.getClosePrice();
                this.type = realData.getType();
                circShare = realData.getCircShare();
                turnoverRate = realData.getTurnoverRate();
            }
        }

        /**
         * 获取数据的字符串表示
         */
        public String getShowString() {
            // Field order is time, open, close, high, low, previous close, then volume and amount
            // in parentheses.
            return "[" + time + ", "
                    + getValue(openPrice) + ", "
                    + getValue(closePrice) + ", "
                    + getValue(heightPrice) + ", "
                    + getValue(lowPrice) + ", "
                    + getValue(yesterdayPrice) + " ("
                    + getValue(volume) + ", "
                    + getValue(amount) + ")"
                    + "]";
        }

        private String getValue(double value) {
            // NaN prints as a dash; type is passed where the draw code passes getDec().
            return Double.isNaN(value) ? "-" : NumberUtils.format(value, type, true);
        }
    }

    private float getLastLineX() {
        // Skips the marginRightScale blank slots at the right end and returns the centre x of the
        // last slot before them.
        return calculateX(showCandleNums - marginRightScale - 1);
    }

    /**
     * 当数据数量不足一屏时，返回最后一根蜡烛的x坐标<br>
     * 否则返回屏幕内最后一根蜡烛的x坐标<br>
     *
     * @return
     */
    public float getLastLineXByLessThanScreen() {

        int index = getDataSize() - 1;
        // With fewer bars than a screen, e.g. 30 bars and 60 slots, the last bar sits in slot 29.
        if (index < showCandleNums) {
            return calculateX(index);
        }

        return getLastLineX();
    }

    public float getCandleHalfWidth() {
        // Half the bar width plus a quarter of the stroke, matching the quarter-stroke offsets in
        // the x conversions.
        return candleWidth / 2 + candlePaint.getStrokeWidth() / 4;
    }
}
