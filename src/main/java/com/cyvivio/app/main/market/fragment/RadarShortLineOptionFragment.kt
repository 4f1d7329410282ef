/*
 * Short-line page with needFilter returning true and its title bar hidden. Its full list, 0 to
 * 10000, loads 100 ms after the first show, guarded by isInitData. Calls with isShown false before
 * that post a retry of onFragmentShown(isInitDone) every 500 ms.
 */
package com.cyvivio.app.main.market.fragment

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.cyvivio.R

class RadarShortLineOptionFragment : BaseShortLineFragment() {
    override fun needFilter(): Boolean {
        return true
    }

    override fun initData() {

    }

    override fun initLayout(view: View?) {
        super.initLayout(view)
        requireView().findViewById<ConstraintLayout>(R.id.cl_short_line_title)?.visibility = View.GONE

    }

    override fun onFragmentShown(isShown: Boolean) {
        super.onFragmentShown(isShown)
        if (isShown && !isInitData) {
            post({ observeAndRequest() }, 100L)
            isInitData = true
        } else if (!isInitData) {
            // Keeps retrying every 500 ms until a call arrives with isShown true.
            post({ onFragmentShown(isInitDone) }, 500L)
        }
    }

    override fun request() {
        viewModel.requestShortLine(reqType, 0, 10000)
    }
}
