/*
 * Handles touches on the board. touchDown selects the cell under the finger and shows the
 * selection frame. touchUp then either applies an armed prop (isBomp9, isBomp, isUpgrade) to that
 * cell or tries to swap it with the cell swiped toward. startBox is shared with SwapRunnable and
 * its follow-up runnables, which clear it when a swap ends. gameTool.enabled serves as the input
 * lock.
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.dataeye.d_2;
import com.badlogic.gdx.utils.Align;

final class TouchSwapListener extends InputListener{
	final StageGame stage;
	Image startBox = null;
	private Image endBox = null;
	TouchSwapListener(StageGame stage){this.stage = stage;}
	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
		// A cell is selected only while input is enabled, but touchDown returns true either way so
		// the matching touchUp still arrives.
		if (stage.gameTool.enabled) {
			startBox = null;
			startBox = BoardHelper.findHitImage(stage.allBoxs, x, y);
			if (startBox != null) {
				// The selection frame is passed to pop, centred on the hit cell and given the
				// cell's name, and each new selection restarts the tip timer.
				stage.pop(stage.rect);
				stage.rect.setX(startBox.getX(Align.center) - stage.rect.getWidth() / 2);
				stage.rect.setY(startBox.getY(Align.center) - stage.rect.getHeight() / 2);
				stage.rect.setName(startBox.getName());
				stage.rect.setVisible(true);
				stage.resetTipTimer();
			}
		}
		return true;
	}
	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button){
		// Prop modes are checked in the fixed order isBomp9, isBomp, isUpgrade, so when several
		// flags are set only the first one applies.
		if (!stage.gameTool.enabled) {
			startBox = null;
		} else if (stage.isBomp9) {
			d_2.a("2", "bomp9", "none");
			stage.cleanCandy9(startBox);
		} else if (stage.isBomp) {
			d_2.a("2", "bomp", "none");
			stage.cleanLineColumn(startBox, false);
		} else if (stage.isUpgrade) {
			d_2.a("2", "upgrade", "none");
			stage.upgradeCandy(startBox);
		} else {
			// Input is locked before the swipe is resolved; each refusal below unlocks it again,
			// while an accepted swap leaves it locked for the swap runnables.
			stage.gameTool.setEnabled(false);
			stage.rect.setVisible(false);
			endBox = stage.getSwipeTarget(startBox, x, y);
			// A missing target, or one equal to the start cell, counts as a tap: the selection is
			// dropped and nothing swaps.
			if (endBox != null && !endBox.equals(startBox)) {
				if (BoardHelper.isAdjacent(startBox, endBox)) {
					Array<Image> startList = stage.allCandys.get(startBox.getName());
					Array<Image> endList = stage.allCandys.get(endBox.getName());
					// A cell with an empty stack cannot swap; otherwise the top candy of each
					// stack (peek) is the one that moves.
					if (startList.size == 0 || endList.size == 0) {
						stage.gameTool.setEnabled(true);
						startBox = null;
						return;
					}
					Image candy1 = startList.peek();
					Image candy2 = endList.peek();
					String candyName1 = candy1.getUserObject().toString();
					String candyName2 = candy2.getUserObject().toString();
					boolean dis1 = false;
					boolean dis2 = false;
					// Pieces named stone*, ice*, lock or brick1 are not swappable, so if either
					// candy is one of them the swap is refused without any animation.
					if (candyName1.startsWith("stone") || candyName1.startsWith("ice") || candyName1.equals("lock") || candyName1.equals("brick1")) dis1 = true;
					if (candyName2.startsWith("stone") || candyName2.startsWith("ice") || candyName2.equals("lock") || candyName2.equals("brick1")) dis2 = true;
					if (dis1 || dis2) {
						stage.gameTool.setEnabled(true);
					} else {
						// The stacks are exchanged on screen first, and SwapRunnable then decides
						// whether the swap is kept.
						RunnableAction runnable = Actions.run(new SwapRunnable(this, candy1, candy2, startList, endList));
						stage.toExchange(startList, endList, runnable);
					}
				} else {
					startBox = null;
					stage.gameTool.setEnabled(true);
				}
			} else {
				startBox = null;
				stage.gameTool.setEnabled(true);
			}
		}
	}
}
