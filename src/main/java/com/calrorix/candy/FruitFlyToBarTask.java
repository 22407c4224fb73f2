package com.calrorix.candy;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

final class FruitFlyToBarTask implements Runnable {
	final StageGame game;

	private final Image image;
	private final Image fruitFlyToBarTargetImage;
	private final Array allArray;

	FruitFlyToBarTask(StageGame game, Image image,
			Image fruitFlyToBarTargetImage, Array array) {
		this.game = game;

		this.image = image;
		this.fruitFlyToBarTargetImage = fruitFlyToBarTargetImage;
		this.allArray = array;
	}

	@Override
	public final void run() {
		if (image != null) {
			String pix = image.getUserObject().toString();

			// Only user objects starting with "fruit" are handled; the rest of the string is the
			// fruit index.
			if (pix.startsWith("fruit")) {
				// 是否在最底部
				game.pop(image);

				// Only at the nadir: the fruit is popped from the target's allCandys list. It already
				// left its own cell, and allArray holds the blocker it slid past, which stays.
				if (game.isNadir(fruitFlyToBarTargetImage)) {
					Array arr = game.allCandys.get(fruitFlyToBarTargetImage
							.getName());

					arr.pop();

					// 添加到top显示图层上
					game.top.addActor(image);

					// 水果到达移除释放!
					RunnableAction ac = Actions.run(new FruitArriveAutoTask(this, image));

					// For example, "fruit2" gives count 2, which indexes fruitsCollected.
					int count = Integer.parseInt(pix.substring(5));

					// Bar slot: half the screen width, minus 35, plus 80 per index. Fruit 2 on a
					// 480-wide screen gives 365.
					float x = game.game.screenWidth / 2 - 35
							+ count * 80;

					// 剩余水果减1
					game.gameData.fruitsOnBoard--;

					// 指定种类水果加1
					game.gameData.fruitsCollected[count]++;

					game.groupFruit.updateCount(count);

					// Shrink and move run in parallel for 0.6 s; the arrive task follows the move.
					image.addAction(Actions.scaleTo(0.5f, 0.5f, 0.6f));

					image.addAction(Actions.sequence(Actions.moveTo(x - 15,
							game.game.screenHeight - 110 - 15, 0.6f, Interpolation.pow2), ac));
				}
			}
		}
	}
}
