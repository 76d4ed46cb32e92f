package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate IM SDK: a chat room that was joined.
 */
public class EMChatRoom {
}
