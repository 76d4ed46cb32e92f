/*
 * Three strings returned when a game starts: file_name, token and gid.
 */
package com.zalvolin.cdh.fzsfrz.network.response;

public class StartGameResponse {
    public String file_name;
    public String token;
    public String gid;
}
