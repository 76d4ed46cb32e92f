/*
 * A full-screen machine fault report: it fetches the fault cause list, lets the user pick one, and
 * submits it with the room and doll ids. initDlgView sets up the list and buttons and starts
 * loadData. Each item tap stores that item's word in selectedReason and marks it selected in the
 * adapter. A submit closes the dialog when the request completes, and a failed load shows the
 * error and closes the dialog at once.
 */
package com.zalvolin.cdh.fzsfrz.widget.dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.adapter.FaultCauseAdapter;
import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.network.bean.TroubleInfo;
import com.zalvolin.cdh.projectbase.adapter.base.BaseRecyclerAdapter;
import com.zalvolin.cdh.projectbase.adapter.manager.FullyLinearLayoutManager;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.util.T;
import com.zalvolin.cdh.projectbase.widget.dialog.CommonDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MachineTroubleWindow extends CommonDialog implements View.OnClickListener {

    private RecyclerView rvData;
    /**
     * The word of the last tapped cause. It stays null until a tap, and while null, submit does
     * nothing.
     */
    private String selectedReason;
    private String roomId;
    private String dollId;

    public MachineTroubleWindow(Context context, String roomId, String dollId) {
        super(context, R.layout.window_machine_trouble, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.roomId = roomId;
        this.dollId = dollId;
    }

    @Override
    public void initDlgView() {
        rvData = (RecyclerView) getView(R.id.rvData);

        rvData.setLayoutManager(new FullyLinearLayoutManager(context));
        getView(R.id.btnClose).setOnClickListener(this);
        getView(R.id.btnSubmit).setOnClickListener(this);
        loadData();
    }

    public void loadData() {

        HttpResultCallback<List<TroubleInfo>> callback = new HttpResultCallback<List<TroubleInfo>>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

                T.showShort(e.getMessage());
                // Clears the inherited isInitComplete flag before closing on a load failure.
                isInitComplete = false;
                dismiss();

            }

            @Override
            public void onNext(List<TroubleInfo> troubleInfos) {
                // A new adapter is built for each response. The click handler casts back to
                // FaultCauseAdapter, so the list's adapter must remain that type.
                final FaultCauseAdapter adapter = new FaultCauseAdapter(context, troubleInfos);
                rvData.setAdapter(adapter);

                adapter.setOnRecyclerItemClickListener(new BaseRecyclerAdapter.OnRecyclerItemClickListener() {
                    @Override
                    public void onRecyclerItemClicked(BaseRecyclerAdapter adapter, View view, int position) {
                        // The position indexes the adapter's data list, and the item's word
                        // becomes the reason sent on submit.
                        TroubleInfo item = (TroubleInfo) (adapter.getmData().get(position));
                        selectedReason = item.word;
                        ((FaultCauseAdapter) adapter).selectItem(position);

                    }
                });
            }
        };

        MySubcriber<List<TroubleInfo>> subscriber = new MySubcriber<List<TroubleInfo>>(context, callback, new HashMap<String, String>(), true, "加载中");
        ApiInterface.getFaultCause(subscriber.req, subscriber);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                // Before any selection, a submit tap does nothing: no toast is shown and the
                // dialog stays open.
                submit(selectedReason);
                break;
            case R.id.btnClose:
                dismiss();
                break;
        }
    }


    public void submit(String reason) {

        // Guards null and "" alike, so no request is sent without a chosen cause.
        if (TextUtils.isEmpty(reason)) {
            return;
        }
        // The request parameters are doll_id, room_id and reason, sent as given even when an id is
        // null.
        Map<String, String> req = new HashMap<>();
        req.put("doll_id", dollId);
        req.put("room_id", roomId);
        req.put("reason", reason);


        HttpResultCallback<Object> callback = new HttpResultCallback<Object>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
                T.showShort("提交成功，感谢您的反馈");
                dismiss();
            }

            @Override
            public void onError(Throwable e) {
                T.showShort(e.getMessage());
            }

            @Override
            public void onNext(Object o) {

            }
        };

        // The same req map is passed to MySubcriber and straight to submitTrouble, whereas
        // loadData passes subscriber.req.
        MySubcriber<Object> subscriber = new MySubcriber<Object>(context, callback, req, true, "提交中");
        ApiInterface.submitTrouble(req, subscriber);
    }
}
