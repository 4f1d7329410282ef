/*
 * One row of three title/value pairs, inflated from its own layout and filled through the Handicap
 * setters. The caller adds getView() to a parent.
 */
package com.cyvivio.app.main.market.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyvivio.R;

public class HandicapLine extends Handicap {
    private TextView itemTitleView1;
    private TextView itemTitleView2;
    private TextView itemTitleView3;

    private TextView itemValueView1;
    private TextView itemValueView2;
    private TextView itemValueView3;
    private View rootView;

    public HandicapLine(Context context){
        inflate(context);
    }

    private void inflate(Context context){
        // The layout is inflated without a parent, so the root's layout params from XML are not
        // applied; the caller's addView supplies them.
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_market_stock_detail_handicap_line,null);
        itemTitleView1 = rootView.findViewById(R.id.item1_title_id);
        itemTitleView2 = rootView.findViewById(R.id.item2_title_id);
        itemTitleView3 = rootView.findViewById(R.id.item3_title_id);
        itemValueView1 = rootView.findViewById(R.id.item1_value_id);
        itemValueView2 = rootView.findViewById(R.id.item2_value_id);
        itemValueView3 = rootView.findViewById(R.id.item3_value_id);
        // The root view's tag holds this object, so code that holds only the view can get back to
        // the row.
        rootView.setTag(this);
    }

    public View getView(){
        return rootView;
    }

    @Override
    public TextView[] getTitleViews() {
        return new TextView[]{itemTitleView1,itemTitleView2,itemTitleView3};
    }

    @Override
    public TextView[] getValueViews() {
        return new TextView[]{itemValueView1,itemValueView2,itemValueView3};
    }
}
