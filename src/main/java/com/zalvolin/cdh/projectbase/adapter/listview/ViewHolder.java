/*
 * Serves as the row holder for CommonAdapter. The private constructor inflates the row layout
 * without attaching it and stores the holder as the row's tag. get returns that tag when a row is
 * recycled. getView caches each lookup in a SparseArray, so an id is searched once per row rather
 * than on each bind.
 */
package com.zalvolin.cdh.projectbase.adapter.listview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvolin.cdh.projectbase.manager.ImageLoadManager;

/**
 * Holder kept as the convertView's tag, caching the views it has looked up by id.
 */
public class ViewHolder {

    private SparseArray<View> views = new SparseArray<>();

    private View convertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this holder again when the ListView passes the same row back as
        // convertView.
        convertView.setTag(this);
    }

    /**
     * Reuses the holder of a recycled row, or inflates a new row.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        // This assumes convertView was inflated by this class. A row whose tag is not a ViewHolder
        // would fail the cast.
        return (ViewHolder) convertView.getTag();
    }

    public View getView(int viewId) {
        // An id missing from the row caches null and is searched again on each call.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public View getConvertView() {
        return convertView;
    }

    public void setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
    }

    public void setImageResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
    }

    public void setImageByURL(int viewId, String url) {
        ImageLoadManager.getInstance().displayImage(url, (ImageView) getView(viewId));
    }
}
