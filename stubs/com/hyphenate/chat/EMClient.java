package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Hyphenate IM SDK (the real one needs its native library and its server): a
 * small in-process IM. Any user name with a password logs in; results come on the main thread.
 */
public class EMClient {
    static final int USER_NOT_LOGIN = 201;
    static final int USER_AUTHENTICATION_FAILED = 202;

    private static final EMClient instance = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMChatRoomManager chatroomManager = new EMChatRoomManager();
    private final List<EMConnectionListener> connectionListeners = new ArrayList<>();
    private String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return instance;
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /**
     * Both arguments are ignored, whereas the real SDK's init sets up the client.
     */
    public void init(Context context, EMOptions options) {
    }

    public void setDebugMode(boolean debugMode) {
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void login(final String username, String password, final EMCallBack callback) {
        // Any non-empty user name and password are accepted here; the real SDK checks them with
        // its server.
        final boolean valid = !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password);
        post(new Runnable() {
            @Override
            public void run() {
                if (!valid) {
                    callback.onError(USER_AUTHENTICATION_FAILED, "invalid user name or password");
                    return;
                }
                currentUser = username;
                for (EMConnectionListener listener : new ArrayList<>(connectionListeners)) {
                    listener.onConnected();
                }
                callback.onSuccess();
            }
        });
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    /**
     * The nick is kept by the IM server, which this stand-in has not.
     */
    public void updateCurrentUserNick(String nickname) {
    }

    /**
     * The argument is ignored and no server is told, unlike the real SDK.
     */
    public void logout(boolean unbindDeviceToken) {
        currentUser = null;
        chatroomManager.leaveAll();
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatroomManager;
    }
}
