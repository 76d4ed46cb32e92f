/*
 * Shows three medal lists, for play, recharge and catch, behind three tab headers that share one
 * RecyclerView. onCreate binds the views, registers with EventBus and calls init, which asks the
 * presenter to load data. setupView takes a MedalListResponse, fills each header's medal name and
 * builds one adapter per list. onViewClicked then attaches the chosen adapter and highlights its
 * header. A MessageEvent of type 11 triggers a fresh load, and onDestroy drops the EventBus
 * registration.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.adapter.MedalListAdapter;
import com.zalvolin.cdh.fzsfrz.network.response.MedalListResponse;
import com.zalvolin.cdh.fzsfrz.presenter.AchievementPresenter;
import com.zalvolin.cdh.projectbase.activity.BasePActivity;
import com.zalvolin.cdh.projectbase.adapter.manager.FullyLinearLayoutManager;
import com.zalvolin.cdh.projectbase.entity.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AchievementActivity extends BasePActivity<AchievementActivity, AchievementPresenter> {

    @BindView(R.id.tvPlayMedalName)
    TextView tvPlayMedalName;
    @BindView(R.id.rlPlayMedal)
    LinearLayout rlPlayMedal;
    @BindView(R.id.tvRechargeMedalName)
    TextView tvRechargeMedalName;
    @BindView(R.id.rlRechargeMedal)
    LinearLayout rlRechargeMedal;
    @BindView(R.id.tvCatchMedalName)
    TextView tvCatchMedalName;
    @BindView(R.id.rlCatchMedal)
    LinearLayout rlCatchMedal;
    @BindView(R.id.rvData)
    RecyclerView rvData;
    /**
     * These hold the latest response's lists, are replaced together on each setupView call, and
     * stay null until the first one.
     */
    private MedalListAdapter playAdapter, rechargeAdapter, catchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievement);

        ButterKnife.bind(this);
        // Registration must come before any MessageEvent can reach onEvent; onDestroy unregisters
        // so the bus stops holding this activity.
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    protected AchievementPresenter createPresenter() {
        return new AchievementPresenter();
    }

    public void init() {
        initTopBar("我的勋章");
        rvData.setLayoutManager(new FullyLinearLayoutManager(this));
        presenter.loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Only type 11 reloads and other types are ignored. The reload runs on the main thread, as
        // ThreadMode.MAIN asks.
        if (event.type == 11) {
            presenter.loadData();
        }
    }

    /**
     * Builds all three tab adapters at once and shows the play list first; a reload keeps the tab
     * that was shown.
     */
    public void setupView(MedalListResponse resp) {
        // The shown tab is read before the adapters are replaced. If rvData shows rechargeAdapter,
        // rlRechargeMedal is kept, and likewise for catch. Otherwise, including the first load
        // when every adapter is null, rlPlayMedal is chosen.
        View tab = rechargeAdapter != null && rvData.getAdapter() == rechargeAdapter ? rlRechargeMedal
                : catchAdapter != null && rvData.getAdapter() == catchAdapter ? rlCatchMedal : rlPlayMedal;
        //显示当前勋章二级标题区
        tvPlayMedalName.setText(TextUtils.isEmpty(resp.play_medal.medal_name) ? "暂未获得勋章" : resp.play_medal.medal_name);
        // Each header falls back to the same placeholder when its medal_name is empty or null,
        // since TextUtils.isEmpty treats both alike.
        tvRechargeMedalName.setText(TextUtils.isEmpty(resp.recharge_medal.medal_name) ? "暂未获得勋章" : resp.recharge_medal.medal_name);
        tvCatchMedalName.setText(TextUtils.isEmpty(resp.catch_medal.medal_name) ? "暂未获得勋章" : resp.catch_medal.medal_name);

        playAdapter = new MedalListAdapter(this, resp.play_list);
        rechargeAdapter = new MedalListAdapter(this, resp.recharge_list);
        catchAdapter = new MedalListAdapter(this, resp.catch_list);
        // Calling the click handler with the saved header view reapplies the highlight and
        // attaches the matching new adapter in place of the old one.
        onViewClicked(tab);
    }

    @OnClick({R.id.rlPlayMedal, R.id.rlRechargeMedal, R.id.rlCatchMedal})
    public void onViewClicked(View view) {
        // Taps before the first setupView stop here. Checking playAdapter alone is enough because
        // all three adapters are assigned together.
        if (playAdapter == null)
            return;

        // Each case puts the selector image on the chosen header, resets the other two to white
        // and attaches that header's adapter.
        switch (view.getId()) {
            case R.id.rlPlayMedal:
                rlPlayMedal.setBackgroundResource(R.mipmap.xz_selector);
                rlRechargeMedal.setBackgroundResource(R.color.white);
                rlCatchMedal.setBackgroundResource(R.color.white);
                rvData.setAdapter(playAdapter);
                break;
            case R.id.rlRechargeMedal:
                rlPlayMedal.setBackgroundResource(R.color.white);
                rlRechargeMedal.setBackgroundResource(R.mipmap.xz_selector);
                rlCatchMedal.setBackgroundResource(R.color.white);
                rvData.setAdapter(rechargeAdapter);
                break;
            case R.id.rlCatchMedal:
                rlPlayMedal.setBackgroundResource(R.color.white);
                rlRechargeMedal.setBackgroundResource(R.color.white);
                rlCatchMedal.setBackgroundResource(R.mipmap.xz_selector);
                rvData.setAdapter(catchAdapter);
                break;
        }
    }
}
