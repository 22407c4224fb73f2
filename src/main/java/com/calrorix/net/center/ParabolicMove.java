/*
 * Moves its actor along a parabola, stepping by fixed per-call velocities instead of using the
 * elapsed percent.
 */
package com.calrorix.net.center;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

public final class ParabolicMove extends TemporalAction {

	private Vector2 position = null;
	private float velocityX, velocityY;
	private float gravity;

	public ParabolicMove (float vX, float gravity) {
		// The action lasts 2 seconds. Every update call adds velocity divided by 60, so a vX of
		// 120 moves 2 units per call.
		super(2);

		this.velocityX = vX / 60;
		this.velocityY = 400f / 60;
		this.gravity = gravity / 60;
	}

	@Override
	protected final void update (float percent) {
		// The start point is captured on the first update, when the actor is attached.
		if (position == null)
			position = new Vector2(actor.getX(), actor.getY());

		position.x += velocityX;
		velocityY -= gravity;
		position.y += velocityY;

		this.actor.setPosition(position.x, position.y);
	}

}
