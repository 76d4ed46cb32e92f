/*
 * Binds ranking rows for a ListView: an avatar loaded by Glide with a placeholder, the nickname,
 * and a catch count formatted through the rank_catch_count string.
 */
package com.zalvolin.cdh.fzsfrz.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.network.bean.RankInfo;
import com.zalvolin.cdh.projectbase.adapter.listview.CommonAdapter;
import com.zalvolin.cdh.projectbase.adapter.listview.ViewHolder;

import java.util.List;

public class RoomCatchRankAdapter extends CommonAdapter<RankInfo> {
    public RoomCatchRankAdapter(Context context, List<RankInfo> infoList) {
        super(context, infoList, R.layout.item_rank);
    }

    @Override
    public void convert(ViewHolder holder, RankInfo item, int position) {
        // Numbering starts at 4, so position 0 shows NO.4 and position 5 shows NO.9.
        holder.setText(R.id.tvRankNo, "NO." + (position + 4));
        ImageView ivUserAvatar = (ImageView) holder.getView(R.id.tvUserAvatar);
        Glide.with(mContext).load(item.user_photo).placeholder(R.mipmap.fj_67).into(ivUserAvatar);
        holder.setText(R.id.tvUserName, item.nick_name);
        holder.setText(R.id.tvRankDesc, mContext.getString(R.string.rank_catch_count, item.getcount));
    }
}
