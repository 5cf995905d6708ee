package com.qf.kxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.qf.kxapp.activity.SplashActivity;
import com.qf.kxapp.flutter.MainFlutterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The app's start, as README's start command runs it: the manifest's launcher, then what it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashOpensMainFlutterPageAndFinishes() {
        Context app = ApplicationProvider.getApplicationContext();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

        List<Activity> screens = Host.run(launcher, 1500);

        assertEquals(2, screens.size());
        assertTrue(screens.get(0) instanceof SplashActivity);
        assertTrue(screens.get(0).isDestroyed());
        assertTrue(screens.get(1) instanceof MainFlutterActivity);
        assertEquals("FN_Main", screens.get(1).getIntent().getStringExtra(FlutterBoostActivity.EXTRA_URL));
    }
}
