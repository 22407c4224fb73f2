/*
 * Payment result callback that passes the code and info string unchanged to stage.payCallBack.
 */
package com.calrorix.candy;

final class PayCallbackHandler implements PayResultCallback {
	final StageGame stage;

	PayCallbackHandler(StageGame stage) {
		this.stage = stage;
	}

	@Override
	public final void onPayResult(int resultCode, String resultInfo){
		stage.payCallBack(resultCode, resultInfo);
	}
}
