/*
 * Exercises LocalNotificationManager and PushDataStorage under Robolectric. setUp gives each test
 * a fresh activity and the alarm service, grants POST_NOTIFICATIONS and allows exact alarms.
 * Scheduling outcomes are appended to results in call order, so index i is the outcome of the i-th
 * schedule call. Times are passed in epoch seconds and compared with alarm triggers in
 * milliseconds.
 */
package com.ixtefen.sdk.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.ixtefen.sdk.android.Result;
import com.ixtefen.sdk.android.push.model.MessageNotification;
import com.ixtefen.sdk.android.push.model.PushConfig;
import com.telvonix.sdk.SdkTestBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The client library's local notifications (alarm, then the receiver posts) and its push storage. */
public class LocalNotificationManagerTest extends SdkTestBase {

    /**
     * Callbacks append here, and tests read the outcomes by call order.
     */
    private final List<Result<String>> results = new ArrayList<>();
    private Activity activity;
    private AlarmManager alarms;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
    }

    /**
     * pendingNotifications is static, so it outlives each test. Clearing it after every test keeps
     * one test's schedules out of the next.
     */
    @After
    public void clearPending() throws Exception {
        ((Map<?, ?>) getStatic(LocalNotificationManager.class, "pendingNotifications")).clear();
    }

    /**
     * Converts to epoch seconds from now. With the clock at 5,000 ms, an argument of 60 gives 65.
     */
    private static long inSeconds(long seconds) {
        return System.currentTimeMillis() / 1000 + seconds;
    }

    /**
     * Each call builds a new manager, so anything that must carry over between calls, such as the
     * replacement of a repeated id, lives in static state.
     */
    private void schedule(int id, long at, LocalNotificationManager.LocalNotificationStrategy strategy) {
        new LocalNotificationManager(activity).scheduleLocalNotification(
                new MessageNotification(id, "Energy full", "Come back and play"), at, strategy, results::add);
    }

    @Test
    public void aScheduledNotificationIsPostedWhenItsAlarmGoesOff() throws Exception {
        long at = inSeconds(60);
        // The first schedule is 30 s out and the second 60 s out, and both use id 7.
        schedule(7, inSeconds(30), new LocalNotificationManager.LocalNotificationStrategy.Builder().build());
        schedule(7, at, new LocalNotificationManager.LocalNotificationStrategy.Builder().build());
        assertEquals(List.of(Result.SUCCESS, Result.SUCCESS), results);
        // The second schedule of id 7 replaced the first.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        // With only one alarm left, the next one is the second call's, firing at at × 1000 ms.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(at * 1000, alarm.getTriggerAtMs());

        // Sending the alarm's PendingIntent directly delivers it as the alarm would. idle then
        // lets the receiver post the notification.
        alarm.operation.send();
        idle();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The posted notification uses the message id, so it is looked up by 7.
        Notification posted = shadowOf(notifications).getNotification(7);
        assertEquals("Energy full", shadowOf(posted).getContentTitle().toString());
        assertEquals("Come back and play", shadowOf(posted).getContentText().toString());

        // cancelAllLocalNotifications also removes posted notifications, not only pending alarms.
        new LocalNotificationManager(activity).cancelAllLocalNotifications();
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void pastTimesAndMissingExactPermissionFailUnlessInexactIsAllowed() {
        // A trigger time of now is not in the future, so the call fails with code 1002.
        schedule(1, inSeconds(0), new LocalNotificationManager.LocalNotificationStrategy.Builder().build());
        assertEquals(1002, results.get(0).getErrorInfo().getCode());

        // Without exact-alarm permission and without the inexact fallback, the call fails with
        // 1003 and no alarm is set.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        schedule(2, inSeconds(60), new LocalNotificationManager.LocalNotificationStrategy.Builder().build());
        assertEquals(1003, results.get(1).getErrorInfo().getCode());
        assertNull(shadowOf(alarms).getNextScheduledAlarm());

        // With fallbackToInexactMode the same case succeeds. The trigger is compared within 1000
        // ms because inSeconds is evaluated again a moment later.
        schedule(3, inSeconds(60), new LocalNotificationManager.LocalNotificationStrategy.Builder().fallbackToInexactMode(true).build());
        assertEquals(Result.SUCCESS, results.get(2));
        assertEquals(inSeconds(60) * 1000, shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs(), 1000);

        // Cancelling id 3 removes its alarm, leaving none.
        new LocalNotificationManager(activity).cancelLocalNotification(3);
        assertNull(shadowOf(alarms).getNextScheduledAlarm());

        // Exact alarms are still off here, so getting 1004 rather than 1003 shows that the
        // notification permission is checked first.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        schedule(4, inSeconds(60), new LocalNotificationManager.LocalNotificationStrategy.Builder().build());
        assertEquals(1004, results.get(3).getErrorInfo().getCode());
    }

    @Test
    public void pushStorageKeepsTheTokenEncryptedAndThePlatform() {
        // The config is set through Companion and outlives this test. It fixes the platform that a
        // fresh storage starts with, and the last line restores the default.
        PushDataStorage.Companion.setConfig(new PushConfig.Builder().platform(PushConfig.Platform.BEEPOST).build());
        PushDataStorage storage = new PushDataStorage();
        assertEquals(PushConfig.Platform.BEEPOST, storage.getPlatform());
        storage.setPlatform(PushConfig.Platform.FIREBASE);
        storage.setLastRegisteredToken("token-1");

        // The preferences are read raw to show that the token is not stored as given. Fresh
        // instances then read back the original token and the platform, so both persist across
        // instances.
        SharedPreferences raw = RuntimeEnvironment.getApplication().getSharedPreferences("msdk_production.fcm", Context.MODE_PRIVATE);
        assertNotEquals("token-1", raw.getString("fcm_last_token", null));
        assertEquals("token-1", new PushDataStorage().getLastRegisteredToken());
        assertEquals(PushConfig.Platform.FIREBASE, new PushDataStorage().getPlatform());
        PushDataStorage.Companion.setConfig(new PushConfig.Builder().build());
    }
}
