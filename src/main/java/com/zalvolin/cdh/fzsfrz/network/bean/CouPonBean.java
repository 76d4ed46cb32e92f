/*
 * Declares no fields or methods, so an instance carries no data at all.
 */
package com.zalvolin.cdh.fzsfrz.network.bean;

public class CouPonBean {
}
