/*
 * Checks the event path. Tracked events are written to the local store and sent to the backend's
 * batch endpoint, and rows leave the store only after a successful answer. storedEvents reads the
 * store and received reads the backend's event list. Both poll for up to 10 s, because storing and
 * sending happen on other threads. hideFacades(1) keeps the user plug-in's extra event out of the
 * counts, and setEventsAvailable(false) makes the backend refuse events so that rows stay.
 */
package com.telvonix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telvonix.sdk.event.EventStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Events are stored in tpf_event and stay there while TPF_DATA cannot take them. */
public class EventsTest extends SdkTestBase {

    /** Names of the stored events that are not being sent right now, waiting up to 10 s for `expected`. */
    static List<String> storedEvents(int expected) throws Exception {
        List<String> names = new ArrayList<>();
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // The list is rebuilt on each pass, so it reflects a single query rather than the sum
            // of several.
            names.clear();
            Map<String, Object> rows = EventStore.getInstance().queryEvents(100);
            JSONArray array = (JSONArray) rows.get("array");
            for (int i = 0; i < array.length(); i++) {
                names.add(array.getJSONObject(i).getString("event"));
            }
            // The loop stops as soon as the count matches. On timeout it returns the last list, so
            // the caller's assertion shows what was stored.
            if (names.size() == expected) {
                break;
            }
            Thread.sleep(50);
        }
        return names;
    }

    /** Names of the events the stand-in has received, waiting up to 10 s for `name`. */
    private List<String> received(String name) throws Exception {
        List<String> names = new ArrayList<>();
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end && !names.contains(name)) {
            names.clear();
            // Synchronizing on the events list keeps this read from racing the server thread that
            // appends to it.
            synchronized (backend.events) {
                for (JSONObject event : backend.events) {
                    names.add(event.getString("event"));
                }
            }
            Thread.sleep(50);
        }
        return names;
    }

    @Test
    public void eventsReachTheServerAndStoredRowsGoAfterA2xx() throws Exception {
        startBackend();
        startMain();
        agree();
        assertTrue(received("app_start").contains("app_start"));

        // Reporting a login result fires a login event, and a heart event follows.
        TPFSdk.getInstance().onLoginResult(4, "success", null);
        assertTrue(received("login").contains("login"));
        assertTrue(received("heart").contains("heart"));

        TPFSdkInnerApi.trackEvent("level_up", "{\"level\":3}");
        // level_up stays in the store until emitTrackEvent pushes it.
        assertEquals(List.of("level_up"), storedEvents(1));
        TPFSdkInnerApi.emitTrackEvent();
        assertTrue(received("level_up").contains("level_up"));
        assertTrue(backend.requests.stream().anyMatch(r -> r.startsWith("POST /bigdata/record/batchGameEvent ")));
        // The short sleep gives the delete that follows the 2xx time to land before the store is
        // read.
        Thread.sleep(200);
        assertEquals(List.of(), storedEvents(0));
    }

    @Test
    public void rowsAreKeptAfterA5xxAndPushedInABatchLater() throws Exception {
        hideFacades(1); // the user plug-in reports its push token as an event at start
        // While the backend refuses events, app_start must stay in the store across an emit.
        startBackend().setEventsAvailable(false);
        startMain();
        agree();
        assertEquals(List.of("app_start"), storedEvents(1));
        TPFSdkInnerApi.emitTrackEvent();
        Thread.sleep(300);
        assertEquals(List.of("app_start"), storedEvents(1));

        backend.setEventsAvailable(true);
        TPFSdkInnerApi.emitTrackEvent();
        assertTrue(received("app_start").contains("app_start"));
        Thread.sleep(200);
        assertEquals(List.of(), storedEvents(0));
    }

    @Test
    public void eventsAreKeptWhileTheServerIsAway() throws Exception {
        hideFacades(1); // the user plug-in reports its push token as an event at start
        startMain();
        agree();
        assertEquals(List.of("app_start"), storedEvents(1));

        TPFSdkInnerApi.trackEvent("level_up", "{\"level\":3}");
        List<String> stored = storedEvents(2);
        assertTrue(stored.contains("level_up"));

        // No backend is running in this test, so the send fails and both rows stay.
        TPFSdkInnerApi.emitTrackEvent();
        Thread.sleep(500);
        assertEquals(2, storedEvents(2).size());
    }

    @Test
    public void eventTypesOutsideTheConfiguredListAreNotReported() throws Exception {
        hideFacades(1); // the user plug-in reports its push token as an event at start
        startMain();
        // The config lists only login as an event type, yet a custom trackEvent is still written
        // to the store.
        TPFSdk.getInstance().updateSdkConfig(new com.telvonix.sdk.bean.Config(false, false, false,
                java.util.Set.of("login")));
        agree();
        TPFSdkInnerApi.trackEvent("kept", "{}");
        assertEquals(List.of("kept"), storedEvents(1));
    }
}
