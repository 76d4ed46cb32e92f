/*
 * Shows the profile screen: avatar, name, ID and gender come from cached user info, and the
 * balance and VIP line are refreshed from the server. Below them sits a three-column grid of
 * feature entries built from remote config. init fills the fixed parts once, while every onResume
 * rebuilds the grid and re-fetches the user, so balance and VIP state catch up after other screens
 * change them. PickPhotoWindow receives the activity results that onActivityResult forwards and
 * calls back uploadSucceed, which shows the new avatar and asks the presenter to save it. EventBus
 * registration spans onCreate to onDestroy.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.adapter.PersonalAdapter;
import com.zalvolin.cdh.fzsfrz.manager.ConfigManager;
import com.zalvolin.cdh.fzsfrz.manager.UserInfoManager;
import com.zalvolin.cdh.fzsfrz.network.bean.PersonalBean;
import com.zalvolin.cdh.fzsfrz.network.bean.UserInfo;
import com.zalvolin.cdh.fzsfrz.network.response.LoginResponse;
import com.zalvolin.cdh.fzsfrz.presenter.PersonalPresenter;
import com.zalvolin.cdh.fzsfrz.widget.dialog.AddCoinWindow;
import com.zalvolin.cdh.fzsfrz.widget.dialog.PickPhotoWindow;
import com.zalvolin.cdh.fzsfrz.widget.dialog.RechargeListWindow;
import com.zalvolin.cdh.projectbase.activity.BasePActivity;
import com.zalvolin.cdh.projectbase.entity.MessageEvent;
import com.zalvolin.cdh.projectbase.util.DateUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalActivity extends BasePActivity<PersonalActivity, PersonalPresenter>
        implements PickPhotoWindow.PhotoUploadCallback{

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivMsgCenter)
    ImageView ivMsgCenter;
    @BindView(R.id.ivUserAvatar)
    RoundedImageView ivUserAvatar;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.ivUserGender)
    ImageView ivUserGender;
    @BindView(R.id.tvUserID)
    TextView tvUserID;
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.tvVipTime)
    TextView tvVipTime;
    @BindView(R.id.btnMyDolls)
    LinearLayout btnMyDolls;
    @BindView(R.id.ivvip)
    ImageView ivVip;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Created once in init and reused for every avatar tap; onActivityResult depends on it being
     * non-null.
     */
    private PickPhotoWindow photoWindow;

    /**
     * The same list object is handed to mPersonalAdapter, so setupModuleHide edits it in place and
     * notifies instead of building a new adapter.
     */
    private List<PersonalBean> personalBeans = new ArrayList<>();
    private PersonalAdapter mPersonalAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        ButterKnife.bind(this);
        init();

        EventBus.getDefault().register(this);
    }

    @Override
    protected PersonalPresenter createPresenter() {
        return new PersonalPresenter();
    }

    public void init() {

        // Reads the cached user; if this returns null, the next line throws.
        UserInfo userInfo = UserInfoManager.getUserInfo();

        setupUserAvatar(userInfo.user_photo);
        tvUserName.setText(userInfo.nick_name);
        tvUserID.setText("ID：" + userInfo.id);
        // Only sex values 1 and 2 set an icon; any other value leaves the layout's own image.
        if (userInfo.sex == 1) {
            ivUserGender.setImageResource(R.mipmap.gender_male);
        } else if (userInfo.sex == 2) {
            ivUserGender.setImageResource(R.mipmap.gender_female);
        }

        photoWindow = new PickPhotoWindow(this);
        photoWindow.setPhotoUploadCallback(this);

        mPersonalAdapter = new PersonalAdapter(this,personalBeans);
        // Three columns: with all thirteen entries the grid has five rows, and the last row holds
        // one item.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mPersonalAdapter);
    }

    public void setupModuleHide() {
        // Until this callback runs, the grid keeps the entries from the previous load, which is
        // empty on first display.
        ConfigManager.loadMineConfig(new ConfigManager.ConfigCallback() {
            @Override
            public void loaded(ConfigManager.ModuleConfig moduleConfig) {
                // Clearing first stops repeated onResume calls from stacking duplicate entries.
                personalBeans.clear();
                // The chips entry, games, coins, VIP, share and invite are always shown; others
                // appear only when their config flag equals 1. With every flag on, the list holds
                // thirteen entries.
                personalBeans.add(new PersonalBean(R.mipmap.personal_tupu, "我的碎片"));
                if (moduleConfig.tupu == 1) {
                    personalBeans.add(new PersonalBean(R.mipmap.personal_tupu, "我的图谱"));
                }
                personalBeans.add(new PersonalBean(R.mipmap.persnal_game, "游戏记录"));
                personalBeans.add(new PersonalBean(R.mipmap.personal_my_coin, "我的金币"));
                personalBeans.add(new PersonalBean(R.mipmap.vip_month, "VIP特权"));
                if (moduleConfig.paihang == 1) {
                    personalBeans.add(new PersonalBean(R.mipmap.personal_rank, "排行榜"));
                }
                if (moduleConfig.xunzhang == 1) {
                    personalBeans.add(new PersonalBean(R.mipmap.personal_xz, "我的勋章"));
                }
                personalBeans.add(new PersonalBean(R.mipmap.personal_share, "分享"));
                if (moduleConfig.jifenjili == 1) {
                    personalBeans.add(new PersonalBean(R.mipmap.personal_ads, "看广告赚金币"));
                }
                if (moduleConfig.fuli == 1) {
                    personalBeans.add(new PersonalBean(R.mipmap.personal_fuli, "福利码"));
                }
                if (moduleConfig.baibao == 1) {
                    // The box entry reuses the welfare-code icon.
                    personalBeans.add(new PersonalBean(R.mipmap.personal_fuli, "开宝箱"));
                }
                personalBeans.add(new PersonalBean(R.mipmap.personal_invate, "填写邀请码"));
                if (moduleConfig.kefu == 1) {
                    personalBeans.add(new PersonalBean(R.mipmap.personal_kefu, "在线客服"));
                }
                // Notifies once after all the adds, since which entries exist and where they sit
                // can change with each config.
                mPersonalAdapter.notifyDataSetChanged();
            }
        });
    }


    public void setupUserAvatar(String url) {
        // If loading fails, the fj_67 image is shown instead; the same method also shows a freshly
        // uploaded avatar.
        Glide.with(this).load(url).error(R.mipmap.fj_67).into(ivUserAvatar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupModuleHide();
        // The balance and VIP line are set only inside this callback, so they stay as the layout
        // left them until the first response arrives.
        UserInfoManager.updateUserInfo(new UserInfoManager.UpdateUserCallback() {
            @Override
            public void refreshUser(LoginResponse response) {
                // Highlights the message icon whenever the unread count is above zero, whether or
                // not user_info is present.
                ivMsgCenter.setSelected(response.unread_count > 0);
                UserInfo userInfo = response.user_info;
                // A response without user_info leaves the balance and VIP line as they were.
                if (userInfo != null) {
                    tvBalance.setText("余额:" + userInfo.money
                            + "金币");
                    // An empty expiry string shows the not-opened text and hides the badge,
                    // whatever is_vip holds.
                    if (!TextUtils.isEmpty(userInfo.vip_out_time)) {
                        int vipType = userInfo.is_vip;
                        // Only month and day are shown; the parsed expiry's year and time are
                        // dropped.
                        DateFormat dateFormat = new SimpleDateFormat("MM-dd");
                        // is_vip 1 labels a weekly-card expiry and 2 a monthly one. Any other
                        // value shows the not-opened text and hides the badge, even when an expiry
                        // date exists.
                        if (vipType == 1) {
                            tvVipTime.setText("周卡到期时间:" + dateFormat.format(DateUtil
                                    .StringToDate(userInfo.vip_out_time)));
                            ivVip.setVisibility(View.VISIBLE);
                        } else if (vipType == 2) {
                            tvVipTime.setText("月卡到期时间:" + dateFormat.format(DateUtil
                                    .StringToDate(userInfo.vip_out_time)));
                            ivVip.setVisibility(View.VISIBLE);
                        } else {
                            tvVipTime.setText("未开通");
                            ivVip.setVisibility(View.GONE);
                        }
                    } else {
                        tvVipTime.setText("未开通");
                        ivVip.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @OnClick({R.id.ivBack, R.id.ivMsgCenter,
            R.id.btnMyDolls, R.id.btnSignIn,
            R.id.llDailyTask, R.id.ivUserAvatar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivMsgCenter:
                // Request code 0 is what onActivityResult checks before closing this screen.
                startActivityForResult(new Intent(this, SettingActivity.class), 0);
                break;
            case R.id.btnMyDolls:
                startActivity(new Intent(this, MyDollsActivity.class));
                break;
            case R.id.btnSignIn:
                new RechargeListWindow(this).initDlgView().show();
                break;
            case R.id.llDailyTask:
                // The daily-task entry only asks the presenter to load; it starts no screen from
                // here.
                presenter.loadData();
                break;
            case R.id.ivUserAvatar:
                photoWindow.showAtBottom();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every result goes to the photo window first, so it can handle its own request codes
        // before the settings check.
        photoWindow.onActivityResult(requestCode, resultCode, data);
        // An OK result from settings (request 0) closes this screen; the photo window's own
        // results do not.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public void uploadSucceed(String fileUrl) {
        setupUserAvatar(fileUrl);
        presenter.updateUserAvatar(fileUrl);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Type 15 shows the add-coin dialog and starts a user refresh whose callback is empty. The
        // balance label therefore stays unchanged until the next onResume.
        if (event.type == 15) {
            new AddCoinWindow(PersonalActivity.this).show();
            UserInfoManager.updateUserInfo(new UserInfoManager.UpdateUserCallback() {
                @Override
                public void refreshUser(LoginResponse response) {
                }
            });
        } else if (event.type == 17 ||
                event.type == 21) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
