/*
 * Routes clicks on the auto-check screen by view id to the activity held by the Listeners group:
 * close, show the requirement dialog, or send the callback.
 */
package com.telvonix.sdk.autocheck;

import android.view.View;

import com.telvonix.sdk.R;

/**
 * Close, requirement and send buttons of the tool.
 */
class ViewClickListener implements View.OnClickListener {

    final AutoCheckActivity.Listeners owner;

    ViewClickListener(AutoCheckActivity.Listeners owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_close) {
            owner.activity.close();
        } else if (id == R.id.tv_requirement) {
            owner.activity.showRequirementDialog();
        } else if (id == R.id.btn_sendCallback) {
            // Clicks from any view with another id are ignored.
            owner.activity.sendCallback();
        }
    }
}
