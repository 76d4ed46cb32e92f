/*
 * Shows the user's exchanged dolls with a photo, name, formatted exchange time and coin amount.
 */
package com.zalvolin.cdh.fzsfrz.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.network.bean.DollInfo;
import com.zalvolin.cdh.projectbase.adapter.base.BaseRecyclerAdapter;
import com.zalvolin.cdh.projectbase.adapter.base.ViewHolder;
import com.zalvolin.cdh.projectbase.util.DateUtil;

import java.util.List;

public class DollExchangeAdapter extends BaseRecyclerAdapter<DollInfo> {

    public DollExchangeAdapter(Context context, List<DollInfo> datas) {
        super(context, datas);
        putItemLayoutId(0, R.layout.item_exchanged);
    }

    @Override
    public void onBind(final ViewHolder holder, final DollInfo item, int position) {
        // The photo and name come from the room fields of the record, not from doll fields.
        Glide.with(mContext).load(item.room_photo).into((ImageView) holder.getView(R.id.ivDollPhoto));
        holder.setText(R.id.tvDollName, item.room_name);
        // create_time is shown after passing through DateUtil.getDate.
        String time = DateUtil.getDate(item.create_time);
        holder.setText(R.id.tvExchangeTime, time);
        // The amount is turned into a String first, so the value is displayed as text.
        holder.setText(R.id.tvCoinCount, String.valueOf(item.money));
    }
}
