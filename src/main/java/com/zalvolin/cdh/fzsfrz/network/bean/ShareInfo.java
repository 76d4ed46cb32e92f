/*
 * Pairs a version number string with an int share flag.
 */
package com.zalvolin.cdh.fzsfrz.network.bean;

public class ShareInfo {
    /**
     版本号
     */
    public String version_no;
    /**
     是否分享 1是
     */
    public int is_share;
}
