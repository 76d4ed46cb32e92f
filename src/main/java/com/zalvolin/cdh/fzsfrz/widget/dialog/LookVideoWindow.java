/*
 * A full-screen dialog that explains the rewarded-ad rules and plays a Vungle ad on request.
 * initDlgView loads the module config, fills four labels with the daily limit, interval and
 * reward, and stores the interval in playTime. Tapping the watch button closes the dialog and
 * compares the seconds elapsed since the time stored under KEY_JILI_TIME with playTime. It then
 * plays a ready ad, starts an ad load, or shows how many seconds remain.
 */
package com.zalvolin.cdh.fzsfrz.widget.dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarel.sdk.util.ToastUtil;
import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.app.PocketDollApp;
import com.zalvolin.cdh.fzsfrz.manager.ConfigManager;
import com.zalvolin.cdh.projectbase.util.PreferenceUtils;
import com.zalvolin.cdh.projectbase.widget.dialog.CommonDialog;

public class LookVideoWindow extends CommonDialog implements View.OnClickListener {

    /**
     * The required gap between ads in seconds, taken from config.time. It stays 0 until the config
     * callback arrives, so a very early tap only needs more than 0 seconds since the stored time.
     */
    private int playTime;

    public LookVideoWindow(Context context) {
        super(context, R.layout.window_look_video, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }


    @Override
    public void initDlgView() {
        getView(R.id.btnClose).setOnClickListener(this);
        getView(R.id.btn_look_video).setOnClickListener(this);

        final TextView tvTotalAds = (TextView) getView(R.id.tv_total_ads);
        final TextView tvReadyTime = (TextView) getView(R.id.tv_ready_time);
        final TextView tvIncomeCoins = (TextView) getView(R.id.tv_income_coins);
        final TextView tvTotalCoins = (TextView) getView(R.id.tv_total_coins);

        ConfigManager.loadMineConfig(new ConfigManager.ConfigCallback() {
            @Override
            public void loaded(final ConfigManager.ModuleConfig config) {

                playTime = config.time;
                tvTotalAds.setText(Html.fromHtml("每天可以观看<font color='#e14268'>" + config.top + "</font>次广告"));
                tvReadyTime.setText(Html.fromHtml("每次观看广告间隔<font color='#e14268'>" + config.time + "</font>秒"));
                tvIncomeCoins.setText(Html.fromHtml("单次观看完广告奖励<font color='#e14268'>" + config.money + "</font>娃娃币"));
                // The daily total is top times money, e.g. top 5 and money 20 gives 100.
                tvTotalCoins.setText(Html.fromHtml("您今日通过观看广告可获取<font color='#e14268'>" + config.top * config.money + "</font>娃娃币"));
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClose:
                dismiss();
                break;
            case R.id.btn_look_video:
                // The dialog is dismissed before the checks, so every toast below appears with the
                // dialog already closed.
                dismiss();
                // The stored time defaults to 0, which makes the elapsed time huge on first use,
                // so the interval check passes.
                long beforeTime = PreferenceUtils.getPrefLong(context, "KEY_JILI_TIME", 0);
                long currentTime = System.currentTimeMillis();
                // e.g. a time stored 30 500 ms ago gives 30 after long division. With playTime 45,
                // the wait shown is 45 - 30 = 15 seconds.
                int differTime = (int) ((currentTime - beforeTime) / 1000);

                // The comparison is strictly greater, so exactly playTime seconds still counts as
                // too soon.
                boolean isCanPlayAd = differTime > playTime;

                if (isCanPlayAd) {
                    if (PocketDollApp.vunglePub != null) {
                        if (PocketDollApp.vunglePub.isAdPlayable(PocketDollApp.ad_id)) {
                            PocketDollApp.vunglePub.playAd(PocketDollApp.ad_id, null);
                        } else {
                            // When no ad is playable, a load is started so a later tap may find
                            // one; this tap only gets the no-ad toast.
                            PocketDollApp.vunglePub.loadAd(PocketDollApp.ad_id);
                            Toast.makeText(context, "当前没有广告资源", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "当前没有广告资源", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ToastUtil.showShortToast(context, "广告播放需间隔" + (playTime - differTime) + "秒，请稍后");
                }
                break;
            default:
                break;
        }
    }
}
