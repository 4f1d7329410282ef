/*
 * Draws a bitmap icon and an optional ring at each visible point whose string value is above zero,
 * reusing TextLine's point positioning and paint. draw splits the width into showPointNums slots
 * and gets each point's pixel position from getCoordinatePoint. It skips empty, "null", origin and
 * non-positive entries. The bitmap is centred horizontally on the point and clamped vertically
 * inside coordinateHeight. Settings from the setters only take effect on the next draw.
 */
package net.valvarex.quote.chart.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import java.util.List;

import net.valvarex.quote.chart.CUtils;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.log.LogUtils;

@SuppressWarnings("all")
public class IconLine extends TextLine {
    private Bitmap bitmap;
    private boolean needDrawCircle = false;
    private int circleColor = Color.RED;
    /**
     * When set to "116", the bitmap sits a full doubled height above the point instead of half its
     * height.
     */
    public String dStyle = "";
    private boolean isDrawUp = false;

    @Override
    public void draw(Canvas canvas) {
        try {
            if (!isShow) return;
            checkParameter();
            pointWidth = getNewCoordinateWidth() / showPointNums;
            List<String> dataList = getDataList();
            int dataSize = dataList.size();
            for (int i = 0; i < showPointNums && i < dataSize; i++) { // 循环数据源中的值
                int drawIndex = drawPointIndex + i;
                // Slots past the end of the data are skipped.
                if (drawIndex >= dataSize) continue;
                if (TextUtils.isEmpty(dataList.get(drawIndex)) || TextUtils.equals(dataList.get(drawIndex), "null"))
                    continue;
                // 计算点的位置
                float[] pointF = getCoordinatePoint(drawIndex, i);
                // 点 XY
                normalPoint.set(pointF[0], pointF[1]);// 当前的点的位置
                // A point at the origin is treated as having no position.
                if (normalPoint.x == 0 && normalPoint.y == 0) {
                    continue;
                }
                // The negated comparison also drops NaN as well as zero and negative values.
                if (!(NumberUtils.toDouble(dataList.get(drawIndex)) > 0)) {
                    continue;
                }
                textPaint.setStrokeWidth(1);// 描边
                textPaint.setStyle(Paint.Style.FILL);// 实心的线
                textPaint.setColor(Color.GRAY);                // 画图标
                if (bitmap != null) {
                    int bitmapHeight = bitmap.getHeight();
                    int selfHeight = bitmapHeight / 2;// bitmap高度的一半，让它们底部尖角的Y坐标为Y点
                    if ("116".equals(dStyle)) {
                        // The doubled height is used for both the upward offset and the bottom
                        // clamp.
                        bitmapHeight = bitmap.getHeight() * 2;
                        selfHeight = bitmapHeight;
                    }
                    float y = normalPoint.y - selfHeight;
                    // y is kept within 0..coordinateHeight - bitmapHeight. The 5 dp shift below is
                    // added after clamping.
                    if (y < 0) y = 0;
                    if (y + bitmapHeight > coordinateHeight) {
                        y = coordinateHeight - bitmapHeight;
                    }
                    canvas.drawBitmap(bitmap, normalPoint.x - (bitmap.getWidth()
                            / 2.0f), y + CUtils.dp2px(5), textPaint);
                }
                // 需要绘制圆就绘制
                if (needDrawCircle) {
                    // 画圆圈
                    textPaint.setColor(circleColor);
                    textPaint.setStyle(Paint.Style.STROKE);// 空心的线
                    textPaint.setStrokeWidth(CUtils.dp2px(3));
                    // A 20 dp ring with a 3 dp stroke, centred on the point and drawn after the
                    // bitmap so it lies on top.
                    canvas.drawCircle(normalPoint.x, normalPoint.y, CUtils.dp2px(20), textPaint);
                }
            }

            // 通知坐标改变
            notifyCoordinateChange(canvas);
        } catch (Exception ignored) {
            // An exception stops the loop, so the remaining points of that frame are not drawn.
            LogUtils.ERROR.e("IconLine", "绘制图标异常，原因是：" + ignored, ignored);
        }
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setDrawUp(boolean isDrawUp) {
        this.isDrawUp = isDrawUp;
    }

    public void setNeedDrawCircle(boolean needDrawCircle) {
        this.needDrawCircle = needDrawCircle;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

}
