/*
 * Lists recharge packages with coin counts and price, and opens a PaymentWindow for a package when
 * its row is tapped, passing the package id and need_money before showAtBottom.
 */
package com.zalvolin.cdh.fzsfrz.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.network.bean.RechargePkgInfo;
import com.zalvolin.cdh.fzsfrz.widget.dialog.PaymentWindow;
import com.zalvolin.cdh.projectbase.adapter.base.BaseRecyclerAdapter;
import com.zalvolin.cdh.projectbase.adapter.base.ViewHolder;
import com.zalvolin.cdh.projectbase.util.Util;

import java.util.List;

public class RechargePkgAdapter extends BaseRecyclerAdapter<RechargePkgInfo> {
    public RechargePkgAdapter(Context context, List<RechargePkgInfo> list) {
        super(context, list);
        putItemLayoutId(0, R.layout.item_recharge_pkg);
    }

    @Override
    public void onBind(ViewHolder holder, final RechargePkgInfo item, int position) {
        holder.setText(R.id.tvRechargeCoin, item.fee + "");
        holder.setText(R.id.tvPresentCoin, "+" + item.free_fee);
        holder.setText(R.id.tvPkgDesc, item.package_name);
        holder.setText(R.id.btnRecharge, "¥" + item.need_money);
        // The promo line shows only when give_away is positive. For example, need_money 6 with fee
        // 60, free_fee 0 and give_away 30 reads as a first recharge of 6 giving 90 coins.
        TextView textView = (TextView) holder.getView(R.id.tv_first_recharge);
        if (item.give_away > 0) {
            textView.setVisibility(View.VISIBLE);
            double num = item.fee + item.free_fee + item.give_away;
            textView.setText("首充" + Util.doubleTrans(item.need_money) + "得" + Util.doubleTrans(num) + "币");
        } else {
            textView.setVisibility(View.GONE);
        }
        // Each tap builds a new PaymentWindow carrying this row's package id and price.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PaymentWindow paymentWindow = new PaymentWindow(mContext);
                paymentWindow.pkgId = item.id;
                paymentWindow.realFee = item.need_money;
                paymentWindow.showAtBottom();
            }
        });
    }
}
