/*
 * Drives the Index home screen under Robolectric through location, destination search, fare
 * estimate and city switching, checking its views, map overlays and the requests the server
 * records. Each test gets Index from openIndex, which keeps its controller in a field so
 * closeIndex can destroy it. open and back act as the system does when a screen is started for a
 * result and then returns it. They share the pending start through the request field, so each back
 * must follow the open that set it. The bd.location property moves the device position, and it is
 * cleared around every test.
 */
package com.fenretix.tjdaijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.fenretix.tjdaijia.base.Globals;
import com.fenretix.tjdaijia.common.CityListActivity;
import com.fenretix.tjdaijia.common.Index;
import com.fenretix.tjdaijia.common.SearchLocation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;


/** Home located, destination and fare estimate, city switch. */
public class HomeTest extends AppTestBase {
    /**
     * The address the default device position resolves to; the start fields and the return to the
     * device position are compared against it.
     */
    private static final String HOME = "天津市南开区水上公园东路";
    private ActivityController<Index> controller;
    /**
     * The start request recorded by the latest open; back answers this one, so opens and backs
     * must pair up.
     */
    private ShadowActivity.IntentForResult request;

    @Before
    public void loggedIn() {
        // advShown at 0 lets the first Index offer the ad; servicePhone is reset so its later
        // check can only pass if it was set during this test.
        Globals.advShown = 0;
        Globals.servicePhone = "";
        System.clearProperty("bd.location");
        signedIn(0, true);
    }

    @After
    public void closeIndex() {
        // Cleared again so a position set by one test never reaches the next.
        System.clearProperty("bd.location");
        // Only tests that opened Index through openIndex have a controller; destroying it ends
        // that screen after the test.
        if (controller != null) {
            controller.destroy();
        }
    }

    private Index openIndex() {
        // LOGIN true opens the logged-in home; setup runs the activity through create, start and
        // resume.
        controller = Robolectric.buildActivity(Index.class, new Intent().putExtra("LOGIN", true)).setup();
        return controller.get();
    }

    /** Index after the location fix and its near drivers (4 around 水上公园 + own marker). */
    private Index locatedIndex() {
        Index index = openIndex();
        waitFor(() -> overlays(index).size() == 5);
        return index;
    }

    private static List<OverlayOptions> overlays(Index index) {
        return ((TextureMapView) index.findViewById(R.id.mapView)).getMap().getOverlays();
    }

    /** "lat,lng" of the own marker and "lat,lng★stars" of each driver marker (stars = 20dp each in the bitmap). */
    private static List<String> markers(Index index) {
        // One star is 20dp wide, so the star count is the icon width over 20 × density, rounded:
        // an icon 100px wide at density 1 gives 5.
        float starWidth = 20 * index.getResources().getDisplayMetrics().density;
        List<String> list = new ArrayList<>();
        for (OverlayOptions o : overlays(index)) {
            MarkerOptions m = (MarkerOptions) o;
            int width = m.getIcon().getBitmap().getWidth();
            String at = m.getPosition().latitude + "," + m.getPosition().longitude;
            // The first overlay is the own marker and gets no star count; every later one is a
            // driver.
            list.add(list.isEmpty() ? at : at + "★" + Math.round(width / starWidth));
        }
        return list;
    }


    private static boolean adShown() {
        // The ad is shown in its own window, so every root view the window manager holds is
        // searched rather than Index's own views.
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (v.findViewById(R.id.advimg) != null) {
                return true;
            }
        }
        return false;
    }

    /** Taps the view on Index and starts the screen it asks for as the system would (Index stops). */
    private <T extends Activity> T open(Index index, int viewId, Class<T> screen) {
        click(index, viewId);
        // Taken from Index's shadow before the stop so back can answer this exact request.
        request = shadowOf(index).getNextStartedActivityForResult();
        assertEquals(screen.getName(), request.intent.getComponent().getClassName());
        // Index is paused and stopped before the new screen is built, in the order the system
        // uses.
        controller.pause().stop();
        return Robolectric.buildActivity(screen, request.intent).setup().get();
    }

    /** Hands the finished screen's result back to Index and resumes it. */
    private void back(Index index, Activity from) {
        // Restart, then the result, then resume, the platform's order, so onActivityResult runs
        // before Index resumes.
        controller.restart();
        shadowOf(index).receiveResult(request.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        controller.resume();
    }

    /** Picks the first place found for the keyword from SearchLocation opened by the view. */
    private void pickPlace(Index index, int viewId, String keyword) {
        SearchLocation search = open(index, viewId, SearchLocation.class);
        type(search, R.id.input_search_query, keyword);
        searchAnswer();
        ListView list = search.findViewById(R.id.lv_search);
        // At least one row must be there before position 0 is tapped.
        waitFor(() -> list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        back(index, search);
    }

    /** Picks the only city the search box leaves for the keyword. */
    private void pickCity(Index index, String keyword) {
        CityListActivity cities = open(index, R.id.top_ll_title, CityListActivity.class);
        type(cities, R.id.input_search_query, keyword);
        ListView list = cities.findViewById(R.id.listview);
        // Exactly one row means the keyword left a single city, so position 0 is that city.
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        back(index, cities);
    }

    private static void drag(View view, float x, float fromY, float toY) {
        // Down, move and up 50ms apart make one gesture; with equal fromY and toY it acts as a tap
        // at that height.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, toY, 0));
        // Runs what the gesture posted to the main looper, such as scrolls or page requests,
        // before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text shown in the row of the list at that adapter position. */
    private static String row(ListView list, int position, int id) {
        // ListView only has child views for the rows on screen, so the adapter position is shifted
        // by the first visible one; the row must be on screen.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    // ---------------------------------------------------------------- home located

    @Test
    public void locationFillsStartCityMarkersAndAd() {
        Index index = locatedIndex();
        // The nearby-driver query carries the device position, longitude first.
        assertTrue(server.requests().contains("/driver/findNearbyDriver?lng=117.1636&lat=39.0913"));
        assertEquals(HOME, text(index, R.id.et_start));
        assertEquals(HOME, text(index, R.id.tv_start));
        assertEquals("天津市", text(index, R.id.tv_index_city_name));
        // Own marker first, then four drivers with their star counts.
        assertEquals(Arrays.asList("39.0913,117.1636", "39.095,117.17★5", "39.085,117.155★4",
                "39.11,117.19★3", "39.07,117.14★4"), markers(index));
        waitFor(HomeTest::adShown);
        waitForRequest("/upload/ad/index.png");
        // servicePhone was reset in loggedIn, so this value arrived during this test.
        assertEquals("4008001234", Globals.servicePhone);
    }

    @Test
    public void secondHomeFarFromDriversShowsOwnMarkerOnlyAndNoAd() throws Exception {
        locatedIndex();
        waitFor(HomeTest::adShown);
        // The first Index is torn down fully before the second opens at the new position.
        controller.pause().stop().destroy();
        System.setProperty("bd.location", "41.8020,123.4615");
        Index index = openIndex();
        waitForRequest("/driver/findNearbyDriver?lng=123.4615&lat=41.802");
        // Lets every pending call finish so the marker list and request count are final.
        waitForHttp();
        assertEquals("沈阳市", text(index, R.id.tv_index_city_name));
        assertEquals(Collections.singletonList("41.802,123.4615"), markers(index));
        // The index image was asked for only once, by the first visit, so the second visit does
        // not offer the ad again.
        assertEquals(1, Collections.frequency(server.requests(), "/main/getIndexImg"));
    }

    // ---------------------------------------------------------------- destination and fare

    @Test
    public void destinationFromSearchGivesFareEstimate() {
        Index index = locatedIndex();
        SearchLocation search = open(index, R.id.et_end, SearchLocation.class);
        // SearchLocation is told which city Index is in.
        assertEquals("天津市", request.intent.getStringExtra("City"));
        type(search, R.id.input_search_query, "天津");
        searchAnswer();
        ListView list = search.findViewById(R.id.lv_search);
        waitFor(() -> list.getAdapter().getCount() == 10);
        assertEquals("水上公园", row(list, 0, R.id.text_name));
        assertEquals(HOME, row(list, 0, R.id.text_address));
        // Dragging the list up asks for the next page; the adapter then holds 5 rows, with the
        // second page replacing the first.
        drag(list, 100, 250, 50);
        searchAnswer();
        waitFor(() -> list.getAdapter().getCount() == 5 && "天津西站".equals(row(list, 2, R.id.text_name)));
        // a new keyword searches from its first page
        type(search, R.id.input_search_query, "站");
        searchAnswer();
        waitFor(() -> list.getAdapter().getCount() == 3 && "天津西站".equals(row(list, 1, R.id.text_name)));
        // a tap on the row (the list's touch handler also asks for the next page)
        View row = list.getChildAt(1);
        float y = row.getTop() + row.getHeight() / 2f;
        drag(list, 100, y, y);
        searchAnswer();
        // Picking a place finishes SearchLocation; back then hands its result to Index.
        assertTrue(search.isFinishing());
        back(index, search);
        assertEquals("天津西站", text(index, R.id.et_end));
        assertEquals("天津西站", text(index, R.id.tv_end));
        // 水上公园 → 天津西站: 8.2 km; 30 yuan for 5 km + 4 km begun × 5 yuan
        waitForRequest("/order/culuateLa?lng=117.1636&lat=39.0913&lng2=117.1686&lat2=39.1646&aa=8.2");
        // The fare comes in a later answer than the distance request, so it is waited for.
        waitFor(() -> "50".equals(text(index, R.id.tv_money)));
        assertEquals("8.2", text(index, R.id.tv_mili));
    }

    @Test
    public void newStartWithoutDestinationIsGeocodedAndAsksForBoth() {
        Index index = locatedIndex();
        pickPlace(index, R.id.tv_start, "天津站");
        // With no destination yet, Index toasts for both ends, but it still geocodes the new
        // start.
        assertEquals("请填写完整数据", ShadowToast.getTextOfLatestToast());
        waitForRequest("/driver/findNearbyDriver?lng=117.2165&lat=39.1423");
        // Three overlays: the own marker and two drivers near the new start.
        waitFor(() -> overlays(index).size() == 3);
        assertEquals("天津市河北区新纬路1号", text(index, R.id.et_start));
        assertEquals("天津市河北区新纬路1号", text(index, R.id.tv_start));
        assertEquals(Arrays.asList("39.1423,117.2165", "39.15,117.23★5", "39.11,117.19★3"), markers(index));
    }

    @Test
    public void searchWithoutMatchAndPickWithoutCoordinates() {
        Index index = locatedIndex();
        SearchLocation search = open(index, R.id.tv_end, SearchLocation.class);
        type(search, R.id.input_search_query, "外滩");
        searchAnswer();
        waitForToast("未找到结果");
        // Index is restarted but not resumed; the toast comes from the result handling itself,
        // here given END and an address with no coordinates.
        controller.restart();
        shadowOf(index).receiveResult(request.intent, SearchLocation.Search_CODE,
                new Intent().putExtra("LocationType", Index.END).putExtra("Address", "外滩"));
        assertEquals("请重新选择目的地", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- city switch

    @Test
    public void cityListSwitchesCityAndRelocates() {
        Index index = locatedIndex();
        // A destination is set first so the city switch can be seen to clear it.
        pickPlace(index, R.id.et_end, "天津站");
        CityListActivity cities = open(index, R.id.top_ll_title, CityListActivity.class);
        // The city list opens showing Index's current city.
        assertEquals("天津市", text(cities, R.id.tv_city));
        ListView list = cities.findViewById(R.id.listview);
        waitFor(() -> list.getChildCount() > 3);
        assertEquals("B", row(list, 0, R.id.sectionTextView));
        assertEquals("北京", row(list, 0, R.id.cityName));
        assertEquals("C", row(list, 1, R.id.sectionTextView));
        assertEquals("长沙", row(list, 1, R.id.cityName));
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.sectionTextView).getVisibility());
        // the index bar: 26 letters down the right edge; touch S
        float margin = 5 * cities.getResources().getDisplayMetrics().density;
        // The bar spans the list height less a 5dp margin at each end, split into 26 slots; 18.5
        // slots down is the middle of the 19th, S. At density 1 and a 500px list: 5 + 490 / 26 ×
        // 18.5 ≈ 353.7.
        float y = margin + (list.getHeight() - 2 * margin) / 26 * 18.5f;
        // x lies two margins in from the right edge, over the letter bar.
        drag(list, list.getWidth() - 2 * margin, y, y);
        // Touching S scrolls its first row, adapter position 18, to the top.
        assertEquals(18, list.getFirstVisiblePosition());
        assertEquals("S", row(list, 18, R.id.sectionTextView));
        assertEquals("上海", row(list, 18, R.id.cityName));
        type(cities, R.id.input_search_query, "京");
        // Both a character and a latin keyword filter the list; the latin one leaves a single
        // city.
        waitFor(() -> list.getAdapter().getCount() == 2);
        type(cities, R.id.input_search_query, "bei");
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        back(index, cities);
        // Switching city empties the destination.
        assertEquals("", text(index, R.id.et_end));
        assertEquals("", text(index, R.id.tv_end));
        waitForRequest("/driver/findNearbyDriver?lng=116.4039&lat=39.9151");
        waitFor(() -> overlays(index).size() == 3);
        assertEquals("北京", text(index, R.id.tv_index_city_name));
        // The start becomes the new city's landmark address, and the re_location button appears.
        assertEquals("北京市东城区东长安街", text(index, R.id.et_start));
        assertEquals(Arrays.asList("39.9151,116.4039", "39.912,116.403★5", "39.9,116.39★3"), markers(index));
        assertEquals(View.VISIBLE, index.findViewById(R.id.re_location).getVisibility());
        // an order from there starts at the geocoded landmark
        pickPlace(index, R.id.et_end, "故宫");
        waitForRequest("/order/culuateLa?lng=116.4039&lat=39.9151&lng2=116.4034&lat2=39.9224&aa=0.8");
        waitFor(() -> "30".equals(text(index, R.id.tv_money)) && "0.8".equals(text(index, R.id.tv_mili)));
        click(index, R.id.btn_go);
        waitFor(() -> server.orders.size() == 1);
        // The order's start latitude is the landmark's, not the device position's.
        assertEquals("39.9151", server.orders.get(1).startAddressLat);
        // re_location returns to the device position: five overlays again, the home address and
        // city, and the button hidden.
        click(index, R.id.re_location);
        waitFor(() -> overlays(index).size() == 5 && HOME.equals(text(index, R.id.et_start)));
        assertEquals("天津市", text(index, R.id.tv_index_city_name));
        assertEquals(View.GONE, index.findViewById(R.id.re_location).getVisibility());
    }

    @Test
    public void cityWithoutLandmarkFallsBackToCurrentPosition() {
        Index index = locatedIndex();
        pickCity(index, "chongqing");
        // For a city with no landmark, Index toasts and falls back to the device position.
        waitForToast("该地区暂无司机，已切换到当前位置");
        // located again: near drivers asked a second time for the device position
        waitFor(() -> Collections.frequency(server.requests(), "/driver/findNearbyDriver?lng=117.1636&lat=39.0913") == 2);
        waitFor(() -> overlays(index).size() == 5);
        assertEquals(HOME, text(index, R.id.et_start));
        assertEquals("天津市", text(index, R.id.tv_index_city_name));
    }

    @Test
    public void cityListWithoutCityLocatesIt() {
        // Opened without a City extra, the list has no city to show yet.
        CityListActivity cities = Robolectric.buildActivity(CityListActivity.class).setup().get();
        assertEquals("定位当前城市", text(cities, R.id.tv_city_state));
        assertFalse(cities.findViewById(R.id.tv_city).isShown());
        // The located city shows right after the click, with no wait.
        click(cities, R.id.iv_update);
        assertEquals("天津市", text(cities, R.id.tv_city));
        assertEquals("定位成功", text(cities, R.id.tv_city_state));
    }
}
