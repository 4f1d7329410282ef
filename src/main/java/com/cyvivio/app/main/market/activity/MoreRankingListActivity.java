/*
 * Opens a "more ranking" page that hosts one list fragment. start converts a section's type into a
 * Field with RankingStock.getField and passes it along with the title. createFragment picks the
 * fragment from the extras. A SimpleStock under "arg_two" yields an index stock list for that
 * stock's market and code. Otherwise a SymbolListStockQuoteFragment ranks by the Field.
 */
package com.cyvivio.app.main.market.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cyvivio.R;
import com.cyvivio.app.base.AppBaseActivity;
import com.cyvivio.app.entity.RankingStock;
import com.cyvivio.app.main.market.entity.Field;
import com.cyvivio.app.main.market.fragment.SymbolListStockQuoteFragment;
import com.cyvivio.app.main.market.fragment.page.NewIndexStocksListFragment;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.widget.SectionLayout;

/**
 * 更多排行界面
 *
 */
public class MoreRankingListActivity extends AppBaseActivity{


    public static void start(Context context, SectionLayout.Section object){
        Intent intent = new Intent(context, MoreRankingListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        // The section's type is mapped to a Field here, so the page receives the Field rather than
        // the type.
        Field field = RankingStock.getField(object.getType());
        bundle.putString("title", object.title);
        bundle.putParcelable("object", field);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView(View contentView) {
        showSearchButton();
        Fragment fragment = createFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().add(R.id.empty_root_layout_id,fragment).commitAllowingStateLoss();
    }
    @Override
    protected int getContentLayoutResource() {
        return R.layout.activity_empty;
    }

    @Override
    protected void initContentData() {

    }

    /**
     * Protected so that subclasses can supply a different fragment for the empty root layout.
     */
    protected Fragment createFragment() {
        Bundle bundle = getIntent().getExtras();
        // start only puts "title" and "object", so when launched through it the list ranks the
        // object's markets by its field.
        SimpleStock stock=bundle!=null?(SimpleStock)bundle.getParcelable("arg_two"):null;
        if(stock==null){
            Bundle args = new Bundle();
            args.putParcelable("object", getField());
            Fragment fragment = new SymbolListStockQuoteFragment();
            fragment.setArguments(args);
            return fragment;
        }
        // Market id and code both come from the stock found in the extras.
        return NewIndexStocksListFragment.Companion.create(stock.marketId,stock.code,0,true);
    }

    private Field getField(){
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            Field tmp = bundle.getParcelable("object");
            // A missing Field, or missing extras below, falls back to getDefaultField.
            return tmp==null?getDefaultField():tmp;
        }
        return getDefaultField();
    }

    /**
     * Protected so that subclasses can change the fallback Field used when the extras carry none.
     */
    protected Field getDefaultField(){
        return new Field(2, 1);
    }
}
