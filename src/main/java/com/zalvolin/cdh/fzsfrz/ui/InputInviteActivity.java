/*
 * Lets the user type an invite code and send it to the server as share_code. A tap on submit
 * checks the field, builds the request map and passes it with a callback through a MySubcriber to
 * ApiInterface.inputInviteCode. When the call completes, a success text goes to T.showShort and
 * the activity closes. On error it stays open and passes the error's message to T.showShort.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.projectbase.activity.BaseTopActivity;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.util.T;
import com.zalvolin.cdh.projectbase.util.ViewUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 填写邀请码: sends the share code of the friend who invited the user.
 */
public class InputInviteActivity extends BaseTopActivity implements View.OnClickListener {

    private EditText edCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_invite);
        initTopBar("填写邀请码");
        edCode = (EditText) findViewById(R.id.edCode);
        findViewById(R.id.btnSubmit).setOnClickListener(this);
    }

    /**
     * Only btnSubmit is given this listener, so v is not checked.
     */
    @Override
    public void onClick(View v) {
        // When the check on edCode returns true, the tap ends here and no request is sent.
        if (ViewUtil.checkEditEmpty(edCode, "请输入邀请码")) {
            return;
        }
        Map<String, String> req = new HashMap<>();
        // The text is sent exactly as typed, with no trimming.
        req.put("share_code", edCode.getText().toString());

        HttpResultCallback<Object> callback = new HttpResultCallback<Object>() {
            @Override
            public void onStart() {
            }

            // Success is handled in onCompleted rather than onNext, whose value is discarded.
            // finish runs only on this path.
            @Override
            public void onCompleted() {
                T.showShort("提交成功");
                finish();
            }

            @Override
            public void onError(Throwable e) {
                T.showShort(e.getMessage());
            }

            @Override
            public void onNext(Object o) {
            }
        };
        MySubcriber<Object> s = new MySubcriber<>(this, callback, req, true, "提交中");
        ApiInterface.inputInviteCode(req, s);
    }
}
