/*
 * A Runnable holding one SDK instance; running it notifies that instance's agree-protocol
 * listeners, and it does nothing when the list is null.
 */
package com.telvonix.sdk;

import com.telvonix.sdk.listen.ITPFAgreeProtocolListener;

class AppStartNotifier implements Runnable
{
    final TPFSdk sdk;

    AppStartNotifier(TPFSdk sdk)
    {
        this.sdk = sdk;
    }

    @Override
    public void run()
    {
        // Tells every agree-protocol listener, in registration order, that the app start was reported.
        if (sdk.agreeProtocolListeners != null)
        {
            for (ITPFAgreeProtocolListener listener : sdk.agreeProtocolListeners)
            {
                listener.onAgree();
            }
        }
    }
}
