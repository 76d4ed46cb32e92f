/*
 * Loading is chained. onCreate reads id and calls loadData, whose reply goes to setupView;
 * setupView fills the cover, title and date and, for a record not yet appealed, calls loadReasons.
 * Each tap in the reason list sets selectedReason, and onClick sends id with that reason, toasting
 * and closing the screen when the request completes. id and selectedReason are the state these
 * steps share; the record is fetched under "log_id" while the appeal sends it as "game_log_id".
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.adapter.ReasonListAdapter;
import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.network.bean.GameRecordInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.ReasonInfo;
import com.zalvolin.cdh.projectbase.activity.BaseTopActivity;
import com.zalvolin.cdh.projectbase.adapter.base.BaseRecyclerAdapter;
import com.zalvolin.cdh.projectbase.adapter.manager.FullyLinearLayoutManager;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.util.T;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 未抓中详情 of the record in the "id" extra, with the appeal: pick a reason and submit it. A record
 * already appealed shows that instead.
 */
public class FailedDetailsActivity extends BaseTopActivity implements View.OnClickListener {

    private int id;
    private RecyclerView rvData;
    private String selectedReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_failed_details);
        initTopBar("未抓中详情");
        // A missing extra gives id 0, which is still sent to the server.
        id = getIntent().getIntExtra("id", 0);
        rvData = (RecyclerView) findViewById(R.id.rvData);
        rvData.setLayoutManager(new FullyLinearLayoutManager(this));
        findViewById(R.id.btnSubmit).setOnClickListener(this);
        loadData();
    }

    public void loadData() {
        Map<String, String> req = new HashMap<>();
        req.put("log_id", "" + id);

        HttpResultCallback<GameRecordInfo> callback = new HttpResultCallback<GameRecordInfo>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // If the record fails to load, the reasons are never requested.
                T.showShort(e.getMessage());
            }

            @Override
            public void onNext(GameRecordInfo info) {
                setupView(info);
            }
        };
        MySubcriber<GameRecordInfo> s = new MySubcriber<>(this, callback, req, true, "加载中");
        ApiInterface.getGameRecordDetails(req, s);
    }

    public void setupView(GameRecordInfo info) {
        Glide.with(this).load(info.room_photo).into((ImageView) findViewById(R.id.ivRoomCover));
        ((TextView) findViewById(R.id.tvRoomTitle)).setText(info.room_name);
        ((TextView) findViewById(R.id.tvPlayDate)).setText(info.create_time);
        // Only is_appeal 1 counts as appealed; any other value loads the reasons.
        if (info.is_appeal == 1) {
            ((TextView) findViewById(R.id.tvRecordStatus)).setText("已申诉");
            findViewById(R.id.llAppeal).setVisibility(View.GONE);
        } else {
            // Without this call no reason can be picked, so onClick never sends anything for an
            // appealed record.
            loadReasons();
        }
    }

    public void loadReasons() {
        HttpResultCallback<List<ReasonInfo>> callback = new HttpResultCallback<List<ReasonInfo>>() {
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
            public void onNext(List<ReasonInfo> reasons) {
                final ReasonListAdapter adapter = new ReasonListAdapter(FailedDetailsActivity.this, reasons);
                adapter.setOnRecyclerItemClickListener(new BaseRecyclerAdapter.OnRecyclerItemClickListener<ReasonInfo>() {
                    @Override
                    public void onRecyclerItemClicked(BaseRecyclerAdapter<ReasonInfo> a, View view, int position) {
                        // The reason is read from the adapter's own data at the tapped position; a
                        // later tap replaces it, and selectItem marks the new row.
                        selectedReason = adapter.getmData().get(position).word;
                        adapter.selectItem(position);
                    }
                });
                rvData.setAdapter(adapter);
            }
        };
        // This subscriber gets only the callback and a new empty map, without the activity and
        // progress text the other requests pass.
        MySubcriber<List<ReasonInfo>> s = new MySubcriber<>(callback, new HashMap<String, String>());
        ApiInterface.getReasonList(s.req, s);
    }

    /**
     * Nothing is sent until a reason has been picked.
     */
    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(selectedReason)) {
            return;
        }
        Map<String, String> req = new HashMap<>();
        req.put("game_log_id", "" + id);
        // reason carries the chosen word string, not a position.
        req.put("reason", selectedReason);

        HttpResultCallback<Object> callback = new HttpResultCallback<Object>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
                // Success is signalled here rather than in onNext, whose Object reply is left
                // unused; the screen closes after the toast.
                T.showShort("提交成功");
                finish();
            }

            @Override
            public void onError(Throwable e) {
                // On error only the message is toasted, and the chosen reason is kept.
                T.showShort(e.getMessage());
            }

            @Override
            public void onNext(Object o) {
            }
        };
        MySubcriber<Object> s = new MySubcriber<>(this, callback, req, true, "提交中");
        ApiInterface.submitAppeal(req, s);
    }
}
