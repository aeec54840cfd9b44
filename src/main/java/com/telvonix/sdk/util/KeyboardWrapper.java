/*
 * Relays soft-keyboard height changes to listeners stored by tag. Registering into an empty map
 * resets the last height and starts KeyboardHelper tracking on the SDK context, and removing the
 * last tag stops it. dispatchSoftInputChanged passes each new height to every listener and skips
 * repeats.
 */
package com.telvonix.sdk.util;

import com.telvonix.sdk.TPFSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Keyboard变化监听
 */
public final class KeyboardWrapper {

    private final static Map<String, OnSoftInputChangedListener> listeners = new HashMap<>(4);
    /**
     * Last dispatched height, held in a one-element array; -1 means none yet, so the first height
     * after registration, even 0, is always dispatched.
     */
    private static final int[] lastSoftInputHeight = new int[]{-1};

    private KeyboardWrapper() {

    }

    private static void resetAndRegisterKeyboard() {
        lastSoftInputHeight[0] = -1;
        KeyboardHelper.registerKeyboardHeightChange(TPFSdk.getInstance().getContext());
    }

    public static void registerSoftInputChangedListener(String tag, OnSoftInputChangedListener listener) {
        // Emptiness is checked before put, so only the first listener starts tracking; reusing a
        // tag just replaces its listener.
        boolean empty = listeners.values().isEmpty();
        listeners.put(tag, listener);
        if (empty) {
            resetAndRegisterKeyboard();
        }
    }

    public static void unregisterSoftInputChangedListener(String tag) {
        listeners.remove(tag);
        if (listeners.values().isEmpty()) {
            KeyboardHelper.unregisterKeyboardHeightChange(TPFSdk.getInstance().getContext());
        }
    }

    static void dispatchSoftInputChanged(int height) {
        TPFLog.d("TPF.Keyboard", "onSoftInputChanged=" + height);
        if (!listeners.values().isEmpty()) {
            if (height != lastSoftInputHeight[0]) {
                lastSoftInputHeight[0] = height;
                for (OnSoftInputChangedListener listener : listeners.values()) {
                    listener.onSoftInputChanged(height);
                }
            }
        }
    }

    public interface OnSoftInputChangedListener {
        void onSoftInputChanged(int height);
    }
}
