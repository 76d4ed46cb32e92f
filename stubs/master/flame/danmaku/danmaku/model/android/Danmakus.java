/*
 * A plain list that keeps insertion order and duplicates, while the library's Danmakus sorts its
 * comments by time.
 */
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Stand-in for DanmakuFlameMaster's Danmakus: a list of comments. */
public class Danmakus implements IDanmakus {
    private final List<BaseDanmaku> items = new ArrayList<>();

    @Override
    public void addItem(BaseDanmaku item) {
        items.add(item);
    }

    @Override
    public Collection<BaseDanmaku> getCollection() {
        return items;
    }
}
