/*
 * Settings screen that shows three ConfigManager toggles (BGM, sound, record) as checkboxes and
 * writes each change straight back, plus back, about and logout actions. init must run after
 * ButterKnife.bind because it reads the bound checkboxes. Logout asks for confirmation first. Only
 * after that does it sign out of EMClient, clear the stored user, overwrite TODAY_FIRST and post
 * MessageEvent type 21.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.chat.EMClient;
import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.manager.ConfigManager;
import com.zalvolin.cdh.fzsfrz.manager.UserInfoManager;
import com.zalvolin.cdh.projectbase.activity.BaseTopActivity;
import com.zalvolin.cdh.projectbase.entity.MessageEvent;
import com.zalvolin.cdh.projectbase.util.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseTopActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.cbBgmToggle)
    CheckBox cbBgmToggle;
    @BindView(R.id.cbSoundToggle)
    CheckBox cbSoundToggle;
    @BindView(R.id.cbRecordToggle)
    CheckBox cbRecordToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        init();
    }

    public void init() {
        initTopBar("设置");
        // The checked states are set before the listeners are attached, so loading the saved
        // values does not fire onCheckedChanged and write them back again.
        cbBgmToggle.setChecked(ConfigManager.getToggleBGM());
        cbSoundToggle.setChecked(ConfigManager.getToggleSound());
        cbRecordToggle.setChecked(ConfigManager.getToggleRecord());
        cbBgmToggle.setOnCheckedChangeListener(this);
        cbSoundToggle.setOnCheckedChangeListener(this);
        cbRecordToggle.setOnCheckedChangeListener(this);
    }


    @OnClick({R.id.llTopBack, R.id.llAboutUs, R.id.btnLogout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llTopBack:
                finish();
                break;
            case R.id.llAboutUs:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.btnLogout:
                logout();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Tells the boxes apart by identity; a change from any other button is ignored.
        if (buttonView == cbBgmToggle) {
            ConfigManager.setToggleBgm(isChecked);
        } else if (buttonView == cbSoundToggle) {
            ConfigManager.setToggleSound(isChecked);
        } else if (buttonView == cbRecordToggle) {
            ConfigManager.setToggleRecord(isChecked);
        }
    }

    public void logout() {
        new AlertDialog.Builder(this).setTitle("是否确定退出？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The chat sign-out and the clearing of the stored user happen before type
                        // 21 is posted, so the user is already cleared when that event goes out.
                        EMClient.getInstance().logout(true);
                        UserInfoManager.clearUserInfo();
                        finish();
                        // TODAY_FIRST is overwritten after finish has been requested; finish does
                        // not stop the rest of this handler, so the preference write and the event
                        // post still run.
                        PreferenceUtils.setPrefString(SettingActivity.this, "TODAY_FIRST", "");
                        EventBus.getDefault().post(new MessageEvent(21,0,null));
                    }
                }).setNegativeButton("取消", null).show();
    }
}
