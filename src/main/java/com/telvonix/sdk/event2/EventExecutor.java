/*
 * Runs event work on a fixed pool of two threads fed by an unbounded LinkedBlockingQueue, so extra
 * tasks wait in the queue instead of being rejected or starting more threads. Its private factory
 * names the threads and makes them non-daemon with normal priority.
 */
package com.telvonix.sdk.event2;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 日志发送线程池
 *
 */
public class EventExecutor extends ThreadPoolExecutor {
    public EventExecutor() {
        // Core and maximum size are both 2, so the 30-second keep-alive has no threads above the
        // core count to stop.
        super(2, 2, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), new EventThreadFactory());
    }

    /**
     * 日志发送线程工厂
     */
    private static final class EventThreadFactory implements ThreadFactory {
        /**
         * Counter and group belong to one factory instance, so each EventExecutor numbers its
         * threads from 0.
         */
        private final AtomicInteger threadCounter = new AtomicInteger(0);
        private final ThreadGroup threadGroup = new ThreadGroup("tpf_event_group");

        public EventThreadFactory() {
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Thread newThread(Runnable r) {
            // Names come out as tpf_event_thread-pool-0, tpf_event_thread-pool-1, and so on.
            Thread thread = new Thread(threadGroup, r, "tpf_event_thread" + "-pool-" + threadCounter.getAndIncrement());
            // A new thread takes its daemon flag and priority from the thread that creates it, so
            // both are reset here.
            if (thread.isDaemon())
                thread.setDaemon(false);
            if (thread.getPriority() != Thread.NORM_PRIORITY)
                thread.setPriority(Thread.NORM_PRIORITY);
            return thread;
        }
    }
}
