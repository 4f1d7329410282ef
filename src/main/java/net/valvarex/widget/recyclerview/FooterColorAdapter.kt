package net.valvarex.widget.recyclerview

import android.view.View

/**
 * Colours of the load-more footer of an AbsRecyclerAdapterKt; this default keeps the footer
 * layout's own colours.
 */
open class FooterColorAdapter {

    open fun onBindFooter(footerView: View) {}
}
