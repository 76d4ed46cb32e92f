package com.zalvolin.cdh.projectbase.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalvolin.cdh.projectbase.R;

/**
 * Web page screen: shows the "params_title" extra in the title bar and loads the "params_url"
 * extra, following links inside the page.
 */
public class WebLoadActivity extends BaseTopActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_web_load);
        initTopBar(getIntent().getStringExtra("params_title"));
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("params_url"));
    }
}
