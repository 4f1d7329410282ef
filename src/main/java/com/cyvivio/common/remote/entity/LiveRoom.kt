/*
 * Maps a live room's key, owner and room IDs from JSON, each defaulting to empty.
 */
package com.cyvivio.common.remote.entity

import com.google.gson.annotations.SerializedName

data class LiveRoom(

    @SerializedName("roomKey")
    val roomKey: String = "",
    @SerializedName("ownerId")
    val ownerId: String = "",
    @SerializedName("roomId")
    val roomId:String = "",

)
