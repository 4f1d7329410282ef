// Stand-in for the Getui push SDK (not served), a push service that is not rebuilt: nothing is received from a push server.
package com.igexin.sdk.message;

/** A pass-through (payload) message for the app's intent service. */
public class GTTransmitMessage {

    private final String appid;
    private final String taskId;
    private final String messageId;
    private final String payloadId;
    private final String clientId;
    private final byte[] payload;

    public GTTransmitMessage(String appid, String taskId, String messageId, String payloadId, String clientId,
                             byte[] payload) {
        this.appid = appid;
        this.taskId = taskId;
        this.messageId = messageId;
        this.payloadId = payloadId;
        this.clientId = clientId;
        this.payload = payload;
    }

    public String getAppid() {
        return appid;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getPayloadId() {
        return payloadId;
    }

    public String getClientId() {
        return clientId;
    }

    public byte[] getPayload() {
        return payload;
    }
}
