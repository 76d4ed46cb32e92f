/*
 * Builds and at once shows a focusable, centred pop-up driven by the global ConfigInfo. It has a
 * title and a message that joins the phone-binding tip (when ISCHECK is 0) and the real-name tip
 * (when ISSHIMING is 0 and ISOPENSHIMING is above 1). Three buttons follow. The first opens the
 * "manage" page in ToolBarWebPopWindowFloat. The second stores a no-tips flag in preferences and
 * in GMcenter. The third only closes the pop-up.
 */
package com.galdarel.sdk.window;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdarel.sdk.center.GMcenter;
import com.galdarel.sdk.center.MResource;
import com.galdarel.sdk.data.ConfigInfo;
import com.galdarel.sdk.data.Information;
import com.galdarel.sdk.util.ScreenInfo;

/**
 * 安全提醒：账号未绑定手机或需实名认证时提示，可去账户中心办理，或不再提醒
 */
public class LoginTipPopWindow implements Information {
	private Activity mActivity;
	private float scale;
	private LinearLayout layout;
	private PopupWindow mPopupWindow;

	public LoginTipPopWindow(Activity activity) {
		mActivity = activity;
		scale = ScreenInfo.getScale(activity);
		ConfigInfo configInfo = GMcenter.getConfigInfo();
		// needBind also picks the first button's label: binding when ISCHECK is 0, real-name
		// otherwise.
		boolean needBind = configInfo.getISCHECK() == 0;
		layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		int padding = (int) (32 * scale);
		layout.setPadding(padding, padding, padding, padding);
		layout.setBackgroundResource(MResource.getIdByName(activity, "drawable", "game_sdk_popbackground"));
		addText(WIN_LOGIN_TIPTITLE, 40);
		boolean needShiming = configInfo.getISSHIMING() == 0 && configInfo.getISOPENSHIMING() > 1;
		// If neither condition holds, the message is empty but the window still appears.
		addText((needBind ? WIN_LOGIN_TIPS : "") + (needShiming ? WIN_LOGIN_TIPSM : ""), 28);
		addButton(needBind ? WIN_ACCOUNT_GOBIND : WIN_ACCOUNT_SHIMING).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// mPopupWindow is assigned at the end of the constructor, before the pop-up is
				// shown, so it is set before any click can happen.
				mPopupWindow.dismiss();
				ToolBarWebPopWindowFloat.getInstance(mActivity).setParam("manage", null);
			}
		});
		addButton(WIN_LOGIN_NOTIP).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// "1" is written to the "notips" file and also set on GMcenter, so the saved copy
				// and the in-memory copy agree.
				mActivity.getSharedPreferences("notips", Context.MODE_PRIVATE).edit().putString("notips", "1").commit();
				GMcenter.getInstance(mActivity).setISNOTIPS("1");
				mPopupWindow.dismiss();
			}
		});
		addButton(WIN_ALERT_CANCEL).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		// 748 design pixels wide, the same as RegisterPopWindow's design width; the last argument
		// makes it focusable.
		mPopupWindow = new PopupWindow(layout, (int) (748 * scale), LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.showAtLocation(new TextView(activity), Gravity.CENTER, 0, 0);
	}

	private void addText(String text, int size) {
		TextView textView = new TextView(mActivity);
		textView.setText(text);
		textView.setTextColor(Color.WHITE);
		// size is in design pixels; at scale 1 the title is 40 px and the message 28 px.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * scale);
		layout.addView(textView);
	}

	private Button addButton(String text) {
		Button button = new Button(mActivity);
		button.setText(text);
		button.setTextColor(Color.WHITE);
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * scale);
		button.setBackgroundResource(MResource.getIdByName(mActivity, "drawable", "game_sdk_inputbox2"));
		// Each button is 400 by 64 design pixels, with a 16-pixel gap above.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (400 * scale), (int) (64 * scale));
		params.topMargin = (int) (16 * scale);
		layout.addView(button, params);
		return button;
	}
}
