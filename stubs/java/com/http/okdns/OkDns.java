// Stand-in for the OkDns resolver library (not served): an okhttp3.Dns that hands every lookup on to OkHttp's system resolver.
package com.http.okdns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

/**
 * Resolves host names for one base address. The DNS servers given by set() are kept but never
 * contacted: lookups go to the system resolver.
 */
public class OkDns implements Dns {

    private final String baseUrl;
    private final List<String> servers = new ArrayList<>();

    private OkDns(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public static OkDns init(String baseUrl) {
        return new OkDns(baseUrl);
    }

    public void set(List<String> dnsServers) {
        servers.clear();
        servers.addAll(dnsServers);
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        return Dns.SYSTEM.lookup(hostname);
    }

    @Override
    public String toString() {
        return "OkDns(" + baseUrl + ", servers=" + servers + ")";
    }
}
