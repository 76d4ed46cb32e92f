/*
 * Shows shipped doll orders in a recycler list, one row per OrderInfo. Each row has the doll
 * photo, the shipping and order fields, and a button that copies the tracking number.
 */
package com.zalvolin.cdh.fzsfrz.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.network.bean.OrderInfo;
import com.zalvolin.cdh.projectbase.adapter.base.BaseRecyclerAdapter;
import com.zalvolin.cdh.projectbase.adapter.base.ViewHolder;
import com.zalvolin.cdh.projectbase.util.T;
import com.zalvolin.cdh.projectbase.util.Utility;

import java.util.List;

public class DollSentAdapter extends BaseRecyclerAdapter<OrderInfo> {

    public DollSentAdapter(Context context, List<OrderInfo> datas) {
        super(context, datas);
        putItemLayoutId(
                0,
                R.layout.item_doll_sent);
    }

    @Override
    public void onBind(ViewHolder holder, final OrderInfo item, int position) {
        Glide.with(mContext).load(item.room_photo).into((ImageView) holder.getView(R.id.ivDollPhoto));
        // Each label is a string resource with a format placeholder, and the matching OrderInfo
        // field fills that placeholder.
        holder.setText(R.id.tvExpressCompany, mContext.getString(R.string.label_express_company, item.express_company));
        holder.setText(R.id.tvExpressNo, mContext.getString(R.string.label_express_no, item.express_no));
        holder.setText(R.id.tvOrderNo, mContext.getString(R.string.label_order_no, item.order_no));
        holder.setText(R.id.tvOrderTime, mContext.getString(R.string.label_order_time, item.create_time));
        holder.setText(R.id.tvOrderRemarks, mContext.getString(R.string.label_order_remarks, item.order_goodsname));
        holder.getView(R.id.btnCopy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only express_no is copied, and then a "复制成功" toast confirms the copy.
                Utility.copy(mContext, item.express_no);
                T.showShort("复制成功");
            }
        });
    }

}
