/*
 * Hides its AnimatedActor when run; playAndHide queues it after one pass.
 */
package com.calrorix.net.center;

final class HideActorTask implements Runnable {
	final AnimatedActor target;

	HideActorTask(AnimatedActor actor) {
		target = actor;
	}

	@Override
	public final void run() {
		target.setVisible(false);
	}
}
