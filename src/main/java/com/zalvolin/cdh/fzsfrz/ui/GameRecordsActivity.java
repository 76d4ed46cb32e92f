/*
 * Shows the user's game records in a pull-to-refresh list that also loads further pages. onCreate
 * sets up the list with an empty-state view and asks the presenter for the first page. Pulling
 * down calls refreshData again, and reaching the end calls loadData. setupRecordList installs a
 * fresh page, appendData adds a further one, and stopRefreshing ends the pull or load-more in
 * progress.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.os.Bundle;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.adapter.GameRecordsAdapter;
import com.zalvolin.cdh.fzsfrz.network.bean.GameRecordInfo;
import com.zalvolin.cdh.fzsfrz.presenter.GameRecordsPresenter;
import com.zalvolin.cdh.projectbase.activity.BasePActivity;
import com.zalvolin.cdh.projectbase.widget.refresh.PullLoadMoreRecyclerView;

import java.util.List;

/**
 * 游戏记录: the user's paged play records; a row opens its success or failure details.
 */
public class GameRecordsActivity extends BasePActivity<GameRecordsActivity, GameRecordsPresenter> implements
        PullLoadMoreRecyclerView.PullLoadMoreListener {

    private PullLoadMoreRecyclerView refreshView;
    private GameRecordsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_records);
        initTopBar("游戏记录");
        refreshView = (PullLoadMoreRecyclerView) findViewById(R.id.refreshView);
        refreshView.setLinearLayout();
        refreshView.setEmptyView(R.layout.view_empty);
        refreshView.setOnPullLoadMoreListener(this);
        presenter.refreshData();
    }

    @Override
    protected GameRecordsPresenter createPresenter() {
        return new GameRecordsPresenter();
    }

    /**
     * Builds a new adapter on each call and so replaces any earlier rows, which fits a first page
     * or a refresh.
     */
    public void setupRecordList(List<GameRecordInfo> data) {
        adapter = new GameRecordsAdapter(this, data);
        refreshView.setAdapter(adapter);
    }

    /**
     * Needs setupRecordList to have run first, because adapter is null until then.
     * notifyDataSetChanged redraws every row, not just the appended ones.
     */
    public void appendData(List<GameRecordInfo> data) {
        adapter.getmData().addAll(data);
        adapter.notifyDataSetChanged();
    }

    public void stopRefreshing() {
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
