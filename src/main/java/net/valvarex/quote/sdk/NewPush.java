package net.valvarex.quote.sdk;

import org.json.JSONObject;

/** Receives the gateway's pushes (frames of ReqType 99), on the main thread. */
public interface NewPush {

    void onNewPush(int pushType, JSONObject data);
}
