/*
 * Runs for a merging candy image. While that image still has a name, image3 becomes a random a or
 * b variant of image2's candy and gets a light and three cross waves 0.4 seconds apart; nulling
 * the name makes later runs skip this. The image is always removed and returned to the suns pool.
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.calrorix.net.center.DefaultGame;

final class CandyMergeTask implements Runnable {
	final StageGame game;
	private final float flightTime;
	private final Image image, image2;
	private final Image image3, image4;

	CandyMergeTask(StageGame game, Image image1, float flightTime, Image image2,
			Image image3, Image image4) {
		this.game = game;
		this.image = image1;
		this.flightTime = flightTime;
		this.image2 = image2;
		this.image3 = image3;
		this.image4 = image4;
	}

	@Override
	public final void run() {
		if (image.getName() != null) {
			// Only the image named "end" schedules MergeEndTask, flightTime plus one second later.
			if (image.getName().equals("end")) {
				RunnableAction ra = Actions.run(new MergeEndTask(this, image4));
				game.addAction(Actions.sequence(Actions.delay(flightTime + 1), ra));
			}

			// substring(0, 6) needs at least six characters; adding a or b gives a seven-character
			// name, which CandyClearTask sends to putBlastPrepare.
			String baseName = image2.getUserObject().toString().substring(0, 6);

			String newCandy = baseName
					+ (DefaultGame.randomBoolean() ? "a" : "b");

			image3.setDrawable(game.game.createPngDrawable(newCandy));

			image3.setUserObject(newCandy);

			game.playLight(image3);

			image.setName(null);

			// 交叉光波
			for (int i = 0; i < 3; i++) {
				Action a0 = Actions.delay(i * 0.4f);
				Action a1 = Actions.run(new CrossWaveSpawnTask(this, image3));

				game.addAction(Actions.sequence(a0, a1));
			}
		}

		image.remove();
		game.suns.free(image);
	}
}
