/*
 * ArrayRespFunc returns data only when resultCode equals ApiHost.SUCCEED.
 */
package com.zalvolin.cdh.projectbase.network.response;

import java.util.List;

/**
 * 返回为数组使用此基类类描述
 */

public class ArrayResponse<T> {

    public List<T> data;

    public int resultCode;
    public String resultMsg;
}
