/*
 * Gson-mapped banner entry: JSON title fills descr and pic fills imgWhite, while the other keys
 * match the property names; every field defaults to empty or zero.
 */
package com.cyvivio.app.main.user.bean

import com.google.gson.annotations.SerializedName

data class BannerInfo(
        @SerializedName("title")
        var descr: String = "",

        var orgCode: String = "",

        /**
         * 黑色图片地址
         */
        var imgBlack: String = "",

        /**
         * 白色图片地址
         */
        @SerializedName("pic")
        var imgWhite: String = "",

        var sortOrder: Int = 0,

        @SerializedName("link")
        var link: String = "",

        @SerializedName("type")
        var type: Int = 0
)
