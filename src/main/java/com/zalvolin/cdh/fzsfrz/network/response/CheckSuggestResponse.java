package com.zalvolin.cdh.fzsfrz.network.response;

/**
 * status 1 marks the review build and 0 the release build.
 */
public class CheckSuggestResponse {

    /**
     * app_flag 0正式 1审核版
     */
    public int status;
}
