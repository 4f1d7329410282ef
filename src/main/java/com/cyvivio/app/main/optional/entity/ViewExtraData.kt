/*
 * Mutable data class holding one required flag, nested in OptionalCurveData as extraData.
 */
package com.cyvivio.app.main.optional.entity

data class ViewExtraData(
    var isDelayFlag: Boolean
)
