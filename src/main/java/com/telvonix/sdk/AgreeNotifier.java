/*
 * Runnable that, when run, calls onAgree on every listener in the SDK's sdkInitListeners
 * collection, and does nothing if that collection is null.
 */
package com.telvonix.sdk;

import com.telvonix.sdk.listen.ITPFAgreeProtocolListener;

class AgreeNotifier implements Runnable
{
    final TPFSdk sdk;

    AgreeNotifier(TPFSdk sdk)
    {
        this.sdk = sdk;
    }

    @Override
    public void run()
    {
        if (sdk.sdkInitListeners != null)
        {
            for (ITPFAgreeProtocolListener listener : sdk.sdkInitListeners)
            {
                listener.onAgree();
            }
        }
    }
}
