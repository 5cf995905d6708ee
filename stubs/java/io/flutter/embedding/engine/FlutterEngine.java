/*
 * Stand-in for the Flutter engine (a host these machines lack; stubs/, see README): only the
 * object that FlutterBoost hands to its setup callback.
 */
package io.flutter.embedding.engine;

public class FlutterEngine {
}
