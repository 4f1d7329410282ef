/*
 * Draws each visible string value of the inherited series as a point marker instead of a connected
 * line, leaving gaps for empty or "null" entries. Slot width and stroke width are derived from the
 * coordinate width and visible count, each position comes from getCoordinatePoint, and a position
 * at exactly (0,0) is not drawn.
 */
package net.valvarex.quote.chart.layer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.log.LogUtils;

/**
 * 点线图
 */
public class PointLine extends BrokenLine {

    /**
     * Markers default to circles.
     */
    private PointType pointType = PointType.CIRCLE;

    public enum PointType {
        CIRCLE, DASH
    }

    public PointLine() {
        // Fill style makes circles solid discs rather than rings.
        linePaint.setStyle(Paint.Style.FILL);
    }

    public void setPointType(PointType pointType) {
        this.pointType = pointType;
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            if (isShow) {
                /*
                 * 检查参数
                 */
                checkParameter();

                /*
                 * 计算柱宽
                 */
                pointWidth = getNewCoordinateWidth() / showPointNums;
                int size = dataList.size();

                // 是否设置了线条粗细
                if (strokeWidth != -1) {
                    linePaint.setStrokeWidth(strokeWidth);
                } else {
                    linePaint.setStrokeWidth(getStrokeWidthScale(pointWidth));
                }

                for (int i = 0; i < showPointNums && i < size; i++) {
                    String dataBean = null;
                    int dataIndex = drawPointIndex + i;
                    if (dataIndex < size) {
                        dataBean = dataList.get(dataIndex);
                    }
                    // Null, empty and literal "null" values are skipped; past the end of the data
                    // dataBean stays null, so isEmpty short-circuits before the second get.
                    if (TextUtils.isEmpty(dataBean) || TextUtils.equals(dataList.get(dataIndex), "null")) {
                    } else {
                        float data = NumberUtils.toFloat(dataBean);
                        // 绘制点
                        float[] point = getCoordinatePoint(dataIndex, i);
                        normalPoint.set(point[0], point[1]);

                        // A point at exactly (0,0) is treated as having no position and is
                        // skipped.
                        if (normalPoint.x != 0 || normalPoint.y != 0) {
                            switch (pointType) {
                                case CIRCLE:
                                    canvas.drawCircle(normalPoint.x, normalPoint.y, getRadius(), linePaint);
                                case DASH:
                                    // Dash extends a quarter slot on each side, so pointWidth 12
                                    // gives a 6 px dash.
                                    float dashWidth = pointWidth / 4;
                                    canvas.drawLine(normalPoint.x - dashWidth, normalPoint.y, normalPoint.x + dashWidth, normalPoint.y, linePaint);
                                    break;
                            }

                            // 值不为0时再画一个圆
                            if (data != 0) {
                                // Radius is a third of the slot: pointWidth 12 gives radius 4;
                                // zero values get no extra circle.
                                canvas.drawCircle(normalPoint.x, normalPoint.y, getRadius(), linePaint);
                            }
                        }

                    }
                }
                notifyCoordinateChange(canvas);
            }
        } catch (Exception e) {
            // Any error is logged and the rest of this frame is skipped.
            LogUtils.ERROR.e("PointLine", "\u7ed8\u5236\u70b9\u7ebf\u5f02\u5e38\uff0c\u539f\u56e0\u662f\uff1a" + e, e);
        }

    }

    /*
     * 获取半径
     */
    private float getRadius() {
        // A third of the slot width keeps the disc, 2/3 of the slot across, inside its slot.
        return pointWidth / 3;
    }
}
