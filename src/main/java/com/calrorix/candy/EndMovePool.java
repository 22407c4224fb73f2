/*
 * Pool of endMove images created on demand through createPngImage, with initial room for 40 and at
 * most 80 freed images kept.
 */
package com.calrorix.candy;

import com.badlogic.gdx.utils.Pool;

final class EndMovePool extends Pool{
	final StageGame stage;
	EndMovePool(StageGame stage){super(40, 80); this.stage = stage;}
	@Override
	protected final Object newObject(){
		return stage.game.createPngImage("endMove");
	}
}
