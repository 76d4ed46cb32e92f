/*
 * Wrap-content dialog that only shows the window_baji_intro layout; initDlgView adds no listeners
 * or data.
 */
package com.zalvolin.cdh.fzsfrz.widget.dialog;

import android.content.Context;
import android.view.ViewGroup;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.projectbase.widget.dialog.CommonDialog;

/**
 * 扒机的说明界面
 */

public class BajiIntroWindow extends CommonDialog {

    public BajiIntroWindow(Context context) {
        super(context, R.layout.window_baji_intro, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    @Override
    public void initDlgView() {

    }

}
