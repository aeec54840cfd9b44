/*
 * Copies each edit of a value field back into its KvItem, so the list given to setItems holds the
 * latest text. AutoCheckActivity reads those items when it sends the callback.
 */
package com.telvonix.sdk.autocheck;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.telvonix.sdk.util.TPFLog;

class KvTextWatcher implements TextWatcher {

    final KvListAdapter adapter;
    final EditText      editText;

    KvTextWatcher(KvListAdapter adapter, EditText editText) {
        this.adapter = adapter;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The tag holds the row position, set by KvListAdapter.getView before this watcher was
        // attached.
        int position = (Integer) editText.getTag();
        adapter.listView.items.get(position).value = editText.getText().toString();
        TPFLog.d("afterTextChanged","position:" + position + ",newValue:" + editText.getText().toString());
    }
}
