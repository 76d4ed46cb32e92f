package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.parser.DanmakuFactory;

/** Stand-in for DanmakuFlameMaster's DanmakuContext: the settings handed to the view, with its factory. */
public class DanmakuContext {
    public DanmakuFactory mDanmakuFactory = new DanmakuFactory();

    public static DanmakuContext create() {
        return new DanmakuContext();
    }
}
