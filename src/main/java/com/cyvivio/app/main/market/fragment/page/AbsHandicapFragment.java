package com.cyvivio.app.main.market.fragment.page;

import android.view.View;
import android.view.ViewGroup;

import com.cyvivio.R;
import com.cyvivio.app.main.market.quotation.entity.Finance;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.quotation.entity.SymbolWarrant;
import com.cyvivio.app.main.market.quotation.entity.UpDownNum;
import com.cyvivio.app.main.market.widget.CommonHandicap;
import com.cyvivio.app.main.market.widget.HandicapLine;

import java.util.Arrays;

/**
 * The handicap of a stock's detail page: price and change, six common cells and, opened by a tap,
 * rows of three more cells. Subclasses name the cells and fill them from the quote (Symbol), the
 * fundamentals (Finance) and the up/down counts.
 */
public abstract class AbsHandicapFragment extends AbsCommonStockFragment {
    /** 52-week high and low from the K-line; NaN until known, when Finance's are shown. */
    protected double week52High = Double.NaN;
    protected double week52Low = Double.NaN;
    protected ViewGroup mMoreContentLayout;
    private CommonHandicap mCommonHandicap;
    private Symbol mSymbol;
    private Finance mFinance;

    protected abstract String[] getDefaultTitles();

    protected abstract String[] getMoreTitles();

    protected abstract void updateCommonHandicap(Symbol symbol, Finance finance, CommonHandicap commonHandicap);

    protected abstract void updateMoreHandicap(Symbol symbol, Finance finance, HandicapLine handicapLine, int type);

    /** Counts of rising and falling members, which only indexes and blocks have. */
    protected void updateHandicapUpDownNum(UpDownNum upDownNum, CommonHandicap commonHandicap) {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_market_stock_detail_handicap;
    }

    @Override
    protected void initLayout(View view) {
        mCommonHandicap = new CommonHandicap(mActivity, view);
        mCommonHandicap.setTitles(getDefaultTitles());
        mMoreContentLayout = view.findViewById(R.id.handicap_content_layout_id);
        String[] moreTitles = getMoreTitles();
        for (int i = 0; i < moreTitles.length; i += 3) {
            HandicapLine line = new HandicapLine(mActivity);
            line.setTitles(Arrays.copyOfRange(moreTitles, i, Math.min(i + 3, moreTitles.length)));
            mMoreContentLayout.addView(line.getView());
        }
        mMoreContentLayout.setVisibility(View.GONE);
        view.setOnClickListener(v -> performClick());
    }

    @Override
    protected void initData() {
        if (mStock != null) {
            mCommonHandicap.updateView(mStock);
        }
    }

    /** Opens or closes the rows of more cells. */
    public void performClick() {
        if (mMoreContentLayout == null) return;
        boolean open = mMoreContentLayout.getVisibility() != View.VISIBLE;
        mMoreContentLayout.setVisibility(open ? View.VISIBLE : View.GONE);
        View arrow = getView() == null ? null : getView().findViewById(R.id.handicap_arrow_id);
        if (arrow != null) arrow.setRotation(open ? 180 : 0);
    }

    protected int getDec() {
        return mStock == null ? 2 : mStock.dec;
    }

    public void setWeek52HighLow(double high, double low) {
        week52High = high;
        week52Low = low;
        updateMore();
    }

    public void updateView(Symbol symbol) {
        mSymbol = symbol;
        if (mCommonHandicap == null || symbol == null) return;
        if (mStock != null) {
            mStock.copy(symbol);
            mCommonHandicap.updateView(mStock);
        }
        updateCommonHandicap(symbol, mFinance, mCommonHandicap);
        updateMore();
    }

    public void updateView(UpDownNum upDownNum) {
        if (mCommonHandicap != null) updateHandicapUpDownNum(upDownNum, mCommonHandicap);
    }

    public void updateView(Finance finance) {
        mFinance = finance;
        updateMore();
    }

    /** No handicap kind of this app shows warrant figures. */
    public void updateView(SymbolWarrant warrant) {
    }

    /** The handicap shows no time of its own. */
    public void updateServerTimePush(String serverTime) {
    }

    /** The more rows need both the quote and the fundamentals; until then they show "--". */
    private void updateMore() {
        if (mMoreContentLayout == null || mSymbol == null || mFinance == null) return;
        for (int i = 0; i < mMoreContentLayout.getChildCount(); i++) {
            updateMoreHandicap(mSymbol, mFinance, (HandicapLine) mMoreContentLayout.getChildAt(i).getTag(), i);
        }
    }
}
