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
	Image startCandy = null;
	private Image endCandy = null;
	TouchSwapListener(StageGame stage){this.stage = stage;}
	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
		if (stage.gameTool.enabled) {
			startCandy = null;
			startCandy = BoardHelper.findHitImage(stage.allBoxs, x, y);
			if (startCandy != null) {
				stage.pop(stage.rect);
				stage.rect.setX(startCandy.getX(Align.center) - stage.rect.getWidth() / 2);
				stage.rect.setY(startCandy.getY(Align.center) - stage.rect.getHeight() / 2);
				stage.rect.setName(startCandy.getName());
				stage.rect.setVisible(true);
				stage.resetTipTimer();
			}
		}
		return true;
	}
	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button){
		if (!stage.gameTool.enabled) {
			startCandy = null;
		} else if (stage.isBomp9) {
			d_2.a("2", "bomp9", "none");
			stage.cleanCandy9(startCandy);
		} else if (stage.isBomp) {
			d_2.a("2", "bomp", "none");
			stage.cleanLineColumn(startCandy, false);
		} else if (stage.isUpgrade) {
			d_2.a("2", "upgrade", "none");
			stage.upgradeCandy(startCandy);
		} else {
			stage.gameTool.setEnabled(false);
			stage.rect.setVisible(false);
			endCandy = stage.getSwipeTarget(startCandy, x, y);
			if (endCandy != null && !endCandy.equals(startCandy)) {
				if (BoardHelper.isAdjacent(startCandy, endCandy)) {
					Array<Image> starList = stage.allCandys.get(startCandy.getName());
					Array<Image> endList = stage.allCandys.get(endCandy.getName());
					if (starList.size == 0 || endList.size == 0) {
						stage.gameTool.setEnabled(true);
						startCandy = null;
						return;
					}
					Image candy1 = starList.peek();
					Image candy2 = endList.peek();
					String candyName1 = candy1.getUserObject().toString();
					String candyName2 = candy2.getUserObject().toString();
					boolean dis1 = false;
					boolean dis2 = false;
					if (candyName1.startsWith("stone") || candyName1.startsWith("ice") || candyName1.equals("lock") || candyName1.equals("brick1")) dis1 = true;
					if (candyName2.startsWith("stone") || candyName2.startsWith("ice") || candyName2.equals("lock") || candyName2.equals("brick1")) dis2 = true;
					if (dis1 || dis2) {
						stage.gameTool.setEnabled(true);
					} else {
						RunnableAction runnable = Actions.run(new SwapRunnable(this, candy1, candy2, starList, endList));
						stage.toExchange(starList, endList, runnable);
					}
				} else {
					startCandy = null;
					stage.gameTool.setEnabled(true);
				}
			} else {
				startCandy = null;
				stage.gameTool.setEnabled(true);
			}
		}
	}
}
