/*
 * Logs the item the user picks in the auto-check callback-type spinner under the AutoCheckActivity
 * tag, and does nothing else.
 */
package com.telvonix.sdk.autocheck;

import android.view.View;
import android.widget.AdapterView;

import com.telvonix.sdk.util.TPFLog;

/**
 * Logs the chosen error code; sendCallback reads the spinner's selection itself.
 */
class CallbackTypeSelectedListener implements AdapterView.OnItemSelectedListener {

    final AutoCheckActivity.Listeners owner;

    CallbackTypeSelectedListener(AutoCheckActivity.Listeners owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // What is logged is the adapter item's toString at that position.
        TPFLog.d("AutoCheckActivity", "callback type selected: " + parent.getItemAtPosition(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
