/*
 * Unlike the library, which draws on its own handler thread, this view does its clock ticks and
 * drawing on the main thread. The tick runs about every 16 ms and stops once no comments are left.
 * addDanmaku restarts it through play().
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Stand-in for DanmakuFlameMaster's DanmakuView: after prepare() it reports prepared() on the main
 * thread; once started, each comment scrolls from the right edge to the left over four seconds of
 * play time, comments taking lines in turn. The play clock stops while paused.
 */
public class DanmakuView extends View {
    private static final long DURATION = 4000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Map<BaseDanmaku, Integer> lanes = new HashMap<>();
    private final DanmakuTimer timer = new DanmakuTimer();
    private DrawHandler.Callback callback;
    private IDanmakus danmakus;
    private boolean prepared, started, paused;
    private long startAt, pausedAt, pausedTotal;
    private int nextLane;

    /** Drops the comments that have left the screen and redraws while any are left. */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            timer.currMillisecond = getCurrentTime();
            Iterator<BaseDanmaku> it = danmakus.getCollection().iterator();
            while (it.hasNext()) {
                BaseDanmaku danmaku = it.next();
                if (timer.currMillisecond - danmaku.getTime() > DURATION) {
                    it.remove();
                    lanes.remove(danmaku);
                }
            }
            if (callback != null) callback.updateTimer(timer);
            invalidate();
            if (!danmakus.getCollection().isEmpty()) handler.postDelayed(this, 16);
        }
    };

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Comments are drawn directly each frame; there is no cache to turn on. */
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        danmakus = parser.getDanmakus();
        for (BaseDanmaku danmaku : danmakus.getCollection()) lanes.put(danmaku, nextLane++);
        handler.post(new Runnable() {
            @Override
            public void run() {
                prepared = true;
                if (callback != null) callback.prepared();
            }
        });
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPaused() {
        return paused;
    }

    public void start() {
        started = true;
        paused = false;
        startAt = SystemClock.uptimeMillis();
        pausedTotal = 0;
        play();
    }

    public void pause() {
        if (paused) return;
        paused = true;
        pausedAt = SystemClock.uptimeMillis();
        handler.removeCallbacks(tick);
    }

    public void resume() {
        if (!paused) return;
        paused = false;
        pausedTotal += SystemClock.uptimeMillis() - pausedAt;
        play();
    }

    private void play() {
        handler.removeCallbacks(tick);
        if (started && !paused) handler.post(tick);
    }

    public long getCurrentTime() {
        if (!started) return 0;
        return (paused ? pausedAt : SystemClock.uptimeMillis()) - startAt - pausedTotal;
    }

    /** Stops drawing; the stand-in keeps no drawing thread or cache to free. */
    public void release() {
        handler.removeCallbacks(tick);
    }

    public void addDanmaku(BaseDanmaku item) {
        danmakus.addItem(item);
        lanes.put(item, nextLane++);
        play();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (danmakus == null) return;
        long now = getCurrentTime();
        for (BaseDanmaku danmaku : danmakus.getCollection()) {
            long elapsed = now - danmaku.getTime();
            if (elapsed < 0) continue;
            String text = String.valueOf(danmaku.text);
            paint.setTextSize(danmaku.textSize);
            paint.setColor(danmaku.textColor);
            paint.setShadowLayer(2, 1, 1, danmaku.textShadowColor);
            float textWidth = paint.measureText(text);
            float line = danmaku.textSize + 2 * danmaku.padding;
            int rows = Math.max(1, (int) (getHeight() / line));
            float x = getWidth() - elapsed * (getWidth() + textWidth) / DURATION;
            // Lanes are handed out in turn and wrap by the row count without checking for
            // collisions. So with 3 rows, comments 0 and 3 share the top line even if they
            // overlap, where the library places comments to avoid overlap.
            float y = lanes.get(danmaku) % rows * line + danmaku.padding + danmaku.textSize;
            canvas.drawText(text, x, y, paint);
        }
    }
}
