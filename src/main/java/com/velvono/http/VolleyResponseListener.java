package com.velvono.http;

/**
 * The app's usual listener: the answer {"code": 0, "message": ..., ...} reaches onSuccessCode
 * whole, any other code reaches onErrorCode (see AbstractResponseListener).
 */
public abstract class VolleyResponseListener extends AbstractResponseListener {
}
