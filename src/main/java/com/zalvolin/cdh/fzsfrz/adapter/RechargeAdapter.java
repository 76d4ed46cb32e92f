/*
 * Shows recharge packages as selectable cards and keeps a pay-amount label and two week/month
 * images, all owned by the host screen, in step with the choice. selectPos marks the highlighted
 * row. Binding that row, or clicking any row, stores its package in rechargePkgInfo and writes the
 * price into tvNeedMoney. That price is need_money times the ticket discount when a TicketInfo is
 * set. Clicking a package resets both week and month images to their unselected art, while
 * monthSelect and weekSelect each mark one of them as chosen.
 */
package com.zalvolin.cdh.fzsfrz.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.network.bean.RechargePkgInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.TicketInfo;
import com.zalvolin.cdh.projectbase.adapter.base.BaseRecyclerAdapter;
import com.zalvolin.cdh.projectbase.adapter.base.ViewHolder;
import com.zalvolin.cdh.projectbase.util.Util;

import java.util.List;

public class RechargeAdapter extends BaseRecyclerAdapter<RechargePkgInfo> {
    /**
     * Row drawn as chosen. Starting at 0 makes the first package highlighted and priced on the
     * first bind; setSelectPos moves it from outside.
     */
    private int selectPos = 0;
    /**
     * Package of the highlighted row, written during bind and on click; null until that row has
     * been bound or clicked.
     */
    private RechargePkgInfo rechargePkgInfo;
    /**
     * Optional discount ticket; while null, prices are shown at full need_money.
     */
    private TicketInfo mTicketInfo;
    /**
     * Views belong to the hosting screen, not to list rows, and the adapter writes to them
     * directly.
     */
    private TextView tvNeedMoney;
    private ImageView ivMonth, ivWeek;

    public RechargeAdapter(Context context, List<RechargePkgInfo> list, TextView tvNeedMoney, ImageView ivWeek, ImageView ivMonth) {
        super(context, list);
        putItemLayoutId(0, R.layout.item_recharge);
        this.tvNeedMoney = tvNeedMoney;
        this.ivWeek = ivWeek;
        this.ivMonth = ivMonth;
    }

    @Override
    public void onBind(ViewHolder holder, final RechargePkgInfo item, final int position) {
        holder.setText(R.id.tvRechargeCoin, item.fee + "");
        holder.setText(R.id.tvPresentCoin, "+" + item.free_fee);
        // Total coins shown, e.g. fee 100 + free_fee 20 + give_away 10 gives 130 before
        // Util.doubleTrans formats it.
        double totalNum = item.fee + item.free_fee + item.give_away;
        holder.setText(R.id.tvPkgDesc, Util.doubleTrans(totalNum) + "币");
        holder.setText(R.id.btnRecharge, "¥" + item.need_money);
        RelativeLayout rlItemBg = (RelativeLayout) holder.getView(R.id.tl_item_bg);
        TextView tvItemBg = (TextView) holder.getView(R.id.btnRecharge);
        ImageView ivFirstRecharge = (ImageView) holder.getView(R.id.tv_first_recharge);
        // The corner image shows only for packages with a positive give_away bonus.
        if (item.give_away > 0) {
            ivFirstRecharge.setVisibility(View.VISIBLE);
        } else {
            ivFirstRecharge.setVisibility(View.GONE);
        }
        // Rows are recycled, so both branches set the background, text color and button drawable
        // to undo what a previous item left.
        if (selectPos == position) {
            rlItemBg.setBackgroundResource(R.drawable.main_stroken_shape);
            // Refreshing the stored package on every bind of the selected row is how the initial
            // selectPos 0 gets a package without any click.
            setRechargePkgInfo(item);
            double needMoney;
            if (mTicketInfo != null) {
                // e.g. need_money 30 with a discount of 0.8 gives 24, which Util.doubleTwo formats
                // for the label.
                needMoney = item.need_money * mTicketInfo.getDiscount();
            } else {
                needMoney = item.need_money;
            }
            tvNeedMoney.setText("需支付:" + Util.doubleTwo(needMoney) + "元");
            tvItemBg.setTextColor(mContext.getResources().getColor(R.color.white));
            tvItemBg.setBackgroundResource(R.drawable.recharge_red_bottom);
        } else {
            rlItemBg.setBackgroundResource(R.drawable.white_stroken_shape);
            tvItemBg.setTextColor(mContext.getResources().getColor(R.color.text_gray_dark));
            tvItemBg.setBackgroundResource(R.drawable.recharge_bottom);
        }
        holder.getView(R.id.tl_item_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured at bind time. notifyDataSetChanged below rebinds
                // every row, so the old highlight is cleared and this one is drawn.
                selectPos = position;
                setRechargePkgInfo(item);
                double needMoney;
                if (mTicketInfo != null) {
                    needMoney = item.need_money * mTicketInfo.getDiscount();
                } else {
                    needMoney = item.need_money;
                }
                tvNeedMoney.setText("需支付:" + Util.doubleTwo(needMoney) + "元");
                notifyDataSetChanged();
                // Choosing a package sets both subscription images back to their unselected art.
                ivWeek.setImageResource(R.mipmap.recharge_week);
                ivMonth.setImageResource(R.mipmap.recharge_month);
            }
        });
    }

    public RechargePkgInfo getRechargePkgInfo() {
        return rechargePkgInfo;
    }

    public void setRechargePkgInfo(RechargePkgInfo rechargePkgInfo) {
        this.rechargePkgInfo = rechargePkgInfo;
    }

    public TicketInfo getmTicketInfo() {
        return mTicketInfo;
    }

    /**
     * Only stores the ticket; the label changes on the next bind or a call to setNeedMoney.
     */
    public void setmTicketInfo(TicketInfo mTicketInfo) {
        this.mTicketInfo = mTicketInfo;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
        notifyDataSetChanged();
    }

    /**
     * Uses the same price formula as onBind. getRechargePkgInfo() must be non-null here, or the
     * field access throws.
     */
    public void setNeedMoney() {
        double needMoney;
        if (mTicketInfo != null) {
            needMoney = getRechargePkgInfo().need_money * mTicketInfo.getDiscount();
        } else {
            needMoney = getRechargePkgInfo().need_money;
        }
        tvNeedMoney.setText("需支付:" + Util.doubleTwo(needMoney) + "元");
    }

    /**
     * Only swaps the two images; selectPos and the stored package stay as they are.
     */
    public void monthSelect() {
        ivWeek.setImageResource(R.mipmap.recharge_week);
        ivMonth.setImageResource(R.mipmap.month_select);
    }

    public void weekSelect() {
        ivWeek.setImageResource(R.mipmap.week_select);
        ivMonth.setImageResource(R.mipmap.recharge_month);
    }
}
