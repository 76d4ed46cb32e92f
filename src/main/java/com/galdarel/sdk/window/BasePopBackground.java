/*
 * Builds the frame shared by the SDK pop-ups: a RelativeLayout with the pop-up background, and a
 * close button at top right wired to listener.closewindow. A back button at top left wired to
 * backbuttonclick, and a terms line at the bottom, are optional. Every size is a design-pixel
 * value times scale, so callers should pass the same scale their content uses.
 */
package com.galdarel.sdk.window;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarel.sdk.center.MResource;
import com.galdarel.sdk.data.Information;
import com.galdarel.sdk.listener.PopWindowInterface;

/**
 * 弹窗底板：背景与右上角关闭按钮，可选左上角返回按钮、底部服务条款
 */
public class BasePopBackground extends RelativeLayout implements Information {

	public BasePopBackground(Activity activity, float scale, boolean hasAgreement, boolean hasBack,
			boolean fullScreen, final PopWindowInterface listener) {
		super(activity);
		// Drawable ids are looked up by name at run time through MResource.
		setBackgroundResource(MResource.getIdByName(activity, "drawable", "game_sdk_popbackground"));
		if (fullScreen) {
			// Without fullScreen no layout params are set here, and the parent decides the size.
			setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		addButton(activity, scale, "关闭", ALIGN_PARENT_RIGHT).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// listener must be non-null, or this click throws.
				listener.closewindow();
			}
		});
		if (hasBack) {
			addButton(activity, scale, "返回", ALIGN_PARENT_LEFT).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.backbuttonclick();
				}
			});
		}
		if (hasAgreement) {
			TextView agreement = new TextView(activity);
			// The notice is the two constants joined with no separator.
			agreement.setText(WIN_ACCOUNT_AGREE + WIN_ACCOUNT_AGREENAME);
			agreement.setTextColor(Color.WHITE);
			agreement.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24 * scale);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(ALIGN_PARENT_BOTTOM);
			params.addRule(CENTER_HORIZONTAL);
			// At scale 1.5, 16 design pixels become 24 px.
			params.bottomMargin = (int) (16 * scale);
			addView(agreement, params);
		}
	}

	private Button addButton(Activity activity, float scale, String text, int align) {
		Button button = new Button(activity);
		button.setText(text);
		button.setTextColor(Color.WHITE);
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26 * scale);
		button.setPadding(0, 0, 0, 0);
		button.setBackgroundResource(MResource.getIdByName(activity, "drawable", "game_sdk_bluebutton_click"));
		// Buttons are 100 by 56 design pixels; at scale 0.5 that is 50 by 28 px.
		LayoutParams params = new LayoutParams((int) (100 * scale), (int) (56 * scale));
		params.addRule(align);
		// The same margin goes on the top and both sides; only the side named by align affects the
		// position.
		params.topMargin = params.leftMargin = params.rightMargin = (int) (16 * scale);
		addView(button, params);
		return button;
	}
}
