/*
 * Binds appeal reason rows and keeps a single selected position. The selected row's TextView gets
 * setSelected(true), so the layout's selected state shows the choice.
 */
package com.zalvolin.cdh.fzsfrz.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.network.bean.ReasonInfo;
import com.zalvolin.cdh.projectbase.adapter.base.BaseRecyclerAdapter;
import com.zalvolin.cdh.projectbase.adapter.base.ViewHolder;

import java.util.List;

public class ReasonListAdapter extends BaseRecyclerAdapter<ReasonInfo> {
    /**
     * -1 means no row is selected, because no adapter position equals it.
     */
    private int selectedPos = -1;

    public ReasonListAdapter(Context context, List<ReasonInfo> data) {
        super(context, data);
        putItemLayoutId(0, R.layout.item_appeal_reason);
    }

    @Override
    public void onBind(ViewHolder holder, ReasonInfo item, int position) {
        TextView textView = (TextView) holder.getView(R.id.tvItem);
        textView.setText(item.word);
        textView.setSelected(selectedPos == position);
    }

    public void selectItem(int position) {
        selectedPos = position;
        // Rebinds every row so the old selection is cleared and the new one marked in one pass.
        notifyDataSetChanged();
    }
}
