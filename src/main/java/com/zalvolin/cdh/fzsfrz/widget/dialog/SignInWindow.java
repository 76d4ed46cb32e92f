/*
 * Full-screen dialog that signs the user in as soon as its views are set up and then lists the
 * sign-in rewards. initDlgView wires the close button and the list's layout manager before it
 * calls loadData. The response to that request both reports whether the sign-in happened and
 * supplies the reward list for setupRewardGrid.
 */
package com.zalvolin.cdh.fzsfrz.widget.dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.adapter.SignInListAdapter;
import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.network.bean.SignInRewardInfo;
import com.zalvolin.cdh.fzsfrz.network.response.SignResponse;
import com.zalvolin.cdh.projectbase.adapter.manager.FullyLinearLayoutManager;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.util.T;
import com.zalvolin.cdh.projectbase.widget.dialog.CommonDialog;

import java.util.HashMap;
import java.util.List;

public class SignInWindow extends CommonDialog {

    private RecyclerView rvData;

    public SignInWindow(Context context) {
        super(context, R.layout.window_sign_in, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void initDlgView() {
        rvData = (RecyclerView) getView(R.id.rvData);
        getView(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rvData.setLayoutManager(new FullyLinearLayoutManager(context));
        // The request starts only after rvData has its layout manager, because the response hands
        // its adapter straight to rvData.
        loadData();
    }

    public void setupRewardGrid(List<SignInRewardInfo> rewardInfoList) {
        // Each call builds a new adapter that replaces the earlier one, so the list shows only the
        // latest response.
        rvData.setAdapter(new SignInListAdapter(context,rewardInfoList));
    }

    public void loadData() {
        HashMap<String, String> map = new HashMap<>();
        // The only request parameter names the client platform.
        map.put("channel_flag", "android");
        HttpResultCallback<SignResponse> callback = new HttpResultCallback<SignResponse>() {
            @Override
            public void onNext(SignResponse signResponse) {
                // An is_sign of 1 means the sign-in succeeded; any other value shows no toast, but
                // the reward list is still filled.
                if (signResponse.is_sign == 1) {
                    T.showShort("恭喜签到成功");
                }
                setupRewardGrid(signResponse.sign_list);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure only the message appears; the list stays empty and the dialog stays
                // open.
                T.showShort(e.getMessage());
            }
        };
        MySubcriber s = new MySubcriber<>(context, callback, map, true, "签到中");
        ApiInterface.getSignList(s.req, s);
    }
}
