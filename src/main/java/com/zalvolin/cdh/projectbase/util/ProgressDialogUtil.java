/*
 * Static helper that shows one progress dialog at a time through a shared static field.
 */
package com.zalvolin.cdh.projectbase.util;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogUtil {
	
	/**
	 * Only one dialog is tracked; showing again first dismisses the earlier one.
	 */
	private static ProgressDialog progressDlg;
	
	public static void showProgressDlg(Context context, String message) {
		try {
			dismissProgressDlg();
			progressDlg = new ProgressDialog(context);
			progressDlg.setMessage(message);
			progressDlg.show();
		} catch (Exception e) {
			e.printStackTrace();	
		}
	}
	
	public static void setCancelable(boolean cancel) {
		if (progressDlg != null)
			progressDlg.setCancelable(cancel);
	}
	
	public static void dismissProgressDlg() {
		if (progressDlg != null)
			progressDlg.dismiss();
	}
}
