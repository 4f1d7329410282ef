/*
 * Shows a scrolling list of trade ticks, each row giving a time, a price colored by the tick's
 * flag, and a formatted volume. Callers load ticks through update, replaceAll, addAll or append.
 * Each of these rewrites mList and then refreshes the whole list, and addAll also drops trailing
 * ticks from another day outside futures markets. The mode decides, inside each view holder, which
 * text views hold price and volume, and whether a flag string follows the time. marketId should be
 * set before binding, since time zone, volume unit and volume decimals depend on it.
 */
package com.cyvivio.app.main.market.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.R;
import com.cyvivio.app.main.market.chart.utils.ChartUtils;
import com.cyvivio.app.main.market.quotation.MarketUtils;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.app.main.market.quotation.entity.Tick;
import com.cyvivio.common.BUtils;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.QuoteUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.log.LogUtils;

public class TickAdapter extends RecyclerView.Adapter<TickAdapter.TickViewHolder> {
    /**
     * Mode 0 is the default layout; mode 2 swaps the price and volume views and left-aligns
     * volume; mode 3 keeps the default layout; modes 2 and 3 both add the flag string after the
     * time.
     */
    private static final int FIVE_DATA_TICK = 0;
    public static final int HK_TELETEXT_TICK = 2;
    public static final int HK_LAND_FIVE_DATA_TICK = 3;
    public TickAdapterListenter adapterListenter;
    private final Context mContext;
    private List<Tick> mList;
    /**
     * Decimal places for prices, also used for volumes once they pass the market threshold in
     * getVolumeDec.
     */
    private int dec;
    /**
     * Total height available for rows: when non-zero each row gets a tenth of it, otherwise rows
     * default to 17dp.
     */
    private int itemHeight;
    private static final int MAX_COUNT = 100000;
    private int marketId;
    private int mode;
    private float textSize;

    public TickAdapter(Context context, int dec) {
        this(context, dec, FIVE_DATA_TICK);
    }

    public TickAdapter(Context context, int dec, int mode) {
        this.mContext = context;
        mList = new ArrayList<>(10);
        this.dec = dec;
        this.mode = mode;
        setTextSize(10);
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * Only holders created after this call pick up the new mode, because the view mapping is fixed
     * in the TickViewHolder constructor.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setDec(int dec) {
        this.dec = dec;
    }

    @Override
    public TickViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tick, viewGroup, false);
        TickViewHolder holder = new TickViewHolder(view, mode);
        // The listener is copied into the holder at creation, so a listener assigned later reaches
        // only holders created afterwards.
        holder.adapterListenter = adapterListenter;
        return holder;
    }

    @Override
    public void onBindViewHolder(TickViewHolder viewHolder, int i) {
        Tick tick = getItem(i);
        int height = UIUtils.dp2px(mContext, 17.0F);
        if (itemHeight != 0) {
            height = itemHeight / 10;
        }
        // These sizes are applied on every bind and override the 13 or 10 set in the holder
        // constructor.
        viewHolder.mTimeView.setTextSize(textSize);
        viewHolder.mPriceView.setTextSize(textSize);
        viewHolder.mVolumeView.setTextSize(textSize);

        float paintHeight = UIUtils.getPaintHeight(viewHolder.mTimeView.getPaint());
        // A row is never shorter than its text: with itemHeight 300 a row gets 30px, but if the
        // time text paints 34px tall the row uses 34px. The height is set before the null check so
        // that empty positions keep the same size.
        int heightModify = paintHeight > height ? (int) paintHeight : height;
        ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) layoutParams;
        param.height = heightModify;
        viewHolder.itemView.setLayoutParams(param);
        if (tick == null) {
            return;
        }
        // Maps flag 1 to 1, flag 2 to -1 and any other flag to 0; BUtils.getColor takes this value
        // with the tick value attribute to pick the price color.
        int colorAttr = tick.flag == 1 ? 1 : (tick.flag == 2 ? -1 : 0);
        int fixColor = BUtils.getColor(mContext, colorAttr, R.attr.market_stock_detail_tick_value);
        // The tick time is shifted by the market's time zone offset, given in hours and converted
        // to milliseconds, before being formatted as hours and minutes.
        String time = DateTimeUtils.convertToDate(DateTimeUtils.getTime(tick.time,
                MarketUtils.getTimeZone(mContext, marketId) * 3600000), "HH:mm");
        String subffix = "";
        if (mode == HK_TELETEXT_TICK || mode == HK_LAND_FIVE_DATA_TICK) {
            String flagString = tick.getFlagString();
            subffix = " " + flagString;
        }
        viewHolder.mTimeView.setText(time + subffix);
        viewHolder.mTimeView.setTextColor(BUtils.getColorByAttr(mContext, R.attr.market_stock_detail_tick_value));
        long volumeUnit = MarketUtils.getShowVolumeUnit(mContext, marketId);
        double val = QuoteUtils.getVolume(tick.volume, volumeUnit);
        int volumeDec = getVolumeDec(val, dec);
        String volume = QuoteUtils.getAmount(val, volumeDec, true, null);
        viewHolder.mVolumeView.setText(volume);
        // Under HK_TELETEXT_TICK the volume view is the one found at price_id, so it aligns to the
        // start, while in the other modes it aligns to the end.
        if(mode == HK_TELETEXT_TICK){
            viewHolder.mVolumeView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }else{
            viewHolder.mVolumeView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }
        viewHolder.mPriceView.setText(QuoteUtils.getPrice(tick.price, dec));
        viewHolder.mPriceView.setTextColor(fixColor);

        UIUtils.autoFitTextSize(viewHolder.mVolumeView);
        UIUtils.autoFitTextSize(viewHolder.mPriceView);
        UIUtils.autoFitTextSize(viewHolder.mTimeView);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Returns 0 decimals while the volume is below the market's threshold and the price decimals
     * otherwise. For HK or US the threshold is 1000, so 850 shows no decimals and 1500 uses dec;
     * HS and all other markets use 10000.
     */
    private int getVolumeDec(double value, int volumeDec) {
        boolean result = false;
        if (Stocks.isHSMarket(marketId)) {
            result = !(value >= 10000);
        } else if (Stocks.isHKMarket(marketId) || Stocks.isUSMarket(marketId)) {
            result = !(value >= 1000);
        } else {
            result = !(value >= 10000);
        }
        return result ? 0 : volumeDec;
    }

    public Tick getItem(int position) {
        if (mList.size() > position && position >= 0) {
            return mList.get(position);
        }
        return null;
    }

    public void setMarketId(int marketId) {
        this.marketId = marketId;
    }

    public void update(List<Tick> value) {
        // A null or empty list is ignored, and the current ticks stay on screen.
        if (value != null && value.size() > 0) {
            mList.clear();
            mList.addAll(value);
            notifyDataSetChanged();
        }
    }

    public void append(List<Tick> value) {
        // New ticks go to the front. Trimming keeps the first MAX_COUNT entries and removes the
        // rest from mList.
        mList.addAll(0, value);
        if (mList.size() > MAX_COUNT) {
            mList.subList(MAX_COUNT, mList.size()).clear();
        }
        notifyDataSetChanged();
    }

    public void replaceAll(List<Tick> data) {
        mList.clear();
        mList.addAll(0, data);
        notifyDataSetChanged();
    }

    public void addAll(List<Tick> data) {
        mList.clear();
        mList.addAll(data);
        if(!Stocks.isFutures(marketId) && !Stocks.isHKStockIndexFutures(marketId)){
            filterTickData();
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps only ticks from the same day as the first one by removing entries from the end until
     * the last tick's day matches: with days D, D, E the last tick is removed and the loop stops
     * at D. An exception is logged, and any ticks already removed stay removed.
     */
    private void filterTickData(){
        final List<Tick> items = mList;
        try {
            if (!items.isEmpty()) {
                String value1 = ChartUtils.getDayOnly(items.get(0).serverTime);
                while (true) {
                    if(items.isEmpty()){
                        break;
                    }
                    String value2 = ChartUtils.getDayOnly(items.get(items.size() - 1).serverTime);
                    if(value1.equals(value2)){
                        break;
                    }
                    items.remove(items.size() - 1);
                    LogUtils.DEBUG.d("tick", "过滤这个时间：" + value2);
                }
            }
        }catch (Exception e){
            LogUtils.ERROR.d("tick", "执行分明明细过滤失败。", e);
        }
    }

    static class TickViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_tick;
        TextView mTimeView;
        TextView mPriceView;
        TextView mVolumeView;
        public TickAdapterListenter adapterListenter;

        TickViewHolder(final View itemView, int mode) {
            super(itemView);
            this.mTimeView = (TextView) itemView.findViewById(R.id.time_id);
            ll_tick = (LinearLayout) itemView.findViewById(R.id.ll_tick);
            // In teletext mode the price and volume fields are read from each other's ids, so the
            // price shows where the layout places volume.
            if(mode==HK_TELETEXT_TICK){
                mPriceView = (TextView) itemView.findViewById(R.id.volume_id);
                mVolumeView = (TextView) itemView.findViewById(R.id.price_id);
                mTimeView.setTextSize(13);
                mPriceView.setTextSize(13);
                mVolumeView.setTextSize(13);
            }else{
                mPriceView = (TextView) itemView.findViewById(R.id.price_id);
                mVolumeView = (TextView) itemView.findViewById(R.id.volume_id);
                mTimeView.setTextSize(10);
                mPriceView.setTextSize(10);
                mVolumeView.setTextSize(10);
            }
            mTimeView.setTextColor(BUtils.getColorByAttr(itemView.getContext(), R.attr.market_stock_detail_tick_title));
            mPriceView.setTextColor(BUtils.getColorByAttr(itemView.getContext(), R.attr.market_stock_detail_tick_value));
            mVolumeView.setTextColor(BUtils.getColorByAttr(itemView.getContext(), R.attr.market_stock_detail_tick_value));
            ll_tick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapterListenter != null) {
                        adapterListenter.tickOnClickListner();
                    }
                }
            });
        }
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public int getCount() {
        return mList.size();
    }

    /**
     * getItem already checks bounds, so on an empty list this returns null rather than throwing.
     */
    public Tick getLastItem() {
        Tick item = null;
        try {
            item = getItem(getCount() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * Returns the live list, so outside changes affect the adapter directly and need a notify call
     * before they appear.
     */
    public List<Tick> getList() {
        return mList;
    }

    public interface TickAdapterListenter {
        void tickOnClickListner();
    }

    public void notifyPartialDataChanged(int firstIndex, int itemCount) {
        notifyItemRangeChanged(firstIndex,itemCount);
    }
}
