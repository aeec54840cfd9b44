/*
 * ListView whose rows come from a key/value list owned by the caller. setItems stores the list and
 * the editable flag, then attaches the single adapter, which reads both for every row.
 */
package com.telvonix.sdk.autocheck;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.List;

public class KvListView extends ListView {

    List<KvItem>    items;
    boolean         editable;
    /**
     * Built during field initialization, but it reads items only after setItems has set them.
     */
    private final ListAdapter adapter = new KvListAdapter(this);

    public void setItems(List<KvItem> items, boolean editable) {
        this.items = items;
        this.editable = editable;
        setAdapter(adapter);
    }

    public KvListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public KvListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KvListView(Context context) {
        super(context);
    }

    public static class KvItem {
        String key;
        String value;
    }
}
