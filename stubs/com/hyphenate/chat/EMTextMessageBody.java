package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate IM SDK: the text of a message.
 */
public class EMTextMessageBody {
    private final String message;

    EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
