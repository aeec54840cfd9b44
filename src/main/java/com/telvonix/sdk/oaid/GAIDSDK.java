/*
 * Fetches the advertising ID once per process and fans the value out to every caller. The first
 * getGaid call that finds no stored value queues its updater and submits one GAIDTask to a
 * single-thread executor. Later callers join the same queue. When the task reports through
 * onGetGAID, the value is stored and each queued updater is notified. After that, getGaid answers
 * straight away on the caller's thread. A failed lookup stores an empty string, which is non-null,
 * so it is served the same way.
 */
package com.telvonix.sdk.oaid;

import com.telvonix.sdk.listen.IOaidUpdater;
import com.telvonix.sdk.util.TPFLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

class GAIDSDK {
    private static final String TAG = "TPF_GAID";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile GAIDSDK instance;

    private final ExecutorService mExecutorService = Executors.newSingleThreadExecutor();
    /**
     * Stays non-null after the first submit, so at most one lookup task is ever started.
     */
    private Future<?> mTask;
    private volatile String gaid;
    private final List<IOaidUpdater> updaters = new CopyOnWriteArrayList<IOaidUpdater>();

    private GAIDSDK() {}

    static GAIDSDK getInstance() {
        if (instance == null) {
            synchronized (GAIDSDK.class) {
                if (instance == null)
                    instance = new GAIDSDK();
            }
        }
        return instance;
    }

    /**
     * Shares the lock with onGetGAID. Each updater is therefore either answered from the stored
     * value or queued before the notification loop runs, and none is missed.
     */
    synchronized void getGaid(IOaidUpdater updater) {
        TPFLog.d(TAG, "getGaid");
        if (gaid != null) {
            // Runs the callback on the caller's thread while the lock is held.
            updater.onOaidUpdate(gaid);
        } else {
            updaters.add(updater);

            if (mTask == null) {
                mTask = mExecutorService.submit(new GAIDTask());
            }
        }
    }

    synchronized void onGetGAID(String s) {
        gaid = s;
        for (IOaidUpdater updater : updaters) {
            updater.onOaidUpdate(s);
        }
    }

}
