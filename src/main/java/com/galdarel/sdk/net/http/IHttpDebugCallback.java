/*
 * Adds request and response header hooks; each map goes from a header name to a list of values.
 */
package com.galdarel.sdk.net.http;

import java.util.List;
import java.util.Map;

public abstract interface IHttpDebugCallback extends IHttpCallback
{
    public abstract void onRequestHeader(Map<String, List<String>> paramMap);

    public abstract void onResponseHeader(Map<String, List<String>> paramMap);
}
