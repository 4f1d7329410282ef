/*
 * Mobile number, verification code and invite code, passed between Android components as a
 * Parcelable.
 */
package com.cyvivio.app.main.user.bean

import android.os.Parcel
import android.os.Parcelable

data class UserSet(
        val mobile: String = "",
        val verificationCode: String = "",
        val inviteCode: String = ""
):Parcelable {
    /**
     * Reads the strings in the order writeToParcel writes them; a null read becomes an empty
     * string.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "")

    /**
     * The order must match the parcel constructor, or the fields swap on read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mobile)
        dest.writeString(verificationCode)
        dest.writeString(inviteCode)
    }

    /**
     * Zero, since no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserSet> {
        override fun createFromParcel(parcel: Parcel): UserSet {
            return UserSet(parcel)
        }

        override fun newArray(size: Int): Array<UserSet?> {
            return arrayOfNulls(size)
        }
    }
}
