/*
 * Lazily creates one shared OkHttp client that all requests use. A volatile field with
 * double-checked locking makes concurrent first calls build it only once.
 */
package com.telvonix.sdk.util;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class OkHttpUtil {
    private static volatile OkHttpClient client;

    public static OkHttpClient getOkHttpClient(){
        if(client==null){
            synchronized (OkHttpUtil.class){
                if(client==null) {
                    // Caps the client at five concurrent calls overall and per host, with one idle
                    // connection kept for up to two minutes.
                    Dispatcher dispatcher = new Dispatcher(Executors.newFixedThreadPool(5));
                    dispatcher.setMaxRequests(5);
                    dispatcher.setMaxRequestsPerHost(5);
                    client = new OkHttpClient.Builder()
                    .dispatcher(dispatcher)
                    .connectionPool(new ConnectionPool(1,2, TimeUnit.MINUTES))
                    .build();
                }
            }
        }
        return client;
    }
}
