/*
 * Feeds the callback-type spinner with the current API's error codes. It reads them live from the
 * activity's CheckState through the holder, so it reflects state.api whenever the spinner asks.
 */
package com.telvonix.sdk.autocheck;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class ErrorCodeAdapter extends BaseAdapter {

    final AutoCheckActivity.ErrorCodeAdapterHolder owner;

    ErrorCodeAdapter(AutoCheckActivity.ErrorCodeAdapterHolder owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return owner.activity.state.api.callback.errorCodes.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the ErrorCodeEntry itself, which sendCallback casts back after calling
        // getSelectedItem.
        return owner.activity.state.api.callback.errorCodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(owner.activity).
                inflate(android.R.layout.simple_list_item_1, null);
        TextView textView = convertView.findViewById(android.R.id.text1);
        AutoCheckConfig.ApiEntry.CallbackEntry.ErrorCodeEntry entry =
                owner.activity.state.api.callback.errorCodes.get(position);
        // A row shows code, then " : ", then message, so code 4 with msg "ok" shows "4 : ok".
        textView.setText(entry.code + " : " + entry.msg);
        return convertView;
    }
}
