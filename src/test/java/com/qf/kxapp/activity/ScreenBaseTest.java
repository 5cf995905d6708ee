package com.qf.kxapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.evribex.app.config.AppConfig;
import com.hjq.permissions.XXPermissions;
import com.idlefish.flutterboost.FlutterBoost;
import com.qf.kxapp.App;
import com.qf.kxapp.ApplicationController;
import com.qf.kxapp.BaseApplication;
import com.qf.kxapp.R;
import com.qf.kxapp.kit.EToast;
import com.qf.kxapp.listener.PermissionCallback;
import com.seltalio.plugin.flutter.FlutterUI;
import com.zackratos.ultimatebarx.ultimatebarx.UltimateBarXKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreenBaseTest {

    /** A screen on the app's base, with the default status bar, whose hooks may throw. */
    public static class Screen extends EaseActivity {
        final List<View> taps = new ArrayList<>();
        final List<String> permissionAnswers = new ArrayList<>();
        static boolean hooksThrow;

        @Override
        public Integer getLayoutId() {
            return R.layout.activity_splash;
        }

        @Override
        protected void onNoDoubleClick(View view) {
            taps.add(view);
        }

        @Override
        protected void doCreateEvent(Bundle savedInstanceState) {
            if (hooksThrow) throw new IllegalStateException("create hook");
            super.doCreateEvent(savedInstanceState);
        }

        @Override
        protected void doResumeEvent() {
            if (hooksThrow) throw new IllegalStateException("resume hook");
        }

        @Override
        protected void doDestroyEvent() {
            if (hooksThrow) throw new IllegalStateException("destroy hook");
        }

        void ask() {
            requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, new PermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean allGranted) {
                    permissionAnswers.add("granted");
                }

                @Override
                public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                    permissionAnswers.add("denied");
                }

                @Override
                public void onDeniedAndDontAskAgain(List<String> permissions, Context context) {
                    permissionAnswers.add("never " + (context == Screen.this));
                }
            });
        }
    }

    private static ActivityController<Screen> open() {
        return Robolectric.buildActivity(Screen.class).setup();
    }

    @Test
    public void appStartSetsUpLoggingToastsAndFlutterBoost() {
        assertTrue(BaseApplication.getInstance() instanceof App);
        Screen screen = open().get();
        assertSame(screen, FlutterBoost.instance().currentActivity());

        FlutterUI.Companion.getInstance().open("FN_Mine", new HashMap<>());
        assertEquals("pushFlutterRoute FN_Mine", ShadowLog.getLogsForTag("TAG-HOST-APP").get(0).msg);
        EToast.showToast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void secondTapOnTheSameViewWithinOneSecondIsDropped() throws InterruptedException {
        Screen screen = open().get();
        View a = new View(screen);
        View b = new View(screen);
        b.setId(7);
        screen.onClick(a);
        screen.onClick(a);
        screen.onClick(b);
        Thread.sleep(BaseActivity.MIN_CLICK_DELAY_TIME + 50);
        screen.onClick(b);
        assertEquals(List.of(a, b, b), screen.taps);
    }

    @Test
    public void screensLeaveTheStackOnDestroyAndExitFinishesTheRestAndStopsTheNetworkListener() throws Exception {
        Field controller = ApplicationController.class.getDeclaredField("myInstance");
        controller.setAccessible(true);
        controller.set(null, null); // as in a new process, where App.onCreate makes it
        ApplicationController.getInstance();
        Intent connectivity = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        assertEquals(1, shadowOf(App.Companion.get()).getReceiversForIntent(connectivity).size());

        Screen.hooksThrow = true;
        ActivityController<Screen> gone = open();
        gone.pause().stop().destroy();
        Screen.hooksThrow = false;
        Screen first = open().get();
        Screen second = open().get();

        App.Companion.get().exit();
        assertTrue(first.isFinishing() && second.isFinishing());
        assertFalse(gone.get().isFinishing());
        assertEquals(0, shadowOf(App.Companion.get()).getReceiversForIntent(connectivity).size());
    }

    @Test
    public void easeScreenIsTranslucentBelowTheStatusBarAndSplashIsTransparent() {
        Screen screen = open().get();
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);
        assertTrue(UltimateBarXKt.getStatusBarHeight() > 0);
        assertEquals(UltimateBarXKt.getStatusBarHeight(), ((ViewGroup.MarginLayoutParams) screen.contentView.getLayoutParams()).topMargin);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(0, splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        assertEquals(Color.TRANSPARENT, splash.getWindow().getStatusBarColor());
    }

    @Test
    public void permissionAnswersReachTheirCallback() {
        Screen screen = open().get();
        String permission = Manifest.permission.ACCESS_FINE_LOCATION;
        screen.ask();
        Fragment request = screen.getFragmentManager().findFragmentByTag(XXPermissions.FRAGMENT_TAG);
        shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        request.onRequestPermissionsResult(1024, new String[]{permission}, new int[]{-1});

        screen.ask();
        request = screen.getFragmentManager().findFragmentByTag(XXPermissions.FRAGMENT_TAG);
        shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(permission, false);
        request.onRequestPermissionsResult(1024, new String[]{permission}, new int[]{-1});

        shadowOf(screen.getApplication()).grantPermissions(permission);
        screen.ask();
        assertEquals(List.of("denied", "never true", "granted"), screen.permissionAnswers);
    }

    @Test
    public void hookThatThrowsIsLoggedAndTheScreenStays() {
        Screen.hooksThrow = true;
        Screen screen = open().get();
        Screen.hooksThrow = false;
        assertFalse(screen.isFinishing());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Screen");
        assertEquals("create hook", logs.get(0).throwable.getMessage());
        assertEquals("resume hook", logs.get(1).throwable.getMessage());
    }

    @Test
    public void appPathsLieUnderDoctorAssistant() {
        File root = new File(App.Companion.get().getExternalFilesDir(null), "doctor_assistant");
        assertEquals(new File(root, "Download").getPath(), AppConfig.Companion.getPathAppDownload());
        assertEquals(new File(root, "Images").getPath(), AppConfig.Companion.getPathAppImage());
        assertEquals(new File(root, "Cache").getPath(), AppConfig.Companion.getPathAppCache());
        assertEquals(new File(root, "CommonSearch").getPath(), AppConfig.Companion.getCommonSearch());
        assertEquals(new File(root, "BBSSearch").getPath(), AppConfig.Companion.getBBSSearch());
    }
}
