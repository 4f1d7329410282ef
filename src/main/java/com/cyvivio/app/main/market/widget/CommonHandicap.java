/*
 * Binds six title/value pairs from an existing quote panel view, taken from the high, low, open,
 * transfer, volume and amount ids, for use by the Handicap setters. It passes the price, change
 * and change-percentage views to BaseStockHelper. updateView hands each BaseStock to that helper,
 * so the six-item grid and the price line are filled by separate calls.
 */
package com.cyvivio.app.main.market.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.market.util.BaseStockHelper;
import com.cyvivio.app.main.market.util.IUpdateView;

public class CommonHandicap extends Handicap implements IUpdateView<BaseStock> {
    private TextView itemTitleView1;
    private TextView itemTitleView2;
    private TextView itemTitleView3;
    private TextView itemTitleView4;
    private TextView itemTitleView5;
    private TextView itemTitleView6;

    private TextView itemValueView1;
    private TextView itemValueView2;
    private TextView itemValueView3;
    private TextView itemValueView4;
    private TextView itemValueView5;
    private TextView itemValueView6;

    private BaseStockHelper mStockHelper;

    /**
     * The panel view is not inflated here; handicapView must already contain all nine ids.
     */
    public CommonHandicap(Context context, View handicapView){
        inflate(context,handicapView);
    }

    private void inflate(Context context, View rootView) {
        itemTitleView1 = rootView.findViewById(R.id.high_title_id);
        itemTitleView2 = rootView.findViewById(R.id.low_title_id);
        itemTitleView3 = rootView.findViewById(R.id.open_title_id);
        itemTitleView4 = rootView.findViewById(R.id.transfer_title_id);
        itemTitleView5 = rootView.findViewById(R.id.volume_title_id);
        itemTitleView6 = rootView.findViewById(R.id.amount_title_id);

        itemValueView1 = rootView.findViewById(R.id.high_id);
        itemValueView2 = rootView.findViewById(R.id.low_id);
        itemValueView3 = rootView.findViewById(R.id.open_id);
        itemValueView4 = rootView.findViewById(R.id.transfer_id);
        itemValueView5 = rootView.findViewById(R.id.volume_id);
        itemValueView6 = rootView.findViewById(R.id.amount_id);

        mStockHelper = new BaseStockHelper(context
                ,rootView.findViewById(R.id.price_id)
                ,rootView.findViewById(R.id.stock_change_id)
                ,rootView.findViewById(R.id.stock_change_pct_id)
        );
    }


    /**
     * The array order sets the index used by setTitles, setValues and setValueColors: 0 high, 1
     * low, 2 open, 3 transfer, 4 volume, 5 amount. getValueViews uses the same order.
     */
    @Override
    public TextView[] getTitleViews() {
        return new TextView[]{itemTitleView1,itemTitleView2,itemTitleView3
                ,itemTitleView4,itemTitleView5,itemTitleView6};
    }

    @Override
    public TextView[] getValueViews() {
        return new TextView[]{itemValueView1,itemValueView2,itemValueView3
                ,itemValueView4,itemValueView5,itemValueView6};
    }

    /**
     * Delegates to BaseStockHelper, which was given only the price, change and change-percentage
     * views. The six grid values come through setValues.
     */
    @Override
    public void updateView(BaseStock o) {
        mStockHelper.updateView(o);
    }
}
