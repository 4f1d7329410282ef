/*
 * Passes a dragon-tiger list stock between screens as a Parcelable. writeToParcel writes the six
 * properties in declaration order, and the Parcel constructor reads them back in that same order.
 * Adding or moving a property means changing both together, or values land in the wrong fields.
 */
package com.cyvivio.app.main.market.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * A stock on the dragon-tiger list, handed to its detail page.
 */
data class LhbStock(
    var type: Int,
    var market: Int,
    var code: String?,
    var lhbId: Int,
    var name: String?,
    var onListDate: String?
) : Parcelable {

    /**
     * The three strings may come back null, since writeString accepts null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(), parcel.readInt(), parcel.readString(),
        parcel.readInt(), parcel.readString(), parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeInt(market)
        dest.writeString(code)
        dest.writeInt(lhbId)
        dest.writeString(name)
        dest.writeString(onListDate)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<LhbStock> {
        override fun createFromParcel(parcel: Parcel) = LhbStock(parcel)
        override fun newArray(size: Int) = arrayOfNulls<LhbStock>(size)
    }
}
