/*
 * Burst of copies of one image flying outward from a centre point, driven as a TimedTask through
 * onUpdate and onDraw. onFinish, also called by the constructor, rebuilds the particle list and
 * counts each particle into aliveCount. RingEventHandler lowers that count as particles are picked
 * and calls tick when it reaches zero. While startDelay is positive nothing moves or draws, and a
 * non-null renderer takes over both update and draw.
 */
package com.calrorix.candy;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.ArrayList;
import java.util.Iterator;

public final class RingAnimation extends TimedTask {
    /**
     * Number of particles still live; updates stop once it reaches zero.
     */
    int aliveCount;
    private ArrayList particles;
    private Image image;
    private int particleDuration;
    private int particleCount;
    private float centerX;
    private float centerY;
    private FlyingItem renderer;
    public int startDelay = 0;

    public RingAnimation(Image image, float centerX, float centerY) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.image = image;
        this.particleCount = 100;
        this.particleDuration = 50;
        this.startDelay = 0;
        // Builds the first particle set at once so onUpdate and onDraw have a list to walk.
        this.onFinish();
    }

    @Override
    final void onDraw(SpriteBatch batch) {
        // Nothing is drawn while startDelay is positive; onUpdate counts it down one step per update.
        if(this.startDelay <= 0) {
            if(this.renderer != null) {
                this.renderer.draw(batch, this.image);
                return;
            }

            Iterator iterator = this.particles.iterator();

            while(iterator.hasNext()) {
                Particle particle;
                Image sprite = this.image;
                float x = this.centerX;
                float y = this.centerY;
                if((particle = (Particle)iterator.next()).active && particle.delay <= 0) {
                    // The particle offset is added to the centre and half the scaled size is
                    // subtracted, centring the image on the particle. One image is reused for
                    // every particle, with the particle's fade as the draw alpha.
                    sprite.setPosition(x + particle.positionX - sprite.getWidth() * particle.scale / 2.0F, y + particle.positionY - sprite.getHeight() * particle.scale / 2.0F);
                    sprite.setRotation(particle.angle);
                    sprite.setScale(particle.scale, particle.scale);
                    sprite.draw(batch, particle.fade);
                }
            }
        }

    }

    @Override
    final void onUpdate() {
        if(this.startDelay > 0) {
            --this.startDelay;
        } else {
            if(this.renderer != null) {
                this.renderer.update();
                return;
            }

            int size = this.particles.size();

            // The loop ends early as soon as aliveCount reaches zero.
            for(int index = 0; index < size && this.aliveCount > 0; ++index) {
                ((Particle)this.particles.get(index)).update();
            }

        }
    }

    @Override
    public final void onFinish() {
        if(this.particles != null && this.particles.size() > 0) {
            this.particles.clear();
        }

        // All particles share one handler bound to this animation.
        this.particles = new ArrayList();
        RingEventHandler handler = new RingEventHandler(this);
        // Integer division: particleCount = 100 gives step 3, so angles 0..357 make 120 particles.
        // particleCount must stay within 1..360 for the step to be positive.
        int step = 360 / this.particleCount;

        // One particle per angle step, flying outwards around the centre.
        for(int angle = 0; angle < 360; angle += step) {
            Particle particle;
            (particle = new Particle()).dragX = 0.005F;
            particle.dragY = 0.005F;
            // Speed on each axis is the angle's cosine or sine times a random 2 to 5, halved,
            // giving a factor of 1 to 2.5. The factor is drawn separately for X and Y, so the
            // direction only roughly follows the angle. Example: angle 90 gives velocityX 0 and
            // velocityY between 1 and 2.5.
            particle.velocityX = MathUtils.cosDeg((float)angle) * (float)MathUtils.random(2, 5) / 2.0F;
            particle.velocityY = MathUtils.sinDeg((float)angle) * (float)MathUtils.random(2, 5) / 2.0F;
            particle.falling = false;
            // A delay of 0 to 3 staggers the start; onDraw skips any particle whose delay is still
            // above zero.
            particle.delay = MathUtils.random(0, 3);
            particle.setDuration(this.particleDuration);
            particle.listener = handler;
            this.particles.add(particle);
            ++this.aliveCount;
        }

    }

}
