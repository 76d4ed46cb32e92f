/*
 * Shows shipped orders in a single-column list that refreshes and pages through DollSentPresenter.
 * init requests the first page; setupDollList installs it and appendData adds later pages.
 * stopRefreshing ends the pull or load indicator.
 */
package com.zalvolin.cdh.fzsfrz.ui.fragment;

import android.view.View;

import butterknife.BindView;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.adapter.DollSentAdapter;
import com.zalvolin.cdh.fzsfrz.network.bean.OrderInfo;
import com.zalvolin.cdh.fzsfrz.presenter.DollSentPresenter;
import com.zalvolin.cdh.projectbase.activity.BaseFragment;
import com.zalvolin.cdh.projectbase.widget.refresh.PullLoadMoreRecyclerView;

import java.util.List;

/**
 * 已发货
 */

public class DollSentFragment extends BaseFragment<DollSentFragment, DollSentPresenter> implements PullLoadMoreRecyclerView.PullLoadMoreListener {
    @BindView(R.id.refreshView)
    PullLoadMoreRecyclerView refreshView;

    private DollSentAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_doll_sent;
    }

    @Override
    protected void init(View rootView) {
        // A linear list, where the exchanged and saved doll screens use a two-column grid.
        refreshView.setLinearLayout();
        refreshView.setEmptyView(R.layout.view_empty1);
        refreshView.setOnPullLoadMoreListener(this);
        presenter.refreshData();

    }

    @Override
    protected DollSentPresenter createPresenter() {
        return new DollSentPresenter();
    }

    public void setupDollList(List<OrderInfo> data) {
        // A new adapter on each first page replaces the old rows, and appendData needs it set
        // first.
        adapter = new DollSentAdapter(activity, data);
        refreshView.setAdapter(adapter);
    }

    public void appendData(List<OrderInfo> data) {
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
