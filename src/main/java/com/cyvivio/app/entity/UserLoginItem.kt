package com.cyvivio.app.entity

/**
 * One entry of the login history shown under the account field: mode 0 is a mobile login shown as
 * area code and phone, any other mode shows the account.
 */
data class UserLoginItem(
    val phone: String = "",
    val areaCode: String = "",
    val mode: Int = 0,
    val account: String = "",
    val isDeletable: Boolean = true
)
