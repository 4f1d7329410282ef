/*
 * Shows a section of ranked stocks as rows inside a section container inherited from
 * SectionLayout. afterInitialization configures the section chrome once. updateView binds a list
 * to rows: it reuses existing content children by index, inflates new ones when missing and
 * removes extra ones from the end. Each row is bound by setItemView through a ViewHolder stored in
 * the row's tag, and the value in the right-hand column depends on the stock's type. Row clicks
 * are forwarded to the inherited item-selected listener with the stock and its index.
 */
package com.cyvivio.app.main.market.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.entity.RankingStock;
import com.cyvivio.app.main.market.quotation.MarketUtils;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.util.TransferUtils;
import com.cyvivio.app.widget.SectionLayout;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.SubscribeUtils;

import java.util.List;

import net.valvarex.toolkit.QuoteUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.ViewHolder;

public class RankingSectionLayout extends SectionLayout<RankingStock> {

    public RankingSectionLayout(Context context) {
        super(context);
    }

    public RankingSectionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RankingSectionLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void afterInitialization() {
        mIconView.setVisibility(GONE);
        mSectionDivideView.setVisibility(GONE);
        mMarkView.setVisibility(View.INVISIBLE);
        performExpandClick();
        hideFirstContentChild();
        showBottomDivideView();
        mContentView.setBackgroundResource(R.drawable.layer_shape_conner_r6_p10);

        // Posted so the heights are set after the current pass; setViewHeight skips any view that
        // has no layout params yet.
        post(() -> {
            setViewHeight(mSectionLayout, UIUtils.dp2px(getContext(), 30));
            setViewHeight(mDivideView, 1);
        });
    }

    private void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    public void updateView(final List<RankingStock> stockList) {
        int size = stockList.size();
        int itemMarginH = UIUtils.dp2px(getContext(), 20);
        int itemMarginV = UIUtils.dp2px(getContext(), 15);

        for (int i = 0; i < size; i++) {
            RankingStock stk = stockList.get(i);
            // Rows are matched by position: an existing child at index i is rebound, otherwise a
            // new row is inflated with 20dp side margins and appended.
            View itemView = getContentChild(i);
            if (itemView == null) {
                itemView = createRankingItemView(getContext(), stk);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = itemMarginH;
                lp.rightMargin = itemMarginH;
                itemView.setLayoutParams(lp);
                addContentChildView(itemView);
            } else {
                // The tag holds the ViewHolder that createRankingItemView set when the row was
                // inflated.
                setItemView(
                        getContext(),
                        itemView,
                        (ViewHolder) itemView.getTag(),
                        stk);
            }
            View divideView = itemView.findViewById(R.id.divide_id);
            final int index = i;
            final View view = itemView;
            // The listener is replaced on every update, so it captures the current stock and index
            // for this position.
            itemView.setOnClickListener(v -> {
                if (mOnItemSelectedListener != null) {
                    mOnItemSelectedListener.onItemSelected(view, stk, index);
                }
            });

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) itemView.getLayoutParams();

            // The first row gets a 15dp top margin, the last row gets a 15dp bottom margin and no
            // divider, and middle rows get no vertical margin. With a single row only the first
            // branch runs: top margin 15dp, divider shown, and the bottom divide view is left as
            // it is.
            if (i == 0) {
                hideFirstContentChild();
                lp.topMargin = itemMarginV;
                lp.bottomMargin = 0;
                divideView.setVisibility(VISIBLE);
            } else if (i == size - 1) {
                lp.topMargin = 0;
                lp.bottomMargin = itemMarginV;
                hideBottomDivideView();
                divideView.setVisibility(GONE);
            } else {
                lp.topMargin = 0;
                lp.bottomMargin = 0;
                divideView.setVisibility(VISIBLE);
            }
        }
        // Rows left over from a longer earlier list are removed from the end backwards, so lower
        // indices stay valid; with size 3 and 5 children, index 4 goes first, then index 3. An
        // empty list skips this step and leaves earlier rows in place.
        if (size > 0) {
            int prevCount = getContentChildCount();
            for (int i = prevCount - 1; i >= size; i--) {
                removeContentChild(i);
            }
        }
    }

    private View createRankingItemView(Context context, RankingStock stock) {
        // Inflated with no parent; updateView assigns LinearLayout params before adding the row.
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_market_hot_stk, null);
        ViewHolder viewHolder = new ViewHolder(convertView);
        convertView.setTag(viewHolder);
        return setItemView(context, convertView, viewHolder, stock);
    }

    private View setItemView(Context context, View convertView, ViewHolder holder, RankingStock stock) {
        TextView stockName = (TextView) holder.getView(R.id.stock_name_id);
        TextView stockCode = (TextView) holder.getView(R.id.stock_code_id);
        TextView stkPrice  = (TextView) holder.getView(R.id.stk_price);
        TextView stkChange = (TextView) holder.getView(R.id.stk_change_pct);
        stockName.setTextSize(16);
        // A null symbol is replaced by an empty Symbol, so the bind continues with blank fields.
        Symbol symbol = stock.rankingStock == null ? new Symbol() : stock.rankingStock;
        boolean shouldQuote = SubscribeUtils.needQuote(context, symbol.market);
        int decimal = symbol.getDec();
        // Holds the change value, or 0.0 when the market is not quoted; it is used only to pick
        // the price text color.
        double price = shouldQuote ? symbol.getChange(context) : 0.0;
        int textColor = BUtils.getColor(context, price);
        stockName.setText(TransferUtils.transferName(context, symbol));
        stockCode.setText(TextUtils.isEmpty(symbol.code) ? "--" : symbol.code);
        // Uses the last close when the current price is not valid; when the market is not quoted,
        // the price column shows -- instead.
        double tmpPrice = QuoteUtils.illegal(symbol.price) ? symbol.lastClose : symbol.price;
        stkPrice.setText(shouldQuote ? QuoteUtils.getPrice(tmpPrice, decimal) : "--");
        stkPrice.setTextColor(textColor);
        // Resets the change column's color, gravity and background on every bind, because a reused
        // row may still carry the percent style set below.
        stkChange.setTextColor(BUtils.getColorByAttr(context, R.attr.quote_list_item_title));
        stkChange.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        stkChange.setBackgroundColor(UIUtils.getColor(context, android.R.color.transparent));
        UIUtils.autoFitTextSize(stockName);
        // Types not listed here leave the change column text as it was.
        switch (stock.type) {
            // These types show the signed percent change in white, centered, on a background
            // chosen from the change value.
            case 0:
            case 1:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 12:
            case 13:
            case 14:
                stkChange.setTextColor(UIUtils.getColor(context, android.R.color.white));
                stkChange.setBackgroundResource(BUtils.getDrawable(symbol.getChange(context)));
                stkChange.setText(shouldQuote ? QuoteUtils.getPercentWithSign(symbol.getChangePct(context), decimal) : "--");
                stkChange.setGravity(Gravity.CENTER);
                break;
            case 2:
                // Volume is converted with the market's display unit before formatting; NaN is
                // passed when the market is not quoted.
                long unit = MarketUtils.getShowVolumeUnit(context, symbol.market);
                stkChange.setText(QuoteUtils.getVolume(
                        shouldQuote ? QuoteUtils.getVolume(symbol.volume, unit) : Double.NaN,
                        decimal, true, null));
                break;
            case 3:
                stkChange.setText(QuoteUtils.getAmount(
                        shouldQuote ? symbol.amount : Double.NaN, decimal, true, null));
                break;
            case 9:
                stkChange.setText(QuoteUtils.getHslPercent(symbol.tradeRate, decimal));
                break;
            case 10:
                // Unlike type 3, this amount is formatted regardless of shouldQuote and uses the
                // number_unit strings.
                String[] numberUnit = context.getResources().getStringArray(R.array.number_unit);
                stkChange.setText(QuoteUtils.getAmount(symbol.amount, decimal, false, numberUnit));
                break;
            case 11:
                // Amplitude is computed from high, low and last close, and is shown as a signed
                // percent.
                stkChange.setText(QuoteUtils.getPercentWithSign(
                        QuoteUtils.getAmplitude(symbol.high, symbol.low, symbol.lastClose),
                        decimal
                ));
                break;
        }
        return convertView;
    }

    @Override
    protected boolean shutdownExpandingListener() {
        return false;
    }
}
