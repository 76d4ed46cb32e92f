/*
 * Shows the chip fragments of one collectible with an icon, a 1-based label and an owned count.
 * Tapping a fragment closes the chip window and asks the user whether to go and catch that item.
 * Confirming calls joinRoom, which fetches the room and starts GameRoomActivity with the room's
 * fields as extras. Cancelling reopens a fresh ChipIntroWindow built from the stored ChipInfo.
 */
package com.zalvolin.cdh.fzsfrz.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.network.bean.ChipInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.ChipListInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.DeviceInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.RoomInfo;
import com.zalvolin.cdh.fzsfrz.ui.GameRoomActivity;
import com.zalvolin.cdh.fzsfrz.widget.dialog.ChipIntroWindow;
import com.zalvolin.cdh.fzsfrz.widget.dialog.OkCancelWindow;
import com.zalvolin.cdh.projectbase.adapter.base.BaseRecyclerAdapter;
import com.zalvolin.cdh.projectbase.adapter.base.ViewHolder;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.util.T;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChipIntroAdapter extends BaseRecyclerAdapter<ChipListInfo> {
    /**
     * Goes up by one on every bind of a row whose count is above zero. Rebinding the same row adds
     * again, and nothing in this class resets it.
     */
    public int totalCount;
    /**
     * Kept so that cancelling the prompt can rebuild the intro window.
     */
    public ChipInfo mChipInfo;
    /**
     * The window hosting this list; it is dismissed before the confirm prompt appears.
     */
    public ChipIntroWindow mChipIntroWindow;

    public ChipIntroAdapter(Context context, List<ChipListInfo> datas, ChipIntroWindow chipIntroWindow, ChipInfo chipInfo) {
        super(context, datas);
        putItemLayoutId(0, R.layout.item_chip_intro);
        mChipInfo = chipInfo;
        mChipIntroWindow = chipIntroWindow;
    }

    @Override
    public void onBind(final ViewHolder holder, final ChipListInfo item, int position) {
        ImageView ivChip = (ImageView) holder.getView(R.id.iv_chip);
        // Only positions 0 to 4 get a chip image. Later rows keep whatever image the layout or a
        // recycled view already had.
        if (position == 0) {
            ivChip.setImageResource(R.mipmap.chip1);
        } else if (position == 1) {
            ivChip.setImageResource(R.mipmap.chip2);
        } else if (position == 2) {
            ivChip.setImageResource(R.mipmap.chip3);
        } else if (position == 3) {
            ivChip.setImageResource(R.mipmap.chip4);
        } else if (position == 4) {
            ivChip.setImageResource(R.mipmap.chip5);
        }
        // The label is 1-based: position 0 is shown as 碎片1.
        holder.setText(R.id.tv_name, "碎片" + (position + 1));
        holder.setText(R.id.tv_count, "*" + item.count);
        if (item.count > 0) {
            totalCount = totalCount + 1;
        }
        holder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intro window is closed first, so only the confirm prompt is on screen.
                mChipIntroWindow.dismiss();
                OkCancelWindow okCancelWindow = new OkCancelWindow(mContext, "是否前往抓取" + item.chip_name + "?", "");
                okCancelWindow.show();
                okCancelWindow.setOnOkClickListener(new OkCancelWindow.onOkClickListener() {
                    @Override
                    public void onSure() {
                        joinRoom(item.room_id);

                    }
                });
                okCancelWindow.setOnCancelListener(new OkCancelWindow.onCancelClickListener() {
                    @Override
                    public void onCancel() {
                        // A new window is built and shown, rather than reusing the dismissed one.
                        new ChipIntroWindow(mContext, mChipInfo).initDlgView().show();
                    }
                });
            }
        });
    }

    /**
     * roomId is sent as room_id, and on success the room's doll id is passed to GameRoomActivity as "dollId".
     */
    public void joinRoom(final String roomId) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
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
                Intent intent = new Intent();
                intent.setClass(mContext, GameRoomActivity.class);
                // The spectator list goes into a separate Bundle, which is attached under the
                // "data" extra, apart from the other extras.
                Bundle extras = new Bundle();
                intent.putExtra("id", roomInfo.id);
                intent.putExtra("dollId", roomInfo.doll_id);
                intent.putExtra("deviceId", roomInfo.device_id);
                intent.putExtra("needMoney", roomInfo.need_money);
                intent.putExtra("curUser", roomInfo.cur_user);
                intent.putExtra("introduce", roomInfo.photo);
                intent.putExtra("imRoomId", roomInfo.im_group_id);
                intent.putExtra("joinCount", roomInfo.all_join_count);
                intent.putExtra("videoLevel", roomInfo.video_level);
                intent.putExtra("videoChannel", roomInfo.video_type);//直播流类型
                extras.putParcelableArrayList("spectators", roomInfo.user_list);
                // A null device list is skipped, and the room then opens with no "front" or "side"
                // extra.
                if(roomInfo.device_list!=null){
                    for (DeviceInfo deviceInfo:roomInfo.device_list) {
                        // Place 1 is stored as "front" and place 2 as "side"; other places are
                        // ignored. If two devices share a place, the later one replaces the
                        // earlier because the extra key is the same.
                        if(deviceInfo.place==1){//前
                            intent.putExtra("front", deviceInfo);
                        }
                        if(deviceInfo.place==2){//侧
                            intent.putExtra("side", deviceInfo);
                        }
                    }
                }
                intent.putExtra("data", extras);
                mContext.startActivity(intent);
            }
        };
        MySubcriber s = new MySubcriber<>(mContext, callback, params, true, "进入中");
        ApiInterface.joinRoom(params, s);
    }
}
