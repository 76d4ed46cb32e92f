/*
 * Lists boxes in a two-column pull-to-refresh grid, with a win count above, driven by
 * OpenBoxPresenter. init sets up the grid and triggers the first refresh. Pull and load-more
 * gestures map to refreshData and loadData. The presenter reports back through handleFirstResult,
 * which builds a new adapter; handleMoreResult, which appends to it; and loadCompleted, which
 * stops the spinner.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.adapter.BoxListAdapter;
import com.zalvolin.cdh.fzsfrz.network.response.BoxListResponse;
import com.zalvolin.cdh.fzsfrz.presenter.OpenBoxPresenter;
import com.zalvolin.cdh.projectbase.activity.BasePActivity;
import com.zalvolin.cdh.projectbase.widget.refresh.PullLoadMoreRecyclerView;

public class OpenBoxActivity extends BasePActivity<OpenBoxActivity, OpenBoxPresenter> 
        implements PullLoadMoreRecyclerView.PullLoadMoreListener{

    @BindView(R.id.tvLotteryCount)
    TextView tvLotteryCount;
    @BindView(R.id.refreshView)
    PullLoadMoreRecyclerView refreshView;

    private BoxListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_box);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected OpenBoxPresenter createPresenter() {
        return new OpenBoxPresenter();
    }

    public void init() {
        initTopBar("开宝箱");
        refreshView.setGridLayout(2);
        refreshView.setEmptyView(R.layout.view_empty);
        refreshView.setOnPullLoadMoreListener(this);
        // Requests the first page as soon as the grid and listener are in place.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        presenter.refreshData();
    }

    @Override
    public void onLoadMore() {
        presenter.loadData();
    }


    public void loadCompleted() {
        refreshView.setPullLoadMoreCompleted();
    }

    public void handleFirstResult(BoxListResponse data) {
        // all_count fills the lottery_win_count format string. Both handlers set it, so the label
        // always shows the latest response's count.
        tvLotteryCount.setText(getString(R.string.lottery_win_count, data.all_count));
        adapter = new BoxListAdapter(this, data.list);
        refreshView.setAdapter(adapter);
    }

    public void handleMoreResult(BoxListResponse data) {
        tvLotteryCount.setText(getString(R.string.lottery_win_count, data.all_count));
        // Relies on handleFirstResult having created adapter first; with a null adapter this line
        // throws.
        adapter.getmData().addAll(data.list);
        adapter.notifyDataSetChanged();
    }

}
