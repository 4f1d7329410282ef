/*
 * Short-line page with its title bar hidden that loads the full list, 0 to 10000, the first time
 * it is shown. The load is posted 100 ms after that show, and isInitData stops it from repeating.
 * Before that, a call with isShown false posts a retry of onFragmentShown(isInitDone) every 500
 * ms.
 */
package com.cyvivio.app.main.market.fragment

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.cyvivio.R

class RadarShortLineAStokeFragment : BaseShortLineFragment() {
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
            post({ onFragmentShown(isInitDone) }, 500L)
        }
    }

    override fun request() {
        viewModel.requestShortLine(reqType, 0, 10000)
    }
}
