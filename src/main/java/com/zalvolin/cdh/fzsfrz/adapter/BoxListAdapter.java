/*
 * Shows the prize boxes with their icon, remaining daily count and coin cost, and opens a box when
 * its row is tapped. Rows that are inactive or used up for the day get a mask and no click
 * handler. Opening sends box_id to ApiInterface.openBox. The result's fee is shown in a
 * LotteryResultWindow, and on completion the hosting OpenBoxActivity is asked to refresh.
 */
package com.zalvolin.cdh.fzsfrz.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.network.bean.BoxInfo;
import com.zalvolin.cdh.fzsfrz.network.response.LotteryResponse;
import com.zalvolin.cdh.fzsfrz.ui.OpenBoxActivity;
import com.zalvolin.cdh.fzsfrz.widget.dialog.LotteryResultWindow;
import com.zalvolin.cdh.projectbase.adapter.base.BaseRecyclerAdapter;
import com.zalvolin.cdh.projectbase.adapter.base.ViewHolder;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.util.T;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoxListAdapter extends BaseRecyclerAdapter<BoxInfo> {

    public BoxListAdapter(Context context, List<BoxInfo> datas) {
        super(context, datas);
        putItemLayoutId(0, R.layout.item_box);
    }

    @Override
    public void onBind(ViewHolder holder, final BoxInfo item, int position) {
        RoundedImageView ivIcon = (RoundedImageView) holder.getView(R.id.ivBoxIcon);
        Glide.with(mContext).load(item.box_icon).into(ivIcon);
        holder.setText(R.id.tvBoxName, item.box_name);
        holder.setText(R.id.tvBoxLimit, "今日剩余：" + item.day_count);
        holder.setText(R.id.btnNeedCoin, item.need_point + "金币");
        // A box can be opened only when both conditions hold. For example, status 1 with day_count
        // 0 takes the masked branch.
        if (item.status == 1 && item.day_count > 0) {
            holder.getView(R.id.ivBoxMask).setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openBox(item);
                }
            });
        } else {
            holder.getView(R.id.ivBoxMask).setVisibility(View.VISIBLE);
            // The listener must be cleared here because rows are recycled. A view last bound to an
            // openable box would otherwise keep that box's open action.
            holder.itemView.setOnClickListener(null);
        }
    }

    public void openBox(BoxInfo item) {
        Map<String, String> req = new HashMap<>();
        // The box id travels as a string in the form-style map.
        req.put("box_id", item.id + "");
        HttpResultCallback<LotteryResponse> callback = new HttpResultCallback<LotteryResponse>() {
            @Override
            public void onStart() {

            }

            // The cast needs the context to be an OpenBoxActivity. The refresh reloads the counts
            // that the open just used up.
            @Override
            public void onCompleted() {
                ((OpenBoxActivity) mContext).onRefresh();
            }

            @Override
            public void onError(Throwable e) {
                T.showShort(e.getMessage());
            }

            @Override
            public void onNext(LotteryResponse lotteryResponse) {
                // Only get_fee from the response is shown to the user.
                new LotteryResultWindow(mContext, lotteryResponse.get_fee).show();
            }
        };
        MySubcriber s = new MySubcriber<>(mContext, callback, req, true, "开箱中");
        ApiInterface.openBox(req, s);
    }
}
