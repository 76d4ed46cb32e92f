/*
 * ListView adapter for recent win records. Each row shows an avatar and name, a time, and a play
 * button that exists only when a video URL is present. The flag from the constructor switches the
 * avatar and name between the room's and the user's. Tapping the play button starts
 * VideoPlayActivity, and tapping the row starts UserGameLogActivity for the record's user.
 */
package com.zalvolin.cdh.fzsfrz.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.network.bean.GameRecordInfo;
import com.zalvolin.cdh.fzsfrz.ui.UserGameLogActivity;
import com.zalvolin.cdh.fzsfrz.ui.VideoPlayActivity;
import com.zalvolin.cdh.projectbase.adapter.listview.CommonAdapter;
import com.zalvolin.cdh.projectbase.adapter.listview.ViewHolder;

import java.util.List;

public class RecentWinLogAdapter extends CommonAdapter<GameRecordInfo> {
    /**
     * A flag of 1 shows room photo and name. Any other value, including the two-argument
     * constructor's default 0, shows user photo and nickname.
     */
    private int flag;

    public RecentWinLogAdapter(Context context, List<GameRecordInfo> data) {
        this(context, data, 0);
    }

    public RecentWinLogAdapter(Context context, List<GameRecordInfo> data, int flag) {
        super(context, data, R.layout.item_room_win_log);
        this.flag = flag;
    }

    @Override
    public void convert(ViewHolder holder, final GameRecordInfo item, int position) {
        if (flag == 1) {
            holder.setImageByURL(R.id.ivUserAvatar, item.room_photo);
            holder.setText(R.id.tvUserName, item.room_name);
        } else {
            holder.setImageByURL(R.id.ivUserAvatar, item.user_photo);
            holder.setText(R.id.tvUserName, item.nick_name);
        }
        holder.setText(R.id.tvLogTime, item.create_time);
        Button btnPlay = (Button) holder.getView(R.id.btnPlayVideo);
        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the button.
        btnPlay.setVisibility(TextUtils.isEmpty(item.video_url) ? View.GONE : View.VISIBLE);
        // The video screen always gets room_name as its title, whichever flag is set.
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, VideoPlayActivity.class);
                it.putExtra("title", item.room_name);
                it.putExtra("url", item.video_url);
                mContext.startActivity(it);
            }
        });
        // The row click passes user_id even in room mode (flag 1), so it always opens the user's
        // game log.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, UserGameLogActivity.class);
                it.putExtra("userId", item.user_id);
                mContext.startActivity(it);
            }
        });
    }
}
