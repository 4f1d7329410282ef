// Stand-in for FlutterBoost and the Flutter engine (not served; a host that is not rebuilt): a Flutter route opens a plain screen naming the page.
package com.idlefish.flutterboost;

/** The app's router: opens native pages and the screens of Flutter pages. */
public interface FlutterBoostDelegate {

    void pushNativeRoute(FlutterBoostRouteOptions options);

    void pushFlutterRoute(FlutterBoostRouteOptions options);

    /** True when the app closed the page itself; false leaves closing it to FlutterBoost. */
    default boolean popRoute(FlutterBoostRouteOptions options) {
        return false;
    }
}
