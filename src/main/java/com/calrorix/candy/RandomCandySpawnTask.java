/*
 * Runs when a random candy's flying image arrives. While it still has a name, the arrival image
 * becomes a random candy variant, is prepared for blasting and lit, and three cross waves are
 * scheduled 0.4 seconds apart; nulling the name makes later runs skip this. The flying image is
 * always removed and returned to the suns pool.
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.calrorix.net.center.DefaultGame;

final class RandomCandySpawnTask implements Runnable {
	final StageGame game;
	private final Image randomCandyImage;
	private final float flightTime;
	private final Image randomCandyArriveImage;

	RandomCandySpawnTask(StageGame game, Image randomCandyImage, float flightTime,
			Image randomCandyArriveImage) {
		this.game = game;

		this.randomCandyImage = randomCandyImage;
		this.flightTime = flightTime;
		this.randomCandyArriveImage = randomCandyArriveImage;
	}

	@Override
	public final void run() {
		if (randomCandyImage.getName() != null) {
			RunnableAction ra = Actions.run(new RandomCandyAutoTask(this));

			// Only the image named "end" schedules automatic play after flightTime.
			if (randomCandyImage.getName().equals("end")) {
				game.addAction(Actions.sequence(Actions.delay(flightTime), ra));
			}

			String[] cs = { "a", "b", "c" };

			int i = DefaultGame.randomInt(0, 5);

			// Names take the form candy, digit, letter, e.g. candy2b, seven characters long like
			// those CandyClearTask routes to putBlastPrepare.
			String name = "candy" + i + cs[DefaultGame.randomInt(0, 3)];

			randomCandyArriveImage.setDrawable(game.game.createPngDrawable(name));

			randomCandyArriveImage.setUserObject(name);

			// 爆炸准备
			game.putBlastPrepare(randomCandyArriveImage);
			game.playLight(randomCandyArriveImage);

			randomCandyImage.setName(null);

			// 交叉光波
			for (int i2 = 0; i2 < 3; i2++) {
				Action a0 = Actions.delay(i2 * 0.4f);
				Action a1 = Actions.run(new RandomCrossWaveTask(this, randomCandyArriveImage));
				game.addAction(Actions.sequence(a0, a1));
			}
		}

		randomCandyImage.remove();
		game.suns.free(randomCandyImage);
	}
}
