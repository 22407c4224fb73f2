/*
 * Calls the game's automatic method through the owning RandomCandySpawnTask's game reference.
 */
package com.calrorix.candy;

final class RandomCandyAutoTask implements Runnable {
	final RandomCandySpawnTask owner;

	RandomCandyAutoTask(RandomCandySpawnTask owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.game.automatic();
	}
}
