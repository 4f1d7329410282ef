/*
 * Shows connect-market fund flow as two summary panels with net inflow and remaining quota, and a
 * chart that lays a net flow line over the HK_HSI K-line for a chosen span of 10, 30, 60 or 90
 * days. Every request goes through HSHKFundFlowPresenter, so setPresenter in initData must run
 * before onRefresh or any radio change sends one. Summary results arrive through onUpdateFundFlow
 * and are posted to the handler, where handleMessage fills the left or the right panel. Each chart
 * result replaces one of three shared lists, and the net flow line is recomputed from all three.
 */
package com.cyvivio.app.main.market.hkstock.hkhs.fragment;

import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseFragment;
import com.cyvivio.app.main.market.hkstock.hkhs.entity.HSHKBaseStock;
import com.cyvivio.app.main.market.hkstock.hkhs.presenter.FundFlowData;
import com.cyvivio.app.main.market.hkstock.hkhs.presenter.HSHKFundFlowPresenter;
import com.cyvivio.app.main.market.hkstock.hkhs.presenter.IFundFlowListener;
import com.cyvivio.app.main.market.hkstock.hkhs.widget.FundFlowChartView;
import com.cyvivio.app.main.market.quotation.StockType;
import com.cyvivio.common.BUtils;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.UIUtils;

/**
 * 港股通资金流向的页面
 */

public class HSHKFundFlowFragment extends BaseFragment implements IFundFlowListener {
    /**
     * These message codes pick the panel: MSG_GGT_H fills the left pair of views and MSG_GGT_S the
     * right pair.
     */
    private static final int MSG_GGT_H = 100;
    private static final int MSG_GGT_S = 101;

    private TextView mLeftNetFundFlow;
    private TextView mLeftFundRest;
    private TextView mRightNetFundFlow;
    private TextView mRightFundRest;
    private FundFlowChartView mChartView;

    /**
     * Span in days used by both chart requests; the radio group sets it and initLayout resets it
     * to 10.
     */
    private int days = 10;
    /**
     * These hold the latest K-line points and the two latest fund flow series; each callback
     * replaces one of them, and the net flow line is rebuilt from all three.
     */
    private List<FundFlowData> mStockLineList;
    private List<FundFlowData> mGgtHList;
    private List<FundFlowData> mGgtSList;
    private HSHKFundFlowPresenter mPresenter;


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_hshk_fund_flow;
    }

    @Override
    protected void initLayout(View rootView) {
        mLeftNetFundFlow = rootView.findViewById(R.id.hshk_left_fund_flow_value_id);
        mLeftFundRest = rootView.findViewById(R.id.hshk_left_fund_flow_left_value_id);
        mRightNetFundFlow = rootView.findViewById(R.id.hshk_right_fund_flow_value_id);
        mRightFundRest = rootView.findViewById(R.id.hshk_right_fund_flow_left_value_id);
        RadioGroup cycleLayout = rootView.findViewById(R.id.hshk_fund_flow_cycle_layout_id);
        mChartView = rootView.findViewById(R.id.hshk_fund_flow_chart_id);


        cycleLayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.hshk_fund_flow_10day_id) {
                    days = 10;
                } else if (checkedId == R.id.hshk_fund_flow_30day_id) {
                    days = 30;
                } else if (checkedId == R.id.hshk_fund_flow_60day_id) {
                    days = 60;
                } else if (checkedId == R.id.hshk_fund_flow_90day_id) {
                    days = 90;
                }
                // Both chart layers are requested again with the new span, so the fund flow series
                // and the K-line use the same day count.
                requestFundFlowBy(days);
                requestKlineDataBy(days);
            }
        });

        mChartView.setColors(UIUtils.getColorByAttr(getContext(), R.attr.hshk_net_fund_flow_line),
                UIUtils.getColorByAttr(getContext(), R.attr.hshk_stock_line));

        days = 10;
    }

    @Override
    protected void initData() {
        mStockLineList = new ArrayList<>();
        mGgtHList = new ArrayList<>();
        mGgtSList = new ArrayList<>();


        setPresenter(new HSHKFundFlowPresenter(this));
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The flag values true and false, when they come back in onUpdateFundFlow, select the left
        // and the right panel.
        requestSymbolQuotation(true);
        requestSymbolQuotation(false);
        requestFundFlowBy(this.days);
        requestKlineDataBy(days);
    }

    @Override
    public void onUpdateFundFlow(final HSHKBaseStock stock, final boolean isMessageGgt) {
        Message message = Message.obtain();
        // The update goes through the fragment's handler instead of touching the views here.
        message.what = isMessageGgt ? MSG_GGT_H : MSG_GGT_S;
        message.obj = stock;
        getHandler().sendMessage(message);

    }

    @Override
    public void onUpdateFundFlow(HSHKBaseStock stock, int type) {

    }

    @Override
    public void onUpdateFundFlowList(List<HSHKBaseStock> resultList) {

    }

    @Override
    public void onUpdateStockChart(List<FundFlowData> list) {
        // The lock serializes this callback with onUpdateFundChart, because both rewrite and read
        // the three shared lists.
        synchronized (this) {
            mStockLineList.clear();
            mStockLineList.addAll(list);
            mChartView.setStockLineList(mStockLineList);
            List<FundFlowData> dataList = mPresenter.calculateFundFlowData(mGgtHList, mGgtSList, mStockLineList);
            // An empty result leaves the previously drawn net flow line in place.
            if (dataList.size() > 0) {
                mChartView.setNetFundFlowLineList(dataList);
            }
        }
    }

    @Override
    public void onUpdateFundChart(List<FundFlowData> list, boolean isMessageGgt) {
        synchronized (this) {
            // The flag picks which series is replaced, following the same left and right split as
            // the summary panels.
            if (isMessageGgt) {
                mGgtHList.clear();
                mGgtHList.addAll(list);
            } else {
                mGgtSList.clear();
                mGgtSList.addAll(list);
            }
            List<FundFlowData> dataList = mPresenter.calculateFundFlowData(mGgtHList, mGgtSList, mStockLineList);
            if (dataList.size() > 0) {
                mChartView.setNetFundFlowLineList(dataList);
            }
        }
    }

    @Override
    public void setPresenter(HSHKFundFlowPresenter presenter) {
        mPresenter = presenter;
    }


    @Override
    protected void onFragmentShown(boolean init) {
        super.onFragmentShown(init);
        // Only the first showing requests both panel quotations again; later showings send
        // nothing.
        if (init) {
            requestSymbolQuotation(true);
            requestSymbolQuotation(false);
        }
    }

    private void requestSymbolQuotation(final boolean isMessageGgt) {
        mPresenter.requestSymbolQuotation(isMessageGgt);
    }

    private void requestKlineDataBy(int days) {
        mPresenter.requestKlineDataBy(days, StockType.HK_HSI);
    }

    private void requestFundFlowBy(int days) {
        mPresenter.requestFundFlowDataBy(days);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_GGT_H) {
            HSHKBaseStock ggt = (HSHKBaseStock) msg.obj;
            update(mLeftNetFundFlow, mLeftFundRest, ggt);
            return true;
        }
        if (msg.what == MSG_GGT_S) {
            HSHKBaseStock ggt = (HSHKBaseStock) msg.obj;
            update(mRightNetFundFlow, mRightFundRest, ggt);
            return true;
        }
        return super.handleMessage(msg);
    }

    private void update(TextView netFundFlow, TextView fundRest, HSHKBaseStock ggt) {
        // Both values are scaled by one million before formatting, so 2.5 becomes 2500000 and -0.3
        // becomes -300000.
        double netflow = ggt.netFundFlow * 10000 * 100;//净流入
        double restLimit = ggt.restLimit * 10000 * 100;//剩余额度

        //净流入
        netFundFlow.setText(Double.isNaN(netflow) ? "--" : ((netflow > 0) ? "+" : "") +
                NumberUtils.format2ChinaHKKeepZero(netflow, 2, true));
        // The text above shows "--" for NaN and adds a "+" only when the flow is above zero; the
        // color here is taken from the scaled flow itself.
        netFundFlow.setTextColor(BUtils.getColor(getContext(), netflow));


        //剩余额度
        fundRest.setText(Double.isNaN(restLimit) ? "--" : NumberUtils.format2ChinaHKKeepZero(restLimit, 2, true));

        // The parent's background follows the same flow: gray for zero or NaN, red above zero,
        // green below zero.
        if (netFundFlow.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) netFundFlow.getParent();
            if (parent != null) {
                if (netflow == 0 || Double.isNaN(netflow)) {
                    parent.setBackgroundResource(R.drawable.shape_fund_flow_ggt_gray);
                } else {
                    if (netflow > 0) {
                        parent.setBackgroundResource(R.drawable.shape_fund_flow_ggt_red);
                    } else {
                        parent.setBackgroundResource(R.drawable.shape_fund_flow_ggt_green);
                    }
                }
            }
        }
    }
}
