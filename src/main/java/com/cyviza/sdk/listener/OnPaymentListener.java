/*
 * Payment callbacks; in sfrz, failures pass the channel code both as an int and as text.
 */
package com.cyviza.sdk.listener;

public interface OnPaymentListener
{
    void onPaySuccess(PaymentResult payResult);
    void onPayFailure(int code, String message);
}
