/*
 * Shows coin transaction history rows with a description, time and signed amount. Negative amounts
 * are marked selected so the layout can style spending apart from income.
 */
package com.zalvolin.cdh.fzsfrz.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.network.bean.CoinLogInfo;
import com.zalvolin.cdh.projectbase.adapter.base.BaseRecyclerAdapter;
import com.zalvolin.cdh.projectbase.adapter.base.ViewHolder;

import java.util.List;

public class CoinLogAdapter extends BaseRecyclerAdapter<CoinLogInfo> {

    public CoinLogAdapter(Context context, List<CoinLogInfo> datas) {
        super(context, datas);
        putItemLayoutId(0, R.layout.item_deal_log);
    }

    @Override
    public void onBind(final ViewHolder holder, final CoinLogInfo item, int position) {
        holder.setText(R.id.tvLogName, item.description);
        holder.setText(R.id.tvLogTime, item.create_time);
        TextView textView = holder.getView(R.id.tvLogCoin);
        // Negatives already carry their minus sign, so -5 shows as "-5". Zero and positives get a
        // plus, so 0 shows as "+0". Selected state is set in both branches because recycled rows
        // would otherwise keep the old state.
        if (item.get_money < 0) {
            textView.setSelected(true);
            textView.setText(item.get_money + "");
        } else {
            textView.setSelected(false);
            textView.setText("+" + item.get_money);
        }
    }
}
