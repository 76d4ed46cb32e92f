package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Hyphenate IM SDK, with no IM server: a message sent to a joined room is
 * delivered in-process, on the main thread, to the message listeners.
 */
public class EMChatManager {
    private final List<EMMessageListener> listeners = new ArrayList<>();

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public void sendMessage(EMMessage message) {
        if (message.getChatType() != EMMessage.ChatType.ChatRoom
                || !EMClient.getInstance().chatroomManager().isJoined(message.getTo())) {
            return;
        }
        final List<EMMessage> messages = Collections.singletonList(message);
        EMClient.post(new Runnable() {
            @Override
            public void run() {
                for (EMMessageListener listener : new ArrayList<>(listeners)) {
                    listener.onMessageReceived(messages);
                }
            }
        });
    }
}
