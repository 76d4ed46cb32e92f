/*
 * Lists past game records with a cover, a title, a date and a win or loss icon. Tapping a row
 * opens the success detail screen or the failure detail screen for that record's id.
 */
package com.zalvolin.cdh.fzsfrz.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.network.bean.GameRecordInfo;
import com.zalvolin.cdh.fzsfrz.ui.FailedDetailsActivity;
import com.zalvolin.cdh.fzsfrz.ui.SucceedDetailsActivity;
import com.zalvolin.cdh.projectbase.adapter.base.BaseRecyclerAdapter;
import com.zalvolin.cdh.projectbase.adapter.base.ViewHolder;

import java.util.List;

public class GameRecordsAdapter extends BaseRecyclerAdapter<GameRecordInfo> {


    public GameRecordsAdapter(Context context, List<GameRecordInfo> datas) {
        super(context, datas);
        putItemLayoutId(
                0,
                R.layout.item_game_record);
    }

    @Override
    public void onBind(ViewHolder holder, final GameRecordInfo item, int position) {

        holder.setImageByURL(R.id.ivRoomCover, item.room_photo);

        holder.setText(R.id.tvRoomTitle, item.room_name);
        holder.setText(R.id.tvPlayDate, item.create_time);
        // Only game_result 1 counts as a win. Any other value, such as 0 or 2, shows the failed
        // icon. Both icons are set every time, because recycled rows keep their old visibility.
        if (item.game_result != 1) {
            holder.getView(R.id.ivGameFailed).setVisibility(View.VISIBLE);
            holder.getView(R.id.ivGameSucceed).setVisibility(View.GONE);

        } else {
            holder.getView(R.id.ivGameFailed).setVisibility(View.GONE);
            holder.getView(R.id.ivGameSucceed).setVisibility(View.VISIBLE);

        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same rule as the icons picks the screen. Both screens get the record id
                // under the "id" extra.
                if (item.game_result == 1) {
                    Intent it = new Intent(mContext, SucceedDetailsActivity.class);
                    it.putExtra("id", item.id);
                    mContext.startActivity(it);
                } else {
                    Intent it = new Intent(mContext, FailedDetailsActivity.class);
                    it.putExtra("id", item.id);
                    mContext.startActivity(it);
                }
            }
        });
    }

}
