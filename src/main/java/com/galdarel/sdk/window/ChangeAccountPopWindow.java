/*
 * Shows a timed banner at the top of an Activity with a message and a "切换账号" button, and reports
 * the outcome to a ToastChangeListener. show() builds and displays the popup through
 * createPopWindow, which gets its content from initUI, then schedules a check 3000 ms later. The
 * isChange flag is shared by the button's click handler and that delayed check. A click dismisses
 * the popup, sets the flag and calls ClickChange, so the later check skips dismissal and Close.
 * The listener must be set before show, because both paths call it directly.
 */
package com.galdarel.sdk.window;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdarel.sdk.center.MResource;
import com.galdarel.sdk.util.ScreenInfo;
import com.galdarel.sdk.util.Utils;

public class ChangeAccountPopWindow {
	private Context mContext;
	/**
	 * Multiplies every design-pixel size below, so at scale 1.5 the popup is 900 by 225 px.
	 */
	private float scale;

	private String msg;
	private Button btnChange;
	private TextView tvMsg;
	private PopupWindow mPopupWindow;
	private LinearLayout linearLayout;
	private ToastChangeListener mListener;

	/**
	 * Set only by the button click and read by the delayed runnable to decide whether the timeout
	 * still closes the popup.
	 */
	boolean isChange = false;

	public ChangeAccountPopWindow(Context context, String sMsg) {
		mContext = context;
		scale = ScreenInfo.getScale(context);

		msg = sMsg;
	}

	public void setToastChangeListener(ToastChangeListener onClickListener) {
		mListener = onClickListener;
	}

	public void show() {

		// When the context is not an Activity or is finishing, nothing is shown, no timer starts
		// and the listener is never called.
		if ((mContext instanceof Activity)
				&& (!((Activity) mContext).isFinishing())) {
			// 作为 showAtLocation 的参考视图，PopupWindow 显示在屏幕顶部
			final TextView tv = new TextView(mContext);
			createPopWindow(tv);

			// Handler() binds to the calling thread's Looper, so show must be called from a thread
			// that has one.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {

					if (!isChange) {

						Utils.E("ChangeAccountPopWindow postDelayed Close");

						// 3秒内未点击“切换账号”时关闭弹框
						mPopupWindow.dismiss();
						mListener.Close();

					}

				}
			}, 3000);

		}

	}

	private void createPopWindow(TextView tv) {
		// The content view is built once per instance, so later calls to show reuse the same views
		// and click handler.
		if (mPopupWindow == null) {
			mPopupWindow = new PopupWindow(initUI(), (int) (600 * scale),
					(int) (150 * scale));
		}

		mPopupWindow.setFocusable(true); // 取得焦点
		mPopupWindow.setOutsideTouchable(false); // 不能够响应外部点击事件

		// 设置弹出动画
		mPopupWindow.setAnimationStyle(MResource.getIdByName(mContext, "style",
				"game_sdk_PopupAnimation_top"));

		// 设置输入模式
		mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// 更新状态
		mPopupWindow.update();

		// Focus, animation and input mode are set before showAtLocation so that they apply to this
		// showing.
		mPopupWindow.showAtLocation(tv, Gravity.TOP, 0, 0);

	}

	private View initUI() {

		linearLayout = new LinearLayout(mContext);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		linearLayout.setLayoutParams(params);

		tvMsg = new TextView(mContext);
		LinearLayout.LayoutParams paramsMsg = new LinearLayout.LayoutParams(
				(int) (300 * scale), (int) (150 * scale));
		paramsMsg.gravity = Gravity.CENTER_VERTICAL;
		tvMsg.setLayoutParams(paramsMsg);
		tvMsg.setTextColor(Color.parseColor("#047fef"));
		tvMsg.setGravity(Gravity.CENTER);
		tvMsg.setHeight((int) (150 * scale));
		// The size is given in raw pixels, so the screen scale is applied here instead of by the
		// platform's sp conversion.
		tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (36 * scale));
		tvMsg.setText(msg);

		linearLayout.setBackgroundResource(MResource.getIdByName(mContext,
				"drawable", "game_sdk_toastbackground"));

		btnChange = new Button(mContext);
		LinearLayout.LayoutParams paramsChage = new LinearLayout.LayoutParams(
				(int) (200 * scale), (int) (80 * scale));
		paramsChage.gravity = Gravity.CENTER_VERTICAL;
		btnChange.setLayoutParams(paramsChage);
		btnChange.setBackgroundResource(MResource.getIdByName(mContext,
				"drawable", "game_sdk_bluebutton_click"));
		btnChange.setText("切换账号");
		btnChange.setTextColor(Color.WHITE);
		btnChange.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28 * scale);
		btnChange.setSingleLine(true);
		btnChange.setGravity(Gravity.CENTER);
		btnChange.setPadding(0, 0, 0, 0);
		btnChange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.E("btnChange onClick");
				mPopupWindow.dismiss();
				// The flag must be set before the 3 s runnable fires, otherwise it would dismiss
				// again and call Close after ClickChange.
				isChange = true;
				mListener.ClickChange();
			}
		});

		linearLayout.addView(tvMsg);
		linearLayout.addView(btnChange);

		return linearLayout;

	}

	/**
	 * ClickChange follows a tap on the button; Close follows when 3 s pass without one.
	 */
	public interface ToastChangeListener {
		public void ClickChange();

		public void Close();
	}

}
