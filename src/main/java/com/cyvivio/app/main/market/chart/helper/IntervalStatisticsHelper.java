/*
 * Manages the interval-statistics overlay of a K-line chart: it attaches or detaches a container
 * under the key "interval", routes touch events to it, and keeps a one-line title view in the
 * chart's title layout in step with it. The container reports drags and results back here. Drags
 * move the title horizontally, and results rewrite the title's text and colour before being
 * forwarded to the outside listener. Visibility is decided by whether the chart holds the
 * "interval" container. A separate intercept flag decides whether move events are consumed by the
 * container.
 */
package com.cyvivio.app.main.market.chart.helper;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.base.OnResultListener;
import com.cyvivio.app.main.market.chart.entity.IntervalStatisticsResult;
import com.cyvivio.app.main.market.chart.widget.ChartType;
import com.cyvivio.app.main.market.chart.widget.chartview.IntervalStatisticsContainer;
import com.cyvivio.common.BUtils;

import net.valvarex.quote.chart.view.KlineChartViewItem;
import net.valvarex.toolkit.QuoteUtils;
import net.valvarex.toolkit.UIUtils;

public class IntervalStatisticsHelper implements IntervalTitleProvider<IntervalStatisticsResult>, OnResultListener<IntervalStatisticsResult> {

    /**
     * Created lazily on the first visibility change and then reused, so it is added to and removed
     * from the title layout rather than rebuilt.
     */
    private TextView intervalTitleView;
    /**
     * True while a press landed on the container's drawer, so later move events go to the
     * container instead of the chart.
     */
    private boolean isIntervalStatisticsIntercept = false;
    private Context context;
    private IntervalStatisticsContainer intervalStatisticsContainer;
    private OnResultListener<IntervalStatisticsResult> onResultListener;
    private final KlineChartViewItem klineChartViewItem;


    public IntervalStatisticsHelper(Context context, KlineChartViewItem klineChartViewItem) {
        this.context = context;
        // Runs before klineChartViewItem is assigned; the drag callback it installs reaches the
        // chart only through moveIntervalTitleX, which tolerates a null chart.
        initIntervalStatistics(context);

        this.klineChartViewItem = klineChartViewItem;
    }

    private void initIntervalStatistics(Context context) {
        this.intervalStatisticsContainer = new IntervalStatisticsContainer(context);
        this.intervalStatisticsContainer.setShow(true);

        // The dragged x position becomes the title's left padding, so the title text follows the
        // drag horizontally.
        this.intervalStatisticsContainer.setOnDragListener((x, y) -> {
            moveIntervalTitleX(x);
            return null;
        });
    }

    private void setLeftPaddingBasedOnTextWidth(TextView textView, int leftPadding, int rightBoundary) {
        CharSequence text = textView.getText();
        // Width needed if the text starts at leftPadding: the measured text plus leftPadding plus
        // the right padding. E.g. 80px of text, x = 300 and right padding 0 give 380; against a
        // 360px layout that overflows, so the text is right-aligned with zero left padding.
        int textWidth = (int) (textView.getPaint().measureText(text.toString()) + leftPadding + textView.getPaddingRight());

        // The padding and gravity change runs later on the view's message queue, while the width
        // was measured from the text present at call time.
        textView.post(() -> {
            if (textWidth <= rightBoundary) {
                // 文字宽度不超过右边界，左对齐
                textView.setPadding(leftPadding, textView.getPaddingTop(),
                        textView.getPaddingRight(), textView.getPaddingBottom()
                );
                textView.setGravity(Gravity.START | Gravity.BOTTOM);
            } else {
                // 文字宽度超过右边界，右对齐
                textView.setPadding(
                        0, textView.getPaddingTop(),
                        textView.getPaddingRight(), textView.getPaddingBottom()
                );
                textView.setGravity(Gravity.END | Gravity.BOTTOM);
            }
        });
    }

    public void onClickIntervalStatistics(ChartType chartType) {
        // Toggles based on whether the chart currently holds the container, then tells the
        // listener the new state. postInvalidate asks the chart to redraw and may be called from
        // any thread.
        if (isShowIntervalStatistics()) {
            hideIntervalStatistics();
            if (onResultListener != null) {
                onResultListener.onEnable(false);
            }
        } else {
            showIntervalStatistics(chartType);
            if (onResultListener != null) {
                onResultListener.onEnable(true);
            }
        }
        klineChartViewItem.postInvalidate();
    }

    public void hideIntervalStatistics() {
        this.intervalStatisticsContainer.setShow(false);
        // The "interval" key must match the one used by showIntervalStatistics and
        // isShowIntervalStatistics.
        klineChartViewItem.removeOtherContainer("interval", intervalStatisticsContainer);
        klineChartViewItem.setVisibleTitleViews(true);

        this.setIntervalTitleVisibility(false);
        // Clearing the flag stops a stale drawer press from capturing later moves.
        isIntervalStatisticsIntercept = false;
    }

    public void showIntervalStatistics(ChartType chartType) {


        // Binds the current candle line and chart type before attaching, so the container works on
        // the data of the chart being shown.
        this.intervalStatisticsContainer.bindKline(klineChartViewItem.getCandleLine(), chartType);

        this.intervalStatisticsContainer.setShow(true);
        klineChartViewItem.addOtherContainer("interval", intervalStatisticsContainer);
        // The chart's own title views are hidden while the interval title sits at the start of the
        // title layout.
        klineChartViewItem.setVisibleTitleViews(false);

        this.setIntervalTitleVisibility(true);
        isIntervalStatisticsIntercept = true;
    }

    public boolean handlerIntervalStatisticsRenderTouch(MotionEvent event) {
        if (intervalStatisticsContainer.isShow()) {
            // Down and up both recompute the flag from whether the drawer was hit. Only moves made
            // while the flag is set are consumed, returning the container's onMove result;
            // everything else returns false and is left to the chart.
            if ((event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP)) {
                isIntervalStatisticsIntercept = intervalStatisticsContainer.isDrawerClicked(event);
            } else if (isIntervalStatisticsIntercept) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return intervalStatisticsContainer.onMove(event, klineChartViewItem);
                }
            }
        } else {
            // When hidden, the flag is reset so no move is intercepted after the overlay goes
            // away.
            isIntervalStatisticsIntercept = false;
        }
        return false;
    }

    public boolean isShowIntervalStatistics() {
        return klineChartViewItem.hasOtherContainer("interval");
    }

    public void setOnResultListener(OnResultListener<IntervalStatisticsResult> onResultListener) {
        // Registers this helper, not the caller's listener, with the container, so each result
        // passes through onResult to update the title before being forwarded.
        intervalStatisticsContainer.setOnResultListener(this);
        this.onResultListener = onResultListener;
    }

    public IntervalStatisticsContainer getRender() {
        return intervalStatisticsContainer;
    }

    public OnResultListener<IntervalStatisticsResult> getOnResultListener() {
        return onResultListener;
    }

    public boolean isNoShowInterval() {
        // Reads the container's own show flag, which is already true from construction, unlike
        // isShowIntervalStatistics, which checks attachment to the chart.
        return !intervalStatisticsContainer.isShow();
    }

    public boolean isNotIntervalStatisticsIntercept() {
        return !isIntervalStatisticsIntercept;
    }

    public void onDestroy() {
        // After this the container is null, so show, hide, touch handling and listener setup must
        // not be called again.
        onResultListener = null;
        if (intervalStatisticsContainer != null) {
            intervalStatisticsContainer.onDestroy();
            intervalStatisticsContainer = null;
        }
        if (intervalTitleView != null) {
            intervalTitleView = null;
        }
    }

    @Override
    public TextView createIntervalTitle() {
        Context context = klineChartViewItem.getContext();
        TextView intervalTitle = new TextView(context);
        intervalTitle.setTextSize(12f);
        intervalTitle.setTextColor(UIUtils.getColorByAttr(context, R.attr.even_color));
        intervalTitle.setText(R.string.none2);
        intervalTitle.setGravity(Gravity.START | Gravity.BOTTOM);
        intervalTitle.setMaxLines(1);
        return intervalTitle;
    }

    @Override
    public void setIntervalTitleVisibility(boolean visible) {
        if (intervalTitleView == null) {
            intervalTitleView = createIntervalTitle();
        }
        if (klineChartViewItem != null) {
            if (visible) {
                // Prevents a second add, since Android throws when a view that already has a
                // parent is added. Index 0 places the title first in the layout.
                if (intervalTitleView.getParent() == null) {
                    klineChartViewItem.getTitleLayout().addView(intervalTitleView, 0);
                }
            } else {
                klineChartViewItem.getTitleLayout().removeView(intervalTitleView);
            }
        }
    }

    @Override
    public void moveIntervalTitleX(float x) {
        if (intervalTitleView != null && klineChartViewItem != null && klineChartViewItem.getTitleLayout() != null) {
            setLeftPaddingBasedOnTextWidth(intervalTitleView, (int) x, klineChartViewItem.getTitleLayout().getMeasuredWidth());
        }
    }

    @Override
    public void setTitleData(IntervalStatisticsResult data) {
        if (intervalTitleView != null && klineChartViewItem != null) {
            // data must be non-null. The title is the count, the cycle string, " ~ " and the
            // change percent with two decimals.
            String title = data.getCount() + klineChartViewItem.getContext().getString(R.string.cycle);

            // A null change percent becomes NaN, and the text colour then keeps its previous
            // value.
            double value = data.getChangePct() == null ? Double.NaN : data.getChangePct();
            title += " ~ " + QuoteUtils.getPercentWithoutSign(value, 2);

            double finalValue = value;
            String finalTitle = title;
            TextView titleView = intervalTitleView;
            titleView.post(() -> {
                if (!Double.isNaN(finalValue)) {
                    int color = BUtils.getColor(context, finalValue);
                    titleView.setTextColor(color);
                }
                titleView.setText(finalTitle);
            });
        }
    }

    @Override
    public void onResult(IntervalStatisticsResult result) {
        // The title is updated before the outside listener sees the result.
        setTitleData(result);

        if (onResultListener != null) {
            onResultListener.onResult(result);
        }
    }

    @Override
    public void onEnable(boolean enable) {
        // Enable and visibility events from the container are only forwarded; no state here
        // changes.
        if (onResultListener != null) {
            onResultListener.onEnable(enable);
        }
    }

    @Override
    public void onVisible(boolean visible) {
        if (onResultListener != null) {
            onResultListener.onVisible(visible);
        }
    }
}
