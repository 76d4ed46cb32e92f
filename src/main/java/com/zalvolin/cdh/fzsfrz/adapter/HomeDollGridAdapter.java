/*
 * Backs the home grid of dolls and turns a tap into either a machine list or a direct room entry.
 * convert binds status, price and statistics. A tap on an open doll with one room or fewer runs
 * loadRoomData. loadRoomData fetches the doll's machines, checks the app login, and then calls
 * joinRoom directly or after loginIM signs in to the Hyphenate chat client. joinRoom launches
 * GameRoomActivity with the room details. The drop-detail link runs a similar chain: loadRoomDrop
 * takes the first room of the doll and passes its id to loadDropList, which shows the drops in a
 * RoomDropWindow.
 */
package com.zalvolin.cdh.fzsfrz.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.manager.UserInfoManager;
import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.network.bean.DeviceInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.HomeDollInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.RoomDropInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.RoomInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.UserInfo;
import com.zalvolin.cdh.fzsfrz.network.response.DollMachineResponse;
import com.zalvolin.cdh.fzsfrz.ui.GameRoomActivity;
import com.zalvolin.cdh.fzsfrz.ui.LoginActivity;
import com.zalvolin.cdh.fzsfrz.ui.MachineGridActivity;
import com.zalvolin.cdh.fzsfrz.widget.dialog.RoomDropWindow;
import com.zalvolin.cdh.projectbase.adapter.listview.CommonAdapter;
import com.zalvolin.cdh.projectbase.adapter.listview.ViewHolder;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.util.ProgressDialogUtil;
import com.zalvolin.cdh.projectbase.util.T;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeDollGridAdapter extends CommonAdapter<HomeDollInfo> {
    /**
     * Indexed by item.status: 0 gives the pause icon, 1 the free icon and 2 the gaming icon.
     */
    private int[]statusIcons = { R.mipmap.home_pause, R.mipmap.home_free,R.mipmap.home_gaming };
    public HomeDollGridAdapter(Context context, List<HomeDollInfo> datas) {
        super(context, datas,R.layout.item_home_doll);
    }

    @Override
    public void convert(ViewHolder holder, final HomeDollInfo item, int position) {
        holder.setImageResource(R.id.ivGameStatus, statusIcons[item.status]);
        holder.setImageByURL(R.id.ivRoomCover,item.doll_photo);
        holder.setText(R.id.tvRoomName,item.doll_name);
        // For example, need_money 20 reads "20金币/次".
        holder.setText(R.id.tvNeedMoney, item.need_money+"金币/次");
        holder.setText(R.id.tvRoomStatistics, mContext.getString(R.string.room_statistics,item.free_count,item.game_count));
        // The label uses the same status codes as the icon: 0 is maintenance, 1 is idle, and any
        // other value shows "游戏中".
        if(item.status == 0){
            holder.setText(R.id.tv_state,"维护中");
        }else if(item.status ==1){
            holder.setText(R.id.tv_state,"空闲中");
        }else {
            holder.setText(R.id.tv_state,"游戏中");
        }
        // The tvReplace marker is shown only when dz_type equals 1.
        if(item.dz_type == 1){
            holder.getView(R.id.tvReplace).setVisibility(View.VISIBLE);
        }else {
            holder.getView(R.id.tvReplace).setVisibility(View.GONE);
        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 0 blocks entry with a toast, and no request is made.
                if(item.status == 0){
                    T.showShort("房间维护中");
                    return;
                }
                // A doll with one room or none skips the machine list and tries to enter its room
                // at once. With more rooms, MachineGridActivity gets the doll id, name, price and
                // room count.
                if(item.room_count<=1){
                    loadRoomData(item.id);
                }else {
                    Intent it = new Intent(mContext, MachineGridActivity.class);

                    it.putExtra("id",item.id);
                    it.putExtra("name",item.doll_name);
                    it.putExtra("coin",item.need_money);
                    it.putExtra("count",item.room_count);

                    mContext.startActivity(it);
                }
            }




        });
        TextView dropDetail = (TextView) holder.getView(R.id.tv_drop_detail);
        // The link is shown only when chip_id1 is above 0. The click listener is attached in every
        // case.
        if(item.chip_id1>0){
            dropDetail.setVisibility(View.VISIBLE);
        }else{
            dropDetail.setVisibility(View.GONE);
        }
        dropDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRoomDrop(item.id);
            }
        });

    }


    /**
     * Asks for the drop list of one room and shows it in a popup. A null list opens nothing, and
     * errors show their message as a toast.
     */
    public void loadDropList(String roomId) {
        Map<String, String> req = new HashMap<>();
        req.put("room_id",roomId);
        // 创建Callback类
        HttpResultCallback<List<RoomDropInfo>> callback = new HttpResultCallback<List<RoomDropInfo>>() {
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
            public void onNext(List<RoomDropInfo> roomDropInfos) {
                if(roomDropInfos!=null){
                    new RoomDropWindow(mContext, roomDropInfos).show();
                }
            }
        };
        // 创建Subscriber,指定Callback类进行回调，请求接口数据
        MySubcriber s = new MySubcriber(mContext, callback, req, false, "加载中");
        ApiInterface.getRoomDrop(s.req, s);
    }

    /**
     * Resolves a doll id to a room id for the drop popup. Only the first room in room_list is
     * used. A null response, a null list or an empty list ends the chain quietly.
     */
    public void loadRoomDrop(int dollId) {
        Map<String, String> req = new HashMap<>();
        req.put("doll_id", String.valueOf(dollId));
        // 创建Callback类
        HttpResultCallback<DollMachineResponse> callback = new HttpResultCallback<DollMachineResponse>() {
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
            public void onNext(DollMachineResponse dollMachineResponse) {
                if (dollMachineResponse != null) {
                    if (dollMachineResponse.room_list != null && !dollMachineResponse.room_list.isEmpty()) {
                        RoomInfo roomInfo = dollMachineResponse.room_list.get(0);
                        loadDropList(String.valueOf(roomInfo.id));
                    }
                }

            }

        };
        // 创建Subscriber,指定Callback类进行回调，请求接口数据
        MySubcriber s = new MySubcriber(callback, req);
        ApiInterface.getDollMachineGrid(req, s);
    }
    /**
     * Same machine request as loadRoomDrop, but it leads to room entry. The app login is checked
     * only after the response arrives. When logged out, it opens LoginActivity and finishes the
     * current activity instead of entering.
     */
    public void loadRoomData(int dollId) {
        Map<String, String> req = new HashMap<>();
        req.put("doll_id", String.valueOf(dollId));
        // 创建Callback类
        HttpResultCallback<DollMachineResponse> callback = new HttpResultCallback<DollMachineResponse>() {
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
            public void onNext(DollMachineResponse dollMachineResponse) {
                if (!UserInfoManager.isLogin()) {
                    T.showShort("您尚未登录，请先登录");
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    ((Activity) mContext).finish();
                } else if (dollMachineResponse.room_list != null && !dollMachineResponse.room_list.isEmpty()) {
                    RoomInfo roomInfo = dollMachineResponse.room_list.get(0);
                    // A chat session that is already logged in lets the room be joined at once.
                    // Otherwise loginIM signs in first and then calls joinRoom itself.
                    if (EMClient.getInstance().isLoggedInBefore()) {
                        joinRoom(roomInfo);
                    } else {
                        loginIM(UserInfoManager.getUserInfo(), roomInfo);
                    }
                }

            }

        };
        // 创建Subscriber,指定Callback类进行回调，请求接口数据
        MySubcriber s = new MySubcriber(callback, req);
        ApiInterface.getDollMachineGrid(req, s);
    }

    /**
     * Asks the server to join the room. On success it opens GameRoomActivity. Most extras come
     * from the response, but dollId comes from the RoomInfo passed in.
     */
    public void joinRoom(final RoomInfo item) {
        Map<String, String> req = new HashMap<>();
        req.put("room_id", "" + item.id);
        HttpResultCallback<RoomInfo> callback = new HttpResultCallback<RoomInfo>() {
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
                Intent it = new Intent(mContext, GameRoomActivity.class);
                Bundle extras = new Bundle();
                it.putExtra("id", roomInfo.id);
                it.putExtra("dollId", item.doll_id);
                it.putExtra("deviceId", roomInfo.device_id);
                it.putExtra("needMoney", roomInfo.need_money);
                it.putExtra("curUser", roomInfo.cur_user);
                it.putExtra("introduce", roomInfo.photo);
                it.putExtra("imRoomId", roomInfo.im_group_id);
                it.putExtra("joinCount", roomInfo.all_join_count);
                it.putExtra("videoLevel", roomInfo.video_level);
                it.putExtra("videoChannel", roomInfo.video_type);
                // Spectators go into a separate Bundle that is attached under the "data" extra.
                extras.putParcelableArrayList("spectators", roomInfo.user_list);

                if (roomInfo.device_list != null) {
                    for (DeviceInfo device : roomInfo.device_list) {
                        // Place 1 is stored as "front" and place 2 as "side". Other places are
                        // ignored, and if two devices share a place the later one overwrites the
                        // earlier.
                        if (device.place == 1) {
                            it.putExtra("front", device);
                        }
                        if (device.place == 2) {
                            it.putExtra("side", device);
                        }
                    }
                }
                it.putExtra("data", extras);
                mContext.startActivity(it);
            }
        };
        MySubcriber s = new MySubcriber(mContext, callback, req, true, "进入中");
        ApiInterface.joinRoom(req, s);
    }
    /**
     * Signs in to the Hyphenate chat client with the user id as the username, and joins the room
     * once login succeeds. With a null userInfo it does nothing after the optional logout.
     */
    public void loginIM(final UserInfo userInfo, final RoomInfo item) {
        // Logs out an existing session before logging in again.
        if (EMClient.getInstance().isLoggedInBefore()) {
            EMClient.getInstance().logout(true);
        }
        if (userInfo != null) {

            // The progress dialog opened here is dismissed in each callback.
            ProgressDialogUtil.showProgressDlg(mContext, "加入中");
            //调用sdk登陆方法登陆聊天服务器
            EMClient.getInstance().login("" + userInfo.id, "<IM_PASSWORD>", new EMCallBack() {

                @Override
                public void onSuccess() {
                    ProgressDialogUtil.dismissProgressDlg();
                    Log.e("", "环信login succeed");
                    // The room is joined only from this success callback, so it never runs after a
                    // failed chat login.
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
                    // A login failure shows the SDK's message as a toast and leaves the user on
                    // the grid.
                    T.showOnThread("环信login error " + message, true);
                }
            });
        }
    }
}
