/*
 * Shows the user's messages in a pull-to-refresh list with an empty view. Pull-down and the first
 * load call refreshData, and load-more calls loadData. Results come back through setupListView,
 * which installs a new adapter, and appendData, which grows that adapter's list. stopRefreshing
 * ends the indicator.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.adapter.MsgListAdapter;
import com.zalvolin.cdh.fzsfrz.network.bean.MsgInfo;
import com.zalvolin.cdh.fzsfrz.presenter.MsgCenterPresenter;
import com.zalvolin.cdh.projectbase.activity.BasePActivity;
import com.zalvolin.cdh.projectbase.widget.refresh.PullLoadMoreRecyclerView;

import java.util.List;

public class MsgCenterActivity extends BasePActivity<MsgCenterActivity, MsgCenterPresenter> implements
        PullLoadMoreRecyclerView.PullLoadMoreListener {

    @BindView(R.id.refreshView)
    PullLoadMoreRecyclerView refreshView;
    private MsgListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_center);
        ButterKnife.bind(this);
        initTopBar("我的消息");
        refreshView.setLinearLayout();
        refreshView.setEmptyView(R.layout.view_empty);
        refreshView.setOnPullLoadMoreListener(this);
        // The first page is requested as soon as the list is configured.
        presenter.refreshData();
    }

    @Override
    protected MsgCenterPresenter createPresenter() {
        return new MsgCenterPresenter();
    }
    public void setupListView(List<MsgInfo> msgList) {
        // Replaces any existing adapter, so a refresh discards previously appended pages.
        adapter = new MsgListAdapter(this, msgList);
        refreshView.setAdapter(adapter);
    }
    public void appendData(List<MsgInfo> infoList){
        // Requires setupListView to have run first; otherwise adapter is null and this throws
        // NullPointerException.
        adapter.getmData().addAll(infoList);
        adapter.notifyDataSetChanged();
    }

    public void stopRefreshing() {
        // Clears the refresh and load-more indicators after either kind of request finishes.
        refreshView.setPullLoadMoreCompleted();
    }

    @Override
    public void onRefresh() {
        presenter.refreshData();
    }

    @Override
    public void onLoadMore() {
        presenter.loadData();
    }
}
