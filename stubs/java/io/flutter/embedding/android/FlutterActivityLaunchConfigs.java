// Stand-in for FlutterBoost and the Flutter engine (not served; a host that is not rebuilt): a Flutter route opens a plain screen naming the page.
package io.flutter.embedding.android;

public class FlutterActivityLaunchConfigs {

    /** Whether a Flutter screen's window is opaque or see-through. */
    public enum BackgroundMode {
        opaque,
        transparent
    }
}
