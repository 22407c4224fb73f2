/*
 * Pool of stone boom AnimatedActors with initial capacity 6, keeping at most 12 free; each new one
 * loads the stoneboom region.
 */
package com.calrorix.candy;

import com.badlogic.gdx.utils.Pool;
import com.calrorix.net.center.AnimatedActor;

final class StoneBoomPool extends Pool {
	final StageGame game;

	StoneBoomPool(StageGame game) {
		super(6, 12);

		this.game = game;
	}

	@Override
	protected final Object newObject() {
		AnimatedActor boom = new AnimatedActor(
				game.game.loadPngRegion("stoneboom"), 3);

		boom.resetSpeed();

		return boom;
	}
}
