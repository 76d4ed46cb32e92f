/*
 * Lists the user's coupons. onCreate sets up an EmptyRecyclerView, gives it view_empty as its
 * empty layout and asks the presenter to load. The presenter passes the list back through
 * setupView, which attaches an adapter for it.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.os.Bundle;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.adapter.PreferentialAdapter;
import com.zalvolin.cdh.fzsfrz.network.bean.TicketInfo;
import com.zalvolin.cdh.fzsfrz.presenter.TicketListPresenter;
import com.zalvolin.cdh.projectbase.activity.BasePActivity;
import com.zalvolin.cdh.projectbase.adapter.manager.FullyLinearLayoutManager;
import com.zalvolin.cdh.projectbase.widget.EmptyRecyclerView;

import java.util.List;

/**
 * 我的优惠券: the user's tickets with amount, discount and end date.
 */
public class TicketListActivity extends BasePActivity<TicketListActivity, TicketListPresenter> {

    private EmptyRecyclerView rvData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_list);
        initTopBar("我的优惠券");
        rvData = (EmptyRecyclerView) findViewById(R.id.rvData);
        rvData.setLayoutManager(new FullyLinearLayoutManager(this));
        rvData.setEmptyView(R.layout.view_empty);
        presenter.loadData();
    }

    @Override
    protected TicketListPresenter createPresenter() {
        return new TicketListPresenter();
    }

    public void setupView(List<TicketInfo> data) {
        // Each call makes a new adapter, so a reload replaces the shown list instead of adding to
        // it.
        rvData.setAdapter(new PreferentialAdapter(this, data));
    }
}
