/*
 * Opens the ToolBarWebPopWindow cashier in "pay" mode with the rmb amount and product name from
 * the launching Intent. The current time in milliseconds is passed as one of the arguments. When
 * the cashier is dismissed, the pay listener's payGoBack runs and the activity finishes. onResume
 * shows the cashier again.
 */
package com.galdarel.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.PopupWindow;

import com.galdarel.sdk.center.GMcenter;
import com.galdarel.sdk.window.ToolBarWebPopWindow;

/**
 * 支付界面：按 rmb、productname 打开收银台，结果经 GMcenter.getPayListener() 回调
 */
public class PayActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// A missing rmb extra becomes 0, and a missing productname becomes null.
		ToolBarWebPopWindow.getInstance(this).setParam("pay", 1, intent.getFloatExtra("rmb", 0),
				intent.getStringExtra("productname"), "1", "", String.valueOf(System.currentTimeMillis()), "",
				new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						if (GMcenter.getPayListener() != null) {
							GMcenter.getPayListener().payGoBack();
						}
						finish();
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 回到支付界面时重新显示收银台
		ToolBarWebPopWindow.getInstance(this).onShow();
	}
}
