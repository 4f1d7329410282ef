/*
 * Holds a stock with its latest price, the price and time it was chosen, and the pool it belongs
 * to, exposing it both as an IStock and as a Parcelable. writeToParcel and the Parcel constructor
 * handle the same eight fields in the same order, so CREATOR can rebuild an equal copy from a
 * parcel.
 */
package com.cyvivio.app.main.market.feature.entity

import android.os.Parcel
import android.os.Parcelable
import com.cyvivio.app.main.market.quotation.Stocks
import net.valvarex.toolkit.common.IStock

data class InvestData(
    var stockMarket: Int = 0,
    var stockCode: String = "",
    var stockName: String = "",
    var newPrice: Float = 0f,
    var choosePrice: Float = 0f,
    var chooseTime: String = "",
    var indexPoolName: String = "",
    var indexPoolId: Int = 0
) : IStock, Parcelable {

    /**
     * A null string read back becomes an empty string, so a rebuilt instance never holds null text
     * fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt()
    ) {
    }

    override fun getIStockMarket(): Int {
        return stockMarket
    }

    override fun getIStockCode(): String {
        return stockCode
    }

    /**
     * The write order must match the constructor's read order exactly; changing one side alone
     * shifts every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(stockMarket)
        dest.writeString(stockCode)
        dest.writeString(stockName)
        dest.writeFloat(newPrice)
        dest.writeFloat(choosePrice)
        dest.writeString(chooseTime)
        dest.writeString(indexPoolName)
        dest.writeInt(indexPoolId)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun getKey(): String {
        return Stocks.getKey(stockMarket, stockCode)
    }

    companion object CREATOR : Parcelable.Creator<InvestData> {
        override fun createFromParcel(parcel: Parcel): InvestData {
            return InvestData(parcel)
        }

        override fun newArray(size: Int): Array<InvestData?> {
            return arrayOfNulls(size)
        }
    }

}
