package com.ipaynow.plugin.manager.route.dto;

/**
 * Stand-in for the iPayNow pay plugin: the result of one payment ("00" paid, "02" cancelled).
 */
public class ResponseParams {
    public String respCode;
    public String respMsg;
}
