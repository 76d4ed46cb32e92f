package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Hyphenate IM SDK: a text message with string attributes; an attribute read
 * as an int is parsed from its text.
 */
public class EMMessage {
    public enum ChatType {
        Chat, ChatRoom
    }

    public enum Type {
        TXT
    }

    private final String to;
    private String from = EMClient.getInstance().getCurrentUser();
    private final EMTextMessageBody body;
    private final Map<String, String> attributes = new HashMap<>();
    private ChatType chatType = ChatType.Chat;

    private EMMessage(String to, EMTextMessageBody body) {
        this.to = to;
        this.body = body;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(username, new EMTextMessageBody(content));
    }

    public void setAttribute(String attr, String value) {
        attributes.put(attr, value);
    }

    public String getStringAttribute(String attr, String defaultValue) {
        String value = attributes.get(attr);
        return value == null ? defaultValue : value;
    }

    public int getIntAttribute(String attr, int defaultValue) {
        try {
            return Integer.parseInt(attributes.get(attr));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFrom() {
        return from;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    ChatType getChatType() {
        return chatType;
    }

    String getTo() {
        return to;
    }

    /**
     * Always TXT here, whereas real SDK messages report their own type.
     */
    public Type getType() {
        return Type.TXT;
    }

    public EMTextMessageBody getBody() {
        return body;
    }
}
