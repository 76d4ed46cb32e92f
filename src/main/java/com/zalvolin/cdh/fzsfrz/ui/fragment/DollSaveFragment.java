/*
 * Shows saved dolls in a two-column grid, with a tv_request button that opens SubmitOrderActivity.
 * Unlike the other fragments here, it does not load in init: onStart calls refreshData, so the
 * list is fetched again every time the fragment starts, including after returning from
 * SubmitOrderActivity. The presenter answers through setupDollList, appendData and stopRefreshing,
 * and the button is shown only while the grid has rows.
 */
package com.zalvolin.cdh.fzsfrz.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.adapter.DollSaveGridAdapter;
import com.zalvolin.cdh.fzsfrz.network.bean.DollInfo;
import com.zalvolin.cdh.fzsfrz.presenter.DollSavePresenter;
import com.zalvolin.cdh.fzsfrz.ui.SubmitOrderActivity;
import com.zalvolin.cdh.projectbase.activity.BaseFragment;
import com.zalvolin.cdh.projectbase.widget.refresh.PullLoadMoreRecyclerView;

import java.util.List;

/**
 * 已保存
 */

public class DollSaveFragment extends BaseFragment<DollSaveFragment, DollSavePresenter> implements PullLoadMoreRecyclerView.PullLoadMoreListener {
    @BindView(R.id.refreshView)
    PullLoadMoreRecyclerView refreshView;

    @BindView(R.id.tv_request)
    TextView tvRequest;

    private DollSaveGridAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_doll_save;
    }

    @Override
    protected void init(View rootView) {
        refreshView.setGridLayout(2);
        refreshView.setEmptyView(R.layout.view_empty1);
        // No request is made here; the first load happens in onStart.
        refreshView.setOnPullLoadMoreListener(this);
    }

    @Override
    protected DollSavePresenter createPresenter() {
        return new DollSavePresenter();
    }


    @OnClick(R.id.tv_request)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_request:
                startActivity(new Intent(getActivity(), SubmitOrderActivity.class));
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetching on every start reloads the grid after returning from SubmitOrderActivity.
        presenter.refreshData();
    }

    public void setupDollList(List<DollInfo> data) {
        // Null and empty both hide the button, e.g. 0 items sets it to GONE and 1 item sets it to
        // VISIBLE.
        if (data == null || data.size() == 0) {
            tvRequest.setVisibility(View.GONE);
        } else {
            tvRequest.setVisibility(View.VISIBLE);
        }
        // A new adapter on each first page replaces the old rows.
        adapter = new DollSaveGridAdapter(activity, data);
        refreshView.setAdapter(adapter);
    }

    /**
     * The button stays while any row is listed; an empty later page hides it only when the list is
     * empty too.
     */
    public void appendData(List<DollInfo> data) {
        // The check runs before addAll, so it covers the rows already shown plus the incoming
        // page: 0 shown with an empty page hides the button, while 0 shown with 2 incoming shows
        // it.
        if (adapter.getmData().isEmpty() && (data == null || data.size() == 0)) {
            tvRequest.setVisibility(View.GONE);
        } else {
            tvRequest.setVisibility(View.VISIBLE);
        }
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
        refreshView.setPullLoadMoreCompleted();
    }

}
