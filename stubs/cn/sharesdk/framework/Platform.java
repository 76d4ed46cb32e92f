package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Stand-in for the ShareSDK sign-in/share SDK, with no WeChat or QQ app to ask: showUser
 * authorises a local stand-in account of this platform and share completes, each answered on the
 * main thread.
 */
public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_WEBPAGE = 4;

    /**
     * What to share: a web page with a title and a text.
     */
    public static class ShareParams {
        private String title;
        private String text;
        private String url;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }

    private final String name;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlatformActionListener listener;
    private PlatformDb db;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * The account argument is ignored. The result is a fixed local user, unlike ShareSDK, which
     * authorises through the platform app.
     */
    public void showUser(String account) {
        db = new PlatformDb("local-" + name, "Local " + name);
        final HashMap<String, Object> res = new HashMap<>();
        res.put("unionid", db.getUserId());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Platform.this, ACTION_USER_INFOR, res);
            }
        });
    }

    /**
     * The params are ignored and success is always reported, unlike ShareSDK, which sends them to
     * the platform.
     */
    public void share(ShareParams params) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
            }
        });
    }

    public boolean isValid() {
        return db != null;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void removeAccount() {
        db = null;
    }
}
