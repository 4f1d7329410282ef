package com.fx.plusplus

/**
 * The invoker FxManager shares between its calls.
 */
fun createFxInvoker(): FXInvoker = FXInvoker()
