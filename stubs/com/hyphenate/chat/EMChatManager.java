package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Hyphenate IM SDK, with no IM server: a message sent to a joined room is kept in
 * the room's conversation and delivered in-process, on the main thread, to the message listeners,
 * unless the logged-in user sent it: a room's message reaches its other members, not its sender.
 */
public class EMChatManager {
    private final List<EMMessageListener> listeners = new ArrayList<>();
    private final Map<String, EMConversation> conversations = new HashMap<>();

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Creates a conversation the first time an id is asked for; the real SDK returns null for a
     * conversation it does not have.
     */
    public EMConversation getConversation(String id) {
        if (!conversations.containsKey(id)) {
            conversations.put(id, new EMConversation());
        }
        return conversations.get(id);
    }

    public void sendMessage(final EMMessage message) {
        final List<EMMessage> messages = Collections.singletonList(message);
        EMClient.post(new Runnable() {
            @Override
            public void run() {
                if (message.getChatType() != EMMessage.ChatType.ChatRoom
                        || !EMClient.getInstance().chatroomManager().isJoined(message.getTo())) {
                    return;
                }
                getConversation(message.getTo()).getAllMessages().add(message);
                if (EMClient.getInstance().getCurrentUser().equals(message.getFrom())) {
                    return;
                }
                for (EMMessageListener listener : new ArrayList<>(listeners)) {
                    listener.onMessageReceived(messages);
                }
            }
        });
    }
}
