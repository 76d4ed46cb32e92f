/*
 * Lists the user's saved dolls in a recycler grid and lets each one be traded for coins. onBind
 * fills a row from a DollInfo and ties its exchange button to a confirmation dialog. Confirming
 * calls exchange, which builds a request map and sends it through ApiInterface.exchangeCoin
 * wrapped in a MySubcriber. On completion the stored balance is updated and the row is removed
 * from the adapter's data.
 */
package com.zalvolin.cdh.fzsfrz.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.manager.UserInfoManager;
import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.network.bean.DollInfo;
import com.zalvolin.cdh.projectbase.adapter.base.BaseRecyclerAdapter;
import com.zalvolin.cdh.projectbase.adapter.base.ViewHolder;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.util.DateUtil;
import com.zalvolin.cdh.projectbase.util.T;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DollSaveGridAdapter extends BaseRecyclerAdapter<DollInfo> {

    public DollSaveGridAdapter(Context context, List<DollInfo> datas) {
        super(context, datas);
        putItemLayoutId(
                0,
                R.layout.item_doll_save);
    }

    @Override
    public void onBind(ViewHolder holder, final DollInfo item, int position) {
        ImageView ivPhoto = (ImageView) holder.getView(R.id.ivDollPhoto);
        Glide.with(mContext).load(item.room_photo).into(ivPhoto);
        holder.setText(R.id.tvDollName, item.room_name);
        // Count is shown after an asterisk, so a count of 3 reads "*3".
        holder.setText(R.id.tvDollCount, "*" + item.count);
        String time = DateUtil.getDate(item.create_time);
        holder.setText(R.id.tvCreateTime, time);
        // day_count is shown over a fixed 15, so a day_count of 4 reads "(4/15)".
        holder.setText(R.id.tvDayCount, "(" + item.day_count + "/15)");
        TextView btnExchange = (TextView) holder.getView(R.id.btnExchange);
        // The button label carries the coin amount, so exchange_money 50 reads "兑换50币".
        btnExchange.setText("兑换" + item.exchange_money + "币");
        btnExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // exchange runs only from the positive button. The negative button has a null
                // listener, so it just closes the dialog.
                new AlertDialog.Builder(mContext)
                        .setTitle("是否确认兑换？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("兑换", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                exchange(item);
                            }
                        })
                        .show();
            }
        });
    }


    /**
     * The shape of the request depends on item.type. The success steps run in onCompleted, because
     * onNext ignores the response body.
     */
    public void exchange(final DollInfo item) {
        Map<String, String> req = new HashMap<>();
        // Type 0 items are sent by their game log id. Every other type is sent by doll id. The
        // type itself is sent in every case.
        if (item.type == 0) {
            req.put("game_log_id", item.room_game_log_id);
        } else {
            req.put("doll_id", String.valueOf(item.id));
        }
        req.put("type", String.valueOf(item.type));
        HttpResultCallback<Object> callback = new HttpResultCallback<Object>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {
                // The balance is updated with item.money, not exchange_money. The row is then
                // dropped through the base adapter's remove.
                T.showShort("恭喜您，换币成功");
                UserInfoManager.updateMoney(item.money);
                remove(item);
            }

            @Override
            public void onError(Throwable e) {
                T.showShort(e.getMessage());
            }

            @Override
            public void onNext(Object o) {

            }
        };
        MySubcriber s = new MySubcriber(mContext, callback, req, true, "兑换中");
        ApiInterface.exchangeCoin(req, s);
    }
}
