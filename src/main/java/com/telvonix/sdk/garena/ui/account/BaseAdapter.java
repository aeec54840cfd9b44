/*
 * Generic ListView adapter built on a view holder. getView gets a holder, inflating a new row when
 * there is no recycled view or reusing the holder stored in the view's tag, and then lets the
 * subclass's convert fill it. Each ViewHolder caches child views by id in a SparseArray, so
 * findViewById runs once per id for each row.
 */
package com.telvonix.sdk.garena.ui.account;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
    protected final Context mContext;
    /**
     * The list is stored as given, not copied. When it is null, getCount returns 0.
     */
    protected List<T> mDataList;
    protected final int mLayoutId;

    public BaseAdapter(Context context, int layoutID, List<T> list) {
        this.mContext = context;
        this.mDataList = list;
        this.mLayoutId = layoutID;
    }

    @Override
    public int getCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId, position);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    abstract void convert(ViewHolder holder, T item, int position);

    static class ViewHolder {
        private final SparseArray<View> mViews;
        private final View mConvertView;

        public ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
            mViews = new SparseArray<>();
            mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);

            // Setting the tag
            mConvertView.setTag(this);
        }

        public static ViewHolder get(
                Context context, View convertView, ViewGroup parent, int layoutId, int position) {
            if (convertView == null) {
                return new ViewHolder(context, parent, layoutId, position);
            }
            // This relies on every recycled row having been inflated by the constructor, which set
            // the tag to its ViewHolder.
            return (ViewHolder) convertView.getTag();
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T getView(int viewId) {
            // On the first lookup of an id the view is found and cached, and later calls for the
            // same row return the cached view.
            View view = mViews.get(viewId);
            if (view == null) {
                view = this.mConvertView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            // The cast is unchecked, so a mismatch between the requested type and the real view
            // fails with ClassCastException where the caller uses the result.
            return (T) view;
        }

        public View getConvertView() {
            return mConvertView;
        }

        public void setText(int viewId, String txt) {
            ((TextView) getView(viewId)).setText(txt);
        }

        public void setImage(int viewId, int resId) {
            ((ImageView) getView(viewId)).setImageResource(resId);
        }
    }
}
