/*
 * Forwards each statistics message it receives to StatisticsPresenter, together with the
 * application context.
 */
package com.cyvivio.app.main.stats

import com.cyvivio.common.BUtils
import com.fx.StatisticsCallback

class StatisticsCallbackImpl : StatisticsCallback {

    override fun statisticsMessage(message: String) {
        StatisticsPresenter.statisticsMessage(BUtils.getApp(), message)
    }
}
