/*
 * Holds one push-type entry for a user; @SerializedName binds each field to a JSON key spelled the
 * same as the property.
 */
package com.cyvivio.app.main.service.entity

import com.google.gson.annotations.SerializedName

data class MessagePermission(
    @SerializedName("pushTypeId")
    var pushTypeId: Int,
    @SerializedName("pushTypeName")
    var pushTypeName: String,
    @SerializedName("showFlag")
    var showFlag: Int,
    @SerializedName("sort")
    var sort: Int,
    @SerializedName("userId")
    var userId: Int
)
