/*
 * Stand-in for FlutterBoost over the Flutter engine (stubs/, see README). It keeps the app's
 * delegate, follows the current activity, hands route pushes to the delegate and keeps the event
 * listeners. The Flutter side, which these machines lack, is played by three ends:
 * receiveEventFromFlutter (Dart's sendEventToNative), pushNativeRouteFromFlutter (a Dart push of
 * a native page) and eventsSentToFlutter (what Dart would receive from sendEventToFlutter).
 */
package com.idlefish.flutterboost;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlutterBoost {
    private static final FlutterBoost INSTANCE = new FlutterBoost();

    private FlutterBoostDelegate delegate;
    private final List<Activity> activities = new ArrayList<>();
    private final Map<String, List<EventListener>> listeners = new HashMap<>();
    private final List<Map.Entry<String, Map<String, Object>>> sentToFlutter = new ArrayList<>();

    public interface Callback {
        void onStart(FlutterEngine engine);
    }

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    public void setup(Application application, FlutterBoostDelegate delegate, Callback callback) {
        // a new engine: nothing of an earlier setup carries over
        this.delegate = delegate;
        activities.clear();
        listeners.clear();
        sentToFlutter.clear();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.remove(activity);
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                onActivityCreated(activity, null);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
        if (callback != null) {
            callback.onStart(new FlutterEngine());
        }
    }

    /**
     * The most recently created or resumed activity that is still alive.
     */
    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public void open(FlutterBoostRouteOptions options) {
        delegate.pushFlutterRoute(options);
    }

    public ListenerRemover addEventListener(String key, EventListener listener) {
        List<EventListener> list = listeners.get(key);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(key, list);
        }
        list.add(listener);
        List<EventListener> added = list;
        return () -> added.remove(listener);
    }

    public void sendEventToFlutter(String key, Map<String, Object> args) {
        sentToFlutter.add(new AbstractMap.SimpleEntry<>(key, args));
    }

    /**
     * The Flutter side's end: delivers an event sent from Dart to every native listener of the key.
     */
    public void receiveEventFromFlutter(String key, Map<String, Object> args) {
        List<EventListener> list = listeners.get(key);
        if (list != null) {
            for (EventListener listener : new ArrayList<>(list)) {
                listener.onEvent(key, args);
            }
        }
    }

    /**
     * The Flutter side's end: a Dart push of a page that is not a Flutter page.
     */
    public void pushNativeRouteFromFlutter(FlutterBoostRouteOptions options) {
        delegate.pushNativeRoute(options);
    }

    /**
     * The Flutter side's end: every event sent with sendEventToFlutter, oldest first.
     */
    public List<Map.Entry<String, Map<String, Object>>> eventsSentToFlutter() {
        return sentToFlutter;
    }
}
