/*
 * Each platform button builds ShareSDK ShareParams of type SHARE_WEBPAGE from the public title,
 * content and url fields. It then shares through the platform looked up by name, with this dialog
 * as that platform's listener. Every click, including Cancel, dismisses the dialog. The success,
 * failure and cancel outcomes each show a toast through T.showOnThread.
 */
package com.zalvolin.cdh.fzsfrz.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.projectbase.util.T;
import com.zalvolin.cdh.projectbase.widget.dialog.CommonDialog;

import java.util.HashMap;

/**
 * 分享菜单: shares the web page title/content/url to WeChat, Moments or QQ. The fields are set by
 * the caller after construction.
 */
public class ShareMenuWindow extends CommonDialog implements View.OnClickListener, PlatformActionListener {

    /**
     * These are read only when a button is tapped, so they can be set at any time before then.
     */
    public String title;
    public String content;
    public String url;

    public ShareMenuWindow(Context context) {
        super(context, R.layout.window_share_menu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void initDlgView() {
        getView(R.id.btnShareWechat).setOnClickListener(this);
        getView(R.id.btnShareMoments).setOnClickListener(this);
        getView(R.id.btnShareQQ).setOnClickListener(this);
        getView(R.id.btnShareCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cancel has no case here and only reaches the dismiss below.
        switch (v.getId()) {
            case R.id.btnShareWechat:
                share(Wechat.NAME);
                break;
            case R.id.btnShareMoments:
                share(WechatMoments.NAME);
                break;
            case R.id.btnShareQQ:
                share(QQ.NAME);
                break;
        }
        // The dialog closes after share has been called. The result still arrives, because the
        // listener is this object, not its views.
        dismiss();
    }

    private void share(String platformName) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setText(content);
        sp.setUrl(url);
        // SHARE_WEBPAGE sends a link card built from url, with the title and text above it.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        // context is inherited from CommonDialog.
        Platform platform = ShareSDK.getPlatform(context, platformName);
        platform.setPlatformActionListener(this);
        platform.share(sp);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // The same toast is shown for every action value that completes.
        T.showOnThread("分享成功", true);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        T.showOnThread("分享失败", true);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        T.showOnThread("分享取消", true);
    }
}
