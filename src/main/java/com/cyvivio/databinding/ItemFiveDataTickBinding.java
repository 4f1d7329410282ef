/*
 * Holds typed references to the views of the item_five_data_tick layout. These are a root
 * LinearLayout, a nested llLayout, two radio buttons, a ViewSwitcher, a RecyclerView and twenty
 * price and turnover text views, five for each buy and sell column. Callers either inflate the
 * layout through one of the inflate methods or pass an existing root to bind. Both paths end in
 * bind, which finds every view by id and stops at the first one that is missing. The private
 * constructor only stores what bind found, so every public field is non-null once an instance
 * exists. No listeners, adapters or text are set here; callers fill and wire the views through the
 * fields.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

/**
 * A view binding class for the layout 'item_five_data_tick.xml'.
 *
 */
public final class ItemFiveDataTickBinding implements ViewBinding {
    /**
     * rootView is the view passed to bind, cast to LinearLayout, and is the object getRoot
     * returns; it is private, so callers reach it only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * llLayout is found by its own id beneath the root, unlike rootView, which is the object bind
     * receives.
     */
    @NonNull
    public final LinearLayout llLayout;

    /**
     * sellPrice1 is looked up by the id sell_price1 and is a different view from
     * stockDetialFundChartviewSellPrice1, because each view carries one id; writing text to one
     * does not change the other.
     */
    @NonNull
    public final TextView sellPrice1;

    /**
     * The switcher and the two radio buttons are only referenced here: this class sets no check
     * listener and never changes the displayed child, so any link between the buttons and the
     * switcher's children is up to the caller.
     */
    @NonNull
    public final ViewSwitcher stockDetailFiveDataTickSwitcherId;

    @NonNull
    public final RadioButton stockDetailFivedataId;

    @NonNull
    public final RadioButton stockDetailTickId;

    /**
     * This class sets no adapter or layout manager on the list; whatever the caller attaches
     * decides what rows it shows.
     */
    @NonNull
    public final RecyclerView stockDetailTickListViewId;

    /**
     * The buy fields run from 1 to 5, and the digit in each field name matches the digit in its
     * view id, so level n on the buy side uses BuyPriceN for its price and BuyTurnoverN for its
     * turnover. The fields are not held in an array, so code that fills them by index must map
     * each index to its field by hand.
     */
    @NonNull
    public final TextView stockDetialFundChartviewBuyPrice1;

    @NonNull
    public final TextView stockDetialFundChartviewBuyPrice2;

    @NonNull
    public final TextView stockDetialFundChartviewBuyPrice3;

    @NonNull
    public final TextView stockDetialFundChartviewBuyPrice4;

    @NonNull
    public final TextView stockDetialFundChartviewBuyPrice5;

    @NonNull
    public final TextView stockDetialFundChartviewBuyTurnover1;

    @NonNull
    public final TextView stockDetialFundChartviewBuyTurnover2;

    @NonNull
    public final TextView stockDetialFundChartviewBuyTurnover3;

    @NonNull
    public final TextView stockDetialFundChartviewBuyTurnover4;

    @NonNull
    public final TextView stockDetialFundChartviewBuyTurnover5;

    /**
     * The sell fields use the same 1 to 5 numbering as the buy fields, with SellPriceN and
     * SellTurnoverN paired by the same digit.
     */
    @NonNull
    public final TextView stockDetialFundChartviewSellPrice1;

    @NonNull
    public final TextView stockDetialFundChartviewSellPrice2;

    @NonNull
    public final TextView stockDetialFundChartviewSellPrice3;

    @NonNull
    public final TextView stockDetialFundChartviewSellPrice4;

    @NonNull
    public final TextView stockDetialFundChartviewSellPrice5;

    @NonNull
    public final TextView stockDetialFundChartviewSellTurnover1;

    @NonNull
    public final TextView stockDetialFundChartviewSellTurnover2;

    @NonNull
    public final TextView stockDetialFundChartviewSellTurnover3;

    @NonNull
    public final TextView stockDetialFundChartviewSellTurnover4;

    @NonNull
    public final TextView stockDetialFundChartviewSellTurnover5;

    private ItemFiveDataTickBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llLayout,
            @NonNull TextView sellPrice1, @NonNull ViewSwitcher stockDetailFiveDataTickSwitcherId,
            @NonNull RadioButton stockDetailFivedataId, @NonNull RadioButton stockDetailTickId,
            @NonNull RecyclerView stockDetailTickListViewId,
            @NonNull TextView stockDetialFundChartviewBuyPrice1,
            @NonNull TextView stockDetialFundChartviewBuyPrice2,
            @NonNull TextView stockDetialFundChartviewBuyPrice3,
            @NonNull TextView stockDetialFundChartviewBuyPrice4,
            @NonNull TextView stockDetialFundChartviewBuyPrice5,
            @NonNull TextView stockDetialFundChartviewBuyTurnover1,
            @NonNull TextView stockDetialFundChartviewBuyTurnover2,
            @NonNull TextView stockDetialFundChartviewBuyTurnover3,
            @NonNull TextView stockDetialFundChartviewBuyTurnover4,
            @NonNull TextView stockDetialFundChartviewBuyTurnover5,
            @NonNull TextView stockDetialFundChartviewSellPrice1,
            @NonNull TextView stockDetialFundChartviewSellPrice2,
            @NonNull TextView stockDetialFundChartviewSellPrice3,
            @NonNull TextView stockDetialFundChartviewSellPrice4,
            @NonNull TextView stockDetialFundChartviewSellPrice5,
            @NonNull TextView stockDetialFundChartviewSellTurnover1,
            @NonNull TextView stockDetialFundChartviewSellTurnover2,
            @NonNull TextView stockDetialFundChartviewSellTurnover3,
            @NonNull TextView stockDetialFundChartviewSellTurnover4,
            @NonNull TextView stockDetialFundChartviewSellTurnover5) {
        // Arguments are stored one to one in declaration order. Most of them share the TextView
        // type, so swapping two neighbours in the call in bind would still compile and would put
        // the wrong view in a field.
        this.rootView = rootView;
        this.llLayout = llLayout;
        this.sellPrice1 = sellPrice1;
        this.stockDetailFiveDataTickSwitcherId = stockDetailFiveDataTickSwitcherId;
        this.stockDetailFivedataId = stockDetailFivedataId;
        this.stockDetailTickId = stockDetailTickId;
        this.stockDetailTickListViewId = stockDetailTickListViewId;
        this.stockDetialFundChartviewBuyPrice1 = stockDetialFundChartviewBuyPrice1;
        this.stockDetialFundChartviewBuyPrice2 = stockDetialFundChartviewBuyPrice2;
        this.stockDetialFundChartviewBuyPrice3 = stockDetialFundChartviewBuyPrice3;
        this.stockDetialFundChartviewBuyPrice4 = stockDetialFundChartviewBuyPrice4;
        this.stockDetialFundChartviewBuyPrice5 = stockDetialFundChartviewBuyPrice5;
        this.stockDetialFundChartviewBuyTurnover1 = stockDetialFundChartviewBuyTurnover1;
        this.stockDetialFundChartviewBuyTurnover2 = stockDetialFundChartviewBuyTurnover2;
        this.stockDetialFundChartviewBuyTurnover3 = stockDetialFundChartviewBuyTurnover3;
        this.stockDetialFundChartviewBuyTurnover4 = stockDetialFundChartviewBuyTurnover4;
        this.stockDetialFundChartviewBuyTurnover5 = stockDetialFundChartviewBuyTurnover5;
        this.stockDetialFundChartviewSellPrice1 = stockDetialFundChartviewSellPrice1;
        this.stockDetialFundChartviewSellPrice2 = stockDetialFundChartviewSellPrice2;
        this.stockDetialFundChartviewSellPrice3 = stockDetialFundChartviewSellPrice3;
        this.stockDetialFundChartviewSellPrice4 = stockDetialFundChartviewSellPrice4;
        this.stockDetialFundChartviewSellPrice5 = stockDetialFundChartviewSellPrice5;
        this.stockDetialFundChartviewSellTurnover1 = stockDetialFundChartviewSellTurnover1;
        this.stockDetialFundChartviewSellTurnover2 = stockDetialFundChartviewSellTurnover2;
        this.stockDetialFundChartviewSellTurnover3 = stockDetialFundChartviewSellTurnover3;
        this.stockDetialFundChartviewSellTurnover4 = stockDetialFundChartviewSellTurnover4;
        this.stockDetialFundChartviewSellTurnover5 = stockDetialFundChartviewSellTurnover5;
    }

    /**
     * Returns the same root object on every call: the view bind received.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false). With no parent, the root gets no layout parameters
     * from a container and is left detached, so the caller must add getRoot() to a parent itself.
     */
    @NonNull
    public static ItemFiveDataTickBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A non-null parent is used only to build the root's layout parameters, because the inflater
     * is always told not to attach. Attaching, if asked for, is done separately by addView. When
     * attachToParent is true the parent must be non-null, or parent.addView throws a
     * NullPointerException.
     */
    @NonNull
    public static ItemFiveDataTickBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_five_data_tick, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts a root that already exists and looks up all 26 child views in field order. The first
     * id that finds nothing leaves the labeled block, so only that id is named, even if later ones
     * are also absent. The root must be a LinearLayout, but the cast happens only after every
     * lookup succeeds, so a missing child is reported before a wrong root type.
     */
    @NonNull
    public static ItemFiveDataTickBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error below.
        int id;
        // Example: the first eight ids resolve and stock_detial_fund_chartview_buy_price3 does
        // not. The ninth check then breaks out with id still set to that id, and the thrown
        // message gives its full resource name in the form package:id/entry.
        missingId: {
            id = R.id.ll_layout;
            LinearLayout llLayout = ViewBindings.findChildViewById(rootView, id);
            if (llLayout == null) {
                break missingId;
            }

            id = R.id.sell_price1;
            TextView sellPrice1 = ViewBindings.findChildViewById(rootView, id);
            if (sellPrice1 == null) {
                break missingId;
            }

            // The switcher, the radio buttons and the list are looked up before any price or
            // turnover view, so a missing one of these is reported ahead of any missing text view.
            id = R.id.stock_detail_five_data_tick_switcher_id;
            ViewSwitcher stockDetailFiveDataTickSwitcherId = ViewBindings.findChildViewById(rootView, id);
            if (stockDetailFiveDataTickSwitcherId == null) {
                break missingId;
            }

            id = R.id.stock_detail_fivedata_id;
            RadioButton stockDetailFivedataId = ViewBindings.findChildViewById(rootView, id);
            if (stockDetailFivedataId == null) {
                break missingId;
            }

            id = R.id.stock_detail_tick_id;
            RadioButton stockDetailTickId = ViewBindings.findChildViewById(rootView, id);
            if (stockDetailTickId == null) {
                break missingId;
            }

            id = R.id.stock_detail_tick_list_view_id;
            RecyclerView stockDetailTickListViewId = ViewBindings.findChildViewById(rootView, id);
            if (stockDetailTickListViewId == null) {
                break missingId;
            }

            // From here the twenty text views are checked in four runs of five: buy prices, then
            // buy turnovers, then sell prices, then sell turnovers.
            id = R.id.stock_detial_fund_chartview_buy_price1;
            TextView stockDetialFundChartviewBuyPrice1 = ViewBindings.findChildViewById(rootView, id);
            if (stockDetialFundChartviewBuyPrice1 == null) {
                break missingId;
            }

            id = R.id.stock_detial_fund_chartview_buy_price2;
            TextView stockDetialFundChartviewBuyPrice2 = ViewBindings.findChildViewById(rootView, id);
            if (stockDetialFundChartviewBuyPrice2 == null) {
                break missingId;
            }

            id = R.id.stock_detial_fund_chartview_buy_price3;
            TextView stockDetialFundChartviewBuyPrice3 = ViewBindings.findChildViewById(rootView, id);
            if (stockDetialFundChartviewBuyPrice3 == null) {
                break missingId;
            }

            id = R.id.stock_detial_fund_chartview_buy_price4;
            TextView stockDetialFundChartviewBuyPrice4 = ViewBindings.findChildViewById(rootView, id);
            if (stockDetialFundChartviewBuyPrice4 == null) {
                break missingId;
            }

            id = R.id.stock_detial_fund_chartview_buy_price5;
            TextView stockDetialFundChartviewBuyPrice5 = ViewBindings.findChildViewById(rootView, id);
            if (stockDetialFundChartviewBuyPrice5 == null) {
                break missingId;
            }

            id = R.id.stock_detial_fund_chartview_buy_turnover1;
            TextView stockDetialFundChartviewBuyTurnover1 = ViewBindings.findChildViewById(rootView, id);
            if (stockDetialFundChartviewBuyTurnover1 == null) {
                break missingId;
            }

            id = R.id.stock_detial_fund_chartview_buy_turnover2;
            TextView stockDetialFundChartviewBuyTurnover2 = ViewBindings.findChildViewById(rootView, id);
            if (stockDetialFundChartviewBuyTurnover2 == null) {
                break missingId;
            }

            id = R.id.stock_detial_fund_chartview_buy_turnover3;
            TextView stockDetialFundChartviewBuyTurnover3 = ViewBindings.findChildViewById(rootView, id);
            if (stockDetialFundChartviewBuyTurnover3 == null) {
                break missingId;
            }

            id = R.id.stock_detial_fund_chartview_buy_turnover4;
            TextView stockDetialFundChartviewBuyTurnover4 = ViewBindings.findChildViewById(rootView, id);
            if (stockDetialFundChartviewBuyTurnover4 == null) {
                break missingId;
            }

            id = R.id.stock_detial_fund_chartview_buy_turnover5;
            TextView stockDetialFundChartviewBuyTurnover5 = ViewBindings.findChildViewById(rootView, id);
            if (stockDetialFundChartviewBuyTurnover5 == null) {
                break missingId;
            }

            // Sell prices come third, so a missing sell price is reported only if every buy view
            // was found.
            id = R.id.stock_detial_fund_chartview_sell_price1;
            TextView stockDetialFundChartviewSellPrice1 = ViewBindings.findChildViewById(rootView, id);
            if (stockDetialFundChartviewSellPrice1 == null) {
                break missingId;
            }

            id = R.id.stock_detial_fund_chartview_sell_price2;
            TextView stockDetialFundChartviewSellPrice2 = ViewBindings.findChildViewById(rootView, id);
            if (stockDetialFundChartviewSellPrice2 == null) {
                break missingId;
            }

            id = R.id.stock_detial_fund_chartview_sell_price3;
            TextView stockDetialFundChartviewSellPrice3 = ViewBindings.findChildViewById(rootView, id);
            if (stockDetialFundChartviewSellPrice3 == null) {
                break missingId;
            }

            id = R.id.stock_detial_fund_chartview_sell_price4;
            TextView stockDetialFundChartviewSellPrice4 = ViewBindings.findChildViewById(rootView, id);
            if (stockDetialFundChartviewSellPrice4 == null) {
                break missingId;
            }

            id = R.id.stock_detial_fund_chartview_sell_price5;
            TextView stockDetialFundChartviewSellPrice5 = ViewBindings.findChildViewById(rootView, id);
            if (stockDetialFundChartviewSellPrice5 == null) {
                break missingId;
            }

            // This is the last run of lookups; once stockDetialFundChartviewSellTurnover5 is
            // found, every required view is present and construction cannot fail on a null.
            id = R.id.stock_detial_fund_chartview_sell_turnover1;
            TextView stockDetialFundChartviewSellTurnover1 = ViewBindings.findChildViewById(rootView, id);
            if (stockDetialFundChartviewSellTurnover1 == null) {
                break missingId;
            }

            id = R.id.stock_detial_fund_chartview_sell_turnover2;
            TextView stockDetialFundChartviewSellTurnover2 = ViewBindings.findChildViewById(rootView, id);
            if (stockDetialFundChartviewSellTurnover2 == null) {
                break missingId;
            }

            id = R.id.stock_detial_fund_chartview_sell_turnover3;
            TextView stockDetialFundChartviewSellTurnover3 = ViewBindings.findChildViewById(rootView, id);
            if (stockDetialFundChartviewSellTurnover3 == null) {
                break missingId;
            }

            id = R.id.stock_detial_fund_chartview_sell_turnover4;
            TextView stockDetialFundChartviewSellTurnover4 = ViewBindings.findChildViewById(rootView, id);
            if (stockDetialFundChartviewSellTurnover4 == null) {
                break missingId;
            }

            id = R.id.stock_detial_fund_chartview_sell_turnover5;
            TextView stockDetialFundChartviewSellTurnover5 = ViewBindings.findChildViewById(rootView, id);
            if (stockDetialFundChartviewSellTurnover5 == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only here, after every child was found. The
            // arguments must follow the constructor's parameter order exactly.
            return new ItemFiveDataTickBinding((LinearLayout) rootView, llLayout, sellPrice1,
                    stockDetailFiveDataTickSwitcherId, stockDetailFivedataId, stockDetailTickId,
                    stockDetailTickListViewId, stockDetialFundChartviewBuyPrice1,
                    stockDetialFundChartviewBuyPrice2, stockDetialFundChartviewBuyPrice3,
                    stockDetialFundChartviewBuyPrice4, stockDetialFundChartviewBuyPrice5,
                    stockDetialFundChartviewBuyTurnover1, stockDetialFundChartviewBuyTurnover2,
                    stockDetialFundChartviewBuyTurnover3, stockDetialFundChartviewBuyTurnover4,
                    stockDetialFundChartviewBuyTurnover5, stockDetialFundChartviewSellPrice1,
                    stockDetialFundChartviewSellPrice2, stockDetialFundChartviewSellPrice3,
                    stockDetialFundChartviewSellPrice4, stockDetialFundChartviewSellPrice5,
                    stockDetialFundChartviewSellTurnover1, stockDetialFundChartviewSellTurnover2,
                    stockDetialFundChartviewSellTurnover3, stockDetialFundChartviewSellTurnover4,
                    stockDetialFundChartviewSellTurnover5);
        }
        // Reached only by a break, so id holds the lookup that failed; getResourceName turns it
        // into a readable name for the message. An exception is thrown instead of returning null,
        // so callers never receive a half-bound instance.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
