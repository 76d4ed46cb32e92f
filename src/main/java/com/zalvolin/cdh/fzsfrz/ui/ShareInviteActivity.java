/*
 * Invite screen that shows a share introduction built from ConfigManager's per-share and maximum
 * amounts, the user's share_code, and a bottom share menu opened by btnShare. The share window is
 * created once in onCreate. Its title, content and url are assigned from ConfigManager at that
 * moment, so later reassignments there are not seen until the screen is created again.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.manager.ConfigManager;
import com.zalvolin.cdh.fzsfrz.manager.UserInfoManager;
import com.zalvolin.cdh.fzsfrz.widget.dialog.ShareMenuWindow;
import com.zalvolin.cdh.projectbase.activity.BaseTopActivity;

public class ShareInviteActivity extends BaseTopActivity {

    @BindView(R.id.tvShareIntroduce)
    TextView tvShareIntroduce;
    @BindView(R.id.tvUserID)
    TextView tvUserID;
    @BindView(R.id.btnShare)
    Button btnShare;

    private ShareMenuWindow shareWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_invite);
        ButterKnife.bind(this);
        initTopBar("分享送娃娃币");
        // share_introduce is formatted with two string arguments: the per-share amount first, then
        // the maximum, each converted to a string by concatenation.
        tvShareIntroduce.setText(getString(R.string.share_introduce,  ConfigManager.getShareEachMoney()+"",ConfigManager.getShareGetMaxMoney()+""));
        tvUserID.setText(UserInfoManager.getUserInfo().share_code);

        shareWindow = new ShareMenuWindow(this);
        shareWindow.title = ConfigManager.shareTitle;
        shareWindow.content = ConfigManager.shareContent;
        shareWindow.url = ConfigManager.shareUrl;

    }


    @OnClick(R.id.btnShare)
    public void onViewClicked() {
        shareWindow.showAtBottom();
    }
}
