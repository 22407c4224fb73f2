/*
 * Actor that draws one particle effect loaded from an internal file, with images looked up in the
 * internal root. The constructor loads the effect, sets its duration to 1000, builds a pool around
 * it and keeps an effect obtained from that pool. placeEffect and setDuration act on the effect
 * obtained from the pool. The effect advances only when drawn, by the frame's delta time, because
 * act does no more than the base class.
 */
package com.calrorix.candy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class ParticleActor extends Actor {
    ParticleEffect m_effect = new ParticleEffect();
    ParticleEffectPool m_effectPool;

    public ParticleActor(String path) {
        this.m_effect.load(Gdx.files.internal(path), Gdx.files.internal(""));
        this.m_effect.setDuration(1000);
        this.m_effectPool = new ParticleEffectPool(this.m_effect, 5, 10);
        this.m_effect = (ParticleEffect)this.m_effectPool.obtain();
    }

    public final void placeEffect(float x, float y) {
        this.m_effect.setPosition(x, y);
    }

    public final void setDuration(int duration) {
        this.m_effect.setDuration(duration);
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
    }

    @Override
    public final void clear() {
        super.clear();
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        float deltaTime = Gdx.graphics.getDeltaTime();
        this.m_effect.draw(batch, deltaTime);
    }
}
