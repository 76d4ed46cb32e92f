package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for the ShareSDK sign-in/share SDK: told how a platform action ended.
 */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
