/*
 * The holder wraps one RecyclerView row. getView searches the row for an id once and keeps the
 * result in a SparseArray keyed by that id. The setters use it to set text, a drawable resource,
 * or a URL image through ImageLoadManager.
 */
package com.zalvolin.cdh.projectbase.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvolin.cdh.projectbase.manager.ImageLoadManager;

/**
 * RecyclerView holder that caches the views it has looked up by id.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        // An id that is not in the row caches null, so it is searched again on every call.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked. A wrong target type fails with ClassCastException at the caller's
        // assignment.
        return (V) view;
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
