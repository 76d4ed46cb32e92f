/*
 * A dialog 300 wide that shows the won amount as "<winMoney>娃娃币" and closes when its OK button is
 * tapped. The constructor keeps winMoney, and initDlgView writes it into tvWinMoney.
 */
package com.zalvolin.cdh.fzsfrz.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.projectbase.widget.dialog.CommonDialog;

public class LotteryResultWindow extends CommonDialog {
    private int winMoney;

    public LotteryResultWindow(Context context, int winMoney) {
        super(context, R.layout.window_lottery_result, 300, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.winMoney = winMoney;
    }


    @Override
    public void initDlgView() {
        setText(R.id.tvWinMoney, winMoney + "娃娃币");
        getView(R.id.btnOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
