/*
 * Shows the reward dialog for a newly registered user, then may hand off to one popup banner.
 * Building the view clears the new_user preference and shows the coin count from the current user
 * info. Closing the dialog dismisses it and runs a once-per-day banner check against the banner
 * list given at construction.
 */
package com.zalvolin.cdh.fzsfrz.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.manager.UserInfoManager;
import com.zalvolin.cdh.fzsfrz.network.bean.BannerInfo;
import com.zalvolin.cdh.fzsfrz.network.bean.UserInfo;
import com.zalvolin.cdh.projectbase.util.DateUtil;
import com.zalvolin.cdh.projectbase.util.PreferenceUtils;
import com.zalvolin.cdh.projectbase.widget.dialog.CommonDialog;

import java.util.Iterator;
import java.util.List;

/**
 * 新用户注册奖励提示
 */
public class NewRegistWindow extends CommonDialog {

    private List<BannerInfo> mBannerList;
    private Context mContext;

    public NewRegistWindow(Context context, List<BannerInfo> bannerList) {
        super(context, R.layout.window_new_regist, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBannerList = bannerList;
        mContext=context;
    }


    @Override
    public void initDlgView() {
        TextView mTvCoin = (TextView) getView(R.id.tv_coin);
        // Cleared as soon as the view is built, so the flag is already off even if the user never
        // taps the close button.
        PreferenceUtils.setPrefBoolean(mContext, "new_user", false);
        UserInfo userInfo = UserInfoManager.getUserInfo();
        mTvCoin.setText("恭喜您,获得了"+ String.valueOf(userInfo.money)+"个金币!");
        getView(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Runs after dismiss, so any banner dialog opens only once this one is gone.
                getBannerWindow();
            }
        });

    }

    /**
     * 显示第一个弹出式广告，每天只显示一次
     */
    private void getBannerWindow() {

        if(mBannerList!=null)
        {
            // Only the first item with is_popup equal to 1 is considered, because both branches
            // below return. A null list shows nothing.
            for (BannerInfo item : mBannerList) {
                if (item.is_popup == 1) {
                    // The key joins today's date and the app name. If the stored value equals it,
                    // a banner was already shown today and nothing happens; on a new day the key
                    // differs, so the banner shows and the key is saved.
                    String date = DateUtil.getCurrDate() + "-" + mContext.getString(R.string.app_name);
                    String pref = PreferenceUtils.getPrefString(mContext, "first_banner", "");
                    if (pref.equals(date)) {
                        return;
                    }
                    PreferenceUtils.setPrefString(mContext, "first_banner", date);
                    new BannerWindow(mContext, item).show();
                    return;
                }

            }
        }


    }

}
