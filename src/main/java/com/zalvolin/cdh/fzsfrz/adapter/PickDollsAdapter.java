/*
 * Binds selectable doll rows, loading each photo with Glide and showing name, count and a checkbox
 * that mirrors DollInfo.isChecked. The two query methods walk the whole backing list mData and
 * read isChecked, so they reflect whatever flags callers have set. This adapter only displays the
 * flag and never writes it.
 */
package com.zalvolin.cdh.fzsfrz.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.network.bean.DollInfo;
import com.zalvolin.cdh.projectbase.adapter.base.BaseRecyclerAdapter;
import com.zalvolin.cdh.projectbase.adapter.base.ViewHolder;

import java.util.List;

public class PickDollsAdapter extends BaseRecyclerAdapter<DollInfo> {
    public PickDollsAdapter(Context context, List<DollInfo> data) {
        super(context, data);
        putItemLayoutId(0,R.layout.item_pick_doll);
    }

    @Override
    public void onBind(ViewHolder holder, DollInfo item, int position) {
        Glide.with(mContext)
                .load(item.room_photo)
                .into((ImageView) holder.getView(R.id.ivDollPhoto));
        holder.setText(R.id.tvDollName,item.room_name);
        holder.setText(R.id.tvDollCount,"x"+item.count);
        CheckBox cb = (CheckBox) holder.getView(R.id.cbItemSelection);
        cb.setChecked(item.isChecked);
    }

    /**
     * 获取选中的数量
     */
    public int getPickedCount(){
        int count = 0;
        // Counts every checked item in the whole list, not only the visible rows.
        for (DollInfo item : mData){
            if(item.isChecked){
                count++;
            }
        }
        return count;
    }
    /**
     * 获取选中的娃娃id 用逗号隔开
     */
    public String getPickDoll(){
        StringBuilder sb = new StringBuilder();
        for (DollInfo item : mData){
            if(item.isChecked){
                sb.append(item.id).append(",");
            }
        }
        // Drops the trailing comma. For example, checked ids 5 and 9 build "5,9," and return
        // "5,9". With nothing checked the builder is empty and an empty string is returned.
        if(sb.length()>0){
            sb.setLength(sb.length()-1);
        }
        return sb.toString();
    }
}
