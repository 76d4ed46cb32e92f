/*
 * Shows a grid of dolls with a cover image and a state mark: out of stock, already caught, or not
 * yet caught. Each state gets its own click dialog. The last two states can open
 * MachineGridActivity with the doll's id, name, cost and room count. The out-of-stock dialog only
 * closes when tapped.
 */
package com.zalvolin.cdh.fzsfrz.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.network.bean.HomeDollInfo;
import com.zalvolin.cdh.fzsfrz.ui.MachineGridActivity;
import com.zalvolin.cdh.projectbase.adapter.base.BaseRecyclerAdapter;
import com.zalvolin.cdh.projectbase.adapter.base.ViewHolder;

import java.util.List;

public class DollAtlasAdapter extends BaseRecyclerAdapter<HomeDollInfo> {

    public DollAtlasAdapter(Context context, List<HomeDollInfo> datas) {
        super(context, datas);
        putItemLayoutId(0, R.layout.item_doll_atlas);
    }

    @Override
    public void onBind(ViewHolder holder, final HomeDollInfo item, int position) {
        Glide.with(mContext).load(item.doll_photo).into((ImageView) holder.getView(R.id.ivAtlasCover));
        ImageView ivMark = holder.getView(R.id.ivAtlasMark);
        // Out of stock is checked first, so a doll with room_count 0 shows the out-of-stock mark
        // even when get_count is above zero.
        if (item.room_count <= 0) {
            ivMark.setVisibility(View.VISIBLE);
            ivMark.setImageResource(R.mipmap.mark_out_of);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both buttons have null listeners, so either choice only dismisses the dialog
                    // and sends no request.
                    new AlertDialog.Builder(mContext).setMessage("该娃娃已经下架了，您是否希望她重现江湖呢？").setNegativeButton("其实我不喜欢该娃娃", null).setPositiveButton("是，希望她重现江湖", null).show();
                }
            });
        } else if (item.get_count > 0) {
            // Reached only when rooms exist and the user has caught this doll at least once.
            ivMark.setVisibility(View.VISIBLE);
            ivMark.setImageResource(R.mipmap.mark_catch);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(mContext).setMessage("您已经抓到这个娃娃，是否再抓几只跟她作伴呢？").setNegativeButton("稍后", null).setPositiveButton("马上去抓", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // These extras match the not-yet-caught branch below, so both paths
                            // open the machine grid with the same data.
                            Intent it = new Intent(mContext, MachineGridActivity.class);
                            it.putExtra("id", item.id);
                            it.putExtra("name", item.doll_name);
                            it.putExtra("coin", item.need_money);
                            it.putExtra("count", item.room_count);
                            mContext.startActivity(it);
                        }
                    }).show();
                }
            });
        } else {
            // The mark is hidden explicitly because a recycled view may still show a mark from an
            // earlier row.
            ivMark.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(mContext).setMessage("您还未抓到该娃娃，是否现在去抓？").setNegativeButton("稍后", null).setPositiveButton("马上去抓", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent it = new Intent(mContext, MachineGridActivity.class);
                            it.putExtra("id", item.id);
                            it.putExtra("name", item.doll_name);
                            it.putExtra("coin", item.need_money);
                            it.putExtra("count", item.room_count);
                            mContext.startActivity(it);
                        }
                    }).show();
                }
            });
        }
    }
}
