/*
 * Clears one candy: a random ring effect and a number light go to its center, then its cell stack
 * in allCandys, keyed by the image's name, is updated by candy kind. The end image is removed and
 * returned to the suns pool, after automatic runs if that image is named "end".
 */
package com.calrorix.candy;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Align;

final class CandyClearTask implements Runnable {
	final StageGame game;

	private final Image image;
	private final Image end;

	CandyClearTask(StageGame game, Image candySource, Image mergeEndCandy) {
		this.game = game;

		this.image = candySource;
		this.end = mergeEndCandy;
	}

	@Override
	public final void run() {
		// random(1, 4) is inclusive, so this picks one of four ring images.
		int i = MathUtils.random(1, 4);

		RingAnimation ring = new RingAnimation(
				game.game.createPngImage("yh" + i), image.getX(Align.center),
				image.getY(Align.center));

		game.addEffect(ring);

		// 灯光
		game.playNumberLight(image);

		Array stack = game.allCandys.get(image.getName());

		// 判断依据：allcandys
		if (stack.size > 0) {
			String candyName = image.getUserObject().toString();

			// Seven-character names, the form CandyMergeTask and RandomCandySpawnTask build, go to
			// putBlastPrepare instead of being removed.
			if (candyName.length() == 7) {

				game.putBlastPrepare(image);

			} else {

				if (candyName.equals("lock")) {

					stack.removeValue(image, false);

					game.playLockFly(image);

				} else if (candyName.equals("brick1")) {

					image.remove();
					image.clear();

					stack.removeValue(image, false);

					game.playBrickFly(image);

				} else {

					image.remove();
					image.clear();
					
					stack.removeValue(image, false);
					
					// 剩下的顶部若是砖块，一并飞走
					if (stack.size > 0) {
						
						// peek reads the new last element, e.g. a stack [brick1, X] leaves brick1
						// exposed once X is removed.
						Image below = (Image) stack.peek();
						String belowName = below.getUserObject().toString();

						if (belowName.equals("brick1")) {
							
							below.remove();
							stack.removeValue(below, false);
							game.playBrickFly(below);
						}
					}											
				}
			}
		}

		if (end.getName().equals("end")) {
			game.automatic();
		}

		end.remove();
		game.suns.free(end);
	}
}
