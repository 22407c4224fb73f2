/*
 * Plays the bomb_blast sound and has the stage run clearCandys3 on the given candy, then
 * automatic. It then clears the isBomp9 flag and sets prop highlight 5 back to white.
 */
package com.calrorix.candy;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class Bomb9BlastRunnable implements Runnable {
	final StageGame stage;
	private final Image candy;

	Bomb9BlastRunnable(StageGame stage, Image candy) {
		this.stage = stage;
		this.candy = candy;
	}

	@Override
	public final void run(){
		stage.game.playSound("bomb_blast");
		stage.clearCandys3(candy);
		stage.automatic();
		stage.isBomp9 = false;
		stage.setPropHight(5, Color.WHITE);
	}
}
