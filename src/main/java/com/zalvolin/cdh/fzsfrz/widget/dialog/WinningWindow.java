/*
 * Shows a wrap-sized prize dialog from the window_winning layout; its submit button shows a short
 * toast and then closes the dialog.
 */
package com.zalvolin.cdh.fzsfrz.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.projectbase.widget.dialog.CommonDialog;

/**
 * 中奖弹框
 */

public class WinningWindow extends CommonDialog {
    private Context mContext;

    public WinningWindow(Context context) {
        super(context, R.layout.window_winning, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.mContext = context;
    }

    @Override
    public void initDlgView() {
        getView(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast uses the context kept at construction and appears before dismiss, so
                // it stays visible after the dialog closes.
                Toast.makeText(mContext,"查看",Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });
    }
}
