// Stand-in for the Getui push SDK (not served), a push service that is not rebuilt: nothing is received from a push server.
package com.igexin.sdk.message;

/** A notification message that arrived or was clicked. */
public class GTNotificationMessage {

    private final String title;
    private final String content;

    public GTNotificationMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
