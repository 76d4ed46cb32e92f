/*
 * Shows the user's doll chips as a pull-to-refresh, load-more grid backed by MyDollsChipPresenter.
 * A pull gesture forwards to refreshData and a load-more gesture to loadData. The presenter
 * answers by building a fresh adapter or appending to the current one, then ends the spinner. From
 * onCreate until onDestroy the activity also listens on the default EventBus, and it calls
 * refreshData again when an event of type 16 arrives.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.adapter.DollsChipAdapter;
import com.zalvolin.cdh.fzsfrz.network.bean.ChipInfo;
import com.zalvolin.cdh.fzsfrz.presenter.MyDollsChipPresenter;
import com.zalvolin.cdh.projectbase.activity.BasePActivity;
import com.zalvolin.cdh.projectbase.entity.MessageEvent;
import com.zalvolin.cdh.projectbase.widget.refresh.PullLoadMoreRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Paged list of the user's doll chips in a three-column grid; the presenter calls back into
 * setupChipList, appendData and stopRefreshing.
 */
public class MyDollsChipActivity extends BasePActivity<MyDollsChipActivity, MyDollsChipPresenter> 
        implements PullLoadMoreRecyclerView.PullLoadMoreListener{

    @BindView(R.id.refreshView)
    PullLoadMoreRecyclerView refreshView;

    private DollsChipAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dolls_chip);
        ButterKnife.bind(this);
        init();

        // This registration pairs with the unregister in onDestroy; without it, onEvent would
        // never receive type 16 events.
        EventBus.getDefault().register(this);
    }

    private void init() {
        initTopBar("我的娃娃碎片");

        // Lays out three chips per row.
        refreshView.setGridLayout(3);
        refreshView.setEmptyView(R.layout.view_empty);
        refreshView.setOnPullLoadMoreListener(this);

        presenter.refreshData();
    }

    @Override
    protected MyDollsChipPresenter createPresenter() {
        return new MyDollsChipPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        presenter.refreshData();
    }

    @Override
    public void onLoadMore() {
        presenter.loadData();
    }

    /**
     * Replaces the adapter rather than clearing the old one, so a refresh drops any pages that
     * were appended before it.
     */
    public void setupChipList(List<ChipInfo> chipList) {
        adapter = new DollsChipAdapter(this, chipList);
        refreshView.setAdapter(adapter);
    }

    public void appendData(List<ChipInfo> data) {
        // Requires setupChipList to have run first; otherwise adapter is null and this throws.
        adapter.getmData().addAll(data);
        adapter.notifyDataSetChanged();
    }

    public void stopRefreshing() {
        refreshView.setPullLoadMoreCompleted();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Type 16 is the only event this screen reacts to; every other MessageEvent type is
        // ignored.
        if (event.type == 16) {
            presenter.refreshData();
        }
    }
}
