package com.shengpay.smc.sdk.common.enums;

/**
 * Stand-in for Shengpay's SMC pay SDK (not served): the server stage a payment is sent to.
 */
public enum Stage {
	PROD
}
