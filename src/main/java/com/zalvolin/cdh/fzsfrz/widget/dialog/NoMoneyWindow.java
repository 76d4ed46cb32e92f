/*
 * Shows the low-balance dialog with a close button, a recharge button and a second button that
 * either plays a reward ad or opens the invite screen. Building the view loads the module config
 * asynchronously. Its callback stores the ad wait time and the reward switch in fields and fills
 * in the ad-reward texts. The click handler reads those fields, so until the config arrives both
 * are 0 and the second button opens the invite screen.
 */
package com.zalvolin.cdh.fzsfrz.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarel.sdk.util.ToastUtil;
import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.app.PocketDollApp;
import com.zalvolin.cdh.fzsfrz.manager.ConfigManager;
import com.zalvolin.cdh.fzsfrz.ui.ShareInviteActivity;
import com.zalvolin.cdh.projectbase.util.PreferenceUtils;
import com.zalvolin.cdh.projectbase.widget.dialog.CommonDialog;

/**
 * Description : 余额不足弹窗
 */
public class NoMoneyWindow extends CommonDialog implements View.OnClickListener {

  /**
   * Copied from the loaded config: the seconds required between ad views, and 1 when ad rewards
   * are on.
   */
  private int playTime, jifenjili;

  public NoMoneyWindow(Context context) {
    super(context, R.layout.window_no_money, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
  }

  @Override public void initDlgView() {
    getView(R.id.btnClose).setOnClickListener(this);
    TextView btnInvite = (TextView) getView(R.id.btnToInvite);
    btnInvite.setOnClickListener(this);
    getView(R.id.btnToRecharge).setOnClickListener(this);
    final TextView tvTotalAds = (TextView) getView(R.id.tv_total_ads);
    final TextView tvReadyTime = (TextView) getView(R.id.tv_ready_time);
    final TextView tvIncomeCoins = (TextView) getView(R.id.tv_income_coins);
    final TextView tvTotalCoins = (TextView) getView(R.id.tv_total_coins);
    final LinearLayout llVideoView = (LinearLayout) getView(R.id.ll_video_view);
    ConfigManager.loadMineConfig(new ConfigManager.ConfigCallback() {
      @Override public void loaded(ConfigManager.ModuleConfig item) {
        playTime = item.time;
        jifenjili = item.jifenjili;
        // With rewards off, the whole ad-info block is removed from the layout rather than just
        // hidden.
        if (item.jifenjili == 1) {
          llVideoView.setVisibility(View.VISIBLE);
          tvTotalAds.setText(
              Html.fromHtml("每天可以观看" + "<font color='#e14268'>" + item.top + "</font>次广告"));
          tvReadyTime.setText(Html.fromHtml("每次观看广告间隔" + "<font color='#e14268'>" + item.time + "</font>秒"));
          tvIncomeCoins.setText(
              Html.fromHtml("单次观看完广告奖励" + "<font color='#e14268'>" + item.money + "</font>娃娃币"));
          // The daily total is top times money. For example, 5 views at 20 coins each gives 100.
          tvTotalCoins.setText(
              Html.fromHtml(
                  "您今日通过观看广告可获取" + "<font color='#e14268'>" + item.top * item.money + "</font>娃娃币"));
        } else {
          llVideoView.setVisibility(View.GONE);
        }
      }
    });
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btnClose:
        dismiss();
        break;
      case R.id.btnToInvite:
        dismiss();
        // The same button plays an ad when rewards are on and otherwise opens the invite screen.
        if (jifenjili == 1) {
          // Seconds elapsed since the saved KEY_JILI_TIME, converted from milliseconds. With no
          // saved value, old is 0, so diff is far above any wait and an ad is allowed.
          long old = PreferenceUtils.getPrefLong(context,"KEY_JILI_TIME",0);
          long curr = System.currentTimeMillis();
          int diff = (int) ((curr-old)/1000);
          // The check is strictly greater than. With playTime 30, a diff of 10 shows a 20-second
          // wait, and a diff of exactly 30 still blocks with a wait of 0.
          boolean isWaitOver = diff>playTime;//是否已到时间
          if(!isWaitOver){
            ToastUtil.showShortToast(context,"请等待"+(playTime-diff)+"秒后再次观看");
            return;
          }
          if (PocketDollApp.vunglePub != null) {
            // If no ad is ready, a load is started for a later tap and the user is told there is
            // no ad right now.
            if (PocketDollApp.vunglePub.isAdPlayable(PocketDollApp.ad_id)) {
              PocketDollApp.vunglePub.playAd(PocketDollApp.ad_id, null);
            } else {
              PocketDollApp.vunglePub.loadAd(PocketDollApp.ad_id);
              Toast.makeText(context, "当前没有广告资源", Toast.LENGTH_SHORT).show();
            }
          } else {
            Toast.makeText(context, "当前没有广告资源", Toast.LENGTH_SHORT).show();
          }
        } else {
          context.startActivity(new Intent(context, ShareInviteActivity.class));
        }
        break;
      case R.id.btnToRecharge:
        // The recharge list is shown before this dialog is dismissed.
        new RechargeListWindow(context).initDlgView().show();
        dismiss();
        break;
    }
  }
}
