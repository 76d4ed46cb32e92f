/*
 * Fields that every request carries; sign has no @Encrypt annotation, so it is not among the
 * signed fields.
 */
package com.zalvolin.cdh.projectbase.network.request;

import com.zalvolin.cdh.projectbase.annotation.Encrypt;

/**
 * 请求基类
 * 用@Encrypt注解的字段按sort顺序参与签名
 */
public class BaseRequest {

    public String sign;

    @Encrypt(sort = 0)
    public String timestamp;

    @Encrypt(sort = 1)
    public String user_id;
}
