// Stand-in for Alibaba's number-auth (one-click login) SDK, a sign-in service that is not rebuilt: it never hands out a token.
package com.mobile.auth.gatewayauth;

/** The SDK's log switch. */
public class PnsReporter {

    private boolean loggerEnable;

    public void setLoggerEnable(boolean enable) {
        loggerEnable = enable;
    }
}
