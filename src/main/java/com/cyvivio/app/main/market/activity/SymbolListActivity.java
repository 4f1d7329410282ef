/*
 * Launches the symbol list screen, which builds on MoreRankingListActivity, with a Field
 * descriptor under "object" and a title. Block overloads build the Field from a field number, 2, 1
 * and the block, and also pass the block as "arg_two". List overloads use Field(5, 0, 0) with its
 * markets replaced by the given stocks, and can target another activity class. Every launch adds
 * FLAG_ACTIVITY_NEW_TASK, so a non-activity context can start it.
 */
package com.cyvivio.app.main.market.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyvivio.app.main.market.entity.Field;
import com.cyvivio.app.main.market.quotation.SimpleStock;

import java.util.List;

/**
 * 个股列表
 */

public class SymbolListActivity extends MoreRankingListActivity {

    public static void start(Context context, int market, int idType, String title) {
        // Builds the block from market and idType and uses field 3.
        SimpleStock block = new SimpleStock(market, idType);
        start(context, block, title, 3);
    }

    public static void start(Context context, SimpleStock block, String title) {
        // Defaults to field 1.
        start(context, block, title, 1);
    }

    public static void start(Context context, SimpleStock block, String title, int field) {
        Intent intent = new Intent(context, SymbolListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putParcelable("object", new Field(field, 2, 1, block));
        bundle.putString("title", title);
        bundle.putParcelable("arg_two", block);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void start(Context context, List<SimpleStock> stocks, String title) {
        start(context, stocks, title, SymbolListActivity.class);
    }

    /**
     * cls lets a caller open a different activity with the same extras.
     */
    public static void start(Context context, List<SimpleStock> stocks, String title, Class cls) {
        Intent intent = new Intent(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        Field field = new Field(5, 0, 0);
        field.replaceMarkets(stocks);
        bundle.putParcelable("object", field);
        bundle.putString("title", title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
