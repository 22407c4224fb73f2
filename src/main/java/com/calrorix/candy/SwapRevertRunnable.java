/*
 * Runs after a rejected swap has been animated back: re-enables board input and clears the
 * listener's selected start cell.
 */
package com.calrorix.candy;

final class SwapRevertRunnable implements Runnable {
	final SwapRunnable parent;

	SwapRevertRunnable(SwapRunnable s) {
		this.parent = s;
	}

	@Override
	public final void run(){
		parent.listener.stage.gameTool.setEnabled(true);
		parent.listener.startBox = null;
	}
}
