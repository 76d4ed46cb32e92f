/*
 * onCreate sets a three-column grid and calls loadData, which requests the atlas with an empty
 * parameter map. The reply writes the count line and gives the grid a new DollAtlasAdapter over
 * resp.list. An error only toasts its message, leaving the count and grid as they were.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.adapter.DollAtlasAdapter;
import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.network.response.DollAtlasResponse;
import com.zalvolin.cdh.projectbase.activity.BaseTopActivity;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.util.T;

import java.util.HashMap;

/**
 * 我的图谱: every doll's cover with its sold-out or caught mark, under the number caught so far.
 */
public class DollAtlasActivity extends BaseTopActivity {

    private TextView tvAtlasCount;
    private RecyclerView rvData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doll_atlas);
        initTopBar("我的图谱");
        tvAtlasCount = (TextView) findViewById(R.id.tvAtlasCount);
        rvData = (RecyclerView) findViewById(R.id.rvData);
        rvData.setLayoutManager(new GridLayoutManager(this, 3));
        loadData();
    }

    public void loadData() {
        HttpResultCallback<DollAtlasResponse> callback = new HttpResultCallback<DollAtlasResponse>() {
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
            public void onNext(DollAtlasResponse resp) {
                // With catch_count 5 and all_count 40 this reads "已抓中5次，共40款娃娃".
                tvAtlasCount.setText("已抓中" + resp.catch_count + "次，共" + resp.all_count + "款娃娃");
                // A new adapter is set on each reply, so calling loadData again rebuilds the grid.
                rvData.setAdapter(new DollAtlasAdapter(DollAtlasActivity.this, resp.list));
            }
        };
        MySubcriber<DollAtlasResponse> s = new MySubcriber<>(this, callback, new HashMap<String, String>(), true, "加载中");
        // s.req is the empty map given to the subscriber, so both sides see the same parameters.
        ApiInterface.getDollAtlas(s.req, s);
    }
}
