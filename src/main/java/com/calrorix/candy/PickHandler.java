/*
 * Defines the contract for particle picking: canPick tests a Particle, and onPick handles it.
 */
package com.calrorix.candy;

public interface PickHandler
{
	public boolean canPick(Particle particle);

	public void onPick(Particle particle);
}
