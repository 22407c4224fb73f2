package com.calrorix.candy;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Task that is updated and drawn while active, with a delayed start and a limited number of runs.
 */
public abstract class TimedTask {
    public IntCallback listener;
    /** 是否完成*/
	private boolean finished;
    /** 是否激活*/
    private boolean active = true;
    /** 剩余次数，-1 表示不限 */
    private int count = 1;
	/** 延迟启动 */
	private int delay;

    /**
     * Called to render the task. It is only rendered while active.
     */
    abstract void onDraw(SpriteBatch batch);

    /**
     * Called on each update while the task is active.
     */
    abstract void onUpdate();
    
    //每次计数后仍有剩余次数时调用
    public abstract void onFinish();

    /**
     * Counts down the remaining runs. When none are left the task becomes
     * inactive; otherwise onFinish is called.
     */
    final void tick() {
        // A count of -1 means unlimited. onFinish runs on every tick and the count never changes.
        if (count == -1) {
            onFinish();
        } else {
            // With the default count of 1, the first tick ends the task without calling onFinish.
            count--;
            if (count <= 0) {
                finished = true;
                active = false;
                if (null != this.listener) {
                	this.listener.accept(1);
                }
                return;
            }
            onFinish();
        }
    }

    /**
     * Updates the task every render cycle. While inactive the start delay is
     * counted down and the task is reactivated at zero; while active onUpdate is called.
     */
	public final void update() {
	        if (!active) {
	        	// Reactivation needs delay > 0. With delay 3, the third inactive update turns the
	        	// task back on. With delay 0, an inactive task stays inactive.
	        	if (delay > 0) {
	        		delay--;
	        		if (delay == 0) {
	        			active = true;
	        		}
	        	}
	        } else {
		        onUpdate();
	        }
    }

    /**
     * Renders the task. This is called only when the task is active.
     */
    public final void render(SpriteBatch batch) {
        if (active) {
            onDraw(batch);
        }
    }

}
