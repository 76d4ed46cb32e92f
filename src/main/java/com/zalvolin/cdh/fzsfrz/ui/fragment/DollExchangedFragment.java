/*
 * Shows exchanged dolls in a two-column grid that refreshes and pages through
 * DollExchangedPresenter. init requests the first page; the presenter answers with setupDollList
 * and then appendData for later pages, and ends the pull or load state with stopRefreshing.
 */
package com.zalvolin.cdh.fzsfrz.ui.fragment;

import android.view.View;

import butterknife.BindView;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.adapter.DollExchangeAdapter;
import com.zalvolin.cdh.fzsfrz.network.bean.DollInfo;
import com.zalvolin.cdh.fzsfrz.presenter.DollExchangedPresenter;
import com.zalvolin.cdh.projectbase.activity.BaseFragment;
import com.zalvolin.cdh.projectbase.widget.refresh.PullLoadMoreRecyclerView;

import java.util.List;

/**
 * 已换出
 */

public class DollExchangedFragment extends BaseFragment<DollExchangedFragment, DollExchangedPresenter> implements PullLoadMoreRecyclerView.PullLoadMoreListener {

    @BindView(R.id.refreshView)
    PullLoadMoreRecyclerView refreshView;

    private DollExchangeAdapter adapter;

    @Override
    protected int getLayoutId() {
        // This layout is also used by DollSentFragment; the two fragments differ in layout manager
        // and adapter.
        return R.layout.fragment_doll_sent;
    }

    @Override
    protected void init(View rootView) {
        // Two columns, with R.layout.view_empty1 shown when there are no items.
        refreshView.setGridLayout(2);
        refreshView.setEmptyView(R.layout.view_empty1);
        refreshView.setOnPullLoadMoreListener(this);
        presenter.refreshData();
    }

    @Override
    protected DollExchangedPresenter createPresenter() {
        return new DollExchangedPresenter();
    }


    public void setupDollList(List<DollInfo> data) {
        // A new adapter on each first page replaces the old rows, and appendData needs it set
        // first.
        adapter = new DollExchangeAdapter(activity, data);
        refreshView.setAdapter(adapter);
    }

    public void appendData(List<DollInfo> data) {
        adapter.getmData().addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        presenter.refreshData();
    }

    @Override
    public void onLoadMore() {
        presenter.loadData();
    }

    public void stopRefreshing() {
        // The same completion call follows both a refresh and a load-more.
        refreshView.setPullLoadMoreCompleted();
    }


}
