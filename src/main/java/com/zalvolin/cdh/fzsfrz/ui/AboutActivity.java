/*
 * Shows the app's version name and opens two web pages from an about screen. onCreate inflates the
 * layout, binds the views through ButterKnife and sets the top bar title before it writes the
 * version text. onViewClicked starts WebLoadActivity with a page title and a URL from
 * ApiInterface, and picks the page by the id of the tapped view.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.projectbase.activity.BaseTopActivity;
import com.zalvolin.cdh.projectbase.activity.WebLoadActivity;
import com.zalvolin.cdh.projectbase.util.ApkUtil;

public class AboutActivity extends BaseTopActivity {

    @BindView(R.id.tvVersionCode)
    TextView tvVersionCode;
    @BindView(R.id.tvFAQ)
    TextView tvFAQ;
    @BindView(R.id.tvUserProtocol)
    TextView tvUserProtocol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        initTopBar("关于我们");

        // If the package lookup throws NameNotFoundException, only the stack trace is printed and
        // the version text is left as it was.
        try {
            tvVersionCode.setText(ApkUtil.getVersionName(this));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    @OnClick({R.id.tvFAQ, R.id.tvUserProtocol})
    public void onViewClicked(View view) {
        Intent it;
        // Both branches pass the same two extra keys, params_title and params_url, so
        // WebLoadActivity reads one shape of intent. Any other view id matches no case and starts
        // nothing.
        switch (view.getId()) {
            case R.id.tvFAQ:
                it = new Intent(this, WebLoadActivity.class);
                it.putExtra("params_title", "常见问题");
                it.putExtra("params_url", ApiInterface.WAP_FAQ);
                startActivity(it);
                break;
            case R.id.tvUserProtocol:
                it = new Intent(this, WebLoadActivity.class);
                it.putExtra("params_title", "协议详情");
                it.putExtra("params_url", ApiInterface.WAP_REGISTER_PROTOCOL);
                startActivity(it);
                break;
        }
    }
}
