/*
 * Gives TipsActivity a listener whose three button callbacks do nothing, so a tip can be shown
 * without handling any press.
 */
package com.telvonix.sdk.wrap.login;

import com.telvonix.sdk.wrap.login.ui.TipsActivity;

/**
 * Tip listener that does nothing; callers override only the buttons they care about.
 */
public class DefaultClickListener implements TipsActivity.OnClickListener {

    @Override
    public void onNegativeBtnClick() {
    }

    @Override
    public void onPositiveBtnClick() {
    }

    @Override
    public void onCloseClick() {
    }
}
