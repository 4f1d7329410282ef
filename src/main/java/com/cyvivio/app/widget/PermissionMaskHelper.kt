/*
 * Controls a mask view laid over content that needs a subscription permission. The mask holds a
 * progress bar and a text prompt, and only one of the two is shown at a time. Every view is
 * nullable, and each call skips any view that is null. checkPermission hides or shows the mask
 * from the permission value.
 */
package com.cyvivio.app.widget

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.cyvivio.R
import com.cyvivio.app.main.market.chart.utils.ChartUtils
import com.cyvivio.common.SubscribeUtils
import net.valvarex.toolkit.UIUtils

class PermissionMaskHelper (var context: Context,
                            var parentLayout : View?,
                            var childProgressBar : ProgressBar?,
                            var childTextView : TextView?){

    init{
        // The background comes from the permission_bg theme attribute and is applied once, at
        // construction.
        parentLayout?.setBackgroundColor(UIUtils.getColorByAttr(context,R.attr.permission_bg))
    }

    fun hideParentLayout(){
        parentLayout?.visibility = View.GONE
    }

    fun showParentLayout(){
        parentLayout?.visibility = View.VISIBLE
    }

    /**
     * Showing either the progress bar or the text also makes the mask itself visible.
     */
    fun showProgressBar(){
        parentLayout?.visibility = View.VISIBLE
        childProgressBar?.visibility = View.VISIBLE
        childTextView?.visibility = View.GONE
    }

    fun showTextView(){
        parentLayout?.visibility = View.VISIBLE
        childTextView?.visibility = View.VISIBLE
        childProgressBar?.visibility = View.GONE
    }

    fun setTextView(value1: String, value2: String) {
        // Builds value1 plus a full-width comma in the normal theme color, then value2 underlined
        // in the special color, as HTML.
        var s = "<font " +
                "color='${ChartUtils.toStringColor(
                    ChartUtils.getColorByAttr(context,R.attr.permission_normal_text))}'>" + value1 + "，" + "</font>"+
                "<font " +
                "color='${ChartUtils.toStringColor(ChartUtils.getColorByAttr(context,R.attr.permission_special_text))}'>" +
                "<u>" + value2 + "</u>" +
                "</font>"
        childTextView?.text = UIUtils.fromHtml(s)
    }

    fun setOnTextClickListener(listener: View.OnClickListener?){
        childTextView?.setOnClickListener(listener)
    }

    /**
     * Only a permission value of 1 grants access: the mask is hidden and true is returned. Any
     * other value shows the text prompt and returns false.
     */
    fun checkPermission(funCode: String): Boolean {
        var permission = SubscribeUtils.getFunPermission(context, funCode)
        if (permission == 1) {
            this.hideParentLayout()
            return true
        } else {
            this.showTextView()
            return false
        }
    }

}
