/*
 * Demo screen for the quote list: the base fragment gets ten generated column titles, matching
 * sort types and an adapter holding 2000 generated Symbol rows. initData then inserts an extra
 * inflated header at the top of the list's header area.
 */
package com.cyvivio.app.widget.quote2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvivio.R;
import com.cyvivio.app.main.market.quotation.entity.Symbol;

import java.util.ArrayList;
import java.util.List;

public class TempStockQuoteFragment extends AbsStockQuoteFragment<Symbol> {

    @Override
    protected void initData() {
        super.initData();

        // Inflated with the list as parent only to resolve layout params. attachToRoot is false
        // because addView2HeaderLayout does the adding, at index 0.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.test_quote_list_header,mListView,false);
        mListView.addView2HeaderLayout(headerView);
    }

    @Override
    protected List<String> createStockQuoteTitles() {

        List<String> titles = new ArrayList<>(10);
        for(int i=0;i<10;i++){
            titles.add("列名"+(i+1));
        }
        return titles;
    }

    @Override
    protected AbsQuoteAdapter<Symbol> createStockQuoteAdapter(Context context, INewConvert<Symbol> newConvert) {
        TempQuoteAdapter adapter = new TempQuoteAdapter(context,newConvert);
        adapter.updateList(createContentList(),false);
        return adapter;
    }

    @Override
    protected int[] createSortTypeByTitle(List<String> list) {
        int len = list.size();
        int[] sorts = new int[len];
        for(int i=0;i<len;i++){
            // Sort types are one-based per column, so ten titles give 1 through 10.
            sorts[i] = i + 1;
        }
        return sorts;
    }

    private List<Symbol> createContentList(){

        List<Symbol> list = new ArrayList<>(2000);
        for(int i=1;i<=2000;i++){
            Symbol s = new Symbol();
            s.name = "内容"+i;
            list.add(s);
        }
        return list;
    }

    static class TempQuoteAdapter extends AbsQuoteAdapter<Symbol>{

        TempQuoteAdapter(Context context, INewConvert<Symbol> newConvert) {
            super(context, newConvert);
        }

        @Override
        protected boolean handleConvertQuoteCell(QuoteCell cell, Symbol data, int position, String columnQuoteTitleName) {

            List<DataCell> cells = new ArrayList<>(1);
            // Each cell shows the row name with its one-based position appended. For example, the
            // first Symbol, named 内容1, at position 0 shows 内容11.
            cells.add(new DataCell(data.name+(position+1)));
            cell.handlerCell(cells);

            return true;
        }
    }
}
