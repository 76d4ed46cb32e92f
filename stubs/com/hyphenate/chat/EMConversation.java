package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Hyphenate IM SDK: the messages of one chat room, oldest first.
 */
public class EMConversation {
    private final List<EMMessage> messages = new ArrayList<>();

    EMConversation() {
    }

    public List<EMMessage> getAllMessages() {
        return messages;
    }
}
