package com.zalvolin.cdh.fzsfrz.network.bean;

/**
 * A reply that carries only a message to show.
 */
public class BaseInfo {
    /**
     * Filled by Gson from the "message" key. It stays null when that key is absent.
     */
    private String message;

    public String getMessage() {
        return message;
    }
}
