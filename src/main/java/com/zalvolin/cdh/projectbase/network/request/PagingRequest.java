/*
 * Adds the pageNum and count paging fields to BaseRequest.
 */
package com.zalvolin.cdh.projectbase.network.request;

/**
 * 有分页需求的继承于此
 */
public class PagingRequest extends BaseRequest {

    public int pageNum;
    public int count;
}
