/*
 * Shows one banner image loaded with Glide and, when the banner is clicked, routes by the banner's
 * type. Type 1 requests to join a room through the API and opens the game room with the details
 * returned. Types 2, 3 and 4 open the recharge, rank list and chip pages. Type 6 opens a web page,
 * adding a uid query parameter to some URLs. The dialog is dismissed right after the click, before
 * any room request answers.
 */
package com.zalvolin.cdh.fzsfrz.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.app.PocketDollApp;
import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.network.bean.BannerInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.DeviceInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.RoomInfo;
import com.zalvolin.cdh.fzsfrz.ui.GameRoomActivity;
import com.zalvolin.cdh.fzsfrz.ui.MyDollsChipActivity;
import com.zalvolin.cdh.fzsfrz.ui.RankListActivity;
import com.zalvolin.cdh.fzsfrz.ui.RechargeActivity;
import com.zalvolin.cdh.projectbase.activity.WebLoadActivity;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.util.PreferenceUtils;
import com.zalvolin.cdh.projectbase.util.T;
import com.zalvolin.cdh.projectbase.widget.dialog.CommonDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Banner窗口
 */
public class BannerWindow extends CommonDialog {

    private   BannerInfo mBannerInfo ;

    public BannerWindow(Context context, BannerInfo bannerInfo) {
        super(context, R.layout.dialog_banner_tip, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        mBannerInfo = bannerInfo;
    }


    @Override
    public void initDlgView() {

        ImageView image = (ImageView) getView(R.id.iv_banner);
        // If the image fails to load, Glide shows the fj_67 mipmap in its place.
        Glide.with(context).load(mBannerInfo.banner_imgurl).error(R.mipmap.fj_67).into(image);

        getView(R.id.item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int type = mBannerInfo.type;
                // Types other than 1, 2, 3, 4 and 6 open nothing, but the dialog still closes
                // below.
                if(type == 1){  //房间
                    int attribute = mBannerInfo.attribute;   //对应房间的id
                    // For this type, attribute carries the room id, which is sent as text: 42
                    // becomes "42".
                    joinRoom(String.valueOf(attribute));

                }else if(type == 2){     //跳转到充值页
                    context.startActivity(new Intent(context, RechargeActivity.class));

                }else if(type == 3){   //跳转到排行榜
                    context.startActivity(new Intent(context, RankListActivity.class));

                }else if(type == 4){   //跳转到我的扒机   添加芯片

                    context.startActivity(new Intent(context, MyDollsChipActivity.class));
                }else if(type == 6){   //跳转到详情

                    Intent it = new Intent(context, WebLoadActivity.class);
                    it.putExtra("params_title", "详情");
                    String url="";

                    // Only detail URLs with a channel id get the stored uid appended after "&", so
                    // ...?ac=detailex&channelid=7 becomes ...?ac=detailex&channelid=7&uid=
                    // followed by the stored value.
                    if(mBannerInfo.url.contains("ac=detailex&channelid")){   //添加参数
                        //在URL参数后面加上&uid=分享UID参数
                        String sanfangId = PreferenceUtils.getPrefString(PocketDollApp.applicationContext, "KEY_SANFANG_UID", "");
                         url =mBannerInfo.url+"&uid="+sanfangId;

                    }else{
                         url =mBannerInfo.url;
                    }

                    it.putExtra("params_url",url);
                    context.startActivity(it);

                }

                // Runs for every type right after the activity start or room request begins; the
                // room callback below still uses context after this.
                dismiss();
            }
        });

    }


    //进入房间
    public void joinRoom(final String roomId) {
        // Sends room_id to the join API; on success, onNext copies the room details into
        // GameRoomActivity extras, and on failure the error message is shown as a short toast.
        Map<String, String> req = new HashMap<>();
        //若进入娃娃机，则获取房间号并携带
        req.put("room_id", roomId);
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

                Intent it = new Intent(context, GameRoomActivity.class);
                Bundle extras = new Bundle();
                it.putExtra("id", roomInfo.id);
                it.putExtra("dollId", roomInfo.doll_id);
                it.putExtra("deviceId", roomInfo.device_id);
                it.putExtra("needMoney", roomInfo.need_money);
                it.putExtra("curUser", roomInfo.cur_user);
                it.putExtra("introduce",roomInfo.photo);
                it.putExtra("imRoomId",roomInfo.im_group_id);
                it.putExtra("joinCount",roomInfo.all_join_count);  //参与总次数

                it.putExtra("videoLevel",roomInfo.video_level);    //清晰度
                it.putExtra("videoChannel",roomInfo.video_type);    //通道

                // The spectator list goes into a nested Bundle stored under "data", while the
                // other values are top-level extras.
                extras.putParcelableArrayList("spectators", roomInfo.user_list);
                if (roomInfo.device_list != null) {
                    for (DeviceInfo device : roomInfo.device_list) {
                        // A device at place 1 becomes the front camera and one at place 2 becomes
                        // the side camera; a later device with the same place replaces an earlier
                        // one, and other places are skipped.
                        if (device.place == 1) it.putExtra("front", device);
                        if (device.place == 2) it.putExtra("side", device);
                    }
                }

                it.putExtra("data", extras);
                context.startActivity(it);
            }
        };
        MySubcriber<RoomInfo> s = new MySubcriber<>(context, callback, req, true, "进入中");
        ApiInterface.joinRoom(req, s);

    }

}
