/*
 * Scheduled by FruitFlyToBarTask after the fruit's move: plays fruit_arrive, detaches and clears
 * the image, then calls the game's automatic method.
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

// 最终到达收集点时
final class FruitArriveAutoTask implements Runnable {
	final FruitFlyToBarTask owner;

	private final Image image;

	FruitArriveAutoTask(FruitFlyToBarTask owner, Image image) {
		this.owner = owner;

		this.image = image;
	}

	@Override
	public final void run() {
		owner.game.game.playSound("fruit_arrive");

		image.remove();
		image.clear();

		owner.game.automatic();
	}
}
