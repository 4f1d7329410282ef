/*
 * A footer row holder with one text view whose message setLoadState picks from a paging state
 * code.
 */
package com.cyvivio.app.base.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.R;

public class FooterViewHolder extends RecyclerView.ViewHolder{

    public static final int LOADING = 1;
    public static final int COMPLETE = 2;
    private TextView footerView;

    public FooterViewHolder(Context context) {
        // Inflated with a null parent, so the row's root layout params come from the layout file.
        super(LayoutInflater.from(context).inflate(R.layout.item_foot_list_no_more, null));
        footerView = itemView.findViewById(R.id.footer_id);
    }

    /**
     * LOADING shows the loading text and COMPLETE the no-more text; any other value falls back to
     * the continue prompt.
     */
    public void setLoadState(int state) {
        if (LOADING == state) {
            footerView.setText(R.string.loading_more);
        } else if (COMPLETE == state) {
            footerView.setText(R.string.loading_no_more);
        } else {
            footerView.setText(R.string.loading_more_continue);
        }
    }
}
