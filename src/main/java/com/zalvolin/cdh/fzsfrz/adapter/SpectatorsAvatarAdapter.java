/*
 * Shows avatar images for a list of players, loading each user_photo into a rounded image view,
 * and never shows more than three rows however long the list is.
 */
package com.zalvolin.cdh.fzsfrz.adapter;

import android.content.Context;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.network.bean.PlayerInfo;
import com.zalvolin.cdh.projectbase.adapter.base.BaseRecyclerAdapter;
import com.zalvolin.cdh.projectbase.adapter.base.ViewHolder;
import com.zalvolin.cdh.projectbase.manager.ImageLoadManager;

import java.util.List;

public class SpectatorsAvatarAdapter extends BaseRecyclerAdapter<PlayerInfo> {

    public SpectatorsAvatarAdapter(Context context, List<PlayerInfo> datas) {
        super(context, datas);
        putItemLayoutId(0, R.layout.item_avatar);
    }

    @Override
    public int getItemCount() {
        // With five players this returns 3, so only the first three entries are bound. With two
        // players it returns 2.
        return Math.min(super.getItemCount(),3);
    }

    @Override
    public void onBind(ViewHolder holder, PlayerInfo item, int position) {
        ImageLoadManager.getInstance().displayImage(item.user_photo, ((RoundedImageView)holder.getView(R.id.ivUserAvatar)));
    }
}
