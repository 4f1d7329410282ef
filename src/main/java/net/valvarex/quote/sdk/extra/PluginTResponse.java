package net.valvarex.quote.sdk.extra;

import dz.app.quote.DZTResponse;

/** The response of a plugin request: parseBody reads the plugin's answer into dataList. */
public abstract class PluginTResponse<T> extends DZTResponse<T> {
}
