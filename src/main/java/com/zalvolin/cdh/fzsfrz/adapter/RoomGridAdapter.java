/*
 * Shows game rooms in a grid with cover, room label and status text, and on tap takes the user
 * into the room. A tap first checks app login; without it, the tap opens LoginActivity and
 * finishes the host Activity. Next, if EMClient reports a prior chat login, joinRoom runs
 * directly; otherwise loginIM logs in to the chat client and calls joinRoom on success. joinRoom
 * posts the room id to the joinRoom API and, with the returned RoomInfo, starts GameRoomActivity
 * with the room's video, device, chat group and spectator data as extras.
 */
package com.zalvolin.cdh.fzsfrz.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.manager.UserInfoManager;
import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.network.bean.DeviceInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.RoomInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.UserInfo;
import com.zalvolin.cdh.fzsfrz.ui.GameRoomActivity;
import com.zalvolin.cdh.fzsfrz.ui.LoginActivity;
import com.zalvolin.cdh.projectbase.adapter.listview.CommonAdapter;
import com.zalvolin.cdh.projectbase.adapter.listview.ViewHolder;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.util.ProgressDialogUtil;
import com.zalvolin.cdh.projectbase.util.T;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomGridAdapter extends CommonAdapter<RoomInfo> {

    /**
     * Indexed by game_status: 0 maintenance, 1 in game, 2 idle. statusColor uses the same indices,
     * so both arrays must keep the same order, and a status outside 0–2 throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] statusStr = new String[]{"维护中", "游戏中", "空闲中"};
    private int[] statusColor = new int[]{R.color.text_gray_light, R.color.text_orange, R.color.text_green};

    public RoomGridAdapter(Context context, List<RoomInfo> infoList) {
        super(context, infoList, R.layout.item_room_grid);
    }

    @Override
    public void convert(ViewHolder holder, final RoomInfo item, int position) {
        Glide.with(mContext).load(item.room_photo).into((RoundedImageView) holder.getView(R.id.ivRoomCover));
        holder.setText(R.id.tvRoomNo, "房号：" + item.room_label);
        TextView tvRoomStatus = (TextView) holder.getView(R.id.tvRoomStatus);
        // e.g. game_status 1 shows the in-game text in text_orange.
        tvRoomStatus.setText(statusStr[item.game_status]);
        tvRoomStatus.setTextColor(mContext.getResources().getColor(statusColor[item.game_status]));
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host context is cast to Activity and finished after login is launched, so
                // this adapter expects an Activity context.
                if (!UserInfoManager.isLogin()) {
                    T.showShort("您尚未登录，请先登录");
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    ((Activity) mContext).finish();
                    return;
                }
                if (EMClient.getInstance().isLoggedInBefore()) {
                    joinRoom(item);
                } else {
                    loginIM(UserInfoManager.getUserInfo(), item);
                }
            }
        });
    }

    /**
     * Any existing chat session is logged out first, then login uses the user's id as the chat
     * user name. A null userInfo does nothing and shows no message.
     */
    public void loginIM(UserInfo userInfo, final RoomInfo item) {
        if (EMClient.getInstance().isLoggedInBefore()) {
            EMClient.getInstance().logout(true);
        }
        if (userInfo != null) {
            ProgressDialogUtil.showProgressDlg(mContext, "加入中");
            // The progress dialog shown before login is dismissed in every callback. Only
            // onSuccess continues to joinRoom, and onError reports the message through
            // T.showOnThread.
            EMClient.getInstance().login(userInfo.id + "", "<IM_PASSWORD>", new EMCallBack() {
                @Override
                public void onSuccess() {
                    ProgressDialogUtil.dismissProgressDlg();
                    Log.e("", "环信login succeed");
                    joinRoom(item);
                }

                @Override
                public void onProgress(int progress, String status) {
                    ProgressDialogUtil.dismissProgressDlg();
                    Log.e("", status);
                }

                @Override
                public void onError(int code, String message) {
                    ProgressDialogUtil.dismissProgressDlg();
                    Log.e("", "环信login error " + message);
                    T.showOnThread("环信login error " + message, true);
                }
            });
        }
    }

    public void joinRoom(final RoomInfo item) {
        // room_id is sent as a string, and the same params map is also handed to MySubcriber.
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
                // dollId comes from the tapped list item, not the server reply; the other extras
                // come from the returned RoomInfo.
                intent.putExtra("id", roomInfo.id);
                intent.putExtra("dollId", item.doll_id);
                intent.putExtra("deviceId", roomInfo.device_id);
                intent.putExtra("needMoney", roomInfo.need_money);
                intent.putExtra("curUser", roomInfo.cur_user);
                intent.putExtra("introduce", roomInfo.photo);
                intent.putExtra("imRoomId", roomInfo.im_group_id);
                intent.putExtra("joinCount", roomInfo.all_join_count);
                intent.putExtra("videoLevel", roomInfo.video_level);
                intent.putExtra("videoChannel", roomInfo.video_type);
                // The spectator list travels inside a nested Bundle stored under the data extra.
                bundle.putParcelableArrayList("spectators", roomInfo.user_list);
                // A device with place 1 becomes the front extra and place 2 the side extra. Other
                // places are ignored, and a later device with the same place overwrites an earlier
                // one. A null device list leaves both extras unset.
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
        // ApiInterface.joinRoom runs the request through this subscriber, which holds the context,
        // callback, params, a true flag and a loading text.
        MySubcriber s = new MySubcriber(mContext, roomCallback, params, true, "进入中");
        ApiInterface.joinRoom(params, s);
    }
}
