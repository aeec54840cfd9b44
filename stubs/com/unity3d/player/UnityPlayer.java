/*
 * Stand-in for the Unity engine's UnityPlayer (the host program that runs the game). It holds the
 * current activity and records each message sent to the game, so a run or a test can read them.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {
    public static Activity currentActivity;

    /** Each message as {gameObject, method, message}, in the order sent. */
    public static final List<String[]> MESSAGES = new CopyOnWriteArrayList<>();

    /**
     * Unity runs the named method on that game object in the running game; this stub only keeps
     * and logs the message.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        MESSAGES.add(new String[]{gameObject, method, message});
        Log.i("UnityPlayer", gameObject + "." + method + "(" + message + ")");
    }
}
