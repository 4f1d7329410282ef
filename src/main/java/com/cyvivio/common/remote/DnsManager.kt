/*
 * Creates OkDns resolvers that query a server list chosen by ServerManager.SERVER. The base URL's
 * host is resolved as soon as a resolver is created. On success, the first IP plus the port is
 * stored as an http address in the shared ipMap, keyed by DnsType. createDns then reports the
 * stored value through a statistics message.
 */
package com.cyvivio.common.remote

import com.cyvivio.app.main.stats.StatisticsPresenter
import com.cyvivio.util.ServerManager
import com.http.okdns.OkDns

import java.net.InetAddress
import java.net.MalformedURLException
import java.net.URL

import okhttp3.Dns

object DnsManager {

    //dns的类型
    enum class DnsType{
        JAVA,
        //dms
        DMS,
        //行情服务器
        QUOTE_FACTOR,
        QUOTE_GATEWAY
    }

    //dns服务器地址
    private val dnsAddress:List<String> = run {
        when(ServerManager.SERVER){
            ServerManager.ServerType.DEV-> listOf()
            ServerManager.ServerType.TEST-> listOf("10.10.11.111","10.10.11.236")
            else ->  listOf("223.5.5.5","114.114.114.114")
        }
    }

    //ip的map集合
    val ipMap: MutableMap<DnsType, String> = mutableMapOf()

    fun createDns(baseUrl: String,dnsType: DnsType):OkDns{
        val dns = OkDns.init(baseUrl)
        dns.set(dnsAddress)
        DnsManager.resolveIp(dns,baseUrl,dnsType)
        // ipMap[dnsType] may be null, or a value from an earlier call, when this resolution
        // failed.
        StatisticsPresenter.statisticsMessage("使用了dns解析，解析前域名："+baseUrl+"，解析后IP："+ipMap[dnsType]);
        return dns
    }

    /**
     * 用dns解析baseUrl的域名，把解析出的IP和端口存入ipMap
     */
    private fun resolveIp(dns: Dns, baseUrl: String,dnsType: DnsType) {
        var ip = ""
        var url: URL? = null
        try {
            // A malformed URL leaves url null, and resolution is skipped silently.
            url = URL(baseUrl)
        } catch (e: MalformedURLException) {
        }
        if (url != null) {
            val host: String? = url.host
            if (!host.isNullOrEmpty()) {
                val list: List<InetAddress> = try{
                    dns.lookup(url.host ?: "")
                }catch (e:Exception){
                    listOf()
                }
                if (list.isNotEmpty()) {
                    val firstInetAddress = list.first()
                    ip = firstInetAddress.hostAddress ?: ""
                    val port = url.port
                    if (ip.isNotEmpty() && port != -1) {//http、IP、端口
                        ipMap.put(dnsType, "http://" + ip + ":" + port)
                    }
                }
            }
        }
    }
}
