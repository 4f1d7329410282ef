/*
 * Lists Symbols whose titles, sort keys and extra column values are all resolved by title name
 * through a presenter. The presenter is taken from the host context in onAttach, which must run
 * before request uses it. request turns the current sort direction into an order mode and asks for
 * either the first page or a later page. In the right adapter, the first two columns map to fixed
 * base indices. Every later column is read from an FpsSymbol's key/value map and formatted by the
 * unit the presenter's dictionary gives.
 */
package com.cyvivio.app.main.market.feature.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.cyvivio.R;
import com.cyvivio.app.main.market.activity.StockDetailActivity;
import com.cyvivio.app.main.market.feature.entity.FpsSymbol;
import com.cyvivio.app.main.market.feature.entity.FpsType;
import com.cyvivio.app.main.market.feature.presenter.FinancePickingStockPresenter;
import com.cyvivio.app.main.market.feature.presenter.IFinancePickingStockView;
import com.cyvivio.app.main.market.fragment.AbsListStockQuoteFragment;
import com.cyvivio.app.main.market.quotation.SymbolMark;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.widget.quote.LeftAdapter;
import com.cyvivio.app.widget.quote.NewSimpleSymbolRightAdapter;
import com.cyvivio.app.widget.quote.QuoteRowTableView;
import com.cyvivio.app.widget.quote.RightAdapter;
import com.cyvivio.app.widget.quote.SimpleSymbolLeftAdapter;

import java.util.List;

import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.QuoteUtils;
import net.valvarex.toolkit.UIUtils;

public class FinancePickingStockListFragment extends AbsListStockQuoteFragment<Symbol> {
    private FinancePickingStockPresenter mPresenter;
    @Override
    protected void setPresenter() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter is set only when the host implements IFinancePickingStockView. Otherwise
        // it stays null, title lookups return -1 and the extra cells show "--".
        if (context instanceof IFinancePickingStockView){
            mPresenter = ((IFinancePickingStockView) context).getPresenter();

        }
    }

    @Override
    protected int getTitleStringArrayId() {
        return 0;
    }

    @Override
    protected int getTitleIndex(String title, int position) {
        // The title's key, looked up by name, is parsed as the column index. A missing presenter
        // or an empty key gives -1.
        int titleIndex = -1;
        if (mPresenter!=null){
            String key = mPresenter.findKeyByName(title);
            if (!TextUtils.isEmpty(key)){
                titleIndex = NumberUtils.toInt(key);
            }
        }
        return titleIndex;
    }

    @Override
    protected int needTitleSort(String title, int position) {
        // Uses the same name-to-key lookup as getTitleIndex, so a title is sortable exactly when
        // the presenter has a non-empty key for it.
        int result = -1;
        if (mPresenter!=null){
            String key = mPresenter.findKeyByName(title);
            if (!TextUtils.isEmpty(key)){
                result = NumberUtils.toInt(key);
            }
        }
        return result;
    }

    @Override
    protected boolean needFirstTitleSort() {
        return false;
    }

    @Override
    protected List<String> createTitles() {
        return null;
    }

    @Override
    protected List<SymbolMark> createPushStockList(List<Symbol> list) {
        return null;
    }

    @Override
    protected void initChildData() {
        super.initChildData();
        // Base initialisation runs first. The no-stocks string is then set as the empty-state
        // text.
        setLoadingText(-1,R.string.finance_picking_stock_no_stocks,R.string.finance_picking_stock_no_stocks);
    }

    @Override
    public void updatePushList(List<Symbol> dataList) {
    }

    @Override
    protected void request(int requestCount, int size) {
        // desc 1 maps to order mode 1 and desc 0 maps to 2. Any other value maps to 0.
        int orderMode;
        int desc = mField.getDesc();
        if (desc == 1){
            orderMode = 1;
        }else if (desc == 0){
            orderMode = 2;
        }else {
            //不排序
            orderMode = 0;
        }
        // A non-zero requestCount means paging. The next page is found by integer division, so 45
        // loaded rows with a page size of 20 give 45/20+1 = 3. The sort value comes from the
        // presenter, based on the field's sort type.
        if (requestCount!=0){
            int lastPage = getCount()/getRequestCount()+1;
            mPresenter.requestMorePickStockResult(lastPage,size,orderMode,
                    mPresenter.findSortValueBy(mField.getSortType()));
        }else {
            mPresenter.requestPickingStockResult(size, orderMode,mPresenter.findSortValueBy(mField.getSortType()));
        }
    }

    @Override
    protected int getRequestCount() {
        return super.getRequestCount();
    }

    @Override
    public int getTitleHeight() {
        // The title row is a fixed 45dp high.
        return UIUtils.dp2px(getContext(),45F);
    }

    @Override
    protected LeftAdapter<Symbol> createLeftAdapter() {
        return new SimpleSymbolLeftAdapter(getContext(),this);
    }

    @Override
    protected RightAdapter<Symbol> createRightAdapter() {
        return new NewSimpleSymbolRightAdapter(getContext(),this){
            @Override
            public QuoteRowTableView.ColCell getData(Symbol data, int position) {
                // Starts from the base cell. When the position has no fixed index and the row is
                // an FpsSymbol, the text is replaced with a value from the row's map. Other rows
                // keep the base text.
                QuoteRowTableView.ColCell cell = super.getData(data, position);
                int index = getIndexByPosition(position);
                if (index == -1&&data instanceof FpsSymbol){
                    cell.data = findValueBy((FpsSymbol) data,position);
                }
                return cell;
            }

            // Goes from position to title, then to a value key, then to a unit dictionary. The
            // result stays "--" when the presenter, the map, the key or the dictionary is missing.
            private String findValueBy(FpsSymbol fpsSymbol,int position){
                String title = findTitleBy(position);
                String result = "--";
                if (mPresenter!=null){
                    if (fpsSymbol.map!=null){
                        String keyByName = mPresenter.findValueKeyByName(title);
                        FpsType dict = mPresenter.findDictByKey(keyByName);
                        if (!TextUtils.isEmpty(keyByName)&&dict!=null){
                            String s = fpsSymbol.map.get(keyByName);
                            result = formatValue(s,dict);
                        }
                    }
                }
                return result;
            }

            // "%" gives 2 decimals plus "%", and "倍" or "日" give 0 decimals plus the unit. Any
            // other non-empty unit except "-99" gives 2 decimals with no unit. An empty unit or
            // "-99" uses the HK formatter, with 5 decimals below 1 (so 0.5 keeps 5 places) and 2
            // decimals otherwise.
            private String formatValue(String s, FpsType dict) {
                double value = NumberUtils.toDouble(s);
                String unit = dict.unit;
                if (!TextUtils.isEmpty(unit)&&!TextUtils.equals("-99",unit)){
                    if (TextUtils.equals("%", unit)){
                        return QuoteUtils.getPrice(value,2)+"%";
                    }else if (TextUtils.equals("倍", unit)||TextUtils.equals("日", unit)){
                        return QuoteUtils.getPrice(value,0)+unit;
                    }else {
                        return QuoteUtils.getPrice(value,2);
                    }
                }
                return NumberUtils.format2ChinaHKKeepZero(value, value<1?5:2, true);
            }

            @Override
            protected int getIndexByPosition(int position) {
                // Positions 0 and 1 read base columns 1 and 2. Position 2 and beyond return -1,
                // which sends them to the map lookup in getData.
                switch (position){
                    case 0:
                        return 1;
                    case 1:
                        return 2;
                    case 2:
                    default:
                        return -1;
                }
            }
        };
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The detail screen gets the whole list view and the clicked position, tagged with a fixed
        // source string.
        StockDetailActivity.startOneOnly(getContext(),parent,position,"FinancePickingStock");
    }

    @Override
    protected int getScreenWidth() {
        // The usable width is 36dp narrower than the screen. The first column takes 38% of it, so
        // 972px gives (int)(972*0.38) = 369px.
        return super.getScreenWidth() - UIUtils.dp2px(getContext(),36F);
    }

    @Override
    public int getFirstColumnWidth() {
        return (int)(getScreenWidth()*0.38f);
    }

    @Override
    protected int getTitleLayoutColor() {
        // The title bar uses the same theme colour as the root layout below.
        return UIUtils.getColorByAttr(getContext(),R.attr.finance_picking_stock_list_title_bg);
    }

    @Override
    protected int getRootLayoutColor() {
        return UIUtils.getColorByAttr(getContext(),R.attr.finance_picking_stock_list_title_bg);
    }
}
