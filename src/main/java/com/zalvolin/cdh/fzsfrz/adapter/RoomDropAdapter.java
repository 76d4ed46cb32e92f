/*
 * Lists chips with name and photo, and shows whether the user holds any, either as an
 * accent-colored owned count or a gray not-owned label.
 */
package com.zalvolin.cdh.fzsfrz.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.network.bean.RoomDropInfo;
import com.zalvolin.cdh.projectbase.adapter.base.BaseRecyclerAdapter;
import com.zalvolin.cdh.projectbase.adapter.base.ViewHolder;

import java.util.List;

public class RoomDropAdapter extends BaseRecyclerAdapter<RoomDropInfo> {
    public RoomDropAdapter(Context context, List<RoomDropInfo> infoList) {
        super(context, infoList);
        putItemLayoutId(0, R.layout.item_room_drop);
    }

    @Override
    public void onBind(ViewHolder holder, RoomDropInfo item, int position) {
        holder.setImageByURL(R.id.iv_icon, item.chip_photo);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvAlready = (TextView) holder.getView(R.id.tv_already);
        tvName.setText(item.chip_name);
        // Any positive count shows owned xN, e.g. count 3 gives x3; zero or less shows not-owned
        // in gray. Both branches set the color because views are recycled.
        if (item.count > 0) {
            tvAlready.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            tvAlready.setText("已拥有x" + item.count);
        } else {
            tvAlready.setTextColor(mContext.getResources().getColor(R.color.text_gray_dark1));
            tvAlready.setText("未拥有");
        }
    }
}
