/*
 * Singleton that owns two executors: a single-thread scheduler that runs the heartbeat, batch
 * pushes and store-only event tasks one after another, and a two-thread EventExecutor for
 * immediate sends and forwards. It also keeps a set of pending event ids that callers mark and
 * send tasks clear.
 */
package com.telvonix.sdk.event2;

import okhttp3.Response;
import com.telvonix.sdk.net.bigdata.EventRequest;
import com.telvonix.sdk.util.OkHttpUtil;
import com.telvonix.sdk.util.TPFLog;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class EventManager {
    public static final EventManager instance = new EventManager();

    private volatile boolean started = false;
    private volatile boolean paused = false;
    /**
     * This scheduler has one thread, so a slow heartbeat or push delays every other task queued on
     * it.
     */
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private final ExecutorService forwardExecutor = new EventExecutor();

    private final ConcurrentHashMap<Long, Boolean> pendingIds = new ConcurrentHashMap<>();

    private EventManager() {
    }

    /**
     * A repeat call only clears the pause flag; the started flag stops a second periodic heartbeat
     * from being scheduled.
     */
    void startHeartbeat() {
        // start 时自动重置状态，确保恢复心跳
        resumeHeartbeat();
        // 默认每分钟一次
        if (!started) {
            started = true;
            // The first heartbeat runs at once, then one minute after each run ends; a runtime
            // exception escaping a run would stop later runs, as ScheduledExecutorService
            // suppresses a periodic task that throws.
            scheduler.scheduleWithFixedDelay(new HeartbeatTask(), 0, 1, TimeUnit.MINUTES);
        }
    }

    void pauseHeartbeat() {
        paused = true;
    }

    public void triggerPush() {
        scheduler.execute(new PushTimer());
    }

    void resumeHeartbeat() {
        paused = false;
    }

    void schedulePush(ReportConfig config) {
        // Runs 5 seconds after the call, then intervalSeconds after each run ends, so with the
        // Builder default of 30 the next push comes about 35 seconds after the call plus run time.
        scheduler.scheduleWithFixedDelay(new PushTimer(),
                5,
                config.getIntervalSeconds(),
                TimeUnit.SECONDS
        );
    }

    /**
     * 事件持久化但是不自行发送
     */
    public void discardEvent(JSONObject event) {
        // discard=true makes the task store the event and clear its id without sending it.
        EventSendTask task = new EventSendTask(event, true);
        scheduler.execute(task);
    }

    public void forwardEvent(JSONObject event) {
        ForwardEventTask task = new ForwardEventTask(event);
        forwardExecutor.execute(task);
    }

    public void markPending(long id) {
        pendingIds.put(id, true);
    }

    public void sendEvent(JSONObject event) {
        EventSendTask task = new EventSendTask(event, false);
        forwardExecutor.execute(task);
    }

    public Set<Long> getPendingIds() {
        // The key set is a live view of the map, so ids cleared later disappear from it.
        return pendingIds.keySet();
    }

    public void clearPending(long id) {
        pendingIds.remove(id);
    }

    private class HeartbeatTask implements Runnable {
        @Override
        public void run() {
            // Pausing only skips the send; the schedule keeps running, so resumeHeartbeat takes
            // effect on the next tick.
            if (paused) {
                return;
            }
            JSONObject heartbeatEvent = EventFactory.heartbeatEvent();
            EventRequest request = new EventRequest(heartbeatEvent);
            try (Response response = OkHttpUtil.getOkHttpClient().newCall(request.buildRequest()).execute()) {
                TPFLog.d("TPF.HEART", "heartbeat:" + response.isSuccessful());
            } catch (IOException e) {
                // HTTP 请求错误，忽略，等待下次心跳
                TPFLog.e("TPF.HEART", e.getMessage());
            }
        }
    }
}
