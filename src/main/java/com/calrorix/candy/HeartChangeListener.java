/*
 * Callback for the heart deduction started by BuyButtonListener. It re-enables the node and
 * switches to StageGame with a left slide only when the result is 1.
 */
package com.calrorix.candy;

final class HeartChangeListener implements IntCallback {
	final BuyButtonListener listener;

	HeartChangeListener(BuyButtonListener listener) {
		this.listener = listener;
	}

	@Override
	public final void accept(int num) {
		listener.screen.active = true;
		if (1 == num) {
			listener.screen.map.game.switchScreen(StageGame.class, listener.screen.map.game.slideLeftMode);
		}
	}
}
