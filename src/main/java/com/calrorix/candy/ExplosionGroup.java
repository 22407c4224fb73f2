/*
 * Group that shows an explosion as three particle effects layered at one point. The constructor
 * only stores the point. spawnEffects makes the group visible and adds the three effects at half
 * scale, placed 95 pixels right of and above the point. It then sets onFinish to a runnable whose
 * run does nothing.
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.Group;

public final class ExplosionGroup extends Group {
    int particleCount;
    float originX;
    float originY;
    Runnable onFinish;

    public ExplosionGroup(float x, float y) {
        this.particleCount = 20;
        this.originX = 0.0F;
        this.originY = 0.0F;
        this.originX = x;
        this.originY = y;
    }

    final void spawnEffects() {
        this.setVisible(true);

        float originX = this.originX + 95.0F;
        float originY = this.originY + 95.0F;
        ParticleActor particle;
        (particle = new ParticleActor("qzzz.p")).placeEffect(originX, originY);
        particle.setScale(0.5F);
        this.addActor(particle);
        (particle = new ParticleActor("bomm.p")).placeEffect(originX, originY);
        particle.setScale(0.5F);
        this.addActor(particle);
        (particle = new ParticleActor("fuer.p")).placeEffect(originX, originY);
        particle.setScale(0.5F);
        this.addActor(particle);
        this.onFinish = new NoOpRunnable(this);
    }
}
