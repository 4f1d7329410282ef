/*
 * Open default handler whose overloads ignore their arguments and return true; subclasses override
 * what they need.
 */
package com.fx.plusplus

import org.json.JSONObject

open  class IndexCallbackHandlerImpl :IndexCallbackHandler{


    override fun <T> handleIndexCallback(
            indexName: String?,
            out: FXValue,
            funId: Int,
            jsonParams: JSONObject
    ): Boolean {
        return true
    }

    /**
     * The list variant likewise leaves out untouched and ignores the provider.
     */
    override fun <T> handleIndexCallback(
            indexName: String?,
            out: MutableList<FXTimeValue>,
            funId: Int,
            jsonParams: JSONObject,
            klineDataProvider: KlineDataProvider?
    ): Boolean {
        return  true
    }
}
