/*
 * Inflates the left-hand quote cell and binds a data list to it: the first item gives the title
 * text and size, the second the code, the third a key for the mark icon. createCellView must run
 * before handlerCell, since the views it finds are used without null checks.
 */
package com.cyvivio.app.widget.quote2.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.widget.quote2.DataCell;
import com.cyvivio.app.widget.quote2.QuoteCell;
import com.cyvivio.common.BUtils;

import java.util.List;

import net.valvarex.toolkit.UIUtils;

public class QuoteFirstCell implements QuoteCell {
    private View mView;
    private TextView mTitleView;
    private TextView mCodeView;
    private ImageView mMarkView;

    @Override
    public void createCellView(Context context) {
        mView = LayoutInflater.from(context).inflate(R.layout.item_stock_quote_left_content, null);
        mMarkView = (ImageView) mView.findViewById(R.id.mark_id);
        mTitleView = (TextView) mView.findViewById(dz.astock.gdd.R.id.title_id);
        mCodeView = (TextView) mView.findViewById(R.id.code_id);
    }

    @Override
    public View getCellView() {return mView;}

    @Override
    public void handlerCell(List<DataCell> data) {
        TextView titleView = mTitleView;
        TextView codeView = mCodeView;
        ImageView markView = mMarkView;
        int sz = data.size();
        // Missing items fall back to "--" and 16 sp, so a short list still fills both lines and
        // keeps the code line visible.
        String title = "--", code = "--";
        String mark = null;
        float textSize = 16;
        if (sz > 0) {
            textSize = data.get(0).textSize;
            title = data.get(0).text;
        }
        if (sz > 1) code = data.get(1).text;
        if (sz > 2) mark = data.get(2).text;
        titleView.setTextSize(textSize);
        titleView.setText(title);
        codeView.setText(code);
        UIUtils.autoFitTextSize(codeView);
        int markIcon = BUtils.getMarkIcon(mark);
        if (markIcon != 0) {
            markView.setImageResource(markIcon);
            markView.setVisibility(View.VISIBLE);
        } else {
            markView.setVisibility(View.GONE);
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) codeView.getLayoutParams();
        // Both widths are set on every call so a margin from an earlier bind never remains: 28 dp
        // leaves room for a shown mark icon, 5 dp is used when it is hidden.
        params.leftMargin = BUtils.dp2px(markIcon != 0 ? 28 : 5);
        codeView.setLayoutParams(params);//重置偏移
        // TextUtils.isEmpty also treats a null text as empty, hiding the code line.
        if (TextUtils.isEmpty(code)) {
            codeView.setVisibility(View.GONE);
            titleView.setGravity(Gravity.START);
        } else {
            codeView.setVisibility(View.VISIBLE);
            codeView.setGravity(Gravity.TOP | Gravity.START);
        }
        // Fitted last, after the code line's visibility is settled.
        UIUtils.autoFitTextSize(titleView);
    }
}
