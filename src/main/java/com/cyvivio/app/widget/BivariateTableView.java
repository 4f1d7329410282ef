/*
 * Draws a list as a grid of rows, one row per item, with mTitleCount columns of fixed cell size,
 * and leaves the drawing of each row and cell to subclasses. setData copies the items and
 * schedules a redraw, and onDraw walks rows top to bottom, calling drawRow once and then drawItem
 * per column. A touch's press point is stored in onTouchEvent, and the shared click handler later
 * turns it into a row and column for the two selection listeners. checkTextWidth and
 * calculateItemTextXY help subclasses shrink and center text in a cell.
 */
package com.cyvivio.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.OnItemSelectedListener;

/**
 * 4个一区域
 */
public abstract class BivariateTableView<T> extends View {

    protected Context mContext;
    protected Paint mTextPaint, mBackgroundPaint;
    protected int mTextSize = 14;
    protected int mDefaultTextColor;
    /**
     * Cell size in pixels, set in init from calculateItemWidth and calculateItemHeight, which
     * subclasses may override.
     */
    private int mItemWidth, mItemHeight;
    private List<T> mList;
    private float mTextHeight;
    private PointF mItemTextPoint;
    private OnItemSelectedListener<T> mOnItemSelectedListener;
    private OnItemCellSelectedListener<T> mOnItemCellSelectedListener;
    /**
     * Number of columns drawn per row, given with each setData call.
     */
    private int mTitleCount;

    //点击位置XY
    private float moveY = -1, moveX = -1;

    public BivariateTableView(Context context) {
        super(context);
        init(context);
    }

    public BivariateTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BivariateTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * mContext must be set before calculateItemHeight, which reads it for the dp conversion;
     * initChild runs last so subclasses find both paints ready, but it runs inside this
     * constructor, before any subclass field initializers.
     */
    private void init(Context context) {
        this.mContext = context;
        mItemWidth = calculateItemWidth();
        mItemHeight = calculateItemHeight();
        mDefaultTextColor = Color.parseColor("#333333");
        mTextSize = getTextSize();
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(mDefaultTextColor);
        mTextPaint.setStrokeWidth(UIUtils.dp2px(context, 1.5f));
        mTextPaint.setTextSize(UIUtils.sp2px(context, mTextSize));
        // Measured once here at the starting text size and later used to center text vertically.
        mTextHeight = UIUtils.getPaintHeight(mTextPaint);
        mBackgroundPaint = new Paint();
        mBackgroundPaint.setAntiAlias(true);
        mBackgroundPaint.setStyle(Paint.Style.FILL);
        mBackgroundPaint.setColor(Color.WHITE);

        mItemTextPoint = new PointF();

        initChild(context);
    }

    public int getTextSize() {
        return mTextSize;
    }

    public void setTextSize(int textSize) {
        this.mTextSize = textSize;
        mTextPaint.setTextSize(UIUtils.sp2px(getContext(), mTextSize));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rows start at y = row * mItemHeight and cells at x = column * mItemWidth; with 270 px
        // cells and 3 columns the boundary line is at x = 810.
        canvas.drawColor(getCanvasColor());
        // getCount is 0 while no data has been set, so the loop is skipped and mList is never
        // read.
        int count = getCount();
        int boundaryLine = mTitleCount * mItemWidth; //分界线X坐标
        for (int i = 0; i < count; i++) {
            int startItemY = i * mItemHeight;
            T item = mList.get(i);
            drawRow(canvas, startItemY, i, boundaryLine, mBackgroundPaint, item);
            for (int j = 0; j < mTitleCount; j++) {
                //触发每项的绘制
                int startItemX = j * mItemWidth;
                drawItem(canvas, startItemX, startItemY, i, j, mTextPaint, item);
            }
        }
    }

    /**
     * 画条目
     */
    protected abstract void drawItem(Canvas canvas, int startItemX, int startItemY, int position, int index, Paint paint, T item);

    /**
     * 画整行
     */
    protected abstract void drawRow(Canvas canvas, int startItemY, int position, int boundaryLine, Paint paint, T item);

    protected abstract void initChild(Context context);

    /**
     * 获取画布颜色
     */
    protected int getCanvasColor() {
        return Color.WHITE;
    }

    /**
     * 根据length长度，计算文字尺寸
     */
    public final void checkTextWidth(String tat, Paint paint) {
        // Resets the paint to the view's text size, then lowers it 1 sp at a time until the text
        // fits one cell, leaving the paint at that size; empty or null text measures 0 and keeps
        // the default.
        int defaultSize = mTextSize;
        paint.setTextSize(UIUtils.sp2px(mContext, defaultSize));
        float length = TextUtils.isEmpty(tat) ? 0 : paint.measureText(tat);
        if (length > getItemWidth()) {
            do {
                defaultSize--;
                paint.setTextSize(UIUtils.sp2px(mContext, defaultSize));
            } while (paint.measureText(tat) > getItemWidth());
        }
    }

    /**
     * 根据每项X Y计算画TEXT的点
     */
    public final PointF calculateItemTextXY(String content, int startX, int startY) {
        //算出宽
        float itemTextWidth = mTextPaint.measureText(content);
        //计算X轴
        float itemX = (mItemWidth - itemTextWidth) / 2 + startX;
        // Centers the text band in the cell and adds three quarters of its height as the baseline
        // offset; with a 150 px cell and 40 px text the baseline is startY + 55 + 30 = startY +
        // 85.
        float itemY = (mItemHeight - mTextHeight) / 2 + startY + (mTextHeight * 3f / 4f);//计算字体的上 左

        // The same PointF is reused and overwritten on every call, so callers must read it before
        // calling again.
        mItemTextPoint.set(itemX, itemY);
        return mItemTextPoint;
    }

    /**
     * A null list keeps the previous items but still updates the column count and redraws; a
     * non-null list is copied, so later changes to the caller's list are not seen.
     */
    public void setData(List<T> list, int titleCount) {
        mTitleCount = titleCount;
        if (list != null) {
            if (mList == null) {
                mList = new ArrayList<>(list.size());
            }
            mList.clear();
            mList.addAll(list);
        }
        postInvalidate();
    }

    /**
     * Returns null for any position outside 0 to getCount() - 1.
     */
    public final T getItem(int position) {
        if (position >= 0 && position < getCount()) {
            return mList.get(position);
        }
        return null;
    }

    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * 计算宽
     */
    protected int calculateItemWidth() {
        // Four cells fill the screen width; on a 1080 px screen each cell is 270 px.
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        return width / 4;
    }

    /**
     * 计算高
     */
    protected int calculateItemHeight() {
        return UIUtils.dp2px(mContext, 50);
    }

    public int getItemWidth() {
        return mItemWidth;
    }

    public int getItemHeight() {
        return mItemHeight;
    }

    public void setItemWidth(int itemWidth) {
        this.mItemWidth = itemWidth;
    }

    public void setItemHeight(int itemHeight) {
        this.mItemHeight = itemHeight;
    }

    public void setDefaultTextColor(int defaultTextColor) {
        this.mDefaultTextColor = defaultTextColor;
    }

    /**
     * Both listener setters install the same click handler, so each replaces any other
     * OnClickListener on this view; setting null leaves the handler in place, but it then skips
     * that listener.
     */
    public void setOnItemSelectedListener(OnItemSelectedListener<T> onItemSelectedListener) {
        this.mOnItemSelectedListener = onItemSelectedListener;
        if (mOnItemSelectedListener != null) {
            setOnClickListener(this::doOnItemSelectedListener);
        }
    }

    public void setOnItemCellSelectedListener(OnItemCellSelectedListener<T> onItemCellSelectedListener) {
        this.mOnItemCellSelectedListener = onItemCellSelectedListener;
        if (mOnItemCellSelectedListener != null) {
            setOnClickListener(this::doOnItemSelectedListener);
        }
    }

    /**
     * 如果按了列表才有值
     */
    public int getItemCellSelectedPosition() {
        // Column of the last press, -1 before any press; x = 600 with 270 px cells gives column 2.
        return moveX != -1 ? (int) (moveX / getItemWidth()) : -1;
    }

    /**
     * Row = press y / cell height, so y = 260 with 150 px rows gives row 1; the cell listener
     * fires first, then the row listener, when both are set.
     */
    private void doOnItemSelectedListener(View view) {
        if (mOnItemCellSelectedListener != null && moveY != -1 && moveX != -1) {
            int index = (int) (moveY / getItemHeight());
            int position = (int) (moveX / getItemWidth());
            // The row is passed as the parameter named position and the column as index.
            mOnItemCellSelectedListener.onItemCellSelected(this, mList.get(index), index, position);
        }
        if (mOnItemSelectedListener != null && moveY != -1) {
            int index = (int) (moveY / getItemHeight());
            mOnItemSelectedListener.onItemSelected(view, mList.get(index), index);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the press point is stored; super.onTouchEvent then handles the click, so the
        // handler uses where the finger went down.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            moveY = event.getY();
            moveX = event.getX();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Reports the item of the touched row together with the row and column numbers.
     */
    public interface OnItemCellSelectedListener<T> {
        /**
         * 某一项被选中回调
         */
        void onItemCellSelected(View v, T item, int position, int index);
    }
}
