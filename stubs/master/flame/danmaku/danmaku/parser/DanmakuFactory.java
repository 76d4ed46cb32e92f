package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/** Stand-in for DanmakuFlameMaster's DanmakuFactory: makes right-to-left scrolling comments, no other type. */
public class DanmakuFactory {

    public BaseDanmaku createDanmaku(int type) {
        return type == BaseDanmaku.TYPE_SCROLL_RL ? new BaseDanmaku() : null;
    }
}
