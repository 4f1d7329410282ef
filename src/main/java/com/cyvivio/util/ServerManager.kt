package com.cyvivio.util

import com.cyvivio.app.main.user.bean.H5AddressBean

/**
 * Server and environment registry. The unified-auth server comes from the setting
 * "cyvivio.server" (a system property holding a base URL such as http://127.0.0.1:8080/); the
 * quote gateway, plug-in, sort, info and H5 servers are set from the server list that the login
 * answers with.
 */
object ServerManager {

    enum class AppId { GDD, HUIY }

    enum class ServerType { DEV, TEST, UAT, PRE, RELEASE }

    const val SERVER_SETTING = "cyvivio.server"

    val APP_ID: AppId = AppId.GDD

    /** DEV: the addresses come from the setting, and names are resolved by the system resolver. */
    val SERVER: ServerType = ServerType.DEV

    var isPrintLog: Boolean = false

    /** Base URL of the unified-auth server, ending with "/". */
    val serverPath: String
        get() = System.getProperty(SERVER_SETTING, "http://127.0.0.1:8080/").let { if (it.endsWith("/")) it else "$it/" }

    @get:JvmName("h5AddressImpValue")
    @set:JvmName("assignH5AddressImp")
    var h5AddressImp: H5AddressBean? = null

    fun getH5AddressImp(): H5AddressBean? = h5AddressImp

    fun setH5AddressImp(address: H5AddressBean?) {
        h5AddressImp = address
    }

    @set:JvmName("assignPlugInServer")
    var plugInServer: String = ""

    @set:JvmName("assignLhbPlugInServer")
    var lhbPlugInServer: String = ""

    @set:JvmName("assignPySortServer")
    var pySortServer: String = ""

    @set:JvmName("assignUniformQuotationGatewayServer")
    var uniformQuotationGatewayServer: String = ""

    @set:JvmName("assignUniformQuotationGatewayHttpServer")
    var uniformQuotationGatewayHttpServer: String = ""

    @get:JvmName("uniformQuotationGatewayUriValue")
    val uniformQuotationGatewayUri: String
        get() = uniformQuotationGatewayServer

    private var infoServer: String = ""

    /** The info server the login's answer names; until then the server of the setting. */
    val infoServiceUrl: String
        get() = infoServer.ifEmpty { serverPath }.let { if (it.endsWith("/")) it else "$it/" }

    fun setPlugInServer(server: String) {
        plugInServer = server
    }

    fun setLHBPlugInServer(server: String) {
        lhbPlugInServer = server
    }

    fun getLhbWSServer(): String = lhbPlugInServer

    fun setPySortServer(server: String) {
        pySortServer = server
    }

    fun setUniformQuotationGatewayServer(server: String) {
        uniformQuotationGatewayServer = server
    }

    fun setUniformQuotationGatewayHttpServer(server: String) {
        uniformQuotationGatewayHttpServer = server
    }

    fun getUniformQuotationGatewayUri(): String = uniformQuotationGatewayServer

    fun setInfoServer(server: String?) {
        infoServer = server ?: ""
    }

    fun getInfoServiceIp(): String = infoServiceUrl

    fun getUnifyAuthUrl(): String = serverPath + "investment-adviser/"

    fun getOrgCode(): String = "gdd"

    fun getCustomerServiceTel(): String = ""

    fun getAppealCustomerServiceTel(): String = ""

    /** The one-key login SDK is off (AppManager.isOneKeyLoginEnable), so it has no secret. */
    fun getOneKeyLoginSecret(): String = ""
}
