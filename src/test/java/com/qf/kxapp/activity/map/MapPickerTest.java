/*
 * Drives the place-picking screen with Robolectric: a native route push from Flutter opens it for
 * a result once fine location is granted, and then simulated GPS fixes and search queries move the
 * map camera, the marker and the list of places. Each test grants the permission and opens the
 * picker, either through a route push or directly. It then feeds a fix through the shadow
 * LocationManager and polls with await, because search answers reach the list only after the main
 * looper runs. Helpers read the camera target, the private marker field and the laid-out
 * RecyclerView rows, so the assertions see the rows a user would see after layout.
 */
package com.qf.kxapp.activity.map;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.hjq.permissions.XXPermissions;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.qf.kxapp.Host;
import com.qf.kxapp.R;
import com.qf.kxapp.flutter.MainFlutterActivity;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.function.BooleanSupplier;

/** The place picker, opened by Flutter's route FN_SearchPOIActivity. */
@RunWith(RobolectricTestRunner.class)
public class MapPickerTest {
    /**
     * The colour the tests expect on a highlighted row title, compared as an int with
     * getCurrentTextColor.
     */
    private static final int BLUE = Color.parseColor("#2196F3");
    /**
     * Route arguments with a coordinate and a title: the picker must centre on this point rather
     * than on the device fix, and the row with this title is the highlighted one.
     */
    private static final Map<String, Object> LAKE = Map.of("longitude", 120.15, "latitude", 30.27, "title", "断桥书店");
    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void routeOpensPickerForResultOnlyWhenLocationIsGranted() {
        // The pushes below start their intents from this host page, and its shadow is where they
        // are read back.
        Activity page = Robolectric.buildActivity(MainFlutterActivity.class).setup().get();
        ShadowActivity flutter = shadowOf(page);
        push(LAKE, 7);
        // Without the grant, the first push starts only the system permission request, not the
        // picker.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", flutter.getNextStartedActivity().getAction());
        // Answering the permission fragment with DENIED, under request code 1024, must leave the
        // picker unstarted, as the null next activity shows.
        page.getFragmentManager().findFragmentByTag(XXPermissions.FRAGMENT_TAG).onRequestPermissionsResult(
                1024, new String[]{ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(flutter.getNextStartedActivity());

        // After the grant, the same push skips the request and starts the picker for a result,
        // forwarding request code 7 and the three arguments as extras.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        push(LAKE, 7);
        ShadowActivity.IntentForResult started = flutter.getNextStartedActivityForResult();
        Bundle extras = started.intent.getExtras();
        assertEquals(MapPOIActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(7, started.requestCode);
        assertEquals("120.15 30.27 断桥书店", extras.get("longitude") + " " + extras.get("latitude") + " " + extras.get("title"));
    }

    @Test
    public void passedCoordinateWinsOverFixAndPassedTitleIsHighlighted() throws Exception {
        // The route supplies a coordinate and then a different device fix arrives; the camera and
        // the marker must stay on the passed point.
        MapPOIActivity picker = open(LAKE);
        fix(30.295, 120.142);
        await(() -> count(picker) == 8);

        assertCentredOn(30.27, 120.15, picker);
        assertArrayEquals(new String[]{"西湖文化广场 西湖区湖滨路1号", "湖畔咖啡馆 西湖区湖滨路18号",
                "断桥书店 西湖区北山街36号", "柳浪便利店 西湖区南山路102号", "湖滨地铁站 上城区平海路",
                "桂香面馆 西湖区保俶路8号", "荷花酒店 上城区东坡路66号", "西湖社区医院 西湖区曙光路21号"}, rows(picker));
        // Only row 2, whose title equals the passed title, is blue; every other row is checked not
        // to be blue.
        for (int i = 0; i < 8; i++) assertEquals("row " + i, i == 2, title(picker, i).getCurrentTextColor() == BLUE);
    }

    @Test
    public void withoutCoordinateTheDeviceFixIsUsed() throws Exception {
        // With empty arguments there is no coordinate and no title, so the first fix decides the
        // centre.
        MapPOIActivity picker = open(Map.of());
        fix(30.295, 120.142);
        await(() -> count(picker) == 1);

        assertCentredOn(30.295, 120.142, picker);
        assertArrayEquals(new String[]{"运河咖啡馆 拱墅区湖墅南路88号"}, rows(picker));
    }

    @Test
    public void keywordSearchListsMatchesNearFixAndClosingListsNearbyAgain() throws Exception {
        MapPOIActivity picker = open(Map.of());
        // A fix at this point is expected to list seven nearby places.
        fix(30.2731, 120.1534);
        await(() -> count(picker) == 7);
        // findViewById reaches a view nested inside the SearchView, so the SearchView itself is
        // taken as that view's parent.
        SearchView search = (SearchView) picker.findViewById(R.id.search_bar).getParent(); // in the action bar

        // Submitting a keyword replaces the nearby list with matches near the fix and moves the
        // camera to the first match, at latitude 30.2712.
        search.setQuery("咖啡馆", true);
        await(() -> count(picker) == 2 && camera(picker).latitude == 30.2712);
        // Sixty rounds, at least 300 ms of sleep plus looper idles, give any camera-change
        // callback time to run before the rows are read.
        for (int i = 0; i < 60; i++) pump(); // the camera stop must not relist
        assertArrayEquals(new String[]{"湖畔咖啡馆 西湖区湖滨路18号", "运河咖啡馆 拱墅区湖墅南路88号"}, rows(picker));
        // The first match is highlighted and the second is not, even though both titles contain
        // the keyword.
        assertEquals(BLUE, title(picker, 0).getCurrentTextColor());
        assertTrue(title(picker, 1).getCurrentTextColor() != BLUE);

        // A keyword with no match empties the list to zero rows instead of keeping the previous
        // results.
        search.setQuery("无此地点", true);
        await(() -> count(picker) == 0);

        // The query is cleared without submitting, so the close path, and not a new search,
        // rebuilds the nearby list.
        search.setQuery("", false);
        search.setIconified(true); // the close button: onClose
        await(() -> count(picker) == 7);
        // The camera returns exactly to the fix latitude, with zero tolerance.
        assertEquals(30.2731, camera(picker).latitude, 0);
        assertEquals("湖滨地铁站 上城区平海路", rows(picker)[0]);
    }

    @Test
    public void tappingRowReturnsThatPlace() throws Exception {
        MapPOIActivity picker = open(Map.of());
        fix(30.2731, 120.1534);
        await(() -> count(picker) == 7);
        // Called only to measure and lay out the list, so that getChildAt(1) has a view to click.
        rows(picker);

        list(picker).getChildAt(1).performClick();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Bundle extras = shadowOf(picker).getResultIntent().getExtras();
        StringBuilder place = new StringBuilder();
        for (String key : "id title address province city district altitude latitude longitude".split(" ")) {
            place.append(extras.get(key)).append(' ');
        }
        // The result carries these nine extras; altitude is 0.0, and the coordinate is that of the
        // tapped place, not of the fix.
        assertEquals("poi002 湖畔咖啡馆 西湖区湖滨路18号 浙江省 杭州市 西湖区 0.0 30.2712 120.1508 ", place.toString());
    }

    @Test
    public void openedBareItSearchesAndClosesBeforeAFixListsWithoutTitleAndStopsUpdatesWhenDestroyed() throws Exception {
        // Permission is granted before building, because here the picker is created directly, with
        // no route push and no arguments.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        ActivityController<MapPOIActivity> screen = Robolectric.buildActivity(MapPOIActivity.class).setup();
        MapPOIActivity picker = screen.get();
        SearchView search = (SearchView) picker.findViewById(R.id.search_bar).getParent();
        // A search and a close before any fix must not stop the first fix from listing places
        // later.
        search.setQuery("无此地点", true);
        await(() -> count(picker) == 0);
        search.setQuery("", false);
        search.setIconified(true);

        fix(30.295, 120.142);
        await(() -> count(picker) == 1);
        assertArrayEquals(new String[]{"运河咖啡馆 拱墅区湖墅南路88号"}, rows(picker));
        // Driving the lifecycle to destroy must unregister the picker's location listener, which
        // leaves the shadow LocationManager with no listeners.
        screen.pause().stop().destroy();
        assertTrue(shadowOf(app.getSystemService(LocationManager.class)).getLocationUpdateListeners().isEmpty());
    }

    /** A screen on the map base. */
    public static class MapScreen extends AbsMapActivity {
        /**
         * The map handed to the two-argument onCreate hook, kept for comparison with the map of
         * the layout's MapView.
         */
        TencentMap map;
        /**
         * The result of checkMapInvalid, taken right after the map arrives; the test expects
         * false.
         */
        boolean invalid;

        @Override
        protected void onCreate(Bundle savedInstanceState, TencentMap map) {
            this.map = map;
            invalid = checkMapInvalid();
        }
    }

    @Test
    public void mapBaseHandsTheLayoutsMapToTheScreen() {
        MapScreen screen = Robolectric.buildActivity(MapScreen.class).setup().get();
        // The hook receives the very map instance owned by the mapview in the layout.
        assertSame(((MapView) screen.findViewById(R.id.mapview)).getMap(), screen.map);
        assertFalse(screen.invalid);
    }

    /**
     * Pushes the picker's route name as a native route, with args and requestCode, just as a
     * Flutter page would.
     */
    private static void push(Map<String, Object> args, int requestCode) {
        FlutterBoost.instance().pushNativeRouteFromFlutter(new FlutterBoostRouteOptions.Builder()
                .pageName("FN_SearchPOIActivity").arguments(args).requestCode(requestCode).build());
    }

    /** Flutter pushes the route; the system launches what it starts. */
    private MapPOIActivity open(Map<String, Object> args) {
        // Granting first makes the push start the picker directly instead of asking for
        // permission.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(MainFlutterActivity.class).setup();
        push(args, 1);
        return (MapPOIActivity) Host.launchNext();
    }

    /**
     * Hands one GPS location to the shadow LocationManager, which delivers it to the listeners
     * registered with it.
     */
    private void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
    }

    /** Runs the main looper until done; searches answer from another thread. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 5000 ms; the deadline is checked only while done is false, so a
        // condition that is already true returns without pumping.
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean(); pump()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    private static void pump() throws InterruptedException {
        // idle runs the tasks queued on the main looper, and the short sleep gives the search
        // thread time to post its answer before the next round.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(5);
    }

    private static LatLng camera(MapPOIActivity a) {
        return ((MapView) a.findViewById(R.id.mapview)).getMap().getCameraPosition().target;
    }

    private static void assertCentredOn(double latitude, double longitude, MapPOIActivity a) {
        // Checks both the camera target and the private marker field, exactly, with zero
        // tolerance.
        for (LatLng at : new LatLng[]{camera(a), ReflectionHelpers.<Marker>getField(a, "marker").getPosition()}) {
            assertEquals(latitude, at.latitude, 0);
            assertEquals(longitude, at.longitude, 0);
        }
    }

    private static RecyclerView list(MapPOIActivity a) {
        return a.findViewById(R.id.recyclerV);
    }

    private static int count(MapPOIActivity a) {
        // -1 means there is no adapter yet; no await condition in these tests accepts it, so
        // waiting goes on until the list exists.
        return list(a).getAdapter() == null ? -1 : list(a).getAdapter().getItemCount();
    }

    /** Lays the list out; each row as "title address". */
    private static String[] rows(MapPOIActivity a) {
        RecyclerView list = list(a);
        int exactly = View.MeasureSpec.EXACTLY;
        // RecyclerView binds no child views until it is measured and laid out, so it is given an
        // exact 1080 by 1920 pixel box first.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(1920, exactly));
        list.layout(0, 0, 1080, 1920);
        // Only bound child views are read, so a row outside the laid-out box would be missing from
        // the array.
        String[] rows = new String[list.getChildCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = title(a, i).getText() + " "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.expandabledListLable)).getText();
        }
        return rows;
    }

    private static TextView title(MapPOIActivity a, int row) {
        return list(a).getChildAt(row).findViewById(R.id.expandabledListItem);
    }
}
