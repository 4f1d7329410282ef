/*
 * Lets a dialog report either a plain dismissal or a confirmed result of type T.
 */
package com.cyvivio.app.main.market.chart

interface DialogCallback<T> {
    fun dismiss()

    fun onConfirm(data: T)
}
