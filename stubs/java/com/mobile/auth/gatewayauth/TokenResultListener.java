// Stand-in for Alibaba's number-auth (one-click login) SDK, a sign-in service that is not rebuilt: it never hands out a token.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {

    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
