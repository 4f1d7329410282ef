/*
 * Shows a five-level order book (five buy and five sell rows of price and volume) and a tick list
 * inside one layout, with a ViewSwitcher flipping between them through two radio buttons.
 * inflate() builds and wires the views once, and updateBSPriceVolumeData returns early until that
 * has happened. Each quote update fills the rows, passes the symbol's decimal count to the tick
 * adapter and asks for tick data. Scrolling the tick list to its bottom requests more ticks after
 * the adapter's last item. The adapter's item height is taken from the switcher's measured height
 * once layout has run.
 */
package com.cyvivio.app.main.market.chart.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.R;
import com.cyvivio.app.base.CyvivioApplication;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.market.adapter.TickAdapter;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.quotation.entity.Tick;
import com.cyvivio.common.BUtils;

public class HSFiveBSTickDataWrap extends BSTickDataWrap {

    /**
     * Levels per side. The four arrays and the fill loop both depend on it, so the symbol's price,
     * volume and color arrays need at least COUNT entries or the loop throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int COUNT = 5;
    private ViewSwitcher mSwitcher;
    private final TextView[] mBuyPrices = new TextView[COUNT];
    private final TextView[] mBuyVolumes = new TextView[COUNT];
    private final TextView[] mSellPrices = new TextView[COUNT];
    private final TextView[] mSellVolumes = new TextView[COUNT];

    HSFiveBSTickDataWrap(Context context, @NonNull ViewGroup parentView, @Nullable BaseStock stock) {
        super(context, parentView, stock);
    }

    /**
     * Gives each tick row the full height of the switcher. It runs through post() from inflate()
     * so that the switcher has been measured; before layout the height would be 0.
     */
    protected void handleItemHeight() {

        int measuredHeight = mSwitcher.getMeasuredHeight();
        mAdapter.setItemHeight(measuredHeight);
    }

    @Override
    public View inflate() {
        // Repeat calls return the stored root instead of inflating a second copy into the parent.
        if (isInflated) {
            return mRootLayout;
        }

        // Without a caller context, the application context is used for inflation and for the tick
        // list's layout manager.
        Context context = mContext;
        if (context == null) {
            context = BUtils.getApp();
        }
        // The two-argument inflate with a non-null parent attaches the layout to mParentView and
        // returns mParentView itself. mRootLayout therefore refers to the parent, and the lookups
        // below search the whole parent.
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_five_data_tick,
                mParentView
        );

        mRootLayout = view;

        // Index 0 holds level 1 on both sides, so the fill loop writes level i+1 into slot i. The
        // order of these assignments does not matter.
        mSellPrices[4] = view.findViewById(R.id.stock_detial_fund_chartview_sell_price5);
        mSellPrices[3] = view.findViewById(R.id.stock_detial_fund_chartview_sell_price4);
        mSellPrices[2] = view.findViewById(R.id.stock_detial_fund_chartview_sell_price3);
        mSellPrices[1] = view.findViewById(R.id.stock_detial_fund_chartview_sell_price2);
        mSellPrices[0] = view.findViewById(R.id.stock_detial_fund_chartview_sell_price1);

        mBuyPrices[0] = view.findViewById(R.id.stock_detial_fund_chartview_buy_price1);
        mBuyPrices[1] = view.findViewById(R.id.stock_detial_fund_chartview_buy_price2);
        mBuyPrices[2] = view.findViewById(R.id.stock_detial_fund_chartview_buy_price3);
        mBuyPrices[3] = view.findViewById(R.id.stock_detial_fund_chartview_buy_price4);
        mBuyPrices[4] = view.findViewById(R.id.stock_detial_fund_chartview_buy_price5);

        mSellVolumes[0] = view.findViewById(R.id.stock_detial_fund_chartview_sell_turnover1);
        mSellVolumes[1] = view.findViewById(R.id.stock_detial_fund_chartview_sell_turnover2);
        mSellVolumes[2] = view.findViewById(R.id.stock_detial_fund_chartview_sell_turnover3);
        mSellVolumes[3] = view.findViewById(R.id.stock_detial_fund_chartview_sell_turnover4);
        mSellVolumes[4] = view.findViewById(R.id.stock_detial_fund_chartview_sell_turnover5);

        mBuyVolumes[0] = view.findViewById(R.id.stock_detial_fund_chartview_buy_turnover1);
        mBuyVolumes[1] = view.findViewById(R.id.stock_detial_fund_chartview_buy_turnover2);
        mBuyVolumes[2] = view.findViewById(R.id.stock_detial_fund_chartview_buy_turnover3);
        mBuyVolumes[3] = view.findViewById(R.id.stock_detial_fund_chartview_buy_turnover4);
        mBuyVolumes[4] = view.findViewById(R.id.stock_detial_fund_chartview_buy_turnover5);

        RecyclerView tickListView = view.findViewById(R.id.stock_detail_tick_list_view_id);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        tickListView.setLayoutManager(layoutManager);
        tickListView.setAdapter(mAdapter);
        tickListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 滑到底部且数据已满一页时才加载更多
                if (isSlideToBottom(recyclerView) && !isGettingMore() && mAdapter.getItemCount() >= getDefaultEachRequestCount()) {
                    // The last item is read under a lock on the class. A null item skips the
                    // request.
                    synchronized (HSFiveBSTickDataWrap.class) {
                        Tick last = mAdapter.getLastItem();
                        if (last != null) {
                            requestMoreTickData(last); // 请求更多的tick
                        }
                    }
                }
            }
        });

        // 切换显示五档数据和逐笔数据
        ViewSwitcher viewSwitcher = view.findViewById(R.id.stock_detail_five_data_tick_switcher_id);
        // Kept so that handleItemHeight can measure the switcher after layout.
        mSwitcher = viewSwitcher;
        RadioButton fiveDataRadioButton = view.findViewById(R.id.stock_detail_fivedata_id);
        RadioButton tickRadioButton = view.findViewById(R.id.stock_detail_tick_id);
        LinearLayout linearLayout = view.findViewById(R.id.ll_layout);
        // Tapping the header row checks the other radio button. The checked-change listeners below
        // then flip the switcher, so the displayed child always follows the buttons.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewSwitcher.getDisplayedChild() == 0) {
                    tickRadioButton.setChecked(true);
                } else {
                    fiveDataRadioButton.setChecked(true);
                }
            }
        });
        // A click inside the tick list toggles the view in the same way as the header row.
        mAdapter.adapterListenter = new TickAdapter.TickAdapterListenter() {
            @Override
            public void tickOnClickListner() {
                if (viewSwitcher.getDisplayedChild() == 0) {
                    tickRadioButton.setChecked(true);
                } else {
                    fiveDataRadioButton.setChecked(true);
                }
            }
        };
        fiveDataRadioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                viewSwitcher.setDisplayedChild(0);
            }
        });
        tickRadioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                viewSwitcher.setDisplayedChild(1);
                // Ticks are loaded here only when the adapter is still empty, so switching back
                // and forth does not refetch.
                if (mAdapter.getCount() == 0) {
                    requestTickData();
                }
            }
        });

        isInflated = true;

        // Deferred to after the next layout pass, when getMeasuredHeight returns the real size.
        viewSwitcher.post(this::handleItemHeight);

        return view;
    }

    @Override
    public void updateBSPriceVolumeData(Symbol symbol) {
        // A null symbol, or views that are not built yet, leave everything unchanged.
        if (symbol == null || !isInflated) {
            return;
        }
        setServerTime(symbol.time);
        mStock.time = symbol.time;
        String[] buyPrices = symbol.getBuyPrices();
        String[] sellPrices = symbol.getSellPrices();
        String[] buyVolumes;
        String[] sellVolumes;
        int[] buyColors;
        int[] sellColors;
        // Volume text and colors are resolved through a Context, and the application is used when
        // this wrapper has none.
        if (mContext == null) {
            CyvivioApplication application = BUtils.getApp();
            buyVolumes = symbol.getBuyVolumes(application);
            sellVolumes = symbol.getSellVolumes(application);
            buyColors = symbol.getBuyColors(application);
            sellColors = symbol.getSellColors(application);
        } else {
            buyVolumes = symbol.getBuyVolumes(mContext);
            sellVolumes = symbol.getSellVolumes(mContext);
            buyColors = symbol.getBuyColors(mContext);
            sellColors = symbol.getSellColors(mContext);
        }

        // Only prices take the symbol's colors. Volume views keep the color set in the layout.
        for (int i = 0; i < COUNT; i++) {
            mBuyPrices[i].setText(buyPrices[i]);
            mSellPrices[i].setText(sellPrices[i]);
            mBuyVolumes[i].setText(buyVolumes[i]);
            mSellVolumes[i].setText(sellVolumes[i]);
            mBuyPrices[i].setTextColor(buyColors[i]);
            mSellPrices[i].setTextColor(sellColors[i]);
        }
        if (mAdapter != null) {
            mAdapter.setDec(symbol.getDec());
        }

        // Every quote update also asks for tick data, not only the first one.
        requestTickData();

    }

    /**
     * Returns the live arrays, not copies, so callers share the same views.
     */
    final TextView[] getBuyPrices() {
        return mBuyPrices;
    }

    final TextView[] getSellPrices() {
        return mSellPrices;
    }
}
