/*
 * Runs as the final step of GuideGroup.show's drop-in action and hides the guide's mask.
 */
package com.calrorix.candy;

final class HideGuideRunnable implements Runnable
{
	final GuideGroup owner;

	HideGuideRunnable(GuideGroup owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		owner.mask.setVisible(false);
	}
}
