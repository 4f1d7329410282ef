/*
 * Holds one product's data as Gson reads it from JSON, with each field bound to the key of the
 * same name.
 */
package com.cyvivio.common.remote.entity

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Kotlin gives the class a no-argument constructor and a key
 * missing from the JSON leaves zero or an empty string rather than null.
 */
data class Product(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("productName") val productName: String = "",
        @SerializedName("brief") val brief: String = "",
        @SerializedName("productImgPath") val productImgPath: String = "",
        @SerializedName("tagName") val tagName: String = "",
        @SerializedName("content") val content: String = "",
        @SerializedName("path") val path: String = "",
        @SerializedName("detailsImgPath") val detailsImgPath: String = "",
        @SerializedName("agreementFileName") val agreementFileName: String = "",
        @SerializedName("agreementFilePath") val agreementFilePath: String = "",
        @SerializedName("effectStatus") val effectStatus: String = ""
)
