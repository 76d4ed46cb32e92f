/*
 * Shows one doll's summary and a grid of its rooms, with pull-to-refresh and like/unlike buttons.
 * The summary comes from intent extras (id, name, coin, count). Room data and the suggestion state
 * are loaded by the presenter. setupRoomView, updateSuggestBtn and setRefreshCompleted are the
 * public hooks that update the screen from loaded data. Room data reloads on every onStart and on
 * each swipe refresh. Swipe refresh is enabled only while the scroll view is at its top.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.adapter.RoomGridAdapter;
import com.zalvolin.cdh.fzsfrz.network.bean.RoomInfo;
import com.zalvolin.cdh.fzsfrz.presenter.MachineGridPresenter;
import com.zalvolin.cdh.projectbase.activity.BasePActivity;
import com.zalvolin.cdh.projectbase.widget.MyGridView;

import java.util.List;

public class MachineGridActivity extends BasePActivity<MachineGridActivity, MachineGridPresenter> implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.tvDollName)
    TextView tvDollName;
    @BindView(R.id.tvNeedMoney)
    TextView tvNeedMoney;
    @BindView(R.id.tvRoomCount)
    TextView tvRoomCount;
    @BindView(R.id.refreshView)
    MyGridView refreshView;
    @BindView(R.id.btnLike)
    Button btnLike;
    @BindView(R.id.btnUnlike)
    Button btnUnlike;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Taken from the "id" extra, defaulting to 0. It is public and is set in init before any
     * presenter call, so it is already filled when checkSuggestStatus runs.
     */
    public int dollId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_machine_grid);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected MachineGridPresenter createPresenter() {
        return new MachineGridPresenter();
    }

    public void init() {
        dollId = getIntent().getIntExtra("id", 0);
        initTopBar("娃娃机列表");
        setupSummaryView();
        presenter.checkSuggestStatus();

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // Fires on every scroll change. At scrollY 0 refresh is enabled; at, say, 120 it is
        // disabled, so pulling down mid-list scrolls instead of refreshing.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                refreshLayout.setEnabled(scrollView.getScrollY() == 0);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading here rather than in onCreate also reloads the rooms each time the screen becomes
        // visible again.
        presenter.loadRoomData();
    }

    public void setupSummaryView() {
        tvDollName.setText(getIntent().getStringExtra("name"));
        // The coin extra is shown as plain text, and a missing extra shows "0".
        tvNeedMoney.setText(getIntent().getIntExtra("coin", 0) + "");
        // room_count is a format string filled with the count extra, which is 0 when absent.
        tvRoomCount.setText(getString(R.string.room_count, getIntent().getIntExtra("count", 0)));
    }

    public void setupRoomView(List<RoomInfo> data){
        // A new adapter replaces the old one on each load instead of updating it in place.
        refreshView.setAdapter(new RoomGridAdapter(this, data));
    }

    public void updateSuggestBtn(boolean enable) {
        // Both buttons always share one enabled state.
        btnLike.setEnabled(enable);
        btnUnlike.setEnabled(enable);
    }

    @OnClick({R.id.btnLike, R.id.btnUnlike})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnLike:
                presenter.like();
                break;
            case R.id.btnUnlike:
                presenter.unlike();
                break;
        }
    }

    @Override
    public void onRefresh() {
        presenter.loadRoomData();
    }

    public void setRefreshCompleted() {
        // Must be called once each load ends, because SwipeRefreshLayout keeps showing its spinner
        // until refreshing is set back to false.
        refreshLayout.setRefreshing(false);
    }

}
