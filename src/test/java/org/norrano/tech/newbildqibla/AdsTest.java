/*
 * Checks the ad receivers and the ad stores against a MockWebServer. Each test seeds the ads
 * store, the analytics store or both, queues a JSON reply and calls a receiver's onReceive
 * directly. It then reads the recorded request body and polls the stores until the expected state
 * appears. The ads and analytics stores are separate databases reached through the same DaoAdItem
 * interface.
 */
package org.norrano.tech.newbildqibla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norrano.tech.newbildqibla.db.DaoAdItem;
import org.norrano.tech.newbildqibla.models.admodels.AdItem;
import org.norrano.tech.newbildqibla.receivers.AdsFetchReceiver;
import org.norrano.tech.newbildqibla.receivers.AnalyticsUpdateReceiver;
import org.robolectric.RobolectricTestRunner;

/**
 * Ad fetch, analytics upload and ad storage, against a server on the configured api_base_url.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private MockWebServer server;
    private App app;
    private DaoAdItem ads;
    private DaoAdItem analytics;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Bound to port 8080 rather than a free port, because the receivers send to the configured
        // base URL, not to whatever port the server would pick.
        server.start(8080);
        app = App.getInstance();
        // ads holds fetched ads, and analytics holds per-ad view and click counts waiting for
        // upload, in a second database.
        ads = app.getAppDB().daoAdItemAccess();
        analytics = app.getAppAnalyticsDB().daoAdItemAccess();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Builds a row with only id, title and the two counters set; every other field keeps AdItem's
     * defaults.
     */
    private static AdItem item(String id, String title, int views, int clicks) {
        AdItem item = new AdItem();
        item.setId(id);
        item.setContent_title(title);
        item.setViewCount(views);
        item.setClickCount(clicks);
        return item;
    }

    private boolean adsDownloadedBroadcast() {
        // Robolectric records each broadcast sent through the app context; the fetch announces its
        // result with this action.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("INTENT_ADS_DOWNLOADED".equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void fetchReplacesTheAdsWithTheServersPageAndKeepsAnalytics() throws Exception {
        // "old" must vanish after the fetch, while "seen" in the other database must survive it.
        ads.insertAdItem(item("old", "old", 0, 0));
        analytics.insertAdItem(item("seen", "seen", 2, 1));
        server.enqueue(new MockResponse().setBody("{\"responseData\": {\"list\": ["
                + "{\"_id\": \"a1\", \"content_title\": \"first\", \"session_time_min\": 2},"
                + "{\"_id\": \"a2\", \"content_title\": \"second\"}], \"pagination\": {}, \"ok\": 1}}"));

        new AdsFetchReceiver().onReceive(app, new Intent());

        // Waits up to ten seconds for the fetch request, whose reqData must ask for ten enabled
        // ads.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/api/content/list", request.getPath());
        JSONObject reqData = new JSONObject(request.getBody().readUtf8()).getJSONObject("reqData");
        assertEquals("enable", reqData.getString("keyword"));
        assertEquals("act1", reqData.getString("field"));
        assertEquals(10, reqData.getInt("pageSize"));
        assertEquals(1, reqData.getInt("city"));
        // The store is only read once the download broadcast has been seen.
        assertTrue(TestSupport.waitUntil(this::adsDownloadedBroadcast));
        assertNull(ads.findAdItem("old"));
        assertEquals("first", ads.findAdItem("a1").getContent_title());
        // The JSON key session_time_min arrives as getSessionTimeMin; a2 carries no such key.
        assertEquals(Integer.valueOf(2), ads.findAdItem("a1").getSessionTimeMin());
        assertEquals(2, ads.getAllAdItems().size());
        assertNotNull(analytics.findAdItem("seen"));

        // An empty list, even without a pagination object, must clear the ads store entirely.
        server.enqueue(new MockResponse().setBody("{\"responseData\": {\"list\": [], \"ok\": 1}}"));
        new AdsFetchReceiver().onReceive(app, new Intent());
        assertTrue(TestSupport.waitUntil(() -> ads.getAllAdItems().isEmpty()));
    }

    @Test
    public void analyticsUploadPostsTheCountsAndClearsThemOnReply() throws Exception {
        ads.insertAdItem(item("a1", "shown", 0, 0));
        // a1 is in both stores and a2 only in analytics; both are still uploaded.
        analytics.insertAdItemsList(Arrays.asList(item("a1", "shown", 3, 1), item("a2", "other", 1, 0)));
        server.enqueue(new MockResponse().setBody("{\"responseData\": {\"ok\": 1}}"));

        new AnalyticsUpdateReceiver().onReceive(app, new Intent());

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/api/content/edit-content", request.getPath());
        JSONArray reqData = new JSONObject(request.getBody().readUtf8()).getJSONArray("reqData");
        // One entry per analytics row, in no guaranteed order, so a1's entry is picked by its
        // content_id.
        assertEquals(2, reqData.length());
        JSONObject first = reqData.getJSONObject(0).getString("content_id").equals("a1") ? reqData.getJSONObject(0) : reqData.getJSONObject(1);
        assertEquals(3, first.getInt("viewerCountUpdate"));
        assertEquals(1, first.getInt("clickCountUpdate"));
        // A reply carrying responseData clears every analytics row, while the ads row with the
        // same id stays.
        assertTrue(TestSupport.waitUntil(() -> analytics.getAllAdItems().isEmpty()));
        assertNotNull(ads.findAdItem("a1"));
    }

    @Test
    public void analyticsStayWithoutRowsOrAReplyWithoutResponseData() throws Exception {
        new AnalyticsUpdateReceiver().onReceive(app, new Intent());
        // With no analytics rows, no request is made at all.
        assertEquals(0, server.getRequestCount());

        analytics.insertAdItem(item("a1", "shown", 3, 1));
        // The reply {} has no responseData, so the counts must not be cleared.
        server.enqueue(new MockResponse().setBody("{}"));
        new AnalyticsUpdateReceiver().onReceive(app, new Intent());
        assertNotNull(server.takeRequest(10, TimeUnit.SECONDS));
        // No change is expected here that could be polled for, so a fixed wait gives the reply
        // handling time before checking that the row remains.
        Thread.sleep(500);
        assertEquals(1, analytics.getAllAdItems().size());
    }

    @Test
    public void listInsertKeepsRowsSingleInsertReplacesThem() {
        ads.insertAdItem(item("1", "first", 0, 0));
        // The list insert leaves the existing id "1" untouched and only adds "2", while the single
        // insert below overwrites by id.
        ads.insertAdItemsList(Arrays.asList(item("1", "second", 0, 0), item("2", "other", 0, 0)));
        assertEquals("first", ads.findAdItem("1").getContent_title());
        assertEquals("other", ads.findAdItem("2").getContent_title());

        ads.insertAdItem(item("1", "third", 0, 0));
        assertEquals("third", ads.findAdItem("1").getContent_title());
        assertEquals(2, ads.getAllAdItems().size());
    }

    @Test
    public void updateDeleteAndFind() {
        AdItem first = item("1", "first", 0, 0);
        ads.insertAdItemsList(Arrays.asList(first, item("2", "other", 0, 0)));
        first.setViewCount(5);
        // The row is matched by id, so changing the same object and passing it back stores the
        // count 5.
        ads.updateAdItem(first);
        assertEquals(5, ads.findAdItem("1").getViewCount());

        ads.deleteAdItem(first);
        assertNull(ads.findAdItem("1"));
        // A lookup of an absent id returns null.
        assertNull(ads.findAdItem("missing"));
        ads.deleteAllAdItems();
        assertTrue(ads.getAllAdItems().isEmpty());
    }
}
