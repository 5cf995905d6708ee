package com.qf.kxapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Plays the system under Robolectric: launches each activity the app starts, runs the main
 * looper's clock, destroys what finishes, and prints each screen the app opens and finishes.
 */
public final class Host {
    private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    /** Launches the intent, then follows the app for the given time of the main looper's clock. */
    public static List<Activity> run(Intent first, long millis) {
        screens.clear();
        launch(first);
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                launch(next);
            }
            for (ActivityController<? extends Activity> screen : screens) {
                if (screen.get().isFinishing() && !screen.get().isDestroyed()) {
                    System.out.println("finished: " + screen.get().getClass().getName());
                    screen.pause().stop().destroy();
                }
            }
        }
        List<Activity> activities = new ArrayList<>();
        screens.forEach(screen -> activities.add(screen.get()));
        return activities;
    }

    /** Launches the next activity the app started, as the system would. */
    public static Activity launchNext() {
        return launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).get();
    }

    @SuppressWarnings("unchecked")
    static ActivityController<? extends Activity> launch(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            TreeMap<String, Object> extras = new TreeMap<>();
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                bundle.keySet().forEach(key -> extras.put(key, bundle.get(key)));
            }
            System.out.println("screen: " + type.getName() + " " + extras);
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
            screens.add(screen);
            return screen;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
