/*
 * Wraps a result together with a SUCCESS, ERROR or LOADING status. Gson maps the JSON keys code,
 * result and message onto the fields, while the factories below set the status.
 */
package com.cyvivio.util

import com.google.gson.annotations.SerializedName

data class Resource<out T>(val status: Status, @SerializedName("code") val code : Int = 0 ,@SerializedName("result") val data: T?, @SerializedName("message") val message: String?) {

    companion object {

        fun <T> success(code: Int = 0, data: T, msg :String = "") : Resource<T> {
            return Resource(status = Status.SUCCESS, code = code, data = data, message = msg)
        }

        /**
         * Errors default to code -1 and no data; loading keeps code 0 and leaves message null.
         */
        fun <T> error(code: Int = -1,msg: String, data: T? = null) : Resource<T> {
            return Resource(status = Status.ERROR, code = code, data = data, message = msg)
        }

        fun <T> loading(data: T?) : Resource<T> {
            return Resource(status = Status.LOADING, data = data, message = null)
        }

    }

}
