/*
 * Displays fund-flow data for the symbol given in the fragment arguments. initData builds a
 * FundPresenter around this view and asks it for data; results come back through the View
 * callbacks onFundSnapShotBean and onDay. A snapshot is turned by calculateSnapShotData into the
 * fundBean field, which then feeds the eight-slice pie, the ratio and turnover text views, and the
 * four-bar net chart. The day list feeds the second bar chart and rewrites its axis labels in
 * place. Theme up and down colors are loaded once in initLayout into colorsByAttr and pieColor,
 * and pieColor's index order ties pie slices to their legend swatches.
 */
package com.cyvivio.app.main.info.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseFragment;
import com.cyvivio.app.main.info.bean.DayBean;
import com.cyvivio.app.main.info.bean.FundBean;
import com.cyvivio.app.main.info.bean.FundSnapShotBean;
import com.cyvivio.app.main.info.bean.GrpBean;
import com.cyvivio.app.main.info.contract.FundContract;
import com.cyvivio.app.main.info.model.FundModel;
import com.cyvivio.app.main.info.presenter.FundPresenter;
import com.cyvivio.common.BUtils;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.UIUtils;

/**
 * 主力资金
 */

public class FundsFragment extends BaseFragment implements FundContract.View {
    /**
     * 参数: 标的代码
     */
    public static final String SYMBOLS_KEY = "symbols";

    /**
     * Root and section views are protected so subclasses can reach them; hideChart3 uses
     * mThirdLayout and mThirdTableTitle.
     */
    protected LinearLayout mMyRootView;
    protected TextView mFirstTableTitle;
    protected TextView mSecondTableTitle;
    protected View mThirdLayout;
    protected TextView mThirdTableTitle;


    /**
     * Percentage texts beside the pie for each order size; NaN ratios show "--%".
     */
    private TextView superInRatio, largeInRatio, mediumInRatio, littleInRatio;
    private TextView superOutRatio, largeOutRatio, mediumOutRatio, littleOutRatio;
    /**
     * Colored swatches whose backgrounds are set from pieColor so each one matches its pie slice.
     */
    private TextView superInHint, largeInHint, mediumInHint, littleInHint;
    private TextView superOutHint, largeOutHint, mediumOutHint, littleOutHint;

    /**
     * Absolute turnover texts for the main table; NaN values show "--".
     */
    private TextView superTurnoverIn, largeTurnoverIn, mediumTurnoverIn, littleTurnoverIn;
    private TextView superTurnoverOut, largeTurnoverOut, mediumTurnoverOut, littleTurnoverOut;
    /**
     * Ratio texts for the third table, filled with the same strings as the ratio texts beside the
     * pie.
     */
    private TextView tableSuperInRatio, tableLargeInRatio, tableMediumInRatio, tableLittleInRatio;
    private TextView tableSuperOutRatio, tableLargeOutRatio, tableMediumOutRatio, tableLittleOutRatio;

    private BarChart barChart1;
    protected BarChart barChart2;
    private PieChart pieChart;

    /**
     * Built from the latest snapshot by calculateSnapShotData; null until the first
     * onFundSnapShotBean, and every chart and text update reads it.
     */
    private FundBean fundBean;
    private FundSnapShotBean fundSnapShotBean;
    /**
     * Index 0 is the up color and index 1 the down color; bar colors and pie colors both depend on
     * this order.
     */
    private int[] colorsByAttr;

    private String symbols;
    private FundContract.Presenter presenter;

    /**
     * Day labels for barChart2. The same array object is captured by that chart's axis formatter,
     * so onDay can overwrite entries and the axis shows them on the next redraw. It has five
     * slots, so only the first five days get labels.
     */
    private final String[] pieLabels2 = new String[5];
    /**
     * Eight slice colors filled by initColor: indices 0-3 are outflow (super, large, medium,
     * little), indices 4-7 are inflow (little, medium, large, super).
     */
    private final ArrayList<Integer> pieColor = new ArrayList<>();

    /**
     * Must run before any chart data is set, because setBarChartData and the legend swatches read
     * colorsByAttr and pieColor. Calling it twice would append eight more colors to pieColor.
     */
    private void initColor() {
        // Result order follows the attribute array: up_color first, down_color second.
        colorsByAttr = BUtils.getColorsByAttr(mActivity, new int[]{R.attr.up_color, R.attr.down_color});

        // 流出 - 特大单
        pieColor.add(colorsByAttr[1]);
        // 流出 - 大单
        pieColor.add(UIUtils.getColorWithAlpha(0.8f, colorsByAttr[1]));
        // 流出 - 中单
        pieColor.add(UIUtils.getColorWithAlpha(0.6f, colorsByAttr[1]));
        // 流出 - 小单
        pieColor.add(UIUtils.getColorWithAlpha(0.5f, colorsByAttr[1]));

        // 流入 - 小单
        pieColor.add(UIUtils.getColorWithAlpha(0.5f, colorsByAttr[0]));
        // 流入 - 中单
        pieColor.add(UIUtils.getColorWithAlpha(0.6f, colorsByAttr[0]));
        // 流入 - 大单
        pieColor.add(UIUtils.getColorWithAlpha(0.8f, colorsByAttr[0]));
        // 流入 - 特大单
        pieColor.add(colorsByAttr[0]);
    }

    @Override
    protected void initLayout(View view) {
        // Runs first so the colors exist before the charts are configured and data arrives.
        initColor();

        mMyRootView = (LinearLayout) view.findViewById(R.id.fund_root_layout_id);
        mFirstTableTitle = (TextView) view.findViewById(R.id.tv_title1);
        mSecondTableTitle = (TextView) view.findViewById(R.id.tv_title2);
        mThirdTableTitle = (TextView) view.findViewById(R.id.tv_title3);
        mThirdLayout = view.findViewById(R.id.fund_layout3);

        pieChart = view.findViewById(R.id.pie_chart);
        //净流入
        barChart1 = view.findViewById(R.id.bar_chart1);
        //每日主力净流入
        barChart2 = view.findViewById(R.id.bar_chart2);

        superInRatio = view.findViewById(R.id.super_in_ratio);
        largeInRatio = view.findViewById(R.id.large_in_ratio);
        mediumInRatio = view.findViewById(R.id.medium_in_ratio);
        littleInRatio = view.findViewById(R.id.little_in_ratio);

        superOutRatio = view.findViewById(R.id.super_out_ratio);
        largeOutRatio = view.findViewById(R.id.large_out_ratio);
        mediumOutRatio = view.findViewById(R.id.medium_out_ratio);
        littleOutRatio = view.findViewById(R.id.little_out_ratio);

        superInHint = view.findViewById(R.id.super_in_hint);
        largeInHint = view.findViewById(R.id.large_in_hint);
        mediumInHint = view.findViewById(R.id.medium_in_hint);
        littleInHint = view.findViewById(R.id.little_in_hint);

        superOutHint = view.findViewById(R.id.super_out_hint);
        largeOutHint = view.findViewById(R.id.large_out_hint);
        mediumOutHint = view.findViewById(R.id.medium_out_hint);
        littleOutHint = view.findViewById(R.id.little_out_hint);

        superTurnoverIn = view.findViewById(R.id.super_turnover_in);
        largeTurnoverIn = view.findViewById(R.id.large_turnover_in);
        mediumTurnoverIn = view.findViewById(R.id.medium_turnover_in);
        littleTurnoverIn = view.findViewById(R.id.little_turnover_in);

        superTurnoverOut = view.findViewById(R.id.super_turnover_out);
        largeTurnoverOut = view.findViewById(R.id.large_turnover_out);
        mediumTurnoverOut = view.findViewById(R.id.medium_turnover_out);
        littleTurnoverOut = view.findViewById(R.id.little_turnover_out);

        tableSuperInRatio = view.findViewById(R.id.table_super_in_ratio);
        tableLargeInRatio = view.findViewById(R.id.table_large_in_ratio);
        tableMediumInRatio = view.findViewById(R.id.table_medium_in_ratio);
        tableLittleInRatio = view.findViewById(R.id.table_little_in_ratio);

        tableSuperOutRatio = view.findViewById(R.id.table_super_out_ratio);
        tableLargeOutRatio = view.findViewById(R.id.table_large_out_ratio);
        tableMediumOutRatio = view.findViewById(R.id.table_medium_out_ratio);
        tableLittleOutRatio = view.findViewById(R.id.table_little_out_ratio);

        // The charts are styled here once; their data is supplied later by the callbacks.
        setPieChart();
        // Four fixed labels for barChart1, one per order size, in the same order as the net values
        // added in onFundSnapShotBean.
        String[] ss = {UIUtils.getString(getContext(), R.string.info_fund_title8_1), UIUtils.getString(getContext(), R.string.info_fund_title9), UIUtils.getString(getContext(), R.string.info_fund_title10), UIUtils.getString(getContext(), R.string.info_fund_title11)};
        setBarChart(barChart1, ss);
        // The array is still empty at this point; its slots stay null until onDay fills them.
        setBarChart(barChart2, pieLabels2);
    }

    @Override
    protected int getLayoutResource() {
        // Layout inflated for this fragment, which must contain every view id looked up in
        // initLayout.
        return R.layout.fragment_funds;
    }

    /**
     * If there are no arguments, symbols stays null and is passed to the presenter as null.
     */
    private void getArgumentData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            symbols = arguments.getString(SYMBOLS_KEY);
        }
    }

    @Override
    protected void initData() {
        // Must come before getData so the presenter receives the symbol rather than null.
        getArgumentData();

        FundModel model = new FundModel();
        setPresenter(new FundPresenter(this, model));

        presenter.getData(symbols);
    }

    @Override
    public void setPresenter(FundContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The 70% hole turns the pie into a ring. Touch and rotation are off, so the ring only
     * displays data.
     */
    private void setPieChart() {
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setDrawCenterText(false);
        pieChart.setRotationEnabled(false);
        pieChart.setTouchEnabled(false);
        pieChart.getLegend().setEnabled(false);
        pieChart.setHoleRadius(70f);
        pieChart.setHoleColor(BUtils.getColorByAttr(mActivity, R.attr.market_stock_detail_fund_bg));
        pieChart.animateY(500, Easing.EasingOption.EaseInOutQuad);
    }

    /**
     * Shared styling for both bar charts. The labels array is captured by reference, so later
     * writes to it change what the axis shows.
     */
    private void setBarChart(BarChart barChart, final String[] labels) {
        barChart.getDescription().setEnabled(false);
        barChart.setTouchEnabled(false);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setTextColor(BUtils.getColorByAttr(mActivity, R.attr.market_stock_detail_fund_title1));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        // Each bar sits at an integer x from 0, so x is used as the label index; an x past the end
        // of the array gets an empty label.
        xAxis.setValueFormatter((value, axis) -> (int) value < labels.length ? labels[(int) value] : "");
        // Granularity 1 keeps labels on whole x values, one per bar, so fractional axis values are
        // not passed to the formatter.
        xAxis.setGranularity(1f);

        barChart.getAxisLeft().setEnabled(false);
        barChart.getAxisRight().setEnabled(false);
        // Both Y axes are hidden, but the 25% extra space above and below keeps value labels on
        // the tallest bars and on negative bars inside the chart.
        barChart.getAxisLeft().setSpaceTop(25f);
        barChart.getAxisLeft().setSpaceBottom(25f);
        barChart.getLegend().setEnabled(false);
        barChart.animateY(500, Easing.EasingOption.EaseInOutQuad);
    }

    /**
     * Puts value i at x = i, with a color list parallel to the entries: zero and positive values
     * use the up color, negative values the down color. For example, [120, -35, 0] gives up, down,
     * up.
     */
    private void setBarChartData(BarChart chart, List<Integer> dataList) {
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            int val = dataList.get(i);
            yVals1.add(new BarEntry(i, val));
            if (val >= 0) {
                colors.add(colorsByAttr[0]);
            } else {
                colors.add(colorsByAttr[1]);
            }
        }

        // The data set label is only the chart's toString; the legend is disabled, so it is never
        // shown.
        BarDataSet barDataSet = new BarDataSet(yVals1, chart.toString());
        barDataSet.setColors(colors);

        BarData data = new BarData(barDataSet);
        // Half the unit spacing per bar leaves gaps between adjacent bars.
        data.setBarWidth(0.5f);
        data.setValueTextColor(BUtils.getColorByAttr(mActivity, R.attr.market_stock_detail_fund_title1));
        chart.setData(data);
        chart.invalidate();
    }

    private void setPieChartData() {
        // When every ratio is NaN, which happens when both the inflow and outflow totals are zero,
        // a single light-gray full ring is drawn instead of empty slices.
        if (isAllNaN()) {
            ArrayList<PieEntry> entries = new ArrayList<>(1);
            ArrayList<Integer> colors = new ArrayList<>(1);

            colors.add(Color.LTGRAY);
            entries.add(new PieEntry(100f));

            PieDataSet pieDataSet = new PieDataSet(entries, "饼图");
            pieDataSet.setColors(colors);

            PieData pieData = new PieData(pieDataSet);
            pieData.setDrawValues(false);
            pieChart.setData(pieData);
            pieChart.invalidate();
            return;
        }

        // Entries are added in the same order as pieColor: outflows super to little, then inflows
        // little to super. This puts outflows and inflows on opposite halves of the ring.
        // Reordering these without changing pieColor would mismatch slice colors.
        ArrayList<PieEntry> values = new ArrayList<>(8);
        PieEntry entry0 = new PieEntry(checkPieValue(fundBean.superGrp.outRatio));
        PieEntry entry1 = new PieEntry(checkPieValue(fundBean.largeGrp.outRatio));
        PieEntry entry2 = new PieEntry(checkPieValue(fundBean.mediumGrp.outRatio));
        PieEntry entry3 = new PieEntry(checkPieValue(fundBean.littleGrp.outRatio));

        PieEntry entry4 = new PieEntry(checkPieValue(fundBean.littleGrp.inRatio));
        PieEntry entry5 = new PieEntry(checkPieValue(fundBean.mediumGrp.inRatio));
        PieEntry entry6 = new PieEntry(checkPieValue(fundBean.largeGrp.inRatio));
        PieEntry entry7 = new PieEntry(checkPieValue(fundBean.superGrp.inRatio));

        values.add(entry0);
        values.add(entry1);
        values.add(entry2);
        values.add(entry3);

        values.add(entry4);
        values.add(entry5);
        values.add(entry6);
        values.add(entry7);

        String desc = UIUtils.getString(getContext(), R.string.info_fund_bie_chart);
        PieDataSet pieDataSet = new PieDataSet(values, desc);
        // One color per entry, by index.
        pieDataSet.setColors(pieColor);

        PieData pieData = new PieData(pieDataSet);
        // Slice values are hidden; the percentages are shown in the text views filled by
        // setPieChartRightData.
        pieData.setDrawValues(false);
        pieChart.setData(pieData);
        pieChart.invalidate();
    }

    /**
     * 当值为NaN时， 返回0， 否则返回本身
     *
     * @param value 要计算的值
     * @return float
     */
    private float checkPieValue(float value) {
        // A NaN slice becomes 0 and draws as an empty slice, so one missing ratio does not spoil
        // the rest of the pie.
        return Float.isNaN(value) ? 0 : value;
    }

    private boolean isAllNaN() {
        // All eight ratios must be NaN. If only one side's total is zero, the other side still has
        // real ratios, and the NaN side's slices become zero through checkPieValue.
        return Float.isNaN(fundBean.superGrp.outRatio)
                && Float.isNaN(fundBean.superGrp.inRatio)

                && Float.isNaN(fundBean.largeGrp.outRatio)
                && Float.isNaN(fundBean.largeGrp.inRatio)

                && Float.isNaN(fundBean.mediumGrp.outRatio)
                && Float.isNaN(fundBean.mediumGrp.inRatio)

                && Float.isNaN(fundBean.littleGrp.outRatio)
                && Float.isNaN(fundBean.littleGrp.inRatio);
    }

    /**
     * Fills every text beside and below the pie from fundBean; fundBean must already be set.
     */
    private void setPieChartRightData() {
        String unString = "--%";
        // 流入
        // 流入占比
        superInRatio.setText(Float.isNaN(fundBean.superGrp.inRatio) ? unString : NumberUtils.format(fundBean.superGrp.inRatio, 2, true) + "%");
        largeInRatio.setText(Float.isNaN(fundBean.largeGrp.inRatio) ? unString : NumberUtils.format(fundBean.largeGrp.inRatio, 2, true) + "%");
        mediumInRatio.setText(Float.isNaN(fundBean.mediumGrp.inRatio) ? unString : NumberUtils.format(fundBean.mediumGrp.inRatio, 2, true) + "%");
        littleInRatio.setText(Float.isNaN(fundBean.littleGrp.inRatio) ? unString : NumberUtils.format(fundBean.littleGrp.inRatio, 2, true) + "%");

        // 色值
        superInHint.setBackgroundColor(pieColor.get(7));
        largeInHint.setBackgroundColor(pieColor.get(6));
        mediumInHint.setBackgroundColor(pieColor.get(5));
        littleInHint.setBackgroundColor(pieColor.get(4));

        // 流出

        // 流出占比
        superOutRatio.setText(Float.isNaN(fundBean.superGrp.outRatio) ? unString : NumberUtils.format(fundBean.superGrp.outRatio, 2, true) + "%");
        largeOutRatio.setText(Float.isNaN(fundBean.largeGrp.outRatio) ? unString : NumberUtils.format(fundBean.largeGrp.outRatio, 2, true) + "%");
        mediumOutRatio.setText(Float.isNaN(fundBean.mediumGrp.outRatio) ? unString : NumberUtils.format(fundBean.mediumGrp.outRatio, 2, true) + "%");
        littleOutRatio.setText(Float.isNaN(fundBean.littleGrp.outRatio) ? unString : NumberUtils.format(fundBean.littleGrp.outRatio, 2, true) + "%");

        // 色值
        superOutHint.setBackgroundColor(pieColor.get(0));
        largeOutHint.setBackgroundColor(pieColor.get(1));
        mediumOutHint.setBackgroundColor(pieColor.get(2));
        littleOutHint.setBackgroundColor(pieColor.get(3));

        // Unit suffix strings handed to the number formatter for the turnover amounts.
        String[] unit = UIUtils.getStringArray(getContext().getResources(), R.array.number_unit);

        // 表格数据 - main
        // 资金流入
        superTurnoverIn.setText(Float.isNaN(fundBean.superGrp.turnoverIn) ? "--" : NumberUtils.format2ChineseKeepZero(fundBean.superGrp.turnoverIn, 2, true, unit));
        largeTurnoverIn.setText(Float.isNaN(fundBean.largeGrp.turnoverIn) ? "--" : NumberUtils.format2ChineseKeepZero(fundBean.largeGrp.turnoverIn, 2, true, unit));
        mediumTurnoverIn.setText(Float.isNaN(fundBean.mediumGrp.turnoverIn) ? "--" : NumberUtils.format2ChineseKeepZero(fundBean.mediumGrp.turnoverIn, 2, true, unit));
        littleTurnoverIn.setText(Float.isNaN(fundBean.littleGrp.turnoverIn) ? "--" : NumberUtils.format2ChineseKeepZero(fundBean.littleGrp.turnoverIn, 2, true, unit));

        // 资金流出
        superTurnoverOut.setText(Float.isNaN(fundBean.superGrp.turnoverOut) ? "--" : NumberUtils.format2ChineseKeepZero(fundBean.superGrp.turnoverOut, 2, true, unit));
        largeTurnoverOut.setText(Float.isNaN(fundBean.largeGrp.turnoverOut) ? "--" : NumberUtils.format2ChineseKeepZero(fundBean.largeGrp.turnoverOut, 2, true, unit));
        mediumTurnoverOut.setText(Float.isNaN(fundBean.mediumGrp.turnoverOut) ? "--" : NumberUtils.format2ChineseKeepZero(fundBean.mediumGrp.turnoverOut, 2, true, unit));
        littleTurnoverOut.setText(Float.isNaN(fundBean.littleGrp.turnoverOut) ? "--" : NumberUtils.format2ChineseKeepZero(fundBean.littleGrp.turnoverOut, 2, true, unit));

        // 表格数据-3
        // 流入
        tableSuperInRatio.setText(Float.isNaN(fundBean.superGrp.inRatio) ? unString : NumberUtils.format(fundBean.superGrp.inRatio, 2, true) + "%");
        tableLargeInRatio.setText(Float.isNaN(fundBean.largeGrp.inRatio) ? unString : NumberUtils.format(fundBean.largeGrp.inRatio, 2, true) + "%");
        tableMediumInRatio.setText(Float.isNaN(fundBean.mediumGrp.inRatio) ? unString : NumberUtils.format(fundBean.mediumGrp.inRatio, 2, true) + "%");
        tableLittleInRatio.setText(Float.isNaN(fundBean.littleGrp.inRatio) ? unString : NumberUtils.format(fundBean.littleGrp.inRatio, 2, true) + "%");

        // 流出
        tableSuperOutRatio.setText(Float.isNaN(fundBean.superGrp.outRatio) ? unString : NumberUtils.format(fundBean.superGrp.outRatio, 2, true) + "%");
        tableLargeOutRatio.setText(Float.isNaN(fundBean.largeGrp.outRatio) ? unString : NumberUtils.format(fundBean.largeGrp.outRatio, 2, true) + "%");
        tableMediumOutRatio.setText(Float.isNaN(fundBean.mediumGrp.outRatio) ? unString : NumberUtils.format(fundBean.mediumGrp.outRatio, 2, true) + "%");
        tableLittleOutRatio.setText(Float.isNaN(fundBean.littleGrp.outRatio) ? unString : NumberUtils.format(fundBean.littleGrp.outRatio, 2, true) + "%");
    }

    /**
     * calculateSnapShotData must run first because the pie, the texts and the net bars all read
     * the fundBean field it replaces.
     */
    @Override
    public void onFundSnapShotBean(FundSnapShotBean bean) {
        fundSnapShotBean = bean;
        calculateSnapShotData();
        setPieChartData();
        setPieChartRightData();

        List<Integer> dataList = new ArrayList<>();

        // Net values in units of 10,000, ordered to match the four fixed labels given to barChart1
        // in initLayout.
        dataList.add(fundBean.superGrp.netFunds);
        dataList.add(fundBean.largeGrp.netFunds);
        dataList.add(fundBean.mediumGrp.netFunds);
        dataList.add(fundBean.littleGrp.netFunds);
        setBarChartData(barChart1, dataList);
    }

    @Override
    public void onDay(DayBean dayBean) {
        // A null result leaves barChart2 and its labels unchanged.
        List<FundSnapShotBean> result = dayBean.getResult();
        if (result != null) {
            List<Integer> dataList = new ArrayList<>();
            for (int i = 0; i < result.size(); i++) {
                FundSnapShotBean bean = result.get(i);
                // Daily main net flow counts only the super and large groups. The sum is done in
                // double, then divided by 10,000, and the int cast truncates toward zero. For
                // example, super in 50,000 out 20,000 plus large in 30,000 out 10,000 gives
                // 50,000, which becomes 5; a sum of 19,999 gives 1.
                double sum = (double) bean.getSuper_grp().getTurnover_in() - (double) bean.getSuper_grp().getTurnover_out()
                        + (double) bean.getLarge_grp().getTurnover_in() - (double) bean.getLarge_grp().getTurnover_out();
                dataList.add((int) (sum / 10000));

                String dayString = String.valueOf(bean.getDate());
                //调整显示时间 只显示月日
                if (i < pieLabels2.length) {
                    // Drops the first four characters of the date value so only the part after
                    // them remains. Days beyond the fifth still get bars but no label.
                    pieLabels2[i] = dayString.substring(4);
                }
            }


            setBarChartData(barChart2, dataList);
        }
    }

    /**
     * Builds a new FundBean locally and assigns the field only at the end, so the field is
     * replaced in one step.
     */
    private void calculateSnapShotData() {
        FundBean fundBean = new FundBean();
        FundBean.Value superValue = fundBean.new Value();
        FundBean.Value largeValue = fundBean.new Value();
        FundBean.Value mediumValue = fundBean.new Value();
        FundBean.Value littleValue = fundBean.new Value();

        GrpBean superGrp = fundSnapShotBean.getSuper_grp();
        GrpBean largeGrp = fundSnapShotBean.getLarge_grp();
        GrpBean mediumGrp = fundSnapShotBean.getMedium_grp();
        GrpBean littleGrp = fundSnapShotBean.getLittle_grp();

        // Inflow and outflow totals. A zero total makes every ratio on that side 0/0, which is
        // NaN, and the display code handles NaN.
        float inSum = superGrp.getTurnover_in() + largeGrp.getTurnover_in() + mediumGrp.getTurnover_in() + littleGrp.getTurnover_in();
        float outSum = superGrp.getTurnover_out() + largeGrp.getTurnover_out() + mediumGrp.getTurnover_out() + littleGrp.getTurnover_out();

        // 处理 main 数据
        // 特大单
        superValue.inRatio = (superGrp.getTurnover_in() / inSum) * 50;
        superValue.outRatio = (superGrp.getTurnover_out() / outSum) * 50;
        superValue.turnoverIn = superGrp.getTurnover_in();
        superValue.turnoverOut = superGrp.getTurnover_out();
        // Net flow is computed in double to avoid float rounding on large amounts, then rounded to
        // the nearest 10,000 unit. For example, in 1,234,567 and out 234,567 gives 100.
        superValue.netFunds = (int) Math.round(((double) superGrp.getTurnover_in() - (double) superGrp.getTurnover_out()) / 10000);
        fundBean.superGrp = superValue;

        // 大单
        largeValue.inRatio = (largeGrp.getTurnover_in() / inSum) * 50;
        largeValue.outRatio = (largeGrp.getTurnover_out() / outSum) * 50;
        largeValue.turnoverIn = largeGrp.getTurnover_in();
        largeValue.turnoverOut = largeGrp.getTurnover_out();
        largeValue.netFunds = (int) Math.round(((double) largeGrp.getTurnover_in() - (double) largeGrp.getTurnover_out()) / 10000);
        fundBean.largeGrp = largeValue;

        // 中单
        mediumValue.inRatio = (mediumGrp.getTurnover_in() / inSum) * 50;
        mediumValue.outRatio = (mediumGrp.getTurnover_out() / outSum) * 50;
        mediumValue.turnoverIn = mediumGrp.getTurnover_in();
        mediumValue.turnoverOut = mediumGrp.getTurnover_out();
        mediumValue.netFunds = (int) Math.round(((double) mediumGrp.getTurnover_in() - (double) mediumGrp.getTurnover_out()) / 10000);
        fundBean.mediumGrp = mediumValue;

        // 小单
        littleValue.inRatio = (littleGrp.getTurnover_in() / inSum) * 50;
        littleValue.outRatio = (littleGrp.getTurnover_out() / outSum) * 50;
        littleValue.turnoverIn = littleGrp.getTurnover_in();
        littleValue.turnoverOut = littleGrp.getTurnover_out();
        littleValue.netFunds = (int) Math.round(((double) littleGrp.getTurnover_in() - (double) littleGrp.getTurnover_out()) / 10000);
        fundBean.littleGrp = littleValue;

        this.fundBean = fundBean;
    }

    /**
     * 隐藏第三个图表
     */
    protected void hideChart3() {

        // 隐藏第三个表格布局
        mThirdLayout.setVisibility(View.GONE);
        // 隐藏第三个标题
        mThirdTableTitle.setVisibility(View.GONE);
        // 隐藏barChart2
        barChart2.setVisibility(View.GONE);
    }
}
