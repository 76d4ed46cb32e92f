/*
 * Full-screen dialog that announces a coin reward: the amount comes from the mine config loaded
 * through ConfigManager, and the submit button closes the dialog.
 */
package com.zalvolin.cdh.fzsfrz.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.manager.ConfigManager;
import com.zalvolin.cdh.projectbase.util.Util;
import com.zalvolin.cdh.projectbase.widget.dialog.CommonDialog;

/**
 * 增加金币弹框
 */
public class AddCoinWindow extends CommonDialog implements View.OnClickListener {

    public AddCoinWindow(Context context) {
        super(context, R.layout.window_add_coin_, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void initDlgView() {
        getView(R.id.submit).setOnClickListener(this);
        final TextView tvIncomeCoins = (TextView) getView(R.id.tv_income_coins);
        // The label changes only when the callback's loaded runs; until then it keeps the text
        // from the layout.
        ConfigManager.loadMineConfig(new ConfigManager.ConfigCallback() {
            @Override
            public void loaded(ConfigManager.ModuleConfig moduleConfig) {
                tvIncomeCoins.setText("恭喜您获得"+Util.doubleTrans(moduleConfig.money)+"金币");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is registered with this listener, so any other id does nothing.
        switch (v.getId()){
            case R.id.submit://确认
                dismiss();
                break;
        }
    }
}
