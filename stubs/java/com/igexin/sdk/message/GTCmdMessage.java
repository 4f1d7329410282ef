// Stand-in for the Getui push SDK (not served), a push service that is not rebuilt: nothing is received from a push server.
package com.igexin.sdk.message;

/** The result of a command sent to the push service. */
public class GTCmdMessage {

    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    @Override
    public String toString() {
        return "GTCmdMessage{action=" + action + "}";
    }
}
