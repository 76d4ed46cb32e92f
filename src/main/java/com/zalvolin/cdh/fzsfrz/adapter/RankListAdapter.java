/*
 * Binds leaderboard rows below the top three with a rank label, a circular avatar loaded by Glide,
 * the nickname and a score line. The constructor's flag decides how the score is worded.
 */
package com.zalvolin.cdh.fzsfrz.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.network.bean.RankInfo;
import com.zalvolin.cdh.fzsfrz.util.GlideCircleTransform;
import com.zalvolin.cdh.projectbase.adapter.base.BaseRecyclerAdapter;
import com.zalvolin.cdh.projectbase.adapter.base.ViewHolder;
import com.zalvolin.cdh.projectbase.util.Util;

import java.util.List;

public class RankListAdapter extends BaseRecyclerAdapter<RankInfo> {
    /**
     * A flag of 1 words getcount as a catch count. Any other value words it as a contribution
     * value.
     */
    private int flag;

    public RankListAdapter(Context context, List<RankInfo> data, int flag) {
        super(context, data);
        this.flag = flag;
        putItemLayoutId(0, R.layout.item_rank);
    }

    @Override
    public void onBind(ViewHolder holder, RankInfo item, int position) {
        // Numbering starts at 4, so position 0 is shown as "NO.4"; the first three ranks are
        // shown in the header, not in this list.
        holder.setText(R.id.tvRankNo, "NO." + (position + 4));
        ImageView avatar = (ImageView) holder.getView(R.id.tvUserAvatar);
        // fj_67 is shown while the photo loads, and GlideCircleTransform crops the result to a
        // circle.
        Glide.with(mContext)
                .load(item.user_photo)
                .placeholder(R.mipmap.fj_67)
                .transform(new GlideCircleTransform(mContext))
                .into(avatar);
        holder.setText(R.id.tvUserName, item.nick_name);
        if (flag == 1) {
            // The score passes through Util.doubleTrans before being joined into the text.
            holder.setText(R.id.tvRankDesc, "共抓中" + Util.doubleTrans(item.getcount) + "次");
        } else {
            holder.setText(R.id.tvRankDesc, "贡献值" + Util.doubleTrans(item.getcount));

        }
    }
}
