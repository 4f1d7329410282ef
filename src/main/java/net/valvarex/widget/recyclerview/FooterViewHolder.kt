package net.valvarex.widget.recyclerview

import android.content.Context

/**
 * The load-more footer row (loading / no more / pull for more), coloured by a FooterColorAdapter.
 */
class FooterViewHolder(context: Context, colorAdapter: FooterColorAdapter) :
    com.cyvivio.app.base.recycler.FooterViewHolder(context) {

    init {
        colorAdapter.onBindFooter(itemView)
    }
}
