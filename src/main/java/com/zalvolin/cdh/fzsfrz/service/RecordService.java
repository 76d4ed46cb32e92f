/*
 * A client binds, takes the service from RecordBinder, passes a MediaProjection with
 * setMediaProject and the size and density with setConfig, then calls startRecord and stopRecord.
 * The running flag guards both calls, so a start while recording or a stop while idle returns
 * false and changes nothing. startRecord builds the MediaRecorder and a virtual display feeding
 * its surface; stopRecord stops and releases them and stops the projection.
 */
package com.zalvolin.cdh.fzsfrz.service;

import android.app.Service;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Binder;
import android.os.IBinder;

import java.io.File;
import java.io.IOException;

/**
 * 录屏服务: mirrors the screen through a MediaProjection into an mp4 file in the cache dir.
 */
public class RecordService extends Service {
    private MediaProjection mediaProjection;
    private MediaRecorder mediaRecorder;
    private VirtualDisplay virtualDisplay;

    private boolean running;
    /**
     * 720 by 1080 and a dpi of 0 apply until setConfig is called.
     */
    private int width = 720;
    private int height = 1080;
    private int dpi;
    private String outputFilePath;

    public class RecordBinder extends Binder {
        public RecordService getRecordService() {
            return RecordService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new RecordBinder();
    }

    public void setMediaProject(MediaProjection project) {
        mediaProjection = project;
    }

    public boolean isRunning() {
        return running;
    }

    public void setConfig(int width, int height, int dpi) {
        this.width = width;
        this.height = height;
        this.dpi = dpi;
    }

    public boolean startRecord() {
        if (mediaProjection == null || running) {
            return false;
        }
        // Each recording gets a new file named by the current time in milliseconds.
        outputFilePath = new File(getCacheDir(), System.currentTimeMillis() + ".mp4").getAbsolutePath();
        mediaRecorder = new MediaRecorder();
        // MediaRecorder requires this order: source, then output format, then file, size and
        // encoder settings, all before prepare.
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setOutputFile(outputFilePath);
        mediaRecorder.setVideoSize(width, height);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        // 2 * 1024 * 1024 is 2,097,152 bits per second.
        mediaRecorder.setVideoEncodingBitRate(2 * 1024 * 1024);
        mediaRecorder.setVideoFrameRate(30);
        try {
            mediaRecorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            // On a failed prepare the recorder is released and running stays false.
            mediaRecorder.release();
            return false;
        }
        // The recorder's surface exists only after prepare, so the virtual display that draws into
        // it is created between prepare and start.
        virtualDisplay = mediaProjection.createVirtualDisplay("RecordService", width, height, dpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.getSurface(), null, null);
        mediaRecorder.start();
        running = true;
        return true;
    }

    /**
     * Returns false when nothing was being recorded; the file at getOutputFilePath is complete
     * after a true return.
     */
    public boolean stopRecord() {
        if (!running) {
            return false;
        }
        running = false;
        mediaRecorder.stop();
        mediaRecorder.release();
        virtualDisplay.release();
        mediaProjection.stop();
        return true;
    }

    public String getOutputFilePath() {
        return outputFilePath;
    }
}
