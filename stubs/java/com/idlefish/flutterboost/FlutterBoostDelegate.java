/*
 * Stand-in for FlutterBoost's FlutterBoostDelegate (stubs/, see README): the app's routing of
 * native and Flutter page pushes.
 */
package com.idlefish.flutterboost;

public interface FlutterBoostDelegate {
    void pushNativeRoute(FlutterBoostRouteOptions options);

    void pushFlutterRoute(FlutterBoostRouteOptions options);

    boolean popRoute(FlutterBoostRouteOptions options);
}
