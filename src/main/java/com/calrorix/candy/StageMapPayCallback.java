/*
 * Forwards every payment result code and string unchanged to map.payCallBack.
 */
package com.calrorix.candy;

final class StageMapPayCallback implements PayResultCallback
{
	final StageMap map;

	StageMapPayCallback(StageMap map)
	{
		this.map = map;
	}

	@Override
	public final void onPayResult(int code, String str)
	{
		map.payCallBack(code, str);
	}
}
