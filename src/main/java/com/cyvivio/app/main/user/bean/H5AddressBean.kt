/*
 * Gson-parsed address settings: string-to-string maps under huiyang, tianding, guduoduo and stock,
 * plus one infoServer string; no field is nullable or defaulted.
 */
package com.cyvivio.app.main.user.bean

import com.google.gson.annotations.SerializedName

data class H5AddressBean(
        @SerializedName("huiyang")
        val hyUrMap: Map<String, String>,
        @SerializedName("tianding")
        val tdUrlMap: Map<String, String>,
        @SerializedName("guduoduo")
        val gddMap: Map<String, String>,
        @SerializedName("infoServer")
        val infoServer: String,
        @SerializedName("stock")
        val stock: Map<String, String>
)
