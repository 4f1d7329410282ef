package com.cyvivio.app.main.optional.entity

/**
 * The group that /self/addGroup created.
 */
data class AddGroupResult(
    var groupId: Int = 0,
    var groupName: String = "",
    var customerId: Int = 0,
    var orderNo: Int = 0,
    var isDefault: Int = 0
)
