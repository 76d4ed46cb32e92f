/*
 * Plays the video at the "url" extra in a VideoView with standard playback controls, under a title
 * taken from the "title" extra. Playback starts as soon as the screen is created.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.projectbase.activity.BaseTopActivity;

/**
 * Plays a recorded game (extras "title" and "url").
 */
public class VideoPlayActivity extends BaseTopActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        initTopBar(getIntent().getStringExtra("title"));
        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(this));
        // Uri.parse throws on a null string, so callers must always pass "url".
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        videoView.start();
    }
}
