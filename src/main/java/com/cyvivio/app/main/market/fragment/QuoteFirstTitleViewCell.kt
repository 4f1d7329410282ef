/*
 * A quote-list title cell built on QuoteTitleCell. It stores an ImageView listener and an editView
 * slot, while createCellView just calls the parent's version.
 */
package com.cyvivio.app.main.market.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView

import net.valvarex.quote.list.QuoteTitleCell

@SuppressLint("ViewConstructor")
class QuoteFirstTitleViewCell(private val setListener: (ImageView) -> Unit,
                              name:String, index:Int,sortTYpe:Int) : QuoteTitleCell(name, index, sortTYpe) {

    private var editView: ImageView?=null
    override fun createCellView(context: Context?) {
        super.createCellView(context)
    }


}
