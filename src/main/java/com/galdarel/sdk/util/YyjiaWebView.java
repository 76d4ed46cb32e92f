/*
 * WebView subclass whose drawing callback only writes a debug log line and does nothing else.
 */
package com.galdarel.sdk.util;

import android.content.Context;
import android.graphics.Canvas;
import android.webkit.WebView;

public class YyjiaWebView extends WebView {

	public YyjiaWebView(Context context) {
		super(context);
	}
	protected void onDraw(Canvas canvas) {
		Utils.E("onDraw");
	}

}
