/*
 * Stand-in for FlutterBoost's EventListener (stubs/, see README): receives an event the Flutter
 * side sent under a key.
 */
package com.idlefish.flutterboost;

import java.util.Map;

public interface EventListener {
    void onEvent(String key, Map<String, Object> args);
}
