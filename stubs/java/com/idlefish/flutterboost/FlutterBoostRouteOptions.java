// Stand-in for FlutterBoost and the Flutter engine (not served; a host that is not rebuilt): a Flutter route opens a plain screen naming the page.
package com.idlefish.flutterboost;

import java.util.HashMap;
import java.util.Map;

/** A route to open: page name, arguments, unique id and the request code for a result (0: none). */
public class FlutterBoostRouteOptions {

    private final String pageName;
    private final Map<String, Object> arguments;
    private final String uniqueId;
    private final int requestCode;

    private FlutterBoostRouteOptions(Builder builder) {
        pageName = builder.pageName;
        arguments = builder.arguments;
        uniqueId = builder.uniqueId;
        requestCode = builder.requestCode;
    }

    public String pageName() {
        return pageName;
    }

    public Map<String, Object> arguments() {
        return arguments;
    }

    public String uniqueId() {
        return uniqueId;
    }

    public int requestCode() {
        return requestCode;
    }

    public static class Builder {
        private String pageName;
        private Map<String, Object> arguments = new HashMap<>();
        private String uniqueId;
        private int requestCode;

        public Builder pageName(String pageName) {
            this.pageName = pageName;
            return this;
        }

        public Builder arguments(Map<String, Object> arguments) {
            this.arguments = arguments;
            return this;
        }

        public Builder uniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public FlutterBoostRouteOptions build() {
            return new FlutterBoostRouteOptions(this);
        }
    }
}
