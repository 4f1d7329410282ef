package com.cyvivio.app.main.userset.bean

/**
 * The newest version of the product: its number, the number below which an upgrade is forced, the
 * change notes and the package address.
 */
data class VersionBean(
    var versionNumber: String? = null,
    var forceUpgradeVerNumber: String? = null,
    var verInfo: String? = null,
    var verFileUrl: String? = null
)
