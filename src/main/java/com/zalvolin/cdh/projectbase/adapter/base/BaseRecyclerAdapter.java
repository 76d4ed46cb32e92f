package com.zalvolin.cdh.projectbase.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list, inflating the item layout put for view type 0.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;

    protected List<T> mData;

    private SparseIntArray layoutIds = new SparseIntArray();

    private OnRecyclerItemClickListener<T> onRecyclerItemClickListener;

    /**
     * A null list is replaced by an empty one, so getmData() can always be added to.
     */
    public BaseRecyclerAdapter(Context context, List<T> data) {
        mContext = context;
        // The caller's list is kept as the backing list, so changes made through it show after a
        // notify call.
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected void putItemLayoutId(int viewType, int layoutResId) {
        layoutIds.put(viewType, layoutResId);
    }

    public List<T> getmData() {
        return mData;
    }

    /**
     * Takes the item out of the list and refreshes the rows.
     */
    public void remove(T item) {
        // Removes only the first equal item; every row is rebound, with no item animation.
        mData.remove(item);
        notifyDataSetChanged();
    }

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener<T> listener) {
        onRecyclerItemClickListener = listener;
    }

    public abstract void onBind(ViewHolder holder, T item, int position);

    /**
     * The item click goes to the listener unless onBind sets its own click on itemView.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType is not overridden, so every row is type 0; a type with no put layout
        // gets 0 from SparseIntArray, and inflate cannot use that.
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(layoutIds.get(viewType), parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerItemClickListener != null) {
                    // The position is read at click time, so it follows inserts and removals; it
                    // is NO_POSITION (-1) while a layout is pending.
                    onRecyclerItemClickListener.onRecyclerItemClicked(BaseRecyclerAdapter.this, v, holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        onBind(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface OnRecyclerItemClickListener<T> {
        void onRecyclerItemClicked(BaseRecyclerAdapter<T> adapter, View view, int position);
    }
}
