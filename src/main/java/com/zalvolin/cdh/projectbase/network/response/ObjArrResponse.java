/*
 * ObjArrRespFunc calls getList() on the data of an ObjectResponse.
 */
package com.zalvolin.cdh.projectbase.network.response;

import java.util.List;

/**
 * 可能有返回单个对象和对象数组两种情况
 *
 * 针对此种情况 数据请求类继承于此，解析此中文List数据
 */

public interface ObjArrResponse<T> {

    List<T> getList();
}
