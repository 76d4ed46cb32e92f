/*
 * Shows doll chips in a recycler grid with a picture and a name. Tapping a row opens a
 * ChipIntroWindow for that chip.
 */
package com.zalvolin.cdh.fzsfrz.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.network.bean.ChipInfo;
import com.zalvolin.cdh.fzsfrz.widget.dialog.ChipIntroWindow;
import com.zalvolin.cdh.projectbase.adapter.base.BaseRecyclerAdapter;
import com.zalvolin.cdh.projectbase.adapter.base.ViewHolder;

import java.util.List;

public class DollsChipAdapter extends BaseRecyclerAdapter<ChipInfo> {


    public DollsChipAdapter(Context context, List<ChipInfo> datas) {
        super(context, datas);
        putItemLayoutId(
                0,
                R.layout.item_dolls_chip);
    }

    @Override
    public void onBind(ViewHolder holder, final ChipInfo item, int position) {
        holder.setImageByURL(R.id.iv_picture,item.doll_photo);
        TextView chipName = (TextView) holder.getView(R.id.tv_chip_name);
        chipName.setText(item.doll_name);
        // The listener is set on the R.id.item view. Each tap builds a new window for the tapped
        // ChipInfo, initialises its view and shows it.
        holder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               new ChipIntroWindow(mContext, item).initDlgView().show();
           }
       });
    }

}
