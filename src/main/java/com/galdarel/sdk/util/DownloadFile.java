/*
 * Queues a URL with the system DownloadManager, saving it into the public Downloads folder under
 * the last segment of the URL path. It registers a receiver that reports completion. The single
 * instance holds one listener, so a later setOnDownloadListener also changes who is told about
 * downloads already queued.
 */
package com.galdarel.sdk.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

/**
 * 交给系统 DownloadManager 下载文件（如 apk），完成时通知监听器
 */
public class DownloadFile {
	private static DownloadFile instance;
	private Context mContext;
	private OnDownloadListener mListener;

	private DownloadFile(Context context) {
		// The application context is kept, so neither the singleton nor the receivers it registers
		// hold an Activity.
		mContext = context.getApplicationContext();
	}

	public static DownloadFile getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadFile(context);
		}
		return instance;
	}

	public void setOnDownloadListener(OnDownloadListener listener) {
		mListener = listener;
	}

	/**
	 * 返回下载编号，失败返回 -1
	 */
	public long download(String url) {
		try {
			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
					url.substring(url.lastIndexOf('/') + 1));
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			final long id = ((DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
			// One receiver is registered for each download and it matches only its own queued id.
			mContext.registerReceiver(new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					// Completion broadcasts for other downloads are ignored. The receiver
					// unregisters itself on its own id before it notifies the listener.
					if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == id) {
						context.unregisterReceiver(this);
						if (mListener != null) {
							// Progress is only ever reported as 100, at completion; no values in
							// between are sent.
							mListener.onProgress(100);
							mListener.onComplete();
						}
					}
				}
			}, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
			return id;
		} catch (Exception e) {
			Utils.E("download " + e.toString());
			return -1;
		}
	}

	public interface OnDownloadListener {
		void onProgress(int progress);

		void onComplete();
	}
}
