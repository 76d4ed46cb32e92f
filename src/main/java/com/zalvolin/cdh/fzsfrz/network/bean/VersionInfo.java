/*
 * One app version entry with a name, a numeric code, a link, an update mode, a client type, notes
 * and a pay flag.
 */
package com.zalvolin.cdh.fzsfrz.network.bean;

public class VersionInfo {
    public String version_no;
    public int version_code;
    public String version_url;
    /**
     0不更新 1可选 2强制
     */
    public int status;
    public int client_type;
    public String update_content;
    public String create_time;

    /**2是 1 不是*/
    public int is_pay;

}
