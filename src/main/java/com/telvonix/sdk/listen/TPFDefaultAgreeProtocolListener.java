/*
 * Does nothing when the user agrees to the protocol; subclass it to react.
 */
package com.telvonix.sdk.listen;

/**
 * ITPFAgreeProtocolListener 的空实现
 */
public class TPFDefaultAgreeProtocolListener implements ITPFAgreeProtocolListener {

    @Override
    public void onAgree() {
    }
}
