/*
 * Lists VIP recharge packages fetched once in onCreate, and offers a button that leads to
 * RechargeActivity. loadData builds a result callback, wraps it in a MySubcriber that shows a
 * loading message, and passes it to ApiInterface.getVipRecharge. onNext fills the RecyclerView,
 * and onError shows the error message as a short toast.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.adapter.VipAdapter;
import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.network.bean.RechargePkgInfo;
import com.zalvolin.cdh.projectbase.activity.BaseTopActivity;
import com.zalvolin.cdh.projectbase.adapter.manager.FullyLinearLayoutManager;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.util.T;

import java.util.HashMap;
import java.util.List;

/**
 * vip介绍
 */

public class VIPIntroActivity extends BaseTopActivity {

    @BindView(R.id.rv_data)
    RecyclerView rvData;

    @BindView(R.id.tv_vip_submit)
    TextView tvVipSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vipintro);
        ButterKnife.bind(this);
        initTopBar("VIP至尊卡");
        // Fake bold draws the button text heavier without needing a bold typeface.
        tvVipSubmit.getPaint().setFakeBoldText(true);
        loadData();
    }


    public void loadData() {
        HttpResultCallback<List<RechargePkgInfo>> callback = new HttpResultCallback<List<RechargePkgInfo>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                T.showShort(e.getMessage());
            }

            @Override
            public void onNext(List<RechargePkgInfo> vipRechargeInfos) {
                // A null list leaves the RecyclerView with no layout manager or adapter, so
                // nothing is shown.
                if (vipRechargeInfos != null) {
                    rvData.setLayoutManager(new FullyLinearLayoutManager(VIPIntroActivity.this));
                    rvData.setAdapter(new VipAdapter(VIPIntroActivity.this, vipRechargeInfos));
                }
            }
        };
        // The subscriber supplies both the request object, s.req, and the result sink to
        // getVipRecharge.
        MySubcriber s = new MySubcriber<>(this, callback, new HashMap(), true, "加载中");
        ApiInterface.getVipRecharge(s.req, s);


    }


    @OnClick(R.id.tv_vip_submit)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_vip_submit:
                startActivity(new Intent(this, RechargeActivity.class));
                // finish() runs after launching recharge, so going back from RechargeActivity does
                // not return to this screen.
                finish();
                break;
        }
    }

}
