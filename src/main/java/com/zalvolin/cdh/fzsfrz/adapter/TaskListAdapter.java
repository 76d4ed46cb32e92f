/*
 * Binds task entries to rows with an icon, title, intro and one action button whose label and
 * action depend on the task type. Type 0 opens a recharge list window over the hosting activity,
 * and any other type finishes that activity. The adapter keeps its own Activity reference because
 * finishing needs an Activity rather than a plain Context.
 */
package com.zalvolin.cdh.fzsfrz.adapter;

import android.app.Activity;
import android.view.View;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.network.bean.TaskBean;
import com.zalvolin.cdh.fzsfrz.widget.dialog.RechargeListWindow;
import com.zalvolin.cdh.projectbase.adapter.base.BaseRecyclerAdapter;
import com.zalvolin.cdh.projectbase.adapter.base.ViewHolder;

import java.util.List;

public class TaskListAdapter extends BaseRecyclerAdapter<TaskBean>{

    /**
     * This field hides the base adapter's context field and is typed as Activity, so the click
     * handler can call finish and hand it to the recharge window.
     */
    private Activity mContext;
    public TaskListAdapter(Activity context, List<TaskBean> datas) {
        super(context, datas);
        putItemLayoutId(0, R.layout.task_item);
        mContext = context;
    }

    @Override
    public void onBind(ViewHolder holder, final TaskBean item, int position) {
        holder.setImageResource(R.id.iv_picture, item.getIcon());
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_intro, item.getIntro());
        if(item.getType() == 0)
            holder.setText(R.id.btn_submit, "去充值");
        else
            holder.setText(R.id.btn_submit, "去游戏");
        // A new listener is set on every bind, so a recycled row acts on the item it currently
        // shows.
        holder.getView(R.id.btn_submit).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The type is read again at click time from the same final item, so the action
                // always matches the label chosen above.
                if(item.getType() == 0)
                    new RechargeListWindow(mContext).initDlgView().show();
                else
                    mContext.finish();
            }
        });
    }
}
