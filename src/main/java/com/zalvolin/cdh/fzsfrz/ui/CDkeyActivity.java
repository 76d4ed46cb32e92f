/*
 * onCreate only wires the submit button; onClick does the work. It checks the field and sends the
 * code to exchangeCard through a MySubcriber labelled "兑换中". The callback then updates the
 * balance, empties the field and opens LotteryResultWindow with get_fee. Errors only toast the
 * exception message.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.manager.UserInfoManager;
import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.network.response.LotteryResponse;
import com.zalvolin.cdh.fzsfrz.widget.dialog.LotteryResultWindow;
import com.zalvolin.cdh.projectbase.activity.BaseTopActivity;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.util.T;
import com.zalvolin.cdh.projectbase.util.ViewUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 福利码: redeems a code for coins, which are added to the cached balance and shown in a popup.
 */
public class CDkeyActivity extends BaseTopActivity implements View.OnClickListener {

    private EditText edCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cdkey);
        initTopBar("福利码");
        edCode = (EditText) findViewById(R.id.edCode);
        findViewById(R.id.btnSubmit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // checkEditEmpty returns true for an empty field, and then nothing is sent.
        if (ViewUtil.checkEditEmpty(edCode, "请输入福利码")) {
            return;
        }
        Map<String, String> req = new HashMap<>();
        // The text is sent as typed, without trimming.
        req.put("code", edCode.getText().toString());

        HttpResultCallback<LotteryResponse> callback = new HttpResultCallback<LotteryResponse>() {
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
            public void onNext(LotteryResponse resp) {
                UserInfoManager.updateMoney(resp.get_fee);
                // The field is emptied only on success, so a rejected code stays in place for
                // correction.
                edCode.setText("");
                new LotteryResultWindow(CDkeyActivity.this, resp.get_fee).show();
            }
        };
        MySubcriber<LotteryResponse> s = new MySubcriber<>(this, callback, req, true, "兑换中");
        // The same map goes both to the subscriber and to exchangeCard.
        ApiInterface.exchangeCard(req, s);
    }
}
