/*
 * Holds what one HTTP call needs: a context, a URL and an optional request body, plus fixed retry,
 * redirect and buffer limits. Neither constructor opens or sets the connection.
 */
package com.galdarel.sdk.net.http;

import android.content.Context;

import java.net.HttpURLConnection;

public class HttpTransaction
{
    public static final int BUFFER_SIZE = 1024;
    protected final int MAX_RETRY_CNT = 3;
    protected final int MAX_REDIRECT_CNT = 3;
    protected Context mContext;
    protected String mUrl;
    protected byte[] aRequestData;
    protected HttpURLConnection httpurlconnection;

    public HttpTransaction(Context aContext, String aUrl) {
        mContext = aContext;
        mUrl = aUrl;
    }

    /**
     * The two-argument constructor leaves aRequestData null; this one sets it.
     */
    public HttpTransaction(Context aContext, String aUrl, byte[] aRequestBytes) {
        mContext = aContext;
        mUrl = aUrl;
        aRequestData = aRequestBytes;
    }
}
