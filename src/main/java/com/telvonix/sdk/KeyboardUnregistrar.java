/*
 * When run, removes the soft-input listener registered under the key "game".
 */
package com.telvonix.sdk;

import com.telvonix.sdk.util.KeyboardWrapper;

final class KeyboardUnregistrar implements Runnable
{
    @Override
    public void run()
    {
        KeyboardWrapper.unregisterSoftInputChangedListener("game");
    }
}
