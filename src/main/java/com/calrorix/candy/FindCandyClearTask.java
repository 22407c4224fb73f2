/*
 * Same clearing sequence as CandyClearTask, but it acts on game.findCandy as read at run time, not
 * on a stored image: ring effect, number light, then an update of findCandy's cell stack in
 * allCandys by candy kind. The constructor's image is only removed and returned to the suns pool
 * at the end, and automatic is not called.
 */
package com.calrorix.candy;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Align;

final class FindCandyClearTask implements Runnable {
	final StageGame game;
	private final Image image;

	FindCandyClearTask(StageGame game, Image image) {
		super();

		this.game = game;
		this.image = image;
	}

	@Override
	public final void run() {
		int i = MathUtils.random(1, 4);

		RingAnimation ring = new RingAnimation(
				game.game.createPngImage("yh" + i), game.findCandy.getX(Align.center), game.findCandy.getY(Align.center));
		game.addEffect(ring);

		// 灯光
		game.playNumberLight(game.findCandy);

		Array stack = game.allCandys.get(game.findCandy.getName());

		// 判断依据：allcandys
		if (stack.size > 0) {
			String candyName = game.findCandy.getUserObject().toString();

			// Seven-character names go to putBlastPrepare and are not popped from the stack here.
			if (candyName.length() == 7) {
				game.putBlastPrepare(game.findCandy);
			} else {

				if (candyName.equals("lock")) {

					stack.removeValue(game.findCandy, false);

					game.playLockFly(game.findCandy);

				} else if (candyName.equals("brick1")) {
					game.findCandy.remove();
					game.findCandy.clear();

					stack.removeValue(game.findCandy, false);

					game.playBrickFly(game.findCandy);

				} else {
					game.findCandy.remove();
					game.findCandy.clear();
					stack.removeValue(game.findCandy, false);

					// 剩下的顶部若是砖块，一并飞走
					if (stack.size > 0) {
						// After the removal, peek reads the next layer down; only a brick1 there
						// is removed too.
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

		image.remove();
		game.suns.free(image);
	}
}
