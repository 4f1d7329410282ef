/*
 * Shows a chart settings description: readBundle stores the "arg" and "title" strings, initLayout
 * finds the text view, and initData shows the content and sets the title.
 */
package com.cyvivio.app.main.market.chart.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.BaseFragmentActivity

class ChartSettingsDescriptionFragment : BaseFragment() {

    private var tvContent: TextView? = null

    private var content: String = ""
    private var title: String = ""

    override fun initLayout(view: View?) {
        tvContent = view?.findViewById(R.id.tv_content)
    }

    /**
     * The title is set only when the host is a BaseFragmentActivity; any other host skips it.
     */
    override fun initData() {
        tvContent?.text = content
        (requireActivity() as? BaseFragmentActivity)?.setTitle(title)
    }

    override fun readBundle(bundle: Bundle?) {
        // A null bundle or missing key keeps the empty-string defaults.
        bundle?.let {
            content = it.getString("arg", "")
            title = it.getString("title", "")
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_kline_settings_description
    }
}
