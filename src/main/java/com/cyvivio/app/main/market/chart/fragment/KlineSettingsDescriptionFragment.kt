/*
 * Shows a plain text description under a title. readBundle stores both strings from the arguments
 * bundle, initLayout finds the text view, and initData copies the text into it and the title into
 * the host activity; if initData runs before readBundle, both appear empty.
 */
package com.cyvivio.app.main.market.chart.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.BaseFragmentActivity

class KlineSettingsDescriptionFragment : BaseFragment(){

    private var tvContent : TextView? = null
    private var content = ""
    private var title = ""

    override fun getLayoutResource(): Int {
        return R.layout.fragment_kline_settings_description
    }

    override fun initLayout(view: View?) {
        tvContent = view?.findViewById(R.id.tv_content)
    }

    override fun initData() {
        // The title is set only when the host is a BaseFragmentActivity; for any other host the
        // as? cast gives null and nothing happens.
        tvContent?.text = content
        (requireActivity() as? BaseFragmentActivity)?.setTitle(title)
    }

    override fun readBundle(bundle: Bundle?) {
        // A null bundle leaves both strings empty, and a missing key also falls back to an empty
        // string.
        bundle?.let {
            content = bundle.getString("arg", "")
            title = bundle.getString("title","")
        }
    }
}
