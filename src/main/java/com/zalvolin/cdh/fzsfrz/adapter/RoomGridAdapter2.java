/*
 * Shows game rooms in a grid like RoomGridAdapter, but each tile has a status icon, room name and
 * coin price, and joining skips any chat-client login. A tap requires app login; without it, the
 * tap opens LoginActivity and finishes the host Activity. joinRoom then posts the room id and
 * opens GameRoomActivity from the returned RoomInfo.
 */
package com.zalvolin.cdh.fzsfrz.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.manager.UserInfoManager;
import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.network.bean.DeviceInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.RoomInfo;
import com.zalvolin.cdh.fzsfrz.ui.GameRoomActivity;
import com.zalvolin.cdh.fzsfrz.ui.LoginActivity;
import com.zalvolin.cdh.projectbase.adapter.listview.CommonAdapter;
import com.zalvolin.cdh.projectbase.adapter.listview.ViewHolder;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.util.T;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomGridAdapter2 extends CommonAdapter<RoomInfo> {

    /**
     * Indexed by game_status 0, 1 or 2 (pause, gaming and idle icons); any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    private int[] statusIcons = new int[]{R.mipmap.room_pause, R.mipmap.room_gaming, R.mipmap.room_idle};

    public RoomGridAdapter2(Context context, List<RoomInfo> infoList) {
        super(context, infoList, R.layout.item_room_grid);
    }

    @Override
    public void convert(ViewHolder holder, final RoomInfo item, int position) {
        holder.setImageResource(R.id.ivGameStatus, statusIcons[item.game_status]);
        Glide.with(mContext).load(item.room_photo).into((ImageView) holder.getView(R.id.ivRoomCover));
        holder.setText(R.id.tvRoomName, item.room_name);
        // need_money is shown as a bare number with no currency text.
        holder.setText(R.id.tvNeedMoney, "" + item.need_money);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same login gate as RoomGridAdapter: the context is cast to Activity and
                // finished, so it must be an Activity.
                if (!UserInfoManager.isLogin()) {
                    T.showShort("您尚未登录，请先登录");
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    ((Activity) mContext).finish();
                    return;
                }
                joinRoom(item);
            }
        });
    }

    public void joinRoom(final RoomInfo item) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", item.id + "");
        HttpResultCallback<RoomInfo> roomCallback = new HttpResultCallback<RoomInfo>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                T.showShort(e.getMessage());
            }

            @Override
            public void onNext(RoomInfo roomInfo) {
                Intent intent = new Intent(mContext, GameRoomActivity.class);
                Bundle bundle = new Bundle();
                // Sends fewer extras than RoomGridAdapter: no dollId, videoLevel or videoChannel.
                intent.putExtra("id", roomInfo.id);
                intent.putExtra("deviceId", roomInfo.device_id);
                intent.putExtra("needMoney", roomInfo.need_money);
                intent.putExtra("curUser", roomInfo.cur_user);
                intent.putExtra("introduce", roomInfo.photo);
                intent.putExtra("imRoomId", roomInfo.im_group_id);
                intent.putExtra("joinCount", roomInfo.all_join_count);
                bundle.putParcelableArrayList("spectators", roomInfo.user_list);
                // Place 1 fills front and place 2 fills side; a later match overwrites an earlier
                // one, and a null list sets neither.
                if (roomInfo.device_list != null)
                    for (DeviceInfo deviceInfo : roomInfo.device_list) {
                        if (deviceInfo.place == 1) {
                            intent.putExtra("front", deviceInfo);
                        }
                        if (deviceInfo.place == 2) {
                            intent.putExtra("side", deviceInfo);
                        }
                    }
                intent.putExtra("data", bundle);
                mContext.startActivity(intent);
            }
        };
        MySubcriber s = new MySubcriber(mContext, roomCallback, params, true, "进入中");
        ApiInterface.joinRoom(params, s);
    }
}
