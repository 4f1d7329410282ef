/*
 * Load test for the quote K-line request. A click fires 100 requests for one fixed stock. Each
 * successful reply increments a shared counter, posts its new value to the main-thread Handler and
 * shows it in the second TextView. Errors and empty replies do nothing, so the counter counts only
 * successful replies.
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
import com.cyvivio.app.main.market.quotation.QuotationPresenter;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.entity.KlineDataSet;

import java.util.List;

import net.valvarex.toolkit.listener.UpdatableAdapter;

public class TestVolleyPostActivity extends AppBaseActivity implements Handler.Callback {

    private TextView resultView1;
    private TextView resultView2;
    /**
     * Static, so it is shared by every instance of the screen; each click resets it to 0.
     */
    private static int count = 0;
    private Handler handler;

    @Override
    protected int getContentLayoutResource() {
        return R.layout.test_volley_post_activity;
    }

    @Override
    protected void initContentData() {

    }

    @Override
    protected void initContentView(final View contentView) {
        Button requestBtn=(Button)contentView.findViewById(R.id.test_kline_request_id);
        resultView1=(TextView) contentView.findViewById(R.id.test_kline_result1_id);
        resultView2=(TextView) contentView.findViewById(R.id.test_kline_result2_id);
        handler=new Handler(Looper.getMainLooper(),this);
        requestBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                count=0;
                // The loop runs on the main thread, so the first TextView is redrawn only after
                // the loop ends and then shows 100.
                for (int i=0;i<100;i++) {
                    resultView1.setText("请求K线次数：" + (i + 1));
                    requestKline();
                }
            }
        });
    }

    private void requestKline(){
        QuotationPresenter presenter=new QuotationPresenter();
        presenter.requestKlineData(new SimpleStock(2002, "00700"), 150, 1, 1, "2021-01-05 10:00:00", new UpdatableAdapter<KlineDataSet>() {
            @Override
            public void onUpdateDataList(List<KlineDataSet> list, int code, String msg) {
                // increase is synchronized so concurrent replies each get a distinct count, which
                // travels as the message's what value.
                handler.sendEmptyMessage(increase());
            }

            @Override
            public void onUpdateEmptyList(String msg) {
                onUpdateError(-1,msg);
            }

            @Override
            public void onUpdateError(int code, final String msg) {

            }
        });
    }

    @Override
    public boolean handleMessage(Message message) {
        // Returning false lets Handler also call its own handleMessage after this one.
        resultView2.setText("K线结果回包："+message.what);
        return false;
    }

    private synchronized int increase(){
        return ++count;
    }
}
