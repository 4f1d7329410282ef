/*
 * Mutable holder for an uploaded file's metadata. Every field has a default, so it can be built
 * with no arguments.
 */
package com.cyvivio.app.main.market.feature.entity

data class LivingUploadImage(
    var id: String = "0",
    var type: String = "1",
    var originalName: String = "",
    var saveName: String = "",
    var fileType: String = "image/jpeg",
    var fileSize: Long = 0,
    var relativePath: String = "",
    var path: String = "",
    var createTime: String = ""
)
