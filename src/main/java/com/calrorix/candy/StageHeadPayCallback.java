/*
 * Adapts PayResultCallback to StageHead by passing each result code and string unchanged to
 * head.payCallBack.
 */
package com.calrorix.candy;

/**
 * @description 支付回调
 */
final class StageHeadPayCallback implements PayResultCallback
{
	final StageHead head;

	StageHeadPayCallback(StageHead head)
	{
		this.head = head;
	}

	@Override
	public final void onPayResult(int code, String str)
	{
		head.payCallBack(code, str);
	}
}
