/*
 * getView gets or creates a row holder through the listview ViewHolder and lets the subclass's
 * convert fill it from the item at that position. It then returns the row view. The list is held
 * by reference, so changes made through getmData show only after notifyDataSetChanged.
 */
package com.zalvolin.cdh.projectbase.adapter.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView adapter over a list, with one item layout.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;

    protected List<T> mData;

    private int layoutId;

    /**
     * A null list is replaced by an empty one, so getmData() can always be added to.
     */
    public CommonAdapter(Context context, List<T> data, int layoutId) {
        mContext = context;
        mData = data == null ? new ArrayList<T>() : data;
        this.layoutId = layoutId;
    }

    public List<T> getmData() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every row uses the same layoutId, so any recycled convertView fits the layout convert
        // expects.
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, layoutId);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T item, int position);
}
