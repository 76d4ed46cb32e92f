package com.ipaynow.plugin.manager.route.impl;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;

/**
 * Stand-in for the iPayNow pay plugin: receives the result of a payment.
 */
public interface ReceivePayResult {
    void onIpaynowTransResult(ResponseParams responseParams);
}
