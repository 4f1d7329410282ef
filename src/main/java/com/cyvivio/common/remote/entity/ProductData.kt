/*
 * Holds products in two lists, which Gson fills from the privateProductList and publicProductList
 * keys; both lists default to empty.
 */
package com.cyvivio.common.remote.entity

import com.google.gson.annotations.SerializedName

data class ProductData(
        @SerializedName("privateProductList") var privateProductListList: List<Product> = arrayListOf(),
        @SerializedName("publicProductList") var publicProductList: List<Product> = arrayListOf()
)
