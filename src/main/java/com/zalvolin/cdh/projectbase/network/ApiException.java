package com.zalvolin.cdh.projectbase.network;

/**
 * A server answer that is missing or carries a result code other than ApiHost.SUCCEED; the
 * message is the server's resultMsg.
 */
public class ApiException extends RuntimeException {

    /**
     * The server's result code, kept so callers can branch on it.
     */
    public int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
