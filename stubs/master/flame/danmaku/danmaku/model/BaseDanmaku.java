package master.flame.danmaku.danmaku.model;

/** Stand-in for DanmakuFlameMaster's BaseDanmaku: one comment, its look and the play time it appears at. */
public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;

    public CharSequence text;
    public int padding;
    public float textSize;
    public int textColor;
    public int textShadowColor;
    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
