/*
 * ObjectRespFunc returns data only when resultCode equals ApiHost.SUCCEED.
 */
package com.zalvolin.cdh.projectbase.network.response;

/**
 * 返回为单个bean使用此基类描述
 */

public class ObjectResponse<T> {

    public T data;
    public int resultCode;
    public String resultMsg;
}
