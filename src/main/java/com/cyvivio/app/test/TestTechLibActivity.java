/*
 * Stress test for the technical indicator library. One button fetches K-line and finance data for
 * a fixed stock into fields. Another starts a worker thread that computes three main and two sub
 * indicators for up to 1000 rounds; a second click stops a running computation. Two more buttons
 * call TechIndexLibHelper's load and destroy methods. Progress text from the worker goes through a
 * main-looper Handler to handleMessage, which appends it to a TextView.
 */
package com.cyvivio.app.test;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.base.AppBaseActivity;
import com.cyvivio.app.main.market.chart.handler.IndexCallbackHandlerFactoryCreator;
import com.cyvivio.app.main.market.chart.presenter.FinanceDataProviderImpl;
import com.cyvivio.app.main.market.chart.presenter.IndexContentGeneratorFactoryImpl;
import com.cyvivio.app.main.market.chart.presenter.IndexKlineDataProviderImpl;
import com.cyvivio.app.main.market.quotation.QuotationPresenter;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.entity.Finance;
import com.cyvivio.app.main.market.quotation.entity.KlineDataSet;
import com.fx.plusplus.TechIndexLibHelper;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.quote.chart.ComputeIndexRequestWrapper;
import net.valvarex.quote.chart.NewIndexMathTool;
import net.valvarex.quote.chart.layer.CandleLine;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.listener.IUpdatable;
import net.valvarex.toolkit.listener.UpdatableAdapter;
import net.valvarex.toolkit.log.LogUtils;

public class TestTechLibActivity extends AppBaseActivity implements Handler.Callback {

    private final static String TAG="TestTechLibActivity";

    @Override
    protected int getContentLayoutResource() {
        return R.layout.test_tech_lib_activity;
    }

    @Override
    protected void initContentData() {

    }

    /**
     * Filled by the K-line callback and read by the worker thread. It is never cleared, so each
     * fetch click appends another batch and the count shown grows.
     */
    private final List<CandleLine.CandleLineBean> klineList=new ArrayList<CandleLine.CandleLineBean>();
    /**
     * isStarting is true while a worker runs testIndex, and isStop asks that loop to end; both are
     * written from different threads.
     */
    private boolean isStop=false;
    private boolean isStarting = false;
    private Finance finance;
    private Handler handler;

    TextView threadResult;

    @Override
    protected void initContentView(View contentView) {
        Button btnResult=(Button)contentView.findViewById(R.id.test_get_kline_id);
        TextView tvResult=(TextView)contentView.findViewById(R.id.test_get_kline_result_id);
        threadResult=(TextView) contentView.findViewById(R.id.test_start_thread_result_id);
        Button btnThread=(Button)contentView.findViewById(R.id.test_start_thread_id);
        // Bound to the main looper so handleMessage can update threadResult even though sendText
        // is called from the worker thread.
        handler=new Handler(Looper.getMainLooper(),this);
        btnResult.setOnClickListener(view -> {
            tvResult.setText("正在获取K线...");
            QuotationPresenter presenter=new QuotationPresenter();
            presenter.requestKlineData(new SimpleStock(getMarketId(), getCode()), 400,
                    1, 1, getTime(), new UpdatableAdapter<KlineDataSet>() {
                @Override
                public void onUpdateDataList(List<KlineDataSet> list, int stateCode, String message) {
                    // Only the first data set of the result is used; its klines are appended to
                    // klineList.
                    KlineDataSet klineDataSet=list.get(0);
                    klineList.addAll(klineDataSet.klines);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvResult.setText("已获取K线，数量："+klineList.size());
                        }
                    });
                }

                @Override
                public void onUpdateEmptyList(String message) {
                    onUpdateError(-1,message);
                }

                @Override
                public void onUpdateError(int stateCode, String message) {
                    runOnUiThread(() -> {
                        tvResult.setText("获取K线失败："+message);
                    });
                }
            });
            presenter.requestFinanceData(new SimpleStock(getMarketId(), getCode()), new IUpdatable<Finance>() {
                @Override
                public void onUpdateDataList(List<Finance> list, int stateCode, String message) {
                    // Keeps the first Finance entry. If it has not arrived before the worker
                    // starts, finance is still null when testIndex builds its provider.
                    finance = list.get(0);
                }

                @Override
                public void onUpdateEmptyList(String message) {

                }

                @Override
                public void onUpdateError(int stateCode, String message) {

                }
            });
        });
        // Each click starts a new thread. If a computation is running, that thread only sets
        // isStop and exits, so the running loop ends before its next round; otherwise it clears
        // isStop and runs testIndex.
        btnThread.setOnClickListener(view -> {
            new Thread(){
                @Override
                public void run() {
                    // 再次点击时停止正在进行的计算
                    if (isStarting){
                        isStop = true;
                        return;
                    }
                    isStarting = true;
                    isStop = false;
                    testIndex();
                    isStarting = false;
                }
            }.start();
        });
        contentView.findViewById(R.id.test_load_tech_lib_id).setOnClickListener(view -> TechIndexLibHelper.load());
        contentView.findViewById(R.id.test_destroy_tech_lib_id).setOnClickListener(view -> TechIndexLibHelper.destroyLibrary());
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Appends each posted line under the existing text. Returning true marks the message
        // handled, so Handler does not pass it on.
        String text = (String)msg.obj;
        String old = threadResult.getText().toString();
        threadResult.setText(old+"\n"+text);
        return true;
    }

    private void testIndex(){
        // The start line is sent before the empty check, so clicking before any K-lines arrive
        // prints only this line.
        sendText("","开始计算指标");
        if (klineList.isEmpty()){
            return;
        }
        String[] mainSkills=getMainSkills();
        String[] subSkills=getSubSkills();
        IndexKlineDataProviderImpl indexKlineDataProvider=new IndexKlineDataProviderImpl(klineList,7);
        FinanceDataProviderImpl financeDataProvider=new FinanceDataProviderImpl(finance);
        IndexCallbackHandlerFactoryCreator indexCallbackHandlerFactoryCreator=IndexCallbackHandlerFactoryCreator.INSTANCE;
        IndexContentGeneratorFactoryImpl indexContentGeneratorFactory=new IndexContentGeneratorFactoryImpl();
        // Each round computes every main and sub indicator on the same providers, then sleeps 50
        // ms. isStop is checked only between rounds.
        for (int k=0;k<1000 && !isStop;k++) {
            for (String skill : mainSkills) {
                LogUtils.DEBUG.e(TAG, skill + "指标");
                NewIndexMathTool.getMainIndex(skill, 7, getMarketId(), getCode(), indexKlineDataProvider, financeDataProvider, indexCallbackHandlerFactoryCreator, indexContentGeneratorFactory);
                sendText(skill, "指标计算完成");
            }
            for (final String skill : subSkills) {
                ComputeIndexRequestWrapper computeIndexRequestWrapper = new ComputeIndexRequestWrapper(skill, 7, getMarketId(), getCode(), indexKlineDataProvider, indexCallbackHandlerFactoryCreator);
                // Sub indicators report through this callback, which posts one completion line for
                // each skill.
                computeIndexRequestWrapper.computeTechIndex(financeDataProvider, indexContentGeneratorFactory,
                        (result, i, s) -> sendText(skill, "指标计算完成"));
            }
            ThreadUtils.sleep(50L);
        }
    }

    private void sendText(String hint, String text) {
        // Message.obtain reuses a pooled Message. The combined hint and text are also written to
        // the debug log.
        Message message = Message.obtain();
        message.obj = hint + text;
        handler.sendMessage(message);
        LogUtils.DEBUG.e(TAG, hint + text);
    }

    private String[] getMainSkills(){
        return new String[]{"主力操盘","MA","BOLL"};
    }

    private String[] getSubSkills(){
        return new String[]{"强势起爆","MACD"};
    }

    /**
     * Fixed request inputs: this stock code, together with the market id and time below, feeds
     * every K-line and indicator call.
     */
    private String getCode(){
        return "600000";
    }
    private int getMarketId(){
        return 1;
    }

    private String getTime(){
        return "2024-04-09 00:00:00";
    }
}
