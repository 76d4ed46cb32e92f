/*
 * Reads the installed versionName and asks the server through MarketAPI.getSoftUpdate whether a
 * newer version exists for the app id and coop id. If the reply code is 1 and the Activity is not
 * finishing, a dialog offers to download the returned url through DownloadFile. A toast then says
 * whether the download was queued.
 */
package com.galdarel.sdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.galdarel.sdk.data.Information;

import java.io.IOException;

import org.json.JSONObject;

/**
 * 检查游戏新版本，有新版本时提示下载
 */
public class UpdateManager implements ApiAsyncTask.ApiRequestListener, Information {
	private Activity mActivity;

	public UpdateManager(Activity activity) {
		mActivity = activity;
	}

	public void checkUpdate(int appid, int coopid) throws IOException {
		String version;
		try {
			version = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package is raised as an IOException, the only checked exception that
			// checkUpdate declares.
			throw new IOException(e);
		}
		MarketAPI.getSoftUpdate(mActivity, this, appid + "", coopid + "", version);
	}

	@Override
	public void onSuccess(int method, Object obj) {
		try {
			// 应答 {code, url}：code 为 1 表示有新版本
			JSONObject object = new JSONObject(obj.toString());
			// Checking isFinishing keeps a dialog from being shown on an Activity that is closing.
			if (object.getInt("code") != 1 || mActivity.isFinishing()) {
				return;
			}
			final String url = object.getString("url");
			new AlertDialog.Builder(mActivity).setTitle(SOFT_UPDATE_TITLE).setMessage(SOFT_UPDATE_INFO)
					.setPositiveButton(SOFT_UPDATE_UPDATEBTN, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							boolean failed = DownloadFile.getInstance(mActivity).download(url) == -1;
							// download returns -1 on failure, which picks the error toast; any
							// other id means the download was queued.
							ToastUtil.showShortToast(mActivity, failed ? WIN_TOOL_DOWN_ERROR : SOFT_UPDATING);
						}
					}).setNegativeButton(SOFT_UPDATE_LATER, null).show();
		} catch (Exception e) {
			// Malformed replies, including the network-failure text from ApiAsyncTask, are only
			// logged.
			Utils.E("checkUpdate " + e.toString());
		}
	}

	/**
	 * HTTP errors are ignored, so no dialog appears and the game carries on.
	 */
	@Override
	public void onError(int method, int statusCode) {
	}
}
