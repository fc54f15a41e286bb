/*
 * Exercises choosing a location across LocationSelector, FavoriteLocation and MapView, using the
 * Room database and the GoogleMap objects handed out by the map fragments. Helpers do four things:
 * fetch a map by calling getMapAsync and idling the main looper, tap the map at a pixel offset
 * from a coordinate, answer the latest AlertDialog, and check the common result of a selection.
 * That result is the activity finishing with RESULT_OK, the chosen code and name in user data, and
 * a widget update broadcast. Favourite flags and saves are checked by polling the DAO, because
 * they show up there only after a wait.
 */
package com.zalnebex.tidecalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.repository.TideRepository;
import app.tide.dao.TideDao;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.zalnebex.tidecalendar.maps.MapView;
import com.zalnebex.tidecalendar.popup.FavoriteLocation;
import com.zalnebex.tidecalendar.popup.LocationSelector;
import com.zalnebex.tidecalendar.room.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.DecimalFormat;
import java.util.List;

/** Choosing a location, favourites, the map screen, the favourite flag. */
@RunWith(RobolectricTestRunner.class)
public class PlacesTest {

    /**
     * Every helper and test reads through this application. dao() asks AppDatabase.getInstance
     * each time instead of keeping a DAO in a field.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private TideDao dao() {
        return AppDatabase.getInstance(app).tideDao();
    }

    private static GoogleMap map(FragmentActivity a, int id) {
        // A one-element array lets the lambda hand the map out, since captured locals must be
        // effectively final. Idling the main looper runs the posted callback before m[0] is read;
        // if no callback ran, null is returned.
        GoogleMap[] m = new GoogleMap[1];
        ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(id)).getMapAsync(g -> m[0] = g);
        shadowOf(Looper.getMainLooper()).idle();
        return m[0];
    }

    /** Taps the map view at (dx, dy) pixels from the point's place on screen. */
    private static void tap(FragmentActivity a, int id, GoogleMap map, LatLng at, int dx, int dy) {
        View v = a.getSupportFragmentManager().findFragmentById(id).getView();
        // toScreenLocation turns the coordinate into view pixels, and (dx, dy) then shifts the
        // touch from that point. A down and an up at the same spot form one tap on the map view.
        Point p = map.getProjection().toScreenLocation(at);
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.x + dx, p.y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.x + dx, p.y + dy, 0));
    }

    private static Marker titled(GoogleMap map, String title) {
        // findFirst().get() throws NoSuchElementException when no marker has that title, so a
        // missing marker fails the test right at the lookup.
        return map.getMarkers().stream().filter(m -> title.equals(m.getTitle())).findFirst().get();
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        // Idling after the click lets the dialog's handler and anything it posts run before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertSavedAndClosed(Activity a, String code, String name) {
        // Waits for both conditions together, since the saved code may arrive only after the
        // activity has begun finishing.
        Host.waitFor(() -> a.isFinishing() && code.equals(dao().getUserData().getLocationCode()));
        assertEquals(name, dao().getUserData().getLocationName());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Any broadcast with the update action counts, including one sent earlier in the same
        // test.
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.zalnebex.tidecalendar.widget.ACTION_UPDATE_DIRECTLY".equals(i.getAction())));
    }

    @Test
    public void locationSelectorMapMarkerTapShowsStationFavourAndSelect() {
        LocationSelector sel = Robolectric.buildActivity(LocationSelector.class).setup().get();
        Host.waitFor(() -> sel.findViewById(R.id.locationLayout).getVisibility() == View.VISIBLE);
        GoogleMap map = map(sel, R.id.mapFragment);
        // One marker is expected per row of getLocationList, so the marker count is compared with
        // the size of the DAO's list.
        assertEquals(dao().getLocationList().size(), map.getMarkers().size());
        Marker busan = titled(map, "부산");
        assertNotNull(busan.getIcon());

        // A tap exactly on the marker's screen position selects that station and fills infoLayout
        // with its title and favourite state.
        tap(sel, R.id.mapFragment, map, busan.getPosition(), 0, 0);
        assertEquals(View.VISIBLE, sel.findViewById(R.id.infoLayout).getVisibility());
        assertEquals("부산", ((TextView) sel.findViewById(R.id.tv_title)).getText().toString());
        CheckBox favourite = sel.findViewById(R.id.favoriteCheck);
        // DT_0005 starts out as a favourite. The first click clears the flag and the second sets
        // it again, and each write is awaited through the DAO.
        assertTrue(favourite.isChecked());
        favourite.performClick();
        Host.waitFor(() -> dao().getLocation("DT_0005").getFavorite() == 0);
        favourite.performClick();
        Host.waitFor(() -> dao().getLocation("DT_0005").getFavorite() == 1);

        // ll_favor selects the shown station. Besides the usual save checks, user data is then
        // expected to hold a tide value of 8.
        sel.findViewById(R.id.ll_favor).performClick();
        assertSavedAndClosed(sel, "DT_0005", "부산");
        assertEquals(8, dao().getUserData().getTideVal());
    }

    @Test
    public void locationSelectorListTapSavesTheStation() {
        LocationSelector sel = Robolectric.buildActivity(LocationSelector.class).setup().get();
        sel.findViewById(R.id.ll_toggle).performClick();
        ExpandableListView list = sel.findViewById(R.id.location_list);
        // Idling lets the toggled list be built before group 3 is read from its adapter.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("동해", list.getExpandableListAdapter().getGroup(3));
        list.expandGroup(3);
        // Packs group 3, child 1 into a packed position, then converts it to the flat row index
        // that performItemClick works on. That row is expected to be station DT_0091.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(3, 1)), 1);
        assertSavedAndClosed(sel, "DT_0091", "포항");
    }

    @Test
    public void favouriteListTapSavesTheStation() {
        FavoriteLocation fav = Robolectric.buildActivity(FavoriteLocation.class).setup().get();
        ListView list = fav.findViewById(R.id.location_list);
        Host.waitFor(() -> list.getAdapter() != null);
        // Host.items renders each row to text, so the joined string lists the favourite names;
        // only one favourite exists at the start.
        assertEquals("부산", String.join(",", Host.items(list.getAdapter(), list)));
        // a change of the favourites while the list is open shows the new list once
        TideRepository.getInstance(app).setFavor("DT_0020", true);
        Host.waitFor(() -> list.getAdapter().getCount() > 1);
        // The newly set favourite is listed first, so position 1, clicked next, is still the
        // earlier station DT_0005.
        assertEquals("울산,부산", String.join(",", Host.items(list.getAdapter(), list)));
        list.performItemClick(null, 1, 1);
        assertSavedAndClosed(fav, "DT_0005", "부산");
    }

    @Test
    public void setFavorByPositionOrByCodeSetsTheFlag() {
        TideRepository repo = TideRepository.getInstance(app);
        // The positional form setFavor(0, 1, ...) addresses the same row as dao().getLocation(0,
        // 1), while the other form takes a station code. Each write is polled because it is not
        // visible at once.
        repo.setFavor(0, 1, true);
        Host.waitFor(() -> dao().getLocation(0, 1).getFavorite() == 1);
        repo.setFavor(0, 1, false);
        Host.waitFor(() -> dao().getLocation(0, 1).getFavorite() == 0);
        repo.setFavor("DT_0020", true);
        Host.waitFor(() -> dao().getLocation("DT_0020").getFavorite() == 1);
        repo.setFavor("DT_0005", false);
        Host.waitFor(() -> dao().getLocation("DT_0005").getFavorite() == 0);
    }

    @Test
    public void mapViewStationReefsMapTypeRouteAndTracking() {
        // the map type changes as soon as the map is there, before the station has come
        MapView early = Robolectric.buildActivity(MapView.class).create().get();
        // Built with create() only, so the activity is never started or resumed. The map exists
        // but the station marker has not been added, and the map type button already works.
        GoogleMap earlyMap = map(early, R.id.googleMap);
        early.findViewById(R.id.changeMapType).performClick();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, earlyMap.getMapType());
        assertEquals(0, earlyMap.getMarkers().size());

        MapView mv = Robolectric.buildActivity(MapView.class).setup().get();
        GoogleMap map = map(mv, R.id.googleMap);
        // After a full setup, exactly one station marker appears, and its position is checked to
        // four decimal places.
        Host.waitFor(() -> map.getMarkers().size() == 1);
        LatLng station = map.getMarkers().get(0).getPosition();
        assertEquals(37.4517, station.latitude, 1e-4);
        assertEquals(126.5922, station.longitude, 1e-4);

        // route mode: the station marker sits at the centre, so the taps fall beside it
        mv.findViewById(R.id.routeMarker).performClick();
        // In route mode the station marker sits where a tap would land, so the first point is
        // placed 100 px to its right and the second 100 px below the first. This makes markers 1
        // and 2 the route points after the station at 0.
        tap(mv, R.id.googleMap, map, station, 100, 0);
        LatLng first = map.getMarkers().get(1).getPosition();
        tap(mv, R.id.googleMap, map, first, 0, 100);
        LatLng second = map.getMarkers().get(2).getPosition();
        // With a single leg, the leg distance and the running total are the same number, both
        // formatted with at most two decimals.
        String km = new DecimalFormat("#######.##").format(MapView.distance(first.latitude, first.longitude, second.latitude, second.longitude));
        assertEquals("거리 :" + km + "km  총 거리 : " + km + "km", map.getMarkers().get(2).getTitle());
        assertEquals(1, map.getPolylines().size());
        assertEquals(Color.RED, map.getPolylines().get(0).getColor());
        mv.findViewById(R.id.routeMarker).performClick();
        // Leaving route mode raises a dialog. The positive answer removes the route markers and
        // the line, leaving only the station marker.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, map.getMarkers().size());
        assertEquals(0, map.getPolylines().size());

        // reef markers: loaded once from the asset, then only hidden and shown
        mv.findViewById(R.id.buoyMarkerDisplay).performClick();
        // Reef markers come from an asset only after the first click, so their arrival is awaited.
        // reefs is the number added beyond the station marker.
        Host.waitFor(() -> map.getMarkers().size() > 1);
        int reefs = map.getMarkers().size() - 1;
        mv.findViewById(R.id.buoyMarkerDisplay).performClick();
        // The second click hides the reef markers rather than removing them. The third shows them
        // again without adding a second set, so the count stays reefs + 1.
        assertFalse(map.getMarkers().get(1).isVisible());
        mv.findViewById(R.id.buoyMarkerDisplay).performClick();
        assertEquals(reefs + 1, map.getMarkers().size());
        assertTrue(map.getMarkers().get(reefs).isVisible());

        mv.findViewById(R.id.changeMapType).performClick();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        mv.findViewById(R.id.changeMapType).performClick();
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());

        // tracking: the device's location updates after consent
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // A fix is fed to the shadow LocationManager before tracking starts, so one is already
        // present when the screen asks for it.
        shadowOf(lm).simulateLocation(location(37.5, 126.6, 0));
        mv.findViewById(R.id.trackLocation).performClick();
        // The dialog is answered with its negative button, after which the tracking panel is
        // expected to be visible.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(View.VISIBLE, mv.findViewById(R.id.locationLayout).getVisibility());
        shadowOf(lm).simulateLocation(location(37.51, 126.61, 5));
        shadowOf(Looper.getMainLooper()).idle();
        // The panel shows the speed in km/h, then latitude and longitude. The second fix's speed
        // of 5 m/s times 3.6 gives the 18 shown.
        assertEquals("18 37.51 126.61", Host.texts(mv.findViewById(R.id.locationLayout)));
        // The newest marker, last in the list, marks the device's reported position.
        Marker here = map.getMarkers().get(map.getMarkers().size() - 1);
        assertEquals("현재 위치", here.getTitle());
        assertEquals(37.51, here.getPosition().latitude, 1e-9);
    }

    private static Location location(double lat, double lon, float speed) {
        // Each fix carries the current time, and its speed is in metres per second, as Location
        // defines it.
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setSpeed(speed);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    @Test
    public void distanceAndTheRoutesRunningTotal() {
        // One degree along the equator, or along a meridian, is about 111.19 km, which fits a
        // great-circle distance on a sphere of roughly 6371 km radius. The following checks pin
        // down symmetry and a zero distance for identical points.
        assertEquals(111.19, MapView.distance(0, 0, 0, 1), 0.01);
        assertEquals(111.19, MapView.distance(37, 127, 38, 127), 0.01);
        assertEquals(MapView.distance(35, 129, 37.5, 126.6), MapView.distance(37.5, 126.6, 35, 129), 1e-9);
        assertEquals(0, MapView.distance(33.05, 126.6, 33.05, 126.6), 1e-9); // a point tapped twice

        MapView mv = Robolectric.buildActivity(MapView.class).setup().get();
        GoogleMap map = map(mv, R.id.googleMap);
        Host.waitFor(() -> map.getMarkers().size() == 1);
        mv.findViewById(R.id.routeMarker).performClick();
        tap(mv, R.id.googleMap, map, map.getMarkers().get(0).getPosition(), 100, 0);
        // Three route points are placed: the first 100 px right of the station, then each next one
        // 100 px below the previous. This makes markers 1, 2 and 3.
        for (int i = 0; i < 2; i++) tap(mv, R.id.googleMap, map, map.getMarkers().get(i + 1).getPosition(), 0, 100);
        List<Marker> m = map.getMarkers();
        double a = dist(m.get(1), m.get(2)), b = dist(m.get(2), m.get(3));
        DecimalFormat f = new DecimalFormat("#######.##");
        // The last marker's title shows its own leg b and the running total a + b of both legs.
        assertEquals("거리 :" + f.format(b) + "km  총 거리 : " + f.format(a + b) + "km", m.get(3).getTitle());

        // leaving and keeping the drawing: the next route starts afresh
        mv.findViewById(R.id.routeMarker).performClick();
        // The negative answer leaves route mode but keeps what was drawn, so two lines remain on
        // the map.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, map.getPolylines().size());
        mv.findViewById(R.id.routeMarker).performClick();
        // The new route starts 100 px right of the old last point. Its total counts only its own
        // leg c, which shows the earlier total was not carried over.
        tap(mv, R.id.googleMap, map, m.get(3).getPosition(), 100, 0);
        tap(mv, R.id.googleMap, map, map.getMarkers().get(4).getPosition(), 100, 0);
        double c = dist(map.getMarkers().get(4), map.getMarkers().get(5));
        assertEquals("거리 :" + f.format(c) + "km  총 거리 : " + f.format(c) + "km", map.getMarkers().get(5).getTitle());
        // The two kept lines plus the new leg's line make three.
        assertEquals(3, map.getPolylines().size());
    }

    private static double dist(Marker a, Marker b) {
        return MapView.distance(a.getPosition().latitude, a.getPosition().longitude, b.getPosition().latitude, b.getPosition().longitude);
    }
}
