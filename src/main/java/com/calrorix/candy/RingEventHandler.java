/*
 * Shared listener for a RingAnimation's particles. A particle can be picked once its frame is
 * above zero. Picking it deactivates it and decrements aliveCount, and the animation's tick is
 * called when the count reaches zero.
 */
package com.calrorix.candy;

final class RingEventHandler implements PickHandler {
    final RingAnimation owner;

    RingEventHandler(RingAnimation owner) {
        this.owner = owner;
    }

    @Override
    public final void onPick(Particle particle) {
        RingAnimation animation = this.owner;
        animation.aliveCount = animation.aliveCount - 1;
        particle.active = false;
        if(this.owner.aliveCount == 0) {
            this.owner.tick();
        }

    }

    @Override
    public final boolean canPick(Particle particle) {
        return particle.getFrame() > 0;
    }
}
