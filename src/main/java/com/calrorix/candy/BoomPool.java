/*
 * Pool of DigitActor number displays built from the boomnum image for this pool's boomType; libGDX
 * Pool calls newObject only when no freed instance is available.
 */
package com.calrorix.candy;

import com.badlogic.gdx.utils.Pool;
import com.calrorix.net.center.DigitActor;

final class BoomPool extends Pool {
	final StageGame stage;
	private final int boomType;

	BoomPool(StageGame stage, int boomType) {
		// Initial capacity 5, keeping at most 10 freed actors for reuse.
		super(5, 10);
		this.stage = stage;
		this.boomType = boomType;
	}

	@Override
	protected final Object newObject(){
		DigitActor bomp = new DigitActor(stage.game.loadPngRegion("boomnum" + boomType));
		bomp.resetSize();
		return bomp;
	}
}
