/*
 * Binds discount ticket rows with the amount prefixed by "x", the end time, and a discount image.
 * The image is chosen by comparing getDiscount() exactly against 0 and the tenths 0.1 to 0.9.
 */
package com.zalvolin.cdh.fzsfrz.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.network.bean.TicketInfo;
import com.zalvolin.cdh.projectbase.adapter.base.BaseRecyclerAdapter;
import com.zalvolin.cdh.projectbase.adapter.base.ViewHolder;

import java.util.List;

public class PreferentialAdapter extends BaseRecyclerAdapter<TicketInfo> {

	public PreferentialAdapter(Context context, List<TicketInfo> data) {
		super(context, data);
		putItemLayoutId(0, R.layout.item_preferential);
	}

	@Override
	public void onBind(ViewHolder holder, TicketInfo item, int position) {
		holder.setText(R.id.tv_count_count, "x" + item.getAmount());
		holder.setText(R.id.tv_endTime, item.getEnd_time());
		ImageView ivFreeFee = (ImageView) holder.getView(R.id.iv_free_fee);
		// Exact equality picks one of ten images, so 0.3 selects zk_3. A value that matches none
		// of them, such as 0.25, sets no image, and the view keeps the drawable it already held.
		if (item.getDiscount() == 0) {
			ivFreeFee.setImageResource(R.mipmap.zk_0);
		} else if (item.getDiscount() == 0.1) {
			ivFreeFee.setImageResource(R.mipmap.zk_1);
		} else if (item.getDiscount() == 0.2) {
			ivFreeFee.setImageResource(R.mipmap.zk_2);
		} else if (item.getDiscount() == 0.3) {
			ivFreeFee.setImageResource(R.mipmap.zk_3);
		} else if (item.getDiscount() == 0.4) {
			ivFreeFee.setImageResource(R.mipmap.zk_4);
		} else if (item.getDiscount() == 0.5) {
			ivFreeFee.setImageResource(R.mipmap.zk_5);
		} else if (item.getDiscount() == 0.6) {
			ivFreeFee.setImageResource(R.mipmap.zk_6);
		} else if (item.getDiscount() == 0.7) {
			ivFreeFee.setImageResource(R.mipmap.zk_7);
		} else if (item.getDiscount() == 0.8) {
			ivFreeFee.setImageResource(R.mipmap.zk_8);
		} else if (item.getDiscount() == 0.9) {
			ivFreeFee.setImageResource(R.mipmap.zk_9);
		}
	}
}
