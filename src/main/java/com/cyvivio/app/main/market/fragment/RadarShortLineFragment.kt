/*
 * Short-line list that passes 0 and 3 to requestShortLine where the detail pages pass 0 and 10000.
 */
package com.cyvivio.app.main.market.fragment

class RadarShortLineFragment : BaseShortLineFragment() {

    override fun request() {
        viewModel.requestShortLine(reqType, 0, 3)
    }
}
