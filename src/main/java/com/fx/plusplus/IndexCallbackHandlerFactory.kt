/*
 * Creates a callback handler for a formula name, function id, market and code.
 */
package com.fx.plusplus

interface IndexCallbackHandlerFactory{
    fun createCallbackHandler(indexName: String?, funId: Int, marketId: Int?, code: String?): IndexCallbackHandler
}
