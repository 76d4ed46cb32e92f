/*
 * Lists the user's saved addresses and returns the tapped one to the caller as a result. The
 * create button opens AddrEditActivity, and onStart reloads the list each time the screen becomes
 * visible, so a new address shows up on return. loadData requests the list through
 * ApiInterface.getAddrList with a MySubcriber that wraps the callback. onNext passes the list to
 * setupView, which replaces the adapter and sets the item click handler.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.adapter.AddrListAdapter;
import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.network.bean.AddrInfo;
import com.zalvolin.cdh.projectbase.activity.BaseTopActivity;
import com.zalvolin.cdh.projectbase.adapter.base.BaseRecyclerAdapter;
import com.zalvolin.cdh.projectbase.adapter.manager.FullyLinearLayoutManager;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.util.T;
import com.zalvolin.cdh.projectbase.widget.EmptyRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddrSelectionActivity extends BaseTopActivity {

    @BindView(R.id.rvData)
    EmptyRecyclerView rvData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addr_selection);
        ButterKnife.bind(this);
        initTopBar("收货地址");
        setRightImageButton(R.mipmap.btn_create, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AddrSelectionActivity.this, AddrEditActivity.class));
            }
        });

        rvData.setLayoutManager(new FullyLinearLayoutManager(this));
        rvData.setEmptyView(R.layout.view_empty);
    }

    @Override
    protected void onStart() {
        super.onStart();
        loadData();
    }

    public void loadData() {
        Map<String, String> req = new HashMap<>();
        // Only the first page of up to 30 addresses is fetched; no further pages are requested.
        req.put("page_no", "1");
        req.put("page_size", "30");

        HttpResultCallback<List<AddrInfo>> callback = new HttpResultCallback<List<AddrInfo>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // An error only shows the exception message as a toast, and the current list stays
                // as it was.
                T.showShort(e.getMessage());
            }

            @Override
            public void onNext(List<AddrInfo> addrInfos) {
                setupView(addrInfos);
            }
        };

        MySubcriber s = new MySubcriber<>(this, callback, req, true, "加载中");
        ApiInterface.getAddrList(req, s);
    }

    public void setupView(List<AddrInfo> data) {
        // A new adapter is built on every load instead of updating the old one.
        final AddrListAdapter addrAdapter = new AddrListAdapter(this, data);
        rvData.setAdapter(addrAdapter);
        addrAdapter.setOnRecyclerItemClickListener(new BaseRecyclerAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClicked(BaseRecyclerAdapter adapter, View view, int position) {
                // The item is read from the adapter's own data at the clicked position, then sent
                // back under the key addr with RESULT_OK before the activity closes.
                AddrInfo item = addrAdapter.getmData().get(position);
                Intent it = new Intent();
                it.putExtra("addr", item);
                setResult(RESULT_OK, it);
                finish();
            }
        });
    }
}
