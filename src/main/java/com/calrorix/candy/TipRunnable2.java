/*
 * Wraps stage.needToTip() in a Runnable, so it is called each time run executes.
 */
package com.calrorix.candy;

/**
 * 提示流程
 */
final class TipRunnable2 implements Runnable
{
	final StageGame stage;

	TipRunnable2(StageGame stage)
	{
		this.stage = stage;
	}

	@Override
	public final void run()
	{
		stage.needToTip();
	}
}
