/*
 * Binds each message row by copying its title, content and creation time into the item_msg layout.
 * The layout is registered under view type 0, the only one this adapter sets up.
 */
package com.zalvolin.cdh.fzsfrz.adapter;

import android.content.Context;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.network.bean.MsgInfo;
import com.zalvolin.cdh.projectbase.adapter.base.BaseRecyclerAdapter;
import com.zalvolin.cdh.projectbase.adapter.base.ViewHolder;

import java.util.List;

public class MsgListAdapter extends BaseRecyclerAdapter<MsgInfo> {
    public MsgListAdapter(Context context, List<MsgInfo> data) {
        super(context, data);
        putItemLayoutId(0,R.layout.item_msg);
    }

    @Override
    public void onBind(ViewHolder holder, MsgInfo item, int position) {
        holder.setText(R.id.tvMsgTitle,item.title);
        holder.setText(R.id.tvMsgContent,item.content);
        holder.setText(R.id.tvMsgDate,item.create_time);
    }
}
