/*
 * Returns a fixed page title and a layout resource to BaseFragment. Its data and layout setup
 * hooks do nothing.
 */
package com.cyvivio.app.main.market.fragment

import android.view.View
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment

class AgreementSigningFragment: BaseFragment() {

    override fun initData() {
    }

    override fun initLayout(view: View?) {
    }

    override fun getPageTitle(): String {
        return "付费资讯产品用户协议"
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_agreement_signing
    }
}
