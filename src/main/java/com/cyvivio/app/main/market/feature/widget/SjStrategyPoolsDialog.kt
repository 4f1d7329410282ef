/*
 * Shows a full-width dialog pinned to the top-start of the screen, listing the non-empty strings
 * of `array` in a three-column grid and reporting the tapped one through `callback`. onCreate
 * inflates the layout, builds the grid and its adapter, and wires taps so that both an item and
 * the outer layout dismiss the dialog. It then sizes the window through setSize. The entry equal
 * to `selectedData` is drawn with the checked colours and an underline. A task posted to the main
 * looper then moves the triangle view down by `top` pixels.
 */
package com.cyvivio.app.main.market.feature.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvivio.R
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.cyvivio.app.base.recycler.DividerItemDecoration
import com.cyvivio.app.widget.TriangleWidget
import com.cyvivio.app.widget.UnderlineTextView
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.listener.TCallback

/**
 * `top` becomes the triangle view's top margin in pixels; `selectedData` is compared by string
 * equality with each item, so null or an unmatched value leaves every item unchecked.
 */
class SjStrategyPoolsDialog(
    context: Context,
    var top: Int,
    var array: Array<String>,
    var selectedData: String?,
    var callback: TCallback<String>?,

) : Dialog(context) {

    private var recyclerView : RecyclerView? = null
    private var topView : TriangleWidget? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_sj_strategy_list)

        // One dp converted to pixels, passed as both trailing thickness arguments of the divider
        // decoration.
        val w = UIUtils.dp2px(context,1f)
        val color = UIUtils.getColorByAttr(context,R.attr.strategy_ai_dialog_item_divide)
        val divider = DividerItemDecoration(color, 0,0,w,w)

        topView = findViewById(R.id.top_tab_id)
        recyclerView = findViewById(R.id.recycle_view_id)

        recyclerView!!.layoutManager = GridLayoutManager(context,3)
        recyclerView!!.addItemDecoration(divider)

        topView!!.set(UIUtils.getColorByAttr(context,R.attr.strategy_ai_dialog_item_default_bg),0)


        // Only non-empty entries are copied. The click handler indexes this filtered list, so
        // positions refer to it and not to `array`.
        val list = ArrayList<String>()

        kotlin.run {
            array.forEach {
                if(!it.isNullOrEmpty()) list.add(it)
            }
        }

        val adapterKt = object : AbsRecyclerAdapterKt<String>(context,R.layout.dialog_sj_strategy_list_item,list,{ view, data, position ->

            val utvLayout : View = view.findViewById(R.id.item_utv_layout_id)
            val utv : UnderlineTextView = view.findViewById(R.id.item_utv_id)

            // Background, text colour and underline all switch on the same `data == selectedData`
            // test, so the checked item differs in all three at once.
            val bg = UIUtils.getColorByAttr(this@SjStrategyPoolsDialog.context,
                if(data == selectedData)
                    R.attr.strategy_ai_dialog_item_checked_bg
                else
                    R.attr.strategy_ai_dialog_item_default_bg)
            val color = UIUtils.getColorByAttr(this@SjStrategyPoolsDialog.context,
                if(data == selectedData)
                    R.attr.strategy_ai_dialog_text_checked
                else
                    R.attr.strategy_ai_dialog_text)

            utvLayout.setBackgroundColor(bg)
            utv.text = data
            utv.setTextColor(color)

            utv.setUnderlineVisible(data == selectedData)

        }){}
        recyclerView!!.adapter = adapterKt

        // The handler uses `data` as the clicked position: it indexes `list`, is passed as the
        // second argument to nextStep with an empty third argument, and the dialog then dismisses
        // itself.
        adapterKt.setOnItemClickListener { parent, view, data, type ->
            callback?.nextStep(list[data],data,"")
            dismiss()
        }

        val layout : View = findViewById(R.id.sj_dialog_layout_id)
        // A tap on the root layout outside the grid items closes the dialog without calling
        // `callback`.
        layout.setOnClickListener {
            dismiss()
        }

        setCancelable(true)

        setSize()

        // Posted so that it runs after onCreate returns; it overwrites the triangle view's top
        // margin with `top`.
        Handler(Looper.getMainLooper()).post {
            var l = topView!!.layoutParams as ConstraintLayout.LayoutParams
            l.topMargin = top
            topView!!.layoutParams = l
        }
    }

    /**
     * Widens the window to the display width, anchors it top-start, clears FLAG_ALT_FOCUSABLE_IM,
     * and removes the decor background and padding so the content lines up with the screen edges.
     */
    private fun setSize() {
        val window = window
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            val dm = context.resources.displayMetrics
            val params = window.attributes
            params.width =  dm.widthPixels
            window.setGravity(Gravity.TOP or Gravity.START)
            window.setAttributes(params)
            //背景透明
            window.decorView.setBackgroundColor(Color.TRANSPARENT)
            window.decorView.setPadding(0, 0, 0, 0)
        }
    }

}
