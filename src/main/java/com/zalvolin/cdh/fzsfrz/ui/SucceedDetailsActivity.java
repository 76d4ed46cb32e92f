/*
 * Shows the details of one winning catch. onCreate reads the record id from the "id" extra (0 when
 * it is absent), and loadData requests that record as log_id. When the record arrives, onNext
 * hands it to setupView. setupView fills in the cover, the room name, the time and the status, and
 * shows the replay button only when the record has a video URL. An error is shown as a short toast
 * and leaves the fields unfilled.
 */
package com.zalvolin.cdh.fzsfrz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.fzsfrz.network.bean.GameRecordInfo;
import com.zalvolin.cdh.projectbase.activity.BaseTopActivity;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.util.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 抓中详情 of the record in the "id" extra: the doll, the time, whether it is still stored, and the
 * replay when there is one.
 */
public class SucceedDetailsActivity extends BaseTopActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_succeed_details);
        initTopBar("抓中详情");
        loadData(getIntent().getIntExtra("id", 0));
    }

    public void loadData(int id) {
        Map<String, String> req = new HashMap<>();
        // The id is sent as text, so 42 becomes "42".
        req.put("log_id", "" + id);

        HttpResultCallback<GameRecordInfo> callback = new HttpResultCallback<GameRecordInfo>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                T.showShort(e.getMessage());
            }

            @Override
            public void onNext(GameRecordInfo info) {
                // setupView runs only after a successful response, so every view it fills stays at
                // its layout default until then.
                setupView(info);
            }
        };
        MySubcriber<GameRecordInfo> s = new MySubcriber<>(this, callback, req, true, "加载中");
        ApiInterface.getGameRecordDetails(req, s);
    }

    public void setupView(final GameRecordInfo info) {
        Glide.with(this).load(info.room_photo).into((ImageView) findViewById(R.id.ivRoomCover));
        ((TextView) findViewById(R.id.tvRoomTitle)).setText(info.room_name);
        ((TextView) findViewById(R.id.tvPlayDate)).setText(info.create_time);
        ((TextView) findViewById(R.id.tvRecordStatus)).setText(info.status == 1 ? "已提货兑换" : "寄存中");
        View btnPlay = findViewById(R.id.btnPlayVideo);
        // An empty or null video_url hides the button, so the listener below fires only when there
        // is a URL to play.
        btnPlay.setVisibility(TextUtils.isEmpty(info.video_url) ? View.GONE : View.VISIBLE);
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title and URL go under the two extras that VideoPlayActivity reads.
                Intent it = new Intent(SucceedDetailsActivity.this, VideoPlayActivity.class);
                it.putExtra("title", info.room_name);
                it.putExtra("url", info.video_url);
                startActivity(it);
            }
        });
    }
}
