/*
 * HTTP result callback: completion with an int and bytes, or an exception.
 */
package com.galdarel.sdk.net.http;

public abstract interface IHttpCallback
{
    public abstract void onCompleted(int paramInt, byte[] paramArrayOfByte);

    public abstract void onException(Exception paramException);
}
