/*
 * Shows a web page in a dialog and closes it once the page navigates to a fixed award page on the
 * API host. initDlgView builds a second TicketWindow with the MyDialog style and loads mUrl into
 * its WebView, with the user id appended when asked. It returns that second dialog for the caller
 * to show. Only the three-argument constructor sets the context, URL and flag that initDlgView
 * reads.
 */
package com.zalvolin.cdh.fzsfrz.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.manager.UserInfoManager;
import com.zalvolin.cdh.projectbase.entity.MessageEvent;
import com.zalvolin.cdh.projectbase.network.ApiHost;

import org.greenrobot.eventbus.EventBus;

public class TicketWindow extends Dialog {
    private Context mContext;
    private String mUrl;
    /**
     * When true, the user id is appended to mUrl and award.html is the closing page; when false,
     * mUrl loads unchanged and award_sign.html closes the dialog.
     */
    private boolean mIsAddId;

    public TicketWindow(Context context) {
        super(context);
    }

    public TicketWindow(Context context, int theme) {
        super(context, theme);
    }

    public TicketWindow(Context context, String url, boolean isAddId) {
        super(context);
        mContext = context;
        mUrl = url;
        mIsAddId = isAddId;
    }

    public TicketWindow initDlgView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This new instance is the one returned; the close button and the navigation check dismiss
        // it, not the instance that built it.
        TicketWindow dialog = new TicketWindow(mContext, R.style.MyDialog);
        View layout = inflater.inflate(R.layout.window_lucky, null);
        layout.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (TextUtils.isEmpty(mUrl)) {
            dialog.dismiss();
        }
        WebView webView = (WebView) layout.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String localUrl;
                if (mIsAddId) {
                    localUrl = ApiHost.BASE_URL + "award.html";
                } else {
                    localUrl = ApiHost.BASE_URL + "award_sign.html";
                }
                if (localUrl.equals(url)) {
                    dialog.dismiss();
                    EventBus.getDefault().post(new MessageEvent(18, -1, null));
                }
                // Returning the default result lets the WebView load the URL itself, including the
                // award page.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        if (mIsAddId) {
            // The id is appended with no separator, so mUrl must already end with the text that
            // comes before it, such as a query key and "=".
            webView.loadUrl(mUrl + UserInfoManager.getUserId());
        }else{
            webView.loadUrl(mUrl);
        }
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
