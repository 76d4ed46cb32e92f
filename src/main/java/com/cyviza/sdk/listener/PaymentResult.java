/*
 * Payment outcome; sfrz sets money to the requested amount and msg to an empty string.
 */
package com.cyviza.sdk.listener;

public class PaymentResult {
	/** 支付 */
	public float money;
	/**  充值结果消息 */
	public String msg;
}
