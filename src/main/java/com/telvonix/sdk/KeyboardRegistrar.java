/*
 * When run, registers a KeyboardHeightListener with KeyboardWrapper under the key "game".
 */
package com.telvonix.sdk;

import com.telvonix.sdk.util.KeyboardWrapper;

final class KeyboardRegistrar implements Runnable
{
    @Override
    public void run()
    {
        KeyboardWrapper.registerSoftInputChangedListener("game", new KeyboardHeightListener(this));
    }
}
