/*
 * Holds one course title record and makes it Parcelable. writeToParcel and the Parcel constructor
 * handle the seven fields in one shared order, with ints and strings interleaved, so adding or
 * reordering a field means changing both together.
 */
package com.cyvivio.app.main.market.feature.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * 我的名师 开课标题
 */

data class LivingTitle(
        var id: Int = 0,
        var name: String = "",
        var header: String = "",
        var status: Int = 0,
        var introduction: String = "",
        var videoLink: String = "",
        var ruleNumber: String = ""
) : Parcelable {
    /**
     * Reads the fields back in exactly the write order. A null string turns into an empty string,
     * which matches the property defaults.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString()?:"",
            parcel.readString()?:"",
            parcel.readInt(),
            parcel.readString()?:"",
            parcel.readString()?:"",
            parcel.readString()?:""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.apply {
          writeInt(id)
          writeString(name)
          writeString(header)
          writeInt(status)
          writeString(introduction)
          writeString(videoLink)
          writeString(ruleNumber)
      }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion by the name CREATOR when it rebuilds single instances and
     * arrays.
     */
    companion object CREATOR : Parcelable.Creator<LivingTitle> {
        override fun createFromParcel(parcel: Parcel): LivingTitle {
            return LivingTitle(parcel)
        }

        override fun newArray(size: Int): Array<LivingTitle?> {
            return arrayOfNulls(size)
        }
    }


}
