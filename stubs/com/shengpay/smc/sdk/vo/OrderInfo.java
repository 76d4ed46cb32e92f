package com.shengpay.smc.sdk.vo;

/**
 * Stand-in for Shengpay's SMC pay SDK (not served): order options.
 */
public class OrderInfo {
	private boolean signFromClient;

	public void setSignFromClient(boolean signFromClient) {
		this.signFromClient = signFromClient;
	}
}
