/*
 * Stand-in for Flutter's FlutterActivityLaunchConfigs (stubs/, see README): the background modes
 * a Flutter page can be opened with.
 */
package io.flutter.embedding.android;

public class FlutterActivityLaunchConfigs {

    public enum BackgroundMode {
        opaque,
        transparent
    }
}
