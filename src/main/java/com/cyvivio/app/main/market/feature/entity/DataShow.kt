/*
 * Parcels a nullable id and nullable earnings rates through writeValue and readValue, which record
 * a null. The item list is written as a count followed by each item's three values, since DSItem
 * is not Parcelable itself.
 */
package com.cyvivio.app.main.market.feature.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * One stock-picking version's results of the same period last year: per kind of pick
 * (DSItem.chooseType) the number of stocks and their yearly earnings rate in percent.
 */
class DataShow() : Parcelable {
    var orgVersionId: Int? = null
    var orgVersionName: String? = null
    var tradeDayLastYear: String? = null
    var orgVersionEarnRateVoItemList: List<DSItem>? = null

    class DSItem(var chooseType: Int = 0, var stockNum: Int = 0, var earnRateYear: Float? = null)

    constructor(parcel: Parcel) : this() {
        /**
         * The id is read with readValue to match writeValue, so a null id comes back null, not 0.
         */
        orgVersionId = parcel.readValue(Int::class.java.classLoader) as Int?
        orgVersionName = parcel.readString()
        tradeDayLastYear = parcel.readString()
        val size = parcel.readInt()
        /**
         * A count of -1 marks a null list and leaves the property null, while 0 gives an empty
         * list, so null and empty stay apart. Items must be read in the order writeToParcel wrote
         * them: type, count, then rate.
         */
        if (size >= 0) orgVersionEarnRateVoItemList = List(size) {
            DSItem(parcel.readInt(), parcel.readInt(), parcel.readValue(Float::class.java.classLoader) as Float?)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(orgVersionId)
        parcel.writeString(orgVersionName)
        parcel.writeString(tradeDayLastYear)
        parcel.writeInt(orgVersionEarnRateVoItemList?.size ?: -1)
        orgVersionEarnRateVoItemList?.forEach {
            parcel.writeInt(it.chooseType)
            parcel.writeInt(it.stockNum)
            parcel.writeValue(it.earnRateYear)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DataShow> {
        override fun createFromParcel(parcel: Parcel) = DataShow(parcel)
        override fun newArray(size: Int) = arrayOfNulls<DataShow>(size)
    }
}
