/*
 * Lists coupons as single-choice checkboxes. The chosen row is tracked by position, and its
 * TicketInfo is captured when that row is bound, so callers read the choice through getTicketInfo.
 */
package com.zalvolin.cdh.fzsfrz.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.network.bean.TicketInfo;
import com.zalvolin.cdh.projectbase.adapter.base.BaseRecyclerAdapter;
import com.zalvolin.cdh.projectbase.adapter.base.ViewHolder;

import java.util.List;

public class CouponAdapter extends BaseRecyclerAdapter<TicketInfo> {
    /**
     * Set only when the selected row is bound, so it stays null until that row has been displayed
     * at least once.
     */
    private TicketInfo ticketInfo;
    /**
     * Starts at 0, so the first coupon is preselected.
     */
    private int selectPos=0;
    public CouponAdapter(Context context, List<TicketInfo> datas){
        super(context, datas);
        putItemLayoutId(0, R.layout.coupon_item);
    }

    @Override
    public void onBind(ViewHolder holder, TicketInfo item, final int position) {
        CheckBox checkBox=(CheckBox)holder.getView(R.id.cb_coupon);
        if(position==selectPos) {
            checkBox.setChecked(true);
            setTicketInfo(item);
        }else {
            checkBox.setChecked(false);
        }

        holder.setText(R.id.tv_coupon_title, item.getArch_name());
        holder.setText(R.id.tv_coupon_time, "有效期至"+item.getEnd_time());

        holder.getView(R.id.cb_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A full refresh rebinds every row, which unchecks the old choice and lets the new
                // row update ticketInfo.
                selectPos = position;
                notifyDataSetChanged();
            }
        });
    }

    public TicketInfo getTicketInfo() {
        return ticketInfo;
    }

    public void setTicketInfo(TicketInfo ticketInfo) {
        this.ticketInfo = ticketInfo;
    }
}
