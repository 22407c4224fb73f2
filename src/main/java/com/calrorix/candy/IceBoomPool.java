/*
 * Pool of ice boom AnimatedActors with initial capacity 6, keeping at most 12 free; each new one
 * loads the iceboom region.
 */
package com.calrorix.candy;

import com.badlogic.gdx.utils.Pool;
import com.calrorix.net.center.AnimatedActor;

final class IceBoomPool extends Pool {
	final StageGame game;

	IceBoomPool(StageGame game) {
		super(6, 12);

		this.game = game;
	}

	@Override
	protected final Object newObject() {
		AnimatedActor boom = new AnimatedActor(game.game.loadPngRegion("iceboom"),
				4);

		boom.resetSpeed();

		return boom;
	}
}
