package com.hyphenate.chat;

import com.hyphenate.EMValueCallBack;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Hyphenate IM SDK: the rooms the logged-in user has joined.
 */
public class EMChatRoomManager {
    private final Set<String> joinedRooms = new HashSet<>();

    EMChatRoomManager() {
    }

    /**
     * Any room id is joined here without asking a server, unlike the real SDK.
     */
    public void joinChatRoom(final String roomId, final EMValueCallBack<EMChatRoom> callback) {
        EMClient.post(new Runnable() {
            @Override
            public void run() {
                if (!EMClient.getInstance().isLoggedInBefore()) {
                    callback.onError(EMClient.USER_NOT_LOGIN, "User is not logged in");
                    return;
                }
                joinedRooms.add(roomId);
                callback.onSuccess(new EMChatRoom());
            }
        });
    }

    public void leaveChatRoom(String roomId) {
        joinedRooms.remove(roomId);
    }

    boolean isJoined(String roomId) {
        return joinedRooms.contains(roomId);
    }

    void leaveAll() {
        joinedRooms.clear();
    }
}
