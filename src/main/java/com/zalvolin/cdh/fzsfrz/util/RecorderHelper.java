/*
 * Drives screen recording through a bound RecordService. The constructor binds the service, and
 * the connection callback stores it and passes in the display size and density. startRecord asks
 * the user for screen-capture permission, and the host Activity must forward its result to
 * handleActivityResult, which hands the granted MediaProjection to the service and starts
 * recording. release unbinds and pairs with construction.
 */
package com.zalvolin.cdh.fzsfrz.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.IBinder;
import android.util.DisplayMetrics;

import com.zalvolin.cdh.fzsfrz.service.RecordService;

public class RecorderHelper {

    /**
     * Request code that ties the capture-consent result back to handleActivityResult.
     */
    private static final int REQ_RECORD = 304;
    private Activity mContext;
    private MediaProjectionManager mMPM;
    /**
     * Runs asynchronously after bindService, so recordService stays null until it fires; every
     * method that uses the service assumes the connection has already completed.
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            DisplayMetrics mDisplayMetrics = new DisplayMetrics();
            mContext.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
            RecordService.RecordBinder binder = (RecordService.RecordBinder) service;
            recordService = binder.getRecordService();
            recordService.setConfig(mDisplayMetrics.widthPixels,
                    mDisplayMetrics.heightPixels, mDisplayMetrics.densityDpi);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    private RecordService recordService;

    public RecorderHelper(Activity context) {
        mContext = context;
        mMPM = (MediaProjectionManager) mContext.getSystemService(
                Context.MEDIA_PROJECTION_SERVICE);
        mContext.bindService(new Intent(mContext, RecordService.class), conn, Context.BIND_AUTO_CREATE);
    }

    public void startRecord() {
        // Any recording already running is stopped before asking for a new capture, so only one
        // runs at a time.
        if (recordService.isRunning()) {
            recordService.stopRecord();
        }
        Intent captureIntent = mMPM.createScreenCaptureIntent();
        mContext.startActivityForResult(captureIntent, REQ_RECORD);
    }

    public boolean stopRecord() {
        return recordService.stopRecord();
    }

    public String getSaveFilePath() {
        return recordService.getOutputFilePath();
    }

    public void release() {
        mContext.unbindService(conn);

    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A denied or cancelled prompt, and results for other request codes, are ignored.
        if (requestCode == REQ_RECORD && resultCode == Activity.RESULT_OK) {
            MediaProjection mediaProjection = mMPM.getMediaProjection(resultCode, data);
            recordService.setMediaProject(mediaProjection);
            recordService.startRecord();
        }
    }
}
