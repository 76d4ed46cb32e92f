/*
 * Sets up the coin screen: it shows the cached balance, configures a list with a divider and an
 * empty view, and requests the first page of coin records. Pull-down calls refreshData and
 * load-more calls loadData. The presenter's results arrive through setupLogView, which installs a
 * new adapter, and appendData, which extends that adapter's list. Tapping recharge opens the
 * recharge dialog, and EventBus stays registered from onCreate until onDestroy.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.adapter.CoinLogAdapter;
import com.zalvolin.cdh.fzsfrz.manager.UserInfoManager;
import com.zalvolin.cdh.fzsfrz.network.bean.CoinLogInfo;
import com.zalvolin.cdh.fzsfrz.network.response.LoginResponse;
import com.zalvolin.cdh.fzsfrz.presenter.MyCoinPresenter;
import com.zalvolin.cdh.fzsfrz.widget.dialog.RechargeListWindow;
import com.zalvolin.cdh.projectbase.activity.BasePActivity;
import com.zalvolin.cdh.projectbase.adapter.divider.DividerItemDecoration;
import com.zalvolin.cdh.projectbase.entity.MessageEvent;
import com.zalvolin.cdh.projectbase.widget.refresh.PullLoadMoreRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the coin balance and coin log; the balance and log reload when a pay-success message (13 or 19) arrives.
 */
public class MyCoinActivity extends BasePActivity<MyCoinActivity, MyCoinPresenter> implements
        PullLoadMoreRecyclerView.PullLoadMoreListener {

    @BindView(R.id.tvMyCoin)
    TextView tvMyCoin;
    @BindView(R.id.llRecharge)
    LinearLayout llRecharge;
    @BindView(R.id.refreshView)
    PullLoadMoreRecyclerView refreshView;
    private CoinLogAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coin);
        ButterKnife.bind(this);
        // Registered before init, so an event arriving during setup is already delivered.
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    protected MyCoinPresenter createPresenter() {
        return new MyCoinPresenter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent message) {
        switch (message.type) {
            // Type 13 (recharge screen) and 19 (recharge dialog) reload the log and the balance.
            case 13:
            case 19:
                presenter.refreshData();
                UserInfoManager.updateUserInfo(new UserInfoManager.UpdateUserCallback() {
                    @Override public void refreshUser(LoginResponse userResult) {
                        // The balance is read from the cached user info after the update rather
                        // than from userResult.
                        tvMyCoin.setText(UserInfoManager.getUserInfo().money + "");
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void init(){
        initTopBar("我的娃娃币");
        // The numeric balance is turned into text by concatenation; a null cached user throws
        // NullPointerException here.
        tvMyCoin.setText(UserInfoManager.getUserInfo().money + "");
        refreshView.setLinearLayout();
        refreshView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        refreshView.setEmptyView(R.layout.view_empty);
        refreshView.setOnPullLoadMoreListener(this);
        // Requests the first page of coin records.
        presenter.refreshData();
    }

    @OnClick({ R.id.llRecharge})
    public void onViewClicked() {
        RechargeListWindow window = new RechargeListWindow(this);
        // The dialog's view must be built with initDlgView before show.
        window.initDlgView().show();
    }

    @Override
    public void onRefresh() {
        presenter.refreshData();
    }

    @Override
    public void onLoadMore() {
        presenter.loadData();
    }

    public void setupLogView(List<CoinLogInfo> data) {
        // A new adapter replaces any earlier one, so a refresh drops appended pages.
        adapter = new CoinLogAdapter(this, data);
        refreshView.setAdapter(adapter);
    }

    public void appendData(List<CoinLogInfo> data) {
        // Requires setupLogView to have run first; otherwise adapter is null and this throws
        // NullPointerException.
        adapter.getmData().addAll(data);
        adapter.notifyDataSetChanged();
    }

    public void stopRefreshing() {
        refreshView.setPullLoadMoreCompleted();
    }
}
