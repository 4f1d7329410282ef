package net.valvarex.quote.sdk.extra;

import dz.app.quote.DZJSONParamsWrapper;

/** A request to a gateway plugin service at url: its type, its id and its body. */
public abstract class PluginRequest {

    private final String url;

    public PluginRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public abstract int getReqType();

    public int getIntReqId() {
        return 0;
    }

    public abstract DZJSONParamsWrapper getBody();
}
