/*
 * Receives a payment's numeric result code together with its product code.
 */
package com.calrorix.candy;

/** 支付结果回调 */
public interface PayResultCallback {
	public void onPayResult(int resultCode,String goodCode);
}
