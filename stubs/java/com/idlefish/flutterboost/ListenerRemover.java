/*
 * Stand-in for FlutterBoost's ListenerRemover (stubs/, see README): undoes one addEventListener.
 */
package com.idlefish.flutterboost;

public interface ListenerRemover {
    void remove();
}
