/*
 * Keeps at most one indeterminate, non-cancelable progress dialog in a static field.
 */
package com.galdarel.sdk.util;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogUtil {
	private static ProgressDialog sDialog;

	public static void startLoad(Context context, String msg) {
		// Any dialog already shown is dismissed first, so two never stack.
		stopLoad();
		// The last argument, false, makes it non-cancelable, so only stopLoad closes it.
		sDialog = ProgressDialog.show(context, null, msg, true, false);
	}

	public static void stopLoad() {
		if (sDialog != null) {
			sDialog.dismiss();
			sDialog = null;
		}
	}
}
