/*
 * initDlgView prepares the RecyclerView and the close button, then calls loadData. The success
 * callback hands the task list to setupTaskView, which attaches a new DailyTaskAdapter, and an
 * error shows its message as a short toast.
 */
package com.zalvolin.cdh.fzsfrz.widget.dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.adapter.DailyTaskAdapter;
import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.network.bean.DailyTaskInfo;
import com.zalvolin.cdh.projectbase.adapter.manager.FullyLinearLayoutManager;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.util.T;
import com.zalvolin.cdh.projectbase.widget.dialog.CommonDialog;

import java.util.HashMap;
import java.util.List;

/**
 * Full-screen dialog that lists daily tasks loaded from the server when the view is set
 * up.
 */
public class DailyTaskWindow extends CommonDialog {

    private RecyclerView rvData;

    public DailyTaskWindow(Context context) {
        super(context, R.layout.window_daily_task, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
    //获取任务列表

    @Override
    public void initDlgView() {

        // rvData must be assigned before loadData runs, because setupTaskView reads it.
        rvData = (RecyclerView) getView(R.id.rvData);
        rvData.setLayoutManager(new FullyLinearLayoutManager(context));
        getView(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        loadData();

    }


    public void loadData() {
        HttpResultCallback<List<DailyTaskInfo>> callback = new HttpResultCallback<List<DailyTaskInfo>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                T.showShort(e.getMessage());
            }

            @Override
            public void onNext(List<DailyTaskInfo> dailyTaskInfos) {

                   setupTaskView(dailyTaskInfos);

            }
        };
        // The request has no parameters; the context, true and the loading label go to MySubcriber
        // along with the callback.
        MySubcriber<List<DailyTaskInfo>> s = new MySubcriber<>(context, callback, new HashMap<String, String>(), true, "加载中");
        ApiInterface.getTaskList(s.req, s);

    }




    /**
     * Each call attaches a fresh adapter, so calling loadData again replaces the shown list rather
     * than adding to it.
     */
    public void setupTaskView(List<DailyTaskInfo> data) {

        DailyTaskAdapter dailyTaskAdapter = new DailyTaskAdapter(context, data);
        rvData.setAdapter(dailyTaskAdapter);
    }


}
