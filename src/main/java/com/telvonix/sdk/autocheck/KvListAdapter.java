/*
 * Renders each KvItem of its KvListView as a key label and a value field. The field is enabled
 * only when the list was set editable, and edits flow back into the same KvItem through
 * KvTextWatcher.
 */
package com.telvonix.sdk.autocheck;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.telvonix.sdk.R;

class KvListAdapter extends BaseAdapter {

    final KvListView listView;

    KvListAdapter(KvListView listView) {
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return listView.items.size();
    }

    @Override
    public Object getItem(int position) {
        return listView.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(listView.getContext()).
                inflate(R.layout.tpf_item_kv, null);
        TextView keyView = convertView.findViewById(R.id.tv_key);
        EditText valueView = convertView.findViewById(R.id.et_value);

        // The row position is kept as the field's tag so that KvTextWatcher knows which item to
        // update.
        valueView.setTag(position);
        // The watcher is attached before the value is filled in, so setText fires it once and
        // writes the same value back into the item.
        valueView.addTextChangedListener(new KvTextWatcher(this, valueView));

        keyView.setText(listView.items.get(position).key);
        valueView.setText(listView.items.get(position).value);
        valueView.setEnabled(listView.editable);
        if (!listView.editable) {
            valueView.setBackground(null); // remove the line
        }
        return convertView;
    }
}
