package master.flame.danmaku.danmaku.model;

import java.util.Collection;

/** Stand-in for DanmakuFlameMaster's IDanmakus: a set of comments. */
public interface IDanmakus {

    void addItem(BaseDanmaku item);

    Collection<BaseDanmaku> getCollection();
}
