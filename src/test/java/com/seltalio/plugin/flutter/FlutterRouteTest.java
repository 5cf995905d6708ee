/*
 * Exercises routing between Flutter and native screens. FlutterUI opens Flutter pages by route
 * name. Native route pushes from Flutter start native screens for a result, or fall back to an
 * error page. Events from Flutter write to or clear the app's shared preferences, and image URLs
 * go back to Flutter with a file name. A main Flutter page is set up before each test, and intents
 * started by pushes are read from its shadow. The single FlutterBoost.instance() both receives the
 * pushes and records the events sent to Flutter.
 */
package com.seltalio.plugin.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.test.core.app.ApplicationProvider;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.qf.kxapp.BuildConfig;
import com.qf.kxapp.Host;
import com.qf.kxapp.activity.webview.EQBWebViewActivity;
import com.qf.kxapp.flutter.MainFlutterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FlutterRouteTest {
    private final Context app = ApplicationProvider.getApplicationContext();
    private final FlutterBoost boost = FlutterBoost.instance();
    private ActivityController<MainFlutterActivity> mainPage;
    private Activity main;

    @Before
    public void openMainPage() {
        // Kept as a controller so that a test can drive this page to destroyed.
        mainPage = Robolectric.buildActivity(MainFlutterActivity.class).setup();
        main = mainPage.get();
    }

    /**
     * Builds a mutable map from alternating keys and values; a repeated key keeps its last value,
     * an odd count throws ArrayIndexOutOfBoundsException, and a non-String key throws
     * ClassCastException.
     */
    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private void pushNative(String pageName, Map<String, Object> arguments, int requestCode) {
        boost.pushNativeRouteFromFlutter(new FlutterBoostRouteOptions.Builder()
                .pageName(pageName).arguments(arguments).requestCode(requestCode).build());
    }

    @Test
    public void flutterRoutesOpenTheirPageWithUrlIdAndArguments() {
        // FN_Main opens the main Flutter activity itself rather than the generic page.
        FlutterUI.Companion.getInstance().open("FN_Main", map());
        assertTrue(Host.launchNext() instanceof MainFlutterActivity);

        FlutterUI.Companion.getInstance().open("FN_Order", map("id", 7));
        // Any other route name opens exactly SFlutterActivity, with the route as URL and a
        // non-empty unique id.
        SFlutterActivity page = (SFlutterActivity) Host.launchNext();
        assertEquals(SFlutterActivity.class, page.getClass());
        assertEquals("FN_Order", page.getIntent().getStringExtra(FlutterBoostActivity.EXTRA_URL));
        assertTrue(page.getIntent().getStringExtra(FlutterBoostActivity.EXTRA_UNIQUE_ID).length() > 0);
        // The page's params add a test entry to the passed ones, so {id=7} comes back as {id=7,
        // test=kx}.
        assertEquals(map("id", 7, "test", "kx"), page.getUrlParams());

        // An empty route name, and options built with no page name, start nothing.
        FlutterUI.Companion.getInstance().open("", map());
        boost.open(new FlutterBoostRouteOptions.Builder().build());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void webRouteStartsWebPageForResult() {
        // The web route starts the web screen for a result with request code 11, moving the url
        // argument into the weburl extra.
        pushNative("FN_EQBWebViewActivity", map("url", "https://sign.example/h5"), 11);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(EQBWebViewActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(11, started.requestCode);
        assertEquals("https://sign.example/h5", started.intent.getStringExtra("weburl"));

        pushNative("FN_EQBWebViewActivity", map(), 12);
        // Without a url argument, weburl is an empty string rather than absent.
        assertEquals("", shadowOf(main).getNextStartedActivityForResult().intent.getStringExtra("weburl"));
    }

    @Test
    public void unknownNativeRouteOpensErrorPage() {
        // An unknown native route opens the Flutter FN_error page, with the route name as title, a
        // fixed prefix plus the arguments map's text as message, and errorCode 404.
        pushNative("FN_Nowhere", map("a", 1), 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("FN_error", intent.getStringExtra(FlutterBoostActivity.EXTRA_URL));
        assertEquals(map("title", "FN_Nowhere", "message", "pageName：{a=1}", "errorCode", 404),
                intent.getSerializableExtra(FlutterBoostActivity.EXTRA_URL_PARAM));
    }

    @Test
    public void storeAndClearEventsReachThePageUntilItIsDestroyed() {
        // The events act on the shared preferences file named after the application id.
        SharedPreferences shared = app.getSharedPreferences(BuildConfig.APPLICATION_ID, Context.MODE_PRIVATE);

        // store puts value under the key given by name; clear empties the whole file.
        boost.receiveEventFromFlutter("store", map("name", "token", "value", "abc"));
        assertEquals("abc", shared.getString("token", null));
        boost.receiveEventFromFlutter("clear", map());
        assertTrue(shared.getAll().isEmpty());

        // Once the main page is destroyed, store no longer writes anything.
        mainPage.pause().stop().destroy();
        boost.receiveEventFromFlutter("store", map("name", "token", "value", "abc"));
        assertTrue(shared.getAll().isEmpty());
    }

    @Test
    public void imageUrlIsSentToFlutterWithItsFileName() {
        SFlutterActivity page = Robolectric.buildActivity(SFlutterActivity.class).setup().get();
        // With an empty file name, the last URL path segment, front.jpg, is used; a given name,
        // report.pdf, is kept as is.
        page.pushFlutterImageUrl("getIdCardFront", boost, "http://127.0.0.1/img/front.jpg", "");
        page.pushFlutterImageUrl("taskFile", boost, "http://127.0.0.1/f/1", "report.pdf");

        // Sent events are recorded in send order, each as a key paired with its arguments.
        assertEquals("getIdCardFront", boost.eventsSentToFlutter().get(0).getKey());
        assertEquals(map("url", "http://127.0.0.1/img/front.jpg", "fileName", "front.jpg"), boost.eventsSentToFlutter().get(0).getValue());
        assertEquals(map("url", "http://127.0.0.1/f/1", "fileName", "report.pdf"), boost.eventsSentToFlutter().get(1).getValue());
    }
}
