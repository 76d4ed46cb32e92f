/*
 * Lists fault causes as text rows and marks at most one of them as selected. The caller picks a
 * row with selectItem, which redraws all rows.
 */
package com.zalvolin.cdh.fzsfrz.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.network.bean.TroubleInfo;
import com.zalvolin.cdh.projectbase.adapter.base.BaseRecyclerAdapter;
import com.zalvolin.cdh.projectbase.adapter.base.ViewHolder;

import java.util.List;

public class FaultCauseAdapter extends BaseRecyclerAdapter<TroubleInfo> {

    /**
     * -1 means nothing is selected, because row positions start at 0.
     */
    private int selectedPos = -1;

    public FaultCauseAdapter(Context context, List<TroubleInfo> datas) {
        super(context, datas);
        putItemLayoutId(
                0,
                R.layout.item_fault_cause);
    }

    @Override
    public void onBind(ViewHolder holder, final TroubleInfo item, final int position) {
        TextView textView = (TextView) holder.getView(R.id.tvFaultCause);
        textView.setText(item.word);
        textView.setSelected(selectedPos == position);
    }

    /**
     * The whole list is rebound, so the old row loses its mark too. For example, after
     * selectItem(2) only row 2 has setSelected(true).
     */
    public void selectItem(int position) {
        selectedPos = position;
        notifyDataSetChanged();
    }


}
