/*
 * Lists daily tasks with their content, coin reward and a red or grey status label, depending on
 * whether each task is done.
 */
package com.zalvolin.cdh.fzsfrz.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.network.bean.DailyTaskInfo;
import com.zalvolin.cdh.projectbase.adapter.base.BaseRecyclerAdapter;
import com.zalvolin.cdh.projectbase.adapter.base.ViewHolder;

import java.util.List;

public class DailyTaskAdapter extends BaseRecyclerAdapter<DailyTaskInfo> {

    public DailyTaskAdapter(Context context, List<DailyTaskInfo> datas) {
        super(context, datas);
        putItemLayoutId(0, R.layout.item_daily_task);
    }

    @Override
    public void onBind(final ViewHolder holder, final DailyTaskInfo item, int position) {
        // For example, content 签到 with money 10 displays as 签到,奖励10娃娃币.
        holder.setText(R.id.tvTaskContent, item.content+",奖励"+item.money+"娃娃币");
        TextView taskStatus = holder.getView(R.id.ivTaskStatus);
        // Only status 0 counts as not done; any other value shows 已达成. Text and color are both set
        // in each branch so recycled rows do not keep stale values.
        if(item.status==0){
            taskStatus.setText("未达成");
            taskStatus.setTextColor(mContext.getResources().getColor(R.color.text_red));
        }else{
            taskStatus.setText("已达成");
            taskStatus.setTextColor(mContext.getResources().getColor(R.color.text_gray_dark));
        }

    }
}
