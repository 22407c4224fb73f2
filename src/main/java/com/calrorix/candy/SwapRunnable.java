/*
 * Runs once two candies have been swapped on screen. It asks stage.eliminate about the pair, then
 * either animates the swap back or keeps it and schedules the move accounting.
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

final class SwapRunnable implements Runnable{
	final TouchSwapListener listener;
	private final Image first;
	private final Image second;
	private final Array firstList;
	private final Array secondList;

	SwapRunnable(TouchSwapListener owner, Image candy1, Image candy2, Array firstList, Array secondList){
		this.listener = owner;
		this.first = candy1;
		this.second = candy2;
		this.firstList = firstList;
		this.secondList = secondList;
	}

	@Override
	public final void run(){
		boolean isBomp = listener.stage.eliminate(first, second);
		// When eliminate returns false, the same two stacks are swapped back; once that animation
		// ends, SwapRevertRunnable unlocks input.
		if (!isBomp) {
			listener.stage.game.playSound("notswap");
			RunnableAction runnable = Actions.run(new SwapRevertRunnable(this));
			listener.stage.toExchange(firstList, secondList, runnable);
		} else {
			// When eliminate returns true, the selection is cleared at once and
			// SwapSuccessRunnable runs after a 0.5 s delay; input is not unlocked here.
			listener.startBox = null;
			listener.stage.game.playSound("button_down");
			RunnableAction afterRunnable = Actions.run(new SwapSuccessRunnable(this));
			listener.stage.addAction(Actions.delay(0.5f, afterRunnable));
		}
	}
}
